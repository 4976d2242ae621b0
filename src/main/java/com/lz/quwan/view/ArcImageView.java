/*
 * Clips the image so its top and sides stay straight while the bottom edge is a quadratic curve
 * bulging downward. The corners are cut up by the arc height and the bottom center reaches the
 * view's full height.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 底边为向下弧形的图片
 */
public class ArcImageView extends ImageView {
    private Path mPath = new Path();
    //弧形高度
    private int mIntArcHeight;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 20dp in pixels; a density of 3 gives 60px.
        mIntArcHeight = (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(0, height - mIntArcHeight);
        // With the control point at height + arc, the curve's midpoint lands at ((h - a) + 2(h +
        // a) + (h - a)) / 4 = h. The center therefore touches the bottom while the corners sit
        // mIntArcHeight higher.
        mPath.quadTo(width / 2f, height + mIntArcHeight, width, height - mIntArcHeight);
        mPath.lineTo(width, 0);
        mPath.close();
        // save and restore confine the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
