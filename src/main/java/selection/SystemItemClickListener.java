package selection;

import android.view.View;
import android.widget.AdapterView;

import alleria.AlleriaResult;

import app.obnolio.model.DashaType;
import app.obnolio.model.SynScope;

/**
 * Records a row chosen in the system dialog (the tuple's dialog kind): list 1 is the koota system,
 * kept in quaternary; list 0 is the aspect scope, kept in extra. Rows are in enum ordinal order.
 */
public final class SystemItemClickListener implements AdapterView.OnItemClickListener {
    public final AlleriaResult dialog;
    public final int list;

    public SystemItemClickListener(AlleriaResult dialog, int list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes values() directly, so the rows must match the enum's count and order.
        // An extra row throws ArrayIndexOutOfBoundsException.
        if (list == 1)
            dialog.quaternary = DashaType.values()[position];
        else
            dialog.extra = SynScope.values()[position];
    }
}
