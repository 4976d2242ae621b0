/*
 * List of Alipay red packets plus a total_money string. Each item holds HEADURL and NICKNAME
 * values and two fields with setters, hasLingQu and an attached AlipayLingQuDetailBean.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Alipay red packet list.
 */
public class HbAlipayBean {

    private int status;
    private String total_money;
    private List<ItemBean> items;

    public int getStatus() {
        return status;
    }

    public String getTotal_money() {
        return total_money;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public static class ItemBean {

        private String HEADURL;
        private String NICKNAME;
        /**
         * Unlike the other fields, hasLingQu and alipayLingQuDetailBean have setters, so they can
         * change after the item is filled; hasLingQu starts as false.
         */
        private boolean hasLingQu;
        private AlipayLingQuDetailBean alipayLingQuDetailBean;

        public String getHEADURL() {
            return HEADURL;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public boolean isHasLingQu() {
            return hasLingQu;
        }

        public void setHasLingQu(boolean hasLingQu) {
            this.hasLingQu = hasLingQu;
        }

        public AlipayLingQuDetailBean getAlipayLingQuDetailBean() {
            return alipayLingQuDetailBean;
        }

        public void setAlipayLingQuDetailBean(AlipayLingQuDetailBean alipayLingQuDetailBean) {
            this.alipayLingQuDetailBean = alipayLingQuDetailBean;
        }
    }
}
