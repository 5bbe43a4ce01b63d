/*
 * Handles the Set button of the birth date and birth time dialogs. It reads the value from the
 * picker it was given and writes it onto the shared profile as a new CalendarDate or TimeOfDay. It
 * then asks the input screen to refresh its fields, so the screen shows the profile as it now
 * stands.
 */
package au.com.evnelia.horoscopematcher.util;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import au.com.evnelia.horoscopematcher.InputActivity;

import app.obnolio.model.BirthInfo;
import app.obnolio.model.CalendarDate;
import app.obnolio.model.TimeOfDay;

/**
 * The Set button of the birth date (mode 2) and birth time (mode 1) dialogs: puts the picked value
 * onto the profile and refreshes the fields
 */
public final class DialogSetListener implements DialogInterface.OnClickListener {

	public final InputActivity activity;
	public final BirthInfo profile;
	public final View picker;
	public final int mode;

	public DialogSetListener(final InputActivity activity, final BirthInfo profile, final View picker, final int mode) {
		this.activity = activity;
		this.profile = profile;
		this.picker = picker;
		this.mode = mode;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Only mode 2 reads a DatePicker; any other mode casts the picker to a TimePicker.
		if (mode == 2) {
			final DatePicker datePicker = (DatePicker) picker;
			// DatePicker's month is zero-based, the same as CalendarDate's.
			profile.setBirthDate(new CalendarDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));
		} else {
			final TimePicker timePicker = (TimePicker) picker;
			final TimeOfDay birthTime = new TimeOfDay();
			// The hour is 0 to 23 whatever the display format; the picker has no seconds, so they
			// are set to 0.
			birthTime.setHour(timePicker.getCurrentHour());
			birthTime.setMinute(timePicker.getCurrentMinute());
			birthTime.setSecond(0);
			profile.setBirthTime(birthTime);
		}
		// Runs after the profile has been updated, so the refreshed fields show the new value.
		InputActivity.refreshBirthFields(activity);
	}
}
