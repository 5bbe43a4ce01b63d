/*
 * Holds the views of one card from layout_apps_info. They are looked up once when the holder is
 * built, so each bind reuses them. It also holds the activity that AppAdapter and
 * AppsClickListener use as context and finish on a tap.
 */
package app.util.text;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evnelia.horoscopematcher.AppsInfoActivity;
import au.com.evnelia.horoscopematcher.R;

public final class AppsViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView desc;
    public final ImageButton descIcon;
    public final TextView status;
    /**
     * This is a TextView rather than an image view; AppAdapter supplies its tinted icon through a
     * layout listener.
     */
    public final TextView statusIcon;
    public final View statusBlock;
    public final View titleBar;
    public final AppsInfoActivity activity;

    public AppsViewHolder(@NonNull final AppsInfoActivity appsInfoActivity, @NonNull final View view) {
        super(view);
        this.activity = appsInfoActivity;

        this.title = view.findViewById(R.id.id_apps_title);
        this.titleBar = view.findViewById(R.id.id_apps_title_bar);
        this.desc = view.findViewById(R.id.id_apps_desc);
        this.descIcon = view.findViewById(R.id.id_apps_desc_ico);
        this.status = view.findViewById(R.id.id_apps_status);
        this.statusIcon = view.findViewById(R.id.id_apps_status_ico);
        this.statusBlock = view.findViewById(R.id.id_apps_status_block);
    }

}
