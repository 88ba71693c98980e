/*
 * Checks that the static text size, set when a DeviceConfig is built from the application, is 20
 * on a large screen and 10 on a small one.
 */
package com.eldeza.lullaby.babies;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
	@Test
	public void textSizeFollowsScreenSize() {
		RuntimeEnvironment.setQualifiers("large");
		// The size is read back through a static getter, so a new DeviceConfig is built after each
		// qualifier change before asserting.
		new DeviceConfig(RuntimeEnvironment.getApplication());
		assertEquals(20f, DeviceConfig.getTextSize(), 0);
		RuntimeEnvironment.setQualifiers("small");
		new DeviceConfig(RuntimeEnvironment.getApplication());
		assertEquals(10f, DeviceConfig.getTextSize(), 0);
	}
}
