package au.com.evnelia.horoscopematcher.util;

/**
 * A source that tells whether the device is in the EEA
 */
public enum LocationCheck {
	/**
	 * Enum order is not the asking order. LOCATION_CHECKS_WITH_FALLBACKS decides that order.
	 */
	INTERNET,
	TELEPHONY_MANAGER,
	TIMEZONE,
	LOCALE;

	/**
	 * The checks in the order they are asked: the phone's country first, the others as fallbacks
	 */
	public static final LocationCheck[] LOCATION_CHECKS_WITH_FALLBACKS = {TELEPHONY_MANAGER, TIMEZONE, LOCALE, INTERNET};
}
