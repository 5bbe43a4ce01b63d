// Stand-in for the expandable FAB widget's option (its library is not served here): a small
// floating action button whose label, made by its layout, shows its content description.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabOption extends FloatingActionButton {
    public Label label;

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_MINI);
    }

    @Override
    public boolean performClick() {
        // A chosen option closes the options first.
        View row = (View) getParent();
        if (row != null && row.getParent() instanceof ExpandableFabLayout)
            ((ExpandableFabLayout) row.getParent()).close();
        return super.performClick();
    }
}
