// Stand-in for the expandable FAB widget's layout (its library is not served here): holds the
// main button and its options, opens and closes the options with a label beside each, spaced by
// the main button's option margins.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ExpandableFabLayout extends LinearLayout {

    private final OrientationConfiguration configuration = new OrientationConfiguration();
    private final ArrayList<View> rows = new ArrayList<>();
    private boolean open;

    public ExpandableFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View[] children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = getChildAt(i);
        }
        removeAllViews();
        // Options first, each in a row with its label before it, then the main button below them.
        for (View child : children) {
            if (child instanceof FabOption) {
                FabOption option = (FabOption) child;
                option.label = new Label(getContext());
                option.label.setText(option.getContentDescription());
                option.label.setOnClickListener(view -> option.performClick());
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                row.addView(option.label);
                row.addView(option);
                row.setVisibility(GONE);
                rows.add(row);
                configuration.fabOptions.add(option);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        for (View child : children) {
            if (child instanceof ExpandableFab) {
                configuration.efab = (ExpandableFab) child;
                child.setOnClickListener(view -> { if (open) close(); else open(); });
                addView(child);
            }
        }
    }

    public OrientationConfiguration getCurrentConfiguration() {
        return configuration;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        // The option nearest the main button is the last row; it keeps the first margin.
        for (int i = 0; i < rows.size(); i++) {
            LayoutParams params = (LayoutParams) rows.get(i).getLayoutParams();
            params.bottomMargin = (int) (i == rows.size() - 1 ? configuration.efab.firstFabOptionMarginPx
                    : configuration.efab.successiveFabOptionMarginPx);
            rows.get(i).setVisibility(VISIBLE);
        }
        requestLayout();
    }

    public void close() {
        open = false;
        for (View row : rows) {
            row.setVisibility(GONE);
        }
    }
}
