/*
 * Collects product list query parameters on top of BaseRequest: paging, organisation, taste,
 * scenario, price and people ranges, sort type, activity, a flag and a subtype. All of them except
 * subtype are Strings that start as null, so each unset filter stays null. clear() puts every
 * field declared here back to its starting value, which lets one request object be reused between
 * searches. Callers fill it with the setters before sending it.
 */
package com.zaltadex.shop.home.model;

import com.zaltadex.shop.main.model.BaseRequest;

import java.io.Serializable;

/**
 * 产品列表请求参数
 */
public class ProductListRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 8098308174363731115L;
    private String flag;
    /**
     * Page number and page size are Strings, so callers convert numbers before setting them.
     */
    private String querypage; // 当前页数
    private String pagecount; // 每页个数
    private String orgid; // 机构id
    private String taste; // 口味
    private String scenario; // 场景
    private String minprice;
    private String maxprice;
    private String minpeople;
    private String maxpeople;
    private String sorttype;
    private String activity;
    /**
     * Starts at 1 rather than Java's default 0; clear() restores this same value.
     */
    private int subtype=1;


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getQuerypage() {
        return querypage;
    }

    public void setQuerypage(String querypage) {
        this.querypage = querypage;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getMinpeople() {
        return minpeople;
    }

    public void setMinpeople(String minpeople) {
        this.minpeople = minpeople;
    }

    public String getMaxpeople() {
        return maxpeople;
    }

    public void setMaxpeople(String maxpeople) {
        this.maxpeople = maxpeople;
    }

    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    /**
     * Assigns only the fields declared in this class; anything held by BaseRequest is left as it
     * is.
     */
    public void clear() {
        flag = null;
        querypage = null;
        pagecount = null;
        orgid = null;
        taste = null;
        scenario = null;
        minprice = null;
        maxprice = null;
        minpeople = null;
        maxpeople = null;
        sorttype = null;
        activity = null;
        // Reset to 1, matching the initializer, so a cleared request reads the same as a newly
        // built one.
        subtype = 1;
    }
}
