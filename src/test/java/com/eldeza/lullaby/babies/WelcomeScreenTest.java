/*
 * Checks that the splash screen, once created, starts LullabyActivity one second later and marks
 * itself finishing.
 */
package com.eldeza.lullaby.babies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {
	@Test
	public void opensLullabyActivityAfterOneSecond() {
		WelcomeScreen splash = Robolectric.buildActivity(WelcomeScreen.class).create().get();
		// Nothing has started at 999 ms, and one more millisecond crosses the delay, which fixes
		// it at exactly 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(LullabyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
