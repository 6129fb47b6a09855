/*
 * The outer shape matches the consume-deposit reply: a result_price total beside
 * result_data.items. Here each item carries two amounts, interest_price and total_interest_price,
 * with its settlement time. Any field missing from the JSON stays 0.0 or null, since Gson leaves
 * it unset.
 */
package com.zenvator.bean;

import java.util.List;

/**
 * The income-detail reply for earnings and the available balance (query_type 0, 1 and 3), read by
 * Gson.
 */
public class LeiJiDetailBean {
    private double result_price;
    private ResultDataBean result_data;

    public double getResult_price() {
        return result_price;
    }

    public ResultDataBean getResult_data() {
        return result_data;
    }

    public static class ResultDataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private double interest_price;
            private double total_interest_price;
            /**
             * Kept as the reply's text and not parsed into a date.
             */
            private String settlement_time;

            public double getInterest_price() {
                return interest_price;
            }

            public double getTotal_interest_price() {
                return total_interest_price;
            }

            public String getSettlement_time() {
                return settlement_time;
            }
        }
    }
}
