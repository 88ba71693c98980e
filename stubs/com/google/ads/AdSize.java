// A stand-in for the ad SDK: it serves no ads.
package com.google.ads;

/** A banner's size in dp. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
