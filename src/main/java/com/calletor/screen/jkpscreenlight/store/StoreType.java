package com.calletor.screen.jkpscreenlight.store;

/**
 * The store a build is published in.
 */
public class StoreType {
    public static final int PLAY_STORE = 0;
    public static final int PLAY_STORE_ALTERNATE = 1;
    public static final int SAMSUNG_APPS = 2;
    public static final int AMAZON_APPSTORE = 3;
}
