/*
 * Maps a PlatForm type number to a new BaseShare that has not yet been initialised; 1 and 2 give
 * WXShare with that number as its send target, and 3 gives SinaWeiBoShare.
 */
package com.zaltadex.shop.other.libs.share;

import android.content.Context;

import com.zaltadex.shop.other.libs.share.platform.SinaWeiBoShare;
import com.zaltadex.shop.other.libs.share.platform.WXShare;

public class ShareFactory {

    public static BaseShare getSharePlatform(Context context, int type) {
        BaseShare baseShare = null;
        switch (type) {
            case 1:
                baseShare = new WXShare(context, type);
                break;
            case 2:
                baseShare = new WXShare(context, type);
                break;
            case 3: 
                baseShare = new SinaWeiBoShare(context);
                break;
        }
        // Any other type returns null, so callers must check the result before calling init or
        // share.
        return baseShare;
    } 

}
