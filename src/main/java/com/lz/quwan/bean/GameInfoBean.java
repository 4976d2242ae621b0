/*
 * Carries one game's configuration as a plain mutable bean: identity and launch fields, per-slot
 * ad unit ids and platform choices, exit prompts, reward-submission settings, a zip bundle's
 * folder, version and url, and the fly-in icon layout. It has no logic: each setter stores its
 * argument unchanged and each getter returns it, with no validation, defaults or cross-field
 * checks. Most values are kept as Strings, including numeric-looking ones such as counts, seconds
 * and coordinates, so callers must parse them. Only the three ad counts, aw_ad_position and status
 * are ints, and these read 0 until set.
 */
package com.lz.quwan.bean;

/**
 * Every field is private and is reached only through its getter and setter pair.
 */
public class GameInfoBean {

    /**
     * Held as a raw String; how the platform choice is encoded is left to whoever reads it.
     */
    private String aw_plat_cfg;
    /**
     * Two ids for the same reward slot, kept apart by the h/v suffix; the bean does not choose
     * between them, the caller does.
     */
    private String csj_aw_h_codeid;
    private String csj_aw_v_codeid;
    /**
     * The three ad_status flags are Strings rather than booleans, so a check means comparing text,
     * and a null (never set) has to be handled apart from any explicit value.
     */
    private String ad_status_bn;      //banner广告是否显示
    private String ad_status_exit;
    private String ad_status_kp;      //开屏是否显示
    /**
     * Three parallel pairs follow, for the cp, kp and fs slots, each a platform field plus a cut
     * count. The cut counts are Strings, unlike the int fs_ad_count, cp_ad_count and aw_ad_count
     * below.
     */
    private String cp_yx_plat;
    private String cp_cut_cnt;
    private String kp_yx_plat;
    private String kp_cut_cnt;
    private String fs_yx_plat;
    private String fs_cut_cnt;
    /**
     * These are primitive ints, so an absent value cannot be told apart from an explicit 0, unlike
     * the String fields, which stay null when unset.
     */
    private int aw_ad_position;
    private int fs_ad_count;
    private int cp_ad_count;
    private int aw_ad_count;
    /**
     * Result code paired with msg; the bean attaches no meaning to any particular value.
     */
    private int status;
    private String gid;
    private String gname;
    private String gurl;
    private String apijsurl;
    private String direction;
    private String open_cache;
    private String noad_showother;
    /**
     * The tl* group keeps a status, a direction and an x/y position, all as Strings, so the
     * positions must be parsed before use.
     */
    private String tlstatus;
    private String tldirection;
    private String tlx;
    private String tly;
    private String forbidback;
    private String exit_btn;
    private String exit_tips_msg;    //退出游戏msg提醒
    private String exit_coin_des;  //退出游戏奖励金币提醒
    /**
     * Integer.parseInt on this value throws NumberFormatException when it is null or empty, so
     * readers should guard against the unset case.
     */
    private String delaysubmitsec;   //发送时间间隔
    /**
     * Kept as one String; any splitting into several keys is up to the reader.
     */
    private String timelysubmitkeys; //实时奖励key
    /**
     * cut_award, cut_time and cut_nullify form a group of String settings with no checks between
     * them here.
     */
    private String cut_award;
    private String cut_time;
    private String cut_nullify;
    private String channel;

    // 开屏广告
    private String csj_kp_codeid;// 穿山甲开屏广告单元id
    private String kp_status;//是否请求开屏

    private String gdt_kp_codeid;// 广点通开屏广告单元id

    /**
     * The gdt_* unit ids cover the same slots as the csj_* ones. Both sets sit side by side, and
     * nothing here ensures they are filled together.
     */
    private String gdt_cp_codeid;

    private String gdt_aw_codeid;//奖励广告单元

    private String gdt_fs_codeid;

    private String gdt_bn_codeid;//banner广告id
    /**
     * zipfolder, zipversion and zipurl describe one downloadable bundle but are set independently,
     * so a caller comparing versions must not assume the folder and url were updated along with
     * it.
     */
    private String zipfolder;
    private String zipversion;
    private String zipurl;

    private String msg;

    /**
     * All fly_* layout values, including width, height, y and time, are Strings; this bean fixes
     * no units for them.
     */
    private String fly_img;//飞入图标
    private String fly_img_w;//飞入图标宽
    private String fly_area_h;//飞入区域，高度
    private String fly_area_y;//飞入区域，y坐标
    private String fly_time;//飞入时间

    public String getZipfolder() {
        return zipfolder;
    }

    public void setZipfolder(String zipfolder) {
        this.zipfolder = zipfolder;
    }

    public String getZipversion() {
        return zipversion;
    }

    public void setZipversion(String zipversion) {
        this.zipversion = zipversion;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    /**
     * Getter and setter names copy the field names, underscores included (getAw_plat_cfg for
     * aw_plat_cfg). Renaming a field therefore means renaming its pair so they stay matched.
     */
    public String getAw_plat_cfg() {
        return aw_plat_cfg;
    }

    public void setAw_plat_cfg(String aw_plat_cfg) {
        this.aw_plat_cfg = aw_plat_cfg;
    }

    /**
     * The accessors for xy_aw_h_codeid and xy_aw_v_codeid appear before those fields are declared
     * further down. Java resolves fields anywhere in the class body, so this order has no effect.
     */
    public String getXy_aw_h_codeid() {
        return xy_aw_h_codeid;
    }

    public void setXy_aw_h_codeid(String xy_aw_h_codeid) {
        this.xy_aw_h_codeid = xy_aw_h_codeid;
    }

    public String getXy_aw_v_codeid() {
        return xy_aw_v_codeid;
    }

    public void setXy_aw_v_codeid(String xy_aw_v_codeid) {
        this.xy_aw_v_codeid = xy_aw_v_codeid;
    }

    /**
     * A third pair of reward ids in the h/v form, alongside the csj_aw_* pair.
     */
    private String xy_aw_h_codeid;
    private String xy_aw_v_codeid;

    public String getExit_btn() {
        return exit_btn;
    }

    public void setExit_btn(String exit_btn) {
        this.exit_btn = exit_btn;
    }

    /**
     * Stored as an int, so an unset position reads 0; no range is enforced.
     */
    public int getAw_ad_position() {
        return aw_ad_position;
    }

    public void setAw_ad_position(int aw_ad_position) {
        this.aw_ad_position = aw_ad_position;
    }

    public int getFs_ad_count() {
        return fs_ad_count;
    }

    public void setFs_ad_count(int fs_ad_count) {
        this.fs_ad_count = fs_ad_count;
    }

    public int getCp_ad_count() {
        return cp_ad_count;
    }

    public void setCp_ad_count(int cp_ad_count) {
        this.cp_ad_count = cp_ad_count;
    }

    public int getAw_ad_count() {
        return aw_ad_count;
    }

    public void setAw_ad_count(int aw_ad_count) {
        this.aw_ad_count = aw_ad_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    /**
     * gurl and apijsurl are stored exactly as given; nothing checks that they form valid URLs.
     */
    public String getGurl() {
        return gurl;
    }

    public void setGurl(String gurl) {
        this.gurl = gurl;
    }

    public String getApijsurl() {
        return apijsurl;
    }

    public void setApijsurl(String apijsurl) {
        this.apijsurl = apijsurl;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTlstatus() {
        return tlstatus;
    }

    public void setTlstatus(String tlstatus) {
        this.tlstatus = tlstatus;
    }

    public String getTldirection() {
        return tldirection;
    }

    public void setTldirection(String tldirection) {
        this.tldirection = tldirection;
    }

    public String getTlx() {
        return tlx;
    }

    public void setTlx(String tlx) {
        this.tlx = tlx;
    }

    public String getTly() {
        return tly;
    }

    public void setTly(String tly) {
        this.tly = tly;
    }

    public String getForbidback() {
        return forbidback;
    }

    public void setForbidback(String forbidback) {
        this.forbidback = forbidback;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCsj_kp_codeid() {
        return csj_kp_codeid;
    }

    public void setCsj_kp_codeid(String csj_kp_codeid) {
        this.csj_kp_codeid = csj_kp_codeid;
    }

    public String getKp_status() {
        return kp_status;
    }

    public void setKp_status(String kp_status) {
        this.kp_status = kp_status;
    }

    public String getOpen_cache() {
        return open_cache;
    }

    public void setOpen_cache(String open_cache) {
        this.open_cache = open_cache;
    }

    public String getNoad_showother() {
        return noad_showother;
    }

    public void setNoad_showother(String noad_showother) {
        this.noad_showother = noad_showother;
    }

    public String getCsj_aw_h_codeid() {
        return csj_aw_h_codeid;
    }

    public void setCsj_aw_h_codeid(String csj_aw_h_codeid) {
        this.csj_aw_h_codeid = csj_aw_h_codeid;
    }

    public String getCsj_aw_v_codeid() {
        return csj_aw_v_codeid;
    }

    public void setCsj_aw_v_codeid(String csj_aw_v_codeid) {
        this.csj_aw_v_codeid = csj_aw_v_codeid;
    }

    public String getCsj_cp_codeid() {
        return csj_cp_codeid;
    }

    public void setCsj_cp_codeid(String csj_cp_codeid) {
        this.csj_cp_codeid = csj_cp_codeid;
    }

    public String getCsj_fs_h_codeid() {
        return csj_fs_h_codeid;
    }

    public void setCsj_fs_h_codeid(String csj_fs_h_codeid) {
        this.csj_fs_h_codeid = csj_fs_h_codeid;
    }

    public String getCsj_fs_v_codeid() {
        return csj_fs_v_codeid;
    }

    public void setCsj_fs_v_codeid(String csj_fs_v_codeid) {
        this.csj_fs_v_codeid = csj_fs_v_codeid;
    }

    public String getCsj_xxl_codeid() {
        return csj_xxl_codeid;
    }

    public void setCsj_xxl_codeid(String csj_xxl_codeid) {
        this.csj_xxl_codeid = csj_xxl_codeid;
    }

    /**
     * The remaining csj_* ids, declared after their accessors; all are plain Strings that stay
     * null until set.
     */
    private String csj_cp_codeid;
    private String csj_fs_h_codeid;
    private String csj_fs_v_codeid;
    private String csj_xxl_codeid;

    public String getGdt_kp_codeid() {
        return gdt_kp_codeid;
    }

    public void setGdt_kp_codeid(String gdt_kp_codeid) {
        this.gdt_kp_codeid = gdt_kp_codeid;
    }

    public String getGdt_cp_codeid() {
        return gdt_cp_codeid;
    }

    public void setGdt_cp_codeid(String gdt_cp_codeid) {
        this.gdt_cp_codeid = gdt_cp_codeid;
    }

    public String getGdt_aw_codeid() {
        return gdt_aw_codeid;
    }

    public void setGdt_aw_codeid(String gdt_aw_codeid) {
        this.gdt_aw_codeid = gdt_aw_codeid;
    }

    public String getGdt_fs_codeid() {
        return gdt_fs_codeid;
    }

    public void setGdt_fs_codeid(String gdt_fs_codeid) {
        this.gdt_fs_codeid = gdt_fs_codeid;
    }

    public String getGdt_bn_codeid() {
        return gdt_bn_codeid;
    }

    public void setGdt_bn_codeid(String gdt_bn_codeid) {
        this.gdt_bn_codeid = gdt_bn_codeid;
    }

    public String getCp_yx_plat() {
        return cp_yx_plat;
    }

    public void setCp_yx_plat(String cp_yx_plat) {
        this.cp_yx_plat = cp_yx_plat;
    }

    public String getCp_cut_cnt() {
        return cp_cut_cnt;
    }

    public void setCp_cut_cnt(String cp_cut_cnt) {
        this.cp_cut_cnt = cp_cut_cnt;
    }

    public String getKp_yx_plat() {
        return kp_yx_plat;
    }

    public void setKp_yx_plat(String kp_yx_plat) {
        this.kp_yx_plat = kp_yx_plat;
    }

    public String getKp_cut_cnt() {
        return kp_cut_cnt;
    }

    public void setKp_cut_cnt(String kp_cut_cnt) {
        this.kp_cut_cnt = kp_cut_cnt;
    }

    public String getFs_yx_plat() {
        return fs_yx_plat;
    }

    public void setFs_yx_plat(String fs_yx_plat) {
        this.fs_yx_plat = fs_yx_plat;
    }

    public String getFs_cut_cnt() {
        return fs_cut_cnt;
    }

    public void setFs_cut_cnt(String fs_cut_cnt) {
        this.fs_cut_cnt = fs_cut_cnt;
    }

    public String getAd_status_kp() {
        return ad_status_kp;
    }

    public void setAd_status_kp(String ad_status_kp) {
        this.ad_status_kp = ad_status_kp;
    }

    public String getAd_status_exit() {
        return ad_status_exit;
    }

    public void setAd_status_exit(String ad_status_exit) {
        this.ad_status_exit = ad_status_exit;
    }

    public String getAd_status_bn() {
        return ad_status_bn;
    }

    public void setAd_status_bn(String ad_status_bn) {
        this.ad_status_bn = ad_status_bn;
    }

    public String getExit_tips_msg() {
        return exit_tips_msg;
    }

    public void setExit_tips_msg(String exit_tips_msg) {
        this.exit_tips_msg = exit_tips_msg;
    }

    public String getExit_coin_des() {
        return exit_coin_des;
    }

    public void setExit_coin_des(String exit_coin_des) {
        this.exit_coin_des = exit_coin_des;
    }

    public String getDelaysubmitsec() {
        return delaysubmitsec;
    }

    public void setDelaysubmitsec(String delaysubmitsec) {
        this.delaysubmitsec = delaysubmitsec;
    }

    public String getTimelysubmitkeys() {
        return timelysubmitkeys;
    }

    public void setTimelysubmitkeys(String timelysubmitkeys) {
        this.timelysubmitkeys = timelysubmitkeys;
    }

    public String getCut_award() {
        return cut_award;
    }

    public void setCut_award(String cut_award) {
        this.cut_award = cut_award;
    }

    public String getCut_time() {
        return cut_time;
    }

    public void setCut_time(String cut_time) {
        this.cut_time = cut_time;
    }

    public String getCut_nullify() {
        return cut_nullify;
    }

    public void setCut_nullify(String cut_nullify) {
        this.cut_nullify = cut_nullify;
    }


    /**
     * Fly-in accessors. getFly_area_y comes before getFly_area_h, which has no effect because each
     * pair touches only its own field.
     */
    public String getFly_img() {
        return fly_img;
    }

    public void setFly_img(String fly_img) {
        this.fly_img = fly_img;
    }

    public String getFly_img_w() {
        return fly_img_w;
    }

    public void setFly_img_w(String fly_img_w) {
        this.fly_img_w = fly_img_w;
    }

    public String getFly_area_y() {
        return fly_area_y;
    }

    public void setFly_area_y(String fly_area_y) {
        this.fly_area_y = fly_area_y;
    }

    public String getFly_area_h() {
        return fly_area_h;
    }

    public void setFly_area_h(String fly_area_h) {
        this.fly_area_h = fly_area_h;
    }

    public String getFly_time() {
        return fly_time;
    }

    public void setFly_time(String fly_time) {
        this.fly_time = fly_time;
    }

    /**
     * msg has no length or content rule; null means it was never set.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
