/*
 * Holds the integer identifiers of style resources as public static final int fields, each marked
 * with a trailing style comment, so code can name a style by field instead of by literal number.
 * There are no methods, no mutable state and no required call order; the class is a flat table of
 * constants read by other code. Every value shown shares the upper 16 bits 0x7f15 and differs only
 * in the low 16 bits, which pick one style. Because each field is a compile-time constant, the
 * Java compiler copies its value into every class that reads it, so a changed value reaches
 * callers only after those callers are recompiled. The 247 values run without gaps from 0x7f1505b9
 * to 0x7f1506af, with no value used twice.
 */
package com.hihonor.android.thememanager;

/**
 * Style resource ID constants for the Magic HwScrollbarView, HwSearchView, HwSeekBar, HwSpinner,
 * HwSubTabBar, HwSwitch, HwTextView, HwToggle, HwViewPager, and Material3 widget styles.
 */
public final class R$style {
    /**
     * The scrollbar group takes five consecutive IDs, 0x7f1505b9 through 0x7f1505bd, since 0x5bd
     * minus 0x5b9 is 4. Each suffix such as Arc_Dark or Translucent is its own style with its own
     * ID, not a flag added to a base ID, so a caller picks the whole variant by choosing the
     * field.
     */
    public static final int Widget_Magic_HwScrollbarView_Arc_Dark = 0x7f1505b9; // style
    public static final int Widget_Magic_HwScrollbarView_Arc_Light = 0x7f1505ba; // style
    public static final int Widget_Magic_HwScrollbarView_Dark = 0x7f1505bb; // style
    public static final int Widget_Magic_HwScrollbarView_Light = 0x7f1505bc; // style
    public static final int Widget_Magic_HwScrollbarView_Translucent = 0x7f1505bd; // style
    /**
     * The search view group covers 0x7f1505be through 0x7f1505d8, which is 26 steps and so 27
     * fields. That count includes the Status and Transparency variants below, and every one is a
     * separate entry rather than an offset from the base style.
     */
    public static final int Widget_Magic_HwSearchView = 0x7f1505be; // style
    public static final int Widget_Magic_HwSearchView_Dark = 0x7f1505bf; // style
    public static final int Widget_Magic_HwSearchView_Immersive = 0x7f1505c0; // style
    public static final int Widget_Magic_HwSearchView_Light = 0x7f1505c1; // style
    /**
     * The three Status variants after this one take the next three IDs in order, 0x7f1505c3 to
     * 0x7f1505c5, so the base Status style and its Dark, Light and Translucent forms sit side by
     * side in the ID range.
     */
    public static final int Widget_Magic_HwSearchView_Status = 0x7f1505c2; // style
    public static final int Widget_Magic_HwSearchView_Status_Dark = 0x7f1505c3; // style
    public static final int Widget_Magic_HwSearchView_Status_Light = 0x7f1505c4; // style
    public static final int Widget_Magic_HwSearchView_Status_Translucent = 0x7f1505c5; // style
    public static final int Widget_Magic_HwSearchView_Translucent = 0x7f1505c6; // style
    public static final int Widget_Magic_HwSearchView_Transparency_ActiveIconHint = 0x7f1505c7; // style
    public static final int Widget_Magic_HwSearchView_Transparency_BackIconHint = 0x7f1505c8; // style
    /**
     * The Transparency styles run from here to the end of the search view group; the _Dark fields
     * take the ID right after their base, for example Base at 0x7f1505c9 and Base_Dark at
     * 0x7f1505ca.
     */
    public static final int Widget_Magic_HwSearchView_Transparency_Base = 0x7f1505c9; // style
    public static final int Widget_Magic_HwSearchView_Transparency_Base_Dark = 0x7f1505ca; // style
    public static final int Widget_Magic_HwSearchView_Transparency_IconHint = 0x7f1505cb; // style
    public static final int Widget_Magic_HwSearchView_Transparency_IconHint_Dark = 0x7f1505cc; // style
    public static final int Widget_Magic_HwSearchView_Transparency_OneIconWithBigTitle = 0x7f1505cd; // style
    public static final int Widget_Magic_HwSearchView_Transparency_ParentMatch = 0x7f1505ce; // style
    public static final int Widget_Magic_HwSearchView_Transparency_ScanIconHint = 0x7f1505cf; // style
    public static final int Widget_Magic_HwSearchView_Transparency_ScanIntelligentIconHint = 0x7f1505d0; // style
    public static final int Widget_Magic_HwSearchView_Transparency_SpinnerIconHint = 0x7f1505d1; // style
    public static final int Widget_Magic_HwSearchView_Transparency_TextHint = 0x7f1505d2; // style
    public static final int Widget_Magic_HwSearchView_Transparency_TwoIconWithBigTitle = 0x7f1505d3; // style
    /**
     * Only from here is the order of the fields not the order of the IDs: VoiceHint is 0x7f1505d4,
     * its _Dark variant is 0x7f1505d5 but is listed after VoiceHintCircle, which is 0x7f1505d6.
     */
    public static final int Widget_Magic_HwSearchView_Transparency_VoiceHint = 0x7f1505d4; // style
    /**
     * This ID is one above that of the next field, so code must not take the next field in the
     * listing to be the next ID, nor find a style by adding one to a neighbour's value.
     */
    public static final int Widget_Magic_HwSearchView_Transparency_VoiceHintCircle = 0x7f1505d6; // style
    /**
     * This value fills the slot between VoiceHint and VoiceHintCircle, which keeps the run from
     * 0x7f1505d4 to 0x7f1505d6 gapless even though the listing puts it third of the three.
     */
    public static final int Widget_Magic_HwSearchView_Transparency_VoiceHint_Dark = 0x7f1505d5; // style
    /**
     * The run returns to listing order here at 0x7f1505d7, and WithBigTitle on the next line
     * closes the search view group at 0x7f1505d8.
     */
    public static final int Widget_Magic_HwSearchView_Transparency_WithBigSpinner = 0x7f1505d7; // style
    public static final int Widget_Magic_HwSearchView_Transparency_WithBigTitle = 0x7f1505d8; // style
    /**
     * The seek bar group takes seven consecutive IDs, 0x7f1505d9 through 0x7f1505df. Dense and
     * Minuteness appear both alone and under Dark, and each combination is its own style rather
     * than a sum of parts.
     */
    public static final int Widget_Magic_HwSeekBar = 0x7f1505d9; // style
    public static final int Widget_Magic_HwSeekBar_Dark = 0x7f1505da; // style
    public static final int Widget_Magic_HwSeekBar_Dark_Dense = 0x7f1505db; // style
    public static final int Widget_Magic_HwSeekBar_Dark_Minuteness = 0x7f1505dc; // style
    public static final int Widget_Magic_HwSeekBar_Dense = 0x7f1505dd; // style
    public static final int Widget_Magic_HwSeekBar_Double = 0x7f1505de; // style
    public static final int Widget_Magic_HwSeekBar_Minuteness = 0x7f1505df; // style
    /**
     * The spinner group spans 0x7f1505e0 to 0x7f1505e9, ten fields in a row. The item styles for
     * the drop-down and for the spinner itself each come in base, Dark and Light forms, and the
     * last entry is a text appearance kept under the same prefix.
     */
    public static final int Widget_Magic_HwSpinner = 0x7f1505e0; // style
    public static final int Widget_Magic_HwSpinner_Dark = 0x7f1505e1; // style
    public static final int Widget_Magic_HwSpinner_HwDropDownItem = 0x7f1505e2; // style
    public static final int Widget_Magic_HwSpinner_HwDropDownItem_Dark = 0x7f1505e3; // style
    public static final int Widget_Magic_HwSpinner_HwDropDownItem_Light = 0x7f1505e4; // style
    public static final int Widget_Magic_HwSpinner_HwSpinnerItem = 0x7f1505e5; // style
    public static final int Widget_Magic_HwSpinner_HwSpinnerItem_Dark = 0x7f1505e6; // style
    public static final int Widget_Magic_HwSpinner_HwSpinnerItem_Light = 0x7f1505e7; // style
    public static final int Widget_Magic_HwSpinner_Light = 0x7f1505e8; // style
    public static final int Widget_Magic_HwSpinner_TextAppearance_DropDownHint = 0x7f1505e9; // style
    /**
     * The sub tab bar group uses eight IDs, 0x7f1505ea through 0x7f1505f1, with Headline variants
     * nested inside it; Light and Translucent for the bar itself come after the Headline block in
     * both name and ID.
     */
    public static final int Widget_Magic_HwSubTabBar = 0x7f1505ea; // style
    public static final int Widget_Magic_HwSubTabBar_Dark = 0x7f1505eb; // style
    public static final int Widget_Magic_HwSubTabBar_Headline = 0x7f1505ec; // style
    public static final int Widget_Magic_HwSubTabBar_Headline_Dark = 0x7f1505ed; // style
    public static final int Widget_Magic_HwSubTabBar_Headline_Light = 0x7f1505ee; // style
    public static final int Widget_Magic_HwSubTabBar_Headline_Translucent = 0x7f1505ef; // style
    public static final int Widget_Magic_HwSubTabBar_Light = 0x7f1505f0; // style
    public static final int Widget_Magic_HwSubTabBar_Translucent = 0x7f1505f1; // style
    /**
     * These three constants cover a sub tab content view and a swipe refresh layout with its Light
     * variant, at 0x7f1505f2 through 0x7f1505f4, between the sub tab bar and the switch groups.
     */
    public static final int Widget_Magic_HwSubTabContentView = 0x7f1505f2; // style
    public static final int Widget_Magic_HwSwipeRefreshLayout = 0x7f1505f3; // style
    public static final int Widget_Magic_HwSwipeRefreshLayout_Light = 0x7f1505f4; // style
    /**
     * The switch group takes three IDs, 0x7f1505f5 to 0x7f1505f7, and has no Light form among the
     * fields shown, so a caller asking for a light switch style has no field of that name to use
     * here.
     */
    public static final int Widget_Magic_HwSwitch = 0x7f1505f5; // style
    public static final int Widget_Magic_HwSwitch_Dark = 0x7f1505f6; // style
    public static final int Widget_Magic_HwSwitch_Translucent = 0x7f1505f7; // style
    /**
     * The text view group holds four IDs, 0x7f1505f8 through 0x7f1505fb, in base, Dark, Light and
     * Translucent forms, in that order.
     */
    public static final int Widget_Magic_HwTextView = 0x7f1505f8; // style
    public static final int Widget_Magic_HwTextView_Dark = 0x7f1505f9; // style
    public static final int Widget_Magic_HwTextView_Light = 0x7f1505fa; // style
    public static final int Widget_Magic_HwTextView_Translucent = 0x7f1505fb; // style
    /**
     * The toggle group spans six IDs, 0x7f1505fc through 0x7f150601; the low bits carry over from
     * 0x5ff to 0x600 inside the group, so the group is not bounded by the 0x5 in the third hex
     * digit.
     */
    public static final int Widget_Magic_HwToggle = 0x7f1505fc; // style
    public static final int Widget_Magic_HwToggle_Dark = 0x7f1505fd; // style
    public static final int Widget_Magic_HwToggle_Light = 0x7f1505fe; // style
    public static final int Widget_Magic_HwToggle_Translucent = 0x7f1505ff; // style
    public static final int Widget_Magic_HwToggle_Transparent = 0x7f150600; // style
    public static final int Widget_Magic_HwToggle_Transparent_Immersive = 0x7f150601; // style
    /**
     * The view pager group takes 0x7f150602 through 0x7f150604, in base, Dark and Light forms.
     */
    public static final int Widget_Magic_HwViewPager = 0x7f150602; // style
    public static final int Widget_Magic_HwViewPager_Dark = 0x7f150603; // style
    public static final int Widget_Magic_HwViewPager_Light = 0x7f150604; // style
    /**
     * The text appearance styles for counter, error tip and help text layouts use five IDs,
     * 0x7f150605 to 0x7f150609; only the help text layout has no _Dark partner among them.
     */
    public static final int Widget_Magic_TextAppearance_HwCounterTextLayout = 0x7f150605; // style
    public static final int Widget_Magic_TextAppearance_HwCounterTextLayout_Dark = 0x7f150606; // style
    public static final int Widget_Magic_TextAppearance_HwErrorTipTextLayout = 0x7f150607; // style
    public static final int Widget_Magic_TextAppearance_HwErrorTipTextLayout_Dark = 0x7f150608; // style
    public static final int Widget_Magic_TextAppearance_HwHelpTextLayout = 0x7f150609; // style
    /**
     * The Material3 styles start at 0x7f15060a, one above the last Magic entry, and run to
     * 0x7f1506af, which is 0xa5 or 165 steps and so 166 fields. The two families share one ID
     * range with no gap between them.
     */
    public static final int Widget_Material3_ActionBar_Solid = 0x7f15060a; // style
    public static final int Widget_Material3_ActionMode = 0x7f15060b; // style
    public static final int Widget_Material3_AppBarLayout = 0x7f15060c; // style
    public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 0x7f15060d; // style
    public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 0x7f15060e; // style
    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 0x7f15060f; // style
    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x7f150610; // style
    public static final int Widget_Material3_Badge = 0x7f150611; // style
    public static final int Widget_Material3_Badge_AdjustToBounds = 0x7f150612; // style
    public static final int Widget_Material3_BottomAppBar = 0x7f150613; // style
    public static final int Widget_Material3_BottomAppBar_Button_Navigation = 0x7f150614; // style
    public static final int Widget_Material3_BottomAppBar_Legacy = 0x7f150615; // style
    /**
     * Here the listing again leaves ID order: BottomNavigationView is 0x7f150617, its
     * ActiveIndicator is 0x7f150618, and BottomNavigation_Badge, listed after both, is 0x7f150616.
     */
    public static final int Widget_Material3_BottomNavigationView = 0x7f150617; // style
    public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 0x7f150618; // style
    /**
     * This value is one below the field two lines up, so code must look styles up by name and not
     * assume that later fields hold larger IDs.
     */
    public static final int Widget_Material3_BottomNavigation_Badge = 0x7f150616; // style
    /**
     * The bottom sheet entries pick up at 0x7f150619, right after the ActiveIndicator ID, so the
     * swap above leaves no gap.
     */
    public static final int Widget_Material3_BottomSheet = 0x7f150619; // style
    public static final int Widget_Material3_BottomSheet_DragHandle = 0x7f15061a; // style
    public static final int Widget_Material3_BottomSheet_Modal = 0x7f15061b; // style
    /**
     * The button group spans 0x7f15061c to 0x7f15062e, nineteen IDs; the icon buttons, text
     * buttons and tonal buttons are all separate styles, and the Dialog text button has its own
     * Flush and Icon variants.
     */
    public static final int Widget_Material3_Button = 0x7f15061c; // style
    public static final int Widget_Material3_Button_ElevatedButton = 0x7f15061d; // style
    public static final int Widget_Material3_Button_ElevatedButton_Icon = 0x7f15061e; // style
    public static final int Widget_Material3_Button_Icon = 0x7f15061f; // style
    public static final int Widget_Material3_Button_IconButton = 0x7f150620; // style
    public static final int Widget_Material3_Button_IconButton_Filled = 0x7f150621; // style
    public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 0x7f150622; // style
    public static final int Widget_Material3_Button_IconButton_Outlined = 0x7f150623; // style
    public static final int Widget_Material3_Button_OutlinedButton = 0x7f150624; // style
    public static final int Widget_Material3_Button_OutlinedButton_Icon = 0x7f150625; // style
    public static final int Widget_Material3_Button_TextButton = 0x7f150626; // style
    public static final int Widget_Material3_Button_TextButton_Dialog = 0x7f150627; // style
    public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 0x7f150628; // style
    public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 0x7f150629; // style
    public static final int Widget_Material3_Button_TextButton_Icon = 0x7f15062a; // style
    public static final int Widget_Material3_Button_TextButton_Snackbar = 0x7f15062b; // style
    public static final int Widget_Material3_Button_TonalButton = 0x7f15062c; // style
    public static final int Widget_Material3_Button_TonalButton_Icon = 0x7f15062d; // style
    public static final int Widget_Material3_Button_UnelevatedButton = 0x7f15062e; // style
    /**
     * The card view styles come in Elevated, Filled and Outlined forms at 0x7f15062f through
     * 0x7f150631 and have no plain base entry.
     */
    public static final int Widget_Material3_CardView_Elevated = 0x7f15062f; // style
    public static final int Widget_Material3_CardView_Filled = 0x7f150630; // style
    public static final int Widget_Material3_CardView_Outlined = 0x7f150631; // style
    public static final int Widget_Material3_CheckedTextView = 0x7f150632; // style
    /**
     * ChipGroup is listed before the chip styles but holds 0x7f15063d, one above the last Chip
     * entry at 0x7f15063c, while the Chip entries below run from 0x7f150633 in their own order.
     */
    public static final int Widget_Material3_ChipGroup = 0x7f15063d; // style
    /**
     * The ten chip styles take 0x7f150633 through 0x7f15063c; each of the Assist, Filter, Input,
     * Input_Icon and Suggestion kinds has an _Elevated partner on the next ID.
     */
    public static final int Widget_Material3_Chip_Assist = 0x7f150633; // style
    public static final int Widget_Material3_Chip_Assist_Elevated = 0x7f150634; // style
    public static final int Widget_Material3_Chip_Filter = 0x7f150635; // style
    public static final int Widget_Material3_Chip_Filter_Elevated = 0x7f150636; // style
    public static final int Widget_Material3_Chip_Input = 0x7f150637; // style
    public static final int Widget_Material3_Chip_Input_Elevated = 0x7f150638; // style
    public static final int Widget_Material3_Chip_Input_Icon = 0x7f150639; // style
    public static final int Widget_Material3_Chip_Input_Icon_Elevated = 0x7f15063a; // style
    public static final int Widget_Material3_Chip_Suggestion = 0x7f15063b; // style
    public static final int Widget_Material3_Chip_Suggestion_Elevated = 0x7f15063c; // style
    /**
     * The circular progress indicator styles take eight IDs, 0x7f15063e to 0x7f150645; the Legacy
     * block sits inside this range between the base and the Medium and Small sizes.
     */
    public static final int Widget_Material3_CircularProgressIndicator = 0x7f15063e; // style
    public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 0x7f15063f; // style
    public static final int Widget_Material3_CircularProgressIndicator_Legacy = 0x7f150640; // style
    public static final int Widget_Material3_CircularProgressIndicator_Legacy_ExtraSmall = 0x7f150641; // style
    public static final int Widget_Material3_CircularProgressIndicator_Legacy_Medium = 0x7f150642; // style
    public static final int Widget_Material3_CircularProgressIndicator_Legacy_Small = 0x7f150643; // style
    public static final int Widget_Material3_CircularProgressIndicator_Medium = 0x7f150644; // style
    public static final int Widget_Material3_CircularProgressIndicator_Small = 0x7f150645; // style
    /**
     * The collapsing toolbar comes in base, Large and Medium forms, and the compound button group
     * after it holds CheckBox, MaterialSwitch, RadioButton and Switch as four separate styles.
     */
    public static final int Widget_Material3_CollapsingToolbar = 0x7f150646; // style
    public static final int Widget_Material3_CollapsingToolbar_Large = 0x7f150647; // style
    public static final int Widget_Material3_CollapsingToolbar_Medium = 0x7f150648; // style
    public static final int Widget_Material3_CompoundButton_CheckBox = 0x7f150649; // style
    public static final int Widget_Material3_CompoundButton_MaterialSwitch = 0x7f15064a; // style
    public static final int Widget_Material3_CompoundButton_RadioButton = 0x7f15064b; // style
    public static final int Widget_Material3_CompoundButton_Switch = 0x7f15064c; // style
    /**
     * The docked toolbar and the floating toolbar further down follow the same pattern of eight
     * styles: base, Button, IconButton and TextButton, each with a Vibrant partner.
     */
    public static final int Widget_Material3_DockedToolbar = 0x7f15064d; // style
    public static final int Widget_Material3_DockedToolbar_Button = 0x7f15064e; // style
    public static final int Widget_Material3_DockedToolbar_Button_Vibrant = 0x7f15064f; // style
    public static final int Widget_Material3_DockedToolbar_IconButton = 0x7f150650; // style
    public static final int Widget_Material3_DockedToolbar_IconButton_Vibrant = 0x7f150651; // style
    public static final int Widget_Material3_DockedToolbar_TextButton = 0x7f150652; // style
    public static final int Widget_Material3_DockedToolbar_TextButton_Vibrant = 0x7f150653; // style
    public static final int Widget_Material3_DockedToolbar_Vibrant = 0x7f150654; // style
    public static final int Widget_Material3_DrawerLayout = 0x7f150655; // style
    /**
     * The extended floating action button group spans 0x7f150656 through 0x7f150660, eleven IDs,
     * with the Icon colour variants first, then the sizes and plain colours in name order.
     */
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 0x7f150656; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 0x7f150657; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 0x7f150658; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 0x7f150659; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Large = 0x7f15065a; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Medium = 0x7f15065b; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 0x7f15065c; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 0x7f15065d; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Small = 0x7f15065e; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 0x7f15065f; // style
    public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 0x7f150660; // style
    /**
     * The floating action button styles take 0x7f150661 through 0x7f15066d; the Large and Small
     * sizes each have four colour forms, while Medium has one.
     */
    public static final int Widget_Material3_FloatingActionButton_Large_Primary = 0x7f150661; // style
    public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 0x7f150662; // style
    public static final int Widget_Material3_FloatingActionButton_Large_Surface = 0x7f150663; // style
    public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 0x7f150664; // style
    public static final int Widget_Material3_FloatingActionButton_Medium = 0x7f150665; // style
    public static final int Widget_Material3_FloatingActionButton_Primary = 0x7f150666; // style
    public static final int Widget_Material3_FloatingActionButton_Secondary = 0x7f150667; // style
    public static final int Widget_Material3_FloatingActionButton_Small_Primary = 0x7f150668; // style
    public static final int Widget_Material3_FloatingActionButton_Small_Secondary = 0x7f150669; // style
    public static final int Widget_Material3_FloatingActionButton_Small_Surface = 0x7f15066a; // style
    public static final int Widget_Material3_FloatingActionButton_Small_Tertiary = 0x7f15066b; // style
    public static final int Widget_Material3_FloatingActionButton_Surface = 0x7f15066c; // style
    public static final int Widget_Material3_FloatingActionButton_Tertiary = 0x7f15066d; // style
    public static final int Widget_Material3_FloatingToolbar = 0x7f15066e; // style
    public static final int Widget_Material3_FloatingToolbar_Button = 0x7f15066f; // style
    public static final int Widget_Material3_FloatingToolbar_Button_Vibrant = 0x7f150670; // style
    public static final int Widget_Material3_FloatingToolbar_IconButton = 0x7f150671; // style
    public static final int Widget_Material3_FloatingToolbar_IconButton_Vibrant = 0x7f150672; // style
    public static final int Widget_Material3_FloatingToolbar_TextButton = 0x7f150673; // style
    public static final int Widget_Material3_FloatingToolbar_TextButton_Vibrant = 0x7f150674; // style
    public static final int Widget_Material3_FloatingToolbar_Vibrant = 0x7f150675; // style
    /**
     * The Light action bar, the linear progress indicators and the loading indicators take
     * 0x7f150676 through 0x7f15067a, in listing order.
     */
    public static final int Widget_Material3_Light_ActionBar_Solid = 0x7f150676; // style
    public static final int Widget_Material3_LinearProgressIndicator = 0x7f150677; // style
    public static final int Widget_Material3_LinearProgressIndicator_Legacy = 0x7f150678; // style
    public static final int Widget_Material3_LoadingIndicator = 0x7f150679; // style
    public static final int Widget_Material3_LoadingIndicator_Contained = 0x7f15067a; // style
    /**
     * The button group styles, including the Connected variant and the toggle group, take
     * 0x7f15067b to 0x7f15067d, and the calendar block that follows starts at 0x7f15067e.
     */
    public static final int Widget_Material3_MaterialButtonGroup = 0x7f15067b; // style
    public static final int Widget_Material3_MaterialButtonGroup_Connected = 0x7f15067c; // style
    public static final int Widget_Material3_MaterialButtonToggleGroup = 0x7f15067d; // style
    public static final int Widget_Material3_MaterialCalendar = 0x7f15067e; // style
    public static final int Widget_Material3_MaterialCalendar_Day = 0x7f15067f; // style
    /**
     * The listing leaves ID order again: DayOfWeekLabel and DayTextView, 0x7f150683 and
     * 0x7f150684, appear before the Day_ variants that hold 0x7f150680 to 0x7f150682.
     */
    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 0x7f150683; // style
    public static final int Widget_Material3_MaterialCalendar_DayTextView = 0x7f150684; // style
    /**
     * These three Day_ styles are each one above the one before, and their run, 0x7f150680 to
     * 0x7f150682, fills the gap between Day at 0x7f15067f and DayOfWeekLabel at 0x7f150683.
     */
    public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 0x7f150680; // style
    public static final int Widget_Material3_MaterialCalendar_Day_Selected = 0x7f150681; // style
    public static final int Widget_Material3_MaterialCalendar_Day_Today = 0x7f150682; // style
    /**
     * From Fullscreen on, the calendar IDs climb by one per line again, from 0x7f150685 to the
     * base Year style at 0x7f150691.
     */
    public static final int Widget_Material3_MaterialCalendar_Fullscreen = 0x7f150685; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 0x7f150686; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 0x7f150687; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 0x7f150688; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 0x7f150689; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 0x7f15068a; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f15068b; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 0x7f15068c; // style
    public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 0x7f15068d; // style
    public static final int Widget_Material3_MaterialCalendar_Item = 0x7f15068e; // style
    public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 0x7f15068f; // style
    public static final int Widget_Material3_MaterialCalendar_MonthTextView = 0x7f150690; // style
    public static final int Widget_Material3_MaterialCalendar_Year = 0x7f150691; // style
    /**
     * YearNavigationButton holds 0x7f150694 yet is listed before Year_Selected and Year_Today at
     * 0x7f150692 and 0x7f150693, so the same rule holds here: find a style by its field, never by
     * its place in the list.
     */
    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 0x7f150694; // style
    public static final int Widget_Material3_MaterialCalendar_Year_Selected = 0x7f150692; // style
    public static final int Widget_Material3_MaterialCalendar_Year_Today = 0x7f150693; // style
    /**
     * From the divider styles onward the IDs climb by one per line to the end, starting at
     * 0x7f150695.
     */
    public static final int Widget_Material3_MaterialDivider = 0x7f150695; // style
    public static final int Widget_Material3_MaterialDivider_Heavy = 0x7f150696; // style
    public static final int Widget_Material3_MaterialSplitButton = 0x7f150697; // style
    /**
     * The time picker styles take nine IDs, 0x7f150698 through 0x7f1506a0; the Display sub-styles
     * for divider, helper text and text input each have their own entry.
     */
    public static final int Widget_Material3_MaterialTimePicker = 0x7f150698; // style
    public static final int Widget_Material3_MaterialTimePicker_Button = 0x7f150699; // style
    public static final int Widget_Material3_MaterialTimePicker_Clock = 0x7f15069a; // style
    public static final int Widget_Material3_MaterialTimePicker_Display = 0x7f15069b; // style
    public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 0x7f15069c; // style
    public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 0x7f15069d; // style
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 0x7f15069e; // style
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 0x7f15069f; // style
    public static final int Widget_Material3_MaterialTimePicker_ImageButton = 0x7f1506a0; // style
    /**
     * The navigation rail, its active indicator and badge, and the navigation view take 0x7f1506a1
     * through 0x7f1506a4.
     */
    public static final int Widget_Material3_NavigationRailView = 0x7f1506a1; // style
    public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 0x7f1506a2; // style
    public static final int Widget_Material3_NavigationRailView_Badge = 0x7f1506a3; // style
    public static final int Widget_Material3_NavigationView = 0x7f1506a4; // style
    /**
     * The popup menu group has a base style and three variants at 0x7f1506a5 to 0x7f1506a8; the
     * context menu, list popup window and overflow menu each have their own ID.
     */
    public static final int Widget_Material3_PopupMenu = 0x7f1506a5; // style
    public static final int Widget_Material3_PopupMenu_ContextMenu = 0x7f1506a6; // style
    public static final int Widget_Material3_PopupMenu_ListPopupWindow = 0x7f1506a7; // style
    public static final int Widget_Material3_PopupMenu_Overflow = 0x7f1506a8; // style
    /**
     * The search styles end the class; their last field, SearchView_Toolbar at 0x7f1506af, is the
     * highest value shown, and 0x6af minus 0x5b9 is 0xf6, or 246, which matches the 247 fields
     * counted from the top.
     */
    public static final int Widget_Material3_Search_ActionButton_Overflow = 0x7f1506a9; // style
    public static final int Widget_Material3_Search_Toolbar_Button_Navigation = 0x7f1506aa; // style
    public static final int Widget_Material3_SearchBar = 0x7f1506ab; // style
    public static final int Widget_Material3_SearchBar_Outlined = 0x7f1506ac; // style
    public static final int Widget_Material3_SearchView = 0x7f1506ad; // style
    public static final int Widget_Material3_SearchView_Prefix = 0x7f1506ae; // style
    public static final int Widget_Material3_SearchView_Toolbar = 0x7f1506af; // style
}
