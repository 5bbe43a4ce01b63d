// Out of the build: the roles of MapCallback (app/util/text) that belong to libraries (a task's
// cancel, continuation and success-cancels-task listeners, a provider of the package name, a menu
// callback and a content-info holder), which nothing in this app calls.
/**
 * One class covers several callback roles. The constructor and type decide what source holds, and
 * so which methods may be called on an instance.
 */
class MapCallbackOtherRoles implements MenuCallback, ValueProvider, TaskContinuation, CancelListener {

    /**
     * Every type falls to the default branch, so any instance that receives onSuccess must hold a
     * CancelListener in source. The value argument is never read.
     */
    public final void onSuccess(final Object value) {
        switch (this.type) {
            // For any other type, a success cancels the task held by the CancelListener in source.
            default:
                ((CancelListener) this.source).onCanceled();
                break;
        }
    }

    /**
     * Requires source to be a TaskSource.
     */
    @Override
    public final void onCanceled() {
        ((TaskSource) this.source).task.cancel();
    }


    @Override
    public Object get() {
        // Requires source to be a ValueProvider that yields a Context. A null package name raises
        // NullPointerException.
        final String pName = ((Context) ((ValueProvider) this.source).get()).getPackageName();

        if (pName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }

        return pName;
    }

    /**
     * Any exception thrown by call passes to the caller of then unchanged.
     */
    @Override
    public Object then(final PendingTask task) throws Exception {
        // The task argument is ignored, and the Callable in source simply runs.
        return ((Callable) this.source).call();
    }

    /**
     * Menu mode changes need no handling for this role.
     */
    @Override
    public void onMenuModeChange(final MenuModel menu) {
    }

    @Override
    public boolean onMenuItemSelected(final MenuModel menu, final MenuItem menuItem) {
        final com.google.android.material.navigation.d_2 drawerLayout = (com.google.android.material.navigation.d_2) this.source;

        // These calls throw NullPointerException when source is null. Otherwise nothing happens,
        // and false reports the item as not handled.
        drawerLayout.getClass();
        drawerLayout.getClass();

        return false;
    }

    /**
     * Sets type 7 and picks the API 25 implementation on SDK 25 and above.
     */
    public MapCallback(final Uri contentUri, final ClipDescription description, final Uri linkUri) {
        this.type = 7;
        // SDK level 25 is the first to take the ContentInfoApi25 path. Level 24 and below use
        // ContentInfoBase with the same three arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            this.source = new ContentInfoApi25(contentUri, description, linkUri);
        } else {
            this.source = new ContentInfoBase(contentUri, description, linkUri);
        }
    }
}
