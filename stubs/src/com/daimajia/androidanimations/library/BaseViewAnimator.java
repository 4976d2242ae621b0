// Stand-in for the AndroidViewAnimations library's animation base (com.daimajia.androidanimations.library.BaseViewAnimator).
package com.daimajia.androidanimations.library;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A subclass puts its ObjectAnimators for the target into getAnimatorAgent() in prepare; YoYo
 * then sets their duration and repeat and starts them together.
 */
public abstract class BaseViewAnimator {
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }
}
