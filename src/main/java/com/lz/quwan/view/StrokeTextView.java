/*
 * TextView that draws its text twice: first through a hidden companion TextView whose paint
 * strokes the glyph outlines, then normally on top, which produces outlined text. The companion is
 * never added to the view hierarchy. During measure, this view copies its text size, typeface,
 * gravity and padding into the companion and sizes it to match, then lays it out at the origin and
 * draws it onto the same canvas.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.quwan.utils.app.ScreenUtils;

/**
 * 描边文字：先画一层描边的同样文字，再画本身
 */
public class StrokeTextView extends TextView {
    /**
     * Detached companion that draws only the outline; it is created from the same attributes, so
     * it starts with the same style.
     */
    private TextView outlineTextView;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    private void init() {
        //描边控件不在布局中，自己带上布局参数，改文字时才不会出错
        outlineTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        outlineTextView.setBackground(null);
        TextPaint paint = outlineTextView.getPaint();
        // The stroke width is 2dp, and because the stroke is centred on the glyph edges, the
        // outline reaches about 1dp past them.
        paint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
        //描边默认与文字同色
        outlineTextView.setTextColor(getCurrentTextColor());
        outlineTextView.setText(getText());
    }

    public TextView getOutlineTextView() {
        return outlineTextView;
    }

    /**
     * Takes a color string in a form Color.parseColor accepts; an unparseable string throws
     * IllegalArgumentException.
     */
    public void setOutlineTextViewColor(String color) {
        outlineTextView.setTextColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //父类构造时描边控件还未创建
        if (outlineTextView != null) {
            outlineTextView.setText(getText());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Copied on every measure because setters called on this view do not reach the companion;
        // the size is passed in px so it is not converted a second time.
        outlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        outlineTextView.setTypeface(getTypeface());
        outlineTextView.setGravity(getGravity());
        outlineTextView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forced to exactly this view's measured size so both texts wrap and align the same way.
        outlineTextView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Laid out at 0,0 in local coordinates because it draws on this view's canvas, not on its
        // parent's.
        outlineTextView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the normal text covers its inner half.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
