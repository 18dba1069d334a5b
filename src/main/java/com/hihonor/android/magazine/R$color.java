/*
 * Holds the integer IDs of color resources as constants, one public static final int per color
 * name, so Java code can refer to a color by symbol rather than by number. There are no methods
 * and no mutable state, and nothing here depends on call order. Each value follows Android's
 * resource ID layout: top byte 0x7f, a second byte of 0x06 shared by every field here, and a
 * 16-bit entry index in the low half, which is the kind of ID that lookups such as
 * Resources.getColor accept. The entries run without gaps from index 0x06d0 to 0x0836, ordered by
 * the byte values of the full field names.
 */
package com.hihonor.android.magazine;

/**
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the value into each class that reads it. Changing a number here without
 * rebuilding those readers leaves them holding the old ID.
 */
public final class R$color {

  /**
   * This is the first entry. Its index 0x06d0 is 1744 in decimal, and each later field is exactly
   * one higher than the one before it. The initializer wraps onto a second line only for width and
   * is still a single literal.
   */
  public static final int magic_button_default_immersive_transparency_off_base_color =
      0x7f0606d0;

  /**
   * Names are compared character by character. "default_translucent" follows
   * "default_immersive_..." because 't' comes after 'i', so this entry gets 0x06d1, one past the
   * field above.
   */
  public static final int magic_button_default_translucent = 0x7f0606d1;

  /**
   * IDs must stay distinct across the class. Two fields holding the same value would resolve to
   * the same resource, and the one-step sequence from 0x06d0 to 0x0836 is what keeps every value
   * here different.
   */
  public static final int magic_button_emphasize_transparency_disabled_color = 0x7f0606d2;

  public static final int magic_button_general_transparency_blend_color = 0x7f0606d3;

  public static final int magic_button_general_transparency_off_blend_color = 0x7f0606d4;

  public static final int magic_button_immersive_transparency_blend_color = 0x7f0606d5;

  public static final int magic_button_immersive_transparency_off_blend_color = 0x7f0606d6;

  /**
   * The four translucent_no_blur names run from 0x06d7 to 0x06da. The bare name comes first
   * because a name that is a prefix of a longer name sorts before it.
   */
  public static final int magic_button_translucent_no_blur = 0x7f0606d7;

  public static final int magic_button_translucent_no_blur_extra_thick = 0x7f0606d8;

  public static final int magic_button_translucent_no_blur_thick = 0x7f0606d9;

  public static final int magic_button_translucent_no_blur_thin = 0x7f0606da;

  /**
   * "_thin_selector" follows "_thin" at 0x06db by the same prefix rule. It is the last
   * magic_button entry.
   */
  public static final int magic_button_translucent_no_blur_thin_selector = 0x7f0606db;

  /**
   * "magic_card" sorts after every "magic_button" name because 'c' follows 'b'. The card group
   * therefore starts at 0x06dc, directly after the button group ends at 0x06db.
   */
  public static final int magic_card_bg = 0x7f0606dc;

  public static final int magic_card_bg_2 = 0x7f0606dd;

  public static final int magic_card_bg_2_dark = 0x7f0606de;

  public static final int magic_card_bg_2_translucent = 0x7f0606df;

  /**
   * magic_card_bg_dark (0x06e0) comes after all the bg_2 names. After "bg_", the digit '2' (0x32)
   * sorts before 'd' (0x64), so the whole bg_2 run at 0x06dd to 0x06df comes before it.
   */
  public static final int magic_card_bg_dark = 0x7f0606e0;

  public static final int magic_card_bg_translucent = 0x7f0606e1;

  /**
   * "center" follows "card" because the third letters differ and 'e' comes after 'a'. The center
   * group takes 0x06e2 to 0x06e4.
   */
  public static final int magic_center_color = 0x7f0606e2;

  public static final int magic_center_color_dark = 0x7f0606e3;

  public static final int magic_center_color_translucent = 0x7f0606e4;

  /**
   * The clickeffic group spans 0x06e5 to 0x06ec, eight entries: 0x06ec - 0x06e5 + 1 = 8. Within
   * it, "button" sorts before "default", which sorts before "hover" and "listcard".
   */
  public static final int magic_clickeffic_button_color_translucent = 0x7f0606e5;

  public static final int magic_clickeffic_default_color = 0x7f0606e6;

  public static final int magic_clickeffic_default_color_dark = 0x7f0606e7;

  public static final int magic_clickeffic_default_color_translucent = 0x7f0606e8;

  public static final int magic_clickeffic_hover_color = 0x7f0606e9;

  public static final int magic_clickeffic_listcard_color = 0x7f0606ea;

  public static final int magic_clickeffic_listcard_color_dark = 0x7f0606eb;

  public static final int magic_clickeffic_listcard_color_translucent = 0x7f0606ec;

  /**
   * magic_color_1 at 0x06ed opens the numbered families. Numbers in names are compared as text,
   * not as values, so the whole 10, 11 and 12 families (0x06ee to 0x0729) come before the suffixed
   * family 1 names.
   */
  public static final int magic_color_1 = 0x7f0606ed;

  public static final int magic_color_10 = 0x7f0606ee;

  public static final int magic_color_10_100 = 0x7f0606ef;

  public static final int magic_color_10_200 = 0x7f0606f0;

  public static final int magic_color_10_300 = 0x7f0606f1;

  public static final int magic_color_10_300_dark = 0x7f0606f2;

  public static final int magic_color_10_400 = 0x7f0606f3;

  public static final int magic_color_10_400_dark = 0x7f0606f4;

  public static final int magic_color_10_400_light = 0x7f0606f5;

  /**
   * magic_color_10_50 comes after 10_400_light, not before 10_100. Comparing "50" with "400", '5'
   * sorts after '4'; comparing it with "500", the shorter prefix sorts first.
   */
  public static final int magic_color_10_50 = 0x7f0606f6;

  public static final int magic_color_10_500 = 0x7f0606f7;

  public static final int magic_color_10_500_dark = 0x7f0606f8;

  public static final int magic_color_10_500_light = 0x7f0606f9;

  public static final int magic_color_10_600 = 0x7f0606fa;

  public static final int magic_color_10_600_dark = 0x7f0606fb;

  public static final int magic_color_10_700 = 0x7f0606fc;

  public static final int magic_color_10_700_dark = 0x7f0606fd;

  public static final int magic_color_10_800 = 0x7f0606fe;

  public static final int magic_color_10_800_dark = 0x7f0606ff;

  /**
   * Here the sequence carries into the next byte: the field above is 0x7f0606ff and this one is
   * 0x7f060700. Adding one to 0xff in the low byte rolls into the next byte, so the step is still
   * exactly one.
   */
  public static final int magic_color_10_800_light = 0x7f060700;

  public static final int magic_color_10_900 = 0x7f060701;

  public static final int magic_color_10_900_dark = 0x7f060702;

  public static final int magic_color_10_dark = 0x7f060703;

  /**
   * Letters (0x61 and up) sort after digits. That is why each family's numeric shade names come
   * first, followed by its _dark, _translucent and _variant names, with 'd' < 't' < 'v' fixing
   * their order.
   */
  public static final int magic_color_10_translucent = 0x7f060704;

  public static final int magic_color_10_variant_400 = 0x7f060705;

  public static final int magic_color_10_variant_400_dark = 0x7f060706;

  public static final int magic_color_10_variant_600 = 0x7f060707;

  public static final int magic_color_10_variant_600_dark = 0x7f060708;

  public static final int magic_color_10_variant_700 = 0x7f060709;

  /**
   * The 10 family ends at 0x070a. Counting from 0x06ee, that is 0x070a - 0x06ee + 1 = 29 entries
   * (1802 - 1774 + 1 in decimal).
   */
  public static final int magic_color_10_variant_700_dark = 0x7f06070a;

  /**
   * magic_color_11 directly follows the last 10 entry at 0x070b, because at the second digit '1'
   * comes after '0'.
   */
  public static final int magic_color_11 = 0x7f06070b;

  public static final int magic_color_11_100 = 0x7f06070c;

  public static final int magic_color_11_200 = 0x7f06070d;

  public static final int magic_color_11_200_dark = 0x7f06070e;

  public static final int magic_color_11_300 = 0x7f06070f;

  public static final int magic_color_11_300_light = 0x7f060710;

  public static final int magic_color_11_400 = 0x7f060711;

  public static final int magic_color_11_400_dark = 0x7f060712;

  public static final int magic_color_11_400_light = 0x7f060713;

  public static final int magic_color_11_50 = 0x7f060714;

  public static final int magic_color_11_500 = 0x7f060715;

  public static final int magic_color_11_500_dark = 0x7f060716;

  public static final int magic_color_11_600 = 0x7f060717;

  public static final int magic_color_11_700 = 0x7f060718;

  public static final int magic_color_11_700_dark = 0x7f060719;

  public static final int magic_color_11_800 = 0x7f06071a;

  public static final int magic_color_11_900 = 0x7f06071b;

  public static final int magic_color_11_900_dark = 0x7f06071c;

  public static final int magic_color_11_dark = 0x7f06071d;

  public static final int magic_color_11_translucent = 0x7f06071e;

  public static final int magic_color_11_variant_100 = 0x7f06071f;

  public static final int magic_color_11_variant_100_dark = 0x7f060720;

  public static final int magic_color_11_variant_300 = 0x7f060721;

  public static final int magic_color_11_variant_300_dark = 0x7f060722;

  public static final int magic_color_11_variant_600 = 0x7f060723;

  public static final int magic_color_11_variant_600_dark = 0x7f060724;

  public static final int magic_color_11_variant_700 = 0x7f060725;

  public static final int magic_color_11_variant_700_dark = 0x7f060726;

  /**
   * The 12 family has only three names: the bare name, _dark and _translucent, at 0x0727 to
   * 0x0729.
   */
  public static final int magic_color_12 = 0x7f060727;

  public static final int magic_color_12_dark = 0x7f060728;

  public static final int magic_color_12_translucent = 0x7f060729;

  /**
   * magic_color_1_100 (0x072a) comes only after the two-digit families. At the character after
   * "magic_color_1", '_' (0x5F) sorts after every digit (0x30 to 0x39).
   */
  public static final int magic_color_1_100 = 0x7f06072a;

  public static final int magic_color_1_200 = 0x7f06072b;

  public static final int magic_color_1_300 = 0x7f06072c;

  public static final int magic_color_1_300_dark = 0x7f06072d;

  public static final int magic_color_1_400 = 0x7f06072e;

  public static final int magic_color_1_400_dark = 0x7f06072f;

  public static final int magic_color_1_400_light = 0x7f060730;

  public static final int magic_color_1_50 = 0x7f060731;

  public static final int magic_color_1_500 = 0x7f060732;

  public static final int magic_color_1_500_dark = 0x7f060733;

  public static final int magic_color_1_500_light = 0x7f060734;

  /**
   * magic_color_1_50_dark (0x0735) lands after 1_500_light rather than next to 1_50 at 0x0731.
   * Comparing "50_dark" with "500_light", the third character '_' sorts after '0'.
   */
  public static final int magic_color_1_50_dark = 0x7f060735;

  public static final int magic_color_1_600 = 0x7f060736;

  public static final int magic_color_1_600_dark = 0x7f060737;

  public static final int magic_color_1_600_light = 0x7f060738;

  public static final int magic_color_1_700 = 0x7f060739;

  public static final int magic_color_1_700_dark = 0x7f06073a;

  public static final int magic_color_1_700_light = 0x7f06073b;

  public static final int magic_color_1_800 = 0x7f06073c;

  public static final int magic_color_1_800_dark = 0x7f06073d;

  public static final int magic_color_1_800_light = 0x7f06073e;

  public static final int magic_color_1_900 = 0x7f06073f;

  public static final int magic_color_1_900_dark = 0x7f060740;

  public static final int magic_color_1_dark = 0x7f060741;

  public static final int magic_color_1_translucent = 0x7f060742;

  public static final int magic_color_1_variant_100 = 0x7f060743;

  public static final int magic_color_1_variant_100_dark = 0x7f060744;

  public static final int magic_color_1_variant_300 = 0x7f060745;

  public static final int magic_color_1_variant_300_dark = 0x7f060746;

  public static final int magic_color_1_variant_400 = 0x7f060747;

  public static final int magic_color_1_variant_400_dark = 0x7f060748;

  public static final int magic_color_1_variant_600 = 0x7f060749;

  public static final int magic_color_1_variant_600_dark = 0x7f06074a;

  /**
   * Family 2 starts at 0x074b. The suffixed family 1 run before it spans 0x072a to 0x074a, 33
   * entries, and the bare magic_color_1 sits apart from them at 0x06ed.
   */
  public static final int magic_color_2 = 0x7f06074b;

  public static final int magic_color_2_100 = 0x7f06074c;

  public static final int magic_color_2_200 = 0x7f06074d;

  public static final int magic_color_2_200_dark = 0x7f06074e;

  public static final int magic_color_2_300 = 0x7f06074f;

  public static final int magic_color_2_300_dark = 0x7f060750;

  public static final int magic_color_2_300_light = 0x7f060751;

  public static final int magic_color_2_400 = 0x7f060752;

  public static final int magic_color_2_400_dark = 0x7f060753;

  public static final int magic_color_2_400_light = 0x7f060754;

  public static final int magic_color_2_50 = 0x7f060755;

  public static final int magic_color_2_500 = 0x7f060756;

  public static final int magic_color_2_500_dark = 0x7f060757;

  public static final int magic_color_2_500_light = 0x7f060758;

  public static final int magic_color_2_600 = 0x7f060759;

  public static final int magic_color_2_600_dark = 0x7f06075a;

  public static final int magic_color_2_700 = 0x7f06075b;

  public static final int magic_color_2_700_dark = 0x7f06075c;

  public static final int magic_color_2_700_light = 0x7f06075d;

  public static final int magic_color_2_800 = 0x7f06075e;

  public static final int magic_color_2_800_dark = 0x7f06075f;

  public static final int magic_color_2_800_light = 0x7f060760;

  public static final int magic_color_2_900 = 0x7f060761;

  public static final int magic_color_2_900_dark = 0x7f060762;

  public static final int magic_color_2_dark = 0x7f060763;

  public static final int magic_color_2_translucent = 0x7f060764;

  public static final int magic_color_2_variant_100 = 0x7f060765;

  public static final int magic_color_2_variant_100_dark = 0x7f060766;

  public static final int magic_color_2_variant_300 = 0x7f060767;

  public static final int magic_color_2_variant_300_dark = 0x7f060768;

  public static final int magic_color_2_variant_600 = 0x7f060769;

  public static final int magic_color_2_variant_600_dark = 0x7f06076a;

  public static final int magic_color_2_variant_700 = 0x7f06076b;

  public static final int magic_color_2_variant_700_dark = 0x7f06076c;

  public static final int magic_color_3 = 0x7f06076d;

  /**
   * magic_color_33_FFB100 (0x076e) sits between magic_color_3 and magic_color_3_100. After
   * "magic_color_3", the digit '3' (0x33) sorts before '_' (0x5F).
   */
  public static final int magic_color_33_FFB100 = 0x7f06076e;

  public static final int magic_color_3_100 = 0x7f06076f;

  public static final int magic_color_3_100_dark = 0x7f060770;

  public static final int magic_color_3_200 = 0x7f060771;

  public static final int magic_color_3_200_dark = 0x7f060772;

  public static final int magic_color_3_200_light = 0x7f060773;

  public static final int magic_color_3_300 = 0x7f060774;

  public static final int magic_color_3_300_dark = 0x7f060775;

  public static final int magic_color_3_300_light = 0x7f060776;

  public static final int magic_color_3_400 = 0x7f060777;

  public static final int magic_color_3_400_dark = 0x7f060778;

  public static final int magic_color_3_400_light = 0x7f060779;

  public static final int magic_color_3_50 = 0x7f06077a;

  public static final int magic_color_3_500 = 0x7f06077b;

  public static final int magic_color_3_500_dark = 0x7f06077c;

  public static final int magic_color_3_600 = 0x7f06077d;

  public static final int magic_color_3_600_dark = 0x7f06077e;

  public static final int magic_color_3_700 = 0x7f06077f;

  public static final int magic_color_3_700_dark = 0x7f060780;

  public static final int magic_color_3_700_light = 0x7f060781;

  public static final int magic_color_3_800 = 0x7f060782;

  public static final int magic_color_3_800_dark = 0x7f060783;

  public static final int magic_color_3_800_light = 0x7f060784;

  public static final int magic_color_3_900 = 0x7f060785;

  public static final int magic_color_3_900_dark = 0x7f060786;

  public static final int magic_color_3_dark = 0x7f060787;

  public static final int magic_color_3_translucent = 0x7f060788;

  public static final int magic_color_3_variant_100 = 0x7f060789;

  public static final int magic_color_3_variant_100_dark = 0x7f06078a;

  public static final int magic_color_3_variant_300 = 0x7f06078b;

  public static final int magic_color_3_variant_300_dark = 0x7f06078c;

  public static final int magic_color_3_variant_600 = 0x7f06078d;

  public static final int magic_color_3_variant_600_dark = 0x7f06078e;

  public static final int magic_color_3_variant_700 = 0x7f06078f;

  public static final int magic_color_3_variant_700_dark = 0x7f060790;

  public static final int magic_color_4 = 0x7f060791;

  public static final int magic_color_4_100 = 0x7f060792;

  public static final int magic_color_4_200 = 0x7f060793;

  public static final int magic_color_4_300 = 0x7f060794;

  public static final int magic_color_4_300_light = 0x7f060795;

  public static final int magic_color_4_400 = 0x7f060796;

  public static final int magic_color_4_400_light = 0x7f060797;

  public static final int magic_color_4_50 = 0x7f060798;

  public static final int magic_color_4_500 = 0x7f060799;

  public static final int magic_color_4_500_dark = 0x7f06079a;

  public static final int magic_color_4_500_light = 0x7f06079b;

  public static final int magic_color_4_600 = 0x7f06079c;

  public static final int magic_color_4_600_dark = 0x7f06079d;

  /**
   * 4_600_transparent follows 4_600_dark because 't' comes after 'd'. Its own _dark twin is at
   * 0x079f, right after it, by the prefix rule.
   */
  public static final int magic_color_4_600_transparent = 0x7f06079e;

  public static final int magic_color_4_600_transparent_dark = 0x7f06079f;

  public static final int magic_color_4_700 = 0x7f0607a0;

  public static final int magic_color_4_700_dark = 0x7f0607a1;

  public static final int magic_color_4_700_light = 0x7f0607a2;

  public static final int magic_color_4_800 = 0x7f0607a3;

  public static final int magic_color_4_800_dark = 0x7f0607a4;

  public static final int magic_color_4_800_light = 0x7f0607a5;

  public static final int magic_color_4_900 = 0x7f0607a6;

  public static final int magic_color_4_dark = 0x7f0607a7;

  public static final int magic_color_4_translucent = 0x7f0607a8;

  /**
   * 4_transparent (0x07a9) follows 4_translucent (0x07a8). The names match through "trans", and at
   * the next character 'l' sorts before 'p'.
   */
  public static final int magic_color_4_transparent = 0x7f0607a9;

  public static final int magic_color_4_transparent_dark = 0x7f0607aa;

  public static final int magic_color_4_variant_100 = 0x7f0607ab;

  public static final int magic_color_4_variant_100_dark = 0x7f0607ac;

  public static final int magic_color_4_variant_300 = 0x7f0607ad;

  public static final int magic_color_4_variant_300_dark = 0x7f0607ae;

  public static final int magic_color_4_variant_500 = 0x7f0607af;

  public static final int magic_color_4_variant_500_dark = 0x7f0607b0;

  public static final int magic_color_4_variant_600 = 0x7f0607b1;

  public static final int magic_color_4_variant_600_dark = 0x7f0607b2;

  /**
   * Family 5 starts at 0x07b3. Family 4 before it runs from 0x0791 to 0x07b2, 34 entries (1970 -
   * 1937 + 1).
   */
  public static final int magic_color_5 = 0x7f0607b3;

  public static final int magic_color_5_100 = 0x7f0607b4;

  public static final int magic_color_5_200 = 0x7f0607b5;

  public static final int magic_color_5_300 = 0x7f0607b6;

  public static final int magic_color_5_400 = 0x7f0607b7;

  public static final int magic_color_5_400_dark = 0x7f0607b8;

  public static final int magic_color_5_400_light = 0x7f0607b9;

  public static final int magic_color_5_50 = 0x7f0607ba;

  public static final int magic_color_5_500 = 0x7f0607bb;

  public static final int magic_color_5_500_dark = 0x7f0607bc;

  public static final int magic_color_5_500_light = 0x7f0607bd;

  public static final int magic_color_5_600 = 0x7f0607be;

  public static final int magic_color_5_600_dark = 0x7f0607bf;

  public static final int magic_color_5_700 = 0x7f0607c0;

  public static final int magic_color_5_700_dark = 0x7f0607c1;

  public static final int magic_color_5_800 = 0x7f0607c2;

  public static final int magic_color_5_800_dark = 0x7f0607c3;

  public static final int magic_color_5_800_light = 0x7f0607c4;

  public static final int magic_color_5_900 = 0x7f0607c5;

  public static final int magic_color_5_900_dark = 0x7f0607c6;

  public static final int magic_color_5_dark = 0x7f0607c7;

  public static final int magic_color_5_translucent = 0x7f0607c8;

  public static final int magic_color_6 = 0x7f0607c9;

  public static final int magic_color_6_100 = 0x7f0607ca;

  public static final int magic_color_6_100_dark = 0x7f0607cb;

  public static final int magic_color_6_200 = 0x7f0607cc;

  public static final int magic_color_6_200_dark = 0x7f0607cd;

  public static final int magic_color_6_300 = 0x7f0607ce;

  public static final int magic_color_6_300_dark = 0x7f0607cf;

  public static final int magic_color_6_300_light = 0x7f0607d0;

  public static final int magic_color_6_400 = 0x7f0607d1;

  public static final int magic_color_6_400_dark = 0x7f0607d2;

  public static final int magic_color_6_400_light = 0x7f0607d3;

  public static final int magic_color_6_50 = 0x7f0607d4;

  public static final int magic_color_6_500 = 0x7f0607d5;

  public static final int magic_color_6_500_dark = 0x7f0607d6;

  public static final int magic_color_6_500_light = 0x7f0607d7;

  /**
   * 6_50_dark (0x07d8) follows 6_500_light and precedes 6_600. This is the same '_'-after-'0' rule
   * that placed 1_50_dark.
   */
  public static final int magic_color_6_50_dark = 0x7f0607d8;

  public static final int magic_color_6_600 = 0x7f0607d9;

  public static final int magic_color_6_600_dark = 0x7f0607da;

  public static final int magic_color_6_700 = 0x7f0607db;

  public static final int magic_color_6_700_light = 0x7f0607dc;

  public static final int magic_color_6_800 = 0x7f0607dd;

  public static final int magic_color_6_800_dark = 0x7f0607de;

  public static final int magic_color_6_900 = 0x7f0607df;

  public static final int magic_color_6_900_dark = 0x7f0607e0;

  public static final int magic_color_6_dark = 0x7f0607e1;

  public static final int magic_color_6_translucent = 0x7f0607e2;

  public static final int magic_color_6_variant_100 = 0x7f0607e3;

  public static final int magic_color_6_variant_100_dark = 0x7f0607e4;

  public static final int magic_color_6_variant_200 = 0x7f0607e5;

  public static final int magic_color_6_variant_200_dark = 0x7f0607e6;

  public static final int magic_color_6_variant_300 = 0x7f0607e7;

  public static final int magic_color_6_variant_300_dark = 0x7f0607e8;

  public static final int magic_color_7 = 0x7f0607e9;

  public static final int magic_color_7_100 = 0x7f0607ea;

  public static final int magic_color_7_100_dark = 0x7f0607eb;

  public static final int magic_color_7_200 = 0x7f0607ec;

  public static final int magic_color_7_200_dark = 0x7f0607ed;

  public static final int magic_color_7_300 = 0x7f0607ee;

  public static final int magic_color_7_300_dark = 0x7f0607ef;

  public static final int magic_color_7_300_light = 0x7f0607f0;

  public static final int magic_color_7_400 = 0x7f0607f1;

  public static final int magic_color_7_400_dark = 0x7f0607f2;

  public static final int magic_color_7_400_light = 0x7f0607f3;

  public static final int magic_color_7_50 = 0x7f0607f4;

  public static final int magic_color_7_500 = 0x7f0607f5;

  public static final int magic_color_7_500_dark = 0x7f0607f6;

  /**
   * 7_50_dark (0x07f7) falls between 7_500_dark (0x07f6) and 7_600 (0x07f8). "500" beats "50_" at
   * the third character, and "50" sorts before "600" at the first.
   */
  public static final int magic_color_7_50_dark = 0x7f0607f7;

  public static final int magic_color_7_600 = 0x7f0607f8;

  public static final int magic_color_7_600_dark = 0x7f0607f9;

  public static final int magic_color_7_600_light = 0x7f0607fa;

  public static final int magic_color_7_700 = 0x7f0607fb;

  public static final int magic_color_7_700_dark = 0x7f0607fc;

  public static final int magic_color_7_700_light = 0x7f0607fd;

  public static final int magic_color_7_800 = 0x7f0607fe;

  public static final int magic_color_7_800_dark = 0x7f0607ff;

  /**
   * Another carry: 7_800_dark is 0x7f0607ff and this field is 0x7f060800, still a step of one.
   */
  public static final int magic_color_7_900 = 0x7f060800;

  public static final int magic_color_7_900_dark = 0x7f060801;

  public static final int magic_color_7_dark = 0x7f060802;

  public static final int magic_color_7_translucent = 0x7f060803;

  public static final int magic_color_7_variant_200 = 0x7f060804;

  public static final int magic_color_7_variant_200_dark = 0x7f060805;

  public static final int magic_color_7_variant_300 = 0x7f060806;

  public static final int magic_color_7_variant_300_dark = 0x7f060807;

  /**
   * Family 8 starts at 0x0808, and family 7 before it spans 0x07e9 to 0x0807. In each family the
   * bare name is the shortest and so sorts before all its suffixed names.
   */
  public static final int magic_color_8 = 0x7f060808;

  public static final int magic_color_8_100 = 0x7f060809;

  public static final int magic_color_8_200 = 0x7f06080a;

  public static final int magic_color_8_200_dark = 0x7f06080b;

  public static final int magic_color_8_300 = 0x7f06080c;

  public static final int magic_color_8_400 = 0x7f06080d;

  public static final int magic_color_8_400_dark = 0x7f06080e;

  public static final int magic_color_8_400_light = 0x7f06080f;

  public static final int magic_color_8_50 = 0x7f060810;

  public static final int magic_color_8_500 = 0x7f060811;

  public static final int magic_color_8_500_dark = 0x7f060812;

  public static final int magic_color_8_500_light = 0x7f060813;

  public static final int magic_color_8_600 = 0x7f060814;

  public static final int magic_color_8_600_dark = 0x7f060815;

  public static final int magic_color_8_600_light = 0x7f060816;

  public static final int magic_color_8_700 = 0x7f060817;

  public static final int magic_color_8_700_dark = 0x7f060818;

  public static final int magic_color_8_700_light = 0x7f060819;

  public static final int magic_color_8_800 = 0x7f06081a;

  public static final int magic_color_8_800_dark = 0x7f06081b;

  public static final int magic_color_8_800_light = 0x7f06081c;

  public static final int magic_color_8_900 = 0x7f06081d;

  public static final int magic_color_8_900_dark = 0x7f06081e;

  public static final int magic_color_8_dark = 0x7f06081f;

  public static final int magic_color_8_translucent = 0x7f060820;

  public static final int magic_color_8_variant_100 = 0x7f060821;

  public static final int magic_color_8_variant_100_dark = 0x7f060822;

  public static final int magic_color_8_variant_200 = 0x7f060823;

  public static final int magic_color_8_variant_200_dark = 0x7f060824;

  public static final int magic_color_8_variant_600 = 0x7f060825;

  public static final int magic_color_8_variant_600_dark = 0x7f060826;

  /**
   * Family 9 opens at 0x0827. Its 50 entry at 0x0830 follows 9_400_light for the same reason 10_50
   * followed 10_400_light.
   */
  public static final int magic_color_9 = 0x7f060827;

  public static final int magic_color_9_100 = 0x7f060828;

  public static final int magic_color_9_200 = 0x7f060829;

  public static final int magic_color_9_200_dark = 0x7f06082a;

  public static final int magic_color_9_300 = 0x7f06082b;

  public static final int magic_color_9_300_dark = 0x7f06082c;

  public static final int magic_color_9_400 = 0x7f06082d;

  public static final int magic_color_9_400_dark = 0x7f06082e;

  public static final int magic_color_9_400_light = 0x7f06082f;

  public static final int magic_color_9_50 = 0x7f060830;

  public static final int magic_color_9_500 = 0x7f060831;

  public static final int magic_color_9_500_dark = 0x7f060832;

  public static final int magic_color_9_500_light = 0x7f060833;

  public static final int magic_color_9_600 = 0x7f060834;

  public static final int magic_color_9_600_dark = 0x7f060835;

  /**
   * This is the last field, at index 0x0836 (2102). The class therefore holds 2102 - 1744 + 1 =
   * 359 constants, and every other color ID of type 0x06 must differ from all of them.
   */
  public static final int magic_color_9_700 = 0x7f060836;
}
