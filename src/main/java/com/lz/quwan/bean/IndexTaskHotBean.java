/*
 * Holds a block's icon, title and intro and two lists, adlist and userlist, where each user also
 * carries an adlist of a different type. The two AdlistBean classes differ: the outer one has
 * capitalised fields, while the one nested in UserlistBean has lower-case fields plus displayeggs.
 * needScrollToFirst is the only field with a setter.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * One block of the hot task tab: a task list (showtype 0) or a user list (showtype 1).
 */
public class IndexTaskHotBean {

    /**
     * Kept as a string, so comparisons against values such as "0" or "1" must be string
     * comparisons.
     */
    private String showtype;
    private String icon;
    private String title;
    private String intro;
    private List<AdlistBean> adlist;
    private List<UserlistBean> userlist;
    /**
     * Starts as false until set through setNeedScrollToFirst.
     */
    private boolean needScrollToFirst;

    public String getShowtype() {
        return showtype;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public boolean isNeedScrollToFirst() {
        return needScrollToFirst;
    }

    public void setNeedScrollToFirst(boolean needScrollToFirst) {
        this.needScrollToFirst = needScrollToFirst;
    }

    public static class AdlistBean {

        private String ADNAME;
        private String BIND;
        /**
         * CLICK is a plain string here, not a ClickBean object.
         */
        private String CLICK;
        private String IMGURL;
        private String TAG;

        public String getADNAME() {
            return ADNAME;
        }

        public String getBIND() {
            return BIND;
        }

        public String getCLICK() {
            return CLICK;
        }

        public String getIMGURL() {
            return IMGURL;
        }

        public String getTAG() {
            return TAG;
        }
    }

    public static class UserlistBean {

        private String headimg;
        private String nickname;
        private String zqmoney;
        private List<AdlistBean> adlist;

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getZqmoney() {
            return zqmoney;
        }

        public List<AdlistBean> getAdlist() {
            return adlist;
        }

        /**
         * Inside UserlistBean, this class shadows the outer IndexTaskHotBean.AdlistBean, so the
         * simple name AdlistBean there, as in getAdlist, refers to this type.
         */
        public static class AdlistBean {

            private String adname;
            private String click;
            private String imgurl;
            private String tag;
            private String displayeggs;

            public String getAdname() {
                return adname;
            }

            public String getClick() {
                return click;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTag() {
                return tag;
            }

            public String getDisplayeggs() {
                return displayeggs;
            }
        }
    }
}
