/*
 * Moves a view by setting its translation during a transition and its animator. The view's
 * on-screen start location is kept as a tag on taggedView under transition_position, where a later
 * listener for the same view can pick it up. Cancelling, or finishing the animation forward,
 * leaves the view at the end translation. The canceled flag decides whether onTransitionEnd clears
 * the stored location.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

import au.com.evnelia.horoscopematcher.R;

public final class TransitionTranslationListener extends AnimatorListenerAdapter
        implements TransitionCallbacks {
    public final View movingView;
    public final View taggedView;
    public final float endTranslationX;
    public final float endTranslationY;
    public float startTranslationX;
    public float startTranslationY;
    public int[] startLocation;
    public boolean canceled;

    public TransitionTranslationListener(
            View movingView,
            View taggedView,
            float endX,
            float endY
    ) {
        this.movingView = movingView;
        this.taggedView = taggedView;
        this.endTranslationX = endX;
        this.endTranslationY = endY;

        // Takes over any location left on the tag by an earlier listener and clears the tag, so no
        // other listener picks up that array.
        this.startLocation = (int[])this.taggedView
                .getTag(R.id.transition_position);
        if (this.startLocation != null) {
            this.taggedView.setTag(R.id.transition_position, null);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        // Marks the listener as canceled, so onTransitionEnd keeps the stored location.
        this.canceled = true;
        this.movingView.setTranslationX(endTranslationX);
        this.movingView.setTranslationY(endTranslationY);
    }

    @Override
    public void onTransitionStart() {
        // The location array is reused when one was taken over, and is filled again from the
        // view's current screen position.
        if (this.startLocation == null) {
            this.startLocation = new int[2];
        }
        this.movingView.getLocationOnScreen(this.startLocation);
        this.taggedView.setTag(R.id.transition_position, this.startLocation);
        this.startTranslationX = this.movingView.getTranslationX();
        this.startTranslationY = this.movingView.getTranslationY();
        // The start translation is saved first, then the view is placed at its end values at once.
        this.movingView.setTranslationX(this.endTranslationX);
        this.movingView.setTranslationY(this.endTranslationY);
    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume() {
        // Restores the translation saved in onTransitionStart.
        this.movingView.setTranslationX(this.startTranslationX);
        this.movingView.setTranslationY(this.startTranslationY);
    }

    @Override
    public void onTransitionRestart(Transition transition) {
        throw null;
    }

    @Override
    public void onTransitionUpdate(Transition transition) {
        throw null;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (!this.canceled) {
            this.taggedView.setTag(R.id.transition_position, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // A reversed run leaves the translation wherever the animator set it; only a forward run
        // snaps the view to its end values.
        if (!isReverse) {
            this.movingView.setTranslationX(this.endTranslationX);
            this.movingView.setTranslationY(this.endTranslationY);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The one-argument form is handled as a forward end.
        this.onAnimationEnd(animation, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.canceled = true;
        this.movingView.setTranslationX(this.endTranslationX);
        this.movingView.setTranslationY(this.endTranslationY);
    }
}
