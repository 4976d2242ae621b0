/*
 * A ScrollView that passes every size change to one optional listener, giving callers the new and
 * old dimensions whenever layout resizes it.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ResizeScrollView extends ScrollView {

    /**
     * At most one listener; a later setOnResizeListener replaces it, and null turns reporting off.
     */
    private OnResizeListener mListener;

    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }

    public ResizeScrollView(Context context) {
        super(context);
    }

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener runs after ScrollView has handled the new size and receives the new width
        // and height followed by the old ones, in pixels.
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != mListener) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

}
