package com.talretec.jobuiv2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
