/*
 * Maps each color name in this group to a fixed int identifier, as a final class whose only
 * members are public static final int constants. The 317 values run without a gap from 0x7f060805
 * to 0x7f060941, one per line, and each name gets the next value in the sorted order of the names.
 * There are no methods and no mutable state, so call order never matters and other code only reads
 * the fields. Each field is a compile-time constant, so javac copies the number into every class
 * that names it, and changing a value here has no effect on those classes until they are
 * recompiled.
 */
package com.misadex.desktop.init;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public no-argument one, but every member is static and reads never need an instance.
 */
public final class R$color {
  /**
   * The first value, 0x7f060805, is the base of the sequence and every following field adds
   * exactly one. A field's value therefore follows from its distance below this line:
   * magic_color_8 sits three lines down and holds 0x7f060808.
   */
  public static final int magic_color_7_variant_200_dark=0x7f060805;
  public static final int magic_color_7_variant_300=0x7f060806;
  public static final int magic_color_7_variant_300_dark=0x7f060807;
  /**
   * A shorter name sorts before any longer name that extends it, so magic_color_8 (0x7f060808)
   * comes just before magic_color_8_100 (0x7f060809). The whole magic_color_8 group follows the
   * magic_color_7 names because the digit 7 sorts before 8.
   */
  public static final int magic_color_8=0x7f060808;
  public static final int magic_color_8_100=0x7f060809;
  public static final int magic_color_8_200=0x7f06080a;
  public static final int magic_color_8_200_dark=0x7f06080b;
  public static final int magic_color_8_300=0x7f06080c;
  public static final int magic_color_8_400=0x7f06080d;
  public static final int magic_color_8_400_dark=0x7f06080e;
  public static final int magic_color_8_400_light=0x7f06080f;
  /**
   * Names are ordered character by character, not by numeric value. magic_color_8_50 follows
   * magic_color_8_400_light because 5 sorts after 4, and it precedes magic_color_8_500 because it
   * is a prefix of that name. That places 0x7f060810 between 0x7f06080f and 0x7f060811.
   */
  public static final int magic_color_8_50=0x7f060810;
  public static final int magic_color_8_500=0x7f060811;
  public static final int magic_color_8_500_dark=0x7f060812;
  public static final int magic_color_8_500_light=0x7f060813;
  public static final int magic_color_8_600=0x7f060814;
  public static final int magic_color_8_600_dark=0x7f060815;
  public static final int magic_color_8_600_light=0x7f060816;
  public static final int magic_color_8_700=0x7f060817;
  public static final int magic_color_8_700_dark=0x7f060818;
  public static final int magic_color_8_700_light=0x7f060819;
  public static final int magic_color_8_800=0x7f06081a;
  public static final int magic_color_8_800_dark=0x7f06081b;
  public static final int magic_color_8_800_light=0x7f06081c;
  public static final int magic_color_8_900=0x7f06081d;
  public static final int magic_color_8_900_dark=0x7f06081e;
  /**
   * Suffix words sort after every digit, so magic_color_8_dark (0x7f06081f) lands after
   * magic_color_8_900_dark rather than beside magic_color_8. The _translucent name comes next and
   * the _variant names come last, since d, t and v sort in that order.
   */
  public static final int magic_color_8_dark=0x7f06081f;
  public static final int magic_color_8_translucent=0x7f060820;
  public static final int magic_color_8_variant_100=0x7f060821;
  public static final int magic_color_8_variant_100_dark=0x7f060822;
  public static final int magic_color_8_variant_200=0x7f060823;
  public static final int magic_color_8_variant_200_dark=0x7f060824;
  public static final int magic_color_8_variant_600=0x7f060825;
  public static final int magic_color_8_variant_600_dark=0x7f060826;
  /**
   * Each numbered group restarts the same pattern at the next free value. magic_color_9 takes
   * 0x7f060827, one past magic_color_8_variant_600_dark, so adding or removing any name above
   * shifts this value and every later one by one.
   */
  public static final int magic_color_9=0x7f060827;
  public static final int magic_color_9_100=0x7f060828;
  public static final int magic_color_9_200=0x7f060829;
  public static final int magic_color_9_200_dark=0x7f06082a;
  public static final int magic_color_9_300=0x7f06082b;
  public static final int magic_color_9_300_dark=0x7f06082c;
  public static final int magic_color_9_400=0x7f06082d;
  public static final int magic_color_9_400_dark=0x7f06082e;
  public static final int magic_color_9_400_light=0x7f06082f;
  public static final int magic_color_9_50=0x7f060830;
  public static final int magic_color_9_500=0x7f060831;
  public static final int magic_color_9_500_dark=0x7f060832;
  public static final int magic_color_9_500_light=0x7f060833;
  public static final int magic_color_9_600=0x7f060834;
  public static final int magic_color_9_600_dark=0x7f060835;
  public static final int magic_color_9_700=0x7f060836;
  public static final int magic_color_9_700_dark=0x7f060837;
  public static final int magic_color_9_700_light=0x7f060838;
  public static final int magic_color_9_800=0x7f060839;
  public static final int magic_color_9_800_dark=0x7f06083a;
  public static final int magic_color_9_800_light=0x7f06083b;
  public static final int magic_color_9_900=0x7f06083c;
  public static final int magic_color_9_900_dark=0x7f06083d;
  public static final int magic_color_9_dark=0x7f06083e;
  public static final int magic_color_9_translucent=0x7f06083f;
  public static final int magic_color_9_variant_100=0x7f060840;
  public static final int magic_color_9_variant_100_dark=0x7f060841;
  public static final int magic_color_9_variant_200=0x7f060842;
  public static final int magic_color_9_variant_200_dark=0x7f060843;
  public static final int magic_color_9_variant_400=0x7f060844;
  public static final int magic_color_9_variant_400_dark=0x7f060845;
  public static final int magic_color_9_variant_700=0x7f060846;
  public static final int magic_color_9_variant_700_dark=0x7f060847;
  /**
   * Named groups follow the numbered ones because the letter a sorts after the digit 9, so
   * magic_color_avatar_icon_bg_default continues at 0x7f060848 with no gap.
   */
  public static final int magic_color_avatar_icon_bg_default=0x7f060848;
  public static final int magic_color_avatar_icon_bg_default_dark=0x7f060849;
  public static final int magic_color_avatar_icon_bg_default_translucent=0x7f06084a;
  public static final int magic_color_avatar_icon_fg_default=0x7f06084b;
  public static final int magic_color_avatar_icon_fg_default_dark=0x7f06084c;
  public static final int magic_color_avatar_icon_fg_default_translucent=0x7f06084d;
  public static final int magic_color_avatar_icon_fg_icon=0x7f06084e;
  public static final int magic_color_avatar_icon_fg_icon_dark=0x7f06084f;
  public static final int magic_color_avatar_icon_fg_text=0x7f060850;
  public static final int magic_color_avatar_icon_fg_text_dark=0x7f060851;
  public static final int magic_color_avatar_icon_fg_text_translucent=0x7f060852;
  /**
   * When a base name has both _dark and _translucent forms, the three take consecutive values in
   * that order, because d sorts before t: here 0x7f060853, 0x7f060854 and 0x7f060855.
   */
  public static final int magic_color_badge=0x7f060853;
  public static final int magic_color_badge_dark=0x7f060854;
  public static final int magic_color_badge_translucent=0x7f060855;
  /**
   * magic_color_bg comes first among the bg names because it is the shortest. Next come _card,
   * _cardview and its forms, then _dark, _floating and _translucent, all by character order. The
   * bg group ends before magic_color_black because g sorts before l.
   */
  public static final int magic_color_bg=0x7f060856;
  public static final int magic_color_bg_card=0x7f060857;
  public static final int magic_color_bg_cardview=0x7f060858;
  public static final int magic_color_bg_cardview_dark=0x7f060859;
  public static final int magic_color_bg_cardview_translucent=0x7f06085a;
  public static final int magic_color_bg_dark=0x7f06085b;
  public static final int magic_color_bg_floating=0x7f06085c;
  public static final int magic_color_bg_floating_dark=0x7f06085d;
  public static final int magic_color_bg_floating_translucent=0x7f06085e;
  public static final int magic_color_bg_translucent=0x7f06085f;
  /**
   * Because these fields are constant variables, they may serve as case labels in a switch. The
   * one-step sequence gives every field in this class a distinct value, so such labels cannot
   * collide.
   */
  public static final int magic_color_black=0x7f060860;
  public static final int magic_color_black_dark=0x7f060861;
  public static final int magic_color_black_translucent=0x7f060862;
  public static final int magic_color_blur_bg=0x7f060863;
  public static final int magic_color_blur_bg_dark=0x7f060864;
  public static final int magic_color_blur_card_extrathick=0x7f060865;
  public static final int magic_color_blur_card_extrathick_dark=0x7f060866;
  /**
   * The blur card names pair each base with a _dark form only, so each step is two values: regular
   * at 0x7f060867, its dark form at 0x7f060868, then thick at 0x7f060869.
   */
  public static final int magic_color_blur_card_regular=0x7f060867;
  public static final int magic_color_blur_card_regular_dark=0x7f060868;
  public static final int magic_color_blur_card_thick=0x7f060869;
  public static final int magic_color_blur_card_thick_dark=0x7f06086a;
  public static final int magic_color_blur_card_thin=0x7f06086b;
  public static final int magic_color_blur_card_thin_dark=0x7f06086c;
  /**
   * These two names have only a _translucent form, and they sort by the digit inside disable1 and
   * disable2, giving 0x7f06086d and 0x7f06086e.
   */
  public static final int magic_color_button_foreground_disable1_translucent=0x7f06086d;
  public static final int magic_color_button_foreground_disable2_translucent=0x7f06086e;
  public static final int magic_color_connected=0x7f06086f;
  public static final int magic_color_connected_dark=0x7f060870;
  public static final int magic_color_connected_translucent=0x7f060871;
  /**
   * Each of the numbered deco_bg sets, and the black and gray sets, holds eight names: _end,
   * _end_1, _end_1_dark, _end_dark, then the same four for _start. Set 10 comes before set 1
   * because the character 0 sorts before the underscore. So magic_color_deco_bg_10_end is
   * 0x7f060872 and magic_color_deco_bg_1_end is eight higher, at 0x7f06087a.
   */
  public static final int magic_color_deco_bg_10_end=0x7f060872;
  public static final int magic_color_deco_bg_10_end_1=0x7f060873;
  public static final int magic_color_deco_bg_10_end_1_dark=0x7f060874;
  public static final int magic_color_deco_bg_10_end_dark=0x7f060875;
  public static final int magic_color_deco_bg_10_start=0x7f060876;
  public static final int magic_color_deco_bg_10_start_1=0x7f060877;
  public static final int magic_color_deco_bg_10_start_1_dark=0x7f060878;
  public static final int magic_color_deco_bg_10_start_dark=0x7f060879;
  public static final int magic_color_deco_bg_1_end=0x7f06087a;
  public static final int magic_color_deco_bg_1_end_1=0x7f06087b;
  public static final int magic_color_deco_bg_1_end_1_dark=0x7f06087c;
  public static final int magic_color_deco_bg_1_end_dark=0x7f06087d;
  public static final int magic_color_deco_bg_1_start=0x7f06087e;
  public static final int magic_color_deco_bg_1_start_1=0x7f06087f;
  public static final int magic_color_deco_bg_1_start_1_dark=0x7f060880;
  public static final int magic_color_deco_bg_1_start_dark=0x7f060881;
  /**
   * Each numbered set from 1 to 9 occupies exactly eight values, so set n's _end sits at
   * 0x7f06087a plus 8 times (n minus 1). Set 2 gives 0x7f060882 and set 9 gives 0x7f0608ba.
   */
  public static final int magic_color_deco_bg_2_end=0x7f060882;
  public static final int magic_color_deco_bg_2_end_1=0x7f060883;
  public static final int magic_color_deco_bg_2_end_1_dark=0x7f060884;
  public static final int magic_color_deco_bg_2_end_dark=0x7f060885;
  public static final int magic_color_deco_bg_2_start=0x7f060886;
  public static final int magic_color_deco_bg_2_start_1=0x7f060887;
  public static final int magic_color_deco_bg_2_start_1_dark=0x7f060888;
  public static final int magic_color_deco_bg_2_start_dark=0x7f060889;
  public static final int magic_color_deco_bg_3_end=0x7f06088a;
  public static final int magic_color_deco_bg_3_end_1=0x7f06088b;
  public static final int magic_color_deco_bg_3_end_1_dark=0x7f06088c;
  public static final int magic_color_deco_bg_3_end_dark=0x7f06088d;
  public static final int magic_color_deco_bg_3_start=0x7f06088e;
  public static final int magic_color_deco_bg_3_start_1=0x7f06088f;
  public static final int magic_color_deco_bg_3_start_1_dark=0x7f060890;
  public static final int magic_color_deco_bg_3_start_dark=0x7f060891;
  public static final int magic_color_deco_bg_4_end=0x7f060892;
  public static final int magic_color_deco_bg_4_end_1=0x7f060893;
  public static final int magic_color_deco_bg_4_end_1_dark=0x7f060894;
  public static final int magic_color_deco_bg_4_end_dark=0x7f060895;
  public static final int magic_color_deco_bg_4_start=0x7f060896;
  public static final int magic_color_deco_bg_4_start_1=0x7f060897;
  public static final int magic_color_deco_bg_4_start_1_dark=0x7f060898;
  public static final int magic_color_deco_bg_4_start_dark=0x7f060899;
  public static final int magic_color_deco_bg_5_end=0x7f06089a;
  public static final int magic_color_deco_bg_5_end_1=0x7f06089b;
  public static final int magic_color_deco_bg_5_end_1_dark=0x7f06089c;
  public static final int magic_color_deco_bg_5_end_dark=0x7f06089d;
  public static final int magic_color_deco_bg_5_start=0x7f06089e;
  public static final int magic_color_deco_bg_5_start_1=0x7f06089f;
  public static final int magic_color_deco_bg_5_start_1_dark=0x7f0608a0;
  public static final int magic_color_deco_bg_5_start_dark=0x7f0608a1;
  public static final int magic_color_deco_bg_6_end=0x7f0608a2;
  public static final int magic_color_deco_bg_6_end_1=0x7f0608a3;
  public static final int magic_color_deco_bg_6_end_1_dark=0x7f0608a4;
  public static final int magic_color_deco_bg_6_end_dark=0x7f0608a5;
  public static final int magic_color_deco_bg_6_start=0x7f0608a6;
  public static final int magic_color_deco_bg_6_start_1=0x7f0608a7;
  public static final int magic_color_deco_bg_6_start_1_dark=0x7f0608a8;
  public static final int magic_color_deco_bg_6_start_dark=0x7f0608a9;
  public static final int magic_color_deco_bg_7_end=0x7f0608aa;
  public static final int magic_color_deco_bg_7_end_1=0x7f0608ab;
  public static final int magic_color_deco_bg_7_end_1_dark=0x7f0608ac;
  public static final int magic_color_deco_bg_7_end_dark=0x7f0608ad;
  public static final int magic_color_deco_bg_7_start=0x7f0608ae;
  public static final int magic_color_deco_bg_7_start_1=0x7f0608af;
  public static final int magic_color_deco_bg_7_start_1_dark=0x7f0608b0;
  public static final int magic_color_deco_bg_7_start_dark=0x7f0608b1;
  public static final int magic_color_deco_bg_8_end=0x7f0608b2;
  public static final int magic_color_deco_bg_8_end_1=0x7f0608b3;
  public static final int magic_color_deco_bg_8_end_1_dark=0x7f0608b4;
  public static final int magic_color_deco_bg_8_end_dark=0x7f0608b5;
  public static final int magic_color_deco_bg_8_start=0x7f0608b6;
  public static final int magic_color_deco_bg_8_start_1=0x7f0608b7;
  public static final int magic_color_deco_bg_8_start_1_dark=0x7f0608b8;
  public static final int magic_color_deco_bg_8_start_dark=0x7f0608b9;
  public static final int magic_color_deco_bg_9_end=0x7f0608ba;
  public static final int magic_color_deco_bg_9_end_1=0x7f0608bb;
  public static final int magic_color_deco_bg_9_end_1_dark=0x7f0608bc;
  public static final int magic_color_deco_bg_9_end_dark=0x7f0608bd;
  public static final int magic_color_deco_bg_9_start=0x7f0608be;
  public static final int magic_color_deco_bg_9_start_1=0x7f0608bf;
  public static final int magic_color_deco_bg_9_start_1_dark=0x7f0608c0;
  public static final int magic_color_deco_bg_9_start_dark=0x7f0608c1;
  /**
   * The black set follows the digit sets because letters sort after digits. It also precedes
   * default and gray by their first letters.
   */
  public static final int magic_color_deco_bg_black_end=0x7f0608c2;
  public static final int magic_color_deco_bg_black_end_1=0x7f0608c3;
  public static final int magic_color_deco_bg_black_end_1_dark=0x7f0608c4;
  public static final int magic_color_deco_bg_black_end_dark=0x7f0608c5;
  public static final int magic_color_deco_bg_black_start=0x7f0608c6;
  public static final int magic_color_deco_bg_black_start_1=0x7f0608c7;
  public static final int magic_color_deco_bg_black_start_1_dark=0x7f0608c8;
  public static final int magic_color_deco_bg_black_start_dark=0x7f0608c9;
  /**
   * The default set has only the plain and _dark forms of _end and _start, so it spans just four
   * values, 0x7f0608ca to 0x7f0608cd, and gray begins right after at 0x7f0608ce.
   */
  public static final int magic_color_deco_bg_default_end=0x7f0608ca;
  public static final int magic_color_deco_bg_default_end_dark=0x7f0608cb;
  public static final int magic_color_deco_bg_default_start=0x7f0608cc;
  public static final int magic_color_deco_bg_default_start_dark=0x7f0608cd;
  public static final int magic_color_deco_bg_gray_end=0x7f0608ce;
  public static final int magic_color_deco_bg_gray_end_1=0x7f0608cf;
  public static final int magic_color_deco_bg_gray_end_1_dark=0x7f0608d0;
  public static final int magic_color_deco_bg_gray_end_dark=0x7f0608d1;
  public static final int magic_color_deco_bg_gray_start=0x7f0608d2;
  public static final int magic_color_deco_bg_gray_start_1=0x7f0608d3;
  public static final int magic_color_deco_bg_gray_start_1_dark=0x7f0608d4;
  public static final int magic_color_deco_bg_gray_start_dark=0x7f0608d5;
  /**
   * The horizontal divider and its _dark and _translucent forms take three consecutive values
   * ending at 0x7f0608d8, and fg starts at 0x7f0608d9.
   */
  public static final int magic_color_divider_horizontal=0x7f0608d6;
  public static final int magic_color_divider_horizontal_dark=0x7f0608d7;
  public static final int magic_color_divider_horizontal_translucent=0x7f0608d8;
  /**
   * After magic_color_fg, each numbered fg entry with its _dark and _translucent forms takes three
   * consecutive values. fg_3 starts at 0x7f0608da and fg_4 at 0x7f0608dd, three higher.
   */
  public static final int magic_color_fg=0x7f0608d9;
  public static final int magic_color_fg_3=0x7f0608da;
  public static final int magic_color_fg_3_dark=0x7f0608db;
  public static final int magic_color_fg_3_translucent=0x7f0608dc;
  public static final int magic_color_fg_4=0x7f0608dd;
  public static final int magic_color_fg_4_dark=0x7f0608de;
  public static final int magic_color_fg_4_translucent=0x7f0608df;
  public static final int magic_color_fg_6=0x7f0608e0;
  public static final int magic_color_fg_6_dark=0x7f0608e1;
  public static final int magic_color_fg_6_translucent=0x7f0608e2;
  public static final int magic_color_fg_7=0x7f0608e3;
  public static final int magic_color_fg_7_dark=0x7f0608e4;
  public static final int magic_color_fg_7_translucent=0x7f0608e5;
  public static final int magic_color_fg_8=0x7f0608e6;
  public static final int magic_color_fg_8_dark=0x7f0608e7;
  public static final int magic_color_fg_8_translucent=0x7f0608e8;
  public static final int magic_color_fg_9=0x7f0608e9;
  public static final int magic_color_fg_9_dark=0x7f0608ea;
  public static final int magic_color_fg_9_translucent=0x7f0608eb;
  /**
   * magic_color_fg_dark falls after all the numbered fg entries, not next to magic_color_fg,
   * because d sorts after every digit.
   */
  public static final int magic_color_fg_dark=0x7f0608ec;
  public static final int magic_color_fg_inverse=0x7f0608ed;
  public static final int magic_color_fg_inverse_dark=0x7f0608ee;
  /**
   * Within fg_inverse, _dark precedes _disable because a sorts before i at the first differing
   * character. The _disable forms come before fg_inverse_translucent, which takes 0x7f0608f2.
   */
  public static final int magic_color_fg_inverse_disable=0x7f0608ef;
  public static final int magic_color_fg_inverse_disable_dark=0x7f0608f0;
  public static final int magic_color_fg_inverse_disable_translucent=0x7f0608f1;
  public static final int magic_color_fg_inverse_translucent=0x7f0608f2;
  public static final int magic_color_fg_translucent=0x7f0608f3;
  /**
   * gray_10 takes 0x7f0608f5, between gray_1 and gray_2, because names compare character by
   * character. As a result, gray_n for n from 2 to 9 is 0x7f0608f4 plus n, not plus n minus 1:
   * gray_2 is 0x7f0608f6 and gray_9 is 0x7f0608fd.
   */
  public static final int magic_color_gray_1=0x7f0608f4;
  public static final int magic_color_gray_10=0x7f0608f5;
  public static final int magic_color_gray_2=0x7f0608f6;
  public static final int magic_color_gray_3=0x7f0608f7;
  public static final int magic_color_gray_4=0x7f0608f8;
  public static final int magic_color_gray_5=0x7f0608f9;
  public static final int magic_color_gray_6=0x7f0608fa;
  public static final int magic_color_gray_7=0x7f0608fb;
  public static final int magic_color_gray_8=0x7f0608fc;
  public static final int magic_color_gray_9=0x7f0608fd;
  public static final int magic_color_handup=0x7f0608fe;
  public static final int magic_color_handup_dark=0x7f0608ff;
  public static final int magic_color_handup_translucent=0x7f060900;
  public static final int magic_color_list_divider=0x7f060901;
  public static final int magic_color_list_divider_dark=0x7f060902;
  public static final int magic_color_list_divider_translucent=0x7f060903;
  public static final int magic_color_listcard_highlight=0x7f060904;
  public static final int magic_color_listcard_highlight_dark=0x7f060905;
  public static final int magic_color_listcard_highlight_translucent=0x7f060906;
  /**
   * The morandi names have only a base and a _dark form, two values each, so morandi_n is
   * 0x7f060907 plus 2 times (n minus 1). morandi_6 is 0x7f060911, and the morandi_bg set follows
   * because b sorts after every digit.
   */
  public static final int magic_color_morandi_1=0x7f060907;
  public static final int magic_color_morandi_1_dark=0x7f060908;
  public static final int magic_color_morandi_2=0x7f060909;
  public static final int magic_color_morandi_2_dark=0x7f06090a;
  public static final int magic_color_morandi_3=0x7f06090b;
  public static final int magic_color_morandi_3_dark=0x7f06090c;
  public static final int magic_color_morandi_4=0x7f06090d;
  public static final int magic_color_morandi_4_dark=0x7f06090e;
  public static final int magic_color_morandi_5=0x7f06090f;
  public static final int magic_color_morandi_5_dark=0x7f060910;
  public static final int magic_color_morandi_6=0x7f060911;
  public static final int magic_color_morandi_6_dark=0x7f060912;
  public static final int magic_color_morandi_bg_1=0x7f060913;
  public static final int magic_color_morandi_bg_1_dark=0x7f060914;
  public static final int magic_color_morandi_bg_2=0x7f060915;
  public static final int magic_color_morandi_bg_2_dark=0x7f060916;
  public static final int magic_color_morandi_bg_3=0x7f060917;
  public static final int magic_color_morandi_bg_3_dark=0x7f060918;
  public static final int magic_color_morandi_bg_4=0x7f060919;
  public static final int magic_color_morandi_bg_4_dark=0x7f06091a;
  public static final int magic_color_morandi_bg_5=0x7f06091b;
  public static final int magic_color_morandi_bg_5_dark=0x7f06091c;
  public static final int magic_color_morandi_bg_6=0x7f06091d;
  public static final int magic_color_morandi_bg_6_dark=0x7f06091e;
  public static final int magic_color_morandi_bg_7=0x7f06091f;
  public static final int magic_color_morandi_bg_7_dark=0x7f060920;
  public static final int magic_color_morandi_bg_8=0x7f060921;
  public static final int magic_color_morandi_bg_8_dark=0x7f060922;
  /**
   * Each notification icon takes a triple of base, _dark and _translucent, so icon n starts at
   * 0x7f060923 plus 3 times (n minus 1) for n from 1 to 6, making icon 6 0x7f060932. The system
   * and warning triples follow because letters sort after digits.
   */
  public static final int magic_color_notification_icon_1=0x7f060923;
  public static final int magic_color_notification_icon_1_dark=0x7f060924;
  public static final int magic_color_notification_icon_1_translucent=0x7f060925;
  public static final int magic_color_notification_icon_2=0x7f060926;
  public static final int magic_color_notification_icon_2_dark=0x7f060927;
  public static final int magic_color_notification_icon_2_translucent=0x7f060928;
  public static final int magic_color_notification_icon_3=0x7f060929;
  public static final int magic_color_notification_icon_3_dark=0x7f06092a;
  public static final int magic_color_notification_icon_3_translucent=0x7f06092b;
  public static final int magic_color_notification_icon_4=0x7f06092c;
  public static final int magic_color_notification_icon_4_dark=0x7f06092d;
  public static final int magic_color_notification_icon_4_translucent=0x7f06092e;
  public static final int magic_color_notification_icon_5=0x7f06092f;
  public static final int magic_color_notification_icon_5_dark=0x7f060930;
  public static final int magic_color_notification_icon_5_translucent=0x7f060931;
  public static final int magic_color_notification_icon_6=0x7f060932;
  public static final int magic_color_notification_icon_6_dark=0x7f060933;
  public static final int magic_color_notification_icon_6_translucent=0x7f060934;
  public static final int magic_color_notification_icon_system=0x7f060935;
  public static final int magic_color_notification_icon_system_dark=0x7f060936;
  public static final int magic_color_notification_icon_system_translucent=0x7f060937;
  public static final int magic_color_notification_icon_warning=0x7f060938;
  public static final int magic_color_notification_icon_warning_dark=0x7f060939;
  public static final int magic_color_notification_icon_warning_translucent=0x7f06093a;
  /**
   * primary_translucent and primary_transparent first differ at l versus p, so translucent takes
   * 0x7f06093d and transparent 0x7f06093e. Among these names, only the transparent form has a
   * _dark partner.
   */
  public static final int magic_color_primary=0x7f06093b;
  public static final int magic_color_primary_dark=0x7f06093c;
  public static final int magic_color_primary_translucent=0x7f06093d;
  public static final int magic_color_primary_transparent=0x7f06093e;
  public static final int magic_color_primary_transparent_dark=0x7f06093f;
  /**
   * progress and progress_dark close the sequence, and 0x7f060941 is the largest value declared
   * here.
   */
  public static final int magic_color_progress=0x7f060940;
  public static final int magic_color_progress_dark=0x7f060941;
}
