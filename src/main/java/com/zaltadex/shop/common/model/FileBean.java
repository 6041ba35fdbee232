package com.zaltadex.shop.common.model;

import java.io.Serializable;

/**
 * 
*类说明   文件实体
 */
public class FileBean implements Serializable {
	/**
	 * A fixed id keeps stored instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 4974805824341881762L;
	
	public Integer fileType;//文件类型
	public int length;//文件长度
	public String fileID;//文件ID
	public String filePath;//文件存储路径
	/**
	 * Stays false until the transfer code sets it.
	 */
	public boolean isSuccess = false; //状态标示，true 为成功，false 失败。
}
