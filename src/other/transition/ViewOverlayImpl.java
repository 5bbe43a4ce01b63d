/*
 * Two operations: add a child view for an owner group, and set visibility.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;

public interface ViewOverlayImpl {
    void add(ViewGroup owner, View child);
    void setVisibility(int visibility);
}
