/*
 * The reply nests result_data.items under a result_price total, and each item is one order with
 * its mall flag, title, price and settlement time. Gson fills these fields from the JSON by field
 * name, and the getters only hand back what it set.
 */
package com.zenvator.bean;

import java.util.List;

/**
 * The income-detail reply for consume deposits (query_type 2), read by Gson.
 */
public class AllMoneyBean {
    /**
     * Stays 0.0 when the reply has no result_price, because Gson leaves absent fields at their
     * defaults.
     */
    private double result_price;
    private ResultDataBean result_data;

    public double getResult_price() {
        return result_price;
    }

    public ResultDataBean getResult_data() {
        return result_data;
    }

    public static class ResultDataBean {
        /**
         * Null, not an empty list, when the reply carries no items array.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * 0 for a Taobao order, any other value for Tmall.
             */
            private int mall;
            private String title;
            private double price;
            private String settlement_time;

            public int getMall() {
                return mall;
            }

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            public String getSettlement_time() {
                return settlement_time;
            }
        }
    }
}
