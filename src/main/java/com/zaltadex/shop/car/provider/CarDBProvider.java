package com.zaltadex.shop.car.provider;

import com.zaltadex.shop.car.model.CarProductModel;

import java.util.List;

/**
 * 购物车数据库存储相关操作
 */
public interface CarDBProvider {

	// 插入一条购物车向数据库
	public void insertProduct(CarProductModel product);

	/**
	 * Returns every product stored in the local cart.
	 */
	public List<CarProductModel> queryProduct();

	// 根据产品productID 查询出购物车数据
	public CarProductModel queryProductByProductID(String productId,
			String priceID);

	/**
	 * Deletes by recId alone, which removes every row stored under that recId.
	 */
	public void deleteProduct(String recId);
	public void deleteProductList(List<CarProductModel> products);

	public void modifyProduct(String recId, String count);
	
	public void modifyProductList(List<CarProductModel> products);

	/**
	 * Removes all locally stored cart products.
	 */
	public void clear();

}
