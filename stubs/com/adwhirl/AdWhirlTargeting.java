// Stand-in for AdWhirl's AdWhirlTargeting (not served by any registry): keeps the test-mode flag.
package com.adwhirl;

public class AdWhirlTargeting {
	static boolean testMode;

	public static void setTestMode(boolean mode) {
		testMode = mode;
	}
}
