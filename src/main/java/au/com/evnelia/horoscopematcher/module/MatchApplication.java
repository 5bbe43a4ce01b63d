package au.com.evnelia.horoscopematcher.module;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import au.com.evnelia.horoscopematcher.util.ViewUtils;

/**
 * The application: keeps its context for the static helpers and sets up the app font
 */
public class MatchApplication extends Application {

	public static Context appContext;
	public static MatchApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set at the start of onCreate. Code that reads instance or appContext before this sees
		// null.
		instance = this;
		appContext = getApplicationContext();
		// The font is loaded before the view pump is set up, and both happen before any activity
		// starts.
		ViewUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/appFont.ttf");
		ViewUtils.initViewPump();
	}
}
