/*
 * Read-only Serializable holder with no setters or constructor, so its fields can only be filled
 * by reflection-based parsing. Being Serializable lets it be nested in HbAlipayBean.ItemBean and
 * passed inside an Intent.
 */
package com.lz.quwan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Claim answer of an Alipay red packet with the users who claimed it.
 */
public class AlipayLingQuDetailBean implements Serializable {

    private int status;
    private String money;
    private String totalcnt;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getTotalcnt() {
        return totalcnt;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Nested items must also be Serializable, or serializing the outer bean fails with
     * NotSerializableException.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The capitalised field names are kept as they stand; renaming one changes which key a
         * name-matching parser fills.
         */
        private String HEADURL;
        private String NICKNAME;
        private String GETTIME;
        private String HBMONEY;

        public String getHEADURL() {
            return HEADURL;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getGETTIME() {
            return GETTIME;
        }

        public String getHBMONEY() {
            return HBMONEY;
        }
    }
}
