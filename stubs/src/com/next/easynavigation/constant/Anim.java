// Stand-in for the EasyNavigationBar library's animation choices (com.next.easynavigation.constant.Anim).
package com.next.easynavigation.constant;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Each value makes a new animator on every getYoyo call, so one value can run on several views
 * at once.
 */
public enum Anim {
    BounceIn {
        @Override
        void prepare(View target, AnimatorSet agent) {
            agent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                    ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1));
        }
    },
    ZoomInUp {
        @Override
        void prepare(View target, AnimatorSet agent) {
            // Rises from below the parent's bottom edge, overshoots a little, then settles.
            ViewGroup parent = (ViewGroup) target.getParent();
            int distance = parent.getHeight() - target.getTop();
            agent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1),
                    ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                    ObjectAnimator.ofFloat(target, "translationY", distance, -60, 0));
        }
    },
    RotateInUpRight {
        @Override
        void prepare(View target, AnimatorSet agent) {
            // Turns up into place around the bottom right corner.
            target.setPivotX(target.getWidth());
            // The pivot is the full width and height; the library's animator subtracts the right
            // and bottom padding.
            target.setPivotY(target.getHeight());
            agent.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", -90, 0),
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1));
        }
    },
    FlipInX {
        @Override
        void prepare(View target, AnimatorSet agent) {
            agent.playTogether(
                    ObjectAnimator.ofFloat(target, "rotationX", 90, -15, 15, 0),
                    ObjectAnimator.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1));
        }
    },
    FadeIn {
        @Override
        void prepare(View target, AnimatorSet agent) {
            agent.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));
        }
    };

    public BaseViewAnimator getYoyo() {
        return new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                Anim.this.prepare(target, getAnimatorAgent());
            }
        };
    }

    abstract void prepare(View target, AnimatorSet agent);
}
