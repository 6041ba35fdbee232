package com.zaltadex.shop.main.model;

/**
 * 服务器返回的统一结构：success 为 null 或 false 都算失败，失败时 errormsg 给出原因
 */
public class BaseResponse<T> {

	/**
	 * Boxed so that a missing field stays null, which counts as failure just as false does.
	 */
	private Boolean success;
	private String errormsg;
	private T data;

	public Boolean getSuccess() {
		return success;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public T getData() {
		return data;
	}
}
