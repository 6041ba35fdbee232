package com.zaltadex.shop.car.service;

import com.zaltadex.shop.car.model.OrderInitPage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.car.model.Pay;
import com.zaltadex.shop.main.model.BaseResponse;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;

/**
 * Description:订单服务接口<br>
 */
public interface OrderService {
	

	/**
	 * 添加订单
	 * 
	 * @param order
	 *            订单
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void addOrder(OrderModel order,
			DataCallbackHandler<Void, Void, BaseResponse<OrderModel>> handler);
	/**
	 * 查询所有订单
	 * 
	 * @param memberid
	 *            会员的iD
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void queryAllOrder(String memberid,DataCallbackHandler<Void, Void, BaseResponse<List<OrderModel>>> handler);
	/**
	 * 查询订单
	 * 
	 * @param recid
	 *            订单ID
	 * @param memberid
	 *            用户ID
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void queryOrder(String recid, String memberid,
			DataCallbackHandler<Void, Void, BaseResponse<OrderModel>> handler);
	/**
	 * 查询订单状态
	 * 
	 * @param recid
	 *            订单ID
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void queryOrderStatus(String recid, DataCallbackHandler<Void, Void, BaseResponse<List<OrderStatus>>> handler);
	/**
	 * 支付订单
	 * 
	 * @param recid
	 *            订单ID
	 * @param lstpay
	 *            付款方式和付款金额
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void payOrder(String recid, List<Pay> lstpay, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
	/**
	 * 催单
	 * 
	 * @param recid
	 *            订单ID
	 * @param memberid 会员ID
	 * @param askdesc 描述
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void sayOrder(String recid,String memberid,String askdesc, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * 取消订单
	 * 
	 * @param recid
	 *            订单ID
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void cancelOrder(String recid,DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
	/**
	 * 确认收货
	 * 
	 * @param recid
	 *            订单ID
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void confirmOrder(String recid,DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
	/**
	 * 获取初始化页面信息
	 * 
	 * @param memberid
	 *            用户ID
	 * @param shopownerid 店铺号
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void initOrder(String memberid, String shopownerid,
			DataCallbackHandler<Void, Void, BaseResponse<OrderInitPage>> handler);
	
	
}
