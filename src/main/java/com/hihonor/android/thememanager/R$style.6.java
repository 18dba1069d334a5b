/*
 * Holds integer identifiers for Android style resources, one public static final int per style,
 * which code passes to platform calls that take a style resource ID. The class has no state and
 * runs no logic: every field is a compile-time constant, and its only other member is a private
 * constructor, so nothing is created or called at run time. Each value follows the Android
 * resource ID layout 0xPPTTEEEE: the top byte is the package, the next byte is the resource type,
 * and the low 16 bits are the entry index. Every value here shares the prefix 0x7f15. The 264
 * fields run from 0x7f1506b0 through 0x7f1507b7, a span of exactly 264 values.
 */
package com.hihonor.android.thememanager;

/**
 * Being final keeps the class from being subclassed. Together with the private constructor below,
 * that leaves it acting only as a namespace for the constants, which callers read as R$style.Name.
 */
public final class R$style {
    /**
     * Worked split of this value: 0x7f1506b0 gives package byte 0x7f, type byte 0x15 and entry
     * 0x06b0, which is entry 1712 of that type. The next fields each go up by one from here, so
     * Widget_Material3_SideSheet_Detached is entry 0x06b1.
     */
    public static final int Widget_Material3_SideSheet = 0x7f1506b0;
    /**
     * Each field is a constant variable, a static final int with a constant initializer, so the
     * Java compiler copies the number into every class that reads it. A caller compiled against
     * this field stores 0x7f1506b1 itself, not a link to R$style. If a value here changes and the
     * readers are not recompiled, they keep the old number.
     */
    public static final int Widget_Material3_SideSheet_Detached = 0x7f1506b1;
    public static final int Widget_Material3_SideSheet_Modal = 0x7f1506b2;
    public static final int Widget_Material3_SideSheet_Modal_Detached = 0x7f1506b3;
    public static final int Widget_Material3_Slider = 0x7f1506b4;
    public static final int Widget_Material3_Slider_Label = 0x7f1506b5;
    public static final int Widget_Material3_Slider_Legacy = 0x7f1506b6;
    public static final int Widget_Material3_Slider_Legacy_Label = 0x7f1506b7;
    public static final int Widget_Material3_Snackbar = 0x7f1506b8;
    public static final int Widget_Material3_Snackbar_FullWidth = 0x7f1506b9;
    public static final int Widget_Material3_Snackbar_TextView = 0x7f1506ba;
    public static final int Widget_Material3_SplitButton_IconButton_Filled = 0x7f1506bb;
    public static final int Widget_Material3_SplitButton_IconButton_Filled_Tonal = 0x7f1506bc;
    public static final int Widget_Material3_SplitButton_LeadingButton_Filled = 0x7f1506bd;
    public static final int Widget_Material3_SplitButton_LeadingButton_Filled_Tonal = 0x7f1506be;
    public static final int Widget_Material3_TabLayout = 0x7f1506bf;
    public static final int Widget_Material3_TabLayout_OnSurface = 0x7f1506c0;
    public static final int Widget_Material3_TabLayout_Secondary = 0x7f1506c1;
    public static final int Widget_Material3_TextInputEditText_FilledBox = 0x7f1506c2;
    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 0x7f1506c3;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox = 0x7f1506c4;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 0x7f1506c5;
    public static final int Widget_Material3_TextInputLayout_FilledBox = 0x7f1506c6;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 0x7f1506c7;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f1506c8;
    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f1506c9;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox = 0x7f1506ca;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 0x7f1506cb;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f1506cc;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f1506cd;
    public static final int Widget_Material3_Toolbar = 0x7f1506ce;
    public static final int Widget_Material3_Toolbar_OnSurface = 0x7f1506cf;
    public static final int Widget_Material3_Toolbar_Surface = 0x7f1506d0;
    public static final int Widget_Material3_Tooltip = 0x7f1506d1;
    /**
     * The MaterialComponents names start here, but the numbering does not restart.
     * Widget_Material3_Tooltip is 0x7f1506d1 and this field is 0x7f1506d2, so in this stretch the
     * order of declaration and the order of values still agree.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f1506d2;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f1506d3;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f1506d4;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f1506d5;
    public static final int Widget_MaterialComponents_ActionMode = 0x7f1506d6;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f1506d7;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f1506d8;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f1506d9;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f1506da;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f1506db;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f1506dc;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1506dd;
    public static final int Widget_MaterialComponents_Badge = 0x7f1506de;
    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f1506df;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f1506e0;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f1506e1;
    public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f1506e2;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f1506e3;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f1506e4;
    public static final int Widget_MaterialComponents_BottomSheet = 0x7f1506e5;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f1506e6;
    /**
     * Nested names such as Button_TextButton_Dialog_Flush are flattened into one identifier with
     * underscores. The Java fields carry no parent or child link to each other. Each one is an
     * independent int, and a shared prefix says nothing about how the values relate.
     */
    public static final int Widget_MaterialComponents_Button = 0x7f1506e7;
    public static final int Widget_MaterialComponents_Button_Icon = 0x7f1506e8;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f1506e9;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f1506ea;
    public static final int Widget_MaterialComponents_Button_TextButton = 0x7f1506eb;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f1506ec;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f1506ed;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f1506ee;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f1506ef;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f1506f0;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f1506f1;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f1506f2;
    public static final int Widget_MaterialComponents_CardView = 0x7f1506f3;
    public static final int Widget_MaterialComponents_CheckedTextView = 0x7f1506f4;
    /**
     * Here the order of declaration and the order of values part ways. ChipGroup is listed before
     * the four Chip_ fields but holds 0x7f1506f9, one above Chip_Filter at 0x7f1506f8, while
     * Chip_Action through Chip_Filter take 0x7f1506f5 to 0x7f1506f8. Code that assumes
     * neighbouring fields hold neighbouring values, or that walks a numeric range to collect a
     * family of styles, would pick the wrong entries.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f1506f9;
    public static final int Widget_MaterialComponents_Chip_Action = 0x7f1506f5;
    public static final int Widget_MaterialComponents_Chip_Choice = 0x7f1506f6;
    public static final int Widget_MaterialComponents_Chip_Entry = 0x7f1506f7;
    public static final int Widget_MaterialComponents_Chip_Filter = 0x7f1506f8;
    public static final int Widget_MaterialComponents_CircularProgressIndicator = 0x7f1506fa;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f1506fb;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f1506fc;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f1506fd;
    public static final int Widget_MaterialComponents_CollapsingToolbar = 0x7f1506fe;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f1506ff;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f150700;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f150701;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f150702;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f150703;
    public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f150704;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f150705;
    public static final int Widget_MaterialComponents_LinearProgressIndicator = 0x7f150706;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f150707;
    public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f150708;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f150709;
    /**
     * The calendar styles are reordered the same way. DayOfWeekLabel (0x7f15070d) and DayTextView
     * (0x7f15070e) are declared ahead of Day_Invalid, Day_Selected and Day_Today, which hold the
     * lower values 0x7f15070a to 0x7f15070c.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 0x7f15070d;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f15070e;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f15070a;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f15070b;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f15070c;
    /**
     * Past the reordered Day_ fields, the values are back in step with declaration order.
     * Fullscreen at 0x7f15070f is one above DayTextView, and the values climb by one per field
     * down to Year at 0x7f15071c.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f15070f;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f150710;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f150711;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f150712;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f150713;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 0x7f150714;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f150715;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f150716;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f150717;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f150718;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f150719;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f15071a;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f15071b;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f15071c;
    /**
     * YearNavigationButton is declared before Year_Selected and Year_Today yet holds 0x7f15071f,
     * one above Year_Today at 0x7f15071e. Year_Selected takes 0x7f15071d, so the three are
     * contiguous in value but not in listing.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f15071f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f15071d;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f15071e;
    /**
     * From MaterialDivider at 0x7f150720 down to the end of the class, each field is exactly one
     * above the field before it. No reordering of the Chip or calendar kind occurs after this
     * point.
     */
    public static final int Widget_MaterialComponents_MaterialDivider = 0x7f150720;
    public static final int Widget_MaterialComponents_NavigationRailView = 0x7f150721;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored = 0x7f150722;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 0x7f150723;
    public static final int Widget_MaterialComponents_NavigationRailView_Compact = 0x7f150724;
    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 0x7f150725;
    public static final int Widget_MaterialComponents_NavigationView = 0x7f150726;
    public static final int Widget_MaterialComponents_PopupMenu = 0x7f150727;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f150728;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f150729;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f15072a;
    public static final int Widget_MaterialComponents_ProgressIndicator = 0x7f15072b;
    public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f15072c;
    public static final int Widget_MaterialComponents_Slider = 0x7f15072d;
    public static final int Widget_MaterialComponents_Snackbar = 0x7f15072e;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f15072f;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f150730;
    public static final int Widget_MaterialComponents_TabLayout = 0x7f150731;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f150732;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f150733;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f150734;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f150735;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f150736;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f150737;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f150738;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f150739;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f15073a;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f15073b;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f15073c;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f15073d;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f15073e;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f15073f;
    public static final int Widget_MaterialComponents_TextView = 0x7f150740;
    public static final int Widget_MaterialComponents_TimePicker = 0x7f150741;
    public static final int Widget_MaterialComponents_TimePicker_Button = 0x7f150742;
    public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f150743;
    public static final int Widget_MaterialComponents_TimePicker_Display = 0x7f150744;
    public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 0x7f150745;
    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 0x7f150746;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f150747;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 0x7f150748;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x7f150749;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f15074a;
    public static final int Widget_MaterialComponents_Toolbar = 0x7f15074b;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f15074c;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f15074d;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f15074e;
    public static final int Widget_MaterialComponents_Tooltip = 0x7f15074f;
    public static final int Widget_Near_ListPopupWindow = 0x7f150750;
    public static final int Widget_Near_PopupMenu = 0x7f150751;
    public static final int Widget_Near_PopupWindow = 0x7f150752;
    public static final int Widget_Near_Toolbar = 0x7f150753;
    public static final int Widget_Near_Toolbar_Button_Navigation = 0x7f150754;
    public static final int Widget_Support_CoordinatorLayout = 0x7f150755;
    /**
     * The remaining fields no longer share the Widget_ prefix, and many use lower-case or
     * mixed-case names. The values keep rising by one per field, from 0x7f150756 here to
     * 0x7f1507b7 on the last field.
     */
    public static final int WinDialogAnimation = 0x7f150756;
    public static final int alpha_indexer_overlay_text_style = 0x7f150757;
    public static final int alpha_indexer_recycler_overlay_familyname_style_portrait = 0x7f150758;
    public static final int alpha_indexer_recycler_overlay_familyname_style_portrait_inner = 0x7f150759;
    public static final int alpha_indexer_recycler_overlay_style_portrait = 0x7f15075a;
    public static final int attributionsdk_text_body2_color_secondary = 0x7f15075b;
    /**
     * This field and attributionsdk_text_subtitle2_color_primary_weight_medium below end in the
     * same words as text_subtitle2_color_primary and text_subtitle2_color_primary_weight_medium
     * further down. They are still separate fields with separate values, 0x7f15075c and 0x7f15075d
     * against 0x7f1507ab and 0x7f1507ac, so they are not interchangeable IDs.
     */
    public static final int attributionsdk_text_subtitle2_color_primary = 0x7f15075c;
    public static final int attributionsdk_text_subtitle2_color_primary_weight_medium = 0x7f15075d;
    public static final int bottomSheetDialogStyle = 0x7f15075e;
    public static final int bottomSheetDialogStyleWrapper = 0x7f15075f;
    public static final int bottom_Dialog = 0x7f150760;
    public static final int category_title = 0x7f150761;
    public static final int comment_content = 0x7f150762;
    public static final int designerStyle = 0x7f150763;
    public static final int detail_text = 0x7f150764;
    public static final int detail_text_actual_price_q = 0x7f150765;
    public static final int detail_text_content_q = 0x7f150766;
    public static final int detail_text_deep = 0x7f150767;
    public static final int detail_text_deep_q = 0x7f150768;
    public static final int detail_text_origin_price_q = 0x7f150769;
    public static final int detail_text_res_description_q = 0x7f15076a;
    public static final int detail_text_vip_free_q = 0x7f15076b;
    public static final int dialog_text_message = 0x7f15076c;
    public static final int dialog_text_message_title = 0x7f15076d;
    public static final int diy_item_current = 0x7f15076e;
    public static final int diy_item_module = 0x7f15076f;
    public static final int font_update_point = 0x7f150770;
    /**
     * The eight general_ fields cover every mix of three two-way name parts: dark or light,
     * highMachine or normalMachine, off or on. Their values run consecutively from 0x7f150771 to
     * 0x7f150778. Within that run dark comes before light, highMachine before normalMachine, and
     * off before on; for example, general_dark_highMachine_on is 0x7f150772 and
     * general_light_normalMachine_on is 0x7f150778.
     */
    public static final int general_dark_highMachine_off = 0x7f150771;
    public static final int general_dark_highMachine_on = 0x7f150772;
    public static final int general_dark_normalMachine_off = 0x7f150773;
    public static final int general_dark_normalMachine_on = 0x7f150774;
    public static final int general_light_highMachine_off = 0x7f150775;
    public static final int general_light_highMachine_on = 0x7f150776;
    public static final int general_light_normalMachine_off = 0x7f150777;
    public static final int general_light_normalMachine_on = 0x7f150778;
    public static final int honor_ads_base_oversea_dislike_button = 0x7f150779;
    public static final int honor_ads_base_oversea_information_flow_ad_factor = 0x7f15077a;
    public static final int honor_ads_base_oversea_information_flow_ad_factor_link = 0x7f15077b;
    public static final int honor_ads_base_oversea_information_flow_ad_title = 0x7f15077c;
    public static final int honor_ads_base_oversea_web_page = 0x7f15077d;
    public static final int honor_ads_picture_text_button_text_style = 0x7f15077e;
    public static final int honor_ads_picture_text_button_text_style_install = 0x7f15077f;
    public static final int honor_ads_picture_text_factor = 0x7f150780;
    public static final int honor_ads_picture_text_factor_link = 0x7f150781;
    public static final int honor_ads_picture_text_factor_old = 0x7f150782;
    public static final int honor_ads_picture_text_oversea_button_text_style = 0x7f150783;
    public static final int honor_ads_picture_text_oversea_button_text_style_install = 0x7f150784;
    public static final int honor_ads_picture_text_oversea_factor = 0x7f150785;
    public static final int honor_ads_picture_text_oversea_factor_link = 0x7f150786;
    public static final int honor_ads_picture_text_oversea_factor_old = 0x7f150787;
    public static final int honor_ads_picture_text_oversea_title = 0x7f150788;
    public static final int honor_ads_picture_text_title = 0x7f150789;
    public static final int honor_ads_reward_dialog_style = 0x7f15078a;
    public static final int honor_ads_reward_oversea_dialog_style = 0x7f15078b;
    public static final int honor_adsdk_base_dislike_button = 0x7f15078c;
    public static final int honor_adsdk_base_web_page = 0x7f15078d;
    public static final int hw_toolbar_style = 0x7f15078e;
    /**
     * These eight fields repeat the general_ grid with the same three name parts in the same
     * order, taking 0x7f15078f to 0x7f150796. For example, immersive_light_highMachine_off is
     * 0x7f150793, four above immersive_dark_highMachine_off, just as in the general_ run.
     */
    public static final int immersive_dark_highMachine_off = 0x7f15078f;
    public static final int immersive_dark_highMachine_on = 0x7f150790;
    public static final int immersive_dark_normalMachine_off = 0x7f150791;
    public static final int immersive_dark_normalMachine_on = 0x7f150792;
    public static final int immersive_light_highMachine_off = 0x7f150793;
    public static final int immersive_light_highMachine_on = 0x7f150794;
    public static final int immersive_light_normalMachine_off = 0x7f150795;
    public static final int immersive_light_normalMachine_on = 0x7f150796;
    public static final int information_flow_ad_factor = 0x7f150797;
    public static final int information_flow_ad_factor_link = 0x7f150798;
    public static final int information_flow_ad_title = 0x7f150799;
    public static final int interact_pop_menu_btn_style = 0x7f15079a;
    public static final int launchScreen = 0x7f15079b;
    public static final int listPopupWindowStyle = 0x7f15079c;
    public static final int loading_light_text = 0x7f15079d;
    public static final int mineSubTitleTextAppearance = 0x7f15079e;
    public static final int no_resource_text = 0x7f15079f;
    public static final int nxTextAppearance = 0x7f1507a0;
    public static final int nxTextAppearanceHeadline6 = 0x7f1507a1;
    public static final int popupMenuStyle = 0x7f1507a2;
    public static final int popupWindowStyle = 0x7f1507a3;
    /**
     * singleLine_title and singleline_title differ only in the case of one letter. Java names are
     * case-sensitive, so these are two separate fields with different values, 0x7f1507a4 and
     * 0x7f1507a5. Choosing the wrong one, for example through autocomplete, compiles without
     * complaint but hands over a different resource ID.
     */
    public static final int singleLine_title = 0x7f1507a4;
    public static final int singleline_title = 0x7f1507a5;
    /**
     * small_text and small_text2, at 0x7f1507a6 and 0x7f1507a7, are two unrelated constants. The
     * trailing digit sets up no link that the compiler checks, and neither value is worked out
     * from the other.
     */
    public static final int small_text = 0x7f1507a6;
    public static final int small_text2 = 0x7f1507a7;
    public static final int sprite_tv_style = 0x7f1507a8;
    public static final int style_magic_version_mark = 0x7f1507a9;
    public static final int tabTextStyle = 0x7f1507aa;
    public static final int text_subtitle2_color_primary = 0x7f1507ab;
    public static final int text_subtitle2_color_primary_weight_medium = 0x7f1507ac;
    /**
     * theme_title and theme_title2 are likewise independent entries, at 0x7f1507ad and 0x7f1507ae.
     * Renaming or removing one does not affect the other.
     */
    public static final int theme_title = 0x7f1507ad;
    public static final int theme_title2 = 0x7f1507ae;
    public static final int togglebutton_text_message = 0x7f1507af;
    public static final int translucentFullScreen = 0x7f1507b0;
    public static final int user_account = 0x7f1507b1;
    public static final int user_nickaccount = 0x7f1507b2;
    public static final int wallpaper_detail_window_style = 0x7f1507b3;
    public static final int webPlanExtTransition_style = 0x7f1507b4;
    public static final int welcome_dialog_theme_agreenment = 0x7f1507b5;
    public static final int welcome_dialog_theme_text_bold = 0x7f1507b6;
    /**
     * This is the last constant and the highest value in the class. It is the end of the
     * 0x7f1506b0 to 0x7f1507b7 span, and its entry index is 0x07b7, which is 1975.
     */
    public static final int zxing_CaptureTheme = 0x7f1507b7;

    /**
     * The constructor is private, and since it is the only constructor it also blocks subclassing
     * apart from the final modifier, because any subclass constructor would have to call it. No
     * code outside the class can create an instance, and nothing inside the class does.
     */
    private R$style() {
    }
}
