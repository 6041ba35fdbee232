package com.zaltadex.shop.more.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.more.model.Version;

/**
 * 检测更新 <br>
 * 
 */
public abstract interface UpdateProvider {
	/**
	 * 检测app更新
	 */
	public BaseResponse<Version> checkVersion(int code) throws AppException;

}
