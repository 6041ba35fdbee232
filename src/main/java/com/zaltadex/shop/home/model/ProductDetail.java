/*
 * Adds detail fields to Product, including the price entries, labels, picture paths, a share
 * picture, score, comment count and collected flag. The inherited Product fields stay available,
 * so one object serves both list-style and detail views. The list setters store the given list
 * itself, so changes to it by the caller are seen here. Score, comment count and collected flag
 * are wrappers and stay null when unset, so any unboxing needs a null check first.
 */
package com.zaltadex.shop.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 产品实体类
 */
public class ProductDetail extends Product implements Serializable {

    private static final long serialVersionUID = 2354434582568028630L;
    private String sence; // 适合的使用场景
    private String taste; // 口味
    private String detail; // 详情介绍
    private String activitydesc; // 活动描述
    /**
     * Each entry is a Price record; the list is null until set.
     */
    private List<Price> lstprice; // 价格信息
    private List<String> lstlable; // 产品标签
    private List<String> lstpicurl;
    private String sharedpicurl; // 分享图片地址
    /**
     * A Double wrapper, so an absent score is null rather than 0.
     */
    private Double score;
    private Integer commentcount; // 评论数
    /**
     * Null until set, so it has three states: true, false and unknown.
     */
    private Boolean iscollect;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<Price> getLstprice() {
        return lstprice;
    }

    public void setLstprice(List<Price> lstprice) {
        this.lstprice = lstprice;
    }

    public List<String> getLstlable() {
        return lstlable;
    }

    public void setLstlable(List<String> lstlable) {
        this.lstlable = lstlable;
    }

    public List<String> getLstpicurl() {
        return lstpicurl;
    }

    public void setLstpicurl(List<String> lstpicurl) {
        this.lstpicurl = lstpicurl;
    }

    public String getActivitydesc() {
        return activitydesc;
    }

    public void setActivitydesc(String activitydesc) {
        this.activitydesc = activitydesc;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getSence() {
        return sence;
    }

    public void setSence(String sence) {
        this.sence = sence;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(Integer commentcount) {
        this.commentcount = commentcount;
    }

    public Boolean getIscollect() {
        return iscollect;
    }

    public void setIscollect(Boolean iscollect) {
        this.iscollect = iscollect;
    }

    public String getSharedpicurl() {
        return sharedpicurl;
    }

    public void setSharedpicurl(String sharedpicurl) {
        this.sharedpicurl = sharedpicurl;
    }

}
