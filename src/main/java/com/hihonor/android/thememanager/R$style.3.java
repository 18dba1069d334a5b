/*
 * Holds one public static final int per named style, mapping each name to its integer resource
 * identifier, with no methods, state or call order. Every value starts with 0x7f14, so under
 * Android's package-type-entry packing they share one package byte and one type byte; only the low
 * 16 bits tell entries apart. The values rise strictly down the file from 0x7f1402d4 to
 * 0x7f14044f, which also proves no two names share a value. Each field is a compile-time constant,
 * so other classes copy the number into their own bytecode, and a changed value only reaches them
 * when they are recompiled.
 */
package com.hihonor.android.thememanager;

// Resource IDs of the TextAppearance, Theme and ThemeOverlay style entries.
public final class R$style {
    /**
     * Lowest value in the class: 0x7f1402d4 splits into package byte 0x7f, type byte 0x14 and
     * entry 0x02d4. Since 0x7f is below 0x80 the sign bit is clear, so this and every later value
     * is a positive int.
     */
    public static final int TextAppearance_Compat_Notification_Media = 0x7f1402d4;

    /**
     * One more than the entry above (0x7f1402d4 + 1 = 0x7f1402d5); the Compat notification names
     * run 0x2d4 to 0x2d8 with no skipped value.
     */
    public static final int TextAppearance_Compat_Notification_Time = 0x7f1402d5;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1402d6;

    /**
     * Being a constant expression, this value may appear directly in a switch case label; two case
     * labels taken from this class never clash, because no two fields hold the same number.
     */
    public static final int TextAppearance_Compat_Notification_Title = 0x7f1402d7;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1402d8;

    /**
     * The Design entries continue straight on from the Compat ones: Compat ends at 0x2d8 and this
     * one is 0x2d9.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f1402d9;

    public static final int TextAppearance_Design_Counter = 0x7f1402da;

    public static final int TextAppearance_Design_Counter_Overflow = 0x7f1402db;

    public static final int TextAppearance_Design_Error = 0x7f1402dc;

    public static final int TextAppearance_Design_HelperText = 0x7f1402dd;

    public static final int TextAppearance_Design_Hint = 0x7f1402de;

    public static final int TextAppearance_Design_Placeholder = 0x7f1402df;

    public static final int TextAppearance_Design_Prefix = 0x7f1402e0;

    public static final int TextAppearance_Design_Snackbar_Message = 0x7f1402e1;

    public static final int TextAppearance_Design_Suffix = 0x7f1402e2;

    /**
     * Last Design entry at 0x2e3; the very next value, 0x2e4, begins the M3_Sys_Typescale group.
     */
    public static final int TextAppearance_Design_Tab = 0x7f1402e3;

    /**
     * The Typescale group comes in pairs, each base name followed by its _Emphasized form one
     * higher, e.g. BodyLarge 0x2e4 and BodyLarge_Emphasized 0x2e5. Five families times three sizes
     * give 15 pairs, 30 values spanning 0x2e4 to 0x301.
     */
    public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 0x7f1402e4;

    public static final int TextAppearance_M3_Sys_Typescale_BodyLarge_Emphasized = 0x7f1402e5;

    public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 0x7f1402e6;

    public static final int TextAppearance_M3_Sys_Typescale_BodyMedium_Emphasized = 0x7f1402e7;

    public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 0x7f1402e8;

    public static final int TextAppearance_M3_Sys_Typescale_BodySmall_Emphasized = 0x7f1402e9;

    /**
     * Display pairs start at 0x2ea, six past BodyLarge at 0x2e4, because the three Body pairs come
     * first.
     */
    public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 0x7f1402ea;

    public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge_Emphasized = 0x7f1402eb;

    public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 0x7f1402ec;

    public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium_Emphasized = 0x7f1402ed;

    public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 0x7f1402ee;

    public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall_Emphasized = 0x7f1402ef;

    public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 0x7f1402f0;

    public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge_Emphasized = 0x7f1402f1;

    public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 0x7f1402f2;

    public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium_Emphasized = 0x7f1402f3;

    public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 0x7f1402f4;

    public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall_Emphasized = 0x7f1402f5;

    public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 0x7f1402f6;

    public static final int TextAppearance_M3_Sys_Typescale_LabelLarge_Emphasized = 0x7f1402f7;

    public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 0x7f1402f8;

    public static final int TextAppearance_M3_Sys_Typescale_LabelMedium_Emphasized = 0x7f1402f9;

    public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 0x7f1402fa;

    public static final int TextAppearance_M3_Sys_Typescale_LabelSmall_Emphasized = 0x7f1402fb;

    public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 0x7f1402fc;

    public static final int TextAppearance_M3_Sys_Typescale_TitleLarge_Emphasized = 0x7f1402fd;

    public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 0x7f1402fe;

    public static final int TextAppearance_M3_Sys_Typescale_TitleMedium_Emphasized = 0x7f1402ff;

    /**
     * Going from 0x7f1402ff to 0x7f140300 only carries within the low 16 bits; the type byte stays
     * 0x14, as it does for every field here.
     */
    public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 0x7f140300;

    public static final int TextAppearance_M3_Sys_Typescale_TitleSmall_Emphasized = 0x7f140301;

    /**
     * Material3 entries start at 0x302, one after the last Typescale entry at 0x301.
     */
    public static final int TextAppearance_Material3_ActionBar_Subtitle = 0x7f140302;

    public static final int TextAppearance_Material3_ActionBar_Title = 0x7f140303;

    /**
     * Not the same as TextAppearance_M3_Sys_Typescale_BodyLarge: 0x304 minus 0x2e4 is 0x20, or 32,
     * so passing one where the other is expected picks a different style.
     */
    public static final int TextAppearance_Material3_BodyLarge = 0x7f140304;

    public static final int TextAppearance_Material3_BodyLarge_Emphasized = 0x7f140305;

    public static final int TextAppearance_Material3_BodyMedium = 0x7f140306;

    public static final int TextAppearance_Material3_BodyMedium_Emphasized = 0x7f140307;

    public static final int TextAppearance_Material3_BodySmall = 0x7f140308;

    public static final int TextAppearance_Material3_BodySmall_Emphasized = 0x7f140309;

    public static final int TextAppearance_Material3_DisplayLarge = 0x7f14030a;

    public static final int TextAppearance_Material3_DisplayLarge_Emphasized = 0x7f14030b;

    public static final int TextAppearance_Material3_DisplayMedium = 0x7f14030c;

    public static final int TextAppearance_Material3_DisplayMedium_Emphasized = 0x7f14030d;

    public static final int TextAppearance_Material3_DisplaySmall = 0x7f14030e;

    public static final int TextAppearance_Material3_DisplaySmall_Emphasized = 0x7f14030f;

    public static final int TextAppearance_Material3_HeadlineLarge = 0x7f140310;

    public static final int TextAppearance_Material3_HeadlineLarge_Emphasized = 0x7f140311;

    public static final int TextAppearance_Material3_HeadlineMedium = 0x7f140312;

    public static final int TextAppearance_Material3_HeadlineMedium_Emphasized = 0x7f140313;

    public static final int TextAppearance_Material3_HeadlineSmall = 0x7f140314;

    public static final int TextAppearance_Material3_HeadlineSmall_Emphasized = 0x7f140315;

    public static final int TextAppearance_Material3_LabelLarge = 0x7f140316;

    public static final int TextAppearance_Material3_LabelLarge_Emphasized = 0x7f140317;

    public static final int TextAppearance_Material3_LabelMedium = 0x7f140318;

    public static final int TextAppearance_Material3_LabelMedium_Emphasized = 0x7f140319;

    public static final int TextAppearance_Material3_LabelSmall = 0x7f14031a;

    public static final int TextAppearance_Material3_LabelSmall_Emphasized = 0x7f14031b;

    /**
     * These four entries, 0x31c to 0x31f, sit between the LabelSmall and TitleLarge pairs, so
     * within Material3 the base/_Emphasized pairing does not hold for every neighbouring value.
     */
    public static final int TextAppearance_Material3_MaterialTimePicker_Title = 0x7f14031c;

    public static final int TextAppearance_Material3_SearchBar = 0x7f14031d;

    public static final int TextAppearance_Material3_SearchView = 0x7f14031e;

    public static final int TextAppearance_Material3_SearchView_Prefix = 0x7f14031f;

    /**
     * The TitleLarge pair resumes at 0x320, right after SearchView_Prefix at 0x31f.
     */
    public static final int TextAppearance_Material3_TitleLarge = 0x7f140320;

    public static final int TextAppearance_Material3_TitleLarge_Emphasized = 0x7f140321;

    public static final int TextAppearance_Material3_TitleMedium = 0x7f140322;

    public static final int TextAppearance_Material3_TitleMedium_Emphasized = 0x7f140323;

    public static final int TextAppearance_Material3_TitleSmall = 0x7f140324;

    public static final int TextAppearance_Material3_TitleSmall_Emphasized = 0x7f140325;

    /**
     * The MaterialComponents text styles take 17 values, 0x326 to 0x336: Badge, Body1 and Body2,
     * Button, Caption, Chip, Headline1 to Headline6, Overline, Subtitle1 and Subtitle2,
     * TimePicker_Title and Tooltip.
     */
    public static final int TextAppearance_MaterialComponents_Badge = 0x7f140326;

    public static final int TextAppearance_MaterialComponents_Body1 = 0x7f140327;

    public static final int TextAppearance_MaterialComponents_Body2 = 0x7f140328;

    public static final int TextAppearance_MaterialComponents_Button = 0x7f140329;

    public static final int TextAppearance_MaterialComponents_Caption = 0x7f14032a;

    public static final int TextAppearance_MaterialComponents_Chip = 0x7f14032b;

    /**
     * Headline1 to Headline6 are six consecutive values, 0x32c to 0x331, so a heading number n
     * maps to 0x32b + n (n = 4 gives 0x32f); nothing here computes that, and any such arithmetic
     * only holds while the values stay as they are.
     */
    public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f14032c;

    public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f14032d;

    public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f14032e;

    public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f14032f;

    public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f140330;

    public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f140331;

    public static final int TextAppearance_MaterialComponents_Overline = 0x7f140332;

    public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f140333;

    public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f140334;

    public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x7f140335;

    public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f140336;

    /**
     * Entries 0x337 and 0x338 take the names exactly as written here.
     */
    public static final int TextAppearance_Near_AppCompatSupport_Toolbar_SubTitle = 0x7f140337;

    public static final int TextAppearance_Near_AppCompatSupport_Toolbar_Title = 0x7f140338;

    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f140339;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f14033a;

    /**
     * Highest TextAppearance value at 0x33b; the first Theme entry follows at 0x33c.
     */
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f14033b;

    /**
     * Theme_AppCompat at 0x33c opens five Theme entries that run without a break to 0x340.
     */
    public static final int Theme_AppCompat = 0x7f14033c;

    public static final int Theme_AppCompat_CompactMenu = 0x7f14033d;

    public static final int Theme_AppCompat_DayNight = 0x7f14033e;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f14033f;

    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f140340;

    /**
     * The value jumps here: 0x3d5 minus 0x340 is 0x95, or 149, so a neighbour's ID plus one is not
     * a safe way to get this name's ID; use the field itself.
     */
    public static final int ThemeHwTextView = 0x7f1403d5;

    public static final int ThemeHwTextView_Light = 0x7f1403d6;

    /**
     * Last of three entries, 0x3d5 to 0x3d7, that come before the ThemeOverlay group.
     */
    public static final int ThemeMagicHwButton = 0x7f1403d7;

    /**
     * The ThemeOverlay group runs unbroken from 0x3d8 to 0x44f: 0x44f minus 0x3d8 is 0x77, or 119,
     * plus one gives 120 values, matching the 120 fields from here to the end of the class.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f1403d8;

    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f1403d9;

    public static final int ThemeOverlay_AppCompat_Dark = 0x7f1403da;

    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f1403db;

    public static final int ThemeOverlay_AppCompat_DayNight = 0x7f1403dc;

    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f1403dd;

    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f1403de;

    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f1403df;

    public static final int ThemeOverlay_AppCompat_Light = 0x7f1403e0;

    public static final int ThemeOverlay_Design_TextInputEditText = 0x7f1403e1;

    /**
     * Material3 overlays start at 0x3e2, one after ThemeOverlay_Design_TextInputEditText at 0x3e1.
     */
    public static final int ThemeOverlay_Material3 = 0x7f1403e2;

    public static final int ThemeOverlay_Material3_ActionBar = 0x7f1403e3;

    /**
     * The Material3 AutoCompleteTextView variants (0x3e4 to 0x3e8) and the MaterialComponents ones
     * (0x42c to 0x430) are in the same order; matching names differ by 0x48, or 72.
     */
    public static final int ThemeOverlay_Material3_AutoCompleteTextView = 0x7f1403e4;

    public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 0x7f1403e5;

    public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 0x7f1403e6;

    public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 0x7f1403e7;

    public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1403e8;

    public static final int ThemeOverlay_Material3_BottomAppBar = 0x7f1403e9;

    public static final int ThemeOverlay_Material3_BottomAppBar_Legacy = 0x7f1403ea;

    public static final int ThemeOverlay_Material3_BottomNavigationView = 0x7f1403eb;

    public static final int ThemeOverlay_Material3_BottomSheetDialog = 0x7f1403ec;

    /**
     * Button overlays take 0x3ed to 0x3f4: the base entry, then ElevatedButton, the IconButton
     * trio, TextButton and its Snackbar form, and TonalButton.
     */
    public static final int ThemeOverlay_Material3_Button = 0x7f1403ed;

    public static final int ThemeOverlay_Material3_Button_ElevatedButton = 0x7f1403ee;

    public static final int ThemeOverlay_Material3_Button_IconButton = 0x7f1403ef;

    public static final int ThemeOverlay_Material3_Button_IconButton_Filled = 0x7f1403f0;

    public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 0x7f1403f1;

    public static final int ThemeOverlay_Material3_Button_TextButton = 0x7f1403f2;

    public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 0x7f1403f3;

    public static final int ThemeOverlay_Material3_Button_TonalButton = 0x7f1403f4;

    public static final int ThemeOverlay_Material3_Chip = 0x7f1403f5;

    public static final int ThemeOverlay_Material3_Chip_Assist = 0x7f1403f6;

    public static final int ThemeOverlay_Material3_Dark = 0x7f1403f7;

    public static final int ThemeOverlay_Material3_Dark_ActionBar = 0x7f1403f8;

    public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 0x7f1403f9;

    public static final int ThemeOverlay_Material3_DayNight_SideSheetDialog = 0x7f1403fa;

    /**
     * Dialog, Dialog_Alert and Dialog_Alert_Framework are three separate values, 0x3fb, 0x3fc and
     * 0x3fd.
     */
    public static final int ThemeOverlay_Material3_Dialog = 0x7f1403fb;

    public static final int ThemeOverlay_Material3_Dialog_Alert = 0x7f1403fc;

    public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 0x7f1403fd;

    public static final int ThemeOverlay_Material3_DockedToolbar = 0x7f1403fe;

    public static final int ThemeOverlay_Material3_DockedToolbar_Vibrant = 0x7f1403ff;

    /**
     * The DynamicColors Dark, DayNight and Light entries are 0x400 to 0x402; 0x3ff plus one
     * carries into 0x400 in the low bits only.
     */
    public static final int ThemeOverlay_Material3_DynamicColors_Dark = 0x7f140400;

    public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 0x7f140401;

    public static final int ThemeOverlay_Material3_DynamicColors_Light = 0x7f140402;

    /**
     * The extended FAB overlays (0x403 to 0x406) and plain FAB overlays (0x407 to 0x40a) list the
     * colours in the same order, so matching colours differ by 4, e.g. Primary 0x403 and 0x407.
     */
    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 0x7f140403;

    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 0x7f140404;

    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 0x7f140405;

    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 0x7f140406;

    public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 0x7f140407;

    public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 0x7f140408;

    public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 0x7f140409;

    public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 0x7f14040a;

    public static final int ThemeOverlay_Material3_FloatingToolbar = 0x7f14040b;

    public static final int ThemeOverlay_Material3_FloatingToolbar_Vibrant = 0x7f14040c;

    /**
     * HarmonizedColors (0x40d) and HarmonizedColors_Empty (0x40e) are distinct values; one cannot
     * stand in for the other.
     */
    public static final int ThemeOverlay_Material3_HarmonizedColors = 0x7f14040d;

    public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 0x7f14040e;

    public static final int ThemeOverlay_Material3_Light = 0x7f14040f;

    public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 0x7f140410;

    public static final int ThemeOverlay_Material3_MaterialAlertDialog = 0x7f140411;

    public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 0x7f140412;

    public static final int ThemeOverlay_Material3_MaterialCalendar = 0x7f140413;

    public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 0x7f140414;

    public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 0x7f140415;

    public static final int ThemeOverlay_Material3_MaterialTimePicker = 0x7f140416;

    public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 0x7f140417;

    public static final int ThemeOverlay_Material3_NavigationRailView = 0x7f140418;

    public static final int ThemeOverlay_Material3_NavigationView = 0x7f140419;

    public static final int ThemeOverlay_Material3_PersonalizedColors = 0x7f14041a;

    public static final int ThemeOverlay_Material3_Search = 0x7f14041b;

    public static final int ThemeOverlay_Material3_SideSheetDialog = 0x7f14041c;

    public static final int ThemeOverlay_Material3_Snackbar = 0x7f14041d;

    public static final int ThemeOverlay_Material3_SplitButton_IconButton_Filled = 0x7f14041e;

    public static final int ThemeOverlay_Material3_SplitButton_IconButton_Filled_Tonal = 0x7f14041f;

    public static final int ThemeOverlay_Material3_TabLayout = 0x7f140420;

    /**
     * The Material3 TextInputEditText variants, 0x421 to 0x425, have MaterialComponents
     * counterparts at 0x445 to 0x449 in the same order; matching names differ by 0x24, or 36.
     */
    public static final int ThemeOverlay_Material3_TextInputEditText = 0x7f140421;

    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 0x7f140422;

    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 0x7f140423;

    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 0x7f140424;

    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 0x7f140425;

    public static final int ThemeOverlay_Material3_Toolbar_Surface = 0x7f140426;

    /**
     * This name starts with ThemeOverlay_MaterialAlertDialog, not ThemeOverlay_Material3, yet its
     * value 0x427 comes right after the last Material3 overlay at 0x426.
     */
    public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 0x7f140427;

    /**
     * MaterialComponents overlays run from 0x428 to the end of the class at 0x44f, 40 values in
     * all.
     */
    public static final int ThemeOverlay_MaterialComponents = 0x7f140428;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f140429;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f14042a;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f14042b;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f14042c;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f14042d;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f14042e;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f14042f;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f140430;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f140431;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f140432;

    /**
     * BottomSheetDialog here is 0x433, and the DayNight form below is 0x436; they are separate
     * values, as are the Material3 pair at 0x3ec and 0x3f9.
     */
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f140433;

    public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f140434;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f140435;

    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f140436;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f140437;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140438;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f140439;

    public static final int ThemeOverlay_MaterialComponents_Light = 0x7f14043a;

    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f14043b;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f14043c;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f14043d;

    /**
     * The Picker_Date family has five values, 0x43e to 0x442, running Date, Calendar, Header_Text,
     * Header_Text_Day, Spinner.
     */
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f14043e;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f14043f;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f140440;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f140441;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f140442;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f140443;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f140444;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f140445;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f140446;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f140447;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f140448;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f140449;

    /**
     * TimePicker, TimePicker_Display and its TextInputEditText form are 0x44a, 0x44b and 0x44c,
     * separate from MaterialTimePicker_Display_TextInputEditText at 0x417.
     */
    public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x7f14044a;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x7f14044b;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f14044c;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 0x7f14044d;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f14044e;

    /**
     * Highest value in the class, 0x7f14044f; every field here lies in 0x7f1402d4 to 0x7f14044f.
     */
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f14044f;
}
