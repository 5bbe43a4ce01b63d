package au.com.evnelia.horoscopematcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.module.MatchApplication;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dialog.PlayServicesDialogInfo;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Application utilities
 *
 */
public abstract class AppUtils {
	
	/**
	 * Cached result of checkIsInEaa; meaningful only once eaaChecked is true.
	 */
	public static boolean isInEaa;
	public static boolean eaaChecked;
	public static FirebaseAnalytics analytics;
	/**
	 * Set even when analytics was skipped for the EAA or failed, so initialization is attempted at
	 * most once per process.
	 */
	public static boolean analyticsInitialized;
	
	/**
	 * Creates the texts of a Google Play services dialog for the given status
	 */
	public static PlayServicesDialogInfo createPlayServicesDialog(int status) {
		// Strings come from the application context, so this can be called before any activity
		// exists.
		Context context = MatchApplication.appContext;
		PlayServicesDialogInfo diag;
		switch (status) {
		case ConnectionResult.SERVICE_MISSING:
			diag = new PlayServicesDialogInfo(10, false);
			diag.buttonText = context.getString(R.string.str_google_play_services_install_button);
			diag.message = context.getString(R.string.str_google_play_services_install_text);
			diag.title = context.getString(R.string.str_google_play_services_install_title);
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			diag = new PlayServicesDialogInfo(10, false);
			diag.buttonText = context.getString(R.string.str_google_play_services_update_button);
			diag.message = context.getString(R.string.str_google_play_services_update_text);
			diag.title = context.getString(R.string.str_google_play_services_update_title);
			break;
		case ConnectionResult.SERVICE_DISABLED:
			diag = new PlayServicesDialogInfo(10, false);
			diag.buttonText = context.getString(R.string.str_google_play_services_enable_button);
			diag.message = context.getString(R.string.str_google_play_services_enable_text);
			diag.title = context.getString(R.string.str_google_play_services_enable_title);
			break;
		// Any other status (including success) yields null, so callers must treat null as "no
		// dialog needed".
		default:
			diag = null;
			break;
		}
		
		return diag;
	}
	
	/**
	 * Initializes Firebase analytics
	 */
	public static void initAnalytics() {
		
		// Runs at most once; the flag is set after the attempt whether it succeeded or not.
		if (analyticsInitialized == false) {
			// Analytics and Crashlytics are never started when the device is judged to be in the
			// EAA.
			if (checkIsInEaa() == false) {
				try {
					// Firebase Analytics
					analytics = FirebaseAnalytics.getInstance(MatchApplication.appContext);
					analytics.setAnalyticsCollectionEnabled(true);
					
					// Firebase Crashlytics
					FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
					if (crashlytics == null) {
						throw new NullPointerException("FirebaseCrashlytics component is not present.");
					}
					crashlytics.sendUnsentReports();
				} catch (Exception e) {}
			}
			analyticsInitialized = true;
		}
	}
	
	/**
	 * Checks whether a package is installed
	 * 
	 * @param context package context
	 * @param packageName name of the package
	 * @return true if the package is installed
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Only the thrown NameNotFoundException means "not installed"; other exceptions
			// propagate to the caller.
			context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks whether the device running the app is in a EEA country or not.
	 * 
	 * @return true only if it is known that the device is in an EEA region, false otherwise
	 */
	public static boolean checkIsInEaa() {
		
		// The checks run once per process; later calls return the cached answer even if the SIM,
		// locale or timezone changes.
		if (eaaChecked == false) {

			// Defaults to false so any exception below leaves the device treated as outside the
			// EAA.
			isInEaa = false;
			try {
				Context context;

				context = MatchApplication.appContext;
				
				LocationCheckResult result = new LocationCheckResult(0);
				result.status = EaaStatus.UNDEFINED;
				result.conflicting = false;
				
				// Checks run in list order; later ones act only as fallbacks while the result is
				// still undecided or conflicting.
				for (LocationCheck check : LocationCheck.LOCATION_CHECKS_WITH_FALLBACKS) {
					switch (check) {
					case INTERNET:
						// This check contributes no information (null is the "unknown" answer).
						result.addResult(null);
						break;
					case TELEPHONY_MANAGER:
						result.addResult(checkPhoneCountry(context));
						break;
					case TIMEZONE:
						result.addResult(checkTimezone());
						break;
					case LOCALE:
						result.addResult(checkLocale());
						break;
					default:
						break;
					}

					// Stop at the first decisive, non-conflicting result
					if ((EaaStatus) result.status != EaaStatus.UNDEFINED && !result.conflicting) {
						break;
					}
				}
				
				// Conflicting answers are resolved as "not in EAA"; only an unambiguous IN_EAA
				// sets the flag.
				if (result.conflicting == false) {
					if ((EaaStatus) result.status == EaaStatus.IN_EAA) {
						isInEaa = true;
					}
				}

			} catch (Exception e) {}
			eaaChecked = true;
		}

		return isInEaa;
	}
	
	/**
	 * Checks for the country code of user's phone
	 * 
	 * @return true if the SIM or network country is in the EEA, false if it is not, null if unable to determine
	 */
	public static Boolean checkPhoneCountry(Context context) {
		
		// Null is returned only when neither SIM nor network could be read without an exception.
		boolean networkUnknown = true;
		boolean simUnknown = true;
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (mgr != null) {
				String simCountry = mgr.getSimCountryIso();
				// Only a two-letter ISO code is compared; an empty or malformed value falls
				// through to the network check.
				if (simCountry != null && simCountry.length() == 2
						&& EaaCountries.isEaaCountry(simCountry.toUpperCase())) {
					return Boolean.TRUE;
				}
			}
			// Reached only if no exception occurred, so the SIM answer counts as known even when
			// it said "not EAA".
			simUnknown = false;
		} catch (Exception e) {}
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Network country is skipped on CDMA and on devices with no phone radio, where the
			// network ISO value is not read.
			if (mgr != null
					&& mgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA
					&& mgr.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
				String networkCountry = mgr.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2
						&& EaaCountries.isEaaCountry(networkCountry.toUpperCase())) {
					return Boolean.TRUE;
				}
			}
			// Reached only if no exception occurred; one successful read is enough to return FALSE.
			networkUnknown = false;
		} catch (Exception e) {}
		return networkUnknown && simUnknown ? null : Boolean.FALSE;
	}
	
	/**
	 * Checks whether the device is in the EEA from the system locale
	 * 
	 * @return true if the device is in EEA, false if it is known to be outside the EEA. null if unknown
	 */
	private static Boolean checkLocale() {
		
		try {
			// An empty country from the default locale is passed as is and decides the answer by
			// EaaCountries alone.
			if (EaaCountries.isEaaCountry(Locale.getDefault().getCountry()) == true) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Checks whether the device is in the EEA from the system timezone
	 * 
	 * @return true if the device is in EEA, false if it is known to be outside the EEA. null if unknown
	 */
	private static Boolean checkTimezone() {
		
		String timezone;
		try {
			timezone = TimeZone.getDefault().getID().toLowerCase();
			// IDs shorter than ten characters (for example "utc" or "gmt") carry no region, so
			// they give no answer.
			if (timezone.length() < 10) {
				return null;
			}
			// Any "Europe/..." ID counts as EAA, even for European zones outside the area.
			if (timezone.contains("euro")) {
				return Boolean.TRUE;
			}

			return Boolean.FALSE;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Checks if any packages are present
	 * 
	 * @param ctxt application context
	 * @param packages packages to check
	 * @return true if atleast one package is present
	 */
	public static boolean hasAnyPackage(Context ctxt, List<String> packages) {
		
		boolean want = false;
		// GET_UNINSTALLED_PACKAGES also lists packages removed but with data kept, so those count
		// as present.
		for (PackageInfo apkInfo : ctxt.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)) {
			if (packages.contains(apkInfo.packageName)) {
				want = true;
				break;
			}
		}
		return want;
	}
	
	/**
	 * Logs the screen
	 * 
	 * @param label label for the screen
	 */
	public static void logScreenEvent(String label) {
		
		// Also performs the once-only EAA check that gates every log call below.
		initAnalytics();
		if (checkIsInEaa() == true) {
			return;
		}
		if (label != null) {
			try {
				// Every character other than ASCII letters and digits becomes an underscore, e.g.
				// "Match Result!" becomes "Match_Result_".
				String name = label.replaceAll("[^A-Za-z0-9]", "_");
				analytics.logEvent(name, null);
			} catch (Exception e) {}
		}
	}

	/**
	 * Logs the event
	 * 
	 * @param event event name
	 * @param paramName name of the parameter
	 * @param paramValue value of the parameter
	 */
	public static void logEvent(String event, String paramName, String paramValue) {

		initAnalytics();
		if (checkIsInEaa() == true) {
			return;
		}
		try {
			Bundle bundle = new Bundle();
			bundle.putString(paramName, paramValue);

			// A null event name throws here and is swallowed, so nothing is logged.
			String name = event.replaceAll("[^A-Za-z0-9]", "_");
			analytics.logEvent(name, bundle);
		} catch (Exception e) {}
	}

	/**
	 * Writes a debug message to the Android log
	 * 
	 * @param msg message to write
	 */
	public static void log(String msg) {
		
		Log.d(MatchApplication.class.getName(), msg);
	}

	/**
	 * Logs the exception
	 * 
	 * @param msg additional message; nothing is logged if it is null
	 * @param e exception to log
	 */
	public static void logException(String msg, Exception e) {
		
		initAnalytics();
		if (checkIsInEaa() == true) {
			return;
		}
		// A null message suppresses both the logcat line and the Crashlytics report.
		if (msg != null) {
			try {
				Log.e(MatchApplication.class.getName(), msg, e);
				FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
				if (crashlytics == null) {
					throw new NullPointerException("FirebaseCrashlytics component is not present.");
				}
				crashlytics.recordException(e);
			} catch (Exception ex) {}
		}
	}
	
	/**
	 * Opens the Play Store or app URL
	 * 
	 * @param preferMarketLink true if market link is preferred
	 * @param marketLink link to the Play Store
	 * @param storeLink link to the app
	 * @param packageName package to open
	 * @param activity parent activity launching this intent
	 * @param requestCode request code
	 */
	public static void openStoreUrl(final boolean preferMarketLink, final String marketLink, final String storeLink, final String packageName, final AppCompatActivity activity, final int requestCode) {
		
		// If launching the market link throws (for example no handler), the plain store link is
		// tried instead.
		if (preferMarketLink) {
			try {
				activity.startActivityForResult(
						new Intent(
							Intent.ACTION_VIEW, Uri.parse(marketLink + packageName)) //
								.addFlags(//
									Intent.FLAG_ACTIVITY_NO_HISTORY //
									| Intent.FLAG_ACTIVITY_MULTIPLE_TASK //
									| Intent.FLAG_ACTIVITY_NEW_DOCUMENT),//
								requestCode);
				return;
			} catch (Exception e) {
				// Fall back to the store link
			}
		}
		// Unlike the market branch, a failure here is not caught and reaches the caller.
		activity.startActivityForResult(
				new Intent(
					Intent.ACTION_VIEW, Uri.parse(storeLink + packageName)),//
				requestCode);
	}
	
	/**
	 * Converts a byte array to a hex formatted string
	 * 
	 * @param bytes bytes to convert
	 * @return string formatted as a hex string
	 */
	public static String bytesToHex(byte[] bytes) {
		// Three characters per byte minus the trailing separator, e.g. {0x0A, 0xFF} gives "0A FF";
		// an empty array makes a negative size and throws.
		final char[] hexChars = new char[bytes.length * 3 - 1];
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		int v;
		for ( int j = 0; j < bytes.length; j++ ) {
			// Masking with 0xFF turns a signed byte such as -1 into 255 before splitting into two
			// hex digits.
			v = bytes[j] & 0xFF;
			hexChars[j * 3] = hexArray[v / 16];
			hexChars[j * 3 + 1] = hexArray[v % 16];
			if (j < bytes.length - 1) {
				hexChars[j * 3 + 2] = ' ';
			}
		}
		return new String(hexChars);
	}
}
