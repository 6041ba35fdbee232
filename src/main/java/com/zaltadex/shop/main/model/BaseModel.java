/*
 * Empty Serializable base type that carries only a fixed serialization version ID.
 */
package com.zaltadex.shop.main.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = -4050940496674851723L;

}
