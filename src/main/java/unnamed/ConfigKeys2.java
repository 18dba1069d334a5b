/*
 * Collects the string keys, integer codes, asset file names and default values that other code
 * shares, as static members of one class. Most members are compile-time constants. machineID,
 * referer and about ten key and code fields are non-final statics, so their values are
 * process-wide shared state that any caller can change, and machineID also has a setter. Several
 * integer families reuse the same small numbers, so a code means something only together with the
 * family it came from.
 */
package unnamed;

public class ConfigKeys2 {
    public static final String WEBVIEW_LOAD_START_EVENT = "webviewLoadStart";
    public static final String WEBVIEW_LOAD_END_EVENT = "webviewLoadEnd";

    public static final String LOGIN_OK_EVENT = "loginOk";
    public static final String REQ_ACCOUNT_OK_EVENT = "reqAccountOk";
    public static final String WEB_VIEW_NETWORK_REQUEST = "webViewNetworkRequest";
    public static final String WEB_SOCKET_NETWORK_REQUEST = "webSocketNetworkRequest";

    /**
     * Not final, so the name can be reassigned at runtime, and code reading it gets whatever value
     * was last assigned.
     */
    public static String JS_NAME = "jsHelper";

    public static final String REMAIN_FLOOR_COUNT = "remainFloorCount";


    public static final String CHANNEL_ID = "channelID";

    public static final String ICON_TYPE = "iconType";

    public static final String CLOSE_LOAD_PAGE_EVENT = "closeLoadPage";


    public static final long MIN_PENDANT_RANDOM_SHOW = 1000L;
    /**
     * ZERO and ONE are mutable statics rather than constants, so a reader sees their current
     * values, which are not necessarily 0 and 1.
     */
    public static int ZERO = 0;
    public static int ONE = 1;

    /**
     * Both start as empty strings and are shared across the process; machineID is replaced through
     * setMachineID, while referer has no setter here and changes only by direct assignment.
     */
    public static String machineID = "";
    public static String referer = "";
    /**
     * Holds the same text as JSON_KEY_ROLE_ID, while KEY_DOWNLOAD_ROLEID differs in case
     * ("roleId"), so the two spellings are not interchangeable as map or JSON keys.
     */
    public static final String ROLE_ID_KEY = "roleID";
    public static String ACCOUNT_ID_KEY = "accountID";
    public static String TOKEN_KEY = "token";
    public static String OPEN_ID_KEY = "openID";

    /**
     * Values 2 and 3 of one state family; the missing final lets them be reassigned like the key
     * fields above.
     */
    public static int SDK_PARAMS_STATE_ROLE_TRIAL = 2;
    public static int SDK_PARAMS_STATE_TIME_TO_USE = 3;


    public static final String PING_TYPE = "pingType";
    public static final String UUID_STR = "uuID";
    public static final String USERID_STR = "userID";
    public static final String REFERER_STR = "referer";

    public static final String PING_ING_STATE = "1";


    /**
     * Overwrites the shared field without any check, so the last call wins and a null argument is
     * stored as null.
     */
    public static void setMachineID(String machineID) {
        ConfigKeys2.machineID = machineID;
    }

    /**
     * The value 3 also appears in ROLE_TRIAL_CB_CODE_SHOW_MONTH_CARD_PAGE,
     * JUMP_TYPE_PAGE_BUY_MONTH_CARD, RED_TYPE_TOTAL_COUNT and SERVER_COMMON, so equality with 3
     * alone does not tell which code was meant.
     */
    public static final int SET_WP_FROM_MIGRATION_RESTORE_WP = 3;
    public static final String RESULT_CODE = "resultCode";

    public static final String IS_LOGIN = "isLogin";
    public static final String LAUNCH_SOURCE = "source";

    public static final String AWARD_ITEM_ID = "awardItemID";

    public static final String COLLECTION_VIEW_ID = "collection_view_id";

    public static final int NEW_GOD_ROLEID = 10131;

    public static final String MACHINE_ID = "machineID";

    public static final String LAUNCH_ENTER_ID = "enter_id";
    public static final String LAUNCH_SOURCE_ROLE_TRIAL_DIALOG = "role_trial_dialog";
    /**
     * Ends with an underscore and is a prefix of LAUNCH_SOURCE_PENDANT_HOME; a startsWith check on
     * it matches "pendant_home" but not "lockscreen_pendant" or "immersion_model".
     */
    public static final String LAUNCH_SOURCE_PENDANT = "pendant_";
    public static final String LAUNCH_SOURCE_PENDANT_HOME = "pendant_home";
    public static final String LAUNCH_SOURCE_PENDANT_IN_IMMSERSIVE_HOME = "immersion_model";
    public static final String LAUNCH_SOURCE_PENDANT_LOCK_SCREEN = "lockscreen_pendant";

    /**
     * Enter ids are kept as strings, so they must be compared with equals rather than as ints.
     */
    public static final String LAUNCH_ENTER_ID_PENDANT = "5";
    public static final String LAUNCH_ENTER_ID_PUSH = "9";

    public static final String EXPLORE_ONLY_DROP_DIAMONDS = "explore_only_drop_diamonds";

    public static final int ROLE_TRIAL_CB_CODE_SHOW_MONTH_CARD_PAGE = 3;
    public static final String IS_TEST = "isTest";


    public static final String FIRST_UPDATE_TRACK_TIME_INTERVAL = "firstUpdateTrackTimeInterval";
    public static final String REFRESH_UPDATE_TRACK_TIME_INTERVAL = "reFlushUpdateTrackTimeInterval";
    public static final int REMAIN_LEFT_BIG_REWARD_TIMES = 1;

    public static final String HAS_USER_INFO = "hasUserInfo";
    public static final String PHONE_COUNT = "phoneCount";
    public static final String PHONE_TIME = "phoneTime";
    public static final String PHONE_MAX_TIME = "phoneMaxTime";

    public static final String FOOT_COUNT = "footCount";
    public static final String FOOT_CALORIE = "footCalorie";
    public static final String FOOT_LENGTH = "footLength";

    public static final String FREE_BOX_COUNT = "freeBoxCount";

    public static final String LAUNCH_RELOAD_URL = "reloadUrl";

    public static final String LIGHT_BLUE_STATIC_BOX_WEBP = "light_blue_static_box.webp";
    public static final String NORMAL_BLUE_STATIC_BOX_WEBP = "normal_blue_static_box.webp";
    public static final String PURPLE_JACKPOT_BOX_WEBP = "purple_jackpot_box.webp";

    public static final String LIGHT_BLUE_FAST_OPEN_BOX_WEBP = "light_blue_fast_open_box.webp";
    public static final String NORMAL_BLUE_FAST_OPEN_BOX_WEBP = "normal_blue_fast_open_box.webp";

    public static final String LIGHT_BLUE_OPEN_BOX_WEBP = "light_blue_open_box.webp";
    public static final String NORMAL_BLUE_OPEN_BOX_WEBP = "normal_blue_open_box.webp";

    public static final String KEY_DOWNLOAD_PROGRESS = "totalProgress";
    public static final String KEY_DOWNLOAD_ROLEID = "roleId";

    public static String KEY_ROLEID_SPIRITHITOP_ID = "KEY_ROLEID_SPIRITHITOP_ID";


    public static final String APP_ACTION_SILENT_DOWNLOAD_COMPLETED = "com.misadex.action.silentDownloadFinish";
    public static final String IS_EXIST_NEW_BOX = "isExistNewBox";
    public static final String IS_LOGIN_EXPIRES = "isLoginExpires";


    /**
     * JSON default with four fields; the battery limit and the interval are quoted strings ("70",
     * "30") while the two screen flags are JSON booleans, so a parser must read each field with
     * the matching type.
     */
    public static final String DEFAULT_SILENT_DOWNLOAD_FUNCTION = "{\"minimum_battery_limitation\":\"70\",\"is_screenOn_pause_download\":false,\"is_screenOff_start_download\":true,\"intervalTime\":\"30\"}";


    /**
     * Codes 1 and 2 count separate kinds and 3 names their total; the PAGE_RED_*_COUNT keys below
     * use the same ad, other and total split.
     */
    public static final int RED_TYPE_AD_COUNT = 1;
    public static final int RED_TYPE_OTHER_COUNT = 2;
    public static final int RED_TYPE_TOTAL_COUNT = 3;

    /**
     * Reasons run from 1 through 8 with no gaps, one code per cause that can stop work.
     */
    public static final int STOP_WORK_REASON_SLEEP = 1;
    public static final int STOP_WORK_REASON_ILL = 2;
    public static final int STOP_WORK_REASON_ENERGY_INSUFFICIENT_NO_TASK_REWARD = 3;
    public static final int STOP_WORK_REASON_ENERGY_INSUFFICIENT_HAS_TASK_REWARD = 4;
    public static final int STOP_WORK_REASON_STACK_LIMIT = 5;
    public static final int STOP_WORK_REASON_STAMINA_INSUFFICIENT = 6;
    public static final int STOP_WORK_REASON_MOOD_INSUFFICIENT = 7;
    public static final int STOP_WORK_REASON_DROP_DAILY_LIMIT = 8;


    public static final String HUNGRY_BUBBLE = "sydh_je.webp";
    public static final String LACK_OF_ENERGY_BUBBLE = "sydh_nlbz.webp";
    public static final String SICK_BUBBLE = "sydh_sb.webp";
    public static final String SADLY_BUBBLE = "sydh_ng.webp";

    public static final String ENERGY_STATE = "lackEnergy";
    public static final String ABNORMAL_STATE = "abnormal";

    public static final String PAGE_RED_TYPE = "page_red_ad_list";
    /**
     * Comma-separated list of type numbers; splitting on commas and parsing each part yields 26,
     * 27 and 40, and 27 equals ICON_TYPE_CONTRACT_AD.
     */
    public static final String RED_TYPE_STRING = "26,27,40";

    public static final int RED_SHOW_DELAY_TIME = 3000;


    public static final String PAGE_RED_DELAY_TIME = "page_red_delay_time";
    public static final String PAGE_RED_AD_COUNT = "page_red_ad_count";
    public static final String PAGE_RED_OTHER_COUNT = "page_red_other_count";
    public static final String PAGE_RED_SHOW_COUNT = "page_red_show_count";
    public static final String PAGE_RED_TOTAL_COUNT = "page_red_total_count";

    public static final int ICON_TYPE_CONTRACT_AD = 27;
    public static final String STANDBY_PICTURE = "sc02_cut0010.png";

    public static final int TASK_TYPE_DIAMOND = 1;
    public static final int TASK_TYPE_ENERGY = 2;


    /**
     * A separate family from the TASK_TYPE values, even though both start at 1.
     */
    public static final int FREE_RSN_ENERGY = 1;
    public static final int FREE_RSN_DIAMOND_STACK_LMT = 2;
    public static final int FREE_RSN_DIAMOND_DAILY_STACK_LMT = 3;

    public static final int MAX_SHOW_ICON_NUMBERS = 5;

    public static final int JUMP_TYPE_PAGE_BUY_MONTH_CARD = 3;
    public static final int COLLECTION_ROLE_RED_TYPE = 6;

    public static final long MIN_WALLPAPER_BIG_SHOW = 20000L;

    public static final String JUMP_TYPE = "jumpType";


    public static final String INTERACTIVE_ENTER_TYPE = "interactiveEnterType";

    public static final int JUMP_TYPE_VALUE_1 = 1;
    public static final int JUMP_TYPE_VALUE_2 = 2;

    public static final String KEY_ITEM_USE_ID = "itemId";
    public static final String KEY_AWARD_DIAMOND_COUNT = "awardDiamondCount";

    /**
     * Non-final, unlike the int codes around it, so its value can change at runtime.
     */
    public static int ACTION_CLICK_DISMISS = 1;

    public static final String JSON_KEY_ROLE_ID = "roleID";

    /**
     * Box states go start, fail and success as 1, 2 and 3.
     */
    public static final int TREASURE_BOX_STATE_START = 1;
    public static final int TREASURE_BOX_STATE_FAIL = 2;
    public static final int TREASURE_BOX_STATE_SUCCESS = 3;


    public static final int MAIN_ROLE_POSITION_POS = 1;

    public final static int SERVER_COMMON = 3;
}
