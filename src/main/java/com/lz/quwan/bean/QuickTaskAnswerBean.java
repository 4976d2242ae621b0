/*
 * Models a nested result: the outer object carries a status, a message and one DataBean, which in
 * turn holds text and int fields, an optional TaskMsg and a list of AdtasksBean, each of which
 * holds a list of AwardListBean. Data is reached by walking getters down this tree, and any level
 * can be null if it was never set, so readers must check each step. No class here computes or
 * validates anything.
 */
package com.lz.quwan.bean;

import java.util.List;

public class QuickTaskAnswerBean {

    private int status;
    /**
     * Null until setData runs; calling getData().getAdid() on a fresh instance throws
     * NullPointerException.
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
     * Static nested types, so a DataBean or its children can be built without an outer instance.
     */
    public static class DataBean {

        private String adid;
        /**
         * isbind and downtype are primitive ints and read 0 when unset, so an absent value and an
         * explicit 0 look the same.
         */
        private int isbind;
        private String auditmsg;
        private String showpic;
        private String subbtnmsg;
        private String htmlurl;
        private String showmsg;
        private String adname;
        private String imgurl;
        private int downtype;
        private String displayeggs;
        private String appsize;
        private String subtxtname;
        private String merid;
        /**
         * Optional sub-object; null unless setTaskmsg is called.
         */
        private TaskMsg taskmsg;
        /**
         * Null until set; the getter returns the list itself, so a caller that adds or removes
         * entries changes this object.
         */
        private List<AdtasksBean> adtasks;

        public String getMerid() {
            return merid;
        }

        public void setMerid(String merid) {
            this.merid = merid;
        }

        public String getSubtxtname() {
            return subtxtname;
        }

        public void setSubtxtname(String subtxtname) {
            this.subtxtname = subtxtname;
        }
        public String getHtmlurl() {
            return htmlurl;
        }

        public void setHtmlurl(String htmlurl) {
            this.htmlurl = htmlurl;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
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

        public int getIsbind() {
            return isbind;
        }

        public void setIsbind(int isbind) {
            this.isbind = isbind;
        }

        public TaskMsg getTaskmsg() {
            return taskmsg;
        }

        public void setTaskmsg(TaskMsg taskmsg) {
            this.taskmsg = taskmsg;
        }

        public String getAuditmsg() {
            return auditmsg;
        }

        public void setAuditmsg(String auditmsg) {
            this.auditmsg = auditmsg;
        }

        public String getShowpic() {
            return showpic;
        }

        public void setShowpic(String showpic) {
            this.showpic = showpic;
        }

        public String getSubbtnmsg() {
            return subbtnmsg;
        }

        public void setSubbtnmsg(String subbtnmsg) {
            this.subbtnmsg = subbtnmsg;
        }

        public int getDowntype() {
            return downtype;
        }

        public void setDowntype(int downtype) {
            this.downtype = downtype;
        }

        public String getShowmsg() {
            return showmsg;
        }

        public void setShowmsg(String showmsg) {
            this.showmsg = showmsg;
        }

        public List<AdtasksBean> getAdtasks() {
            return adtasks;
        }

        public void setAdtasks(List<AdtasksBean> adtasks) {
            this.adtasks = adtasks;
        }


        /**
         * Two text values only; carries no link back to the DataBean holding it.
         */
        public static class TaskMsg {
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
         * Field names keep their leading capital; reflection-based mapping by field name sees
         * Name, ID, IsTextView and AwardList as written, while the accessors use the usual get/set
         * form.
         */
        public static class AdtasksBean {

            private String Name;
            /**
             * ID and IsTextView are ints and default to 0.
             */
            private int ID;
            private int IsTextView;
            /**
             * Null until setAwardList runs; holds the caller's list reference, not a copy.
             */
            private List<AwardListBean> AwardList;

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

            public int getIsTextView() {
                return IsTextView;
            }

            public void setIsTextView(int IsTextView) {
                this.IsTextView = IsTextView;
            }

            public List<AwardListBean> getAwardList() {
                return AwardList;
            }

            public void setAwardList(List<AwardListBean> AwardList) {
                this.AwardList = AwardList;
            }

            /**
             * One entry in an AdtasksBean's list; Status is an int code and StatusMsg its separate
             * text, and nothing here keeps the two consistent.
             */
            public static class AwardListBean {

                private String AwardEvent;
                /**
                 * Text, so totals across entries require parsing each value, and null entries must
                 * be handled.
                 */
                private String GoldEggs;
                private int Status;
                private String StatusMsg;

                public String getStatusMsg() {
                    return StatusMsg;
                }

                public void setStatusMsg(String StatusMsg) {
                    this.StatusMsg = StatusMsg;
                }

                /**
                 * Declared after some accessors; placement has no effect, and like the other ints
                 * it reads 0 when unset.
                 */
                private int SID;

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
            }
        }

        public static class AduserinfoBean {

            private int SType;
            private int IsCenter;
            private String ShowStr;

            public int getSType() {
                return SType;
            }

            public void setSType(int SType) {
                this.SType = SType;
            }

            public int getIsCenter() {
                return IsCenter;
            }

            public void setIsCenter(int IsCenter) {
                this.IsCenter = IsCenter;
            }

            public String getShowStr() {
                return ShowStr;
            }

            public void setShowStr(String ShowStr) {
                this.ShowStr = ShowStr;
            }
        }
    }
}
