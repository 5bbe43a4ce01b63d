// Stand-in for the expandable FAB widget's option label (its library is not served here): a text
// on a light card beside its option.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class Label extends AppCompatTextView {

    public Label(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.DKGRAY);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setLabelTextSize(float px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
