/*
 * Binds a list of SocialApp items to a RecyclerView in one of two layouts, chosen once by the
 * listType string. "grid" inflates name-and-icon cells that report taps, and any other value
 * inflates rows with a usage progress bar. A grid holder forwards a tap to the OnSocialAppListener
 * with the item's adapter position, and the owner looks the app up in its own copy of the list. A
 * list holder scales its bar against totalUsage, the sum of every app's usage, which is recomputed
 * each time a holder is created and shared by all rows.
 */
package com.torlerio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.app.R;
import com.torlerio.app.models.SocialApp;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SocialApp> socialAppList;
    private final OnSocialAppListener mOnSocialAppListener;
    private final String listType;
    private final Context context;
    /**
     * Sum of getUsage() over the whole list as of the latest onCreateViewHolder call, used as the
     * progress-bar maximum in list mode.
     */
    private int totalUsage;


    public RecyclerViewAdapter(List<SocialApp> socialAppList, String listType, OnSocialAppListener onSocialAppListener, Context context) {
        this.socialAppList = socialAppList;
        this.listType = listType;
        this.mOnSocialAppListener = onSocialAppListener;
        this.context = context;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        ImageView image;
        OnSocialAppListener onSocialAppListener;

        GridViewHolder(View itemView, OnSocialAppListener onSocialAppListener) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            this.onSocialAppListener = onSocialAppListener;
            itemView.setOnClickListener(this);
        }

        void bind(int listIndex) {
            String title = socialAppList.get(listIndex).getName();
            String imageName = socialAppList.get(listIndex).getImage();
            // Resolves the icon at runtime from the drawable name stored in the model;
            // getIdentifier returns 0 when no drawable of that name exists in this package.
            int resId = context.getResources().getIdentifier("@drawable/" + imageName, null, context.getPackageName());
            name.setText(title);
            image.setImageResource(resId);
        }

        @Override
        public void onClick(View v) {
            // The position is passed through unchecked, and getAdapterPosition returns
            // RecyclerView.NO_POSITION when the item currently has no adapter position.
            onSocialAppListener.onSocialAppClick(getAdapterPosition());
        }
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;
        ProgressBar progressBar;
        TextView progressLabel;

        ListViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progressLabel = itemView.findViewById(R.id.progress_label);
        }

        void bind(int listIndex) {
            String title = socialAppList.get(listIndex).getName();
            String imageName = socialAppList.get(listIndex).getImage();
            int usage = socialAppList.get(listIndex).getUsage();
            int resId = context.getResources().getIdentifier("@drawable/" + imageName, null, context.getPackageName());
            name.setText(title);
            image.setImageResource(resId);
            progressBar.setProgress(1);
            // Example: usages of 3, 1 and 0 give totalUsage 4, so the first row shows 3 of 4 and
            // the third row shows an empty bar labelled 0.
            progressBar.setMax(totalUsage);
            progressBar.setProgress(usage);
            progressLabel.setText(String.valueOf(usage));
        }
    }


    public interface OnSocialAppListener {
        void onSocialAppClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The sum is reset before counting so that creating several holders does not add the list
        // up more than once.
        totalUsage = 0;
        for (SocialApp app : socialAppList) {
            totalUsage += app.getUsage();
        }

        // This branch and the one in onBindViewHolder test the same final listType, so each holder
        // is cast back to the type it was created as.
        if (listType.equals("grid")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.socialapp_grid_item, parent, false);
            return new GridViewHolder(view, mOnSocialAppListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.socialapp_list_item, parent, false);
            return new ListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (listType.equals("grid")) {
            ((GridViewHolder) holder).bind(position);
        } else {
            ((ListViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return socialAppList.size();
    }
}
