package au.com.evnelia.horoscopematcher.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The countries of the European Economic Area
 */
public abstract class EaaCountries {

	private static final Set<String> CODES = new HashSet<>(Arrays.asList(
			"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
			"LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));

	/**
	 * @param code upper-case two-letter ISO country code
	 * @return true if the country is in the EEA
	 */
	public static boolean isEaaCountry(String code) {
		// The match is exact and case-sensitive, so "at" or a null code returns false. The set is
		// the EU members plus IS, LI and NO.
		return CODES.contains(code);
	}
}
