/*
 * Empty marker interface; declares no methods for implementers to provide.
 */
package com.zaltadex.shop.common.webview.manager;

public interface InJavaScript {
}
