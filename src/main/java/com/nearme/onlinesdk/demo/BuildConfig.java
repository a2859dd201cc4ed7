package com.nearme.onlinesdk.demo;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
