package com.am.tools;

/**
 * What the phone says of itself.
 */
public class SystemProperties {
	/** Series 40 phones name a Nokia platform without the sw_platform of Series 60. */
	public static boolean isS40() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia")
				&& platform.indexOf("sw_platform") < 0;
	}
}
