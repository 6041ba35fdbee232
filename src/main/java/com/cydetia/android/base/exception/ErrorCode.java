/*
 * Fixed catalogue of app error numbers, each paired with text shown to the user. AppException
 * copies code() as its error code and uses desc() as its default message.
 */
package com.cydetia.android.base.exception;

/**
 * 应用错误码，code()为错误编号，desc()为提示给用户的文字
 */
public enum ErrorCode {
	e3000(3000, "服务器忙，请稍候再试"),
	e8000(8000, "没有可用的网络"),
	e8001(8001, "网络请求失败"),
	e8002(8002, "网络数据读取失败"),
	e8003(8003, "数据解析失败"),
	e8010(8010, "没有可用的存储卡"),
	e8012(8012, "数据库初始化失败"),
	e8015(8015, "数据库执行失败"),
	e8016(8016, "数据库查询失败"),
	e8017(8017, "数据库插入失败"),
	e8018(8018, "数据库删除失败"),
	e8019(8019, "数据库更新失败"),
	e9000(9000, "请求参数错误");

	private final int mCode;
	private final String mDesc;

	ErrorCode(int code, String desc) {
		this.mCode = code;
		this.mDesc = desc;
	}

	public int code() {
		return mCode;
	}

	public String desc() {
		return mDesc;
	}
}
