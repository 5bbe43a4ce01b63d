package au.com.evnelia.horoscopematcher.util;

/**
 * The answers of the EEA checks gathered so far
 */
public class LocationCheckResult {

	public Object status = EaaStatus.UNDEFINED;
	/** True once two checks gave different answers */
	public boolean conflicting;

	public LocationCheckResult(int kind) {
	}

	/**
	 * Adds a check's answer
	 *
	 * @param inEaa true if the check found the EEA, false if not, null if it could not tell
	 */
	public void addResult(Boolean inEaa) {
		// A null answer leaves status and conflicting unchanged.
		if (inEaa == null) {
			return;
		}
		EaaStatus answer = inEaa ? EaaStatus.IN_EAA : EaaStatus.NOT_IN_EAA;
		// The first definite answer is kept. A later different answer only sets conflicting and
		// never replaces status.
		if (status == EaaStatus.UNDEFINED) {
			status = answer;
		} else if (status != answer) {
			conflicting = true;
		}
	}
}
