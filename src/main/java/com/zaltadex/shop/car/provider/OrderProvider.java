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
	 * freight is passed as a string along with the cart id when the order page is opened.
	 */
	public BaseResponse<OrderInitPage> initOrder(String cartid,String freight)throws AppException;
	public BaseResponse<Object> cancelOrder(String recid) throws AppException;
	public BaseResponse<Object> payOrder(String recid,List<Pay>paylist) throws AppException;
	public BaseResponse<Object> confirmOrder(String recid) throws AppException;
	public BaseResponse<Object> sayOrder(String recid,String priceid,String message) throws AppException;
	/**
	 * orderstate takes one of the two-digit OrderModel codes.
	 */
	public BaseResponse<List<OrderModel>> queryAllOrder(String orderstate)throws AppException;
	public BaseResponse<OrderModel> addOrder(OrderModel addModel)throws AppException;
	/**
	 * queryOrder needs both orderid and shopid, while the other calls use recid alone.
	 */
	public BaseResponse<OrderModel> queryOrder(String orderid,String shopid)throws AppException;
	public BaseResponse<List<OrderStatus>> queryOrderStatus(String recid)throws AppException;
}
