/*
 * Sends the user back to MainActivity with a "type" extra telling it what to do: "menu" with tab
 * and sub-tab ids to select a page, or "login" after the stored user id and token are cleared.
 */
package com.lz.quwan.utils.app;

import android.app.Activity;
import android.content.Intent;

import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 首页菜单跳转
 */
public class PageUtils {

    /**
     * 回到首页并选中某个菜单
     *
     * @param tabid 菜单id，见MainActivity.TAB_*
     * @param tagid 菜单内的子页面
     */
    public static void selectPage(Activity activity, String tabid, String tagid) {
        // A null activity is ignored; ClickUtil can pass null when no top activity exists.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("type", "menu");
        intent.putExtra("tabid", tabid);
        intent.putExtra("tagid", tagid);
        activity.startActivity(intent);
    }

    /**
     * 清除登录信息，回到首页登录
     */
    public static void turnLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        // Clearing both values first means requests built afterwards by HttpUtil carry empty
        // userid and token.
        SharedPreferencesUtil.getInstance(activity).setUserid("");
        SharedPreferencesUtil.getInstance(activity).setToken("");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("type", "login");
        activity.startActivity(intent);
    }
}
