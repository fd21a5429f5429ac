/*
 * One stored evaluation of an order as the evaluation query (262) returns it: the text, the overall
 * evaluation and the three star ratings for goods, service and logistics.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 评价信息
 */
public class EvaluationSelectResult {
    private String content;
    private int evaluation;
    private int goods;
    private int service;
    private int logistics;

    public String getContent() {
        return content;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public int getGoods() {
        return goods;
    }

    public int getService() {
        return service;
    }

    public int getLogistics() {
        return logistics;
    }
}
