/*
 * Tracking of one shipment as the logistics query (305) returns it: the numeric status
 * (LogisticsActivity turns 0 to 7 into a label), the carrier name, the waybill number and the
 * tracking steps, each a bean with its text and time, newest first.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsResult {
    private int status;
    private String name;
    private String order;
    private List<bean> data;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public List<bean> getData() {
        return data;
    }

    /**
     * 物流节点
     */
    public static class bean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
