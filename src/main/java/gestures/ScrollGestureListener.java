package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nambimobile.widgets.efab.ExpandableFabLayout;

/**
 * Hides the expandable FAB while the page scrolls down (closing its options) and shows it again
 * when the page scrolls up. It only watches: no gesture is claimed, so the page still scrolls.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ExpandableFabLayout fabLayout;

    public ScrollGestureListener(ExpandableFabLayout fabLayout) {
        this.fabLayout = fabLayout;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        // A positive distance is a finger moving up, which scrolls the page down.
        if (distanceY > 0) {
            // The options close before the button hides, so no open menu is left without its
            // button.
            if (fabLayout.isOpen())
                fabLayout.close();
            fabLayout.getCurrentConfiguration().efab.hide();
        } else if (distanceY < 0)
            fabLayout.getCurrentConfiguration().efab.show();
        return false;
    }
}
