/*
 * Holds fixed integer identifiers for style resources, so Java code can name a theme or widget
 * style by a compile-time constant instead of by a string. Each field is a public static final int
 * set from a literal. Android theme and style calls such as Context.setTheme take numbers of this
 * kind. javac copies each value into every class that reads it, so a class compiled against an
 * older value keeps that older number until it is itself recompiled. Every value here shares the
 * high 16 bits 0x7f15, and the low halves run from 0x0341 up to 0x04c5.
 */
package com.hihonor.android.thememanager;

/**
 * The class is final and declares no methods and no instance fields, so an instance would carry no
 * state and every use goes through the static fields. Because each field is a constant expression,
 * it can also serve as a case label in a switch. Fields are declared in an ASCII sort of their
 * names, not in the numeric order of their values, so lines that sit next to each other do not
 * always hold neighbouring numbers.
 */
public final class R$style {
    /**
     * The mismatch between name order and number order shows right away. DialogWhenLarge is
     * declared first but holds 0x7f150343, while Dialog_Alert below it holds 0x7f150341 and
     * Dialog_MinWidth holds 0x7f150342. The name sort puts 'W' (0x57) ahead of '_' (0x5f), yet the
     * numbers place the underscore variants first, then DialogWhenLarge, then NoActionBar at
     * 0x7f150344.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f150343;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f150341;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f150342;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f150344;
    /**
     * The same pattern repeats one group on. Dialog is 0x7f150345, its two underscore variants
     * take 0x7f150346 and 0x7f150347, and DialogWhenLarge on the next line lands at 0x7f150348,
     * three past Dialog rather than one.
     */
    public static final int Theme_AppCompat_Dialog = 0x7f150345;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f150348;
    public static final int Theme_AppCompat_Dialog_Alert = 0x7f150346;
    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f150347;
    /**
     * From Empty at 0x7f150349 the values climb by one per line in declaration order through
     * NoActionBar at 0x7f150352. HwSearchView is therefore 0x7f15034a, where the last hex digit a
     * is decimal 10.
     */
    public static final int Theme_AppCompat_Empty = 0x7f150349;
    public static final int Theme_AppCompat_HwSearchView = 0x7f15034a;
    public static final int Theme_AppCompat_Light = 0x7f15034b;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f15034c;
    public static final int Theme_AppCompat_Light_Dialog = 0x7f15034d;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f150350;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f15034e;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f15034f;
    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f150351;
    public static final int Theme_AppCompat_NoActionBar = 0x7f150352;
    /**
     * The six Design entries run without a break from 0x7f150353 to 0x7f150358, one step per line.
     */
    public static final int Theme_Design = 0x7f150353;
    public static final int Theme_Design_BottomSheetDialog = 0x7f150354;
    public static final int Theme_Design_Light = 0x7f150355;
    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f150356;
    public static final int Theme_Design_Light_NoActionBar = 0x7f150357;
    public static final int Theme_Design_NoActionBar = 0x7f150358;
    public static final int Theme_Hihonor_Payment = 0x7f150359;
    public static final int Theme_Hihonor_Payment_Translucent = 0x7f15035a;
    public static final int Theme_IAPTheme = 0x7f15035b;
    /**
     * This Magic block climbs by one per line from 0x7f15035c to 0x7f150384, forty-one entries
     * with no gaps or reordering, so here name order and number order agree.
     */
    public static final int Theme_Magic_HnBlurBasePattern = 0x7f15035c;
    public static final int Theme_Magic_HnBubble = 0x7f15035d;
    public static final int Theme_Magic_HnCardCheckBoxPreference = 0x7f15035e;
    public static final int Theme_Magic_HnCardDialogPreference = 0x7f15035f;
    public static final int Theme_Magic_HnCardEditTextPreference = 0x7f150360;
    public static final int Theme_Magic_HnCardListPreference = 0x7f150361;
    public static final int Theme_Magic_HnCardMultiSelectListPreference = 0x7f150362;
    public static final int Theme_Magic_HnCardPreference = 0x7f150363;
    public static final int Theme_Magic_HnCardPreferenceCategory = 0x7f150364;
    public static final int Theme_Magic_HnCardSwitchPreference = 0x7f150365;
    public static final int Theme_Magic_HnListCardLayout = 0x7f150366;
    public static final int Theme_Magic_HnListPopupWindow = 0x7f150367;
    public static final int Theme_Magic_HnRadioGroup = 0x7f150368;
    public static final int Theme_Magic_HnStackViewItemView = 0x7f150369;
    public static final int Theme_Magic_HnThemeSubTabWidget = 0x7f15036a;
    public static final int Theme_Magic_HwAlphaIndexerListView = 0x7f15036b;
    public static final int Theme_Magic_HwBottomNavigationView = 0x7f15036c;
    public static final int Theme_Magic_HwButton = 0x7f15036d;
    public static final int Theme_Magic_HwCardView = 0x7f15036e;
    public static final int Theme_Magic_HwCheckBox = 0x7f15036f;
    public static final int Theme_Magic_HwDotsPageIndicator = 0x7f150370;
    public static final int Theme_Magic_HwEditText = 0x7f150371;
    public static final int Theme_Magic_HwEventBadge = 0x7f150372;
    public static final int Theme_Magic_HwHorizontalScrollView = 0x7f150373;
    public static final int Theme_Magic_HwProgressBar = 0x7f150374;
    public static final int Theme_Magic_HwRadioButton = 0x7f150375;
    public static final int Theme_Magic_HwRatingBar = 0x7f150376;
    public static final int Theme_Magic_HwRecyclerView = 0x7f150377;
    public static final int Theme_Magic_HwScrollView = 0x7f150378;
    public static final int Theme_Magic_HwScrollbarView = 0x7f150379;
    public static final int Theme_Magic_HwSearchView = 0x7f15037a;
    public static final int Theme_Magic_HwSeekBar = 0x7f15037b;
    public static final int Theme_Magic_HwSpinner = 0x7f15037c;
    public static final int Theme_Magic_HwSubTabWidget = 0x7f15037d;
    public static final int Theme_Magic_HwSwipeRefreshLayout = 0x7f15037e;
    public static final int Theme_Magic_HwSwitch = 0x7f15037f;
    public static final int Theme_Magic_HwTextView = 0x7f150380;
    public static final int Theme_Magic_HwToggle = 0x7f150381;
    public static final int Theme_Magic_HwViewPager = 0x7f150382;
    public static final int Theme_Magic_TermsConditionsActivity = 0x7f150383;
    public static final int Theme_Magic_TransparentActivity = 0x7f150384;
    /**
     * In the Material3 Dark group the base entry is 0x7f150385, and DialogWhenLarge sits at
     * 0x7f15038a, after Dialog (0x7f150387), Dialog_Alert (0x7f150388) and Dialog_MinWidth
     * (0x7f150389). Code that found a variant by adding a fixed offset to a base ID, assuming
     * declaration order, would pick the wrong entry.
     */
    public static final int Theme_Material3_Dark = 0x7f150385;
    public static final int Theme_Material3_Dark_BottomSheetDialog = 0x7f150386;
    public static final int Theme_Material3_Dark_Dialog = 0x7f150387;
    public static final int Theme_Material3_Dark_DialogWhenLarge = 0x7f15038a;
    public static final int Theme_Material3_Dark_Dialog_Alert = 0x7f150388;
    public static final int Theme_Material3_Dark_Dialog_MinWidth = 0x7f150389;
    public static final int Theme_Material3_Dark_NoActionBar = 0x7f15038b;
    public static final int Theme_Material3_Dark_SideSheetDialog = 0x7f15038c;
    /**
     * DayNight repeats the eight-entry Dark layout, shifted up by eight. The base is 0x7f15038d
     * against 0x7f150385, DialogWhenLarge is 0x7f150392 against 0x7f15038a, and SideSheetDialog
     * ends the group at 0x7f150394 against 0x7f15038c.
     */
    public static final int Theme_Material3_DayNight = 0x7f15038d;
    public static final int Theme_Material3_DayNight_BottomSheetDialog = 0x7f15038e;
    public static final int Theme_Material3_DayNight_Dialog = 0x7f15038f;
    public static final int Theme_Material3_DayNight_DialogWhenLarge = 0x7f150392;
    public static final int Theme_Material3_DayNight_Dialog_Alert = 0x7f150390;
    public static final int Theme_Material3_DayNight_Dialog_MinWidth = 0x7f150391;
    public static final int Theme_Material3_DayNight_NoActionBar = 0x7f150393;
    public static final int Theme_Material3_DayNight_SideSheetDialog = 0x7f150394;
    /**
     * The six DynamicColors entries take 0x7f150395 through 0x7f15039a in declaration order, since
     * none of their names contains the 'W' versus '_' split that reorders the other groups.
     */
    public static final int Theme_Material3_DynamicColors_Dark = 0x7f150395;
    public static final int Theme_Material3_DynamicColors_Dark_NoActionBar = 0x7f150396;
    public static final int Theme_Material3_DynamicColors_DayNight = 0x7f150397;
    public static final int Theme_Material3_DynamicColors_DayNight_NoActionBar = 0x7f150398;
    public static final int Theme_Material3_DynamicColors_Light = 0x7f150399;
    public static final int Theme_Material3_DynamicColors_Light_NoActionBar = 0x7f15039a;
    /**
     * Light repeats the same eight-entry layout once more, from 0x7f15039b to 0x7f1503a2.
     * DialogWhenLarge is again the base plus five: 0x7f15039b + 5 = 0x7f1503a0.
     */
    public static final int Theme_Material3_Light = 0x7f15039b;
    public static final int Theme_Material3_Light_BottomSheetDialog = 0x7f15039c;
    public static final int Theme_Material3_Light_Dialog = 0x7f15039d;
    public static final int Theme_Material3_Light_DialogWhenLarge = 0x7f1503a0;
    public static final int Theme_Material3_Light_Dialog_Alert = 0x7f15039e;
    public static final int Theme_Material3_Light_Dialog_MinWidth = 0x7f15039f;
    public static final int Theme_Material3_Light_NoActionBar = 0x7f1503a1;
    public static final int Theme_Material3_Light_SideSheetDialog = 0x7f1503a2;
    public static final int Theme_MaterialComponents = 0x7f1503a3;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f1503a4;
    public static final int Theme_MaterialComponents_Bridge = 0x7f1503a5;
    public static final int Theme_MaterialComponents_CompactMenu = 0x7f1503a6;
    public static final int Theme_MaterialComponents_DayNight = 0x7f1503a7;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f1503a8;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f1503a9;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f1503aa;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f1503ab;
    /**
     * DayNight_Dialog is 0x7f1503ac, but DialogWhenLarge on the next line is 0x7f1503b4, eight
     * higher. The seven Dialog_ variants, from Dialog_Alert (0x7f1503ad) through
     * Dialog_MinWidth_Bridge (0x7f1503b3), take the numbers between them.
     */
    public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f1503ac;
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f1503b4;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f1503ad;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f1503ae;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f1503af;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f1503b0;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f1503b1;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f1503b2;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f1503b3;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f1503b5;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f1503b6;
    /**
     * The same gap of eight recurs. Dialog is 0x7f1503b7, DialogWhenLarge is 0x7f1503bf, and the
     * seven Dialog_ variants fill 0x7f1503b8 through 0x7f1503be.
     */
    public static final int Theme_MaterialComponents_Dialog = 0x7f1503b7;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f1503bf;
    public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f1503b8;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f1503b9;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f1503ba;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f1503bb;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f1503bc;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f1503bd;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f1503be;
    public static final int Theme_MaterialComponents_Light = 0x7f1503c0;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f1503c1;
    public static final int Theme_MaterialComponents_Light_Bridge = 0x7f1503c2;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f1503c3;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f1503c4;
    /**
     * Light_Dialog follows the pattern too. It holds 0x7f1503c5, DialogWhenLarge holds 0x7f1503cd,
     * and the seven variants fill 0x7f1503c6 through 0x7f1503cc.
     */
    public static final int Theme_MaterialComponents_Light_Dialog = 0x7f1503c5;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f1503cd;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f1503c6;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f1503c7;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f1503c8;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f1503c9;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f1503ca;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f1503cb;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f1503cc;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f1503ce;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f1503cf;
    public static final int Theme_MaterialComponents_NoActionBar = 0x7f1503d0;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f1503d1;
    /**
     * The three SplashScreen entries take 0x7f1503d2, 0x7f1503d3 and 0x7f1503d4. That last value
     * is the highest among the Theme_ fields here.
     */
    public static final int Theme_SplashScreen = 0x7f1503d2;
    public static final int Theme_SplashScreen_Common = 0x7f1503d3;
    public static final int Theme_SplashScreen_IconBackground = 0x7f1503d4;
    /**
     * ToastTextStyle jumps to 0x7f150450, which is 0x7c (124) above IconBackground at 0x7f1503d4.
     * None of the 123 numbers from 0x7f1503d5 through 0x7f15044f is held by a field of this class,
     * so code must not treat these IDs as a dense range or iterate over them.
     */
    public static final int ToastTextStyle = 0x7f150450;
    public static final int ToolbarNavigationButtonStyle = 0x7f150451;
    public static final int TransparentActivityStyle = 0x7f150452;
    public static final int WebExtTranslucent = 0x7f150453;
    public static final int WebTheme = 0x7f150454;
    public static final int Welcome_Dialog_Theme_NoTitleBar = 0x7f150455;
    /**
     * The two AppCompatSupport fields are declared ahead of the Widget_AppCompat_ fields because
     * 'S' (0x53) sorts before '_'. Their values, 0x7f15049f and 0x7f1504a0, come after
     * Widget_AppCompat_Toolbar_Button_Navigation (0x7f15049e) and before
     * Widget_Compat_NotificationActionContainer (0x7f1504a1).
     */
    public static final int Widget_AppCompatSupport_ListPopupWindow = 0x7f15049f;
    public static final int Widget_AppCompatSupport_Toolbar_Button_Navigation = 0x7f1504a0;
    /**
     * Widget_AppCompat_ numbering starts at 0x7f150456, straight after
     * Welcome_Dialog_Theme_NoTitleBar at 0x7f150455. It skips over the two values declared just
     * above.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f150456;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f150457;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f150458;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f150459;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f15045a;
    public static final int Widget_AppCompat_ActionButton = 0x7f15045b;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f15045c;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f15045d;
    public static final int Widget_AppCompat_ActionMode = 0x7f15045e;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f15045f;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f150460;
    /**
     * Button is 0x7f150461, but ButtonBar on the next line is 0x7f150467, six higher. The five
     * Button_ variants, from Button_Borderless (0x7f150462) to Button_Small (0x7f150466), hold the
     * numbers in between, and ButtonBar_AlertDialog follows at 0x7f150468.
     */
    public static final int Widget_AppCompat_Button = 0x7f150461;
    public static final int Widget_AppCompat_ButtonBar = 0x7f150467;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f150468;
    public static final int Widget_AppCompat_Button_Borderless = 0x7f150462;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f150463;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f150464;
    public static final int Widget_AppCompat_Button_Colored = 0x7f150465;
    public static final int Widget_AppCompat_Button_Small = 0x7f150466;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f150469;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f15046a;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f15046b;
    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f15046c;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f15046d;
    public static final int Widget_AppCompat_EditText = 0x7f15046e;
    public static final int Widget_AppCompat_ImageButton = 0x7f15046f;
    /**
     * The Light entries climb by one per line from 0x7f150470 to 0x7f150485, twenty-two fields in
     * declaration order. Inverse variants sit directly after the entries whose names they extend.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f150470;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f150471;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f150472;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f150473;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f150474;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f150475;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f150476;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f150477;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f150478;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f150479;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f15047a;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f15047b;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f15047c;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f15047d;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f15047e;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f15047f;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f150480;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f150481;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f150482;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f150483;
    public static final int Widget_AppCompat_Light_SearchView = 0x7f150484;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f150485;
    /**
     * From ListMenuView at 0x7f150486 the values keep rising by one per line to
     * Toolbar_Button_Navigation at 0x7f15049e, twenty-five fields. That last value leaves
     * 0x7f15049f free for the first AppCompatSupport field declared earlier.
     */
    public static final int Widget_AppCompat_ListMenuView = 0x7f150486;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f150487;
    public static final int Widget_AppCompat_ListView = 0x7f150488;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f150489;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f15048a;
    public static final int Widget_AppCompat_PopupMenu = 0x7f15048b;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f15048c;
    public static final int Widget_AppCompat_PopupWindow = 0x7f15048d;
    public static final int Widget_AppCompat_ProgressBar = 0x7f15048e;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f15048f;
    public static final int Widget_AppCompat_RatingBar = 0x7f150490;
    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f150491;
    public static final int Widget_AppCompat_RatingBar_Small = 0x7f150492;
    public static final int Widget_AppCompat_SearchView = 0x7f150493;
    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f150494;
    public static final int Widget_AppCompat_SeekBar = 0x7f150495;
    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f150496;
    public static final int Widget_AppCompat_Spinner = 0x7f150497;
    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f150498;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f150499;
    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f15049a;
    public static final int Widget_AppCompat_TextView = 0x7f15049b;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f15049c;
    public static final int Widget_AppCompat_Toolbar = 0x7f15049d;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f15049e;
    /**
     * The two Compat notification entries take 0x7f1504a1 and 0x7f1504a2, picking up right after
     * the AppCompatSupport pair.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1504a1;
    public static final int Widget_Compat_NotificationActionText = 0x7f1504a2;
    /**
     * The eleven Design widget entries run from 0x7f1504a3 to 0x7f1504ad, one step per line with
     * no reordering.
     */
    public static final int Widget_Design_AppBarLayout = 0x7f1504a3;
    public static final int Widget_Design_BottomNavigationView = 0x7f1504a4;
    public static final int Widget_Design_BottomSheet_Modal = 0x7f1504a5;
    public static final int Widget_Design_CollapsingToolbar = 0x7f1504a6;
    public static final int Widget_Design_FloatingActionButton = 0x7f1504a7;
    public static final int Widget_Design_NavigationView = 0x7f1504a8;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f1504a9;
    public static final int Widget_Design_Snackbar = 0x7f1504aa;
    public static final int Widget_Design_TabLayout = 0x7f1504ab;
    public static final int Widget_Design_TextInputEditText = 0x7f1504ac;
    public static final int Widget_Design_TextInputLayout = 0x7f1504ad;
    /**
     * Widget_Magic starts at 0x7f1504ae. Through the end of the class the values rise by one per
     * line: Dark, Light and Translucent variants follow their base name directly, and Bottom
     * precedes Bottom_Dark.
     */
    public static final int Widget_Magic = 0x7f1504ae;
    public static final int Widget_Magic_Capsule_Content = 0x7f1504af;
    public static final int Widget_Magic_Capsule_HwButton = 0x7f1504b0;
    public static final int Widget_Magic_Capsule_SingleTitle = 0x7f1504b1;
    public static final int Widget_Magic_Capsule_Title = 0x7f1504b2;
    public static final int Widget_Magic_Capsule_Title48dp = 0x7f1504b3;
    public static final int Widget_Magic_HnBlurBasePattern = 0x7f1504b4;
    public static final int Widget_Magic_HnBlurBasePattern_Dark = 0x7f1504b5;
    public static final int Widget_Magic_HnBlurBasePattern_Light = 0x7f1504b6;
    public static final int Widget_Magic_HnBubble = 0x7f1504b7;
    public static final int Widget_Magic_HnBubble_Dark = 0x7f1504b8;
    public static final int Widget_Magic_HnBubble_Light = 0x7f1504b9;
    public static final int Widget_Magic_HnBubble_Translucent = 0x7f1504ba;
    public static final int Widget_Magic_HnCardCheckBoxPreference = 0x7f1504bb;
    public static final int Widget_Magic_HnCardDialogPreference = 0x7f1504bc;
    public static final int Widget_Magic_HnCardEditTextPreference = 0x7f1504bd;
    public static final int Widget_Magic_HnCardListPreference = 0x7f1504be;
    public static final int Widget_Magic_HnCardMultiSelectListPreference = 0x7f1504bf;
    public static final int Widget_Magic_HnCardPreference = 0x7f1504c0;
    public static final int Widget_Magic_HnCardPreferenceCategory = 0x7f1504c1;
    public static final int Widget_Magic_HnCardSwitchPreference = 0x7f1504c2;
    public static final int Widget_Magic_HnListCardLayout = 0x7f1504c3;
    public static final int Widget_Magic_HnListCardLayout_Bottom = 0x7f1504c4;
    /**
     * This field holds 0x7f1504c5, which is 0x7f1504ae plus 23 across the twenty-four Widget_Magic
     * lines. It is the highest value in the class.
     */
    public static final int Widget_Magic_HnListCardLayout_Bottom_Dark = 0x7f1504c5;
}
