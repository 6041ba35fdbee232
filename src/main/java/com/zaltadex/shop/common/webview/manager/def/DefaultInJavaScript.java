/*
 * Empty implementation of InJavaScript; adds no fields or behaviour of its own.
 */
package com.zaltadex.shop.common.webview.manager.def;

import com.zaltadex.shop.common.webview.manager.InJavaScript;

public class DefaultInJavaScript implements InJavaScript {
}
