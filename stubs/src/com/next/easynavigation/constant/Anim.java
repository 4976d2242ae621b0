// Stand-in for the EasyNavigationBar library's animation choices (com.next.easynavigation.constant.Anim).
package com.next.easynavigation.constant;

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
        public BaseViewAnimator getYoyo() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                            ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                            ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1));
                }
            };
        }
    },
    ZoomInUp {
        @Override
        public BaseViewAnimator getYoyo() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    // Rises from below the parent's bottom edge, overshoots a little, then settles.
                    ViewGroup parent = (ViewGroup) target.getParent();
                    int distance = parent.getHeight() - target.getTop();
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1),
                            ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                            ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                            ObjectAnimator.ofFloat(target, "translationY", distance, -60, 0));
                }
            };
        }
    },
    RotateInUpRight {
        @Override
        public BaseViewAnimator getYoyo() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    // Turns up into place around the bottom right corner.
                    target.setPivotX(target.getWidth());
                    target.setPivotY(target.getHeight());
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "rotation", -90, 0),
                            ObjectAnimator.ofFloat(target, "alpha", 0, 1));
                }
            };
        }
    },
    FlipInX {
        @Override
        public BaseViewAnimator getYoyo() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "rotationX", 90, -15, 15, 0),
                            ObjectAnimator.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1));
                }
            };
        }
    },
    FadeIn {
        @Override
        public BaseViewAnimator getYoyo() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));
                }
            };
        }
    };

    public abstract BaseViewAnimator getYoyo();
}
