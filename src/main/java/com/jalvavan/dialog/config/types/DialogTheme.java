/*
 * Integer constants for the dialog header style; values() returns a new two-element array with
 * DEFAULT first.
 */
package com.jalvavan.dialog.config.types;

/**
 * The dialog's header styles: DEFAULT shows an icon header, ALTERNATE a header carrying the title.
 */
public final class DialogTheme {
    public static final int DEFAULT = 1;
    public static final int ALTERNATE = 2;

    public static int[] values() {
        return new int[]{DEFAULT, ALTERNATE};
    }
}
