package app.util.text;

/**
 * One of the maker's apps in the other apps lists: its icon, title and text, its package and
 * whether that package is installed
 */
public final class AppItem {

    public final int iconRes;
    public final int titleRes;
    public final int descRes;
    public final String packageName;
    /**
     * The only mutable field, so the installed state can change without rebuilding the item.
     */
    public boolean installed;

    public AppItem(final int iconRes, final int titleRes, final int descRes, final String packageName, final boolean installed) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.packageName = packageName;
        this.installed = installed;
    }
}
