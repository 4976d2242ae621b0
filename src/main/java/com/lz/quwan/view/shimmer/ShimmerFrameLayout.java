/*
 * Draws its children and, while shown and animating, sweeps a translucent white diagonal band
 * across only the pixels the children painted. An infinitely repeating 0-to-1 animator stores its
 * fraction and invalidates. dispatchDraw maps that fraction to the band's position. showShimmer
 * and hideShimmer set the shown flag and start or cancel the animator. Detach cancels it, and
 * attach restarts it if the shimmer is still shown and the animator was made.
 */
package com.lz.quwan.view.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 闪光布局：一道斜向亮光从左到右反复扫过子控件
 */
public class ShimmerFrameLayout extends FrameLayout {
    /**
     * Milliseconds for one sweep from left to right.
     */
    private static final long SHIMMER_DURATION = 1500;

    private final Paint mPaintShimmer = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mValueAnimator;
    private boolean mBooleanShowShimmer;
    /**
     * Latest animated fraction, 0 to 1, read by dispatchDraw.
     */
    private float mFloatProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // SRC_ATOP keeps the destination's alpha, so the band only lights pixels already drawn in
        // the layer.
        mPaintShimmer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * 显示闪光
     *
     * @param startShimmer 是否同时开始扫动
     */
    public void showShimmer(boolean startShimmer) {
        // With startShimmer false and no animator started, setting the flag changes nothing on
        // screen, since dispatchDraw also needs a started animator.
        mBooleanShowShimmer = true;
        if (startShimmer) {
            startShimmer();
        }
        invalidate();
    }

    /**
     * 停止并隐藏闪光
     */
    public void hideShimmer() {
        mBooleanShowShimmer = false;
        if (mValueAnimator != null) {
            // Cancel keeps the animator object, so startShimmer reuses it.
            mValueAnimator.cancel();
        }
        invalidate();
    }

    private void startShimmer() {
        // The animator is built once, on the first start.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
            mValueAnimator.setDuration(SHIMMER_DURATION);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFloatProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // The guard keeps a second call from restarting a sweep midway.
        if (!mValueAnimator.isStarted()) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator exists only if the shimmer was started before; shown but never started
        // stays plain.
        if (mBooleanShowShimmer && mValueAnimator != null) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Plain drawing when hidden, not running, or with no area for a layer and gradient.
        if (!mBooleanShowShimmer || mValueAnimator == null || !mValueAnimator.isStarted() || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        //只画在子控件已画出的内容上
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        float bandWidth = width * 0.4f;
        // The band travels from fully off the left edge (progress 0, left = -band) to fully off
        // the right (progress 1, left = width). Example: width 100 gives band 40, and progress 0.5
        // gives left = -40 + 140 * 0.5 = 30.
        float left = -bandWidth + (width + bandWidth) * mFloatProgress;
        // A new shader each frame follows the band. Running from top-left to bottom-right makes it
        // diagonal, clear at both edges and half-white in the middle.
        mPaintShimmer.setShader(new LinearGradient(left, 0, left + bandWidth, height,
                new int[]{Color.TRANSPARENT, Color.parseColor("#80ffffff"), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + bandWidth, height, mPaintShimmer);
        // Restoring composites the layer, children plus band, onto the real canvas.
        canvas.restoreToCount(saveCount);
    }
}
