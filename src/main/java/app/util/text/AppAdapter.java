/*
 * Shows a list of app entries as cards, one AppsViewHolder per row. onBindViewHolder reads an
 * AppItem and picks one of three states from its installed flag and package name: another
 * installed app, which launches; this app itself, whose tap closes the activity; or an app that is
 * not installed, which opens its store page and gets a greyscale icon. In one pass, the state sets
 * the colors, status text, status icon and click listener.
 */
package app.util.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evnelia.horoscopematcher.AppsInfoActivity;
import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.util.TextDrawableLayoutListener;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class AppAdapter extends RecyclerView.Adapter {

    public final AppsInfoActivity activity;
    /**
     * Each element is cast to AppItem only at bind time, so an element of another type fails with
     * a ClassCastException when its row is shown.
     */
    public final List apps;

    public AppAdapter(@NonNull final AppsInfoActivity appsInfoActivity, @NonNull final List list) {
        this.activity = appsInfoActivity;
        this.apps = list;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params and leaves attaching the card to RecyclerView.
        return new AppsViewHolder(this.activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_apps_info, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final AppsViewHolder _holder = (AppsViewHolder) holder;
        final AppItem item = (AppItem) this.apps.get(position);
        View.OnClickListener clickListener;
        int txtColor, btnColor, descColor, statusText, statusIcon;

        _holder.desc.setText(Html.fromHtml(ViewUtils.getFormattedString(item.descRes) + "\n\n\n"));
        Drawable drawable = ContextCompat.getDrawable(this.activity, item.iconRes);

        // Icons of apps that are not installed are shown in greyscale
        if (!item.installed) {
            // Canvas needs a mutable bitmap, so the decoded icon is copied as a mutable ARGB_8888
            // bitmap and then filtered in place.
            Bitmap original = BitmapFactory.decodeResource(this.activity.getResources(), item.iconRes).copy(Bitmap.Config.ARGB_8888, true);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every pixel into its grey value and keeps its alpha.
            matrix.setSaturation(0.0f);

            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));

            Canvas canvas = new Canvas(original);
            // Drawing the bitmap onto itself through the filtered paint overwrites its pixels with
            // their grey versions.
            canvas.drawBitmap(original, 0.0f, 0.0f, paint);

            drawable = new BitmapDrawable(this.activity.getResources(), original);
        }

        _holder.descIcon.setImageDrawable(drawable);

        if (item.installed) {
            // This is a substring test: if the own package is a.b.c, an item with package a.b
            // counts as this app and takes the else branch.
            if (!this.activity.getPackageName().contains(item.packageName)) {
                clickListener = new AppsClickListener(_holder, item, 0);
                txtColor = R.color.fg_title;
                btnColor = R.color.fg_title;
                descColor = R.color.color_txt_pr;
                statusText = R.string.str_apps_status_launch;
                statusIcon = R.drawable.ic_action_apps_launch;

            } else {
                // This app is already open: the tap closes the list and returns to it.
                clickListener = vw -> _holder.activity.finish();
                txtColor = R.color.fg_title;
                btnColor = R.color.fg_title;
                descColor = R.color.color_txt_pr;
                statusText = R.string.str_apps_status_this;
                statusIcon = R.drawable.ic_action_apps_installed;

            }

        } else {
            // With action 1, AppsClickListener runs StorePageTask for the item's package.
            clickListener = new AppsClickListener(_holder, item, 1);
            txtColor = R.color.color_apps_get;
            btnColor = R.color.color_apps_install;
            descColor = R.color.color_apps_get;
            statusText = R.string.str_apps_status_get;
            statusIcon = R.drawable.ic_action_apps_install;

        }

        @ColorInt final int textColor = ContextCompat.getColor(this.activity, txtColor);
        // Locale.US keeps the uppercasing independent of the device language, so an i never
        // becomes a dotted capital İ.
        _holder.title.setText(ViewUtils.getFormattedString(item.titleRes).toUpperCase(Locale.US));
        _holder.title.setTextColor(textColor);
        _holder.desc.setTextColor(ContextCompat.getColor(this.activity, descColor));
        _holder.titleBar.setBackgroundColor(textColor);
        @ColorInt final int statusColor = ContextCompat.getColor(this.activity, btnColor);
        _holder.status.setTag(item.packageName);
        _holder.status.setText(Html.fromHtml("<small>" + ViewUtils.getFormattedString(statusText) + "</small>"));
        _holder.status.setTextColor(statusColor);

        // requireNonNull fails at once if the status icon cannot be loaded. wrap and mutate give a
        // drawable whose tint leaves other drawables from the same resource unchanged.
        Drawable stsDrawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this.activity, statusIcon)));
        Drawable wrap = stsDrawable.mutate();
        DrawableCompat.setTint(wrap, ContextCompat.getColor(this.activity, btnColor));
        // The tinted drawable is not set on the view here; it is handed to a
        // TextDrawableLayoutListener registered for layout changes of statusIcon.
        _holder.statusIcon.addOnLayoutChangeListener(new TextDrawableLayoutListener(_holder.statusIcon, stsDrawable));

        ViewUtils.applyDefaultRipple(_holder.statusBlock, -1);
        // AppsClickListener logs this package name tag from the tapped block on actions 0 and 1.
        _holder.statusBlock.setTag(item.packageName);
        _holder.statusBlock.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

}
