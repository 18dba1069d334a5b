/*
 * Holds a flat table of named integer constants, one per style name, with no methods, no instance
 * state and nothing computed at run time. Callers read a field by name and pass the number on, and
 * nothing here looks up, checks or converts it. Every field is static, final and set from a
 * literal, so each is a compile-time constant that javac copies into any class that reads it, and
 * a caller never touches this class at run time to get the value. Fields are declared in name
 * order, but the numbers follow a different order, so being next to each other in the declarations
 * says nothing about being next to each other in value.
 */
package com.hihonor.android.thememanager;

/**
 * Declared final, so it cannot be subclassed; it declares no constructor, so Java supplies a
 * default one, though no instance is needed since every member is static. An edited value only
 * reaches a reading class after that class is recompiled, because the old literal was inlined
 * there; a class that was not recompiled keeps the old number with no error at load time.
 */
public final class R$style {
    public static final int AITitleBold = 0x7f150000;
    public static final int AITitleMedium = 0x7f150001;
    public static final int ActionViewStyleCapsule = 0x7f150002;
    public static final int ActionViewStyleDoubleRing = 0x7f150003;
    public static final int ActionViewStyleRound = 0x7f150004;
    public static final int ActivityTranslucent = 0x7f150005;
    public static final int AlertDialog_AppCompat = 0x7f150006;
    public static final int AlertDialog_AppCompat_Light = 0x7f150007;
    public static final int Animation_AppCompat_Dialog = 0x7f150008;
    public static final int Animation_AppCompat_DropDownUp = 0x7f150009;
    public static final int Animation_AppCompat_Tooltip = 0x7f15000a;
    /**
     * Each field is a constant expression, so it can serve as a switch case label; two fields with
     * equal values used as labels in one switch would be a compile error, not a run-time clash.
     */
    public static final int Animation_Design_BottomSheetDialog = 0x7f15000b;
    public static final int Animation_Magic_HwAlphaIndexerListView_PopupWindow = 0x7f15000c;
    public static final int Animation_Material3_BottomSheetDialog = 0x7f15000d;
    public static final int Animation_Material3_SideSheetDialog = 0x7f15000e;
    public static final int Animation_Material3_SideSheetDialog_Left = 0x7f15000f;
    public static final int Animation_Material3_SideSheetDialog_Right = 0x7f150010;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f150011;
    public static final int Animation_Near = 0x7f150012;
    public static final int Animation_Near_PopupWindow = 0x7f150013;
    /**
     * AnimationPreview (0x7f150014) follows Animation_Near_PopupWindow (0x7f150013) in value as
     * well as in declaration order, unlike the AppTheme group just below.
     */
    public static final int AnimationPreview = 0x7f150014;
    public static final int AppBottomDialogAnimation = 0x7f150015;
    public static final int AppTheme = 0x7f150016;
    public static final int AppThemeTransparency = 0x7f150020;
    public static final int AppTheme_Base_Web = 0x7f150017;
    public static final int AppTheme_HotSplash = 0x7f150018;
    public static final int AppTheme_Launcher = 0x7f150019;
    public static final int AppTheme_Main = 0x7f15001a;
    public static final int AppTheme_NoActionBar = 0x7f15001b;
    public static final int AppTheme_Offline = 0x7f15001c;
    public static final int AppTheme_OobeAgreement = 0x7f15001d;
    public static final int AppTheme_Web = 0x7f15001e;
    public static final int AppTheme_WidgetDialigStyle = 0x7f15001f;
    public static final int Attributionsdk_DownloadButton_Blue = 0x7f150021;
    public static final int Attributionsdk_Theme_HnProgressButton = 0x7f150022;
    public static final int Attributionsdk_Theme_Magic_HwButton = 0x7f150023;
    public static final int Attributionsdk_Theme_Magic_HwProgressBar = 0x7f150024;
    public static final int Attributionsdk_Theme_Magic_HwProgressButton = 0x7f150025;
    public static final int Attributionsdk_Theme_Magic_HwTextView = 0x7f150026;
    public static final int Attributionsdk_Theme_MarketDetailPage = 0x7f150027;
    public static final int Attributionsdk_Widget_HnProgressButton_Normal = 0x7f150028;
    public static final int Attributionsdk_Widget_HnProgressButton_Normal_Light = 0x7f150029;
    public static final int Attributionsdk_Widget_HnProgressButton_Normal_Light_NoLimit = 0x7f15002a;
    public static final int Attributionsdk_Widget_Magic = 0x7f15002b;
    public static final int Attributionsdk_Widget_Magic_HwButton = 0x7f15002c;
    public static final int Attributionsdk_Widget_Magic_HwButton_Emphasize = 0x7f15002d;
    public static final int Attributionsdk_Widget_Magic_HwButton_Small = 0x7f15002e;
    public static final int Attributionsdk_Widget_Magic_HwButton_Small_Emphasize = 0x7f15002f;
    public static final int Attributionsdk_Widget_Magic_HwProgressBar = 0x7f150030;
    public static final int Attributionsdk_Widget_Magic_HwProgressButton = 0x7f150031;
    public static final int Attributionsdk_Widget_Magic_HwProgressButtonBar = 0x7f150034;
    public static final int Attributionsdk_Widget_Magic_HwProgressButtonBar_Button_Small = 0x7f150035;
    public static final int Attributionsdk_Widget_Magic_HwProgressButtonBar_Button_Small_Light = 0x7f150036;
    public static final int Attributionsdk_Widget_Magic_HwProgressButton_Normal = 0x7f150032;
    public static final int Attributionsdk_Widget_Magic_HwProgressButton_Normal_Light = 0x7f150033;
    public static final int Attributionsdk_Widget_Magic_HwTextView = 0x7f150037;
    public static final int Base_AlertDialog_AppCompat = 0x7f150038;
    public static final int Base_AlertDialog_AppCompat_Light = 0x7f150039;
    public static final int Base_Animation_AppCompat_Dialog = 0x7f15003a;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f15003b;
    public static final int Base_Animation_AppCompat_Tooltip = 0x7f15003c;
    public static final int Base_CardView = 0x7f15003d;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f15003f;
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f15003e;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f150040;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f150041;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f150042;
    public static final int Base_TextAppearance_AppCompat = 0x7f150043;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f150044;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f150045;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f150046;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f150047;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f150048;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f150049;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f15004a;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f15004b;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f15004c;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f15004d;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f15004e;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f15004f;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f150050;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f150051;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f150052;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f150053;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f150054;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f150055;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f150056;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f150057;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f150058;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f150059;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f15005a;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f15005b;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f15005c;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f15005d;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f15005e;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f15005f;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f150060;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f150061;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f150062;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f150063;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f150064;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f150065;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f150066;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f150067;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f150068;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f150069;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f15006a;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f15006b;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f15006c;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f15006d;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f15006e;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f15006f;
    public static final int Base_TextAppearance_Material3_Search = 0x7f150070;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f150071;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f150072;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f150073;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f150074;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f150075;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f150076;
    public static final int Base_ThemeOverlay_AppCompat = 0x7f1500a8;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f1500a9;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f1500aa;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f1500ab;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f1500ac;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f1500ad;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f1500ae;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x7f1500af;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x7f1500b0;
    public static final int Base_ThemeOverlay_Material3_Dialog = 0x7f1500b1;
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 0x7f1500b2;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x7f1500b3;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f1500b4;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1500b5;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f1500b6;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f1500b7;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1500b8;
    public static final int Base_Theme_AppCompat = 0x7f150077;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f150078;
    public static final int Base_Theme_AppCompat_Dialog = 0x7f150079;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f15007d;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f15007a;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f15007b;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f15007c;
    public static final int Base_Theme_AppCompat_Light = 0x7f15007e;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f15007f;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f150080;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f150084;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f150081;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f150082;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f150083;
    public static final int Base_Theme_DebugPanel = 0x7f150085;
    public static final int Base_Theme_Material3_Dark = 0x7f150086;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x7f150087;
    public static final int Base_Theme_Material3_Dark_Dialog = 0x7f150088;
    /**
     * Dark_DialogWhenLarge is 0x7f15008a and Dark_Dialog_FixedSize on the next line is 0x7f150089,
     * so reading these two in declaration order gives a descending pair.
     */
    public static final int Base_Theme_Material3_Dark_DialogWhenLarge = 0x7f15008a;
    public static final int Base_Theme_Material3_Dark_Dialog_FixedSize = 0x7f150089;
    public static final int Base_Theme_Material3_Dark_SideSheetDialog = 0x7f15008b;
    public static final int Base_Theme_Material3_Light = 0x7f15008c;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x7f15008d;
    public static final int Base_Theme_Material3_Light_Dialog = 0x7f15008e;
    public static final int Base_Theme_Material3_Light_DialogWhenLarge = 0x7f150090;
    public static final int Base_Theme_Material3_Light_Dialog_FixedSize = 0x7f15008f;
    public static final int Base_Theme_Material3_Light_SideSheetDialog = 0x7f150091;
    public static final int Base_Theme_MaterialComponents = 0x7f150092;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x7f150093;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f150094;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x7f150095;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f15009a;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f150096;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f150097;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f150098;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f150099;
    public static final int Base_Theme_MaterialComponents_Light = 0x7f15009b;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f15009c;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f15009d;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f15009e;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f15009f;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f1500a4;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f1500a0;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f1500a1;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f1500a2;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f1500a3;
    public static final int Base_Theme_SplashScreen = 0x7f1500a5;
    public static final int Base_Theme_SplashScreen_DayNight = 0x7f1500a6;
    public static final int Base_Theme_SplashScreen_Light = 0x7f1500a7;
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x7f1500ca;
    public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 0x7f1500cb;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f1500cc;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1500cd;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1500ce;
    public static final int Base_V14_Theme_Material3_Dark = 0x7f1500b9;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x7f1500ba;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x7f1500bb;
    public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 0x7f1500bc;
    public static final int Base_V14_Theme_Material3_Light = 0x7f1500bd;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x7f1500be;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 0x7f1500bf;
    public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 0x7f1500c0;
    public static final int Base_V14_Theme_MaterialComponents = 0x7f1500c1;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f1500c2;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f1500c3;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f1500c4;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f1500c5;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f1500c6;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f1500c7;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f1500c8;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f1500c9;
    public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 0x7f1500cf;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f1500d8;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x7f1500d9;
    public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 0x7f1500da;
    public static final int Base_V21_Theme_AppCompat = 0x7f1500d0;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f1500d1;
    public static final int Base_V21_Theme_AppCompat_Light = 0x7f1500d2;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f1500d3;
    public static final int Base_V21_Theme_MaterialComponents = 0x7f1500d4;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f1500d5;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f1500d6;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f1500d7;
    public static final int Base_V22_Theme_AppCompat = 0x7f1500db;
    public static final int Base_V22_Theme_AppCompat_Light = 0x7f1500dc;
    public static final int Base_V23_Theme_AppCompat = 0x7f1500dd;
    public static final int Base_V23_Theme_AppCompat_Light = 0x7f1500de;
    public static final int Base_V24_Theme_Material3_Dark = 0x7f1500df;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x7f1500e0;
    public static final int Base_V24_Theme_Material3_Light = 0x7f1500e1;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 0x7f1500e2;
    public static final int Base_V26_Theme_AppCompat = 0x7f1500e3;
    public static final int Base_V26_Theme_AppCompat_Light = 0x7f1500e4;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f1500e5;
    public static final int Base_V28_Theme_AppCompat = 0x7f1500e6;
    public static final int Base_V28_Theme_AppCompat_Light = 0x7f1500e7;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1500ec;
    public static final int Base_V7_Theme_AppCompat = 0x7f1500e8;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f1500e9;
    public static final int Base_V7_Theme_AppCompat_Light = 0x7f1500ea;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f1500eb;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1500ed;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1500ee;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1500ef;
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f1500f0;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1500f1;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1500f2;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1500f3;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1500f4;
    public static final int Base_Widget_AppCompat_ActionButton = 0x7f1500f5;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1500f6;
}
