/*
 * Holds the detail of one advertised task as a tree of getter/setter beans: fields for the ad
 * itself, task groups in adtasks, binding and extra-reward data in hbinfo, leaderboards in lblist,
 * and several title/message pairs. No method computes anything. Each getter returns the field as
 * last set; int fields read 0 and object fields null until set, except glstatus, which starts at
 * -1. The nested types are non-static inner classes, so each instance belongs to an enclosing
 * object, and code that builds one directly must write outer.new Adtasks() or similar.
 */
package com.lz.quwan.bean;

import java.util.List;

public class CPLAdDetail {

    /**
     * Accessors for the fields from adid to hbinfo sit near the end of the class, after those of
     * fields declared further down.
     */
    private int adid;
    private String adname;
    private String imgurl;
    private String appsize;
    private String displayeggs;//显示蛋币
    private int isbind;//是否绑定 0： 未绑定微信  1： 已经绑定微信
    private String taskmsg;//任务提示语，每日最多只能完成一个
    /**
     * Because the documented values are 1 and 2, an unset field reads 0 and matches neither.
     */
    private int isinstall;//1：未安装应用  2：已安装应用
    private int isaward;//0不能领取  1能领取
    /**
     * Null until set; an empty list and a missing one are distinct states that callers must each
     * handle.
     */
    private List<String> taskstrlist;//h5链接信息
    private int cpllboard;//1：显示  0：隐藏
    /**
     * Each entry is one leaderboard. The entries keep the order in which the list was set.
     */
    private List<LbListBean> lblist;
    private ExpclickBean expclick;
    /**
     * Kept as a String, so no time parsing or comparison happens here.
     */
    private String stoptime;
    private HBInfoBean hbinfo;

    /**
     * The accessors appear before the uplaymsg declaration, which Java allows for fields.
     */
    public String getUplaymsg() {
        return uplaymsg;
    }

    public void setUplaymsg(String uplaymsg) {
        this.uplaymsg = uplaymsg;
    }

    private String uplaymsg;//上分提醒文案

    /**
     * Each Adtasks entry groups one tab's steps. The list is null until set, so iterate only after
     * a null check.
     */
    private List<Adtasks> adtasks;

    public List<Adtasks> getAdtasks() {
        return adtasks;
    }

    public void setAdtasks(List<Adtasks> adtasks) {
        this.adtasks = adtasks;
    }

    /**
     * Starting at -1 distinguishes "never set" from 0 as long as the source omits the field. Any
     * setter call, including one passing 0, overwrites it.
     */
    private int glstatus = -1;

    public int getGlstatus() {
        return glstatus;
    }

    public void setGlstatus(int glstatus) {
        this.glstatus = glstatus;
    }

    private String gllist;

    public String getGllist() {
        return gllist;
    }

    public void setGllist(String gllist) {
        this.gllist = gllist;
    }

    private String tag;
    /**
     * pagename has no access modifier, so classes in com.lz.quwan.bean can read and write it
     * directly without the accessors.
     */
    String pagename;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    /**
     * Used together with uplaymsg: the flag says whether the reminder is shown, and uplaymsg holds
     * its text.
     */
    private int isustatus;//是否显示上分提醒功能 0:不显示 1:显示

    public int getIsustatus() {
        return isustatus;
    }

    public void setIsustatus(int isustatus) {
        this.isustatus = isustatus;
    }

    private String adusertitle;//广告声明文案

    public String getAdusertitle() {
        return adusertitle;
    }

    public void setAdusertitle(String adusertitle) {
        this.adusertitle = adusertitle;
    }

    private String othawardhtm;//其他应发奖励提示文案（h5地址）

    public String getOthawardhtm() {
        return othawardhtm;
    }

    public void setOthawardhtm(String othawardhtm) {
        this.othawardhtm = othawardhtm;
    }

    /**
     * Noyeggsmsg and LayerMsg have identical title/msg shapes but are separate types, so neither
     * can be assigned to the other's field.
     */
    private Noyeggsmsg noyeggsmsg;

    public Noyeggsmsg getNoyeggsmsg() {
        return noyeggsmsg;
    }

    public void setNoyeggsmsg(Noyeggsmsg noyeggsmsg) {
        this.noyeggsmsg = noyeggsmsg;
    }

    private LayerMsg layermsg;

    public LayerMsg getLayermsg() {
        return layermsg;
    }

    public void setLayermsg(LayerMsg layermsg) {
        this.layermsg = layermsg;
    }

    /**
     * Stored as a plain int, so values other than 0 and 1 pass through unchanged.
     */
    private int showtype;//游戏列表提示框（TaskLayer） 0:无需提示 1:需要提示

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    /**
     * Null until set, independent of showtype; the setter does not tie the two together.
     */
    private List<String> expstemps;//step信息，只在showtype==1时才显示

    public List<String> getExpstemps() {
        return expstemps;
    }

    public void setExpstemps(List<String> expstemps) {
        this.expstemps = expstemps;
    }

    private String alertmsg;//已上分金额不足提醒，为空时，没有问题

    public String getAlertmsg() {
        return alertmsg;
    }

    public void setAlertmsg(String alertmsg) {
        this.alertmsg = alertmsg;
    }

    public void setAdid(int adid){
        this.adid = adid;
    }
    public int getAdid(){
        return this.adid;
    }
    public void setAdname(String adname){
        this.adname = adname;
    }
    public String getAdname(){
        return this.adname;
    }
    public void setImgurl(String imgurl){
        this.imgurl = imgurl;
    }
    public String getImgurl(){
        return this.imgurl;
    }
    public void setAppsize(String appsize){
        this.appsize = appsize;
    }
    public String getAppsize(){
        return this.appsize;
    }
    public void setDisplayeggs(String displayeggs){
        this.displayeggs = displayeggs;
    }
    public String getDisplayeggs(){
        return this.displayeggs;
    }

    public void setIsbind(int isbind){
        this.isbind = isbind;
    }
    public int getIsbind(){
        return this.isbind;
    }

    public void setTaskmsg(String taskmsg){
        this.taskmsg = taskmsg;
    }
    public String getTaskmsg(){
        return this.taskmsg;
    }

    public int getIsinstall() {
        return isinstall;
    }

    public void setIsinstall(int isinstall) {
        this.isinstall = isinstall;
    }

    public int getIsaward() {
        return isaward;
    }

    public void setIsaward(int isaward) {
        this.isaward = isaward;
    }


    public List<String> getTaskstrlist() {
        return taskstrlist;
    }

    public void setTaskstrlist(List<String> taskstrlist) {
        this.taskstrlist = taskstrlist;
    }
    public int getCpllboard() {
        return cpllboard;
    }

    public List<LbListBean> getLblist() {
        return lblist;
    }

    public void setLblist(List<LbListBean> lblist) {
        this.lblist = lblist;
    }

    public void setCpllboard(int cpllboard) {
        this.cpllboard = cpllboard;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public HBInfoBean getHbinfo() {
        return hbinfo;
    }

    public void setHbinfo(HBInfoBean hbinfo) {
        this.hbinfo = hbinfo;
    }

    public ExpclickBean getExpclick() {
        return expclick;
    }

    public void setExpclick(ExpclickBean expclick) {
        this.expclick = expclick;
    }


    /**
     * One group of steps inside the ad. TabType says which kind of tab it is, and the steps are
     * AwardList beans. The list field shares the simple name AwardList with its element type,
     * which Java allows because field names and type names are resolved separately.
     */
    public class Adtasks{

        private int ID;
        private int AwardStatus;
        private String Name;
        /**
         * Null until set; it is a separate list from the top-level fields and is replaced whole by
         * setAwardList.
         */
        private List<AwardList> AwardList;

        private int IsTextView;
        private int TabType;//0：步骤  1：答题
        private String ShowInfo;

        public String getShowInfo() {
            return ShowInfo;
        }

        /**
         * These setters assign without this. because the lowercase parameter names do not shadow
         * the capitalised fields.
         */
        public void setShowInfo(String showInfo) {
            ShowInfo = showInfo;
        }

        public int getTabType() {
            return TabType;
        }

        public void setTabType(int tabType) {
            TabType = tabType;
        }
        public int getAwardStatus() {
            return AwardStatus;
        }

        public void setAwardStatus(int awardStatus) {
            AwardStatus = awardStatus;
        }

        public void setID(int ID){
            this.ID = ID;
        }
        public int getID(){
            return this.ID;
        }
        public void setName(String Name){
            this.Name = Name;
        }
        public String getName(){
            return this.Name;
        }
        public void setAwardList(List<AwardList> AwardList){
            this.AwardList = AwardList;
        }
        public List<AwardList> getAwardList(){
            return this.AwardList;
        }
        public void setIsTextView(int IsTextView){
            this.IsTextView = IsTextView;
        }
        public int getIsTextView(){
            return this.IsTextView;
        }
    }

    /**
     * Non-static inner class that itself contains the inner classes TqTypeBean and WxfcInfo.
     * Creating either of those requires an HBInfoBean instance, which in turn requires a
     * CPLAdDetail.
     */
    public class HBInfoBean {
        private int isbindphone; //是否绑定手机 0 - 没绑定 1 - 已绑定
        private int isbindwx; //是否绑定微信 0 - 没绑定 1 - 已绑定
        /**
         * A double cannot hold decimal amounts such as 0.1 exactly, so formatting for display
         * should round.
         */
        private double tqyeggs; //圈子任务额外奖励
        private List<TqTypeBean> tqtypelist;
        private WxfcInfo wxfcinfo;

        public List<TqTypeBean> getTqtypelist() {
            return tqtypelist;
        }

        public void setTqtypelist(List<TqTypeBean> tqtypelist) {
            this.tqtypelist = tqtypelist;
        }

        public int getIsbindphone() {
            return isbindphone;
        }

        public void setIsbindphone(int isbindphone) {
            this.isbindphone = isbindphone;
        }

        public int getIsbindwx() {
            return isbindwx;
        }

        public void setIsbindwx(int isbindwx) {
            this.isbindwx = isbindwx;
        }

        public double getTqyeggs() {
            return tqyeggs;
        }

        public void setTqyeggs(double tqyeggs) {
            this.tqyeggs = tqyeggs;
        }

        public WxfcInfo getWxfcinfo() {
            return wxfcinfo;
        }

        public void setWxfcinfo(WxfcInfo wxfcinfo) {
            this.wxfcinfo = wxfcinfo;
        }

        /**
         * One entry of tqtypelist: an int code paired with a display name and button text.
         */
        public class TqTypeBean{

            private int TqType;
            private String TypeName;
            private String TypeBtnName;

            /**
             * The explicit no-arg constructor does nothing. Because this is a non-static inner
             * class, it can still only be invoked through an HBInfoBean instance.
             */
            public TqTypeBean() {

            }

            public int getTqType() {
                return TqType;
            }

            public void setTqType(int tqType) {
                TqType = tqType;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public String getTypeBtnName() {
                return TypeBtnName;
            }

            public void setTypeBtnName(String typeBtnName) {
                TypeBtnName = typeBtnName;
            }
        }
        /**
         * Flat holder of strings and ints for the follow-account flow. Each field is independent,
         * and nothing checks that the ones gztype selects are filled in.
         */
        public class WxfcInfo {

            private int gzcomtype; //关注公众号奖励类型 0 - 蛋币, 1 - 绑定钱包返回误差不做现金发红包
            private int gztype; //引导关注公众号类型 0 - 老版本显示, 1 - 绑定引导显示, 2 - 完成顺序显示
            private String lcimg; //流程图文件名 根据gztype显示
            /**
             * An unset height or width reads 0, so any ratio built from lcimgw and lcimgh must
             * guard against division by zero.
             */
            private int lcimgh; //原始图片高度
            private int lcimgw; //原始图片宽度
            private String wxnickname; //wx昵称
            private String wxheadurl; //3:微信昵称icon
            private String wxnicknameuni; //3:微信昵称unicode
            private String title3; //v3：微信昵称主题
            private String gzimg; //微信公众号二维码文件名，带文件后缀
            private String title1; //v3：绑定引导标题1
            private String title2; //v3：绑定引导标题2
            private String wxname; //微信公众号名称 显示固定“微信公众号：”
            private String con1; //绿条内的文案

            private String phone; //绿条上的手机号
            private String con2; //绿条下的文案

            public String getTitle3() {
                return title3;
            }

            public void setTitle3(String title3) {
                this.title3 = title3;
            }

            public String getGzimg() {
                return gzimg;
            }

            public void setGzimg(String gzimg) {
                this.gzimg = gzimg;
            }

            public String getTitle1() {
                return title1;
            }

            public void setTitle1(String title1) {
                this.title1 = title1;
            }

            public String getTitle2() {
                return title2;
            }

            public void setTitle2(String title2) {
                this.title2 = title2;
            }

            public String getWxname() {
                return wxname;
            }

            public void setWxname(String wxname) {
                this.wxname = wxname;
            }

            public String getCon1() {
                return con1;
            }

            public void setCon1(String con1) {
                this.con1 = con1;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCon2() {
                return con2;
            }

            public void setCon2(String con2) {
                this.con2 = con2;
            }


            public int getLcimgh() {
                return lcimgh;
            }

            public void setLcimgh(int lcimgh) {
                this.lcimgh = lcimgh;
            }

            public int getGztype() {
                return gztype;
            }

            public void setGztype(int gztype) {
                this.gztype = gztype;
            }

            public String getWxheadurl() {
                return wxheadurl;
            }

            public void setWxheadurl(String wxheadurl) {
                this.wxheadurl = wxheadurl;
            }

            public String getWxnickname() {
                return wxnickname;
            }

            public void setWxnickname(String wxnickname) {
                this.wxnickname = wxnickname;
            }

            public String getWxnicknameuni() {
                return wxnicknameuni;
            }

            public void setWxnicknameuni(String wxnicknameuni) {
                this.wxnicknameuni = wxnicknameuni;
            }

            public int getGzcomtype() {
                return gzcomtype;
            }

            public void setGzcomtype(int gzcomtype) {
                this.gzcomtype = gzcomtype;
            }

            public int getLcimgw() {
                return lcimgw;
            }

            public void setLcimgw(int lcimgw) {
                this.lcimgw = lcimgw;
            }

            public String getLcimg() {
                return lcimg;
            }

            public void setLcimg(String lcimg) {
                this.lcimg = lcimg;
            }

        }
    }
    /**
     * A title and message pair. Both strings are null until set.
     */
    public class LayerMsg{
        private String title;
        private String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    public class Noyeggsmsg{
        private String title;
        private String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    /**
     * Wraps a binding flag and a ClickBean. The sample in the comment shows rg_click can be null.
     */
    public class ExpclickBean{

        /**
         * iskqbind : 0
         * rg_click : null
         */

        private int iskqbind; //是否绑定看头条
        /**
         * May be null, as the sample above shows, so check it before reading its members.
         */
        private ClickBean rg_click;

        public ClickBean getRg_click() {
            return rg_click;
        }

        public void setRg_click(ClickBean rg_click) {
            this.rg_click = rg_click;
        }

        public int getIskqbind() {
            return iskqbind;
        }

        public void setIskqbind(int iskqbind) {
            this.iskqbind = iskqbind;
        }
    }
    /**
     * One leaderboard: LBShowMsg is its message, PlayLevelName its name and LeaderBoardList its
     * ranked entries. The list is null until set.
     */
    public class LbListBean{


        /**
         * LBShowMsg : 非乐区没有排行榜单哦
         * PlayLevelName : 沃土玩家榜
         */

        private String LBShowMsg;
        private String PlayLevelName;
        private List<LeaderBoardListBean> LeaderBoardList;

        public String getLBShowMsg() {
            return LBShowMsg;
        }

        public void setLBShowMsg(String LBShowMsg) {
            this.LBShowMsg = LBShowMsg;
        }

        public String getPlayLevelName() {
            return PlayLevelName;
        }

        public void setPlayLevelName(String PlayLevelName) {
            this.PlayLevelName = PlayLevelName;
        }

        public List<LeaderBoardListBean> getLeaderBoardList() {
            return LeaderBoardList;
        }

        public void setLeaderBoardList(List<LeaderBoardListBean> LeaderBoardList) {
            this.LeaderBoardList = LeaderBoardList;
        }

        /**
         * One ranked player entry. The entry holds three strings and no numeric fields.
         */
        public class LeaderBoardListBean {
            /**
             * playlevel : VIP9棒槌状元
             */

            private String nickname;
            private String playlevel;
            /**
             * rank is a String, so sorting entries by it compares text: "10" comes before "9".
             */
            private String rank; //排行榜排名
            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPlaylevel() {
                return playlevel;
            }

            public void setPlaylevel(String playlevel) {
                this.playlevel = playlevel;
            }
        }
    }
}
