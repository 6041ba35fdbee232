/*
 * Gathers the application's shared fixed values in one class with no behaviour. These include
 * strings with a cydetia_ prefix, item prices, payment identifiers and methods, event and
 * broadcast names, and type codes kept as strings, plus int codes for list states, paging, menus,
 * screens and request or result handling. Nearly every field is a static final String or int with
 * a constant initializer. javac therefore copies each value into every class that reads it, and a
 * change here reaches those classes only after they are recompiled. The Integer fields and the
 * three non-final ints are read at run time instead.
 */
package com.zaltadex.shop.other.util;

public class Constants {

	/**
	 * Each value is cydetia_ followed by the field name after TABLE_ in lower case, e.g.
	 * TABLE_RECENT_ADDRESS gives cydetia_recent_address; all nine keep that pattern.
	 */
	public final static String TABLE_TIMELINE = "cydetia_timeline";
	public final static String TABLE_BACKLOG = "cydetia_backlog";
	public final static String TABLE_NOTIFICATION = "cydetia_notification";
	public final static String TABLE_COMMUNITY = "cydetia_community";
	public final static String TABLE_ADDRESS = "cydetia_address";
	public final static String TABLE_RECENT_ADDRESS = "cydetia_recent_address";
	public final static String TABLE_PRESET_MENU = "cydetia_preset_menu";
	public final static String TABLE_TOPIC_PRESET = "cydetia_topic_preset";
	public final static String TABLE_UPLOAD = "cydetia_upload";

	// Define the prices
	public static final float CANDLE_PRICE = 5.00f;     // price for each candle
	/**
	 * 5.00 is exactly representable as a float, but prices with cents such as 0.10 are not, so
	 * sums of such values can drift by small fractions.
	 */
	public static final float TABLEWARE_PRICE = 5.00f;  // price for each Tableware
	
	// Define the Constant for payment way
	public static final String PAYWAY_ONLINE = "4946672B80000001839A24B27F7A08B9";
	public static final String PAYWAY_OFFLINE = "494666E3A00000013670A9034070058B";
	
	// Define the Constant for payment method
	public static final String PAY_WECHAT = "1";
	/**
	 * Payment methods are strings, so compare them with equals(); == matches only when the other
	 * side is the same string instance.
	 */
	public static final String PAY_ALIPAY = "2";
	
	
	// JSON handle for failed
	public static final String AUTHORIZED_INVALID = "authorized_invalid";

	// JSon handle for success
	public static final String CONTACT_IS_SUCCESS = "contact_is_success";
	/**
	 * Like CONTACT_IS_SUCCESS above, each value through MESSAGE_READ is its field name in lower
	 * case, e.g. FEED_FAVORITE_CANCEL gives feed_favorite_cancel.
	 */
	public static final String GROUP_JOIN = "group_join";
	public static final String GROUP_QUIT = "group_quit";
	public static final String GROUP_UPDATE = "group_update";
	public static final String FEED_INSERT = "feed_insert";
	public static final String FEED_DELETE = "feed_delete";
	public static final String FEED_FAVORITE = "feed_favorite";
	public static final String FEED_FAVORITE_CANCEL = "feed_favorite_cancel";
	public static final String FEED_BACKLOG = "feed_backlog";
	public static final String FEED_BACKLOG_CANCEL = "feed_backlog_cancel";
	public static final String FEED_PRAISE = "feed_praise";
	public static final String COMMENT_INSERT = "comment_insert";
	public static final String COMMENT_DELETE = "comment_delete";
	public static final String MESSAGE_NEW = "message_new";
	public static final String MESSAGE_SEND_SUCCESS = "message_send_success";
	public static final String MESSAGE_SEND_FAIL = "message_send_fail";
	public static final String MESSAGE_READ = "message_read";
	
	/**
	 * Comma-separated info-type codes from the C_sInfoType_ group: 1 Feed, 3 Document, 5 Blog_Feed
	 * and 11 FormFeed, which NormalFormFeed shares. Splitting on SPLIT yields 1, 3, 5 and 11; add
	 * a new code after a comma with no space, since the separator is a bare comma.
	 */
	public static final String CUR_APPROVE_FEED = "1,3,5,11";

	// Define accept types
	public static final String BROADCAST_TYPE_FEED = "feed";
	/**
	 * As with BROADCAST_TYPE_FEED above, each value is the lower-case word after BROADCAST_TYPE_,
	 * e.g. BROADCAST_TYPE_GROUP gives group.
	 */
	public static final String BROADCAST_TYPE_MESSAGE = "message";
	public static final String BROADCAST_TYPE_CONTACT = "contact";
	public static final String BROADCAST_TYPE_NOTIFICATION = "notification";
	public static final String BROADCAST_TYPE_GROUP = "group";
	public static final String BROADCAST_TYPE_COMMUNITY = "community";
	public static final String BROADCAST_TYPE_AUTHORIZED = "authorized";
	// for server push broadcast
	public static final String BROADCAST_TYPE_BAIDUPUSH = "baidupush";
	
	// Define the Constant for Inviting Type
	public static final String C_sInviteType_Group = "1";
	/**
	 * Invite type codes are 1, 3, 4 and 14, not a contiguous range, so test them by equality
	 * rather than by bounds.
	 */
	public static final String C_sInviteType_Join = "3";
	public static final String C_sInviteType_Out = "4";
	public static final String C_sInviteType_Community = "14";
	
	// Invite answer
	public static final String INVITE_AGREE = "1";
	public static final String INVITE_REFUSE = "0";

	// Message deal result
	public static final String MESSAGE_DEAL_RESULT_AGREE = "3001";
	public static final String MESSAGE_DEAL_RESULT_REJECT = "3002";

	// Define the Constant for Info Type
	public static final String C_sInfoType_Feed = "1";
	public static final String C_sInfoType_Blog = "2";
	public static final String C_sInfoType_Document = "3";
	public static final String C_sInfoType_Other = "4";
	public static final String C_sInfoType_Activity = "6";
	public static final String C_sInfoType_Image = "7";
	public static final String C_sInfoType_Sina = "8";
	public static final String C_sInfoType_Tencent = "9";
	public static final String C_sInfoType_Task = "10";
	public static final String C_sInfoType_FormFeed = "11";
	/**
	 * Code 5 is declared after 11 but lies between Other (4) and Activity (6); with it, every code
	 * from 1 through 11 is taken.
	 */
	public static final String C_sInfoType_Blog_Feed = "5";
	/**
	 * Same code as C_sInfoType_FormFeed, so a lookup by the value 11 cannot tell these two names
	 * apart.
	 */
	public static final String C_sInfoType_NormalFormFeed = "11";
	
	// Define the Constant for SubInfo Type
	public static final String C_SubInfoType_Normal = "0";
	public static final String C_SubInfoType_Forward = "1";
	public static final String C_SubInfoType_Reply = "2";
	
	// Define the Constant for Favorite Type
	public static final String C_sFavoriteType_Feed = "1";
	
	// Define the Constant for GroupInOut Type
	public static final String C_sGroupInOutType_Apply = "1";
	public static final String C_sGroupInOutType_Open = "2";
	
	// Define the constant for Group From type
	public static final int GROUP_FROM_GROUP = 0;
	public static final int GROUP_FROM_FEED = 1;
	/**
	 * Search scope flags reuse the values 0 and 1 of the GROUP_FROM_ pair above but form a
	 * separate setting, so a value alone does not say which pair it belongs to.
	 */
	public final static int GROUP_SEARCH_ALL = 0;
	public final static int GROUP_SEARCH_TERM = 1;
	
	// Define the Constant for Comment Source Type
	public static final Integer C_iCommentSourceType_Feed = 1;
	
	// Define the Constant for File Upload Type
	public static final Integer UPLOAD_FILE_TYPE_IMAGE = 1;
	/**
	 * Like C_iCommentSourceType_Feed above, these are boxed Integer, not int: they are not
	 * compile-time constants and cannot be switch case labels. == between two Integer objects
	 * works for these small values only because autoboxing caches -128 to 127; equals() does not
	 * rely on that.
	 */
	public static final Integer UPLOAD_FILE_TYPE_VOICE = 2;
	public static final Integer UPLOAD_FILE_TYPE_RECORD = 3;

	public static final Integer RECORD_FINISH = 1;

	// Get the feed list constant
	public final static int REQUEST_COMMUNITY = 0;
	/**
	 * REQUEST_CREATE_COMMUNITY and REQUEST_FEED_DETAIL are both 1, so they cannot appear as two
	 * case labels of one switch.
	 */
	public final static int REQUEST_CREATE_COMMUNITY = 1;
	public final static int REQUEST_FEED_DETAIL = 1;
	public final static int REQUEST_BACKLOG_DETAIL = 2;

	public final static int REQUEST_FEED_TOPIC = 5;
	public final static int REQUEST_FEED_ABCKLOG = 6;
	public final static int MESSAGE_TYPE_FEED = 0;
	public final static int MESSAGE_TYPE_COMMENT = 1;
	
	// Community
	public static final int COMMUNITY_NO = 1;
	public static final int ADD_COMMUNITY_TYPE_NEW = 1;
	public static final int ADD_COMMUNITY_TYPE_EXIST = 2;

	// Activity from
	public static final int FROM_ACTIVITY_NO = 0;
	public static final int FROM_ACTIVITY_BACKLOG = 1;
	public static final int FROM_EXP_REGISTER = 2;

	// LoadWay
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_MORE = 3;
	public static final int LISTVIEW_ACTION_CHANGE_CATALOG = 4;
	
	/**
	 * Footer load states 1 to 4, written in hex; 0 is not one of them, so an int field left at its
	 * default reads as no state.
	 */
	public static final int LISTVIEW_DATA_MORE = 0x01;
	public static final int LISTVIEW_DATA_LOADING = 0x02;
	public static final int LISTVIEW_DATA_FULL = 0x03;
	public static final int LISTVIEW_DATA_EMPTY = 0x04;
	
	/**
	 * PAGE_SIZE and PAGE_SIZE_20 are separate constants with equal values; changing one does not
	 * change the other.
	 */
	public static final int PAGE_SIZE = 20;// 顯示數據時，分頁每頁的數據
	public static final int PAGE_SIZE_20 = 20;// 每次列表加載20
	public static final int MAX_LINES = 7; // 多行显示的时候，设置扩展的行数。
	
	// Intent result
	public final static int RESULT_CREATE_COMMUNITY = 1;
	/**
	 * RESULT_CREATE_COMMUNITY above and this field, RESULT_FEED_DELETE and RESULT_SUCCESS all
	 * equal 1. Android's Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so RESULT_CANCEL
	 * matches the platform cancel code while none of these 1 values equals RESULT_OK.
	 */
	public final static int RESULT_ADD_COMMUNITY = 1;
	public static final int RESULT_FEED_DELETE = 1;
	public static final int RESULT_FEED_FAV = 2;
	public static final int RESULT_FEED_NO_FAV = 3;
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_REFRESH_FEED = 4;
	public static final int RESULT_SUCCESS = 1;
	
	// New Feed
	public static final int NEW_PUBLIC = 0;
	public static final int NEW_PERSON = 1;
	public static final int NEW_GROUP = 2;

	// StartResult
	public static final int NEW_RESULT_PUBLIC = 1;
	/**
	 * Each result code is the matching NEW_ value plus one: NEW_PUBLIC 0 gives 1, NEW_PERSON 1
	 * gives 2, NEW_GROUP 2 gives 3.
	 */
	public static final int NEW_RESULT_PERSON = 2;
	public static final int NEW_RESULT_GROUP = 3;

	// New Feed from
	public final static int NEW_FROM_NO = 0;
	public final static int NEW_FROM_TRANSMIT = 1;
	public final static int NEW_FROM_PERSON = 2;
	public final static int NEW_FROM_GROUP = 3;
	public final static int NEW_FROM_TOPIC = 4;
	public final static int NEW_FROM_PRESET = 5;
	public final static int BEFOREDRAG_NET_PRESETMENU_ORDER = 3;

	// Person Category
	public static final int PERSON_CATEGORY_FOLLOWEDS = 0;
	public static final int PERSON_CATEGORY_FOLLOWERS = 1;
	
	// Person edit
	public static final int PERSON_EDIT = 4097;
	public static final int PERSON_EDIT_FAIL = 0;
	public static final int PERSON_EDIT_SUCCESS = 1;

	// Feed Category
	public static final int PERSON_GROUP = 4;
	/**
	 * Feed categories run from 2 to 5 but are declared out of order; 0 and 1 are not used in this
	 * group.
	 */
	public static final int PERSON_INFO = 5;
	public static final int PERSON_FAV_FEED = 3;
	public static final int PERSON_USER_SHARE = 2;

	// New Add
	public static final int NEW_ADD_CAPTURE = 0;
	public static final int NEW_ADD_PICTURE = 1;
	public static final int NEW_ADD_VOICE = 2;
	public static final int NEW_ADD_SCOPE = 3;
	public static final int NEW_ADD_TOPIC = 4;
	public static final int NEW_ADD_AT = 5;
	public static final int NEW_ADD_CORE = 6;// 添加核心预设
	public static final int NEW_ADD_RECORD = 7;// 添加录音

	// New Open
	public static final int NEW_OPEN_NO = 0;
	public static final int NEW_OPEN_GALLERY = 1;
	public static final int NEW_OPEN_VOICE = 2;
	public static final int NEW_OPEN_CAPTURE = 3;

	// Person select
	public static final int PERSON_FROM_NOTIFICATION = 1;
	/**
	 * Selection values 1 to 5 are declared out of order, and PERSON_FROM_NOTIFICATION shares the
	 * value 1 with PERSON_SELECT_RECENT.
	 */
	public static final int PERSON_SELECT_ALL = 2;
	public static final int PERSON_SELECT_RECENT = 1;
	public static final int PERSON_SELECT_GROUP = 3;
	public static final int PERSON_SELECT_SEARCH = 4;
	public static final int PERSON_SELECT_PUBLIC = 5;

	public static final int GROUP_CATEGORY_MEMBERS = 0;
	public static final int GROUP_CATEGORY_SHARES = 1;
	public static final int GROUP_CATEGORY_PUBLISH = 2;
	public static final int GROUP_CATEGORY_INFO = 3;

	public static final int NOTIFICATION_NORMAL = 0;

	/**
	 * The only negative value in this class, so it cannot collide with any other code here.
	 */
	public static final int WEB_NORMAL = -1;

	// Define the Notification Category value
	public static final int NOTIFICATION_RECENT = 0;
	/**
	 * Category values match the NOTIFICATION_TYPE_ values below for recent 0, at 1, comment 2,
	 * request 3 and system 4; NOTIFICATION_INVITE shares 1 with NOTIFICATION_ATME.
	 */
	public static final int NOTIFICATION_ATME = 1;
	public static final int NOTIFICATION_COMMENT = 2;
	public static final int NOTIFICATION_REQUEST = 3;
	public static final int NOTIFICATION_INVITE = 1;
	public static final int NOTIFICATION_SYSTEM = 4;

	// Define the Notification Type Value
	public static final int NOTIFICATION_TYPE_RECENT = 0;
	public static final int NOTIFICATION_TYPE_AT = 1;
	public static final int NOTIFICATION_TYPE_COMMENT = 2;
	public static final int NOTIFICATION_TYPE_REQUEST = 3;
	public static final int NOTIFICATION_TYPE_SYSTEM = 4;
	
	// Define the USERGROUP define value
	public static final int USERGROUP_JOINTYPE_FREEDOM = 25;
	/**
	 * Codes 25 to 30 run without gaps; the two join types are int while the quit and forward
	 * values are Integer, so only the join types can be switch case labels.
	 */
	public static final int USERGROUP_JOINTYPE_APPLY = 26;
	public static final Integer USERGROUP_QUITTYPE_FREEDOM = 27;
	public static final Integer USERGROUP_QUITTYPE_APPLY = 28;
	public static final Integer USERGROUP_ISFORWARD_YES = 29;
	public static final Integer USERGROUP_ISFORWARD_NOT = 30;
	/**
	 * The five group action codes cover 1008 to 1012 with no gaps, declared out of order.
	 */
	public static final int INVITE_JOIN_GROUP = 1011;
	public static final int REJECT_JOIN_GROUP = 1012;
	public static final int APPLY_QUIT_GROUP = 1010;
	public static final int HAVEN_JOIN_GROUP = 1009;
	public static final int APPLY_JOIN_GROUP = 1008;
	
	/*----------------ScreenReference------------------*/
	
	public static int MENU_STATE_CLOSE = 0;
	/**
	 * MENU_STATE_CLOSE above, this field and DURATION_TIME are not final: they are read at run
	 * time, and an assignment anywhere changes the value every later reader sees.
	 */
	public static int MENU_STATE_OPEN = 1;
	public static int DURATION_TIME = 1000; // Duration of the page shift
	public final static int REQUEST_MENU = 1;
	public final static int REQUEST_MODIFYINFO = 2;
	/**
	 * String.split takes a regular expression; a comma has no special meaning there, so splitting
	 * on SPLIT breaks on literal commas.
	 */
	public final static String SPLIT = ",";
	public final static String LETTER_DIVIDOR = "_______";
	
	// Feed comment
	public final static String COMMENT_TYPE_FEED = "feed";
	
	//Preset Area ID
	public static final String ARREAID_BJ = "49B75A9C8000000156669A3828220222";
	
	// File from
	public final static int C_iFileFrom_Feed = 0;
	public final static int C_iFileFrom_Other = 1;
	
	/*------------------Activity Request Code-------------------*/
	public static final int REQUEST_LOGIN = 0x1001;
	/**
	 * startActivityForResult delivers a result for any request code of 0 or more, so 0 is usable
	 * here; only negative codes get no result.
	 */
	public static final int REQUEST_REGISTER = 0;
	public static final int REQUEST_CAPTURE = 0x2001;
	public static final int REQUEST_GALLERY = 0x2002;
	public static final int REQUEST_SEARCH = 0x1001;

	/*----------------Sub Screen Reference------------------*/
	public final static int MENU_CATEGORY_HOME = 0;
	/**
	 * Menu categories run 0 to 8 without gaps, nine in all.
	 */
	public final static int MENU_CATEGORY_PERSON = 1;
	public final static int MENU_CATEGORY_GROUP = 2;
	public final static int MENU_CATEGORY_CONTACT = 3;
	public final static int MENU_CATEGORY_SETTING = 4;
	public final static int MENU_CATEGORY_INVITE = 5;
	public final static int MENU_CATEGORY_TOPIC = 6;
	public final static int MENU_CATEGORY_PORTAL = 7;
	public final static int MENU_CATEGORY_QRCODE = 8;
	
	public static final int CATEGORY_ME = 0;
	public static final String CATEGORY = "CATEGORY";
	/**
	 * Fifty times PAGE_SIZE: 1000 / 20 = 50.
	 */
	public final static int LARGE_PAGE_SIZE = 1000;
	
	// Camera or Picture or File Choose
	public final static int CHOOSER_CAMERA = 0;
	public final static int CHOOSER_PICTURE = 1;
	public final static int CHOOSER_FILE = 2;
	public static final int CHOOSER_RECORD = 3;
	
	// 体验相关的键
	public static final String KEY_EXP = "key_exp";
	public static final String KEY_EXP_SHOW_WELCOME = "key_exp_show_welcom";

	// 商品详情分享链接的键
	public static final String PRODUCT_DETAIL_SHARE_URL = "product.detail.share.url";

	/* weixin template */
	/* ---------------------------------------------------------------------------- */
	
	// weixin wxentryactivity result
	public static final String WEIXIN_RESULT = "com.zaltadex.shop.WeixinResult";
	
	/* ---------------------------------------------------------------------------- */
}
