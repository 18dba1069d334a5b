/*
 * Maps each of 1046 names to a fixed int identifier, so other code can refer to an item by name
 * rather than by number. Every member is a public static final int with a literal value, so
 * nothing is computed at run time, no state is shared and no call order matters. From top to
 * bottom the values rise strictly, from 2131361795 to 2131365757, which makes every value
 * distinct. The names run in character-code order, so a constant's place in the list fixes its
 * number relative to its neighbours.
 */
package com.hihonor.android.analyze;

/**
 * Being final, the class cannot be subclassed, and its only constructor is private, so it acts
 * purely as a holder of constants that callers read as R$id.name. These fields are compile-time
 * constants, so Java copies each value into every class that uses it when that class is compiled.
 * A changed number here therefore does not reach users already compiled until they are compiled
 * again.
 */
public final class R$id {
    /**
     * Nothing outside the class can create an instance, and none is needed because every member is
     * static.
     */
    private R$id() {
    }

    /**
     * BOTTOM_END and BOTTOM_START are 2131361795 and 2131361796, one apart, because they share the
     * BOTTOM_ prefix and 'E' sorts before 'S'. The same character-by-character comparison places
     * every pair of neighbours in this list.
     */
    public static final int BOTTOM_END = 2131361795;

    /**
     * As constant expressions, these fields are legal case labels in a switch on an int. That
     * works only because every value is distinct, since two equal case labels would not compile.
     */
    public static final int BOTTOM_START = 2131361796;

    /**
     * The capitalized names all come before the lowercase ones because uppercase letters have
     * lower character codes. For example, BOTTOM_START at 2131361796 is below
     * BaseQuickAdapter_databinding_support at 2131361797, since its second character 'O' (79) is
     * below 'a' (97).
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361797;

    public static final int BaseQuickAdapter_dragging_support = 2131361798;

    public static final int BaseQuickAdapter_swiping_support = 2131361799;

    public static final int BaseQuickAdapter_viewholder_support = 2131361800;

    /**
     * From BaseQuickAdapter_viewholder_support at 2131361800 to ImageButton at 2131361805 the
     * sequence skips four numbers that no name here holds. So adding 1 to a constant does not
     * always give the next constant.
     */
    public static final int ImageButton = 2131361805;

    public static final int NO_DEBUG = 2131361808;

    public static final int RATIO_16_9 = 2131361814;

    public static final int RATIO_1_1 = 2131361815;

    public static final int RATIO_9_16 = 2131361816;

    public static final int SHOW_ALL = 2131361819;

    public static final int SHOW_PATH = 2131361820;

    public static final int SHOW_PROGRESS = 2131361821;

    public static final int TOP_END = 2131361823;

    public static final int TOP_START = 2131361824;

    public static final int TYPE_GRAPHIC = 2131361825;

    public static final int TYPE_PIC = 2131361826;

    public static final int TYPE_PIC_TITLE = 2131361827;

    /**
     * TextView, at 2131361828, is the last capitalized name. The next one, accelerate, jumps to
     * 2131361898, a gap of 70.
     */
    public static final int TextView = 2131361828;

    public static final int accelerate = 2131361898;

    public static final int accessibility_action_clickable_span = 2131361899;

    /**
     * The 32 accessibility_custom_action_ constants take the consecutive numbers 2131361900 to
     * 2131361931, but in string order of their suffixes, not numeric order: _0, _1, _10 to _19,
     * _2, _20 to _29, _3, _30, _31, then _4 to _9. Adding n to the value of _0 therefore does not
     * give action n. For n = 2 it gives 2131361902, which is _10, while _2 is 2131361912.
     */
    public static final int accessibility_custom_action_0 = 2131361900;

    public static final int accessibility_custom_action_1 = 2131361901;

    public static final int accessibility_custom_action_10 = 2131361902;

    public static final int accessibility_custom_action_11 = 2131361903;

    public static final int accessibility_custom_action_12 = 2131361904;

    public static final int accessibility_custom_action_13 = 2131361905;

    public static final int accessibility_custom_action_14 = 2131361906;

    public static final int accessibility_custom_action_15 = 2131361907;

    public static final int accessibility_custom_action_16 = 2131361908;

    public static final int accessibility_custom_action_17 = 2131361909;

    public static final int accessibility_custom_action_18 = 2131361910;

    public static final int accessibility_custom_action_19 = 2131361911;

    public static final int accessibility_custom_action_2 = 2131361912;

    public static final int accessibility_custom_action_20 = 2131361913;

    public static final int accessibility_custom_action_21 = 2131361914;

    public static final int accessibility_custom_action_22 = 2131361915;

    public static final int accessibility_custom_action_23 = 2131361916;

    public static final int accessibility_custom_action_24 = 2131361917;

    public static final int accessibility_custom_action_25 = 2131361918;

    public static final int accessibility_custom_action_26 = 2131361919;

    public static final int accessibility_custom_action_27 = 2131361920;

    public static final int accessibility_custom_action_28 = 2131361921;

    public static final int accessibility_custom_action_29 = 2131361922;

    /**
     * _3 at 2131361923 sits directly after _29 at 2131361922 and before _30 at 2131361924. After
     * the last underscore, only the first character decides the order, whatever digits follow it.
     */
    public static final int accessibility_custom_action_3 = 2131361923;

    public static final int accessibility_custom_action_30 = 2131361924;

    public static final int accessibility_custom_action_31 = 2131361925;

    /**
     * From here the suffixes are single digits, so _4 to _9 fill 2131361926 to 2131361931 in plain
     * numeric order. The run ends just below action0 at 2131361933, with 2131361932 unused.
     */
    public static final int accessibility_custom_action_4 = 2131361926;

    public static final int accessibility_custom_action_5 = 2131361927;

    public static final int accessibility_custom_action_6 = 2131361928;

    public static final int accessibility_custom_action_7 = 2131361929;

    public static final int accessibility_custom_action_8 = 2131361930;

    public static final int accessibility_custom_action_9 = 2131361931;

    /**
     * action0, actionDown, actionDownUp and actionUp (2131361933 to 2131361936) all come before
     * action_bar at 2131361937, because '0' (48), 'D' (68) and 'U' (85) are below '_' (95). A name
     * that is a prefix of another, as actionDown is of actionDownUp, comes first.
     */
    public static final int action0 = 2131361933;

    public static final int actionDown = 2131361934;

    public static final int actionDownUp = 2131361935;

    public static final int actionUp = 2131361936;

    public static final int action_bar = 2131361937;

    public static final int action_bar_activity_content = 2131361938;

    public static final int action_bar_container = 2131361939;

    public static final int action_bar_root = 2131361940;

    public static final int action_bar_spinner = 2131361941;

    public static final int action_bar_subtitle = 2131361942;

    public static final int action_bar_title = 2131361943;

    public static final int action_container = 2131361944;

    public static final int action_context_bar = 2131361945;

    public static final int action_divider = 2131361949;

    public static final int action_image = 2131361954;

    public static final int action_menu_divider = 2131361956;

    public static final int action_menu_presenter = 2131361957;

    public static final int action_mode_bar = 2131361959;

    public static final int action_mode_bar_stub = 2131361960;

    public static final int action_mode_close_button = 2131361961;

    public static final int action_text = 2131361978;

    public static final int actions = 2131361986;

    public static final int active_button_container = 2131361987;

    public static final int activity_chooser_view_content = 2131361989;

    /**
     * add at 2131362136 follows activity_chooser_view_content at 2131361989, a jump of 147.
     * Differences between neighbouring constants are therefore not fixed steps and vary widely.
     */
    public static final int add = 2131362136;

    public static final int alertTitle = 2131362224;

    public static final int aligned = 2131362225;

    public static final int allEffect = 2131362227;

    public static final int allStates = 2131362228;

    public static final int always = 2131362230;

    public static final int anchored = 2131362235;

    public static final int animateToEnd = 2131362239;

    public static final int animateToStart = 2131362240;

    public static final int antiClockwise = 2131362242;

    public static final int anticipate = 2131362243;

    public static final int arc = 2131362259;

    public static final int asConfigured = 2131362263;

    public static final int async = 2131362264;

    public static final int attach_id_divide = 2131362265;

    public static final int attach_ll = 2131362266;

    public static final int attached_title_name = 2131362267;

    public static final int auto = 2131362278;

    public static final int autoComplete = 2131362279;

    public static final int autoCompleteToEnd = 2131362280;

    public static final int autoCompleteToStart = 2131362281;

    public static final int back_button_container = 2131362287;

    public static final int background_view_notitle = 2131362292;

    public static final int background_view_notitle_nopadding = 2131362293;

    public static final int background_view_title = 2131362294;

    public static final int badge_stub_dot = 2131362296;

    public static final int badge_stub_nondot = 2131362297;

    public static final int barrier = 2131362305;

    public static final int base_layer = 2131362307;

    public static final int baseline = 2131362309;

    public static final int basic_type = 2131362310;

    public static final int bestChoice = 2131362322;

    public static final int bigWidget = 2131362329;

    public static final int bindingcollectiondapter_list_id = 2131362339;

    public static final int blank = 2131362342;

    public static final int blocking = 2131362344;

    public static final int blur = 2131362345;

    public static final int bottom = 2131362359;

    public static final int bottomToTop = 2131362366;

    public static final int bottom_container = 2131362372;

    public static final int bottom_container_line = 2131362373;

    public static final int bottom_divider = 2131362375;

    public static final int bottom_wrapper = 2131362388;

    public static final int bounce = 2131362390;

    public static final int btn_feedback = 2131362433;

    public static final int btn_feedback_single = 2131362434;

    public static final int btn_feedback_vertical = 2131362435;

    public static final int btn_hist_clear = 2131362440;

    public static final int btn_log_submit = 2131362447;

    public static final int btn_online = 2131362453;

    public static final int btn_online_single = 2131362454;

    public static final int btn_online_vertical = 2131362455;

    public static final int btn_search_cancel = 2131362459;

    public static final int btn_suggestion_submit = 2131362462;

    public static final int bubble = 2131362474;

    public static final int bubble_type = 2131362490;

    public static final int button = 2131362496;

    public static final int buttonPanel = 2131362497;

    public static final int buttonPanel_single_feedback = 2131362498;

    public static final int buttonPanel_single_online = 2131362499;

    public static final int buttonPanel_vertical = 2131362500;

    public static final int button_type = 2131362509;

    public static final int cancel_action = 2131362516;

    public static final int cancel_button = 2131362517;

    public static final int card = 2131362530;

    public static final int card_anim_layout = 2131362531;

    public static final int card_background = 2131362532;

    public static final int card_divider = 2131362534;

    public static final int card_effect_item_previous_elevation = 2131362535;

    public static final int card_shadow = 2131362541;

    public static final int card_type = 2131362544;

    public static final int carryVelocity = 2131362546;

    public static final int category_title = 2131362551;

    public static final int category_title_ll = 2131362552;

    public static final int center = 2131362555;

    public static final int centerCrop = 2131362556;

    public static final int centerInside = 2131362557;

    public static final int chain = 2131362563;

    public static final int changeSizeFirst = 2131362566;

    public static final int checkbox = 2131362570;

    public static final int checked = 2131362571;

    public static final int chevron_icon = 2131362573;

    public static final int chronometer = 2131362579;

    public static final int circle_bg = 2131362581;

    public static final int circle_center = 2131362582;

    public static final int cl_device_info = 2131362587;

    public static final int cl_dialog = 2131362588;

    public static final int classic = 2131362609;

    public static final int clear_text = 2131362614;

    public static final int clockwise = 2131362619;

    public static final int closest = 2131362624;

    public static final int coil_request_manager = 2131362625;

    public static final int collapsed = 2131362628;

    public static final int column = 2131362638;

    public static final int column_reverse = 2131362643;

    public static final int common_web_fl = 2131362646;

    public static final int compress = 2131362647;

    public static final int confirm_button = 2131362648;

    public static final int constraint = 2131362650;

    public static final int contact_divider = 2131362653;

    public static final int contact_info_ll = 2131362654;

    public static final int contact_input_et = 2131362655;

    public static final int container = 2131362656;

    public static final int content = 2131362662;

    public static final int contentPanel = 2131362663;

    public static final int content_type = 2131362669;

    public static final int content_view = 2131362671;

    public static final int contiguous = 2131362675;

    public static final int continuousVelocity = 2131362676;

    public static final int coordinator = 2131362678;

    public static final int cos = 2131362685;

    public static final int counterclockwise = 2131362688;

    public static final int cradle = 2131362692;

    public static final int current = 2131362706;

    public static final int currentState = 2131362707;

    public static final int custom = 2131362712;

    public static final int customPanel = 2131362713;

    public static final int cut = 2131362716;

    public static final int dark = 2131362727;

    public static final int dataBinding = 2131362728;

    public static final int date_picker_actions = 2131362730;

    public static final int decelerate = 2131362732;

    public static final int decelerateAndComplete = 2131362733;

    public static final int decor_content_parent = 2131362734;

    public static final int default_activity = 2131362735;

    public static final int default_activity_button = 2131362736;

    public static final int default_type = 2131362737;

    public static final int delete_icon = 2131362740;

    public static final int delete_markView = 2131362741;

    public static final int deltaRelative = 2131362742;

    public static final int describe_ll = 2131362745;

    public static final int design_bottom_sheet = 2131362749;

    public static final int design_menu_item_action_area = 2131362750;

    public static final int design_menu_item_action_area_stub = 2131362751;

    public static final int design_menu_item_text = 2131362752;

    public static final int design_navigation_view = 2131362753;

    public static final int device_info_ll = 2131362768;

    public static final int device_iv_icon = 2131362769;

    public static final int device_more = 2131362771;

    public static final int device_tv_title = 2131362772;

    public static final int dialog_button = 2131362775;

    public static final int dialog_devices_num = 2131362777;

    public static final int dialog_iv_close = 2131362778;

    public static final int dialog_ok = 2131362779;

    public static final int dialog_rv_devices = 2131362781;

    public static final int dialog_scrollview = 2131362782;

    public static final int dialog_select_list = 2131362783;

    public static final int dialog_title = 2131362784;

    public static final int dialog_tv_name = 2131362787;

    public static final int disjoint = 2131362801;

    public static final int divider1 = 2131362833;

    public static final int divider_log = 2131362842;

    public static final int divider_probability = 2131362843;

    public static final int divider_type = 2131362844;

    public static final int dot = 2131362936;

    public static final int dragAnticlockwise = 2131362959;

    public static final int dragClockwise = 2131362960;

    public static final int dragDown = 2131362961;

    public static final int dragEnd = 2131362962;

    public static final int dragLeft = 2131362963;

    public static final int dragRight = 2131362964;

    public static final int dragStart = 2131362965;

    public static final int dragUp = 2131362966;

    public static final int dropdown_menu = 2131362969;

    public static final int easeIn = 2131362975;

    public static final int easeInOut = 2131362976;

    public static final int easeOut = 2131362977;

    public static final int east = 2131362978;

    public static final int edge = 2131362979;

    public static final int edit_query = 2131362980;

    public static final int edit_text_id = 2131362982;

    public static final int elastic = 2131362983;

    public static final int email = 2131362986;

    public static final int email_tips = 2131362987;

    public static final int embed = 2131362988;

    public static final int end = 2131363007;

    public static final int endToStart = 2131363008;

    public static final int end_padder = 2131363010;

    public static final int escape = 2131363026;

    public static final int et_details = 2131363028;

    public static final int ev_question_des = 2131363030;

    public static final int ev_time = 2131363031;

    public static final int expand_activities_button = 2131363037;

    public static final int expand_collapse = 2131363041;

    public static final int expandable_text = 2131363044;

    public static final int expanded = 2131363045;

    public static final int expanded_menu = 2131363046;

    public static final int extra_thick = 2131363050;

    public static final int fade = 2131363055;

    public static final int familyname_list_item = 2131363056;

    public static final int familyname_overlay = 2131363057;

    public static final int familyname_overlay_bottom_gradient = 2131363058;

    public static final int familyname_overlay_list = 2131363059;

    public static final int familyname_overlay_top_gradient = 2131363060;

    public static final int familyname_overlay_true = 2131363061;

    public static final int fast = 2131363062;

    /**
     * feedback_Contact, feedback_Contact_info and feedback_Contact_title (2131363068 to
     * 2131363070) come before feedback_area at 2131363071, because capital 'C' (67) is below 'a'
     * (97). The lowercase feedback_contact_subtitle lands after feedback_area, at 2131363072, so
     * the two spellings are separate constants with separate values.
     */
    public static final int feedback_Contact = 2131363068;

    public static final int feedback_Contact_info = 2131363069;

    public static final int feedback_Contact_title = 2131363070;

    public static final int feedback_area = 2131363071;

    public static final int feedback_contact_subtitle = 2131363072;

    public static final int feedback_content = 2131363073;

    public static final int feedback_content_view = 2131363074;

    public static final int feedback_counter = 2131363075;

    public static final int feedback_details = 2131363076;

    public static final int feedback_device_info = 2131363077;

    public static final int feedback_log = 2131363078;

    public static final int feedback_pics = 2131363079;

    public static final int feedback_pics_tips = 2131363080;

    public static final int feedback_submit = 2131363081;

    public static final int feedback_uploading_progress = 2131363082;

    public static final int fill = 2131363083;

    public static final int filled = 2131363086;

    public static final int filledRing = 2131363087;

    public static final int first_item = 2131363090;

    public static final int fitCenter = 2131363093;

    public static final int fitEnd = 2131363094;

    public static final int fitStart = 2131363095;

    public static final int fitXY = 2131363097;

    public static final int fixed = 2131363098;

    public static final int fl_content = 2131363104;

    public static final int fl_search_result = 2131363114;

    public static final int flex_end = 2131363120;

    public static final int flex_start = 2131363121;

    public static final int flip = 2131363122;

    public static final int floating = 2131363125;

    public static final int forever = 2131363180;

    public static final int fragment_container_view_tag = 2131363183;

    public static final int frequency_of_occurrence_ll = 2131363195;

    public static final int frost = 2131363199;

    public static final int fullscreen_header = 2131363200;

    public static final int function_area = 2131363206;

    public static final int function_type = 2131363211;

    public static final int function_type_ll = 2131363212;

    public static final int general = 2131363221;

    public static final int ghost_view = 2131363222;

    public static final int ghost_view_holder = 2131363223;

    public static final int glide_custom_view_target_tag = 2131363224;

    public static final int gone = 2131363227;

    public static final int gradientBlur = 2131363231;

    public static final int grid = 2131363234;

    public static final int grid_header_divider = 2131363235;

    public static final int grid_item_icon = 2131363236;

    public static final int grid_item_text = 2131363238;

    public static final int grid_layout = 2131363239;

    public static final int group_divider = 2131363243;

    /**
     * guide_1 to guide_3 take 2131363251 to 2131363253 in order. guide_parent is 2131363255, so
     * 2131363254 is skipped between them.
     */
    public static final int guide_1 = 2131363251;

    public static final int guide_2 = 2131363252;

    public static final int guide_3 = 2131363253;

    public static final int guide_parent = 2131363255;

    public static final int guideline = 2131363257;

    public static final int header_divider = 2131363272;

    public static final int header_icon = 2131363273;

    public static final int header_item = 2131363274;

    /**
     * header_item is 2131363274, and header_item1 to header_item4 follow consecutively at
     * 2131363275 to 2131363278, in numeric order because each suffix is one digit. Unlike the
     * accessibility actions, header_item plus n equals header_itemN for n from 1 to 4; for
     * example, 2131363274 + 3 = 2131363277 = header_item3.
     */
    public static final int header_item1 = 2131363275;

    public static final int header_item2 = 2131363276;

    public static final int header_item3 = 2131363277;

    public static final int header_item4 = 2131363278;

    public static final int header_subtitle = 2131363280;

    public static final int header_text = 2131363281;

    public static final int header_title = 2131363282;

    public static final int headline = 2131363284;

    public static final int hidden = 2131363291;

    public static final int hide_ime_id = 2131363292;

    public static final int hist_panel = 2131363294;

    public static final int hist_title = 2131363295;

    public static final int hnbubble_button_compensate_view = 2131363325;

    public static final int hnbubble_button_container = 2131363326;

    public static final int hnbubble_cancel_button = 2131363327;

    public static final int hnbubble_center_compensate_view = 2131363328;

    public static final int hnbubble_first_button = 2131363329;

    public static final int hnbubble_image = 2131363330;

    public static final int hnbubble_margin_view = 2131363331;

    public static final int hnbubble_message = 2131363332;

    public static final int hnbubble_second_button = 2131363333;

    public static final int hnbubble_text_button_container = 2131363334;

    public static final int hnbubble_text_container = 2131363335;

    public static final int hnbubble_title = 2131363336;

    public static final int hnmenulist_divider_line = 2131363337;

    public static final int hnmenulist_group_label = 2131363338;

    public static final int hnmenulist_item_divider = 2131363339;

    public static final int hnmenulist_item_end_icon = 2131363340;

    public static final int hnmenulist_item_icon = 2131363341;

    public static final int hnmenulist_item_subtitle = 2131363342;

    public static final int hnmenulist_item_title = 2131363343;

    public static final int hnstackview_cardView_title_layout = 2131363344;

    public static final int hnstackview_cardview_with_no_title = 2131363345;

    public static final int hnstackview_cardview_with_title = 2131363346;

    public static final int hnstackview_cardview_without_title_padding = 2131363347;

    public static final int hnstackview_content_view_stub = 2131363348;

    public static final int hnstackview_title_content = 2131363349;

    public static final int hnstackview_title_icon = 2131363350;

    public static final int hnstackview_title_icon_copy = 2131363351;

    public static final int hnstackview_title_layout = 2131363352;

    public static final int hnsubtab_widget = 2131363353;

    public static final int home = 2131363354;

    public static final int honorRequest = 2131363366;

    public static final int horizontal = 2131363390;

    public static final int horizontal_only = 2131363391;

    public static final int hwcardview_action_expand = 2131363404;

    public static final int hwcardview_action_info = 2131363405;

    public static final int hwcardview_action_more = 2131363406;

    public static final int hwcardview_btn_negative = 2131363407;

    public static final int hwcardview_btn_neutral = 2131363408;

    public static final int hwcardview_btn_positive = 2131363409;

    public static final int hwcardview_card = 2131363410;

    public static final int hwcardview_content_stub = 2131363411;

    public static final int hwcardview_footer_stub = 2131363412;

    public static final int hwcardview_header_stub = 2131363413;

    public static final int hwcardview_icon = 2131363414;

    public static final int hwcardview_layout = 2131363415;

    public static final int hwcardview_text = 2131363416;

    public static final int hwcardview_title = 2131363417;

    public static final int hwcheckbox_default_style = 2131363418;

    public static final int hwdialogpattern_cancel = 2131363419;

    public static final int hwdialogpattern_checkbox = 2131363420;

    public static final int hwdialogpattern_content = 2131363421;

    public static final int hwdialogpattern_icon1 = 2131363422;

    public static final int hwdialogpattern_icon2 = 2131363423;

    public static final int hwdialogpattern_image = 2131363424;

    public static final int hwdialogpattern_input1 = 2131363425;

    public static final int hwdialogpattern_input2 = 2131363426;

    public static final int hwdialogpattern_message = 2131363427;

    public static final int hwdialogpattern_progress = 2131363428;

    public static final int hwdialogpattern_progress_percent = 2131363429;

    public static final int hwdialogpattern_progressbar = 2131363430;

    public static final int hwdialogpattern_radiobutton = 2131363431;

    public static final int hwdialogpattern_summary = 2131363432;

    public static final int hwdialogpattern_text = 2131363433;

    public static final int hwdialogpattern_textspacernobuttons = 2131363434;

    public static final int hwdialogpattern_textspacernotitle = 2131363435;

    public static final int hwdialogpattern_title = 2131363436;

    public static final int hwdialogpattern_widgetframe = 2131363437;

    public static final int hwedittext_edit = 2131363438;

    public static final int hwedittext_error_layout_linear = 2131363439;

    public static final int hwedittext_icon = 2131363440;

    public static final int hwedittext_text_assist = 2131363441;

    public static final int hwsearchview_activate_button = 2131363514;

    public static final int hwsearchview_back_button = 2131363515;

    public static final int hwsearchview_back_button_legacy = 2131363516;

    public static final int hwsearchview_barcode_button = 2131363517;

    public static final int hwsearchview_end_icon = 2131363518;

    public static final int hwsearchview_flipper = 2131363519;

    public static final int hwsearchview_intelligent_button = 2131363520;

    public static final int hwsearchview_search_bar = 2131363521;

    public static final int hwsearchview_search_plate_container = 2131363522;

    public static final int hwsearchview_search_src_icon = 2131363523;

    public static final int hwsearchview_search_text_button = 2131363524;

    public static final int hwsearchview_spinner = 2131363525;

    public static final int hwsearchview_start_title = 2131363526;

    public static final int hwsearchview_voice_button = 2131363527;

    public static final int hwsubheader_action_right = 2131363528;

    public static final int hwsubheader_action_right_container = 2131363529;

    public static final int hwsubheader_guide_horizontal = 2131363530;

    public static final int hwsubheader_header = 2131363531;

    public static final int hwsubheader_header_framelayout = 2131363532;

    public static final int hwsubheader_icon_left = 2131363533;

    public static final int hwsubheader_left_container = 2131363535;

    public static final int hwsubheader_more_arrow = 2131363536;

    public static final int hwsubheader_more_arrow_container = 2131363537;

    public static final int hwsubheader_more_container = 2131363538;

    public static final int hwsubheader_more_text = 2131363539;

    public static final int hwsubheader_progress_right = 2131363540;

    public static final int hwsubheader_recyclerview = 2131363541;

    public static final int hwsubheader_right_container = 2131363542;

    /**
     * hwsubheader_right_icon1 to hwsubheader_right_icon3 are 2131363543 to 2131363545, placed
     * before hwsubheader_right_icon_container because '1' (49) is below '_' (95). That container
     * is 2131363547, so 2131363546 is skipped.
     */
    public static final int hwsubheader_right_icon1 = 2131363543;

    public static final int hwsubheader_right_icon2 = 2131363544;

    public static final int hwsubheader_right_icon3 = 2131363545;

    public static final int hwsubheader_right_icon_container = 2131363547;

    public static final int hwsubheader_space = 2131363548;

    public static final int hwsubheader_space_before = 2131363549;

    public static final int hwsubheader_spinner_left = 2131363550;

    public static final int hwsubheader_spinner_right = 2131363551;

    public static final int hwsubheader_title_description = 2131363552;

    public static final int hwsubheader_title_left = 2131363553;

    public static final int hwsubheader_title_left_container = 2131363554;

    public static final int hwsubheader_view_guide = 2131363556;

    public static final int hwsubtab_function_icon = 2131363557;

    public static final int hwsubtab_view_container = 2131363558;

    public static final int hwswiperefreshlayout_headview = 2131363559;

    public static final int hwswiperefreshlayout_layout = 2131363560;

    public static final int hwswiperefreshlayout_progressbar = 2131363561;

    public static final int hwswiperefreshlayout_textview = 2131363562;

    public static final int icon = 2131363568;

    public static final int icon_frame = 2131363577;

    public static final int icon_group = 2131363578;

    public static final int ignore = 2131363616;

    public static final int ignoreRequest = 2131363617;

    public static final int image = 2131363628;

    /**
     * image_icon1 to image_icon4 span 2131363632 to 2131363635 with no gap. image_iconK equals
     * image_icon1 plus K minus 1; for example, image_icon3 = 2131363632 + 2 = 2131363634.
     */
    public static final int image_icon1 = 2131363632;

    public static final int image_icon2 = 2131363633;

    public static final int image_icon3 = 2131363634;

    public static final int image_icon4 = 2131363635;

    public static final int img = 2131363649;

    public static final int img_topbar_back = 2131363660;

    public static final int immediateStop = 2131363661;

    public static final int immersion_fits_layout_overlap = 2131363662;

    public static final int immersion_navigation_bar_view = 2131363663;

    public static final int immersion_status_bar_view = 2131363664;

    public static final int immersive = 2131363665;

    public static final int included = 2131363669;

    public static final int indeterminate = 2131363670;

    public static final int info = 2131363672;

    public static final int inner_view_container = 2131363678;

    public static final int invisible = 2131363688;

    public static final int inward = 2131363689;

    public static final int isHoverEnabled = 2131363691;

    public static final int isHovered = 2131363692;

    public static final int italic = 2131363694;

    /**
     * item_Expand at 2131363696 comes before item_divider at 2131363703 under the uppercase-first
     * rule, since 'E' (69) is below 'd' (100).
     */
    public static final int item_Expand = 2131363696;

    public static final int item_divider = 2131363703;

    public static final int item_icon = 2131363705;

    public static final int item_textview = 2131363722;

    public static final int item_title = 2131363724;

    public static final int item_touch_helper_previous_elevation = 2131363725;

    public static final int iv_anchor = 2131363742;

    public static final int iv_device_icon = 2131363762;

    public static final int iv_icon = 2131363779;

    public static final int iv_pic_add = 2131363793;

    public static final int iv_select = 2131363806;

    public static final int iv_update_app_icon = 2131363820;

    public static final int jumpToEnd = 2131363834;

    public static final int jumpToStart = 2131363835;

    public static final int knoledge_btn_online = 2131363837;

    public static final int knowledge_feedback_not_solved = 2131363838;

    public static final int knowledge_feedback_not_solved_text = 2131363839;

    public static final int knowledge_feedback_online_service = 2131363840;

    public static final int knowledge_feedback_resolved = 2131363841;

    public static final int knowledge_feedback_resolved_text = 2131363842;

    public static final int knowledge_feedback_tips = 2131363843;

    public static final int labeled = 2131363848;

    public static final int large = 2131363851;

    public static final int lay_down = 2131363857;

    public static final int layout = 2131363859;

    public static final int layout_not_resolve = 2131363877;

    public static final int layout_progress_bar = 2131363884;

    public static final int layout_resolved = 2131363886;

    public static final int layout_topbar = 2131363895;

    public static final int left = 2131363909;

    public static final int leftToRight = 2131363912;

    public static final int left_swipe_item = 2131363919;

    public static final int legacy = 2131363920;

    public static final int light = 2131363922;

    public static final int line1 = 2131363924;

    public static final int line3 = 2131363927;

    public static final int linear = 2131363930;

    public static final int listMode = 2131363940;

    public static final int list_container = 2131363942;

    public static final int list_item = 2131363944;

    public static final int list_type = 2131363945;

    public static final int ll_content = 2131363966;

    public static final int ll_device_title = 2131363970;

    public static final int ll_line = 2131363982;

    public static final int ll_root = 2131364000;

    public static final int ll_search_area = 2131364002;

    public static final int ll_search_area_local = 2131364003;

    public static final int ll_side_tabbar = 2131364012;

    public static final int ll_submit = 2131364013;

    public static final int ll_uploading_progress = 2131364022;

    public static final int load_more_load_complete_view = 2131364035;

    public static final int load_more_load_end_view = 2131364036;

    public static final int load_more_load_end_view_log_up_hist = 2131364037;

    public static final int load_more_load_fail_view = 2131364038;

    public static final int load_more_loading_view = 2131364039;

    public static final int loading_progress = 2131364051;

    public static final int loading_text = 2131364053;

    public static final int log_content_ll = 2131364074;

    public static final int log_progressbar = 2131364075;

    public static final int log_upload = 2131364076;

    public static final int log_upload_hist_activity = 2131364077;

    public static final int log_upload_hist_item = 2131364078;

    public static final int low = 2131364085;

    public static final int low_version_top_bar = 2131364086;

    public static final int m3_side_sheet = 2131364112;

    public static final int magic_card_effect_view_id = 2131364121;

    public static final int magic_card_view_delete_item = 2131364122;

    public static final int magic_card_view_old_minimum_height = 2131364123;

    public static final int magic_card_view_old_padding_bottom = 2131364124;

    public static final int magic_card_view_old_padding_top = 2131364125;

    public static final int magic_menu_header_tag = 2131364126;

    public static final int magic_origin_end_padding = 2131364127;

    public static final int magic_origin_start_padding = 2131364128;

    public static final int magic_safe_inset_end_offset = 2131364129;

    public static final int magic_safe_inset_start_offset = 2131364130;

    public static final int main_content_view = 2131364132;

    public static final int main_home_entrance_indicator = 2131364133;

    public static final int marquee = 2131364141;

    public static final int masked = 2131364146;

    public static final int match_constraint = 2131364148;

    public static final int match_parent = 2131364149;

    public static final int material_clock_display = 2131364150;

    public static final int material_clock_display_and_toggle = 2131364151;

    public static final int material_clock_face = 2131364152;

    public static final int material_clock_hand = 2131364153;

    public static final int material_clock_level = 2131364154;

    public static final int material_clock_period_am_button = 2131364155;

    public static final int material_clock_period_pm_button = 2131364156;

    public static final int material_clock_period_toggle = 2131364157;

    public static final int material_hour_text_input = 2131364158;

    public static final int material_hour_tv = 2131364159;

    public static final int material_label = 2131364160;

    public static final int material_minute_text_input = 2131364161;

    public static final int material_minute_tv = 2131364162;

    public static final int material_textinput_timepicker = 2131364163;

    public static final int material_timepicker_cancel_button = 2131364164;

    public static final int material_timepicker_container = 2131364165;

    public static final int material_timepicker_mode_button = 2131364166;

    public static final int material_timepicker_ok_button = 2131364167;

    public static final int material_timepicker_view = 2131364168;

    public static final int material_value_index = 2131364169;

    public static final int matrix = 2131364170;

    public static final int media_actions = 2131364173;

    public static final int message = 2131364191;

    public static final int micro = 2131364194;

    public static final int middle = 2131364195;

    public static final int min_type = 2131364196;

    public static final int mini = 2131364199;

    public static final int mix = 2131364201;

    public static final int month_grid = 2131364202;

    public static final int month_navigation_bar = 2131364203;

    public static final int month_navigation_fragment_toggle = 2131364204;

    public static final int month_navigation_next = 2131364205;

    public static final int month_navigation_previous = 2131364206;

    public static final int month_title = 2131364207;

    public static final int motion_base = 2131364210;

    public static final int mtBannerItemPic = 2131364229;

    public static final int mtBannerItemText = 2131364230;

    public static final int mtBannerPager = 2131364231;

    public static final int mtBannerPoints = 2131364232;

    public static final int mtCouponBg = 2131364246;

    public static final int mtCouponButton = 2131364247;

    public static final int mtCouponLeftUnit = 2131364248;

    public static final int mtCouponNum = 2131364249;

    public static final int mtCouponOpen = 2131364250;

    public static final int mtCouponRedPoint = 2131364251;

    public static final int mtCouponRightUnit = 2131364252;

    public static final int mtCouponSub = 2131364253;

    public static final int mtCouponText = 2131364254;

    public static final int mtCouponTime = 2131364255;

    public static final int mtCouponTitle = 2131364256;

    public static final int mtDialogClose = 2131364262;

    public static final int mtDialogDialog = 2131364263;

    public static final int mtDialogPic = 2131364264;

    public static final int mtGraphicBlack = 2131364266;

    public static final int mtGraphicContentLayout = 2131364268;

    public static final int mtGraphicPriceSub = 2131364272;

    public static final int mtGraphicPriceSubText = 2131364273;

    public static final int mtGraphicSelect = 2131364275;

    public static final int mtGraphicSellPointTag = 2131364279;

    public static final int mtGraphicStroke = 2131364280;

    public static final int mtGraphicTag = 2131364282;

    public static final int mtGraphicTitle = 2131364284;

    public static final int mtGraphicYellow = 2131364287;

    public static final int mtLanternPic = 2131364298;

    public static final int mtLanternText = 2131364299;

    public static final int mtMoveClose = 2131364304;

    public static final int mtMoveMove = 2131364305;

    public static final int mtMovePic = 2131364306;

    public static final int mtSellPointTagArrow = 2131364318;

    public static final int mtSellPointTagBg = 2131364319;

    public static final int mtSellPointTagIcon = 2131364320;

    public static final int mtSellPointTagNO = 2131364321;

    public static final int mtSellPointTagName = 2131364322;

    public static final int mtSquarePic = 2131364323;

    public static final int mtSquareTitle = 2131364324;

    public static final int mtTextBg = 2131364325;

    public static final int mtTypeNameBottom = 2131364326;

    public static final int mtTypeNameCenter = 2131364327;

    /**
     * mtTypeNameCenter at 2131364327 and mt_graphic_tag_title at 2131364329 both come before
     * mtrl_calendar_day_selector_frame at 2131364330. Their third characters compare as 'T' (84)
     * below '_' (95), and '_' below 'r' (114).
     */
    public static final int mt_graphic_tag_title = 2131364329;

    public static final int mtrl_calendar_day_selector_frame = 2131364330;

    public static final int mtrl_calendar_days_of_week = 2131364331;

    public static final int mtrl_calendar_frame = 2131364332;

    public static final int mtrl_calendar_main_pane = 2131364333;

    public static final int mtrl_calendar_months = 2131364334;

    public static final int mtrl_calendar_selection_frame = 2131364335;

    public static final int mtrl_calendar_text_input_frame = 2131364336;

    public static final int mtrl_calendar_year_selector_frame = 2131364337;

    public static final int mtrl_card_checked_layer_id = 2131364338;

    public static final int mtrl_child_content_container = 2131364339;

    public static final int mtrl_internal_children_alpha_tag = 2131364340;

    public static final int mtrl_motion_snapshot_view = 2131364341;

    public static final int mtrl_picker_fullscreen = 2131364342;

    public static final int mtrl_picker_header = 2131364343;

    public static final int mtrl_picker_header_selection_text = 2131364344;

    public static final int mtrl_picker_header_title_and_selection = 2131364345;

    public static final int mtrl_picker_header_toggle = 2131364346;

    public static final int mtrl_picker_text_input_date = 2131364347;

    public static final int mtrl_picker_text_input_range_end = 2131364348;

    public static final int mtrl_picker_text_input_range_start = 2131364349;

    public static final int mtrl_picker_title_text = 2131364350;

    public static final int mtrl_view_tag_bottom_padding = 2131364351;

    public static final int multiply = 2131364352;

    public static final int navigation_bar_item_active_indicator_view = 2131364363;

    public static final int navigation_bar_item_icon_container = 2131364365;

    public static final int navigation_bar_item_icon_view = 2131364366;

    public static final int navigation_bar_item_labels_group = 2131364368;

    public static final int navigation_bar_item_large_label_view = 2131364369;

    public static final int navigation_bar_item_small_label_view = 2131364370;

    public static final int navigation_header_container = 2131364371;

    public static final int networkBtn = 2131364378;

    public static final int networkTip = 2131364379;

    public static final int networkTipWrap = 2131364380;

    public static final int never = 2131364386;

    public static final int neverCompleteToEnd = 2131364387;

    public static final int neverCompleteToStart = 2131364388;

    public static final int noBlur = 2131364391;

    public static final int noLight = 2131364392;

    public static final int noRing = 2131364395;

    public static final int noState = 2131364397;

    public static final int no_country_image = 2131364398;

    public static final int no_result_found = 2131364405;

    public static final int none = 2131364406;

    public static final int normal = 2131364407;

    public static final int normal_layout = 2131364409;

    public static final int normal_layout_inner = 2131364410;

    public static final int normal_menu_layout = 2131364411;

    public static final int north = 2131364412;

    public static final int notification_background = 2131364415;

    public static final int notification_main_column = 2131364417;

    public static final int notification_main_column_container = 2131364418;

    public static final int nowrap = 2131364424;

    public static final int off = 2131364427;

    public static final int on = 2131364432;

    public static final int onAttachStateChangeListener = 2131364433;

    public static final int onDateChanged = 2131364434;

    public static final int online_service_layout = 2131364437;

    public static final int open_log_ll = 2131364447;

    public static final int open_search_bar_text_view = 2131364449;

    public static final int open_search_view_background = 2131364451;

    public static final int open_search_view_clear_button = 2131364452;

    public static final int open_search_view_content_container = 2131364453;

    public static final int open_search_view_divider = 2131364454;

    public static final int open_search_view_dummy_toolbar = 2131364455;

    public static final int open_search_view_edit_text = 2131364456;

    public static final int open_search_view_header_container = 2131364457;

    public static final int open_search_view_root = 2131364458;

    public static final int open_search_view_scrim = 2131364459;

    public static final int open_search_view_search_prefix = 2131364460;

    public static final int open_search_view_status_bar_spacer = 2131364461;

    public static final int open_search_view_toolbar = 2131364463;

    public static final int open_search_view_toolbar_container = 2131364464;

    public static final int ota_progressbar = 2131364473;

    public static final int ota_progressbar_loading_config = 2131364474;

    public static final int other = 2131364475;

    public static final int outline = 2131364477;

    public static final int outward = 2131364478;

    public static final int overlay1 = 2131364481;

    public static final int overlay1_outer = 2131364482;

    public static final int overlay_phonebook_textview = 2131364483;

    public static final int overshoot = 2131364486;

    public static final int packed = 2131364498;

    public static final int page_title = 2131364499;

    public static final int pagemenu = 2131364500;

    public static final int pagemenu_device = 2131364501;

    public static final int parallax = 2131364503;

    public static final int parent = 2131364504;

    public static final int parentPanel = 2131364505;

    public static final int parentRelative = 2131364506;

    public static final int parent_matrix = 2131364507;

    public static final int password_toggle = 2131364508;

    public static final int path = 2131364509;

    public static final int pathRelative = 2131364510;

    public static final int pay_error_text = 2131364513;

    public static final int percent = 2131364523;

    public static final int pin = 2131364540;

    public static final int position = 2131364553;

    public static final int postLayout = 2131364555;

    public static final int pressed = 2131364560;

    public static final int price_view = 2131364567;

    public static final int problem_arrow = 2131364580;

    public static final int problem_attach = 2131364581;

    public static final int problem_probability = 2131364582;

    public static final int problem_probability_arrow = 2131364583;

    public static final int problem_probability_check = 2131364584;

    public static final int problem_probability_name = 2131364585;

    public static final int problem_type = 2131364586;

    public static final int problem_type_check = 2131364587;

    public static final int problem_type_ll = 2131364588;

    public static final int problem_type_name = 2131364589;

    public static final int problems = 2131364590;

    public static final int problems_title = 2131364591;

    public static final int progress_circular = 2131364597;

    public static final int progress_horizontal = 2131364598;

    public static final int pull_out = 2131364602;

    public static final int quick_access_layout = 2131364606;

    public static final int radio = 2131364610;

    public static final int radio_button = 2131364611;

    public static final int radio_error = 2131364612;

    public static final int radio_suggest = 2131364613;

    public static final int rectangles = 2131364645;

    public static final int recycler_view = 2131364649;

    public static final int regular = 2131364654;

    public static final int relation = 2131364658;

    public static final int relative = 2131364659;

    public static final int report_drawn = 2131364666;

    public static final int reverseSawtooth = 2131364676;

    public static final int right = 2131364678;

    public static final int rightToLeft = 2131364680;

    public static final int right_icon = 2131364683;

    public static final int right_side = 2131364687;

    public static final int rl_attached = 2131364703;

    public static final int rl_main_item = 2131364708;

    public static final int rl_root = 2131364712;

    public static final int rl_suggest = 2131364714;

    public static final int rl_yoyo = 2131364717;

    public static final int rounded = 2131364730;

    public static final int row = 2131364731;

    public static final int row_index_key = 2131364732;

    public static final int row_reverse = 2131364733;

    public static final int rv_devices = 2131364738;

    public static final int rv_hist = 2131364739;

    public static final int rv_hist_list = 2131364740;

    public static final int rv_pics = 2131364747;

    public static final int rv_problem_list = 2131364748;

    public static final int rv_search_result_list = 2131364756;

    public static final int save_card_item_position = 2131364764;

    public static final int save_non_transition_alpha = 2131364765;

    public static final int save_overlay_view = 2131364766;

    public static final int sawtooth = 2131364767;

    public static final int scale = 2131364768;

    public static final int screen = 2131364770;

    public static final int scrollIndicatorDown = 2131364772;

    public static final int scrollIndicatorUp = 2131364773;

    public static final int scrollView = 2131364774;

    public static final int scrollable = 2131364779;

    public static final int searchPanel = 2131364784;

    public static final int search_badge = 2131364786;

    public static final int search_bar = 2131364787;

    public static final int search_button = 2131364789;

    public static final int search_close_btn = 2131364791;

    public static final int search_edit_frame = 2131364794;

    public static final int search_go_btn = 2131364798;

    public static final int search_mag_icon = 2131364812;

    public static final int search_plate = 2131364814;

    public static final int search_src_text = 2131364821;

    public static final int search_voice_btn = 2131364825;

    public static final int second_item = 2131364826;

    public static final int section_text = 2131364830;

    public static final int seekbar = 2131364831;

    public static final int seekbar_value = 2131364832;

    public static final int select_dialog_listview = 2131364833;

    public static final int selected = 2131364837;

    public static final int selection_type = 2131364838;

    public static final int serial = 2131364843;

    public static final int sharedValueSet = 2131364856;

    public static final int sharedValueUnset = 2131364857;

    public static final int sheet_indicate = 2131364860;

    public static final int shortcut = 2131364862;

    public static final int sin = 2131364872;

    public static final int single = 2131364873;

    public static final int single_icon = 2131364875;

    public static final int skipped = 2131364879;

    public static final int slide = 2131364882;

    public static final int slow = 2131364888;

    public static final int small = 2131364889;

    public static final int smallWidget = 2131364890;

    public static final int small_icon_layout = 2131364891;

    public static final int snackbar_action = 2131364893;

    public static final int snackbar_text = 2131364897;

    public static final int solid = 2131364901;

    public static final int south = 2131364906;

    public static final int space_around = 2131364911;

    public static final int space_between = 2131364913;

    public static final int space_bottom = 2131364914;

    public static final int space_evenly = 2131364915;

    public static final int space_top = 2131364916;

    public static final int spacer = 2131364918;

    public static final int special_effects_controller_view_tag = 2131364919;

    public static final int spinner = 2131364920;

    public static final int spline = 2131364925;

    public static final int split_action_bar = 2131364926;

    public static final int spread = 2131364931;

    public static final int spread_inside = 2131364932;

    public static final int spring = 2131364933;

    public static final int square = 2131364948;

    public static final int src_atop = 2131364949;

    public static final int src_in = 2131364950;

    public static final int src_over = 2131364951;

    public static final int ssv_tab = 2131364952;

    public static final int standard = 2131364953;

    public static final int start = 2131364970;

    public static final int startHorizontal = 2131364971;

    public static final int startToEnd = 2131364972;

    public static final int startVertical = 2131364973;

    public static final int start_icon = 2131364976;

    public static final int start_page = 2131364977;

    public static final int staticLayout = 2131364983;

    public static final int staticPostLayout = 2131364984;

    public static final int status_bar_latest_event_content = 2131364986;

    /**
     * status_icon_item1 to status_icon_item4 run from 2131364987 to 2131364990. status_icon_layout
     * follows at 2131364991 with no gap, since 'i' (105) in item sorts before 'l' (108) in layout.
     */
    public static final int status_icon_item1 = 2131364987;

    public static final int status_icon_item2 = 2131364988;

    public static final int status_icon_item3 = 2131364989;

    public static final int status_icon_item4 = 2131364990;

    public static final int status_icon_layout = 2131364991;

    public static final int stop = 2131364996;

    public static final int stretch = 2131365002;

    public static final int submenuarrow = 2131365013;

    public static final int submit_area = 2131365014;

    /**
     * subtitle_TextView at 2131365020 precedes suggestion_arrow at 2131365021 because their third
     * letters compare 'b' (98) with 'g' (103). Later capitals play no part once an earlier
     * character differs.
     */
    public static final int subtitle_TextView = 2131365020;

    public static final int suggestion_arrow = 2131365021;

    public static final int suggestion_type = 2131365022;

    public static final int suggestion_type_check = 2131365023;

    public static final int suggestion_type_ll = 2131365024;

    public static final int suggestion_type_name = 2131365025;

    public static final int support_knowledge_detail_view = 2131365027;

    public static final int support_knowledge_detail_view_content = 2131365028;

    public static final int support_knowledge_feedback = 2131365029;

    public static final int support_search_bar = 2131365030;

    public static final int support_toolbar = 2131365031;

    public static final int support_web_view_activity = 2131365032;

    public static final int surface = 2131365033;

    public static final int swipeLayout = 2131365038;

    public static final int swipeRefreshLayout = 2131365040;

    public static final int switchWidget = 2131365043;

    /**
     * switch_checked, switch_checked_dark and switch_checked_translucent are 2131365046 to
     * 2131365048: the shorter name comes first, then 'd' before 't'. The switch_unchecked trio at
     * 2131365057 to 2131365059 repeats the same suffix order.
     */
    public static final int switch_checked = 2131365046;

    public static final int switch_checked_dark = 2131365047;

    public static final int switch_checked_translucent = 2131365048;

    public static final int switch_log = 2131365051;

    public static final int switch_log_subtitle = 2131365052;

    public static final int switch_log_title = 2131365053;

    public static final int switch_unchecked = 2131365057;

    public static final int switch_unchecked_dark = 2131365058;

    public static final int switch_unchecked_translucent = 2131365059;

    public static final int tabMode = 2131365064;

    public static final int tag_accessibility_actions = 2131365083;

    public static final int tag_accessibility_clickable_spans = 2131365084;

    public static final int tag_accessibility_heading = 2131365085;

    public static final int tag_accessibility_pane_title = 2131365086;

    public static final int tag_on_apply_window_listener = 2131365092;

    public static final int tag_on_receive_content_listener = 2131365093;

    public static final int tag_on_receive_content_mime_types = 2131365094;

    public static final int tag_screen_reader_focusable = 2131365096;

    public static final int tag_state_description = 2131365097;

    public static final int tag_transition_group = 2131365099;

    public static final int tag_unhandled_key_event_manager = 2131365100;

    public static final int tag_unhandled_key_listeners = 2131365101;

    public static final int tag_window_insets_animation_callback = 2131365103;

    public static final int tb_cmd = 2131365107;

    public static final int tb_pdt = 2131365108;

    public static final int tb_spit = 2131365109;

    public static final int text = 2131365121;

    public static final int text2 = 2131365122;

    /**
     * text2 (2131365122), textSpacerNoButtons (2131365124), textWatcher (2131365128) and
     * text_button_layout (2131365130) show the character after the shared prefix text sorting as
     * '2' (50), 'S' (83), 'W' (87) and '_' (95). textinput_counter follows at 2131365139 because
     * 'i' (105) is above '_'.
     */
    public static final int textSpacerNoButtons = 2131365124;

    public static final int textSpacerNoTitle = 2131365125;

    public static final int textWatcher = 2131365128;

    public static final int text_button_layout = 2131365130;

    public static final int text_input_end_icon = 2131365132;

    public static final int text_input_error_icon = 2131365133;

    public static final int text_input_start_icon = 2131365134;

    public static final int textinput_counter = 2131365139;

    public static final int textinput_error = 2131365140;

    public static final int textinput_helper_text = 2131365141;

    public static final int textinput_placeholder = 2131365142;

    public static final int textinput_prefix_text = 2131365143;

    public static final int textinput_suffix_text = 2131365144;

    public static final int thick = 2131365186;

    public static final int thin = 2131365187;

    public static final int tickRing = 2131365191;

    public static final int tick_inner = 2131365192;

    public static final int time = 2131365194;

    public static final int tips1 = 2131365199;

    public static final int title = 2131365201;

    /**
     * titleDividerNoCustom at 2131365202 comes before title_TextView at 2131365203 because, at the
     * sixth character, 'D' (68) is below '_' (95).
     */
    public static final int titleDividerNoCustom = 2131365202;

    public static final int title_TextView = 2131365203;

    public static final int title_template = 2131365213;

    public static final int toolbar_title = 2131365231;

    public static final int top = 2131365233;

    public static final int topPanel = 2131365236;

    public static final int topToBottom = 2131365238;

    public static final int top_bar_end_icon = 2131365239;

    public static final int top_bar_end_title = 2131365240;

    public static final int top_container = 2131365244;

    public static final int top_container_line = 2131365245;

    public static final int top_icon = 2131365248;

    public static final int top_wrapper = 2131365259;

    public static final int touch_outside = 2131365262;

    public static final int transition_clip = 2131365269;

    public static final int transition_current_scene = 2131365270;

    public static final int transition_image_transform = 2131365271;

    public static final int transition_layout_save = 2131365272;

    public static final int transition_pause_alpha = 2131365273;

    public static final int transition_position = 2131365274;

    public static final int transition_scene_layoutid_cache = 2131365275;

    public static final int transition_transform = 2131365276;

    public static final int translucent = 2131365277;

    public static final int transparency = 2131365278;

    public static final int transparent = 2131365281;

    public static final int triangle = 2131365286;

    public static final int tv_anchor_title = 2131365312;

    public static final int tv_app_info = 2131365313;

    public static final int tv_app_version = 2131365315;

    public static final int tv_attach_id = 2131365316;

    public static final int tv_category_required_id = 2131365331;

    public static final int tv_category_title = 2131365332;

    public static final int tv_contact_id = 2131365339;

    public static final int tv_content_title = 2131365345;

    public static final int tv_counter = 2131365347;

    public static final int tv_details_title = 2131365354;

    public static final int tv_device_name = 2131365357;

    public static final int tv_dialog_title = 2131365359;

    public static final int tv_download_tip = 2131365373;

    public static final int tv_hist = 2131365405;

    public static final int tv_icon = 2131365407;

    public static final int tv_item = 2131365411;

    public static final int tv_line = 2131365417;

    public static final int tv_list_tail = 2131365418;

    public static final int tv_message = 2131365427;

    public static final int tv_more = 2131365428;

    public static final int tv_problem_id = 2131365455;

    public static final int tv_prompt = 2131365457;

    public static final int tv_question_title = 2131365458;

    public static final int tv_required_id = 2131365463;

    public static final int tv_sub_title_log = 2131365479;

    public static final int tv_sub_title_pic = 2131365480;

    public static final int tv_sub_title_pic_tips = 2131365481;

    public static final int tv_suggestion_id = 2131365483;

    public static final int tv_time = 2131365486;

    public static final int tv_tips = 2131365490;

    public static final int tv_title = 2131365491;

    public static final int tv_toolbar_title = 2131365492;

    public static final int tv_topbar_title = 2131365494;

    public static final int tv_want_title = 2131365515;

    public static final int type = 2131365526;

    public static final int ultra_thick = 2131365529;

    public static final int uncheck_ring = 2131365530;

    public static final int unchecked = 2131365531;

    public static final int uniform = 2131365532;

    public static final int uniformBlur = 2131365533;

    public static final int unlabeled = 2131365534;

    public static final int up = 2131365537;

    public static final int update_item_card_type = 2131365552;

    public static final int update_sdk_image_tag = 2131365560;

    public static final int upload_hist_list = 2131365562;

    public static final int upload_pic_ll = 2131365563;

    public static final int upload_time = 2131365564;

    public static final int utvBottomIconView = 2131365571;

    public static final int utvLeftIconView = 2131365572;

    public static final int utvRightIconView = 2131365573;

    public static final int utvTopIconView = 2131365574;

    public static final int vertical = 2131365581;

    public static final int verticalOffset = 2131365582;

    public static final int vertical_only = 2131365583;

    public static final int view = 2131365596;

    public static final int viewTag = 2131365603;

    public static final int viewTag2 = 2131365604;

    public static final int view_offset_helper = 2131365627;

    public static final int view_transition = 2131365642;

    public static final int view_tree_lifecycle_owner = 2131365644;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365645;

    public static final int view_tree_saved_state_registry_owner = 2131365646;

    public static final int view_tree_view_model_store_owner = 2131365647;

    public static final int visible = 2131365676;

    public static final int visible_removing_fragment_view_tag = 2131365677;

    public static final int web_view = 2131365701;

    public static final int west = 2131365713;

    public static final int with_icon = 2131365741;

    public static final int withinBounds = 2131365742;

    public static final int wrap = 2131365743;

    public static final int wrapFirst = 2131365744;

    public static final int wrap_content = 2131365745;

    public static final int wrap_content_constrained = 2131365746;

    public static final int wrap_reverse = 2131365747;

    public static final int wvProgressbar = 2131365748;

    /**
     * x_left and x_right are adjacent at 2131365750 and 2131365751. yoyo_service starts at
     * 2131365755, leaving three numbers unused.
     */
    public static final int x_left = 2131365750;

    public static final int x_right = 2131365751;

    public static final int yoyo_service = 2131365755;

    public static final int yoyo_service_ll = 2131365756;

    /**
     * yoyo_tips, at 2131365757, is the last and largest value. Measured from the first value,
     * 2131361795, the range covers 3963 numbers, so 2917 of them belong to no constant here. The
     * top value is 16117890 below Integer.MAX_VALUE, 2147483647.
     */
    public static final int yoyo_tips = 2131365757;
}
