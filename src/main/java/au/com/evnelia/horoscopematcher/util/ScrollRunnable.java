package au.com.evnelia.horoscopematcher.util;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls a view to a particular position
 *
 */
public final class ScrollRunnable implements Runnable {
	
	/**
	 * Holds its views strongly until run; post it after layout so getTop is meaningful.
	 */
	public final ScrollView scrollView;  // Scroll sensitive view
	public final View targetView;        // View to arrive at
	public final float offset;           // Offset from the top of the target view

	/**
	 * Creates an instance
	 * 
	 * @param scrollView scroll sensitive view
	 * @param targetView view to arrive at
	 * @param offset offset from the top of the target view
	 */
	public ScrollRunnable(final ScrollView scrollView,
			final View targetView,
			final float offset) {
		this.scrollView = scrollView;
		this.targetView = targetView;
		this.offset = offset;
	}

	@Override
	public final void run() {
		// Subtracting the offset stops that many pixels above the target's top edge; the result is
		// truncated to int.
		this.scrollView.smoothScrollTo(/*scrollX =*/ 0, /*scrollY =*/ (int) (this.targetView.getTop() - this.offset));
	}
}
