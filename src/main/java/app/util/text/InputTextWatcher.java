/*
 * Reacts to edits of a latitude field (type 0) or a longitude field (any other type). It parses
 * the text and passes the number, the edited EditText and the BirthInfo to InputActivity's
 * applyLatitude or applyLongitude. Empty text and text that fails to parse both arrive as
 * Double.MAX_VALUE. Only afterTextChanged does any work; the other two callbacks go to empty
 * methods.
 */
package app.util.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.InputActivity;

import app.obnolio.model.BirthInfo;
import parse.NumberParser;

public final class InputTextWatcher implements TextWatcher {

    public final int type;
    public final InputActivity activity;
    /**
     * True only while an apply call runs. If that call edits the same field, afterTextChanged is
     * re-entered and returns at once instead of recursing.
     */
    public boolean updating;
    public final EditText text;
    public final BirthInfo profile;

    public InputTextWatcher(final InputActivity inputActivity, final EditText editText, final BirthInfo birthInfo, final int t) {
        this.type = t;
        this.activity = inputActivity;
        this.updating = false;
        this.text = editText;
        this.profile = birthInfo;
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        this.ignoreBeforeTextChange(start, after, count, charSequence);
    }

    private void ignoreBeforeTextChange(final int start, final int after, final int count, final CharSequence charSequence) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        this.ignoreTextChange(start, count, before, charSequence);
    }

    private void ignoreTextChange(final int start, final int count, final int before, final CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(@NonNull final Editable editable) {
        switch (this.type) {
            case 0:
                if (!this.updating) {
                    this.updating = true;
                    String s = editable.toString();
                    if (s.length() > 0) {
                        double d;

                        try {
                            // Any exception from the parser becomes Double.MAX_VALUE, the same
                            // value used for empty text, so the activity cannot tell the two cases
                            // apart.
                            d = NumberParser.parse(s);

                        } catch (Exception e) {
                            d = Double.MAX_VALUE;
                        }

                        this.activity.applyLatitude(d, this.text, this.profile);

                    } else {
                        this.activity.applyLatitude(Double.MAX_VALUE, this.text, this.profile);
                    }

                    // Cleared after the apply call so that the next user edit is processed.
                    this.updating = false;
                }

                break;

            // Same steps as case 0, but ending in applyLongitude.
            default:
                if (!this.updating) {
                    this.updating = true;
                    String s = editable.toString();
                    if (s.length() > 0) {
                        double d;

                        try {
                            d = NumberParser.parse(s);
                        } catch (Exception e) {
                            d = Double.MAX_VALUE;
                        }
                        this.activity.applyLongitude(d, this.text, this.profile);

                    } else {
                        this.activity.applyLongitude(Double.MAX_VALUE, this.text, this.profile);

                    }
                    this.updating = false;
                }

                break;
        }
    }

}
