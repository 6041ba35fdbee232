package com.zaltadex.shop.car.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order with its state, delivery details, sub-orders and flags for which buttons to show.
 * Money and time values are strings, so callers must parse them.
 */
public class OrderModel implements Serializable {

	/**
	 * The state codes are two-digit strings from "01" to "10". They must stay in step with the
	 * ORDERSTATUS_ constants in OrderStatus, which repeat the same values.
	 */
	public static final String ORDERD="01";
	public static final String FORPAYMENT="02";
	public static final String PAID="03";
	public static final String CONFIRMED="04";
	public static final String SHIPPING="05";
	public static final String HEADED="06";
	public static final String COMMENTED="07";
	public static final String CLOSED="08";
	public static final String COMPLETED="09";
	public static final String CANCELED="10";
	private String shopid;
	private String freight;
	private String orderid;
	private String cartid;
	private String billcode ;
	private String purchaser;
	private String amount ; 
	private String ordertime ;
	private String orderstate ;
	private String payway ;
	private String consignee ;
	private String address ;
	private String phone ;
	private String orderdesc ;
	private String customdesc ;
	private Attachorder attachorder ;
	/**
	 * The list fields are stored and returned as given, so a caller may see null or an empty list.
	 */
	private List<OrderMessage> ordermessagelist;
	/**
	 * isselfpickup and isinvoice are primitives that default to false. The three button flags are
	 * boxed and default to null.
	 */
	private boolean isselfpickup ;
	private InvoiceModel invoice ;
	private String pickuptime ;
	/**
	 * The button flags are plain data holders. Nothing in this class derives them from orderstate.
	 */
	private Boolean iscancelbtn;
	private Boolean ispaybtn;
	private Boolean isconfirmshiped;
	private List<Suborder> listsuborder;
	private boolean isinvoice;
	
	/**
	 * @return the orderid
	 */
	public String getOrderid() {
		return orderid;
	}
	/**
	 * @param orderid the orderid to set
	 */
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	/**
	 * @return the billcode
	 */
	public String getBillcode() {
		return billcode;
	}
	/**
	 * @param billcode the billcode to set
	 */
	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
	/**
	 * @return the purchaser
	 */
	public String getPurchaser() {
		return purchaser;
	}
	/**
	 * @param purchaser the purchaser to set
	 */
	public void setPurchaser(String purchaser) {
		this.purchaser = purchaser;
	}
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * @return the ordertime
	 */
	public String getOrdertime() {
		return ordertime;
	}
	/**
	 * @param ordertime the ordertime to set
	 */
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	/**
	 * @return the orderstate
	 */
	public String getOrderstate() {
		return orderstate;
	}
	/**
	 * @param orderstate the orderstate to set
	 */
	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}
	/**
	 * @return the payway
	 */
	public String getPayway() {
		return payway;
	}
	/**
	 * @param payway the payway to set
	 */
	public void setPayway(String payway) {
		this.payway = payway;
	}
	/**
	 * @return the consignee
	 */
	public String getConsignee() {
		return consignee;
	}
	/**
	 * @param consignee the consignee to set
	 */
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * @return the orderdesc
	 */
	public String getOrderdesc() {
		return orderdesc;
	}
	/**
	 * @param orderdesc the orderdesc to set
	 */
	public void setOrderdesc(String orderdesc) {
		this.orderdesc = orderdesc;
	}
	/**
	 * @return the customdesc
	 */
	public String getCustomdesc() {
		return customdesc;
	}
	/**
	 * @param customdesc the customdesc to set
	 */
	public void setCustomdesc(String customdesc) {
		this.customdesc = customdesc;
	}
	/**
	 * @return the attachorder
	 */
	public Attachorder getAttachorder() {
		return attachorder;
	}
	/**
	 * @param attachorder the attachorder to set
	 */
	public void setAttachorder(Attachorder attachorder) {
		this.attachorder = attachorder;
	}
	/**
	 * @return the ordermessagelist
	 */
	public List<OrderMessage> getOrdermessagelist() {
		return ordermessagelist;
	}
	/**
	 * @param ordermessagelist the ordermessagelist to set
	 */
	public void setOrdermessagelist(List<OrderMessage> ordermessagelist) {
		this.ordermessagelist = ordermessagelist;
	}
	/**
	 * @return the isinvoice
	 */
	public boolean isIsinvoice() {
		return isinvoice;
	}
	/**
	 * @param isinvoice the isinvoice to set
	 */
	public void setIsinvoice(boolean isinvoice) {
		this.isinvoice = isinvoice;
	}
	/**
	 * @return the invoice
	 */
	public InvoiceModel getInvoice() {
		return invoice;
	}
	/**
	 * @param invoice the invoice to set
	 */
	public void setInvoice(InvoiceModel invoice) {
		this.invoice = invoice;
	}
	/**
	 * @return the isselfpickup
	 */
	public boolean isIsselfpickup() {
		return isselfpickup;
	}
	/**
	 * @param isselfpickup the isselfpickup to set
	 */
	public void setIsselfpickup(boolean isselfpickup) {
		this.isselfpickup = isselfpickup;
	}
	/**
	 * @return the pickuptime
	 */
	public String getPickuptime() {
		return pickuptime;
	}
	/**
	 * @param pickuptime the pickuptime to set
	 */
	public void setPickuptime(String pickuptime) {
		this.pickuptime = pickuptime;
	}
	/**
	 * Maps a state code to its display label, for example "03" gives the paid label. The code must
	 * match exactly: "3" or " 03" returns null. A null or unknown code also returns null, so
	 * callers must handle null before showing the text.
	 */
	public static String messageWithStatus(String orderstatus){
		String message=null;
		// The constant goes first so that a null argument compares false instead of throwing.
		if(ORDERD.equals(orderstatus)){
			message="已下单";
		}else if(FORPAYMENT.equals(orderstatus)){
			message="待支付";
		}else if(PAID.equals(orderstatus)){
			message="已支付";
		}else if(CONFIRMED.equals(orderstatus)){
			message="已确认";
		}else if(SHIPPING.equals(orderstatus)){
			message="正在配送";
		}else if(HEADED.equals(orderstatus)){
			message="已收货";
		}else if(COMMENTED.equals(orderstatus)){
			message="已评论";
		}else if(CLOSED.equals(orderstatus)){
			message="已关闭";
		}else if(COMPLETED.equals(orderstatus)){
			message="已完成";
		}else if(CANCELED.equals(orderstatus)){
			message="已取消";
		}
		return message;
	}
	/**
	 * @return the shopid
	 */
	public String getShopid() {
		return shopid;
	}
	/**
	 * @param shopid the shopid to set
	 */
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	/**
	 * @return the freight
	 */
	public String getFreight() {
		return freight;
	}
	/**
	 * @param freight the freight to set
	 */
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getCartid() {
		return cartid;
	}
	public void setCartid(String cartid) {
		this.cartid = cartid;
	}
	/**
	 * @return the listsuborder
	 */
	public List<Suborder> getListsuborder() {
		return listsuborder;
	}
	/**
	 * @param listsuborder the listsuborder to set
	 */
	public void setListsuborder(List<Suborder> listsuborder) {
		this.listsuborder = listsuborder;
	}
	public Boolean getIscancelbtn() {
		return iscancelbtn;
	}
	public void setIscancelbtn(Boolean iscancelbtn) {
		this.iscancelbtn = iscancelbtn;
	}
	public Boolean getIspaybtn() {
		return ispaybtn;
	}
	public void setIspaybtn(Boolean ispaybtn) {
		this.ispaybtn = ispaybtn;
	}
	public Boolean getIsconfirmshiped() {
		return isconfirmshiped;
	}
	public void setIsconfirmshiped(Boolean isconfirmshiped) {
		this.isconfirmshiped = isconfirmshiped;
	}
	/**
	 * Changing this value breaks deserialization of instances that were serialized earlier.
	 */
	private static final long serialVersionUID = -3709808156492377025L;
	
	
}
