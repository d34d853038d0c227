/*
 * Checks milliSecondsToTimer on both sides of one hour: 245 s gives minutes and seconds, while
 * 3725 s, past 3600, gains an hours field.
 */
package com.velbezo.shanidevmantra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void milliSecondsToTimerShowsHoursFromOneHourOn() {
		assertEquals("4:05", new Utilities().milliSecondsToTimer(245000));
		assertEquals("1:02:05", new Utilities().milliSecondsToTimer(3725000));
	}
}
