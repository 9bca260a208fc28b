package com.valsanex.djremix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
