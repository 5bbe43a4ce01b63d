/*
 * A FrameLayout that takes children only while attached is true. When its last child leaves, it
 * clears the host's ghost_view_holder tag, removes itself from the host's overlay and sets
 * attached back to false.
 */
package transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import au.com.evnelia.horoscopematcher.R;

import java.util.ArrayList;

public final class GhostViewHolder extends FrameLayout {
    public static final int UNSET = 0;
    public ViewGroup host;
    public boolean attached;

    public GhostViewHolder(Context context) {
        super(context);
    }

    /**
     * The method recurses before it adds, so the list runs from the root down. For root > A >
     * view, it gets root, A, view.
     */
    public static void collectAncestors(View view, ArrayList<View> views) {
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            collectAncestors((View) parent, views);
        }
        views.add(view);
    }

    @Override
    public void onViewAdded(View child) {
        if (!attached) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        } else {
            super.onViewAdded(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // The holder counts as empty in two cases: the removed child is still counted as its only
        // child, or no children remain. host must be set by then.
        if ((getChildCount() == 1 && getChildAt(0) == child) || getChildCount() == 0) {
            host.setTag(R.id.ghost_view_holder, null);
            host.getOverlay().remove(this);
            attached = false;
        }
    }
}
