/*
 * Stores cart items in a local table named car and converts rows to and from CarProductModel
 * objects through the inherited BaseDBProvider helpers. Inserts write each model field to a column
 * of the same name, and both query methods read those columns back as strings, so column names
 * must match across the insert, query and update code. A count change goes through one SQL update
 * that also recomputes amount. The list variants repeat the single-row calls inside one
 * transaction, which is begun, marked successful and ended in that order.
 */
package com.zaltadex.shop.car.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.provider.CarDBProvider;
import com.drataro.mobile.android.framework.provider.BaseDBProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarDBProviderImpl extends BaseDBProvider implements
		CarDBProvider {

	/**
	 * Every statement in this class targets this one table.
	 */
	private final String TABLE_NAME = "car";

	public CarDBProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void insertProduct(CarProductModel goods) {

		ContentValues values = new ContentValues();
		values.put("recId", goods.getRecId());
		values.put("productId", goods.getProductId());
		values.put("productName", goods.getProductName());
		values.put("priceId", goods.getPriceId());
		values.put("price", goods.getPrice());
		values.put("count", goods.getCount());
		values.put("amount", goods.getAmount());
		values.put("size", goods.getSize());
		values.put("sizeUnit", goods.getSizeUnit());

		super.insert(TABLE_NAME, values);
	}

	@Override
	public void deleteProduct(String id) {
		// Removes every row whose recId equals id; the value is bound as a parameter rather than
		// joined into the SQL text.
		super.delete(TABLE_NAME, " recId = ? ", new String[] { id });

	}

	@Override
	public List<CarProductModel> queryProduct() {
		// No selection and no arguments, so every row in the table is read; each row comes back as
		// a map keyed by column name.
		List<Map<String, Object>> dbrst = super.query(TABLE_NAME, null, null,
				null);
		List<CarProductModel> carList = new ArrayList<CarProductModel>();
		for (Map<String, Object> map : dbrst) {
			CarProductModel product = new CarProductModel();
			product.setRecId((String) map.get("recId"));
			product.setProductId((String) map.get("productId"));
			product.setProductName((String) map.get("productName"));
			product.setPriceId((String) map.get("priceId"));
			product.setPrice((String) map.get("price"));
			product.setCount((String) map.get("count"));
			product.setAmount((String) map.get("amount"));
			product.setSize((String) map.get("size"));
			product.setSizeUnit((String) map.get("sizeUnit"));
			carList.add(product);
		}

		return carList;
	}

	/**
	 * count is bound twice, once for the column and once in the multiplication; for example, price
	 * 20 with count 3 leaves count 3 and amount 60.
	 */
	@Override
	public void modifyProduct(String recid, String count) {

		// The amount is written with the count, as the row's price times that count.
		super.execust("update " + TABLE_NAME + " set count = ?, amount = price * ? where recId = ? ",
				new Object[] { count, count, recid });
	}

	@Override
	public void clear() {
		// No where clause and no arguments, so no row is filtered out; the casts fix the null
		// arguments to the String and String[] parameter types.
		super.delete(TABLE_NAME, (String) null, (String[]) null);
	}
	@Override
	public CarProductModel queryProductByProductID(String id,String priceId) {
		List<Map<String, Object>> dbrst = super.query(TABLE_NAME, " productId = ? and priceId = ?", new String[]{id,priceId},
				null);
		// If several rows share the productId and priceId, only the first row returned is used; if
		// none match, the method returns null.
		if(dbrst!=null && dbrst.size()>0){
			Map<String, Object> map = dbrst.get(0);
			CarProductModel product = new CarProductModel();
			product.setRecId((String) map.get("recId"));
			product.setProductId((String) map.get("productId"));
			product.setProductName((String) map.get("productName"));
			product.setPriceId((String) map.get("priceId"));
			product.setPrice((String) map.get("price"));
			product.setCount((String) map.get("count"));
			product.setAmount((String) map.get("amount"));
			product.setSize((String) map.get("size"));
			product.setSizeUnit((String) map.get("sizeUnit"));
			return product;
		}

		return null;
	}
	@Override
	public void modifyProductList(List<CarProductModel> products) {
		// All updates run in one transaction, which is marked successful only after the loop has
		// handled every product.
		beginTransaction();
		for(CarProductModel product:products){
			modifyProduct(product.getRecId(),product.getCount());
		}
		setTransactionSuccessful();
		endTransaction();	
	}
	
	@Override
	public void deleteProductList(List<CarProductModel> products) {
		// Uses the same transaction pattern as modifyProductList, with one delete per product's
		// recId.
		beginTransaction();
		for(CarProductModel product:products){
			deleteProduct(product.getRecId());
		}
		setTransactionSuccessful();
		endTransaction();		
	}
}
