// Stand-in for the expandable FAB widget's main button (its library is not served here): a
// floating action button with the margins that its layout puts before the first option and
// between the next ones.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ExpandableFab extends FloatingActionButton {
    public float firstFabOptionMarginPx;
    public float successiveFabOptionMarginPx;

    public ExpandableFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
