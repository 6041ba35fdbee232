/*
 * Callbacks a share platform fires when a share succeeds, fails or is cancelled.
 */
package com.zaltadex.shop.other.libs.share;

public interface IShareListener {

	void onSuccess();

	void onFail(String errorMsg);

	void onCancle();

}
