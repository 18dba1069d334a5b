/*
 * Maps style names to fixed int identifiers of the kind Android resource lookups take. Each member
 * is a public static final int, and the class has no methods and no mutable state, so there is no
 * call order to respect. Code elsewhere passes these ints wherever a style resource ID is
 * expected, such as Context.setTheme or a view constructor's defStyleRes argument. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it: a changed
 * number here only reaches callers once they are recompiled. The constants fill 2132083176 through
 * 2132083411 with no gaps and no repeats, but declaration order does not always follow numeric
 * order.
 */
package com.hihonor.android.thememanager;

/**
 * The class is final and holds only static constants, so it is never meant to be instantiated or
 * extended; callers read fields through the class name, as in R$style.Preference_Material.
 */
public final class R$style {
    /**
     * Declarations are sorted by name in character order, and values mostly rise by one per line.
     * Callers must always use the field itself, never arithmetic on a neighbour such as Preference
     * + 1, because the sequence jumps in several places further down.
     */
    public static final int MonetizationAdsInternal_RatingBar_Small = 2132083176;
    public static final int MonetizationAdsInternal_RewardedCallToAction = 2132083177;
    /**
     * Six spring constants run 2132083178 to 2132083183, alternating Effects and Spatial for
     * Default, Fast and Slow in that order.
     */
    public static final int Motion_Material3_Spring_Standard_Default_Effects = 2132083178;
    public static final int Motion_Material3_Spring_Standard_Default_Spatial = 2132083179;
    public static final int Motion_Material3_Spring_Standard_Fast_Effects = 2132083180;
    public static final int Motion_Material3_Spring_Standard_Fast_Spatial = 2132083181;
    public static final int Motion_Material3_Spring_Standard_Slow_Effects = 2132083182;
    public static final int Motion_Material3_Spring_Standard_Slow_Spatial = 2132083183;
    /**
     * The two app-level names here, 2132083184 and 2132083185, sit in the same run and follow the
     * same name ordering as the library-style names around them.
     */
    public static final int MyCommonDialog = 2132083184;
    public static final int MyProgressBarStyleHorizontal = 2132083185;
    /**
     * These prefixed names are used exactly as spelled. Java names are case-sensitive, so
     * NXtextAppearanceLargestTitle and an NXText spelling would be different fields, and a wrong
     * spelling fails at compile time.
     */
    public static final int NXBase_V14_Widget_Design_ColorAppBarLayout = 2132083186;
    public static final int NXBase_Widget_Design_ColorAppBarLayout = 2132083187;
    public static final int NXRtlOverlay_Widget_AppCompatSupport_Toolbar_Button_Navigation = 2132083188;
    public static final int NXWidget_ColorSupport = 2132083189;
    public static final int NXWidget_ColorSupport_ColorNoContentStyle = 2132083190;
    public static final int NXWidget_ColorSupport_ColorNoContentStyle_NoNetwork = 2132083191;
    public static final int NXWidget_Design_ColorAppBarLayout = 2132083192;
    public static final int NXtextAppearanceLargestTitle = 2132083193;
    public static final int NearToolbarStyle = 2132083194;
    public static final int NoActionBarTheme_Default = 2132083195;
    /**
     * The Platform_ group is one unbroken numeric stretch, 2132083196 through 2132083209, with
     * declaration order and value order matching.
     */
    public static final int Platform_AppCompat = 2132083196;
    public static final int Platform_AppCompat_Light = 2132083197;
    public static final int Platform_MaterialComponents = 2132083198;
    public static final int Platform_MaterialComponents_Dialog = 2132083199;
    public static final int Platform_MaterialComponents_Light = 2132083200;
    public static final int Platform_MaterialComponents_Light_Dialog = 2132083201;
    public static final int Platform_ThemeOverlay_AppCompat = 2132083202;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132083203;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132083204;
    public static final int Platform_V21_AppCompat = 2132083205;
    public static final int Platform_V21_AppCompat_Light = 2132083206;
    public static final int Platform_V25_AppCompat = 2132083207;
    public static final int Platform_V25_AppCompat_Light = 2132083208;
    public static final int Platform_Widget_AppCompat_Spinner = 2132083209;
    /**
     * The Preference group spans 2132083210 to 2132083231. Inside it, name order and value order
     * part ways twice, as noted on the entries where that happens.
     */
    public static final int Preference = 2132083210;
    public static final int Preference_Category = 2132083211;
    public static final int Preference_Category_Material = 2132083212;
    public static final int Preference_CheckBoxPreference = 2132083213;
    public static final int Preference_CheckBoxPreference_Material = 2132083214;
    public static final int Preference_DialogPreference = 2132083215;
    public static final int Preference_DialogPreference_EditTextPreference = 2132083216;
    public static final int Preference_DialogPreference_EditTextPreference_Material = 2132083217;
    public static final int Preference_DialogPreference_Material = 2132083218;
    public static final int Preference_DropDown = 2132083219;
    public static final int Preference_DropDown_Material = 2132083220;
    public static final int Preference_Information = 2132083221;
    public static final int Preference_Information_Material = 2132083222;
    public static final int Preference_Material = 2132083223;
    public static final int Preference_PreferenceScreen = 2132083224;
    public static final int Preference_PreferenceScreen_Material = 2132083225;
    public static final int Preference_SeekBarPreference = 2132083226;
    public static final int Preference_SeekBarPreference_Material = 2132083227;
    public static final int Preference_SwitchPreference = 2132083228;
    /**
     * The underscore sorts after letters in character order, so SwitchPreferenceCompat is declared
     * before SwitchPreference_Material even though it holds the larger value: 2132083230 here
     * against 2132083229 for SwitchPreference_Material.
     */
    public static final int Preference_SwitchPreferenceCompat = 2132083230;
    public static final int Preference_SwitchPreferenceCompat_Material = 2132083231;
    /**
     * This value, 2132083229, is one below the Compat entry declared above it, so the two lines
     * just before this one are out of numeric order.
     */
    public static final int Preference_SwitchPreference_Material = 2132083229;
    public static final int PreferenceCategoryTitleTextStyle = 2132083232;
    /**
     * The same ordering effect appears here: PreferenceFragmentList gets 2132083235 and its
     * Material variant 2132083236, while PreferenceFragment_Material, declared after both, holds
     * the smaller 2132083234.
     */
    public static final int PreferenceFragment = 2132083233;
    public static final int PreferenceFragmentList = 2132083235;
    public static final int PreferenceFragmentList_Material = 2132083236;
    public static final int PreferenceFragment_Material = 2132083234;
    public static final int PreferenceSummaryTextStyle = 2132083237;
    /**
     * The three overlay entries take 2132083238, 2132083239 and 2132083240 in declaration order,
     * so the v14 and v14_Material variants are distinct IDs, not aliases of the base overlay.
     */
    public static final int PreferenceThemeOverlay = 2132083238;
    public static final int PreferenceThemeOverlay_v14 = 2132083239;
    public static final int PreferenceThemeOverlay_v14_Material = 2132083240;
    /**
     * From here to RoundedShareSheetTheme the app's dialog and sheet names take 2132083241 through
     * 2132083247. The bottom-sheet and share-sheet ones come in Style and Theme pairs with
     * adjacent values, such as 2132083244 and 2132083245 for RoundedBottomSheet.
     */
    public static final int PushMsgDialogStyle = 2132083241;
    public static final int RingToneSelBottomSheetStyle = 2132083242;
    public static final int RingToneSelBottomSheetTheme = 2132083243;
    public static final int RoundedBottomSheetStyle = 2132083244;
    public static final int RoundedBottomSheetTheme = 2132083245;
    public static final int RoundedShareSheetStyle = 2132083246;
    public static final int RoundedShareSheetTheme = 2132083247;
    /**
     * The RtlOverlay group runs 2132083248 through 2132083262, but one entry is declared out of
     * numeric order, as noted below.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132083248;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132083249;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132083250;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132083251;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132083252;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132083253;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132083254;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132083255;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132083256;
    /**
     * In character order 'V' (86) comes before '_' (95), so SearchView_MagIcon is declared ahead
     * of the Search_DropDown entries. Its value, 2132083262, is still higher than theirs, which
     * run 2132083257 to 2132083261.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132083262;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132083257;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132083258;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132083259;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132083260;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132083261;
    /**
     * These two underlay entries, 2132083263 and 2132083264, close the first numeric stretch. The
     * next declared value jumps to 2132083337 rather than 2132083265.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132083263;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132083264;
    /**
     * 'O' sorts before '_', so all ShapeAppearanceOverlay names are declared ahead of the
     * ShapeAppearance_ names. Their values, 2132083337 through 2132083355, are nonetheless higher
     * than the 2132083265 to 2132083336 held by the group that follows.
     */
    public static final int ShapeAppearanceOverlay_Material3_Button = 2132083337;
    public static final int ShapeAppearanceOverlay_Material3_Chip = 2132083338;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 2132083339;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 2132083340;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 2132083341;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 2132083342;
    public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 2132083343;
    public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 2132083344;
    public static final int ShapeAppearanceOverlay_Material3_SearchBar = 2132083345;
    public static final int ShapeAppearanceOverlay_Material3_SearchView = 2132083346;
    public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 2132083347;
    /**
     * The MaterialComponents overlay entries continue the same stretch without a gap, ending at
     * 2132083355 for the FilledBox text input overlay.
     */
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132083348;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132083349;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132083350;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132083351;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132083352;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132083353;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132083354;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132083355;
    /**
     * Numbering drops back here to 2132083265, the value right after
     * RtlUnderlay_Widget_AppCompat_ActionButton_Overflow, and then climbs again.
     */
    public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2132083265;
    public static final int ShapeAppearance_M3_Comp_Badge_Shape = 2132083266;
    public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2132083267;
    /**
     * ButtonGroup sorts before Button_ because 'G' precedes '_', so this 2132083278 is declared
     * ahead of the Button_ sizes that hold 2132083268 to 2132083277.
     */
    public static final int ShapeAppearance_M3_Comp_ButtonGroup_Connected_Small_Container_Shape = 2132083278;
    /**
     * Each Button_ size from Large through Xsmall takes two consecutive values, Round then
     * Selected Square. For example, Small gives 2132083272 and 2132083273.
     */
    public static final int ShapeAppearance_M3_Comp_Button_Large_Container_Shape_Round = 2132083268;
    public static final int ShapeAppearance_M3_Comp_Button_Large_Selected_Container_Shape_Square = 2132083269;
    public static final int ShapeAppearance_M3_Comp_Button_Medium_Container_Shape_Round = 2132083270;
    public static final int ShapeAppearance_M3_Comp_Button_Medium_Selected_Container_Shape_Square = 2132083271;
    public static final int ShapeAppearance_M3_Comp_Button_Small_Container_Shape_Round = 2132083272;
    public static final int ShapeAppearance_M3_Comp_Button_Small_Selected_Container_Shape_Square = 2132083273;
    public static final int ShapeAppearance_M3_Comp_Button_Xlarge_Container_Shape_Round = 2132083274;
    public static final int ShapeAppearance_M3_Comp_Button_Xlarge_Selected_Container_Shape_Square = 2132083275;
    public static final int ShapeAppearance_M3_Comp_Button_Xsmall_Container_Shape_Round = 2132083276;
    public static final int ShapeAppearance_M3_Comp_Button_Xsmall_Selected_Container_Shape_Square = 2132083277;
    /**
     * DatePicker picks up at 2132083279, the first value after ButtonGroup's 2132083278, so from
     * here the run is in order again.
     */
    public static final int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape = 2132083279;
    /**
     * IconButton sizes repeat the Button_ pattern of a Round value followed by its Selected Square
     * value, from 2132083280 for Large up to 2132083289 for Xsmall Selected.
     */
    public static final int ShapeAppearance_M3_Comp_IconButton_Large_Container_Shape_Round = 2132083280;
    public static final int ShapeAppearance_M3_Comp_IconButton_Large_Selected_Container_Shape_Square = 2132083281;
    public static final int ShapeAppearance_M3_Comp_IconButton_Medium_Container_Shape_Round = 2132083282;
    public static final int ShapeAppearance_M3_Comp_IconButton_Medium_Selected_Container_Shape_Square = 2132083283;
    public static final int ShapeAppearance_M3_Comp_IconButton_Small_Container_Shape_Round = 2132083284;
    public static final int ShapeAppearance_M3_Comp_IconButton_Small_Selected_Container_Shape_Square = 2132083285;
    public static final int ShapeAppearance_M3_Comp_IconButton_Xlarge_Container_Shape_Round = 2132083286;
    public static final int ShapeAppearance_M3_Comp_IconButton_Xlarge_Selected_Container_Shape_Square = 2132083287;
    public static final int ShapeAppearance_M3_Comp_IconButton_Xsmall_Container_Shape_Round = 2132083288;
    public static final int ShapeAppearance_M3_Comp_IconButton_Xsmall_Selected_Container_Shape_Square = 2132083289;
    /**
     * The navigation, search, sheet, switch and toolbar shapes fill 2132083290 to 2132083305 in
     * declaration order.
     */
    public static final int ShapeAppearance_M3_Comp_NavBar_Container_Shape = 2132083290;
    public static final int ShapeAppearance_M3_Comp_NavBar_Item_ActiveIndicator_Shape = 2132083291;
    public static final int ShapeAppearance_M3_Comp_NavRail_Collapsed_Container_Shape = 2132083292;
    public static final int ShapeAppearance_M3_Comp_NavRail_Expanded_Container_Shape = 2132083293;
    public static final int ShapeAppearance_M3_Comp_NavRail_Item_ActiveIndicator_Shape = 2132083294;
    public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2132083295;
    public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 2132083296;
    public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 2132083297;
    public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 2132083298;
    public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 2132083299;
    public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 2132083300;
    public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 2132083301;
    public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 2132083302;
    public static final int ShapeAppearance_M3_Comp_Toolbar_Docked_Container_Shape = 2132083303;
    public static final int ShapeAppearance_M3_Comp_Toolbar_Floating_Container_Shape = 2132083304;
    public static final int ShapeAppearance_M3_Comp_Toolbar_Vibrant_Vibrant_Container_Shape = 2132083305;
    /**
     * The Sys corner scale takes 2132083306 to 2132083315. The Material3 corner entries below use
     * the same ten suffixes in the same order, each exactly ten higher; for example, Full is
     * 2132083310 here and 2132083320 below. That offset is a fact of these values only, not
     * something callers may compute with.
     */
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraExtraLarge = 2132083306;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 2132083307;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLargeIncreased = 2132083308;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 2132083309;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 2132083310;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 2132083311;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_LargeIncreased = 2132083312;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 2132083313;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 2132083314;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 2132083315;
    /**
     * The Material3 corner names hold IDs of their own, 2132083316 to 2132083325, so choosing
     * these over the matching Sys names passes a different int to the framework.
     */
    public static final int ShapeAppearance_Material3_Corner_ExtraExtraLarge = 2132083316;
    public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 2132083317;
    public static final int ShapeAppearance_Material3_Corner_ExtraLargeIncreased = 2132083318;
    public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 2132083319;
    public static final int ShapeAppearance_Material3_Corner_Full = 2132083320;
    public static final int ShapeAppearance_Material3_Corner_Large = 2132083321;
    public static final int ShapeAppearance_Material3_Corner_LargeIncreased = 2132083322;
    public static final int ShapeAppearance_Material3_Corner_Medium = 2132083323;
    public static final int ShapeAppearance_Material3_Corner_None = 2132083324;
    public static final int ShapeAppearance_Material3_Corner_Small = 2132083325;
    /**
     * The component-size and tooltip shapes continue the run at 2132083326, with the Material3 set
     * followed by the MaterialComponents set.
     */
    public static final int ShapeAppearance_Material3_LargeComponent = 2132083326;
    public static final int ShapeAppearance_Material3_MediumComponent = 2132083327;
    public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 2132083328;
    public static final int ShapeAppearance_Material3_SmallComponent = 2132083329;
    public static final int ShapeAppearance_Material3_Tooltip = 2132083330;
    /**
     * The MaterialComponents shape entries take 2132083331 through 2132083336. The last of them
     * sits directly below the first ShapeAppearanceOverlay value, 2132083337, declared earlier.
     */
    public static final int ShapeAppearance_MaterialComponents = 2132083331;
    public static final int ShapeAppearance_MaterialComponents_Badge = 2132083332;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132083333;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132083334;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132083335;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132083336;
    /**
     * Numbering resumes at 2132083356, one past the last overlay value, 2132083355. From here to
     * the end, each line is exactly one more than the line before.
     */
    public static final int SingleStarRatingBar = 2132083356;
    public static final int SpaceBase_Widget_AppCompat_Toolbar_Button_Navigation = 2132083357;
    public static final int TabLayoutTextStyle = 2132083358;
    /**
     * The TextAppearance_AppCompat group occupies 2132083359 through 2132083406 with no
     * reordering. The Inverse variants get their own IDs next to their base names, as with Large
     * at 2132083370 and Large_Inverse at 2132083371.
     */
    public static final int TextAppearance_AppCompat = 2132083359;
    public static final int TextAppearance_AppCompat_Body1 = 2132083360;
    public static final int TextAppearance_AppCompat_Body2 = 2132083361;
    public static final int TextAppearance_AppCompat_Button = 2132083362;
    public static final int TextAppearance_AppCompat_Caption = 2132083363;
    public static final int TextAppearance_AppCompat_Display1 = 2132083364;
    public static final int TextAppearance_AppCompat_Display2 = 2132083365;
    public static final int TextAppearance_AppCompat_Display3 = 2132083366;
    public static final int TextAppearance_AppCompat_Display4 = 2132083367;
    public static final int TextAppearance_AppCompat_Headline = 2132083368;
    public static final int TextAppearance_AppCompat_Inverse = 2132083369;
    public static final int TextAppearance_AppCompat_Large = 2132083370;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2132083371;
    /**
     * The Light_ entries sort between Large_Inverse and Medium, so the four values 2132083372 to
     * 2132083375 sit in the middle of the size names rather than in a block of their own.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132083372;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132083373;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083374;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083375;
    public static final int TextAppearance_AppCompat_Medium = 2132083376;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2132083377;
    public static final int TextAppearance_AppCompat_Menu = 2132083378;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132083379;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2132083380;
    public static final int TextAppearance_AppCompat_Small = 2132083381;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2132083382;
    public static final int TextAppearance_AppCompat_Subhead = 2132083383;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132083384;
    public static final int TextAppearance_AppCompat_Title = 2132083385;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2132083386;
    public static final int TextAppearance_AppCompat_Tooltip = 2132083387;
    /**
     * ActionBar and ActionMode names alternate Subtitle and Title, each followed by its Inverse.
     * They fill 2132083388 through 2132083396 with one entry per value.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132083388;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132083389;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132083390;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132083391;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132083392;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132083393;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132083394;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132083395;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132083396;
    /**
     * The four Button text appearances take 2132083397 to 2132083400. Borderless_Colored comes
     * before Colored because 'B' sorts before 'C'.
     */
    public static final int TextAppearance_AppCompat_Widget_Button = 2132083397;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132083398;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132083399;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132083400;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132083401;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132083402;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132083403;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132083404;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2132083405;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132083406;
    /**
     * The notification text entries take the last five values, 2132083407 through 2132083411.
     * 2132083411 is the highest value the class declares.
     */
    public static final int TextAppearance_Compat_Notification = 2132083407;
    public static final int TextAppearance_Compat_Notification_Info = 2132083408;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2132083409;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132083410;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2132083411;
}
