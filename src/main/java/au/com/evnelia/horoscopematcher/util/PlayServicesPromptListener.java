package au.com.evnelia.horoscopematcher.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.horoscopematcher.R;

import com.google.android.gms.common.GoogleApiAvailability;

import dialog.PlayServicesDialogInfo;

/**
 * The input screen's update prompt: shows the dialog that asks to install, update or
 * enable Play services for the state's code; its button opens Play services' store page
 */
public final class PlayServicesPromptListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final LocationState state;

    public PlayServicesPromptListener(final AppCompatActivity activity, final LocationState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(final View view) {
        final PlayServicesDialogInfo info = AppUtils.createPlayServicesDialog(state.getCode());
        // When no dialog info comes back for the code, the click does nothing.
        if (info != null) {
            // Built fresh on each click. The button passes info.requestCode, so the store page's
            // result reaches the activity under that code.
            new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog)
                    .setTitle(info.title)
                    .setMessage(info.message)
                    .setCancelable(info.cancelable)
                    .setPositiveButton(info.buttonText, (dialog, which) -> new StorePageTask(activity,
                            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, info.requestCode).run())
                    .show();
        }
    }
}
