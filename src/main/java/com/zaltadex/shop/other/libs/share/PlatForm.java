/*
 * Lists the share targets. Each entry carries the numeric type that ShareFactory switches on, an
 * icon resource name, a color resource, a display title, and the supported flag that ShareManager
 * filters by.
 */
package com.zaltadex.shop.other.libs.share;

import com.zaltadex.shop.R;

/**
 * description : 分享支持的平台
 */
public enum PlatForm {


    /**
     * Types 1 and 2 both become a WXShare that uses the type as its send target; 3 becomes a
     * SinaWeiBoShare.
     */
    platform_weixin(1, "icon_share_weixin", R.color.color_share_weixin, "微信", true),
    platform_weixin_friend(2, "icon_share_wxfriends", R.color.color_share_wxfriends, "朋友圈", true),
    platform_sina(3, "icon_share_sinaweibo", R.color.color_share_sinaweibo, "新浪微博", true);

    private int type;
    private String icon;
    private int normalColor;
    private String title;
    /**
     * Boxed Boolean: ShareManager unboxes it in an if, so a null here would throw there.
     */
    private Boolean isSuppert;


    public int getType() {
        return type;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getIsSuppert() {
        return isSuppert;
    }


    PlatForm(int type, String icon, int normalColor, String title, Boolean isSuppert) {
        this.type = type;
        this.icon = icon;
        this.normalColor = normalColor;
        this.title = title;
        this.isSuppert = isSuppert;
    }


}
