package com.zaltadex.shop.car.service;

import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.main.model.BaseResponse;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;

/**
 * Description:购物车服务接口<br>
 */
public interface CarService {

	/**
	 * 插入商品到购物车
	 * 
	 * @param userid
	 *            用户ID
	 * @param products
	 *            商品详情
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void insertProduct(String userid,
			List<CarRequestModel> products,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

	/**
	 * 覆盖商品到购物车
	 * 
	 * @param userid
	 *            用户ID
	 * @param products
	 *            商品详情
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void coverProduct(String userid,
			List<CarRequestModel> products,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

	/**
	 * 插入商品到购物车
	 * 
	 * @param userid
	 *            用户ID
	 * @param product
	 *            商品详情
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void insertProduct(String userid, CarRequestModel product,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

	/**
	 * 从购物车删除商品
	 * 
	 * @param userid
	 *            用户ID
	 * @param recids
	 *            要删除的购物车的表ID
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void deleteProduct(String userid, List<String> recids,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

	/**
	 * 查询购物车列表
	 * 
	 * @param userid
	 *            用户ID
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void queryProduct(String userid,
			DataCallbackHandler<Void, Void, BaseResponse<CarModel>> handler);
	/**
	 * 修改购物车商品数量
	 * 
	 * @param userid
	 *            用户ID
	 * @param recid
	 *            要修改的购物车的表ID
	 * @param count
	 *            数量
	 * @param handler
	 *            异步任务回调
	 */
	public abstract void modifyProduct(String userid, String recid,
			Integer count,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
	

	/**
	 * 插入商品到购物车数据库
	 * 
	 * @param carProductModel
	 *            商品详情
	 */
	public abstract void insertProduct(CarProductModel carProductModel);

}
