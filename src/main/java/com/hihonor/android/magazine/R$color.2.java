/*
 * Holds 310 named int constants for color entries, all prefixed magic_, with no declared methods,
 * no mutable state and no required call order. The values run without gaps from 0x7f060974 for
 * magic_color_tooltips_bg to 0x7f060aa9 for magic_launchercard_public_btn_bg, rising by one per
 * field in declaration order, so no two fields share a value. The fields are ordered by the
 * character codes of their names, which is why numbered names such as magic_gray_10 sit between
 * magic_gray_1 and magic_gray_1_dark. Every field is a compile-time constant, so the Java compiler
 * inlines its number into any class that reads it, and a changed value reaches such a class only
 * when that class is recompiled.
 */
package com.hihonor.android.magazine;

/**
 * Being final, the class cannot be subclassed. With no constructor declared it gets the default
 * public one, but an instance would add nothing, since every field is static and read through the
 * class name.
 */
public final class R$color {
    /**
     * The first field sets the base of the run: each later value equals this number plus the count
     * of fields before it. For example, magic_color_warning has eighteen fields before it, so
     * 0x7f060974 + 0x12 gives 0x7f060986, which is the value it carries, and any value can be
     * checked against its place in the list this way.
     */
    public static final int magic_color_tooltips_bg = 0x7f060974;
    public static final int magic_color_tooltips_bg_dark = 0x7f060975;
    public static final int magic_color_tooltips_bg_translucent = 0x7f060976;
    /**
     * Each of the five traffic groups takes three consecutive values in the order base, _dark,
     * _translucent. A name that is a prefix of a longer name sorts first, and 'd' comes before
     * 't'. So magic_color_traffic_1 through magic_color_traffic_5_translucent fill fifteen values,
     * 0x7f060977 to 0x7f060985.
     */
    public static final int magic_color_traffic_1 = 0x7f060977;
    public static final int magic_color_traffic_1_dark = 0x7f060978;
    public static final int magic_color_traffic_1_translucent = 0x7f060979;
    public static final int magic_color_traffic_2 = 0x7f06097a;
    public static final int magic_color_traffic_2_dark = 0x7f06097b;
    public static final int magic_color_traffic_2_translucent = 0x7f06097c;
    public static final int magic_color_traffic_3 = 0x7f06097d;
    public static final int magic_color_traffic_3_dark = 0x7f06097e;
    public static final int magic_color_traffic_3_translucent = 0x7f06097f;
    public static final int magic_color_traffic_4 = 0x7f060980;
    public static final int magic_color_traffic_4_dark = 0x7f060981;
    public static final int magic_color_traffic_4_translucent = 0x7f060982;
    public static final int magic_color_traffic_5 = 0x7f060983;
    public static final int magic_color_traffic_5_dark = 0x7f060984;
    public static final int magic_color_traffic_5_translucent = 0x7f060985;
    /**
     * The _2 variants sit between the base name and its _dark variant because '2' (0x32) sorts
     * below 'd' (0x64). So magic_color_warning is 0x7f060986, the three _2 names take 0x7f060987
     * to 0x7f060989, and magic_color_warning_dark only follows at 0x7f06098a.
     */
    public static final int magic_color_warning = 0x7f060986;
    public static final int magic_color_warning_2 = 0x7f060987;
    public static final int magic_color_warning_2_dark = 0x7f060988;
    public static final int magic_color_warning_2_translucent = 0x7f060989;
    public static final int magic_color_warning_dark = 0x7f06098a;
    public static final int magic_color_warning_translucent = 0x7f06098b;
    /**
     * The magic_control_ names follow all magic_color_ names because their first difference is 'l'
     * against 'n' at the fifth letter of the second word.
     */
    public static final int magic_control_focused = 0x7f06098c;
    public static final int magic_control_focused_dark = 0x7f06098d;
    public static final int magic_control_focused_translucent = 0x7f06098e;
    public static final int magic_control_highlight = 0x7f06098f;
    public static final int magic_control_highlight_dark = 0x7f060990;
    public static final int magic_control_highlight_translucent = 0x7f060991;
    /**
     * Within the normal group the order is base, _2 set, _3 set, _dark, _disabled set, then
     * _translucent. _dark precedes _disabled because 'a' sorts before 'i'. This puts
     * magic_control_normal_translucent at 0x7f06099d, eleven values after magic_control_normal at
     * 0x7f060992.
     */
    public static final int magic_control_normal = 0x7f060992;
    public static final int magic_control_normal_2 = 0x7f060993;
    public static final int magic_control_normal_2_dark = 0x7f060994;
    public static final int magic_control_normal_2_translucent = 0x7f060995;
    public static final int magic_control_normal_3 = 0x7f060996;
    public static final int magic_control_normal_3_dark = 0x7f060997;
    public static final int magic_control_normal_3_translucent = 0x7f060998;
    public static final int magic_control_normal_dark = 0x7f060999;
    public static final int magic_control_normal_disabled = 0x7f06099a;
    public static final int magic_control_normal_disabled_dark = 0x7f06099b;
    public static final int magic_control_normal_disabled_translucent = 0x7f06099c;
    public static final int magic_control_normal_translucent = 0x7f06099d;
    /**
     * These four names use _transparent rather than _translucent, and _transparent has its own
     * _dark form. Sorting gives base, _dark, _transparent, _transparent_dark, values 0x7f06099e
     * through 0x7f0609a1.
     */
    public static final int magic_dialog_alert_button_text = 0x7f06099e;
    public static final int magic_dialog_alert_button_text_dark = 0x7f06099f;
    public static final int magic_dialog_alert_button_text_transparent = 0x7f0609a0;
    public static final int magic_dialog_alert_button_text_transparent_dark = 0x7f0609a1;
    public static final int magic_dialog_bg = 0x7f0609a2;
    public static final int magic_dialog_bg_dark = 0x7f0609a3;
    public static final int magic_dialog_bg_translucent = 0x7f0609a4;
    /**
     * A name with no variants takes a single value, 0x7f0609a5 here, and the magic_end_color
     * triple starts directly after it at 0x7f0609a6.
     */
    public static final int magic_emphasize_button_transparency_blend_color = 0x7f0609a5;
    public static final int magic_end_color = 0x7f0609a6;
    public static final int magic_end_color_dark = 0x7f0609a7;
    public static final int magic_end_color_translucent = 0x7f0609a8;
    /**
     * All magic_fab_bg_normal names come before the magic_fab_bg_pressed names ('n' before 'p').
     * Within each, the _2 set precedes _dark for the same digit-before-letter reason as the
     * warning group, so the twelve background values span 0x7f0609a9 to 0x7f0609b4.
     */
    public static final int magic_fab_bg_normal = 0x7f0609a9;
    public static final int magic_fab_bg_normal_2 = 0x7f0609aa;
    public static final int magic_fab_bg_normal_2_dark = 0x7f0609ab;
    public static final int magic_fab_bg_normal_2_translucent = 0x7f0609ac;
    public static final int magic_fab_bg_normal_dark = 0x7f0609ad;
    public static final int magic_fab_bg_normal_translucent = 0x7f0609ae;
    public static final int magic_fab_bg_pressed = 0x7f0609af;
    public static final int magic_fab_bg_pressed_2 = 0x7f0609b0;
    public static final int magic_fab_bg_pressed_2_dark = 0x7f0609b1;
    public static final int magic_fab_bg_pressed_2_translucent = 0x7f0609b2;
    public static final int magic_fab_bg_pressed_dark = 0x7f0609b3;
    public static final int magic_fab_bg_pressed_translucent = 0x7f0609b4;
    /**
     * The icon names run base, _2 set, _dark, _end set, _start set, then _translucent, since 'd' <
     * 'e' < 's' < 't'. That places magic_fab_icon_translucent at 0x7f0609c0, eleven values after
     * magic_fab_icon.
     */
    public static final int magic_fab_icon = 0x7f0609b5;
    public static final int magic_fab_icon_2 = 0x7f0609b6;
    public static final int magic_fab_icon_2_dark = 0x7f0609b7;
    public static final int magic_fab_icon_2_translucent = 0x7f0609b8;
    public static final int magic_fab_icon_dark = 0x7f0609b9;
    public static final int magic_fab_icon_end = 0x7f0609ba;
    public static final int magic_fab_icon_end_dark = 0x7f0609bb;
    public static final int magic_fab_icon_end_translucent = 0x7f0609bc;
    public static final int magic_fab_icon_start = 0x7f0609bd;
    public static final int magic_fab_icon_start_dark = 0x7f0609be;
    public static final int magic_fab_icon_start_translucent = 0x7f0609bf;
    public static final int magic_fab_icon_translucent = 0x7f0609c0;
    /**
     * The overlay has only a base and a _dark value with no _translucent one. The shadow names
     * have no bare base at all, only _2, _end and _start, each with its own triple, so the shadow
     * run covers nine values, 0x7f0609c3 to 0x7f0609cb.
     */
    public static final int magic_fab_overlay = 0x7f0609c1;
    public static final int magic_fab_overlay_dark = 0x7f0609c2;
    public static final int magic_fab_shadow_2 = 0x7f0609c3;
    public static final int magic_fab_shadow_2_dark = 0x7f0609c4;
    public static final int magic_fab_shadow_2_translucent = 0x7f0609c5;
    public static final int magic_fab_shadow_end = 0x7f0609c6;
    public static final int magic_fab_shadow_end_dark = 0x7f0609c7;
    public static final int magic_fab_shadow_end_translucent = 0x7f0609c8;
    public static final int magic_fab_shadow_start = 0x7f0609c9;
    public static final int magic_fab_shadow_start_dark = 0x7f0609ca;
    public static final int magic_fab_shadow_start_translucent = 0x7f0609cb;
    /**
     * The three focused colors are plain triples, nine values from 0x7f0609cc to 0x7f0609d4,
     * ordered by the digit after color_.
     */
    public static final int magic_focused_color_1 = 0x7f0609cc;
    public static final int magic_focused_color_1_dark = 0x7f0609cd;
    public static final int magic_focused_color_1_translucent = 0x7f0609ce;
    public static final int magic_focused_color_2 = 0x7f0609cf;
    public static final int magic_focused_color_2_dark = 0x7f0609d0;
    public static final int magic_focused_color_2_translucent = 0x7f0609d1;
    public static final int magic_focused_color_3 = 0x7f0609d2;
    public static final int magic_focused_color_3_dark = 0x7f0609d3;
    public static final int magic_focused_color_3_translucent = 0x7f0609d4;
    /**
     * The _inverse names sort between blue_dark and blue_translucent ('i' lies between 'd' and
     * 't'), so the blue group has six values ending at 0x7f0609da. magic_functional_green then
     * takes one value, and red is a full triple.
     */
    public static final int magic_functional_blue = 0x7f0609d5;
    public static final int magic_functional_blue_dark = 0x7f0609d6;
    public static final int magic_functional_blue_inverse = 0x7f0609d7;
    public static final int magic_functional_blue_inverse_dark = 0x7f0609d8;
    public static final int magic_functional_blue_inverse_translucent = 0x7f0609d9;
    public static final int magic_functional_blue_translucent = 0x7f0609da;
    public static final int magic_functional_green = 0x7f0609db;
    public static final int magic_functional_red = 0x7f0609dc;
    public static final int magic_functional_red_dark = 0x7f0609dd;
    public static final int magic_functional_red_translucent = 0x7f0609de;
    /**
     * The magic_gary_ names are used as they stand. They sort before every magic_gray_ name
     * because 'a' comes before 'r' at the third letter of the second word. Each of the seven
     * numbers has only a base and a _dark value, fourteen in all.
     */
    public static final int magic_gary_1 = 0x7f0609df;
    public static final int magic_gary_1_dark = 0x7f0609e0;
    public static final int magic_gary_2 = 0x7f0609e1;
    public static final int magic_gary_2_dark = 0x7f0609e2;
    public static final int magic_gary_3 = 0x7f0609e3;
    public static final int magic_gary_3_dark = 0x7f0609e4;
    public static final int magic_gary_4 = 0x7f0609e5;
    public static final int magic_gary_4_dark = 0x7f0609e6;
    public static final int magic_gary_5 = 0x7f0609e7;
    public static final int magic_gary_5_dark = 0x7f0609e8;
    public static final int magic_gary_6 = 0x7f0609e9;
    public static final int magic_gary_6_dark = 0x7f0609ea;
    public static final int magic_gary_7 = 0x7f0609eb;
    public static final int magic_gary_7_dark = 0x7f0609ec;
    /**
     * Numeric suffixes are ordered as text, not as numbers. '0' (0x30) sorts below '_' (0x5F), so
     * magic_gray_1 at 0x7f0609ed is followed by magic_gray_10, magic_gray_100, magic_gray_100_dark
     * and magic_gray_10_dark before magic_gray_1_dark appears at 0x7f0609f2.
     */
    public static final int magic_gray_1 = 0x7f0609ed;
    public static final int magic_gray_10 = 0x7f0609ee;
    public static final int magic_gray_100 = 0x7f0609ef;
    public static final int magic_gray_100_dark = 0x7f0609f0;
    public static final int magic_gray_10_dark = 0x7f0609f1;
    public static final int magic_gray_1_dark = 0x7f0609f2;
    public static final int magic_gray_2 = 0x7f0609f3;
    public static final int magic_gray_200 = 0x7f0609f4;
    public static final int magic_gray_200_dark = 0x7f0609f5;
    public static final int magic_gray_2_dark = 0x7f0609f6;
    public static final int magic_gray_3 = 0x7f0609f7;
    public static final int magic_gray_30 = 0x7f0609f8;
    public static final int magic_gray_30_dark = 0x7f0609f9;
    public static final int magic_gray_3_dark = 0x7f0609fa;
    public static final int magic_gray_4 = 0x7f0609fb;
    public static final int magic_gray_400 = 0x7f0609fc;
    public static final int magic_gray_400_dark = 0x7f0609fd;
    public static final int magic_gray_4_dark = 0x7f0609fe;
    public static final int magic_gray_5 = 0x7f0609ff;
    /**
     * The step from 0x7f0609ff to 0x7f060a00 carries into the third hex digit but is still a rise
     * of one. magic_gray_50 is 0x8c, or 140, above the base, matching the 140 fields declared
     * before it.
     */
    public static final int magic_gray_50 = 0x7f060a00;
    public static final int magic_gray_50_dark = 0x7f060a01;
    public static final int magic_gray_5_dark = 0x7f060a02;
    public static final int magic_gray_6 = 0x7f060a03;
    public static final int magic_gray_600 = 0x7f060a04;
    public static final int magic_gray_600_dark = 0x7f060a05;
    /**
     * magic_gray_600 has a _light variant as well as _dark. It sorts after _dark ('l' after 'd')
     * and before magic_gray_6_dark, because the '0' of 600 beats '_' at the point where the names
     * differ.
     */
    public static final int magic_gray_600_light = 0x7f060a06;
    public static final int magic_gray_6_dark = 0x7f060a07;
    public static final int magic_gray_7 = 0x7f060a08;
    public static final int magic_gray_7_dark = 0x7f060a09;
    public static final int magic_gray_900 = 0x7f060a0a;
    public static final int magic_gray_900_dark = 0x7f060a0b;
    /**
     * All magic_gray_ names precede magic_grayblue_ because '_' (0x5F) sorts below 'b' (0x62).
     * Within grayblue the same text ordering applies, so magic_grayblue_10 is followed by
     * magic_grayblue_100 and its variants before magic_grayblue_10_dark.
     */
    public static final int magic_grayblue_10 = 0x7f060a0c;
    public static final int magic_grayblue_100 = 0x7f060a0d;
    public static final int magic_grayblue_100_dark = 0x7f060a0e;
    public static final int magic_grayblue_100_translucent = 0x7f060a0f;
    public static final int magic_grayblue_10_dark = 0x7f060a10;
    public static final int magic_grayblue_10_translucent = 0x7f060a11;
    public static final int magic_grayblue_200 = 0x7f060a12;
    public static final int magic_grayblue_200_dark = 0x7f060a13;
    public static final int magic_grayblue_200_light = 0x7f060a14;
    public static final int magic_grayblue_200_translucent = 0x7f060a15;
    public static final int magic_grayblue_400 = 0x7f060a16;
    public static final int magic_grayblue_400_dark = 0x7f060a17;
    public static final int magic_grayblue_400_light = 0x7f060a18;
    public static final int magic_grayblue_400_translucent = 0x7f060a19;
    public static final int magic_grayblue_50 = 0x7f060a1a;
    public static final int magic_grayblue_50_dark = 0x7f060a1b;
    public static final int magic_grayblue_50_translucent = 0x7f060a1c;
    public static final int magic_grayblue_600 = 0x7f060a1d;
    public static final int magic_grayblue_600_dark = 0x7f060a1e;
    public static final int magic_grayblue_600_translucent = 0x7f060a1f;
    public static final int magic_grayblue_800 = 0x7f060a20;
    public static final int magic_grayblue_800_dark = 0x7f060a21;
    public static final int magic_grayblue_800_translucent = 0x7f060a22;
    /**
     * Each launcher card background has an _end and a _start name, each with a _dark form. _end
     * sorts first ('e' before 's'), so every card kind uses four consecutive values; devices takes
     * 0x7f060a23 to 0x7f060a26.
     */
    public static final int magic_launchercard_bg_devices_end = 0x7f060a23;
    public static final int magic_launchercard_bg_devices_end_dark = 0x7f060a24;
    public static final int magic_launchercard_bg_devices_start = 0x7f060a25;
    public static final int magic_launchercard_bg_devices_start_dark = 0x7f060a26;
    public static final int magic_launchercard_bg_flight_end = 0x7f060a27;
    public static final int magic_launchercard_bg_flight_end_dark = 0x7f060a28;
    public static final int magic_launchercard_bg_flight_start = 0x7f060a29;
    public static final int magic_launchercard_bg_flight_start_dark = 0x7f060a2a;
    public static final int magic_launchercard_bg_health_01_end = 0x7f060a2b;
    public static final int magic_launchercard_bg_health_01_end_dark = 0x7f060a2c;
    public static final int magic_launchercard_bg_health_01_start = 0x7f060a2d;
    public static final int magic_launchercard_bg_health_01_start_dark = 0x7f060a2e;
    public static final int magic_launchercard_bg_notepad_end = 0x7f060a2f;
    public static final int magic_launchercard_bg_notepad_end_dark = 0x7f060a30;
    public static final int magic_launchercard_bg_notepad_start = 0x7f060a31;
    public static final int magic_launchercard_bg_notepad_start_dark = 0x7f060a32;
    public static final int magic_launchercard_bg_package_end = 0x7f060a33;
    public static final int magic_launchercard_bg_package_end_dark = 0x7f060a34;
    public static final int magic_launchercard_bg_package_start = 0x7f060a35;
    public static final int magic_launchercard_bg_package_start_dark = 0x7f060a36;
    public static final int magic_launchercard_bg_subway_end = 0x7f060a37;
    public static final int magic_launchercard_bg_subway_end_dark = 0x7f060a38;
    public static final int magic_launchercard_bg_subway_start = 0x7f060a39;
    public static final int magic_launchercard_bg_subway_start_dark = 0x7f060a3a;
    public static final int magic_launchercard_bg_train_end = 0x7f060a3b;
    public static final int magic_launchercard_bg_train_end_dark = 0x7f060a3c;
    public static final int magic_launchercard_bg_train_start = 0x7f060a3d;
    public static final int magic_launchercard_bg_train_start_dark = 0x7f060a3e;
    /**
     * The button names for flight and package each come in bg, icon, text order with a _dark form
     * after each, giving six values per card kind.
     */
    public static final int magic_launchercard_flight_btn_bg = 0x7f060a3f;
    public static final int magic_launchercard_flight_btn_bg_dark = 0x7f060a40;
    public static final int magic_launchercard_flight_btn_icon = 0x7f060a41;
    public static final int magic_launchercard_flight_btn_icon_dark = 0x7f060a42;
    public static final int magic_launchercard_flight_btn_text = 0x7f060a43;
    public static final int magic_launchercard_flight_btn_text_dark = 0x7f060a44;
    public static final int magic_launchercard_package_btn_bg = 0x7f060a45;
    public static final int magic_launchercard_package_btn_bg_dark = 0x7f060a46;
    public static final int magic_launchercard_package_btn_icon = 0x7f060a47;
    public static final int magic_launchercard_package_btn_icon_dark = 0x7f060a48;
    public static final int magic_launchercard_package_btn_text = 0x7f060a49;
    public static final int magic_launchercard_package_btn_text_dark = 0x7f060a4a;
    /**
     * The bare title icon name sorts first, then title_icon_bg and title_icon_bg_dark, and
     * title_icon_dark comes last, since "_bg" sorts before "_dark" after the common "title_icon"
     * prefix.
     */
    public static final int magic_launchercard_package_title_icon = 0x7f060a4b;
    public static final int magic_launchercard_package_title_icon_bg = 0x7f060a4c;
    public static final int magic_launchercard_package_title_icon_bg_dark = 0x7f060a4d;
    public static final int magic_launchercard_package_title_icon_dark = 0x7f060a4e;
    /**
     * magic_launchercard_public_bg_color10_1_end comes before every color1 name because, after the
     * shared "color1", '0' sorts below '_'. That is why the run of public colors opens with the
     * number ten at 0x7f060a4f.
     */
    public static final int magic_launchercard_public_bg_color10_1_end = 0x7f060a4f;
    public static final int magic_launchercard_public_bg_color10_1_end_dark = 0x7f060a50;
    public static final int magic_launchercard_public_bg_color10_1_start = 0x7f060a51;
    public static final int magic_launchercard_public_bg_color10_1_start_dark = 0x7f060a52;
    /**
     * color1_1 names precede plain color1 names because '1' sorts below 'e', so color1_1_end is
     * 0x7f060a53 and color1_end only follows at 0x7f060a57. Each numbered color takes eight
     * values: four for its _1 form and four for its plain form.
     */
    public static final int magic_launchercard_public_bg_color1_1_end = 0x7f060a53;
    public static final int magic_launchercard_public_bg_color1_1_end_dark = 0x7f060a54;
    public static final int magic_launchercard_public_bg_color1_1_start = 0x7f060a55;
    public static final int magic_launchercard_public_bg_color1_1_start_dark = 0x7f060a56;
    public static final int magic_launchercard_public_bg_color1_end = 0x7f060a57;
    public static final int magic_launchercard_public_bg_color1_end_dark = 0x7f060a58;
    public static final int magic_launchercard_public_bg_color1_start = 0x7f060a59;
    public static final int magic_launchercard_public_bg_color1_start_dark = 0x7f060a5a;
    public static final int magic_launchercard_public_bg_color2_1_end = 0x7f060a5b;
    public static final int magic_launchercard_public_bg_color2_1_end_dark = 0x7f060a5c;
    public static final int magic_launchercard_public_bg_color2_1_start = 0x7f060a5d;
    public static final int magic_launchercard_public_bg_color2_1_start_dark = 0x7f060a5e;
    public static final int magic_launchercard_public_bg_color2_end = 0x7f060a5f;
    public static final int magic_launchercard_public_bg_color2_end_dark = 0x7f060a60;
    public static final int magic_launchercard_public_bg_color2_start = 0x7f060a61;
    public static final int magic_launchercard_public_bg_color2_start_dark = 0x7f060a62;
    public static final int magic_launchercard_public_bg_color3_1_end = 0x7f060a63;
    public static final int magic_launchercard_public_bg_color3_1_end_dark = 0x7f060a64;
    public static final int magic_launchercard_public_bg_color3_1_start = 0x7f060a65;
    public static final int magic_launchercard_public_bg_color3_1_start_dark = 0x7f060a66;
    public static final int magic_launchercard_public_bg_color3_end = 0x7f060a67;
    public static final int magic_launchercard_public_bg_color3_end_dark = 0x7f060a68;
    public static final int magic_launchercard_public_bg_color3_start = 0x7f060a69;
    public static final int magic_launchercard_public_bg_color3_start_dark = 0x7f060a6a;
    public static final int magic_launchercard_public_bg_color4_1_end = 0x7f060a6b;
    public static final int magic_launchercard_public_bg_color4_1_end_dark = 0x7f060a6c;
    public static final int magic_launchercard_public_bg_color4_1_start = 0x7f060a6d;
    public static final int magic_launchercard_public_bg_color4_1_start_dark = 0x7f060a6e;
    public static final int magic_launchercard_public_bg_color4_end = 0x7f060a6f;
    public static final int magic_launchercard_public_bg_color4_end_dark = 0x7f060a70;
    public static final int magic_launchercard_public_bg_color4_start = 0x7f060a71;
    public static final int magic_launchercard_public_bg_color4_start_dark = 0x7f060a72;
    public static final int magic_launchercard_public_bg_color5_1_end = 0x7f060a73;
    public static final int magic_launchercard_public_bg_color5_1_end_dark = 0x7f060a74;
    public static final int magic_launchercard_public_bg_color5_1_start = 0x7f060a75;
    public static final int magic_launchercard_public_bg_color5_1_start_dark = 0x7f060a76;
    public static final int magic_launchercard_public_bg_color5_end = 0x7f060a77;
    public static final int magic_launchercard_public_bg_color5_end_dark = 0x7f060a78;
    public static final int magic_launchercard_public_bg_color5_start = 0x7f060a79;
    public static final int magic_launchercard_public_bg_color5_start_dark = 0x7f060a7a;
    public static final int magic_launchercard_public_bg_color6_1_end = 0x7f060a7b;
    public static final int magic_launchercard_public_bg_color6_1_end_dark = 0x7f060a7c;
    public static final int magic_launchercard_public_bg_color6_1_start = 0x7f060a7d;
    public static final int magic_launchercard_public_bg_color6_1_start_dark = 0x7f060a7e;
    public static final int magic_launchercard_public_bg_color6_end = 0x7f060a7f;
    public static final int magic_launchercard_public_bg_color6_end_dark = 0x7f060a80;
    public static final int magic_launchercard_public_bg_color6_start = 0x7f060a81;
    public static final int magic_launchercard_public_bg_color6_start_dark = 0x7f060a82;
    public static final int magic_launchercard_public_bg_color7_1_end = 0x7f060a83;
    public static final int magic_launchercard_public_bg_color7_1_end_dark = 0x7f060a84;
    public static final int magic_launchercard_public_bg_color7_1_start = 0x7f060a85;
    public static final int magic_launchercard_public_bg_color7_1_start_dark = 0x7f060a86;
    public static final int magic_launchercard_public_bg_color7_end = 0x7f060a87;
    public static final int magic_launchercard_public_bg_color7_end_dark = 0x7f060a88;
    public static final int magic_launchercard_public_bg_color7_start = 0x7f060a89;
    public static final int magic_launchercard_public_bg_color7_start_dark = 0x7f060a8a;
    public static final int magic_launchercard_public_bg_color8_1_end = 0x7f060a8b;
    public static final int magic_launchercard_public_bg_color8_1_end_dark = 0x7f060a8c;
    public static final int magic_launchercard_public_bg_color8_1_start = 0x7f060a8d;
    public static final int magic_launchercard_public_bg_color8_1_start_dark = 0x7f060a8e;
    public static final int magic_launchercard_public_bg_color8_end = 0x7f060a8f;
    public static final int magic_launchercard_public_bg_color8_end_dark = 0x7f060a90;
    public static final int magic_launchercard_public_bg_color8_start = 0x7f060a91;
    public static final int magic_launchercard_public_bg_color8_start_dark = 0x7f060a92;
    public static final int magic_launchercard_public_bg_color9_1_end = 0x7f060a93;
    public static final int magic_launchercard_public_bg_color9_1_end_dark = 0x7f060a94;
    public static final int magic_launchercard_public_bg_color9_1_start = 0x7f060a95;
    public static final int magic_launchercard_public_bg_color9_1_start_dark = 0x7f060a96;
    public static final int magic_launchercard_public_bg_color9_end = 0x7f060a97;
    public static final int magic_launchercard_public_bg_color9_end_dark = 0x7f060a98;
    public static final int magic_launchercard_public_bg_color9_start = 0x7f060a99;
    public static final int magic_launchercard_public_bg_color9_start_dark = 0x7f060a9a;
    /**
     * The unnumbered color_ names follow color9 because '_' (0x5F) sorts above '9' (0x39). They
     * take the four values 0x7f060a9b to 0x7f060a9e.
     */
    public static final int magic_launchercard_public_bg_color_end = 0x7f060a9b;
    public static final int magic_launchercard_public_bg_color_end_dark = 0x7f060a9c;
    public static final int magic_launchercard_public_bg_color_start = 0x7f060a9d;
    public static final int magic_launchercard_public_bg_color_start_dark = 0x7f060a9e;
    /**
     * The gray1 background follows all color backgrounds ('g' after 'c'), again as _end,
     * _end_dark, _start, _start_dark.
     */
    public static final int magic_launchercard_public_bg_gray1_end = 0x7f060a9f;
    public static final int magic_launchercard_public_bg_gray1_end_dark = 0x7f060aa0;
    public static final int magic_launchercard_public_bg_gray1_start = 0x7f060aa1;
    public static final int magic_launchercard_public_bg_gray1_start_dark = 0x7f060aa2;
    /**
     * The blur names come after every bg name because "bl" sorts above "bg". Each of the three
     * numbers has a base and a _dark value, six values in all, 0x7f060aa3 to 0x7f060aa8.
     */
    public static final int magic_launchercard_public_blur_1 = 0x7f060aa3;
    public static final int magic_launchercard_public_blur_1_dark = 0x7f060aa4;
    public static final int magic_launchercard_public_blur_2 = 0x7f060aa5;
    public static final int magic_launchercard_public_blur_2_dark = 0x7f060aa6;
    public static final int magic_launchercard_public_blur_3 = 0x7f060aa7;
    public static final int magic_launchercard_public_blur_3_dark = 0x7f060aa8;
    /**
     * This is the highest value in the class: 0x7f060aa9 is the base 0x7f060974 plus 309, so the
     * 310 fields fill the range with no gap or repeat. btn sorts after blur because 't' comes
     * after 'l'.
     */
    public static final int magic_launchercard_public_btn_bg = 0x7f060aa9;
}
