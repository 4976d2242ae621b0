/*
 * A RecyclerView that clips its drawing to a rounded rectangle with caller-set corner radii.
 * setRoundRadius stores clamped radii in mRadiusArray and invalidates; onDraw rebuilds a path from
 * that array over the visible area and clips the canvas before the normal drawing runs.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 *
 * 圆角RecyclerView
 */
public class RoundRecyclerView extends RecyclerView {
    /**
     * Path and rectangle are reused on every draw to avoid allocating in onDraw.
     */
    private Path mPath = new Path();
    private RectF mRectF = new RectF();
    //圆角的半径，依次为左上角xy半径，右上角，右下角，左下角
    private float[] mRadiusArray = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};

    public RoundRecyclerView(Context context) {
        super(context,null);
    }

    public RoundRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
    }

    public RoundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     *
     * @param radius 四个角的圆角半径
     */
    public void setRoundRadius(float radius) {
        // A negative radius becomes 0, giving square corners.
        radius=(radius>0)?radius:0.0f;
        setRoundRadius(radius,radius,radius,radius);
    }

    /*
     * 设置四个角的圆角半径值
     */
    public void setRoundRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        // Each corner writes the same value to its x and y slot, so corners are circular; e.g.
        // (8,0,0,8) gives {8,8,0,0,0,0,8,8}, rounding only the left side. Values of 0 or less give
        // square corners.
        this.mRadiusArray[0] = (leftTopRadius>0)?leftTopRadius:0;
        this.mRadiusArray[1] = (leftTopRadius>0)?leftTopRadius:0;
        this.mRadiusArray[2] = (rightTopRadius>0)?rightTopRadius:0;
        this.mRadiusArray[3] = (rightTopRadius>0)?rightTopRadius:0;
        this.mRadiusArray[4] = (rightBottomRadius>0)?rightBottomRadius:0;
        this.mRadiusArray[5] = (rightBottomRadius>0)?rightBottomRadius:0;
        this.mRadiusArray[6] = (leftBottomRadius>0)?leftBottomRadius:0;
        this.mRadiusArray[7] = (leftBottomRadius>0)?leftBottomRadius:0;
        // Invalidates so the next onDraw picks up the new radii.
        invalidate();
    }

    /**
     * 重写draw方法，防止子组件超出圆角部分
     * @param canvas
     */
    @Override
    public void onDraw(@NonNull Canvas canvas){
        final int w = getWidth();
        final int h = getHeight();

        // The scroll offsets move the clip rectangle so it covers the visible area in canvas
        // coordinates.
        int scrollOfScrollViewX =  getScrollX();
        int scrollOfScrollViewY =  getScrollY();
        //清除之前的path，防止画出界
        mPath.reset();
        //RectF代表着圆角部分
        mRectF.set(0,scrollOfScrollViewY, scrollOfScrollViewX + w, scrollOfScrollViewY + h);

        // Radii are read from mRadiusArray as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        mPath.addRoundRect(mRectF,mRadiusArray, Path.Direction.CW);
        // Clipping before super.onDraw limits everything drawn afterwards on this canvas to the
        // rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
