/*
 * Defines fixed string constants and one int constant inside an interface. Each is therefore
 * implicitly public, static and final and, since it is set from a literal, is a compile-time
 * constant that the compiler copies into any class reading it. A changed value takes effect in a
 * caller only after that caller is recompiled. Unlike ConfigKeys, no runtime prefix is added: the
 * name in use is exactly the literal, case included, and two constants holding the same literal
 * refer to the same name.
 */
package com.zenronor.lesy.util;

///////////////////////////////PrefKeys Start////////////////////
public interface PrefKeys {

    public static final String GO_MAIN_INDEX = "GO_MAIN_INDEX";
    //VIP成为首页弹窗开关
    public static final String IS_HAVE_NEXT_DAY = "isHaveNextDay";
    //记录进入播放页,从首页弹窗改为 位播放页弹窗,所以不算vip首页弹窗要改标志
    public static final String GO_MAIN_PLAY = "GO_MAIN_PLAY";


    //首页shafa last net access 时间
    public static final String HOME_SH_LAST_NET_ACCESS = "HOME_SH_LAST_NET_ACCESS";

    //首页shafa last net connect type
    public static final String HOME_SH_LAST_NET_TYPE = "HOME_SH_LAST_NET_TYPE";

    public static final String SHOW_HD_BUBBLE = "SHOW_HD_BUBBLE";

    //业务工能模式id
    public static final String BUSINESS_MODE = "BUSINESS_MODE";

    //邀请好友_拉新模式 全量界面
    public static final String INVITE_FRIEND_FULL_NEW = "INVITE_FRIEND_FULL_NEW";
    /**
     * The stored name is the lowercase "c1", not the field name. Lookups match the string value
     * exactly, including case.
     */
    public static final String C1_KEY = "c1";
    //下载模式
    public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";

    //是否已经显示引导邀请分享弹窗
    public static final String IS_SHOW_GUIDE_INVITE_DIALOG = "IS_SHOW_GUIDE_INVITE_DIALOG";

    //广播-banner时间获取
    public static final String L1_KEY = "l1";

    //保存下载红点(今日)
    public static final String TV_DOWN_SAVE_RED_DOT = "TV_DOWN_SAVE_RED_DOT";

    public static final String IS_SHOW_SHARE_MOVIE_DIALOG = "IS_SHOW_SHARE_MOVIE_DIALOG";

    /**
     * 保存（设置）按钮的红点
     */
    public static final String SHOW_C2 = "SHOW_c2";

    /**
     * 保存主题的红点
     */
    public static final String TOPIC_SAVE_RED_DOT= "TOPIC_SAVE_RED_DOT";



    /**
     * 保存主题的红点（和分享不同的是这里是添加上传成功的）
     */
    public static final String D_MU_SUCCESS_TOPIC= "D_MU_SUCCESS_TOPIC";
    //第三个弹窗开关
    public static final String SHOW_C3 = "SHOW_c3";

    /**
     * The mixed case in "DOWNLOAD_Resolution" is part of the name. Writing "DOWNLOAD_RESOLUTION"
     * elsewhere would address a different entry.
     */
    public static final String DOWNLOAD_RESOLUTION = "DOWNLOAD_Resolution";

    //添加视频 保存的主题
    public static final String ADD_MV_SUCCESS_TOPIC= "ADD_MV_SUCCESS_TOPIC";

    //第三个弹窗开关
    public static final String SHOW_L3 = "SHOW_l3";
    public static final String IS_NEW_PLAYER_ON = "IS_NEW_PLAYER_ON";

    public static final String CLOSE_18_MOVIE = "CLOSE_18_MOVIE";

    //vip弹窗管控
    public static final String SHOW_GUIDE_POP_TIME = "SHOW_GUIDE_POP_TIME";

    public static final String NOTIFY_TO_PLAYER = "NOTIFY_TO_PLAYER";
    //引导弹窗提示关闭还是开启计时
    public static final String SHOW_MOVIE_GUIDE = "SHOW_MOVIE_GUIDE";
    //vip弹窗管控播放页
    public static final String SHOW_GUIDE_POP_TIME_PLAY = "SHOW_GUIDE_POP_TIME_PLAY";

    public static final String NOTIFY_TO_MSG_BOX = "NOTIFY_TO_MSG_BOX";
    //计时器开启的时间（毫秒）
    public static final String SHOW_MOVIE_GUIDE_TIME = "SHOW_MOVIE_GUIDE_TIME";
    //播放页vip弹窗管控
    public static final String SHOW_GUIDE_POP_TIME_NUM = "SHOW_GUIDE_POP_TIME_num";

    public static final String NOTIFY_TO_DING = "NOTIFY_TO_DING";

    //引导弹窗提示关闭还是开启计时
    public static final String SHOW_MOVIE_GUIDE_TV = "SHOW_MOVIE_GUIDE_TV";
    //我的中心软件一启动显示保存图片地址为空
    public static final String MY_SHOW_P_BG = "MY_SHOW_P_BG";
    public static final String PLAYLIST = "PLAYLIST";

    public static final String SHOW_STARTS_GUIDE = "SHOW_STARTS_GUIDE";

    //我的中心软件一启动显示保存图片地址为空
    public static final String MY_SHOW_P_BG_COUNT = "MY_SHOW_P_BG_COUNT";

    /**
     * This is a short, generic value. Any other constant or literal that also equals "TYPE" would
     * share the same entry.
     */
    public static final String TYPE = "TYPE";
    public static final String DOUBLE_CLICK_REFRESH = "DOUBLE_CLICK_REFRESH";
    //跳转分享时间
    public static final String SHARE_CAST_TIME_FLAG = "SHARE_CAST_TIME_FLAG";
    public static final String JPUSH_REGID = "JPUSH_REGID";

    public static final String MESSAGE_BOX_TIME = "MESSAGE_BOX_TIME";

    //显示恢复订阅dialog
    public static final String SHOW_RE_SUB_DIALOG = "SHOW_RE_SUB_DIALOG";


    public static final String FCM_REGID = "FCM_REGID";

    /**
     * The stored text "UserUnlockTV" is camelCase even though the field name is upper case.
     * USER_UNLOCK_M below follows the same pattern with "UserUnlockM".
     */
    public final static String USER_UNLOCK_TV = "UserUnlockTV";

    public static final String SHOW_M_OR_T_FIRST = "SHOW_M_OR_T_FIRST";

    /**
     * Holds the same text, "DOWN_SEARCH_RED", as DOWN_SEARCH_RED_Q further down, so the two
     * constants read and write one shared entry.
     */
    public static final String DOWN_SEARCH_RED_P = "DOWN_SEARCH_RED";

    public final static String USER_UNLOCK_M = "UserUnlockM";

    public static final String MASSAGE_COMMENT_DATA = "MassageCommentData";

    /**
     * Same value as DOWN_SEARCH_RED_P. Changing either literal on its own would split them into
     * two separate entries.
     */
    public static final String DOWN_SEARCH_RED_Q = "DOWN_SEARCH_RED";

    public static final String MY_CENTER_CONTEXT1 ="MY_CENTER_CONTEXT1";

    public static final String MASSAGE_COMMENT_DOT = "MASSAGE_COMMENT_DOT";

    public static final String SCAN_SIZE = "SCAN_SIZE";

    public static final String MY_CENTER_CONTEXT2 ="MY_CENTER_CONTEXT2";

    public static final String MASSAGE_COMMENT_TAB = "MASSAGE_COMMENT_TAB";

    public static final String TASK_POINT = "TASK_POINT";

    //播放详情页，第三方广告播放请求次数
    public static final String MT_DETAIL_AD_TIMES = "MT_DETAIL_AD_TIMES";

    public static final String MASSAGE_COMMENT_DING = "MASSAGE_COMMENT_DING";

    public static final String DOWN_POINT = "DOWN_POINT";

    //播放详情页，第三方广告播放请求次数
    public static final String MT_DETAIL_AD_TIMES_AL = "MT_DETAIL_AD_TIMES_AL";

    public static final String SHORT_V_HISTORY= "SHORT_V_HISTORY";

    public static final String SERVER_INSTALL_TIME = "SERVER_INSTALL_TIME";


    public static final String SUBTITLE_TYPE = "SUBTITLE_TYPE";
    //版本更新弹窗管控（付费用户）
    public static final String IS_SHOW_M_TO_M_RED = "IS_SHOW_M_TO_M_RED";
    public static final String LOCAL_OR_SQLITE = "LOCAL_OR_SQLITE";

    public static final String SUBTITLE_LANG_TYPE = "SUBTITLE_LANG_TYPE";

    //版本更新弹窗管控（付费用户）显示
    public static final String IS_SHOW_M_TO_M_SHOW_TIME = "IS_SHOW_M_TO_M_SHOW_TIME";

    /**
     * 申请了存储权限
     */
    public static final String DOWN_IS_PERMISSION = "DOWN_IS_PERMISSION";


    public static final String OP_PAGE_TYPE = "OP_PAGE_TYPE";

    //第一次显示付费用户更新弹窗
    public static final String IS_FIST_SHOW_M_TO_M = "IS_FIST_SHOW_M_TO_M";

    //广告时间，记录更新时的时间
    public static final String ADTIME_TIME_NEW3 = "ADTIME_TIME_NEW3";
    //复制粘贴 关闭启动的时候显示deeplink获取的内容
    public static final String DEEP_LINK_DATA = "DEEP_LINK_DATA";
    /**
     * 今天是否显示过推送弹框
     */
    public static final String IS_TODAY_SHOW_PUSH = "IS_TODAY_SHOW_PUSH";



    //广告时间，记录更新时的时间
    public static final String ADTIME_TIME_NEW4 = "ADTIME_TIME_NEW4";
    //启动时，搜索内容保存
    public static final String USER_SEARCH_DATA = "USER_SEARCH_DATA";
    public static final String MOVIE_TYPE = "MOVIE_TYPE";
    /**
     * 关联搜索数据
     */
    public static final String USER_RELATE_SEARCH_DATA = "USER_RELATE_SEARCH_DATA";

    public static final String ALREADYIN = "ALREADYIN";
    public static final String WEBVIEW_TYPE = "WEBVIEW_TYPE";

    public static final String OPEN_777 = "OPEN_777";

    public static final String FAVORITE_ALBUM = "FAVORITE_ALBUM";


    //M 页面第一个进入
    public static final String MTT_TYPE = "MTT_TYPE";


    /**
     * The value of OPEN_777 is a leading part of this one, so only exact matching keeps the two
     * apart.
     */
    public static final String OPEN_777_IMG_URL = "OPEN_777_IMG_URL";


    /**
     * Unlike most values here, this is a comma-separated list. Split on commas, it gives two
     * items: "tv_123" and "tv_mflx".
     */
    public static final String TV_123_TV_MFLX = "tv_123,tv_mflx";

    public static final String MOVIE_FIRST_IN = "MOVIE_FIRST_IN";

    /**
     * 首次打开应用启动页
     */
    public static final String FIRST_OPEN_AD_ACTIVITY = "FIRST_OPEN_AD_ACTIVITY";

    /**
     * Also a two-item comma list, laid out like TV_123_TV_MFLX but with "m_" in place of the
     * leading "tv_" in both items.
     */
    public static final String M_123_M_MFLX = "m_123,m_mflx";

    //奖励视频结束时间
    public static final String ADTIME_REWARDED_VIDEOS_END_TIME = "ADTIME_REWARDED_VIDEOS_END_TIME";

    //看完下载广告试玩次数
    public static final String DOW_EXPERIENCES_NUM = "DOW_EXPERIENCES_NUM";

    /**
     * Split on commas, this gives four items, with "m_123" appearing twice, first and third.
     * Collecting the items into a set would leave three.
     */
    public static final String M_123_M_MFLX_TV_MFLX = "m_123,m_mflx,m_123,tv_mflx";

    //第一次显示奖励视频
    public static final String ADTIME_REWARDED_FIRST_SHOW = "ADTIME_REWARDED_FIRST_SHOW";
    //正常模式看完投屏广告次数
    public static final String CAST_EXPERIENCES_NUM = "CAST_EXPERIENCES_NUM";

    /**
     * 主页面come from
     */
    public static final String MAIN_COME_FROM = "MAIN_COME_FROM";

    /**
     * M 或 TT 页面 type
     */
    public static final String MUSIC_TYPE = "MUSIC_TYPE";
    public static final String CAST_EXPERIENCES_NUM_NORMAL = "CAST_EXPERIENCES_NUM_NORMAL";

    public static final String IS_LOGIN = "IS_LOGIN";
    /**
     * M 或 TT 页面 type2
     */
    public static final String MUSIC_TYPE2 = "MUSIC_TYPE2";

//正常模式看完高清播放广告次数

    public static final String PLAY_EXPERIENCES_NUM_HD = "PLAY_EXPERIENCES_NUM_HD";

    /**
     * M 或 TT 页面 搜索
     */
    public static final String SEARCH = "search";

    public static final String MUSIC_TYPE_GO_BACK ="MUSIC_TYPE_GO_BACK";

    public static final String STARTSIGNIN = "STARTSIGNIN";

    /**
     * 时间段新闻推送
     */
    public static final String DAYTIME = "daytime";


    public static final String ONTIFICATION_OPEN = "ONTIFICATION_OPEN";

    /**
     * 视频服务器模式
     */
    public static final String SELECT_PLAYING_SERVER_TYPE="SELECT_PLAYING_SERVER_TYPE";
    /**
     * 自动适应优先开关
     */
    public static final String PRIORITY_SWITCH_STATUS="PRIORITY_SWITCH_STATUS";
    public static final String RADIO_COUNTRY_INFO="RADIO_COUNTRY_INFO";
    public static final String FAMILY_COUNT_UP = "FAMILY_COUNT_UP";

    public static final String FIRST_OPEN_M_OR_TT = "FIRST_OPEN_M_OR_TT";

    /**
     * 用户套餐类型
     */
    public static final String SUBSCRIBED_TYPE = "SUBSCRIBED_TYPE";


    public static final String PROMO_INFO = "PROMO_INFO";

    /**
     * 当前用户登陆id
     */
    public static final String LOGIN_USERID = "LOGIN_USERID";

    public static final String SUB_AVAILABLE_NEW = "SUB_AVAILABLE_NEW";

    /**
     * 友盟是否初始化
     */
    public static final String UMENG_INIT = "UMENG_INIT";

    public static final String ONLINETIME = "ONLINETIME";


    /**
     * 三方返回来的服务器价格
     */
    public static final String SEVER_SUBSCRIBED_TYPE_GOOGLE = "SEVER_SUBSCRIBED_TYPE_GOOGLE";

    /**
     * 显示deep indialog
     */
    public static final String SHOW_DEEPLINK_DIALOG = "SHOW_DEEPLINK_DIALOG";

    /**
     * 首次启动安装时间
     */
    public static final String FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME";
    /**
     * 三方返回来的服务器价格
     */
    public static final String SEVER_SUBSCRIBED_TYPE_STRIP = "SEVER_SUBSCRIBED_TYPE_STRIP";

    /**
     * 不存在的产品id支付链接
     */
    public static final String NO_PRODUCT_SUPPORT_LINK = "NO_PRODUCT_SUPPORT_LINK";

    public static final String SECOND_STAY = "SECOND_STAY";

    /**
     * 用户OTT订阅信息
     */
    public static final String SUBSCRIBED_INFO = "SUBSCRIBED_INFO";

    public static final String TAB_MORDER_M = "TAB_MORDER_M";

    /**
     * 首次启动app
     */
    public static final String FIRST_START = "FIRST_START";

    /**
     * 初次验证老用户需要计数
     */
    public static final String OLD_USER_VERIFY = "OLD_USER_VERIFY";


    public static final String TAB_MORDER_T = "TAB_MORDER_T";

    /**
     * app启动次数
     */
    public static final String OPEN_TIMES = "OPEN_TIMES";

    /**
     * The only int here. Like the strings, it is a compile-time constant, so callers hold the
     * number 8 itself and see a change only after recompiling.
     */
    public static final int DEFAULT_VALUE = 8;

    public static final String JS_CONTEXT = "js_Context";

    public static final String IS_FIRST_IN_APP = "is_first_in_app";

    public static final String IDFA = "IDFA";

    public static final String JS_FUNCTION_NAME = "JS_FunctionName";

    public static final String IS_DL_BACK = "is_DL_back";

    public static final String PERSONAL_UID = "PERSONAL_UID";

    public static final String DISCOUNT_PRODUCT = "DISCOUNT_PRODUCT";

    public static final String CHANNEL_NAME = "CHANNEL_NAME";

    public static final String PERSONAL_FAV_PLID = "PERSONAL_FavPlid";

    public static final String NET_CHANGE = "NET_CHANGE";

    public static final String PLAY_BACK_CHOOSE = "PLAY_BACK_CHOOSE";

    public static final String PERSONAL_DATA = "PERSONAL_DATA";

    public static final String FEEDBACK_REPLY = "FEEDBACK_REPLY";

    public static final String SUPER_VIP_TEST = "SUPER_VIP_TEST";

    /**
     * The text of PERSONAL_DATA appears inside this value after "All_", so a contains-style match
     * would pick up both. Only whole-string lookups tell them apart.
     */
    public static final String ALL_PERSONAL_DATA = "All_PERSONAL_DATA";

    public static final String CODE_TIME_GIFT = "CODE_TIME_GIFT";

    public static final String INTEREST_CHOOSE = "INTEREST_CHOOSE";

    public static final String USER_CREATE_PLAYLIST_ID_SONG_INFO_IS_CACHE = "User_CreatePlaylistId_SongInfo_IsCache";

    public static final String IS_SHOW_CAM_DIALOG = "is_show_cam_dialog";

    public static final String USER_SELF_SHOW_LOCK = "USER_SELF_SHOW_LOCK";

    public static final String ONLINE_FAV_PLAYLIST_ID_SONG_INFO_IS_CACHE = "OnlineFavPlaylistIdSongInfo_IsCache";

    public static final String SHOW_DOUBLE_BILL = "show_double_bill";

    public static final String NOTIFI_QUICK_SEARCH = "NOTIFI_QUICK_SEARCH";

    /**
     * This value begins HOME_SH_LAST_TIME, HOME_SH_LAST_NET_ACCESS and HOME_SH_LAST_NET_TYPE,
     * which are separate entries. Only whole-string lookups tell them apart.
     */
    public static final String HOME_SH = "HOME_SH";

    public static final String SHOW_WIDGET_GUIDE = "Show_Widget_Guide";

    public static final String WIDGET_OPEN_DETAIL = "WIDGET_OPEN_DETAIL";

    public static final String HOME_SH_LAST_TIME = "HOME_SH_LAST_TIME";

    /**
     * Follows the camelCase of IS_HAVE_NEXT_DAY's "isHaveNextDay" with a 3 inserted, giving
     * "isHaveNext3Day". The two are different strings and so share no entry.
     */
    public static final String IS_HAVE_NEXT_3_DAY = "isHaveNext3Day";
}

///////////////////////////////PrefKeys End////////////////////
