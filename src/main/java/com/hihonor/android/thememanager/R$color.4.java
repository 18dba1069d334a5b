/*
 * Holds a flat table of named int constants whose names describe colors: numbered hues 4 to 9 in
 * graded steps, background, foreground, divider, badge, avatar and blur entries, decorative start
 * and end pairs, and a gray ramp. There are no methods and no mutable state, so nothing needs to
 * be called in any order; a caller reads a field by name and passes the int along. The 353 values
 * form one unbroken run from 2131101595 to 2131101947, each used once. Value rises with the ASCII
 * sort order of the names, not with the order of the lines.
 */
package com.hihonor.android.thememanager;

/**
 * The class is final and declares no constructor, so it can't be subclassed, but the implicit
 * public no-argument constructor still exists and an instance would carry no state. Every field is
 * a static final int set from a literal, which makes it a compile-time constant that Java copies
 * into each class reading it when that class is compiled. A changed number here reaches a caller
 * only after the caller is recompiled, and nothing at run time reports a mismatch.
 */
public final class R$color {
    /**
     * Line order is not value order. This first run of 20 fields covers 2131101790 to 2131101809,
     * which falls between magic_color_bg_floating_dark (2131101789) further down and
     * magic_color_deco_bg_10_end (2131101810). Sorted by name, bg_floating_translucent comes
     * straight after bg_floating_dark. To keep the run gap-free and unique, renumber in name order
     * rather than line order.
     */
    public static final int magic_color_bg_floating_translucent = 2131101790;
    public static final int magic_color_bg_translucent = 2131101791;
    /**
     * black comes before blur because 'a' sorts before 'u'. Its plain, _dark and _translucent
     * forms are 2131101792, 2131101793 and 2131101794.
     */
    public static final int magic_color_black = 2131101792;
    public static final int magic_color_black_dark = 2131101793;
    public static final int magic_color_black_translucent = 2131101794;
    public static final int magic_color_blur_bg = 2131101795;
    public static final int magic_color_blur_bg_dark = 2131101796;
    /**
     * The blur card strengths appear alphabetically (extrathick, regular, thick, thin), not by
     * thickness, and each is directly followed by its _dark form.
     */
    public static final int magic_color_blur_card_extrathick = 2131101797;
    public static final int magic_color_blur_card_extrathick_dark = 2131101798;
    public static final int magic_color_blur_card_regular = 2131101799;
    public static final int magic_color_blur_card_regular_dark = 2131101800;
    public static final int magic_color_blur_card_thick = 2131101801;
    public static final int magic_color_blur_card_thick_dark = 2131101802;
    public static final int magic_color_blur_card_thin = 2131101803;
    public static final int magic_color_blur_card_thin_dark = 2131101804;
    /**
     * button sorts after blur and before connected. The two disable entries differ only in their
     * digit, so 1 gets 2131101805 and 2131101806 goes to 2.
     */
    public static final int magic_color_button_foreground_disable1_translucent = 2131101805;
    public static final int magic_color_button_foreground_disable2_translucent = 2131101806;
    /**
     * The plain, _dark and _translucent forms of connected get three consecutive values only
     * because those suffixes sort next to each other. Nothing else in the class ties a variant to
     * its base, and that adjacency fails elsewhere (see magic_color_6_50_dark). Read each variant
     * through its own field; don't add an offset to the base.
     */
    public static final int magic_color_connected = 2131101807;
    public static final int magic_color_connected_dark = 2131101808;
    public static final int magic_color_connected_translucent = 2131101809;
    /**
     * This is the lowest value in the class. From here each field is exactly one more than the one
     * before, through magic_color_bg_floating_dark at 2131101789, which is 195 values in all.
     */
    public static final int magic_color_4_500_light = 2131101595;
    public static final int magic_color_4_600 = 2131101596;
    public static final int magic_color_4_600_dark = 2131101597;
    public static final int magic_color_4_600_transparent = 2131101598;
    public static final int magic_color_4_600_transparent_dark = 2131101599;
    public static final int magic_color_4_700 = 2131101600;
    public static final int magic_color_4_700_dark = 2131101601;
    public static final int magic_color_4_700_light = 2131101602;
    public static final int magic_color_4_800 = 2131101603;
    public static final int magic_color_4_800_dark = 2131101604;
    public static final int magic_color_4_800_light = 2131101605;
    /**
     * Digits sort before letters, so the graded steps come first. magic_color_4_dark (2131101607)
     * follows magic_color_4_900 (2131101606), and the translucent and transparent forms come after
     * that.
     */
    public static final int magic_color_4_900 = 2131101606;
    public static final int magic_color_4_dark = 2131101607;
    public static final int magic_color_4_translucent = 2131101608;
    public static final int magic_color_4_transparent = 2131101609;
    public static final int magic_color_4_transparent_dark = 2131101610;
    /**
     * The variant_ fields follow transparent because 'v' sorts after 't'. Hue 4 has variant steps
     * 100, 300, 500 and 600, each paired with _dark.
     */
    public static final int magic_color_4_variant_100 = 2131101611;
    public static final int magic_color_4_variant_100_dark = 2131101612;
    public static final int magic_color_4_variant_300 = 2131101613;
    public static final int magic_color_4_variant_300_dark = 2131101614;
    public static final int magic_color_4_variant_500 = 2131101615;
    public static final int magic_color_4_variant_500_dark = 2131101616;
    public static final int magic_color_4_variant_600 = 2131101617;
    public static final int magic_color_4_variant_600_dark = 2131101618;
    /**
     * A bare hue name sorts before its suffixed names because it is a prefix of them.
     * magic_color_5 is 2131101619 and magic_color_5_100 is 2131101620, and the same pattern opens
     * hues 6, 7, 8 and 9.
     */
    public static final int magic_color_5 = 2131101619;
    public static final int magic_color_5_100 = 2131101620;
    public static final int magic_color_5_200 = 2131101621;
    public static final int magic_color_5_300 = 2131101622;
    public static final int magic_color_5_400 = 2131101623;
    public static final int magic_color_5_400_dark = 2131101624;
    public static final int magic_color_5_400_light = 2131101625;
    /**
     * The step 50 lands between the 400 entries and 500, not at the start. '4' sorts before '5',
     * and "50" is a prefix of "500", so magic_color_5_50 gets 2131101626, between 5_400_light
     * (2131101625) and 5_500 (2131101627).
     */
    public static final int magic_color_5_50 = 2131101626;
    public static final int magic_color_5_500 = 2131101627;
    public static final int magic_color_5_500_dark = 2131101628;
    public static final int magic_color_5_500_light = 2131101629;
    public static final int magic_color_5_600 = 2131101630;
    public static final int magic_color_5_600_dark = 2131101631;
    public static final int magic_color_5_700 = 2131101632;
    public static final int magic_color_5_700_dark = 2131101633;
    public static final int magic_color_5_800 = 2131101634;
    public static final int magic_color_5_800_dark = 2131101635;
    public static final int magic_color_5_800_light = 2131101636;
    public static final int magic_color_5_900 = 2131101637;
    public static final int magic_color_5_900_dark = 2131101638;
    public static final int magic_color_5_dark = 2131101639;
    public static final int magic_color_5_translucent = 2131101640;
    /**
     * Hue 6 runs from 2131101641 to 2131101672. Most steps carry _dark, and some also carry
     * _light.
     */
    public static final int magic_color_6 = 2131101641;
    public static final int magic_color_6_100 = 2131101642;
    public static final int magic_color_6_100_dark = 2131101643;
    public static final int magic_color_6_200 = 2131101644;
    public static final int magic_color_6_200_dark = 2131101645;
    public static final int magic_color_6_300 = 2131101646;
    public static final int magic_color_6_300_dark = 2131101647;
    public static final int magic_color_6_300_light = 2131101648;
    public static final int magic_color_6_400 = 2131101649;
    public static final int magic_color_6_400_dark = 2131101650;
    public static final int magic_color_6_400_light = 2131101651;
    public static final int magic_color_6_50 = 2131101652;
    public static final int magic_color_6_500 = 2131101653;
    public static final int magic_color_6_500_dark = 2131101654;
    public static final int magic_color_6_500_light = 2131101655;
    /**
     * '0' (0x30) sorts before '_' (0x5F), so every 500 entry comes before 50_dark.
     * magic_color_6_50 is 2131101652 but its _dark partner is 2131101656, four apart, while
     * magic_color_6_500 and its _dark are one apart. The distance from base to variant depends on
     * the neighbouring names, so it can't be computed.
     */
    public static final int magic_color_6_50_dark = 2131101656;
    public static final int magic_color_6_600 = 2131101657;
    public static final int magic_color_6_600_dark = 2131101658;
    public static final int magic_color_6_700 = 2131101659;
    public static final int magic_color_6_700_light = 2131101660;
    public static final int magic_color_6_800 = 2131101661;
    public static final int magic_color_6_800_dark = 2131101662;
    public static final int magic_color_6_900 = 2131101663;
    public static final int magic_color_6_900_dark = 2131101664;
    public static final int magic_color_6_dark = 2131101665;
    public static final int magic_color_6_translucent = 2131101666;
    /**
     * Hue 6 has variant steps 100, 200 and 300. The variant steps differ per hue (4: 100, 300,
     * 500, 600; 5: none; 7: 200, 300; 8: 100, 200, 600; 9: 100, 200, 400, 700), so a uniform loop
     * over hues and steps would name fields that aren't declared.
     */
    public static final int magic_color_6_variant_100 = 2131101667;
    public static final int magic_color_6_variant_100_dark = 2131101668;
    public static final int magic_color_6_variant_200 = 2131101669;
    public static final int magic_color_6_variant_200_dark = 2131101670;
    public static final int magic_color_6_variant_300 = 2131101671;
    public static final int magic_color_6_variant_300_dark = 2131101672;
    public static final int magic_color_7 = 2131101673;
    public static final int magic_color_7_100 = 2131101674;
    public static final int magic_color_7_100_dark = 2131101675;
    public static final int magic_color_7_200 = 2131101676;
    public static final int magic_color_7_200_dark = 2131101677;
    public static final int magic_color_7_300 = 2131101678;
    public static final int magic_color_7_300_dark = 2131101679;
    public static final int magic_color_7_300_light = 2131101680;
    public static final int magic_color_7_400 = 2131101681;
    public static final int magic_color_7_400_dark = 2131101682;
    public static final int magic_color_7_400_light = 2131101683;
    public static final int magic_color_7_50 = 2131101684;
    public static final int magic_color_7_500 = 2131101685;
    public static final int magic_color_7_500_dark = 2131101686;
    /**
     * This repeats the case of magic_color_6_50_dark. magic_color_7_50 is 2131101684 and its _dark
     * is 2131101687, with the 500 pair sorting between them.
     */
    public static final int magic_color_7_50_dark = 2131101687;
    public static final int magic_color_7_600 = 2131101688;
    public static final int magic_color_7_600_dark = 2131101689;
    public static final int magic_color_7_600_light = 2131101690;
    public static final int magic_color_7_700 = 2131101691;
    public static final int magic_color_7_700_dark = 2131101692;
    public static final int magic_color_7_700_light = 2131101693;
    public static final int magic_color_7_800 = 2131101694;
    public static final int magic_color_7_800_dark = 2131101695;
    public static final int magic_color_7_900 = 2131101696;
    public static final int magic_color_7_900_dark = 2131101697;
    public static final int magic_color_7_dark = 2131101698;
    public static final int magic_color_7_translucent = 2131101699;
    public static final int magic_color_7_variant_200 = 2131101700;
    public static final int magic_color_7_variant_200_dark = 2131101701;
    public static final int magic_color_7_variant_300 = 2131101702;
    public static final int magic_color_7_variant_300_dark = 2131101703;
    /**
     * Hue 8 runs from 2131101704 to 2131101734.
     */
    public static final int magic_color_8 = 2131101704;
    /**
     * magic_color_8_100 and magic_color_8_300 have no _dark counterpart in this class, unlike
     * 8_200 and 8_400. Not every step has a dark field to pair with.
     */
    public static final int magic_color_8_100 = 2131101705;
    public static final int magic_color_8_200 = 2131101706;
    public static final int magic_color_8_200_dark = 2131101707;
    public static final int magic_color_8_300 = 2131101708;
    public static final int magic_color_8_400 = 2131101709;
    public static final int magic_color_8_400_dark = 2131101710;
    public static final int magic_color_8_400_light = 2131101711;
    public static final int magic_color_8_50 = 2131101712;
    public static final int magic_color_8_500 = 2131101713;
    public static final int magic_color_8_500_dark = 2131101714;
    public static final int magic_color_8_500_light = 2131101715;
    public static final int magic_color_8_600 = 2131101716;
    public static final int magic_color_8_600_dark = 2131101717;
    public static final int magic_color_8_600_light = 2131101718;
    public static final int magic_color_8_700 = 2131101719;
    public static final int magic_color_8_700_dark = 2131101720;
    public static final int magic_color_8_700_light = 2131101721;
    public static final int magic_color_8_800 = 2131101722;
    public static final int magic_color_8_800_dark = 2131101723;
    public static final int magic_color_8_800_light = 2131101724;
    public static final int magic_color_8_900 = 2131101725;
    public static final int magic_color_8_900_dark = 2131101726;
    public static final int magic_color_8_dark = 2131101727;
    public static final int magic_color_8_translucent = 2131101728;
    public static final int magic_color_8_variant_100 = 2131101729;
    public static final int magic_color_8_variant_100_dark = 2131101730;
    public static final int magic_color_8_variant_200 = 2131101731;
    public static final int magic_color_8_variant_200_dark = 2131101732;
    public static final int magic_color_8_variant_600 = 2131101733;
    public static final int magic_color_8_variant_600_dark = 2131101734;
    /**
     * Hue 9 holds 33 consecutive values, from 2131101735 to 2131101767. That is the last of the
     * numbered hues before the named groups begin.
     */
    public static final int magic_color_9 = 2131101735;
    public static final int magic_color_9_100 = 2131101736;
    public static final int magic_color_9_200 = 2131101737;
    public static final int magic_color_9_200_dark = 2131101738;
    public static final int magic_color_9_300 = 2131101739;
    public static final int magic_color_9_300_dark = 2131101740;
    public static final int magic_color_9_400 = 2131101741;
    public static final int magic_color_9_400_dark = 2131101742;
    public static final int magic_color_9_400_light = 2131101743;
    public static final int magic_color_9_50 = 2131101744;
    public static final int magic_color_9_500 = 2131101745;
    public static final int magic_color_9_500_dark = 2131101746;
    public static final int magic_color_9_500_light = 2131101747;
    public static final int magic_color_9_600 = 2131101748;
    public static final int magic_color_9_600_dark = 2131101749;
    public static final int magic_color_9_700 = 2131101750;
    public static final int magic_color_9_700_dark = 2131101751;
    public static final int magic_color_9_700_light = 2131101752;
    public static final int magic_color_9_800 = 2131101753;
    public static final int magic_color_9_800_dark = 2131101754;
    public static final int magic_color_9_800_light = 2131101755;
    public static final int magic_color_9_900 = 2131101756;
    public static final int magic_color_9_900_dark = 2131101757;
    public static final int magic_color_9_dark = 2131101758;
    public static final int magic_color_9_translucent = 2131101759;
    public static final int magic_color_9_variant_100 = 2131101760;
    public static final int magic_color_9_variant_100_dark = 2131101761;
    public static final int magic_color_9_variant_200 = 2131101762;
    public static final int magic_color_9_variant_200_dark = 2131101763;
    public static final int magic_color_9_variant_400 = 2131101764;
    public static final int magic_color_9_variant_400_dark = 2131101765;
    public static final int magic_color_9_variant_700 = 2131101766;
    public static final int magic_color_9_variant_700_dark = 2131101767;
    /**
     * The avatar fields follow the numbered hues because digits sort before letters. The default
     * and text foregrounds each have _dark and _translucent forms, while the icon foreground has
     * only _dark.
     */
    public static final int magic_color_avatar_icon_bg_default = 2131101768;
    public static final int magic_color_avatar_icon_bg_default_dark = 2131101769;
    public static final int magic_color_avatar_icon_bg_default_translucent = 2131101770;
    public static final int magic_color_avatar_icon_fg_default = 2131101771;
    public static final int magic_color_avatar_icon_fg_default_dark = 2131101772;
    public static final int magic_color_avatar_icon_fg_default_translucent = 2131101773;
    public static final int magic_color_avatar_icon_fg_icon = 2131101774;
    public static final int magic_color_avatar_icon_fg_icon_dark = 2131101775;
    public static final int magic_color_avatar_icon_fg_text = 2131101776;
    public static final int magic_color_avatar_icon_fg_text_dark = 2131101777;
    public static final int magic_color_avatar_icon_fg_text_translucent = 2131101778;
    /**
     * badge sorts before bg because 'a' sorts before 'g' in the second letter. Its three forms
     * take 2131101779 to 2131101781.
     */
    public static final int magic_color_badge = 2131101779;
    public static final int magic_color_badge_dark = 2131101780;
    public static final int magic_color_badge_translucent = 2131101781;
    /**
     * magic_color_bg's _dark form is not next to it. bg_card, bg_cardview and the cardview
     * variants sort in between, so magic_color_bg is 2131101782 and magic_color_bg_dark is
     * 2131101787, five higher. bg_card has no variants at all.
     */
    public static final int magic_color_bg = 2131101782;
    public static final int magic_color_bg_card = 2131101783;
    public static final int magic_color_bg_cardview = 2131101784;
    public static final int magic_color_bg_cardview_dark = 2131101785;
    public static final int magic_color_bg_cardview_translucent = 2131101786;
    public static final int magic_color_bg_dark = 2131101787;
    /**
     * bg_floating is 2131101788 and its _dark is 2131101789. Its translucent form is declared near
     * the top of the class at 2131101790, adjacent in value though far away in the text.
     */
    public static final int magic_color_bg_floating = 2131101788;
    public static final int magic_color_bg_floating_dark = 2131101789;
    /**
     * Each decorative group has a start and an end, each in four forms: plain, _1, _1_dark and
     * _dark, for eight fields per group. Group 10 comes before group 1 because '0' sorts before
     * '_'. So deco_bg_10_end is 2131101810 and deco_bg_1_end is 2131101818.
     */
    public static final int magic_color_deco_bg_10_end = 2131101810;
    public static final int magic_color_deco_bg_10_end_1 = 2131101811;
    public static final int magic_color_deco_bg_10_end_1_dark = 2131101812;
    public static final int magic_color_deco_bg_10_end_dark = 2131101813;
    public static final int magic_color_deco_bg_10_start = 2131101814;
    public static final int magic_color_deco_bg_10_start_1 = 2131101815;
    public static final int magic_color_deco_bg_10_start_1_dark = 2131101816;
    public static final int magic_color_deco_bg_10_start_dark = 2131101817;
    /**
     * Groups 1 through 9 repeat the eight-field layout with a stride of 8. Group n's end field is
     * 2131101818 + 8 × (n − 1). For example, group 5 gives 2131101818 + 32 = 2131101850, the value
     * of magic_color_deco_bg_5_end.
     */
    public static final int magic_color_deco_bg_1_end = 2131101818;
    public static final int magic_color_deco_bg_1_end_1 = 2131101819;
    public static final int magic_color_deco_bg_1_end_1_dark = 2131101820;
    public static final int magic_color_deco_bg_1_end_dark = 2131101821;
    public static final int magic_color_deco_bg_1_start = 2131101822;
    public static final int magic_color_deco_bg_1_start_1 = 2131101823;
    public static final int magic_color_deco_bg_1_start_1_dark = 2131101824;
    public static final int magic_color_deco_bg_1_start_dark = 2131101825;
    public static final int magic_color_deco_bg_2_end = 2131101826;
    public static final int magic_color_deco_bg_2_end_1 = 2131101827;
    public static final int magic_color_deco_bg_2_end_1_dark = 2131101828;
    public static final int magic_color_deco_bg_2_end_dark = 2131101829;
    public static final int magic_color_deco_bg_2_start = 2131101830;
    public static final int magic_color_deco_bg_2_start_1 = 2131101831;
    public static final int magic_color_deco_bg_2_start_1_dark = 2131101832;
    public static final int magic_color_deco_bg_2_start_dark = 2131101833;
    public static final int magic_color_deco_bg_3_end = 2131101834;
    public static final int magic_color_deco_bg_3_end_1 = 2131101835;
    public static final int magic_color_deco_bg_3_end_1_dark = 2131101836;
    public static final int magic_color_deco_bg_3_end_dark = 2131101837;
    public static final int magic_color_deco_bg_3_start = 2131101838;
    public static final int magic_color_deco_bg_3_start_1 = 2131101839;
    public static final int magic_color_deco_bg_3_start_1_dark = 2131101840;
    public static final int magic_color_deco_bg_3_start_dark = 2131101841;
    public static final int magic_color_deco_bg_4_end = 2131101842;
    public static final int magic_color_deco_bg_4_end_1 = 2131101843;
    public static final int magic_color_deco_bg_4_end_1_dark = 2131101844;
    public static final int magic_color_deco_bg_4_end_dark = 2131101845;
    public static final int magic_color_deco_bg_4_start = 2131101846;
    public static final int magic_color_deco_bg_4_start_1 = 2131101847;
    public static final int magic_color_deco_bg_4_start_1_dark = 2131101848;
    public static final int magic_color_deco_bg_4_start_dark = 2131101849;
    public static final int magic_color_deco_bg_5_end = 2131101850;
    public static final int magic_color_deco_bg_5_end_1 = 2131101851;
    public static final int magic_color_deco_bg_5_end_1_dark = 2131101852;
    public static final int magic_color_deco_bg_5_end_dark = 2131101853;
    public static final int magic_color_deco_bg_5_start = 2131101854;
    public static final int magic_color_deco_bg_5_start_1 = 2131101855;
    public static final int magic_color_deco_bg_5_start_1_dark = 2131101856;
    public static final int magic_color_deco_bg_5_start_dark = 2131101857;
    public static final int magic_color_deco_bg_6_end = 2131101858;
    public static final int magic_color_deco_bg_6_end_1 = 2131101859;
    public static final int magic_color_deco_bg_6_end_1_dark = 2131101860;
    public static final int magic_color_deco_bg_6_end_dark = 2131101861;
    public static final int magic_color_deco_bg_6_start = 2131101862;
    public static final int magic_color_deco_bg_6_start_1 = 2131101863;
    public static final int magic_color_deco_bg_6_start_1_dark = 2131101864;
    public static final int magic_color_deco_bg_6_start_dark = 2131101865;
    public static final int magic_color_deco_bg_7_end = 2131101866;
    public static final int magic_color_deco_bg_7_end_1 = 2131101867;
    public static final int magic_color_deco_bg_7_end_1_dark = 2131101868;
    public static final int magic_color_deco_bg_7_end_dark = 2131101869;
    public static final int magic_color_deco_bg_7_start = 2131101870;
    public static final int magic_color_deco_bg_7_start_1 = 2131101871;
    public static final int magic_color_deco_bg_7_start_1_dark = 2131101872;
    public static final int magic_color_deco_bg_7_start_dark = 2131101873;
    public static final int magic_color_deco_bg_8_end = 2131101874;
    public static final int magic_color_deco_bg_8_end_1 = 2131101875;
    public static final int magic_color_deco_bg_8_end_1_dark = 2131101876;
    public static final int magic_color_deco_bg_8_end_dark = 2131101877;
    public static final int magic_color_deco_bg_8_start = 2131101878;
    public static final int magic_color_deco_bg_8_start_1 = 2131101879;
    public static final int magic_color_deco_bg_8_start_1_dark = 2131101880;
    public static final int magic_color_deco_bg_8_start_dark = 2131101881;
    public static final int magic_color_deco_bg_9_end = 2131101882;
    public static final int magic_color_deco_bg_9_end_1 = 2131101883;
    public static final int magic_color_deco_bg_9_end_1_dark = 2131101884;
    public static final int magic_color_deco_bg_9_end_dark = 2131101885;
    public static final int magic_color_deco_bg_9_start = 2131101886;
    public static final int magic_color_deco_bg_9_start_1 = 2131101887;
    public static final int magic_color_deco_bg_9_start_1_dark = 2131101888;
    public static final int magic_color_deco_bg_9_start_dark = 2131101889;
    /**
     * The black group continues the same stride and layout, starting at 2131101890. That equals
     * 2131101818 + 72, as if it were a tenth step after group 9.
     */
    public static final int magic_color_deco_bg_black_end = 2131101890;
    public static final int magic_color_deco_bg_black_end_1 = 2131101891;
    public static final int magic_color_deco_bg_black_end_1_dark = 2131101892;
    public static final int magic_color_deco_bg_black_end_dark = 2131101893;
    public static final int magic_color_deco_bg_black_start = 2131101894;
    public static final int magic_color_deco_bg_black_start_1 = 2131101895;
    public static final int magic_color_deco_bg_black_start_1_dark = 2131101896;
    public static final int magic_color_deco_bg_black_start_dark = 2131101897;
    /**
     * The default group has only four fields: start and end, each with _dark, and no _1 forms. The
     * stride of 8 breaks here, so gray begins at 2131101902, right after default's last value of
     * 2131101901.
     */
    public static final int magic_color_deco_bg_default_end = 2131101898;
    public static final int magic_color_deco_bg_default_end_dark = 2131101899;
    public static final int magic_color_deco_bg_default_start = 2131101900;
    public static final int magic_color_deco_bg_default_start_dark = 2131101901;
    /**
     * The gray group returns to the full eight-form layout, from 2131101902 to 2131101909.
     */
    public static final int magic_color_deco_bg_gray_end = 2131101902;
    public static final int magic_color_deco_bg_gray_end_1 = 2131101903;
    public static final int magic_color_deco_bg_gray_end_1_dark = 2131101904;
    public static final int magic_color_deco_bg_gray_end_dark = 2131101905;
    public static final int magic_color_deco_bg_gray_start = 2131101906;
    public static final int magic_color_deco_bg_gray_start_1 = 2131101907;
    public static final int magic_color_deco_bg_gray_start_1_dark = 2131101908;
    public static final int magic_color_deco_bg_gray_start_dark = 2131101909;
    /**
     * The horizontal divider has plain, _dark and _translucent forms at 2131101910 to 2131101912.
     */
    public static final int magic_color_divider_horizontal = 2131101910;
    public static final int magic_color_divider_horizontal_dark = 2131101911;
    public static final int magic_color_divider_horizontal_translucent = 2131101912;
    /**
     * magic_color_fg is 2131101913 but magic_color_fg_dark is 2131101932, 19 apart. The numbered
     * fg entries and their variants sort between the two.
     */
    public static final int magic_color_fg = 2131101913;
    /**
     * The numbered fg entries are 3, 4, 6, 7, 8 and 9. Each has plain, _dark and _translucent
     * forms on three consecutive values, so fg_3 starts at 2131101914 and fg_9 at 2131101929.
     */
    public static final int magic_color_fg_3 = 2131101914;
    public static final int magic_color_fg_3_dark = 2131101915;
    public static final int magic_color_fg_3_translucent = 2131101916;
    public static final int magic_color_fg_4 = 2131101917;
    public static final int magic_color_fg_4_dark = 2131101918;
    public static final int magic_color_fg_4_translucent = 2131101919;
    public static final int magic_color_fg_6 = 2131101920;
    public static final int magic_color_fg_6_dark = 2131101921;
    public static final int magic_color_fg_6_translucent = 2131101922;
    public static final int magic_color_fg_7 = 2131101923;
    public static final int magic_color_fg_7_dark = 2131101924;
    public static final int magic_color_fg_7_translucent = 2131101925;
    public static final int magic_color_fg_8 = 2131101926;
    public static final int magic_color_fg_8_dark = 2131101927;
    public static final int magic_color_fg_8_translucent = 2131101928;
    public static final int magic_color_fg_9 = 2131101929;
    public static final int magic_color_fg_9_dark = 2131101930;
    public static final int magic_color_fg_9_translucent = 2131101931;
    public static final int magic_color_fg_dark = 2131101932;
    /**
     * inverse_disable sorts before inverse_translucent because 'd' sorts before 't'. That gives
     * inverse 2131101933, its _dark 2131101934, the disable trio 2131101935 to 2131101937, and
     * inverse_translucent 2131101938.
     */
    public static final int magic_color_fg_inverse = 2131101933;
    public static final int magic_color_fg_inverse_dark = 2131101934;
    public static final int magic_color_fg_inverse_disable = 2131101935;
    public static final int magic_color_fg_inverse_disable_dark = 2131101936;
    public static final int magic_color_fg_inverse_disable_translucent = 2131101937;
    public static final int magic_color_fg_inverse_translucent = 2131101938;
    /**
     * fg_translucent comes last in the fg family at 2131101939, after every fg_inverse name,
     * because 'i' sorts before 't'.
     */
    public static final int magic_color_fg_translucent = 2131101939;
    /**
     * The gray steps sort as text, not as numbers. gray_1 is 2131101940, gray_10 is 2131101941 and
     * gray_2 is 2131101942, so the numeric suffix does not predict where the value falls.
     */
    public static final int magic_color_gray_1 = 2131101940;
    public static final int magic_color_gray_10 = 2131101941;
    public static final int magic_color_gray_2 = 2131101942;
    public static final int magic_color_gray_3 = 2131101943;
    public static final int magic_color_gray_4 = 2131101944;
    public static final int magic_color_gray_5 = 2131101945;
    public static final int magic_color_gray_6 = 2131101946;
    /**
     * This is the highest value in the class, ending the run at 2131101947. Every value here is
     * positive and far below Integer.MAX_VALUE (2147483647), so none can overflow as an int.
     */
    public static final int magic_color_gray_7 = 2131101947;
}
