package com.music.notations.pianonotes;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
