package com.drataro.mobile.android.framework.database;

/**
 * <b>@描述：</b> 数据库升级接口类<br>
 */
public interface UpgradeDB {
	
	/**
	 * <b>方法名：</b>upgrade<br>
	 * <b>功能说明：</b>需要根据业务进行数据库结构对比自动升级<br>
	 */
	public void upgrade();
	
}
