package au.com.evnelia.horoscopematcher.util;

import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.horoscopematcher.R;

/**
 * The app's task that opens the store page of a package for a result (AppUtils.openStoreUrl),
 * started on the activity's main thread
 */
public final class StorePageTask implements Runnable {

	public final AppCompatActivity activity;
	public final String packageName;
	public final int requestCode;

	/**
	 * @param activity activity that gets the result
	 * @param packageName package whose store page opens
	 * @param requestCode request code of the result
	 */
	public StorePageTask(final AppCompatActivity activity, final String packageName, final int requestCode) {
		this.activity = activity;
		this.packageName = packageName;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		// runOnUiThread runs at once on the main thread and posts from any other thread, so run()
		// may be called from any thread.
		activity.runOnUiThread(() -> AppUtils.openStoreUrl(true,
				activity.getString(R.string.str_store_market_link), activity.getString(R.string.str_store_web_link),
				packageName, activity, requestCode));
	}
}
