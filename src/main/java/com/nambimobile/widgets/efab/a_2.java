package com.nambimobile.widgets.efab;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.LocationState;

import com.google.android.gms.common.GoogleApiAvailability;

import dialog.PlayServicesDialogInfo;

/**
 * The input screen's update prompt (kind 3): shows the dialog that asks to install, update or
 * enable Play services for the state's code; its button opens Play services' store page
 */
public final class a_2 implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final LocationState state;

    /**
     * @param kind the compiled holder's number for this handler (3)
     */
    public a_2(final AppCompatActivity activity, final LocationState state, final int kind) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(final View view) {
        final PlayServicesDialogInfo info = AppUtils.createPlayServicesDialog(state.getCode());
        if (info != null) {
            new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog)
                    .setTitle(info.title)
                    .setMessage(info.message)
                    .setCancelable(info.cancelable)
                    .setPositiveButton(info.buttonText, (dialog, which) -> new androidx.activity.h_2(activity,
                            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, info.requestCode, 3).run())
                    .show();
        }
    }
}
