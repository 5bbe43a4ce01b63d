/*
 * Subclasses `RelativeLayout` without adding any behaviour beyond the Context constructor.
 */
package viewutil;

import android.content.Context;
import android.widget.RelativeLayout;

public final class RelativeHolder extends RelativeLayout {

    public RelativeHolder(Context context) {
        super(context);
    }
}
