package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * One entry in an order's status history. recid names the order record and operatetime records
 * when the state changed.
 */
public class OrderStatus implements Serializable {

	/**
	 * These repeat the OrderModel codes with a prefix. A change to a code must be made in both
	 * classes, or OrderModel.messageWithStatus will stop matching.
	 */
	public static final String ORDERSTATUS_ORDERD="01";
	public static final String ORDERSTATUS_FORPAYMENT="02";
	public static final String ORDERSTATUS_PAID="03";
	public static final String ORDERSTATUS_CONFIRMED="04";
	public static final String ORDERSTATUS_SHIPPING="05";
	public static final String ORDERSTATUS_HEADED="06";
	public static final String ORDERSTATUS_COMMENTED="07";
	public static final String ORDERSTATUS_CLOSED="08";
	public static final String ORDERSTATUS_COMPLETED="09";
	public static final String ORDERSTATUS_CANCELED="10";
	private String recid ;
	private String orderstatus;
	private String operatetime;
	/**
	 * statusflag is an opaque string and this class gives it no meaning.
	 */
	private String statusflag ;
	/**
	 * @return the orderstatus
	 */
	public String getOrderstatus() {
		return orderstatus;
	}
	/**
	 * @param orderstatus the orderstatus to set
	 */
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	/**
	 * @return the operatetime
	 */
	public String getOperatetime() {
		return operatetime;
	}
	/**
	 * @param operatetime the operatetime to set
	 */
	public void setOperatetime(String operatetime) {
		this.operatetime = operatetime;
	}
	/**
	 * @return the recid
	 */
	public String getRecid() {
		return recid;
	}
	/**
	 * @param recid the recid to set
	 */
	public void setRecid(String recid) {
		this.recid = recid;
	}
	/**
	 * @return the statusflag
	 */
	public String getStatusflag() {
		return statusflag;
	}
	/**
	 * @param statusflag the statusflag to set
	 */
	public void setStatusflag(String statusflag) {
		this.statusflag = statusflag;
	}
	private static final long serialVersionUID = -416687391087777634L;
	

}
