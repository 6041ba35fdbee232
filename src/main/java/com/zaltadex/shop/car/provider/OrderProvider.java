package com.zaltadex.shop.car.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.car.model.OrderInitPage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.car.model.Pay;
import com.zaltadex.shop.main.model.BaseResponse;

import java.util.List;

/**
 * Server calls for the order lifecycle. Most take the order's recid, and failures surface as
 * AppException.
 */
public interface OrderProvider {

	/**
	 * shopownerid is passed as a string along with the member id when the order page is opened.
	 */
	public BaseResponse<OrderInitPage> initOrder(String memberid,String shopownerid)throws AppException;
	public BaseResponse<Object> cancelOrder(String recid) throws AppException;
	public BaseResponse<Object> payOrder(String recid,List<Pay>paylist) throws AppException;
	public BaseResponse<Object> confirmOrder(String recid) throws AppException;
	public BaseResponse<Object> sayOrder(String recid,String memberid,String askdesc) throws AppException;
	/**
	 * memberid names the member whose orders are listed.
	 */
	public BaseResponse<List<OrderModel>> queryAllOrder(String memberid)throws AppException;
	public BaseResponse<OrderModel> addOrder(OrderModel addModel)throws AppException;
	/**
	 * queryOrder needs the memberid as well as the order's recid.
	 */
	public BaseResponse<OrderModel> queryOrder(String recid,String memberid)throws AppException;
	public BaseResponse<List<OrderStatus>> queryOrderStatus(String recid)throws AppException;
}
