package com.eldeza.lullaby.babies;

public final class BuildConfig {

/**
 * Whether debug logs are enabled for the application.
 */
public final static boolean DEBUG = false;
}
