/*
 * Wraps a screen's drawer item handler so that choosing an item first closes the drawer at the
 * start edge and then passes the item on; the screen's answer, whether the item shows as selected,
 * is returned unchanged.
 */
package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * A drawer item was chosen: the drawer closes and the screen's callback acts on the item
 */
public final class NavSelectListener implements NavigationView.OnNavigationItemSelectedListener {
    public final NavigationView.OnNavigationItemSelectedListener callback;
    public final DrawerLayout drawer;

    public NavSelectListener(NavigationView.OnNavigationItemSelectedListener callback, DrawerLayout drawer) {
        this.callback = callback;
        this.drawer = drawer;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        return callback.onNavigationItemSelected(item);
    }
}
