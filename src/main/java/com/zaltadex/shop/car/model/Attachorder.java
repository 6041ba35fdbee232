package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * Extra items attached to an order. The counts are kept as strings, so callers must parse them and
 * handle null or non-numeric values themselves.
 */
public class Attachorder implements Serializable {

	
	private static final long serialVersionUID = -7899880633345281281L;
	private String candlecount;
	private String tablewarecount;
	/**
	 * Starts as false rather than null, but the setter accepts null, so readers should still guard
	 * against it.
	 */
	private Boolean isbirthdayhat=false;
	
	/**
	 * @return the candlecount
	 */
	public String getCandlecount() {
		return candlecount;
	}
	/**
	 * @param candlecount the candlecount to set
	 */
	public void setCandlecount(String candlecount) {
		this.candlecount = candlecount;
	}
	/**
	 * @return the tablewarecount
	 */
	public String getTablewarecount() {
		return tablewarecount;
	}
	/**
	 * @param tablewarecount the tablewarecount to set
	 */
	public void setTablewarecount(String tablewarecount) {
		this.tablewarecount = tablewarecount;
	}
	/**
	 * @return the isbirthdayhat
	 */
	public Boolean getIsbirthdayhat() {
		return isbirthdayhat;
	}
	/**
	 * @param isbirthdayhat the isbirthdayhat to set
	 */
	public void setIsbirthdayhat(Boolean isbirthdayhat) {
		this.isbirthdayhat = isbirthdayhat;
	}	
}
