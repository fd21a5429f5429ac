/*
 * Bundle of a valueId, comment content and four ints, fixed by the constructor. With no getters,
 * the fields can only be read reflectively, as by a JSON serializer.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class CommentData {
    public CommentData(int valueId, String content, int evaluation, int goods, int service, int logistics) {
        this.valueId = valueId;
        this.content = content;
        this.evaluation = evaluation;
        this.goods = goods;
        this.service = service;
        this.logistics = logistics;
    }

    private int valueId;
    private String content;
    private int evaluation;
    private int goods;
    private int service;
    private int logistics;

}
