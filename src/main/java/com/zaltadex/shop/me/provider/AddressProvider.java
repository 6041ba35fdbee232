/*
 * Declares the blocking address calls: listing a user's addresses, adding, deleting, modifying,
 * marking one as default, and listing the areas of a city. Each returns a parsed BaseResponse and
 * may throw AppException.
 */
package com.zaltadex.shop.me.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.me.model.Area;

import java.util.List;

public interface AddressProvider {
	 public BaseResponse<PageObject<Address>> querryAddress(String userId)throws AppException;
	 public BaseResponse<Object> addAddress(AddressRequestModel addressRequestModel)throws AppException;
	 public BaseResponse<Object> deleteAddress(String recId)throws AppException;
	 public BaseResponse<Object> modifyAddress(AddressRequestModel addressRequestModel)throws AppException;
	 public BaseResponse<Object> defaultAddress(String userId,String recId)throws AppException;
	 public BaseResponse<List<Area>> listArea(String cityId)throws AppException;
}
