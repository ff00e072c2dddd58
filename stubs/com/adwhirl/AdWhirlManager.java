// Stand-in for AdWhirl's AdWhirlManager (not served by any registry). There is no mediation
// server here, so the rollover through the networks is only counted back to its start.
package com.adwhirl;

public class AdWhirlManager {
	public int rollovers;

	public void resetRollover() {
		rollovers = 0;
	}
}
