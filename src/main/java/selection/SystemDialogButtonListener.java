package selection;

import android.content.DialogInterface;

import alleria.AlleriaResult;

import app.obnolio.model.DashaType;
import app.obnolio.model.SynScope;

import helpers.SynastryListener;

/**
 * The system dialog's buttons: 0 (Set) hands the chosen system and scope to the dialog's
 * SynastryListener; 1 (Cancel) only closes the dialog.
 */
public final class SystemDialogButtonListener implements DialogInterface.OnClickListener {
    public final AlleriaResult dialog;
    public final int button;

    public SystemDialogButtonListener(AlleriaResult dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed first, so both Set and Cancel close it.
        dialogInterface.dismiss();
        // When no row was clicked, the values already held in the tuple are passed on unchanged.
        if (button == 0)
            ((SynastryListener) dialog.primary).onSystemsChosen((DashaType) dialog.quaternary, (SynScope) dialog.extra);
    }
}
