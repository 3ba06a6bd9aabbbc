/*
 * Holds a response whose data part carries a single red-packet balance.
 */
package com.solroza.mbxh.bean;

import java.math.BigDecimal;

public class MeibiBean {
    private DataDTO data;

    public DataDTO getData() { return data; }
    public void setData(DataDTO data) { this.data = data; }

    public static class DataDTO {
        /**
         * BigDecimal keeps the amount exact; for example, 0.1 plus 0.2 gives 0.3, which double
         * arithmetic does not.
         */
        private BigDecimal redPacketBalance;

        public BigDecimal getRedPacketBalance() { return redPacketBalance; }
        public void setRedPacketBalance(BigDecimal redPacketBalance) { this.redPacketBalance = redPacketBalance; }
    }
}
