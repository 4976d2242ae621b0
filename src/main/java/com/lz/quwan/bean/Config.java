/*
 * Holds shared String constants: app identifiers, Android package names, and codes for ad
 * platforms, ad types, ad actions and game types. Because the codes are Strings, they must be
 * compared with equals, not ==.
 */
package com.lz.quwan.bean;

public class Config {
    public static final String TT_APPID = "YOUR_TT_APPID";
    public static final String QZONE_PAGE = "com.qzone";
    public static final String GDT_APPID = "YOUR_GDT_APPID";
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_KEY = "YOUR_WX_KEY";
    public static final String WeChatPackageName = "com.tencent.mm";
    public static final String WEIXINAPPPACKAGEQQ = "com.tencent.mobileqq";
    public static final String ALIPAY_APPID = "YOUR_ALIPAY_APPID";
    /**
     * Codes in different groups reuse the same values. For example, "1" is PLAT_AD_GDT,
     * TYPE_AD_QP, ACTION_AD_CLICK and TYPE_BAOQU_GAME, so a value only has meaning together with
     * the field it was read from.
     */
    public static final String PLAT_AD_GDT = "1";
    public static final String PLAT_AD_CSJ = "2";
    /**
     * -1 falls outside the 0 to 5 range used by the ad-type codes below.
     */
    public static final String TYPE_NOT_GAME = "-1";
    public static final String TYPE_AD_JL = "0";            //激励
    public static final String TYPE_AD_QP = "1";
    public static final String TYPE_AD_CP = "2";
    public static final String TYPE_AD_KP = "3";            //开屏
    public static final String TYPE_AD_XXL = "4";           //信息流
    public static final String TYPE_AD_BANNER = "5";        //banner
    public static final String ACTION_AD_CLICK = "1";
    public static final String ACTION_AD_COMPLETE = "2";
    public static final String TYPE_LITTLE_GAME = "0";      //小游戏
    public static final String TYPE_BAOQU_GAME = "1";       //爆趣游戏
    public static final String TYPE_MGC_GAME = "2";
}
