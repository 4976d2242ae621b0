// Stand-in for the SVGAPlayer library's view (com.opensource.svgaplayer.SVGAImageView): a plain ImageView that plays no SVGA.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean mClearsAfterDetached = true;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
    }

    /**
     * clear also removes the drawable.
     */
    public void stopAnimation(boolean clear) {
        if (clear) {
            clear();
        }
    }

    public void clear() {
        setImageDrawable(null);
    }

    /**
     * Whether the drawable is removed when the view leaves the window.
     */
    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        mClearsAfterDetached = clearsAfterDetached;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mClearsAfterDetached) {
            clear();
        }
    }
}
