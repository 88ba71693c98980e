/*
 * Sorts the device screen into one of four size buckets using the Android configuration's screen
 * layout bits, then maps that bucket to a text size. Only the constructor that takes just a
 * Context sets the bucket, and it stores it in the static screenType, so getTextSize and
 * getScreenType report the most recent such construction. Until that happens screenType is -1 and
 * getTextSize returns 0.
 */
package com.eldeza.lullaby.babies;

import android.content.Context;
import android.content.res.Configuration;

// / <summary>
// / This class is used to capture the device properties, and
// set the screen size
// / </summary>
public final class DeviceConfig {
	public static int screenType = -1;
	public static int screenLayoutSize = 0;
	public static int deviceTextSize = 0;

	public final static int SCREEN_SMALL = 1;
	public final static int SCREEN_NORMAL = 2;
	public final static int SCREEN_LARGE = 3;
	public final static int SCREEN_XLARGE = 4;

	public final static int TEXT_SIZE_SMALL = 10;
	public final static int TEXT_SIZE_NORMAL = 15;
	public final static int TEXT_SIZE_LARGE = 20;
	public final static int TEXT_SIZE_XLARGE = 50;
	
	public final static int INFO_SMALL = 20;
	public final static int INFO_NORMAL = 25;
	public final static int INFO_LARGE = 30;
	public final static int INFO_XLARGE = 50;

	DeviceConfig(Context context) {
		// Initialize DeviceConfig
		SetScreenType(context);
		setTextsize();
	}

	private void setTextsize() {
	}

	DeviceConfig(Context context, String architecture) {

	}

	/**
	 * Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bits. Any value other
	 * than small, normal or large, including an undefined size, falls through to SCREEN_XLARGE.
	 */
	private void SetScreenType(Context context) {
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			screenType = SCREEN_SMALL;
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			screenType = SCREEN_NORMAL;
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			screenType = SCREEN_LARGE;
		} else {
			screenType = SCREEN_XLARGE;
		}
	}

	/**
	 * For example, a normal screen stores screenType 2, so this returns 15. The initial -1 matches
	 * no case and returns 0.
	 */
	public static float getTextSize() {
		int txtSize = 0;

		switch (screenType) {
		case SCREEN_SMALL:
			txtSize = TEXT_SIZE_SMALL;
			break;
		case SCREEN_NORMAL:
			txtSize = TEXT_SIZE_NORMAL;
			break;
		case SCREEN_LARGE:
			txtSize = TEXT_SIZE_LARGE;
			break;
		case SCREEN_XLARGE:
			txtSize = TEXT_SIZE_XLARGE;
			break;
		}
		return txtSize;
	}

	public static int getScreenType() {
		return screenType;
	}

}
