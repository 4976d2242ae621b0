// Stand-in for the SwipeRecyclerView library's menu button (com.yanzhenjie.recyclerview.SwipeMenuItem).
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SwipeMenuItem {
    private Context mContext;
    private int mBackgroundColor;
    private int mImageRes;
    private int mImageSize;
    private int mWidth;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * The image is shown in the middle of the button, size dp square.
     */
    public SwipeMenuItem setImage(int resId, int size) {
        mImageRes = resId;
        mImageSize = size;
        return this;
    }

    /**
     * In pixels.
     */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * In pixels, or MATCH_PARENT for the row's height.
     */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    View createView() {
        FrameLayout view = new FrameLayout(mContext);
        view.setBackgroundColor(mBackgroundColor);
        if (mImageRes != 0) {
            ImageView image = new ImageView(mContext);
            image.setImageResource(mImageRes);
            int size = (int) (mImageSize * mContext.getResources().getDisplayMetrics().density + 0.5f);
            view.addView(image, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        return view;
    }
}
