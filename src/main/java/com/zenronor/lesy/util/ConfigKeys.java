/*
 * Builds the lookup names for configuration values and analytics event types by joining one
 * prefix, read from a string resource, to a fixed suffix for each constant. The prefix is read
 * once, when the class is first initialized, and every constant is computed right after it in
 * declaration order. As a result, all names share the same prefix for the life of the process.
 * Because the prefix comes from a method call, none of these fields is a compile-time constant.
 * Other classes read them at run time rather than having the text copied in, and they cannot be
 * used as case labels in a switch.
 */
package com.zenronor.lesy.util;

import com.zenronor.lesy.R;

/**
 * Holds only static fields and has no instance state. Touching any member, even a single key, runs
 * the whole static initializer, so the resource lookup happens on that first access and on the
 * thread that makes it.
 */
public class ConfigKeys {


    /**
     * Static fields initialize top to bottom, so this field must stay above every key. If it were
     * moved below them, each key would read the still-unset null and become, for example,
     * "null_138". The field is not final, so it can be reassigned, but a later assignment changes
     * only PREFIX itself; every key below keeps the value it received during class initialization.
     */
    public static String PREFIX = ResourceUtils.getString(R.string.base_prefix);

    /**
     * Each key is PREFIX followed by an underscore and a suffix; if the resource resolved to "ab",
     * this one would be "ab_138". Two constants given the same suffix would produce the same
     * string and so name the same entry, so a new key needs a suffix not already used in this
     * class.
     */
    public final static String KEY_138 = PREFIX + "_138";

    public final static String KEY_3 = PREFIX + "_3";

    public final static String KEY_80 = PREFIX + "_80";

    public final static String KEY_82 = PREFIX + "_82";

    /**
     * A word suffix follows the same rule as the numeric ones. Because this suffix starts with a
     * letter, the resulting name cannot equal any of the numeric keys.
     */
    public final static String KEY_NSS_CL = PREFIX + "_nss_cl";

    public final static String KEY_126 = PREFIX + "_126";
    //三围弹框广告播放时长
    public final static String KEY_129 = PREFIX + "_129";

    public final static String KEY_122 = PREFIX + "_122";

    public final static String KEY_121 = PREFIX + "_121";

    public final static String KEY_150 = PREFIX + "_150";

    public final static String KEY_151 = PREFIX + "_151";

    public final static String KEY_158 = PREFIX + "_158";

    public final static String KEY_159 = PREFIX + "_159";

    public final static String KEY_155 = PREFIX + "_155";

    public final static String KEY_140 = PREFIX + "_140";

    public final static String KEY_143 = PREFIX + "_143";

    public final static String KEY_195 = PREFIX + "_195";

    public final static String KEY_196 = PREFIX + "_196";




    /**
     * Declaration order does not follow suffix order anywhere in this class. Order matters only
     * relative to PREFIX, because each initializer reads nothing but PREFIX and a literal.
     */
    public final static String KEY_70 = PREFIX + "_70";

    public final static String KEY_56 = PREFIX + "_56";

    public final static String KEY_13 = PREFIX + "_13";

    public final static String KEY_8 = PREFIX + "_8";

    public final static String KEY_15 = PREFIX + "_15";

    public final static String KEY_16 = PREFIX + "_16";

    /**
     * Suffixes are plain text, not numbers. This key's value is a leading part of the values of
     * KEY_13, KEY_138 and others, so a lookup that matches by prefix rather than by whole string
     * would treat them as related.
     */
    public final static String KEY_1 = PREFIX + "_1";

    public final static String KEY_31 = PREFIX + "_31";

    public final static String KEY_114 = PREFIX + "_114";

    public final static String KEY_90 = PREFIX + "_90";

    public final static String KEY_136 = PREFIX + "_136";

    public final static String KEY_134 = PREFIX + "_134";

    public final static String KEY_83 = PREFIX + "_83";

    public final static String KEY_85 = PREFIX + "_85";

    public final static String KEY_77 = PREFIX + "_77";

    public final static String KEY_68 = PREFIX + "_68";

    public final static String KEY_2 = PREFIX + "_2";

    public final static String KEY_33 = PREFIX + "_33";

    public final static String KEY_48 = PREFIX + "_48";

    public final static String KEY_32 = PREFIX + "_32";

    public final static String KEY_84 = PREFIX + "_84";

    public final static String KEY_40 = PREFIX + "_40";

    public final static String KEY_34 = PREFIX + "_34";

    public final static String KEY_117 = PREFIX + "_117";

    public final static String KEY_108 = PREFIX + "_108";

    public final static String KEY_133 = PREFIX + "_133";

    public final static String KEY_65 = PREFIX + "_65";
    //刷新付费状态时间
    public final static String KEY_58 = PREFIX + "_58";

    public final static String KEY_66 = PREFIX + "_66";

    public final static String KEY_105 = PREFIX + "_105";

    public final static String KEY_161 = PREFIX + "_161";

    public final static String KEY_12 = PREFIX + "_12";

    public final static String KEY_11 = PREFIX + "_11";

    public final static String KEY_41 = PREFIX + "_41";

    public final static String KEY_52 = PREFIX + "_52";

    public final static String KEY_42 = PREFIX + "_42";
    //搜索电影 点击item 的状态
    public final static String KEY_55 = PREFIX + "_55";

    public final static String KEY_72 = PREFIX + "_72";

    public final static String KEY_75 = PREFIX + "_75";

    public final static String KEY_86 = PREFIX + "_86";

    public final static String KEY_74 = PREFIX + "_74";

    public final static String KEY_79 = PREFIX + "_79";
    //插屏广告（主页面）状态
    public final static String KEY_103 = PREFIX + "_103";

    /**
     * Suffix lengths range from one to three digits, so the part after PREFIX has no fixed length.
     * For example, "_5" is two characters and "_138" is four.
     */
    public final static String KEY_5 = PREFIX + "_5";
    //没有视频时提示播放广告和隐藏播放按钮
    public final static String KEY_102 = PREFIX + "_102";
    //飘窗配置
    public final static String KEY_60 = PREFIX + "_60";

    public final static String KEY_51 = PREFIX + "_51";

    public final static String KEY_43 = PREFIX + "_43";

    public final static String KEY_47 = PREFIX + "_47";

    public final static String KEY_36 = PREFIX + "_36";

    public final static String KEY_135 = PREFIX + "_135";

    public final static String KEY_137 = PREFIX + "_137";

    public final static String KEY_14 = PREFIX + "_14";

    public final static String KEY_142 = PREFIX + "_142";

    public final static String KEY_144 = PREFIX + "_144";


    public final static String KEY_96 = PREFIX + "_96";
//**********************************************投屏配置Start***********************************************

    public final static String KEY_88 = PREFIX + "_88";

    /**
     * The Start and End markers group these keys only by position. The values follow the same
     * PREFIX-plus-suffix rule as every other key, so nothing in the strings themselves marks them
     * as a group.
     */
    public final static String KEY_123 = PREFIX + "_123";

    public final static String KEY_120 = PREFIX + "_120";

    public final static String KEY_124 = PREFIX + "_124";

    public final static String KEY_130 = PREFIX + "_130";
//**********************************************投屏配置End*************************************************


    public final static String KEY_113 = PREFIX + "_113";

    public final static String KEY_109 = PREFIX + "_109";

    public final static String KEY_99 = PREFIX + "_99";

    public final static String KEY_110 = PREFIX + "_110";

    public final static String KEY_115 = PREFIX + "_115";


    public final static String KEY_46 = PREFIX + "_46";

    public final static String KEY_50 = PREFIX + "_50";

    public final static String KEY_54 = PREFIX + "_54";

    public final static String KEY_53 = PREFIX + "_53";

    public final static String KEY_61 = PREFIX + "_61";
    /**
     * This sits directly after KEY_61 but is unrelated in value. Each constant is computed on its
     * own, and none reads another key.
     */
    public final static String KEY_57 = PREFIX + "_57";

    public final static String KEY_94 = PREFIX + "_94";

    public final static String KEY_39 = PREFIX + "_39";
    /**
     * 搜索页面下载列表的密码，和详情页面是一样的
     */
    public final static String KEY_25 = PREFIX + "_25";

    public final static String KEY_112 = PREFIX + "_112";

    public final static String KEY_111 = PREFIX + "_111";

    public final static String KEY_146 = PREFIX + "_146";

    public final static String KEY_147 = PREFIX + "_147";

    public final static String KEY_63 = PREFIX + "_63";

    public final static String KEY_59 = PREFIX + "_59";

    public final static String KEY_116 = PREFIX + "_116";

    public final static String KEY_106 = PREFIX + "_106";

    public final static String KEY_24 = PREFIX + "_24";

    public final static String KEY_49 = PREFIX + "_49";
    //电影详情页数据缓存时间
    public final static String KEY_78 = PREFIX + "_78";

    public final static String KEY_149 = PREFIX + "_149";

    public final static String KEY_154 = PREFIX + "_154";

    public final static String KEY_156 = PREFIX + "_156";

    public final static String KEY_157 = PREFIX + "_157";

    public final static String KEY_160 = PREFIX + "_160";

    //弹窗倒计时
    public final static String KEY_174 = PREFIX + "_174";
    public final static String KEY_175 = PREFIX + "_175";
    //cast 回调app 反馈时间
    public final static String KEY_170 = PREFIX + "_170";
    // 存的是 投屏预览使用的电影ID
    public final static String KEY_171 = PREFIX + "_171";
    public final static String KEY_172 = PREFIX + "_172";

    //专辑提示弹窗 影片个数
    public final static String KEY_169 = PREFIX + "_169";
    //专辑提示弹窗 的全部电影的第一个片的id
    public final static String KEY_168 = PREFIX + "_168";

    /**
     * 孤岛搜索连接旧的状态暂存
     */
    public final static String KEY_176 = PREFIX + "_176";
    public final static String KEY_177 = PREFIX + "_177";
    public final static String KEY_178 = PREFIX + "_178";

    public final static String KEY_181 = PREFIX + "_181";
    public final static String KEY_182 = PREFIX + "_182";

    public final static String KEY_187 = PREFIX + "_187";

    public final static String KEY_188 = PREFIX + "_188";
    public final static String KEY_189 = PREFIX + "_189";
    public final static String KEY_190 = PREFIX + "_190";
    /**
     * _200 is declared before _199, and _201 follows. The numbers are only text, so their order
     * here has no effect on any value.
     */
    public final static String KEY_200 = PREFIX + "_200";
    public final static String KEY_199 = PREFIX + "_199";
    public final static String KEY_201 = PREFIX + "_201";
    public final static String KEY_202 = PREFIX + "_202";
    public final static String KEY_191 = PREFIX + "_191";
    public final static String KEY_192 = PREFIX + "_192";

    /**
     * Unlike most keys above, these use word suffixes, but they are still PREFIX plus an
     * underscore. Renaming the Java field leaves the stored name alone, whereas changing the
     * quoted text changes the name that is looked up.
     */
    public final static String VIP_MANAGE_SH_KEY = PREFIX + "_vip_manage_sh";
    public final static String VIP_MANAGE_CL_KEY = PREFIX + "_vip_manage_cl";

    // Event types AnalyticsLogger sends under "76".
    public final static String APP_EVENT = PREFIX + "_app_event";
    /**
     * Event-type names follow the same pattern as the keys above. Every event suffix contains
     * "_event", which no earlier suffix does, so an event name cannot equal a configuration key.
     */
    public final static String BILLING_STATUS_EVENT = PREFIX + "_billing_status_event";
    public final static String CATEGORY_EVENT = PREFIX + "_category_event";
    public final static String CONTACT_EVENT = PREFIX + "_contact_event";
    /**
     * Numbered variants are separate literals, not derived from the base constant. Even so,
     * CONTACT_EVENT's value is a leading part of this one, so only whole-string matching tells the
     * two apart.
     */
    public final static String CONTACT_EVENT_2 = PREFIX + "_contact_event_2";
    public final static String COUNTRY_EVENT = PREFIX + "_country_event";
    public final static String COUNTS_EVENT = PREFIX + "_counts_event";
    public final static String COUNT_EVENT = PREFIX + "_count_event";
    public final static String DAY_EVENT = PREFIX + "_day_event";
    public final static String DEVICE_EVENT = PREFIX + "_device_event";
    public final static String DEVICE_TYPE_EVENT = PREFIX + "_device_type_event";
    public final static String FAVORITE_EVENT = PREFIX + "_favorite_event";
    public final static String FILE_EVENT = PREFIX + "_file_event";
    public final static String FILE_INFO_EVENT = PREFIX + "_file_info_event";
    public final static String FLAGGED_EVENT = PREFIX + "_flagged_event";
    public final static String FLAG_EVENT = PREFIX + "_flag_event";
    public final static String FLAG_TEXT_EVENT = PREFIX + "_flag_text_event";
    public final static String FOUR_INT_EVENT = PREFIX + "_four_int_event";
    public final static String FULL_EVENT = PREFIX + "_full_event";
    public final static String HOME_EVENT = PREFIX + "_home_event";
    public final static String IDS_EVENT = PREFIX + "_ids_event";
    public final static String ID_COUNT_EVENT = PREFIX + "_id_count_event";
    public final static String ID_EVENT = PREFIX + "_id_event";
    public final static String ID_EVENT_2 = PREFIX + "_id_event_2";
    public final static String ID_EVENT_3 = PREFIX + "_id_event_3";
    public final static String ID_FIELDS_EVENT = PREFIX + "_id_fields_event";
    public final static String ID_NAME_EVENT = PREFIX + "_id_name_event";
    public final static String ID_ONLY_EVENT = PREFIX + "_id_only_event";
    public final static String ID_ONLY_EVENT_2 = PREFIX + "_id_only_event_2";
    public final static String ID_PAIR_EVENT = PREFIX + "_id_pair_event";
    public final static String ID_SOURCE_EVENT = PREFIX + "_id_source_event";
    public final static String ID_SOURCE_EVENT_2 = PREFIX + "_id_source_event_2";
    public final static String ID_STRING_EVENT = PREFIX + "_id_string_event";
    public final static String ID_STRING_EVENT_3 = PREFIX + "_id_string_event_3";
    public final static String ID_STRING_EVENT_4 = PREFIX + "_id_string_event_4";
    public final static String ID_TYPE_EVENT = PREFIX + "_id_type_event";
    public final static String ID_VALUE_EVENT = PREFIX + "_id_value_event";
    public final static String ITEM_EVENT = PREFIX + "_item_event";
    public final static String ITEM_META_EVENT = PREFIX + "_item_meta_event";
    public final static String ITEM_TYPE_EVENT = PREFIX + "_item_type_event";
    public final static String LINE_EVENT = PREFIX + "_line_event";
    public final static String LINE_STATS_EVENT = PREFIX + "_line_stats_event";
    public final static String LINK_EVENT = PREFIX + "_link_event";
    public final static String LOG_TYPE_EVENT = PREFIX + "_log_type_event";
    public final static String LOG_TYPE_ONLY_EVENT = PREFIX + "_log_type_only_event";
    public final static String NAME_EVENT = PREFIX + "_name_event";
    public final static String NO_ARG_EVENT = PREFIX + "_no_arg_event";
    public final static String NO_ARG_EVENT_2 = PREFIX + "_no_arg_event_2";
    public final static String NO_ARG_EVENT_3 = PREFIX + "_no_arg_event_3";
    public final static String NO_ARG_EVENT_4 = PREFIX + "_no_arg_event_4";
    public final static String OP_PAGE_EVENT = PREFIX + "_op_page_event";
    public final static String PAIR_EVENT = PREFIX + "_pair_event";
    public final static String PAIR_EVENT_3 = PREFIX + "_pair_event_3";
    public final static String PAIR_EVENT_4 = PREFIX + "_pair_event_4";
    public final static String PAIR_INT_EVENT = PREFIX + "_pair_int_event";
    public final static String PAIR_STRING_EVENT = PREFIX + "_pair_string_event";
    public final static String PAIR_VALUE_EVENT = PREFIX + "_pair_value_event";
    public final static String PLAYBACK_EVENT = PREFIX + "_playback_event";
    public final static String PLAY_EVENT = PREFIX + "_play_event";
    public final static String PLAY_STATUS_EVENT = PREFIX + "_play_status_event";
    public final static String PLAY_TIME_EVENT = PREFIX + "_play_time_event";
    public final static String PLAY_URL_EVENT = PREFIX + "_play_url_event";
    public final static String RANK_EVENT = PREFIX + "_rank_event";
    public final static String RENEW_EVENT = PREFIX + "_renew_event";
    public final static String REQUEST_EVENT = PREFIX + "_request_event";
    public final static String RESULT_COUNT_EVENT = PREFIX + "_result_count_event";
    public final static String RESULT_EVENT = PREFIX + "_result_event";
    public final static String RESULT_EVENT_2 = PREFIX + "_result_event_2";
    public final static String RESULT_TYPE_EVENT = PREFIX + "_result_type_event";
    public final static String SEARCH_EVENT = PREFIX + "_search_event";
    public final static String SEARCH_POINT_EVENT = PREFIX + "_search_point_event";
    public final static String SEARCH_WORD_EVENT = PREFIX + "_search_word_event";
    public final static String SINGLE_VALUE_EVENT = PREFIX + "_single_value_event";
    public final static String SOUND_EVENT = PREFIX + "_sound_event";
    public final static String SOURCE_COUNT_EVENT = PREFIX + "_source_count_event";
    public final static String SOURCE_EVENT = PREFIX + "_source_event";
    public final static String SOURCE_EVENT_2 = PREFIX + "_source_event_2";
    public final static String SOURCE_ID_EVENT = PREFIX + "_source_id_event";
    public final static String SOURCE_ID_EVENT_3 = PREFIX + "_source_id_event_3";
    public final static String SOURCE_ID_EVENT_4 = PREFIX + "_source_id_event_4";
    public final static String SOURCE_ID_EVENT_5 = PREFIX + "_source_id_event_5";
    public final static String SOURCE_ID_STRING_EVENT = PREFIX + "_source_id_string_event";
    public final static String SOURCE_INT_EVENT = PREFIX + "_source_int_event";
    public final static String SOURCE_INT_EVENT_2 = PREFIX + "_source_int_event_2";
    public final static String SOURCE_INT_EVENT_3 = PREFIX + "_source_int_event_3";
    public final static String SOURCE_INT_EVENT_4 = PREFIX + "_source_int_event_4";
    public final static String SOURCE_NAME_EVENT = PREFIX + "_source_name_event";
    public final static String SOURCE_NAME_ID_EVENT = PREFIX + "_source_name_id_event";
    /**
     * Note where the digit sits: this value ends in "_only_2_event", while SOURCE_ONLY_EVENT_2 two
     * lines below ends in "_only_event_2". They are two different strings and name two different
     * events.
     */
    public final static String SOURCE_ONLY_2_EVENT = PREFIX + "_source_only_2_event";
    public final static String SOURCE_ONLY_EVENT = PREFIX + "_source_only_event";
    public final static String SOURCE_ONLY_EVENT_2 = PREFIX + "_source_only_event_2";
    public final static String SOURCE_ONLY_EVENT_3 = PREFIX + "_source_only_event_3";
    public final static String SOURCE_ONLY_EVENT_4 = PREFIX + "_source_only_event_4";
    public final static String SOURCE_ONLY_EVENT_5 = PREFIX + "_source_only_event_5";
    public final static String SOURCE_ONLY_EVENT_6 = PREFIX + "_source_only_event_6";
    public final static String SOURCE_ONLY_INT_EVENT = PREFIX + "_source_only_int_event";
    public final static String SOURCE_PAIR_EVENT = PREFIX + "_source_pair_event";
    public final static String SOURCE_STRING_EVENT = PREFIX + "_source_string_event";
    public final static String SOURCE_STRING_EVENT_2 = PREFIX + "_source_string_event_2";
    public final static String SOURCE_TRI_EVENT = PREFIX + "_source_tri_event";
    public final static String SOURCE_TYPE_EVENT = PREFIX + "_source_type_event";
    public final static String SOURCE_TYPE_INT_EVENT = PREFIX + "_source_type_int_event";
    public final static String SOURCE_TYPE_STR_EVENT = PREFIX + "_source_type_str_event";
    public final static String SOURCE_VALUE_EVENT = PREFIX + "_source_value_event";
    public final static String SPAN_EVENT = PREFIX + "_span_event";
    public final static String STATUS_EVENT = PREFIX + "_status_event";
    public final static String STRING_ONLY_EVENT = PREFIX + "_string_only_event";
    public final static String STRING_PAIR_EVENT = PREFIX + "_string_pair_event";
    public final static String STRING_TYPE_EVENT = PREFIX + "_string_type_event";
    public final static String SYNC_EVENT = PREFIX + "_sync_event";
    public final static String TAG_EVENT = PREFIX + "_tag_event";
    public final static String THREE_STRING_EVENT = PREFIX + "_three_string_event";
    public final static String TIME_EVENT = PREFIX + "_time_event";
    public final static String TYPED_EVENT = PREFIX + "_typed_event";
    public final static String TYPED_ITEM_EVENT = PREFIX + "_typed_item_event";
    public final static String TYPE_CODE_EVENT = PREFIX + "_type_code_event";
    public final static String TYPE_EVENT = PREFIX + "_type_event";
    public final static String TYPE_EVENT_2 = PREFIX + "_type_event_2";
    public final static String TYPE_ID_EVENT = PREFIX + "_type_id_event";
    public final static String TYPE_INT_EVENT = PREFIX + "_type_int_event";
    public final static String TYPE_ONE_EVENT = PREFIX + "_type_one_event";
    public final static String TYPE_ONLY_EVENT = PREFIX + "_type_only_event";
    public final static String TYPE_RESULT_EVENT = PREFIX + "_type_result_event";
    public final static String TYPE_STRING_EVENT = PREFIX + "_type_string_event";
    public final static String TYPE_VALUE_EVENT = PREFIX + "_type_value_event";
    public final static String WORD_ID_EVENT = PREFIX + "_word_id_event";
    public final static String WORD_ITEM_EVENT = PREFIX + "_word_item_event";
    public final static String WORD_ORDER_EVENT = PREFIX + "_word_order_event";
    public final static String WORD_PLAY_EVENT = PREFIX + "_word_play_event";
    public final static String WORD_SEARCH_EVENT = PREFIX + "_word_search_event";
    /**
     * This is the last event name. A new one added after it stays clear of the configuration keys
     * and of every other event as long as its suffix contains "_event" and is not already in use.
     */
    public final static String WORD_TYPE_EVENT = PREFIX + "_word_type_event";
}
