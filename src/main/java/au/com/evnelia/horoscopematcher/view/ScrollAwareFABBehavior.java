/*
 * A CoordinatorLayout behaviour for an ExpandableFabLayout. It passes each touch event that the
 * parent offers for interception to a GestureDetector, whose ScrollGestureListener is bound to the
 * child.
 */
package au.com.evnelia.horoscopematcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.nambimobile.widgets.efab.ExpandableFabLayout;

import gestures.ScrollGestureListener;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<ExpandableFabLayout> {
    public final Context context;
    public GestureDetector gestureDetector;

    @SuppressWarnings("unused")
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, ExpandableFabLayout child, View other) {
        // Returning true makes the child depend on every other view in the parent.
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, ExpandableFabLayout child, MotionEvent ev) {
        // The detector is created lazily on the first touch event
        if (gestureDetector == null) {
            // The listener keeps the child passed on this first call, and later calls reuse this
            // detector even if a different child arrives.
            gestureDetector = new GestureDetector(this.context, new ScrollGestureListener(child));
        }

        return gestureDetector.onTouchEvent(ev);
    }
}
