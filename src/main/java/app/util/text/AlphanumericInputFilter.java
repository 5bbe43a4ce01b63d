package app.util.text;

import android.text.InputFilter;
import android.text.Spanned;

public final class AlphanumericInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(
            final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend
    ) {
        // An empty source, as sent for deletions, passes through unchanged.
        if (source.equals("")) return source;

        // A chunk with any character outside letters, digits and space is dropped whole. A longer
        // paste keeps its first 18 characters.
        if (source.toString().matches("[a-zA-Z0-9 ]+")) {
            if (source.length() > 18) {
                return source.subSequence(0, 18);
            } else {
                return source;
            }

        } else {
            return "";
        }

    }
}
