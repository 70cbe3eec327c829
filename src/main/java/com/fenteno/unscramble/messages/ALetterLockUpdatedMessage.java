/*
 * Holds a boolean array by reference; the getter returns that same array and the setter swaps it.
 */
package com.fenteno.unscramble.messages;

public class ALetterLockUpdatedMessage {
	private boolean[] fChecks;

	public ALetterLockUpdatedMessage(boolean[] aChecks) {
		fChecks = aChecks;
	}

	public boolean[] getChecks() {
		return fChecks;
	}

	public void setChecks(boolean[] checks) {
		fChecks = checks;
	}
}
