package au.com.evnelia.horoscopematcher.util;

/**
 * Whether the map's location search can be offered: present, fixable by installing, updating or
 * enabling Play services (the availability code is carried), or not present
 */
public enum LocationState {
	PRESENT,
	FIXABLE,
	NOT_PRESENT;

	/**
	 * One code per constant for the whole process, so setting it on FIXABLE changes it for every
	 * holder of FIXABLE.
	 */
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(final int code) {
		this.code = code;
	}
}
