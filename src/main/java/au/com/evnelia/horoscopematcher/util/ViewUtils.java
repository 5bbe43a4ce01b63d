package au.com.evnelia.horoscopematcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import au.com.evnelia.horoscopematcher.BaseActivity;
import au.com.evnelia.horoscopematcher.ErrorActivity;
import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.module.MatchApplication;

import com.balysv.materialripple.MaterialRippleLayout;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.Interceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Common view utilities
 *
 */
public abstract class ViewUtils {
	
	public static Typeface typeface;
	
	/**
	 * Applies a ripple effect to a view
	 * 
	 * @param view view to apply the ripple effect to
	 * @param colorRes color for the ripple effect
	 * @param resWidth margin for the ripple
	 */
	public static void applyRipple(View view, int colorRes, int resWidth) {
		
		try {
			Resources res = MatchApplication.appContext.getResources();
			final float density = res.getDisplayMetrics().density;
			MaterialRippleLayout.RippleBuilder builder = MaterialRippleLayout.on(view);
			
			builder.rippleColor(ContextCompat.getColor(MatchApplication.appContext, colorRes));
			builder.rippleOverlay(true);
			builder.rippleHover(true);
			builder.rippleAlpha(0.3F);
			builder.rippleDelayClick(false);
			// The dimension in pixels is divided by density, giving a dp value; -1 selects the
			// thin margin default.
			builder.rippleRoundedCorners((int) ((resWidth == -1 ? res.getDimension(R.dimen.margin_thin) : res.getDimension(resWidth)) / density));

			builder.create();
		} catch (Exception e) {}
	}

	/**
	 * Applies a ripple effect to a view with default properties, such as color
	 * 
	 * @param view view for which to apply the ripple
	 * @param resWidth margin for the ripple
	 */
	public static void applyDefaultRipple(View view, int resWidth) {
		
		applyRipple(view, android.R.color.darker_gray, resWidth);
	}
	
	/**
	 * Adjusts button panel padding
	 * 
	 * @param alertDialog alert diag to adjust
	 */
	public static void adjustButtonPanelPadding(AlertDialog alertDialog) {
		
		Resources res = alertDialog.getContext().getResources();
		View buttonPanel;
		buttonPanel = alertDialog.findViewById(R.id.buttonPanel);
		if (buttonPanel != null) {
			float density = res.getDisplayMetrics().density;
			// Horizontal padding is the dialog padding converted to dp and shrunk a further third.
			int hori = (int) (res.getDimension(R.dimen.app_diag_padding_horizontal) / (density * 1.5));
			buttonPanel.setPadding(hori, 0, hori, (int) (res.getDimension(R.dimen.margin_thin) / density));
		}
	}

	/**
	 * Styles a shown dialog: resized to the screen and its button panel padded
	 * 
	 * @param alertDialog dialog to style
	 */
	public static void styleDialog(AlertDialog alertDialog) {
		
		resizeDialog(alertDialog.getContext(), alertDialog, true);
		adjustButtonPanelPadding(alertDialog);
	}

	/**
	 * Creates a standard dialog list title control
	 * 
	 * @param titleId resource id for the title
	 * @param viewId resource id of the control
	 * @param context context to inflate with
	 * @return instance of the dialog text view
	 */
	public static TextView createDialogTitle(int titleId, int viewId, Context context) {
		
		TextView textView;
		textView = LayoutInflater.from(context).inflate(viewId, /*root =*/null).findViewById(R.id.id_dialog_title);
		textView.setText(context.getResources().getString(titleId));
		return textView;
	}
	
	/**
	 * Sets the screen title
	 * 
	 * @param activity activity instance to set the title on
	 * @param id id of the title control
	 */
	public static void setToolbarTitle(final AppCompatActivity activity, final int id) {
		
		activity.setSupportActionBar((Toolbar) activity.findViewById(id));
		final ActionBar supportActionBar = activity.getSupportActionBar();
		
		if (supportActionBar != null) {
			final CharSequence title = supportActionBar.getTitle();
			// Throws if the action bar has no title, rather than prefixing null.
			Objects.requireNonNull(title);
			
            // Add a blank space at the start 
			supportActionBar.setTitle(
					" " + title.toString().trim());
		}
	}
	
	/**
	 * Returns a formatted string from resources
	 * 
	 * @param resId resource id
	 * @param args parameters for the format string
	 * @return formatted string as specified
	 */
	public static String getFormattedString(final int resId, final Object... args) {

		return MatchApplication.appContext.getResources().getString(resId, args);
	}
	
	/**
	 * Returns a string from resources
	 * 
	 * @param resId resource id
	 * @return string as specified
	 */
	public static String getResString(final int resId) {

		return MatchApplication.appContext.getResources().getString(resId);
	}
	
	/**
	 * Initializes ViewPump to have a custom font
	 */
	public static void initViewPump() {
		
		String fontPath = "fonts/appFont.ttf";
		ArrayList interceptors = new ArrayList<>();
		interceptors.add(
				new CalligraphyInterceptor(
					new CalligraphyConfig.Builder()//
				    .setDefaultFontPath(fontPath)//
				    .setFontAttrId(R.attr.fontPath)//
				    .build()));
		// Replaces the global ViewPump instance, so it must run before any views are inflated.
		ViewPump.init(ViewPump.builder().addInterceptor((Interceptor) interceptors.get(0)).build());
	}
	
	/**
	 * Resizes the dialog to 90% of the screen width (and of 92% of 90% of the height if expanded),
	 * scaled down to 80% of that on large screens
	 * 
	 * @param context application context
	 * @param diag dialog to resize
	 * @param wantExpand true if this dialog should be expanded height-wise
	 */
	public static void resizeDialog(final Context context, final AlertDialog diag, final boolean wantExpand) {
		
		DisplayMetrics varDM2 = context.getResources().getDisplayMetrics();
		Window varWin = diag.getWindow();
		Objects.requireNonNull(varWin);
		WindowManager.LayoutParams varLP = varWin.getAttributes();

		// Large and extra-large screens scale both width and expanded height to 80%.
		boolean isXLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		double rateLimit = isXLarge || isLarge ? 0.80 : 1;
		// Example: 2000 px tall normal screen gives 2000 × 0.9 × 0.92 = 1656 px; otherwise the
		// current window height is kept.
		int lim = wantExpand ? (int) (varDM2.heightPixels * 0.9 * 0.92 * rateLimit) : varLP.height;
		diag.getWindow().setLayout(
				/*width =*/ (int) (varDM2.widthPixels * 0.9 * rateLimit),
				/*height =*/ lim);
	}
	
    /**
     * Sets the divider color of number picker
     * 
     * @param picker picker to set the divider color for
     */
    public static void setDividerColor(NumberPicker picker) {
    	
        if (picker == null) {
            return;
        }

        try {
			// Reaches a private framework field by name; any failure leaves the default divider.
			Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
			dividerField.setAccessible(true);
			ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(MatchApplication.appContext, R.color.color_pr));
			dividerField.set(picker, colorDrawable);
			picker.invalidate();
        } catch (Exception e) {
        }
    }
    
	/**
	 * Sets the visibility of specified views
	 * 
	 * @param vals ids of views to set visibility on
	 * @param visibility visibility to set
	 * @param activity activity context
	 */
	public static void setViewsVisibility(final List<Integer> vals, final int visibility, final AppCompatActivity activity) {
		
		for (int val : vals) {
			// Throws if any id is missing from the activity layout.
			activity.findViewById(val).setVisibility(visibility);
		}
	}

	/**
	 * Sets the control at specified resource id with a message supplied in specified string
	 * 
	 * @param activity current activity
	 * @param resId resource id of control
	 * @param message message to set
	 */
	public static void setTextView(AppCompatActivity activity, final int resId, final CharSequence message) {
		
		View view = activity.findViewById(resId);
		if (view instanceof TextView) {
			((TextView) view).setText(message);
		}
	}
	
	/**
	 * Sets the control at specified resource id with a message supplied in specified string
	 * in bold style
	 * 
	 * @param activity current activity
	 * @param resId resource id of control
	 * @param message message to set
	 */
	@SuppressWarnings("deprecation")
	public static void setBoldHtmlText(AppCompatActivity activity, final int resId, final String message) {
		
		View view = activity.findViewById(resId);
		if (view instanceof TextView) {
			((TextView) view).setText(Html.fromHtml("<b>" + message + "</b>"));
		}
	}
	
	/**
	 * Sets the control at specified resource id with a message supplied in specified HTML string
	 * 
	 * @param activity current activity
	 * @param resId resource id of control
	 * @param message HTML message to set
	 */
	@SuppressWarnings("deprecation")
	public static void setHtmlText(AppCompatActivity activity, final int resId, final String message) {
		
		View view = activity.findViewById(resId);
		if (view instanceof TextView) {
			((TextView) view).setText(Html.fromHtml(message));
		}
	}

	/**
	 * Sets up the action bar
	 * 
	 * @param activity activity instance to set the action bar on
	 * @param id id of the toolbar control
	 */
	public static void setupActionBar(final AppCompatActivity activity, final int id) {
		
		activity.setSupportActionBar((Toolbar) activity.findViewById(id));
		final ActionBar supportActionBar = activity.getSupportActionBar();
		
		if (supportActionBar != null) {
			supportActionBar.setElevation(4.0f);
			supportActionBar.setDisplayShowHomeEnabled(true);
			supportActionBar.setDisplayShowTitleEnabled(true);
			supportActionBar.setHomeButtonEnabled(true);
			supportActionBar.setDisplayUseLogoEnabled(false);
		}
	}

	/**
	 * Opens the error activity
	 * 
	 * @param activity activity which calls this
	 */
	public static void openErrorActivity(final BaseActivity activity) {

		activity.startActivity(new Intent(activity, ErrorActivity.class));
		activity.finish();
	}
	
	/**
	 * Shows a toast
	 * 
	 * @param context the application context
	 * @param titleId title to display
	 * @param textId text to display
	 * @param duration long or short
	 */
	public static void showToast(final Context context, final int titleId, final int textId, int duration) {
		
		showCustomToast(context, context.getString(titleId), context.getString(textId), duration);
	}
	
	/**
	 * Shows a custom toast with a title and a text, using the vertical offset of a default toast
	 * 
	 * @param context application context
	 * @param title title to display
	 * @param text text to display
	 * @param duration toast duration
	 */
	public static void showCustomToast(final Context context, final String title, final String text, final int duration) {
	    
		Toast toast = new Toast(context);
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View container = (View) inflater.inflate(R.layout.layout_toast, null);
	    TextView textEntry = (TextView) container.findViewById(R.id.toast_text);
	    // Title and text are inserted as HTML without escaping, so markup in them is rendered.
	    textEntry.setText(Html.fromHtml("<b>" + title + "</b>" + "<br/>" + text));
	 
	    // The first toast only supplies the default vertical offset; this one, using the
	    // application context, is shown.
	    Toast toastCtrl = new Toast(context.getApplicationContext());
	    toastCtrl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, toast.getYOffset());
	    toastCtrl.setDuration(duration);
	    toastCtrl.setView(container);
	    toastCtrl.show();
	}
}
