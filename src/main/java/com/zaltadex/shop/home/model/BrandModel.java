/*
 * Serializable record with five fields, each reachable through a plain getter and setter and no
 * other logic. The flag is a Boolean wrapper, so it reads as null until set, and unboxing it then
 * would throw.
 */
package com.zaltadex.shop.home.model;

import java.io.Serializable;

public class BrandModel implements Serializable {

    /**
     * A fixed serial version lets stored or passed serialized forms still load after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 6786255089385207289L;

    private String recid;
    private String picurl;
    private String stdname;
    private String ownorg;
    private Boolean isjoin;

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getStdname() {
        return stdname;
    }

    public void setStdname(String stdname) {
        this.stdname = stdname;
    }

    public String getOwnorg() {
        return ownorg;
    }

    public void setOwnorg(String ownorg) {
        this.ownorg = ownorg;
    }

    public Boolean getIsjoin() {
        return isjoin;
    }

    public void setIsjoin(Boolean isjoin) {
        this.isjoin = isjoin;
    }

}
