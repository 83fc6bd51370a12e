/*
 * Carries one page of orders: a total count and the page's rows, each with trade number,
 * description, fee and creation time, all read through getters.
 */
package cn.aldevia.workgo.modules.mine.bean;

import java.util.List;

/**
 * One page of /fr/order/list.
 */
public class MyOrderBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String outTradeNo;
        private String body;
        /**
         * 分
         */
        private long totalFee;
        private String createTime;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getBody() {
            return body;
        }

        /**
         * Returned as stored; MyOrderAdapter divides it by 100.0, so 1999 is shown as ¥19.99.
         */
        public long getTotalFee() {
            return totalFee;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
