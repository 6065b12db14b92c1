package com.jalvavan.dialog.config;

/**
 * This class has no members; the listener in AnimationHelper$1 carries the behaviour.
 */
final class AnimationHelper {
}
