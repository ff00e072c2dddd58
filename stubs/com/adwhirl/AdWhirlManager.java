// Stand-in for AdWhirl's AdWhirlManager (not served by any registry). There is no mediation
// server here, so there is no rollover through the networks to start again.
package com.adwhirl;

public class AdWhirlManager {
	public void resetRollover() {
	}
}
