package com.zaltadex.shop.car.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.main.model.BaseResponse;

import java.util.List;

/**
 * Server-side cart operations scoped by memberid. Each call returns the server's BaseResponse and
 * reports failures as AppException.
 */
public interface CarProvider {
	// 查询购物车
	public BaseResponse<CarModel> queryProduct(String memberid)
			throws AppException;

	// 插入购物车
	public BaseResponse<Object> insertProduct(String memberid,
			List<CarRequestModel> products) throws AppException;

	// 删除购物车
	public BaseResponse<Object> deleteProduct(String memberid, List<String> list)
			throws AppException;

	// 修改购物车中商品的数量
	public BaseResponse<Object> modifyProduct(String memberid, String recId,
			Integer count) throws AppException;

	// 覆盖购物车
	public BaseResponse<Object> coverProduct(String memberid, List<CarRequestModel> products) throws AppException;


}
