/*
 * Holds a leaderboard's LBShowMsg and PlayLevelName strings, the ranked rows that
 * PaihangbangAdapter binds, and LbChildList entries with an int id, a title and a status. Field
 * names start with capitals, and LbChildListBean.status is the only value that can change after
 * filling.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * One leaderboard: its heading, ranks and periods.
 */
public class PaihangbangBean {

    private String LBShowMsg;
    private String PlayLevelName;
    private List<LeaderBoardListBean> LeaderBoardList;
    private List<LbChildListBean> LbChildList;

    public String getLBShowMsg() {
        return LBShowMsg;
    }

    public String getPlayLevelName() {
        return PlayLevelName;
    }

    public List<LeaderBoardListBean> getLeaderBoardList() {
        return LeaderBoardList;
    }

    public List<LbChildListBean> getLbChildList() {
        return LbChildList;
    }

    /**
     * rank, playlevel and nickname are strings that PaihangbangAdapter URL-decodes before showing.
     */
    public static class LeaderBoardListBean {

        private String nickname;
        private String playlevel;
        private String rank;

        public String getNickname() {
            return nickname;
        }

        public String getPlaylevel() {
            return playlevel;
        }

        public String getRank() {
            return rank;
        }
    }

    public static class LbChildListBean {

        private int id;
        private String title;
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in this class, so status is the one value that can be changed in code.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
