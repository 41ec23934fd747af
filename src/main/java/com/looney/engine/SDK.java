/*
 * A single static slot: init replaces the receiver, and get returns null before any init or after
 * init(null).
 */
package com.looney.engine;

/**
 * The game's bridge: it calls back whichever screen is in front, or none while that one is paused.
 */
public class SDK {
    private static AbsSDK sdk;

    public static void init(AbsSDK screen) {
        sdk = screen;
    }

    public static AbsSDK get() {
        return sdk;
    }
}
