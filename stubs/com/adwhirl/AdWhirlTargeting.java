// Stand-in for AdWhirl's AdWhirlTargeting (not served by any registry): with no ad server there
// are no test ads to ask for.
package com.adwhirl;

public class AdWhirlTargeting {
	public static void setTestMode(boolean mode) {
	}
}
