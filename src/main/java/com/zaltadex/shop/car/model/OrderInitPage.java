package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * Data returned when an order page is opened. It carries whether the order is self-pickup and the
 * address to show.
 */
public class OrderInitPage  implements Serializable{
	/**
	 * This is a boxed Boolean, so it stays null until set, unlike the primitive flag of the same
	 * name in OrderModel.
	 */
	private Boolean isselfpickup;
	private Address adress;
	private static final long serialVersionUID = 6961676226463005876L;
	/**
	 * @return the isselfpickup
	 */
	public Boolean getIsselfpickup() {
		return isselfpickup;
	}
	/**
	 * @param isselfpickup the isselfpickup to set
	 */
	public void setIsselfpickup(Boolean isselfpickup) {
		this.isselfpickup = isselfpickup;
	}
	/**
	 * @return the adress
	 */
	public Address getAdress() {
		return adress;
	}
	/**
	 * @param adress the adress to set
	 */
	public void setAdress(Address adress) {
		this.adress = adress;
	}
	
	
}
