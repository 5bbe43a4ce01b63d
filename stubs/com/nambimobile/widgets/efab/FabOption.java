// Stand-in for the expandable FAB widget's option (its library is not served here): a small
// floating action button whose label, made by its layout, shows its content description.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabOption extends FloatingActionButton {
    public Label label;

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_MINI);
    }
}
