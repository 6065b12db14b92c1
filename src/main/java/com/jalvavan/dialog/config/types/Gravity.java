/*
 * A single integer constant, DEFAULT, equal to 0.
 */
package com.jalvavan.dialog.config.types;

public final class Gravity {
    public static final int DEFAULT = 0;
}
