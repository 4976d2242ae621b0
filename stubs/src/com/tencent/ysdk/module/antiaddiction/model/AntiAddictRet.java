// Stand-in for YSDK's anti-addiction instruction (com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet); the stand-in never sends one.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily;
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
