package au.com.evnelia.horoscopematcher.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a drawable at the start of a text view, sized to the view's line of text once it is laid
 * out
 */
public final class TextDrawableLayoutListener implements View.OnLayoutChangeListener {

	public final TextView textView;
	public final Drawable drawable;

	public TextDrawableLayoutListener(final TextView textView, final Drawable drawable) {
		this.textView = textView;
		this.drawable = drawable;
		// A row bound again keeps its size, so its next layout is asked for here.
		textView.requestLayout();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Runs once; the drawable is set after this layout ends, since it lays the view out again.
		this.textView.removeOnLayoutChangeListener(this);
		// The drawable is a square one text line tall. For example, a line height of 48 px gives
		// bounds 0, 0, 48, 48.
		final int size = this.textView.getLineHeight();
		this.drawable.setBounds(0, 0, size, size);
		this.textView.post(() -> this.textView.setCompoundDrawables(this.drawable, null, null, null));
	}
}
