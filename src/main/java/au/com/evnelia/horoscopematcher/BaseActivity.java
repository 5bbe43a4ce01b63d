package au.com.evnelia.horoscopematcher;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Parent of every screen: applies the app font and shows the banner
 */
public abstract class BaseActivity extends AppCompatActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped before it is attached, so ViewPump sees every inflation and
		// the app font reaches all views.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Loads the banner shown in the view with the given id
	 *
	 * @param id id of the banner view
	 */
	public void loadAdView(int id) {
		((AdView) findViewById(id)).loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Leaves the error screen: nothing is left to go back to, so the app ends
	 */
	public void handleBack() {
		// finishAffinity closes this screen and every screen below it in the task.
		finishAffinity();
	}

	/**
	 * Leaves the exit screen the way the app's own quit does: the app ends
	 */
	public void navigateBack() {
		finishAffinity();
	}
}
