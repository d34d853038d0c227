package com.velbezo.shanidevmantra;

/**
 * Formats the player's times for its labels.
 */
public class Utilities {

	/**
	 * Minutes and two-digit seconds (245000 gives 4:05), with hours in front from one hour on
	 * (3725000 gives 1:02:05).
	 */
	public String milliSecondsToTimer(long milliseconds) {
		long seconds = milliseconds / 1000;
		if (seconds >= 3600)
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
