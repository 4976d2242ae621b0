/*
 * Animates one gift image across the screen, from just past the right edge to fully past the left
 * edge, while bobbing vertically within a band of the screen height. It reports whether the gift
 * was tapped or flew out. setData builds the image, loads it and prepares a linear ValueAnimator,
 * and onAttachedToWindow starts it. mBooleanFinished guards both outcomes, so the listener gets at
 * most one of onClickStatue or onDismissStatus, and detaching sets the flag so removal triggers
 * neither.
 */
package com.lz.quwan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ScreenUtils;

/**
 * H5游戏页的飞行礼物：礼物图在飞行区域内从右向左飘过，点中回调onClickStatue，飞出未点中回调onDismissStatus
 */
public class H5GitfView extends FrameLayout {
    //飞行区域高度占屏幕高度的比例
    private float mFloatHeightRatio;
    private ImageView mImageGift;
    private ValueAnimator mValueAnimator;
    private IonGiftViewStatus ionGiftViewStatus;
    //已点中或已移除，不再回调
    private boolean mBooleanFinished;

    public H5GitfView(Context context, AttributeSet attrs, float heightRatio) {
        super(context, attrs);
        this.mFloatHeightRatio = heightRatio;
    }

    /**
     * @param imgUrl   礼物图片
     * @param flyTime  飞过屏幕所用秒数
     * @param imgW     礼物宽度，占屏幕宽度的比例
     * @param ionGiftViewStatus 状态回调
     */
    public void setData(String imgUrl, String flyTime, String imgW, IonGiftViewStatus ionGiftViewStatus) {
        this.ionGiftViewStatus = ionGiftViewStatus;
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Band height in pixels: a 2000px screen with a ratio of 0.3 gives 600px.
        final int areaHeight = (int) (ScreenUtils.getScreenHeight(getContext()) * mFloatHeightRatio);
        // imgW and flyTime must be numeric strings, because Float.parseFloat throws otherwise. For
        // example, a 1080px screen and imgW "0.2" give a gift 216px wide.
        final int giftWidth = (int) (screenWidth * Float.parseFloat(imgW));
        // flyTime "3.5" gives 3500 ms. A result of zero or less is raised to 1 ms below, since
        // setDuration rejects negative values.
        long duration = (long) (Float.parseFloat(flyTime) * 1000);

        mImageGift = new ImageView(getContext());
        mImageGift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageGift.setAdjustViewBounds(true);
        addView(mImageGift, new LayoutParams(giftWidth, LayoutParams.WRAP_CONTENT));
        // Starts just off the right edge, so nothing shows before the animation runs.
        mImageGift.setTranslationX(screenWidth);
        GlideUtil.loadBitmap(getContext(), mImageGift, imgUrl);
        mImageGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBooleanFinished) {
                    return;
                }
                // The flag is set before cancel because cancel triggers onAnimationEnd, which then
                // sees the flag and skips onDismissStatus.
                mBooleanFinished = true;
                if (mValueAnimator != null) {
                    mValueAnimator.cancel();
                }
                if (H5GitfView.this.ionGiftViewStatus != null) {
                    H5GitfView.this.ionGiftViewStatus.onClickStatue();
                }
            }
        });

        mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mValueAnimator.setDuration(duration > 0 ? duration : 1);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // X runs linearly from screenWidth to -giftWidth. With 1080 and 216 at progress
                // 0.5, X is 1080 - 1296 * 0.5 = 432.
                mImageGift.setTranslationX(screenWidth - (screenWidth + giftWidth) * progress);
                //在区域内上下飘动两次
                int range = Math.max(0, areaHeight - mImageGift.getHeight());
                // (1 - cos(4πp)) / 2 goes 0 to 1 to 0 twice during the flight. range subtracts the
                // image's current height so that its bottom stays within the band.
                mImageGift.setTranslationY((float) (range * (1 - Math.cos(progress * 4 * Math.PI)) / 2));
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped after a tap or a detach, since cancelling also ends the animation.
                if (mBooleanFinished) {
                    return;
                }
                mBooleanFinished = true;
                if (H5GitfView.this.ionGiftViewStatus != null) {
                    H5GitfView.this.ionGiftViewStatus.onDismissStatus();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only once, and never after a tap or a detach has set the flag.
        if (mValueAnimator != null && !mBooleanFinished && !mValueAnimator.isStarted()) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        //被移除时停止飞行，不再回调
        mBooleanFinished = true;
        // Cancelled after the flag is set, so the resulting onAnimationEnd stays silent.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface IonGiftViewStatus {
        void onClickStatue();

        void onDismissStatus();
    }
}
