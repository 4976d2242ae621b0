/*
 * Holds one task-detail result as a tree of mutable data holders. The outer object carries an int
 * status, a text msg and a DataBean. DataBean branches into nested holders for download info, two
 * prompt groups, ad info, user-info rows, award tasks with their awards, bonus groups and header
 * tags. No method computes anything: each getter returns the stored reference and each setter
 * replaces it, with no copying, checking or conversion. Nothing is set at construction, so object
 * and list fields start null and int fields start at 0 until a setter runs, and any reader walking
 * the tree has to null-check each level.
 */
package com.lz.quwan.bean;

import java.util.List;

public class TaskDetailBean {

    /**
     * Primitive int, so an instance whose setStatus was never called reads 0, which cannot be told
     * apart from an explicit 0.
     */
    private int status;
    /**
     * Stays null until setData runs, so a chain such as getData().getAdinfo().getAdname() throws
     * NullPointerException if any link on the way was never set.
     */
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload holder whose fields are independent references: no field is derived from another, no
     * setter touches more than its own field, and setters may run in any order.
     */
    public static class DataBean {

        private DownfcinfoBean downfcinfo;
        private SmrzfcBean smrzfc;
        /**
         * wxdcmsg and alertinfo are plain text kept exactly as set; nothing here trims, formats or
         * null-checks them.
         */
        private String wxdcmsg;
        /**
         * Reuses the nested LayerMsg type declared in CPLAdDetail rather than a type declared
         * here, so changing that class changes the shape of this field too.
         */
        private CPLAdDetail.LayerMsg layermsg;
        private AdinfoBean adinfo;
        private AduserinfoBean aduserinfo;
        private AwardinfoBean awardinfo;
        private String alertinfo;
        private NoyeggsmsgBean noyeggsmsg;
        /**
         * An int with default 0; its accessors keep the leading capital and underscore as
         * getS_LimitStatus and setS_LimitStatus, with the setter parameter spelled s_LimitStatus.
         */
        private int S_LimitStatus;
        private WxbindfcBean wxbindfc;

        // 标签
        private List<HeadTagBean> headtag;

        /**
         * The headtag list is reached only through getHeadtaginfo and setHeadtaginfo; no accessor
         * uses the field's own name, so under JavaBeans naming the property is headtaginfo while
         * the field is headtag.
         */
        public List<HeadTagBean> getHeadtaginfo() {
            return headtag;
        }

        /**
         * Stores the caller's list itself, not a copy, so later adds or removes on that list show
         * up through getHeadtaginfo; passing null leaves the field null.
         */
        public void setHeadtaginfo(List<HeadTagBean> headTag) {
            this.headtag = headTag;
        }

        public DownfcinfoBean getDownfcinfo() {
            return downfcinfo;
        }

        public void setDownfcinfo(DownfcinfoBean downfcinfo) {
            this.downfcinfo = downfcinfo;
        }

        public SmrzfcBean getSmrzfc() {
            return smrzfc;
        }

        public void setSmrzfc(SmrzfcBean smrzfc) {
            this.smrzfc = smrzfc;
        }

        public String getWxdcmsg() {
            return wxdcmsg;
        }

        public void setWxdcmsg(String wxdcmsg) {
            this.wxdcmsg = wxdcmsg;
        }

        public CPLAdDetail.LayerMsg getLayermsg() {
            return layermsg;
        }

        public void setLayermsg(CPLAdDetail.LayerMsg layermsg) {
            this.layermsg = layermsg;
        }

        public AdinfoBean getAdinfo() {
            return adinfo;
        }

        public void setAdinfo(AdinfoBean adinfo) {
            this.adinfo = adinfo;
        }

        public AduserinfoBean getAduserinfo() {
            return aduserinfo;
        }

        public void setAduserinfo(AduserinfoBean aduserinfo) {
            this.aduserinfo = aduserinfo;
        }

        public AwardinfoBean getAwardinfo() {
            return awardinfo;
        }

        public void setAwardinfo(AwardinfoBean awardinfo) {
            this.awardinfo = awardinfo;
        }

        public String getAlertinfo() {
            return alertinfo;
        }

        public void setAlertinfo(String alertinfo) {
            this.alertinfo = alertinfo;
        }

        public NoyeggsmsgBean getNoyeggsmsg() {
            return noyeggsmsg;
        }

        public void setNoyeggsmsg(NoyeggsmsgBean noyeggsmsg) {
            this.noyeggsmsg = noyeggsmsg;
        }

        public int getS_LimitStatus() {
            return S_LimitStatus;
        }

        public void setS_LimitStatus(int s_LimitStatus) {
            this.S_LimitStatus = s_LimitStatus;
        }

        public WxbindfcBean getWxbindfc() {
            return wxbindfc;
        }

        public void setWxbindfc(WxbindfcBean wxbindfc) {
            this.wxbindfc = wxbindfc;
        }

        /**
         * Title and message pair, both null until their setters run; it has no link to the other
         * holders in DataBean.
         */
        public static class NoyeggsmsgBean {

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
         * Pairs a text fcstatus with its own nested FcinfoBean, which is a different type from
         * SmrzfcBean.FcinfoBean despite the same simple name; one cannot be assigned to the other,
         * and code using both must qualify them.
         */
        public static class WxbindfcBean {

            /**
             * Kept as a String, unlike the int status fields elsewhere in this file; compare by
             * putting the literal first, as in literal.equals(fcstatus), so a never-set null
             * yields false instead of throwing.
             */
            private String fcstatus;
            private FcinfoBean fcinfo;

            public FcinfoBean getFcinfo() {
                return fcinfo;
            }

            public void setFcinfo(FcinfoBean fcinfo) {
                this.fcinfo = fcinfo;
            }

            public String getFcstatus() {
                return fcstatus;
            }

            public void setFcstatus(String fcstatus) {
                this.fcstatus = fcstatus;
            }

            /**
             * Carries the same title, msg, btn1 and btn2 text fields as SmrzfcBean.FcinfoBean,
             * plus isgoonclick.
             */
            public static class FcinfoBean {

                private String title;
                private String msg;
                private String btn1;
                private String btn2;
                /**
                 * Held as text, not a boolean, and nothing here interprets it, so any caller
                 * treating it as a flag has to decide for itself what null or unexpected text
                 * means.
                 */
                private String isgoonclick;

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

                public String getBtn1() {
                    return btn1;
                }

                public void setBtn1(String btn1) {
                    this.btn1 = btn1;
                }

                public String getBtn2() {
                    return btn2;
                }

                public void setBtn2(String btn2) {
                    this.btn2 = btn2;
                }

                public String getIsgoonclick() {
                    return isgoonclick;
                }

                public void setIsgoonclick(String isgoonclick) {
                    this.isgoonclick = isgoonclick;
                }
            }
        }

        /**
         * Has the same fcstatus and fcinfo pair as WxbindfcBean plus a clickevent string; its
         * FcinfoBean lacks the isgoonclick field.
         */
        public static class SmrzfcBean {

            private String fcstatus;
            /**
             * Here clickevent is a String, whereas HeadTagBean.clickevent is a ClickBean, so the
             * same name carries different types in different holders and cannot be copied across
             * directly.
             */
            private String clickevent;
            private FcinfoBean fcinfo;

            public FcinfoBean getFcinfo() {
                return fcinfo;
            }

            public void setFcinfo(FcinfoBean fcinfo) {
                this.fcinfo = fcinfo;
            }

            public String getFcstatus() {
                return fcstatus;
            }

            public void setFcstatus(String fcstatus) {
                this.fcstatus = fcstatus;
            }

            public String getClickevent() {
                return clickevent;
            }

            public void setClickevent(String clickevent) {
                this.clickevent = clickevent;
            }

            /**
             * Four text fields, each null until set; declared separately from
             * WxbindfcBean.FcinfoBean, so adding a field to one does not add it to the other.
             */
            public static class FcinfoBean {

                private String title;
                private String msg;
                private String btn1;
                private String btn2;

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

                public String getBtn1() {
                    return btn1;
                }

                public void setBtn1(String btn1) {
                    this.btn1 = btn1;
                }

                public String getBtn2() {
                    return btn2;
                }

                public void setBtn2(String btn2) {
                    this.btn2 = btn2;
                }
            }
        }

        /**
         * Mixes three text fields, the int iskqdownfc and two small link holders; the two holder
         * fields stay null until set.
         */
        public static class DownfcinfoBean {

            private String adname;
            private String developers;
            private String appversion;
            /**
             * An int, so a value never set reads 0, the same as an explicit 0.
             */
            private int iskqdownfc;
            private YyxqhtmlBean yyxqhtml;
            private YsxyhtmlBean ysxyhtml;

            /**
             * The accessors for ysxyhtml and yyxqhtml are declared before those of the text
             * fields; declaration order has no effect on behaviour.
             */
            public YsxyhtmlBean getYsxyhtml() {
                return ysxyhtml;
            }

            public void setYsxyhtml(YsxyhtmlBean ysxyhtml) {
                this.ysxyhtml = ysxyhtml;
            }

            public YyxqhtmlBean getYyxqhtml() {
                return yyxqhtml;
            }

            public void setYyxqhtml(YyxqhtmlBean yyxqhtml) {
                this.yyxqhtml = yyxqhtml;
            }

            public String getAdname() {
                return adname;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public String getAppversion() {
                return appversion;
            }

            public void setAppversion(String appversion) {
                this.appversion = appversion;
            }

            public String getDevelopers() {
                return developers;
            }

            public void setDevelopers(String developers) {
                this.developers = developers;
            }

            public int getIskqdownfc() {
                return iskqdownfc;
            }

            public void setIskqdownfc(int iskqdownfc) {
                this.iskqdownfc = iskqdownfc;
            }

            /**
             * YsxyhtmlBean and YyxqhtmlBean have identical title and clickevent text fields but
             * are separate types, so a value of one cannot be passed where the other is expected.
             */
            public static class YsxyhtmlBean {
                private String title;
                private String clickevent;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getClickevent() {
                    return clickevent;
                }

                public void setClickevent(String clickevent) {
                    this.clickevent = clickevent;
                }
            }

            public static class YyxqhtmlBean {
                private String title;
                private String clickevent;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getClickevent() {
                    return clickevent;
                }

                public void setClickevent(String clickevent) {
                    this.clickevent = clickevent;
                }
            }
        }

        /**
         * Here adid is an int, while TaskItemBean and TaskUploadInfoBean hold adid as a String, so
         * matching the same ad across them needs conversion. For example, String.valueOf(123)
         * gives "123", and Integer.parseInt("123") gives 123 but throws NumberFormatException on
         * null or non-digit text.
         */
        public static class AdinfoBean {

            private int adid;
            private String adname;
            private String tag;
            private String imgurl;
            /**
             * appsize, displayeggs and stoptime are kept as text and nothing parses them here, so
             * any numeric or time use must parse them and handle null or malformed values.
             */
            private String appsize;
            private String displayeggs;
            private int isinstall;
            private String pagename;
            private String stoptime;
            /**
             * glstatus, isinstall, isbind, isustatus and isaward are ints defaulting to 0, so an
             * unset value reads as 0.
             */
            private int glstatus;
            /**
             * A single String, not a List; any splitting into entries is left to whoever reads it.
             */
            private String gllist;
            private int isbind;
            private int isustatus;
            private int isaward;
            private String wxlqcon;

            public String getWxlqcon() {
                return wxlqcon;
            }

            public void setWxlqcon(String wxlqcon) {
                this.wxlqcon = wxlqcon;
            }

            public int getAdid() {
                return adid;
            }

            public void setAdid(int adid) {
                this.adid = adid;
            }

            public String getAdname() {
                return adname;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getAppsize() {
                return appsize;
            }

            public void setAppsize(String appsize) {
                this.appsize = appsize;
            }

            public String getDisplayeggs() {
                return displayeggs;
            }

            public void setDisplayeggs(String displayeggs) {
                this.displayeggs = displayeggs;
            }

            public int getIsinstall() {
                return isinstall;
            }

            public void setIsinstall(int isinstall) {
                this.isinstall = isinstall;
            }

            public String getPagename() {
                return pagename;
            }

            public void setPagename(String pagename) {
                this.pagename = pagename;
            }

            public String getStoptime() {
                return stoptime;
            }

            public void setStoptime(String stoptime) {
                this.stoptime = stoptime;
            }

            public int getGlstatus() {
                return glstatus;
            }

            public void setGlstatus(int glstatus) {
                this.glstatus = glstatus;
            }

            public String getGllist() {
                return gllist;
            }

            public void setGllist(String gllist) {
                this.gllist = gllist;
            }

            public int getIsbind() {
                return isbind;
            }

            public void setIsbind(int isbind) {
                this.isbind = isbind;
            }

            public int getIsustatus() {
                return isustatus;
            }

            public void setIsustatus(int isustatus) {
                this.isustatus = isustatus;
            }

            public int getIsaward() {
                return isaward;
            }

            public void setIsaward(int isaward) {
                this.isaward = isaward;
            }
        }

        /**
         * A title plus a list of ListBean rows; the list is stored by reference, keeps the order
         * it was given and is null until setList runs.
         */
        public static class AduserinfoBean {

            private String adusertitle;
            private List<ListBean> list;

            public String getAdusertitle() {
                return adusertitle;
            }

            public void setAdusertitle(String adusertitle) {
                this.adusertitle = adusertitle;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Fields start with capitals (SType, IsCenter, ShowStr), while the setters take
             * lower-case parameters such as sType; because the names differ in case, the parameter
             * does not shadow the field.
             */
            public static class ListBean {

                private int SType;
                private int IsCenter;
                private String ShowStr;

                public int getSType() {
                    return SType;
                }

                public void setSType(int sType) {
                    this.SType = sType;
                }

                public int getIsCenter() {
                    return IsCenter;
                }

                public void setIsCenter(int isCenter) {
                    this.IsCenter = isCenter;
                }

                public String getShowStr() {
                    return ShowStr;
                }

                public void setShowStr(String showStr) {
                    this.ShowStr = showStr;
                }
            }
        }

        /**
         * Holds two independent lists, adtasks and bouns, each null until set; a null list and an
         * empty list are different states, so loops over either need a null check first.
         */
        public static class AwardinfoBean {
            private List<AdtasksBean> adtasks;
            private List<BounsBean> bouns;

            public List<AdtasksBean> getAdtasks() {
                return adtasks;
            }

            public void setAdtasks(List<AdtasksBean> adtasks) {
                this.adtasks = adtasks;
            }

            public List<BounsBean> getBouns() {
                return bouns;
            }

            public void setBouns(List<BounsBean> bouns) {
                this.bouns = bouns;
            }

            /**
             * Fields are capitalised and each setter's parameter has exactly the field's name, so
             * the this. prefix is what makes each assignment reach the field; without it the
             * parameter would be assigned to itself and the field left unchanged.
             */
            public static class AdtasksBean {

                private String FdInfo;
                private int ID;
                private String Name;
                private String ShowInfo;
                private int TabType;
                private int AwardStatus;
                /**
                 * Each task owns its own nested list of AwardListBean entries, stored by reference
                 * and null until setAwardList runs.
                 */
                private List<AwardListBean> AwardList;

                public String getFdInfo() {
                    return FdInfo;
                }

                public void setFdInfo(String FdInfo) {
                    this.FdInfo = FdInfo;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getShowInfo() {
                    return ShowInfo;
                }

                public void setShowInfo(String ShowInfo) {
                    this.ShowInfo = ShowInfo;
                }

                public int getTabType() {
                    return TabType;
                }

                public void setTabType(int TabType) {
                    this.TabType = TabType;
                }

                public int getAwardStatus() {
                    return AwardStatus;
                }

                public void setAwardStatus(int AwardStatus) {
                    this.AwardStatus = AwardStatus;
                }

                public List<AwardListBean> getAwardList() {
                    return AwardList;
                }

                public void setAwardList(List<AwardListBean> AwardList) {
                    this.AwardList = AwardList;
                }

                /**
                 * The VipClick, VipLevel and VipGoldEggs setters assign without this. because
                 * their lower-case parameters do not shadow the capitalised fields. Renaming a
                 * parameter to match its field would turn that line into a self-assignment that
                 * leaves the field unchanged.
                 */
                public static class AwardListBean {
                    private int SID;
                    private String AwardEvent;
                    /**
                     * GoldEggs and VipGoldEggs are Strings, so adding two of them concatenates:
                     * "5" + "3" gives "53", not 8. Parse them first, and handle null, before any
                     * arithmetic.
                     */
                    private String GoldEggs;
                    /**
                     * Status and IsWxhb are ints defaulting to 0, while StatusMsg is separate
                     * text; nothing here keeps the two status fields consistent with each other.
                     */
                    private int Status;
                    private String StatusMsg;
                    private int IsWxhb;
                    private String VipLevel;
                    private String VipClick;
                    private String VipGoldEggs;

                    public String getVipClick() {
                        return VipClick;
                    }

                    public void setVipClick(String vipClick) {
                        VipClick = vipClick;
                    }

                    public String getVipLevel() {
                        return VipLevel;
                    }

                    public void setVipLevel(String vipLevel) {
                        VipLevel = vipLevel;
                    }

                    public String getVipGoldEggs() {
                        return VipGoldEggs;
                    }

                    public void setVipGoldEggs(String vipGoldEggs) {
                        VipGoldEggs = vipGoldEggs;
                    }

                    public int getSID() {
                        return SID;
                    }

                    public void setSID(int SID) {
                        this.SID = SID;
                    }

                    public String getAwardEvent() {
                        return AwardEvent;
                    }

                    public void setAwardEvent(String AwardEvent) {
                        this.AwardEvent = AwardEvent;
                    }

                    public String getGoldEggs() {
                        return GoldEggs;
                    }

                    public void setGoldEggs(String GoldEggs) {
                        this.GoldEggs = GoldEggs;
                    }

                    public int getStatus() {
                        return Status;
                    }

                    public void setStatus(int Status) {
                        this.Status = Status;
                    }

                    public String getStatusMsg() {
                        return StatusMsg;
                    }

                    public void setStatusMsg(String StatusMsg) {
                        this.StatusMsg = StatusMsg;
                    }

                    public int getIsWxhb() {
                        return IsWxhb;
                    }

                    public void setIsWxhb(int IsWxhb) {
                        this.IsWxhb = IsWxhb;
                    }
                }
            }

            /**
             * Holds text id and title, two int fields (lbtype and islb, both defaulting to 0) and
             * a bonuslist; the id is a String here, so comparing it with an int id needs
             * conversion.
             */
            public static class BounsBean {

                private String id;
                private String title;
                private int lbtype;
                private int islb;
                private List<BonuslistBean> bonuslist;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getLbtype() {
                    return lbtype;
                }

                public void setLbtype(int lbtype) {
                    this.lbtype = lbtype;
                }

                public int getIslb() {
                    return islb;
                }

                public void setIslb(int islb) {
                    this.islb = islb;
                }

                public List<BonuslistBean> getBonuslist() {
                    return bonuslist;
                }

                public void setBonuslist(List<BonuslistBean> bonuslist) {
                    this.bonuslist = bonuslist;
                }

                /**
                 * Holds an int islist, a content string, and a listmc list whose element type is
                 * the nested ListMcDate declared in ItemTaskDetailBean; none of these is derived
                 * from the others.
                 */
                public static class BonuslistBean {

                    private int islist;
                    private String content;
                    private List<ItemTaskDetailBean.ListMcDate> listmc;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public int getIslist() {
                        return islist;
                    }

                    public void setIslist(int islist) {
                        this.islist = islist;
                    }

                    public List<ItemTaskDetailBean.ListMcDate> getListmc() {
                        return listmc;
                    }

                    public void setListmc(List<ItemTaskDetailBean.ListMcDate> listmc) {
                        this.listmc = listmc;
                    }
                }
            }
        }

        /**
         * Element type of DataBean's headtag list: a title string plus a ClickBean reference, both
         * null until set.
         */
        public static class HeadTagBean {

            private String title;
            private ClickBean clickevent;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public ClickBean getClickevent() {
                return clickevent;
            }

            public void setClickevent(ClickBean clickevent) {
                this.clickevent = clickevent;
            }
        }
    }
}
