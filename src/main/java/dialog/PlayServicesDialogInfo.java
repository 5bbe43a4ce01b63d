package dialog;

/**
 * The texts of a dialog that asks to install, update or enable Google Play services
 */
public class PlayServicesDialogInfo {

	public final int requestCode;
	public final boolean cancelable;
	/**
	 * These texts stay null until set. Only the request code and the cancel flag are fixed at
	 * creation.
	 */
	public String title;
	public String message;
	public String buttonText;

	public PlayServicesDialogInfo(int requestCode, boolean cancelable) {
		this.requestCode = requestCode;
		this.cancelable = cancelable;
	}
}
