package com.jalvavan.dialog.config;

public final class DialogConfig$1 {
    // Lookup table for switching on DialogTheme values.
    public static final int[] switchMap = new int[com.jalvavan.dialog.config.types.DialogTheme.values().length];

    static {
        // Slots are indexed by constant minus one. A NoSuchFieldError leaves that slot at 0
        // instead of failing class initialization.
        try {
            switchMap[com.jalvavan.dialog.config.types.DialogTheme.DEFAULT - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[com.jalvavan.dialog.config.types.DialogTheme.ALTERNATE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
