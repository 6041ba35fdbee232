/*
 * Serializable record of one price entry: an id, a price, a market price, a measure value and
 * minimum and maximum people counts. Every value is a String that stays null until set, so any
 * arithmetic or comparison requires the caller to parse it. The class has plain getters and
 * setters only.
 */
package com.zaltadex.shop.home.model;

import java.io.Serializable;

public class Price implements Serializable {

    private static final long serialVersionUID = -8106273829494424303L;

    private String recid;
    private String price;
    private String maxpeople;
    /**
     * Stored and read as a String, with no numeric check.
     */
    private String maketprice;
    private String measurevalue;
    private String minpeople;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaxpeople() {
        return maxpeople;
    }

    public void setMaxpeople(String maxpeople) {
        this.maxpeople = maxpeople;
    }

    public String getMaketprice() {
        return maketprice;
    }

    public void setMaketprice(String maketprice) {
        this.maketprice = maketprice;
    }

    public String getMeasurevalue() {
        return measurevalue;
    }

    public void setMeasurevalue(String measurevalue) {
        this.measurevalue = measurevalue;
    }

    public String getMinpeople() {
        return minpeople;
    }

    public void setMinpeople(String minpeople) {
        this.minpeople = minpeople;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

}
