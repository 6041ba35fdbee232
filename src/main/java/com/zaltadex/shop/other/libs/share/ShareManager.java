/*
 * Holds process-wide share state in static fields: the bitmap that both platform classes attach as
 * an image or thumbnail, and the list of supported platforms, built lazily.
 */
package com.zaltadex.shop.other.libs.share;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * description :分享管理控制类
 **/
public class ShareManager {

    public static Bitmap bitmap;
    private static List<PlatForm> platforms;


    public static List<PlatForm> getPlatforms() {
        // Built once on the first call from PlatForm.values() in declaration order, keeping
        // entries whose flag is true. Later calls return the same list until setPlatforms replaces
        // it; setting null makes the next call rebuild it.
        if (platforms == null) {
            platforms = new ArrayList<>();
            PlatForm[] temPlatforms = PlatForm.values();
            for (PlatForm platForm : temPlatforms) {
                if (platForm.getIsSuppert()) platforms.add(platForm);
            }
        }
        return platforms;
    }


    public static void setPlatforms(List<PlatForm> platforms) {
        ShareManager.platforms = platforms;
    }

}
