/*
 * Holds two static strings; MyDialogFragment reads AD_UNIT_ID for its interstitial.
 */
package com.lorvirio.night_clock;

public final class AdConfig {

    public static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    public static String  ADMIN_EMAIL ="admin@company.example";

}
