/*
 * Listener that chains animations: when the observed animation ends, it starts the stored
 * animation on the stored image view, and it ignores start and repeat events.
 */
package com.jalvavan.dialog.config;

import android.view.animation.Animation;
import android.widget.ImageView;

final class AnimationHelper implements Animation.AnimationListener {
    final ImageView imageView;
    final Animation animation;

    public AnimationHelper(ImageView imageView, Animation animation) {
        this.imageView = imageView;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Starts the stored animation, not the one that just ended. If this listener is also set
        // on the stored animation, each end restarts it, so it loops.
        imageView.startAnimation(this.animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
