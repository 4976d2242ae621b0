/*
 * Converts HTML to styled text and swaps each link span for a clickable span. A click sends the
 * link's URL through ClickUtil as a WebView click, so it opens in the in-app web page instead of a
 * browser.
 */
package com.lz.quwan.utils.html;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.utils.app.ClickUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * html文本
 */
public class HtmlTextUtil {

    /**
     * html转成文本，链接点击后在app内网页打开
     */
    public static CharSequence getClickableSpan(final Context context, String html) {
        // Html.fromHtml creates a URLSpan for each anchor; copying into a SpannableStringBuilder
        // makes those spans replaceable.
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            // The URLSpan is removed and a ClickableSpan is set over the same start, end and
            // flags, so the link keeps its range while its default browser launch is replaced.
            builder.removeSpan(urlSpan);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // Builds the {"url": ...} config that ClickUtil's WebView branch forwards
                        // to CommonWebView. Clicks reach the span only if the TextView uses a link
                        // movement method.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", urlSpan.getURL());
                        ClickBean bean = new ClickBean();
                        bean.setMethod("WebView");
                        bean.setConfig(jsonObject.toString());
                        ClickUtil.click(context, bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, start, end, flags);
        }
        return builder;
    }

    //去掉下划线
    public static class NoUnderlineSpan extends UnderlineSpan {
        /**
         * Applied over a range, it keeps the underline style but draws the text without an
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
