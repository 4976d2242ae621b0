// Stand-in for the AndroidViewAnimations library's entry point (com.daimajia.androidanimations.library.YoYo).
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public class YoYo {
    public static final int INFINITE = ValueAnimator.INFINITE;

    public static AnimationComposer with(BaseViewAnimator animator) {
        return new AnimationComposer(animator);
    }

    public static class AnimationComposer {
        private BaseViewAnimator mAnimator;
        private long mDuration = 1000;
        private int mRepeatTimes;
        private boolean mHasPivot;
        private float mPivotX;
        private float mPivotY;
        private Animator.AnimatorListener mListener;

        private AnimationComposer(BaseViewAnimator animator) {
            mAnimator = animator;
        }

        public AnimationComposer duration(long duration) {
            mDuration = duration;
            return this;
        }

        /**
         * How many times the animation runs again after the first run; INFINITE runs it until
         * stopped.
         */
        public AnimationComposer repeat(int times) {
            // No range check here; the library throws for a count below INFINITE.
            mRepeatTimes = times;
            return this;
        }

        public AnimationComposer pivot(float pivotX, float pivotY) {
            mHasPivot = true;
            mPivotX = pivotX;
            mPivotY = pivotY;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            mListener = listener;
            return this;
        }

        public YoYoString playOn(View target) {
            target.setPivotX(target.getWidth() / 2f);
            target.setPivotY(target.getHeight() / 2f);
            // The library resets the target's alpha, scale, translation and rotation before
            // prepare; this stub leaves them as they are.
            mAnimator.prepare(target);
            if (mHasPivot) {
                target.setPivotX(mPivotX);
                target.setPivotY(mPivotY);
            }
            AnimatorSet animatorSet = mAnimator.getAnimatorAgent();
            animatorSet.setDuration(mDuration);
            for (Animator animator : animatorSet.getChildAnimations()) {
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).setRepeatCount(mRepeatTimes);
                    ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
                }
            }
            if (mListener != null) {
                animatorSet.addListener(mListener);
            }
            animatorSet.start();
            return new YoYoString(animatorSet);
        }
    }

    /**
     * The handle of a running animation.
     */
    public static class YoYoString {
        private AnimatorSet mAnimatorSet;

        private YoYoString(AnimatorSet animatorSet) {
            mAnimatorSet = animatorSet;
        }

        public void stop() {
            // Only cancels; the library's stop() also resets the target.
            mAnimatorSet.cancel();
        }
    }
}
