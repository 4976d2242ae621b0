/*
 * Writes plain text to the system clipboard and finds an inviter id. The id comes first from a
 * tuid number in the clipboard's first item, then from app meta-data, else "0". Each step catches
 * its own errors, so a failure falls through to the next.
 */
package com.lz.quwan.utils.CacheUtis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪切板
 */
public class CopyBoardContentUtil {

    /**
     * 复制内容到剪切板
     */
    public static void setCopyContent(Context context, String content) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("content", content));
    }

    /**
     * 获取邀请人id：剪切板里邀请链接带的tuid，没有就用渠道配置的PCDD_INVITE_USERID
     */
    public static String getTUID(Context context) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = manager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence text = clipData.getItemAt(0).getText();
                if (text != null) {
                    // Takes the digits after tuid= or tuid:, such as 12345 from "?tuid=12345&x=1".
                    // Only the first match counts, and a space before the digits gives no match.
                    Matcher matcher = Pattern.compile("tuid[=:](\\d+)").matcher(text);
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt gives 0 when the key is absent, which returns "0". A missing metaData bundle
            // throws, is caught, and also ends in "0".
            return "" + appInfo.metaData.getInt("PCDD_INVITE_USERID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
}
