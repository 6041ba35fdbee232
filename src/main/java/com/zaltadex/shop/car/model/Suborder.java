package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * One product line inside an order. Price and count are strings, so any total such as unitprice
 * times count must be parsed by the caller. For example, "12.50" and "2" give 25.00, and a null or
 * malformed value will fail to parse.
 */
public class Suborder implements Serializable {
	private String productid ;
	private String priceid ;
	private String unitprice ;
	/**
	 * productUrl is the only camelCase field. Its accessor names differ from the others, which
	 * matters to code that maps fields by name.
	 */
	private String productUrl;
	private String count ;
	private String size ;
	private String messure ;
	private String messurevalue ;
	private String productname ;
	/**
	 * These are boxed Booleans, so they stay null until set. Tests must use Boolean.TRUE.equals
	 * rather than unboxing, which would throw on null.
	 */
	private Boolean iscommentbtn;
	private Boolean ishadcommented;
	private String recid;
	/**
	 * subcartrecid links this line back to the cart entry, while recid is the line's own record
	 * id.
	 */
	private String subcartrecid;
	
	/**
	 * @return the subcartrecid
	 */
	public String getSubcartrecid() {
		return subcartrecid;
	}
	/**
	 * @param subcartrecid the subcartrecid to set
	 */
	public void setSubcartrecid(String subcartrecid) {
		this.subcartrecid = subcartrecid;
	}
	/**
	 * @return the productid
	 */
	public String getProductid() {
		return productid;
	}
	/**
	 * @param productid the productid to set
	 */
	public void setProductid(String productid) {
		this.productid = productid;
	}
	/**
	 * @return the priceid
	 */
	public String getPriceid() {
		return priceid;
	}
	/**
	 * @param priceid the priceid to set
	 */
	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}
	/**
	 * @return the unitprice
	 */
	public String getUnitprice() {
		return unitprice;
	}
	/**
	 * @param unitprice the unitprice to set
	 */
	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}
	/**
	 * @return the count
	 */
	public String getCount() {
		return count;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * @return the size
	 */
	public String getSize() {
		return size;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(String size) {
		this.size = size;
	}
	/**
	 * @return the messure
	 */
	public String getMessure() {
		return messure;
	}
	/**
	 * @param messure the messure to set
	 */
	public void setMessure(String messure) {
		this.messure = messure;
	}
	/**
	 * @return the messurevalue
	 */
	public String getMessurevalue() {
		return messurevalue;
	}
	/**
	 * @param messurevalue the messurevalue to set
	 */
	public void setMessurevalue(String messurevalue) {
		this.messurevalue = messurevalue;
	}
	/**
	 * @return the productname
	 */
	public String getProductname() {
		return productname;
	}
	/**
	 * @param productname the productname to set
	 */
	public void setProductname(String productname) {
		this.productname = productname;
	}
	
	public Boolean getIscommentbtn() {
		return iscommentbtn;
	}
	public void setIscommentbtn(Boolean iscommentbtn) {
		this.iscommentbtn = iscommentbtn;
	}
	public Boolean getIshadcommented() {
		return ishadcommented;
	}
	public void setIshadcommented(Boolean ishadcommented) {
		this.ishadcommented = ishadcommented;
	}
	
	public String getRecid() {
		return recid;
	}
	public void setRecid(String recid) {
		this.recid = recid;
	}

	public String getProductUrl() {
		return productUrl;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	private static final long serialVersionUID = 4300990699584101501L;
}
