/*
 * Empty Serializable base type that carries only a fixed serialization version ID.
 */
package com.zaltadex.shop.main.model;

import java.io.Serializable;

public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1807451798056521529L;

}
