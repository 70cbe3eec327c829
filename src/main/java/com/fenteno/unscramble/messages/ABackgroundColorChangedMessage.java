/*
 * Holds a single int colour value that the constructor sets and the setter replaces.
 */
package com.fenteno.unscramble.messages;

public class ABackgroundColorChangedMessage {
	private int fNewColor;
	
	public ABackgroundColorChangedMessage(int aNewColor) {
		fNewColor = aNewColor;
	}

	public int getNewColor() {
		return fNewColor;
	}

	public void setNewColor(int newColor) {
		fNewColor = newColor;
	}
}
