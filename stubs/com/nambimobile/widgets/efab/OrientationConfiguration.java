// Stand-in for the expandable FAB widget's configuration (its library is not served here): the
// main button and the options of the layout.
package com.nambimobile.widgets.efab;

import java.util.ArrayList;

public class OrientationConfiguration {
    public ExpandableFab efab;
    public final ArrayList<FabOption> fabOptions = new ArrayList<>();
}
