package app.util.text;

import android.view.View;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.InputActivity;

/**
 * Actions 0 and 2 open the date picker, and 1 and 3 open the time picker. Each passes the clicked
 * view's id so the activity knows which field to fill. Action 4 opens the map picker with 432, and
 * any other action uses 234.
 */
public final class InputClickListener implements View.OnClickListener {

    public final int action;
    public final InputActivity activity;

    public InputClickListener(final InputActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(@NonNull final View view) {
        switch (this.action) {
            case 0:
                InputActivity.showDatePicker(this.activity, view.getId());
                break;

            case 1:
                InputActivity.showTimePicker(this.activity, view.getId());
                break;

            case 2:
                InputActivity.showDatePicker(this.activity, view.getId());
                break;

            case 3:
                InputActivity.showTimePicker(this.activity, view.getId());
                break;

            case 4:
                InputActivity.openMapPicker(this.activity, 432);
                break;

            default:
                InputActivity.openMapPicker(this.activity, 234);
                break;
        }
    }
}
