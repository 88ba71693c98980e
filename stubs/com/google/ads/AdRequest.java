// A stand-in for the ad SDK: it serves no ads.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
}
