/*
 * Declares a flat table of named int constants with no methods, no mutable state and no call order
 * to respect; other code only reads the fields by name. The values fall in two unbroken runs,
 * 2131101384 to 2131101700 in the first block and 2131101348 to 2131101382 in the second, so no
 * two fields share a value. Across both blocks the values rise in the same order as the ASCII
 * order of the names, compared character by character. The second block holds the smaller numbers
 * even though it comes later in the file.
 */
package com.misadex.desktop.init;

/**
 * Declaring the class final blocks subclassing. No constructor is written, so Java supplies the
 * default public no-argument one, but an instance would carry nothing because every field is
 * static.
 */
public final class R$color {

    /**
     * This starts a stretch where each line adds exactly one to the value, from 2131101384 here up
     * to magic_color_3 at 2131101549. Each field is a public static final int with a literal
     * initializer, which makes it a compile-time constant. Java copies the number into every class
     * that reads it, so a changed value only reaches those classes after they are recompiled.
     */
    public static final int magic_button_default = 2131101384;
    public static final int magic_button_default_dark = 2131101385;
    public static final int magic_button_default_disabled = 2131101386;
    public static final int magic_button_default_disabled_dark = 2131101387;
    public static final int magic_button_default_disabled_translucent = 2131101388;
    public static final int magic_button_default_general_transparency_base_color = 2131101389;
    public static final int magic_button_default_general_transparency_off_base_color = 2131101390;
    public static final int magic_button_default_immersive_transparency_base_color = 2131101391;
    public static final int magic_button_default_immersive_transparency_off_base_color = 2131101392;
    public static final int magic_button_default_translucent = 2131101393;
    /**
     * This name follows every magic_button_default_* name because 'e' sorts after 'd' at the first
     * differing character. Its value, 2131101394, follows magic_button_default_translucent at
     * 2131101393 with no gap.
     */
    public static final int magic_button_emphasize_transparency_disabled_color = 2131101394;
    public static final int magic_button_general_transparency_blend_color = 2131101395;
    public static final int magic_button_general_transparency_off_blend_color = 2131101396;
    public static final int magic_button_immersive_transparency_blend_color = 2131101397;
    public static final int magic_button_immersive_transparency_off_blend_color = 2131101398;
    /**
     * A name sorts directly after any name that is its prefix. So
     * magic_button_translucent_no_blur_thin at 2131101402 precedes
     * magic_button_translucent_no_blur_thin_selector at 2131101403, and the plain no_blur form at
     * 2131101399 precedes all four of its extended forms.
     */
    public static final int magic_button_translucent_no_blur = 2131101399;
    public static final int magic_button_translucent_no_blur_extra_thick = 2131101400;
    public static final int magic_button_translucent_no_blur_thick = 2131101401;
    public static final int magic_button_translucent_no_blur_thin = 2131101402;
    public static final int magic_button_translucent_no_blur_thin_selector = 2131101403;
    /**
     * The magic_card_bg_2 forms, 2131101405 to 2131101407, sit between magic_card_bg and
     * magic_card_bg_dark. The digit '2' (code 50) sorts before the letter 'd', so the numbers
     * follow the names rather than grouping by suffix.
     */
    public static final int magic_card_bg = 2131101404;
    public static final int magic_card_bg_2 = 2131101405;
    public static final int magic_card_bg_2_dark = 2131101406;
    public static final int magic_card_bg_2_translucent = 2131101407;
    public static final int magic_card_bg_dark = 2131101408;
    public static final int magic_card_bg_translucent = 2131101409;
    /**
     * After the shared "magic_c", 'e' sorts after 'a', so the magic_center names at 2131101410 to
     * 2131101412 come right after the last magic_card name at 2131101409.
     */
    public static final int magic_center_color = 2131101410;
    public static final int magic_center_color_dark = 2131101411;
    public static final int magic_center_color_translucent = 2131101412;
    /**
     * The clickeffic names run from 2131101413 to 2131101420. "magic_clickeffic" compares 'l'
     * against the 'e' of "magic_center" and so sorts after it, and it sorts before "magic_color"
     * because 'i' comes before 'o'.
     */
    public static final int magic_clickeffic_button_color_translucent = 2131101413;
    public static final int magic_clickeffic_default_color = 2131101414;
    public static final int magic_clickeffic_default_color_dark = 2131101415;
    public static final int magic_clickeffic_default_color_translucent = 2131101416;
    public static final int magic_clickeffic_hover_color = 2131101417;
    public static final int magic_clickeffic_listcard_color = 2131101418;
    public static final int magic_clickeffic_listcard_color_dark = 2131101419;
    public static final int magic_clickeffic_listcard_color_translucent = 2131101420;
    /**
     * magic_color_1 takes 2131101421, but its own numbered forms only begin at 2131101482 with
     * magic_color_1_100. The names for 10, 11 and 12 come in between because digits sort before
     * '_'.
     */
    public static final int magic_color_1 = 2131101421;
    /**
     * Comparing "magic_color_10" with "magic_color_1_100", the first difference is '0' (code 48)
     * against '_' (code 95). That places this whole group, 2131101422 to 2131101450, before any
     * magic_color_1_* name.
     */
    public static final int magic_color_10 = 2131101422;
    public static final int magic_color_10_100 = 2131101423;
    public static final int magic_color_10_200 = 2131101424;
    public static final int magic_color_10_300 = 2131101425;
    public static final int magic_color_10_300_dark = 2131101426;
    public static final int magic_color_10_400 = 2131101427;
    public static final int magic_color_10_400_dark = 2131101428;
    public static final int magic_color_10_400_light = 2131101429;
    /**
     * Names are compared as text, not as numbers. "magic_color_10_50" follows
     * "magic_color_10_400_light" at 2131101429 because '5' beats '4', and it precedes
     * "magic_color_10_500" at 2131101431 because it is that name's prefix.
     */
    public static final int magic_color_10_50 = 2131101430;
    public static final int magic_color_10_500 = 2131101431;
    public static final int magic_color_10_500_dark = 2131101432;
    public static final int magic_color_10_500_light = 2131101433;
    public static final int magic_color_10_600 = 2131101434;
    public static final int magic_color_10_600_dark = 2131101435;
    public static final int magic_color_10_700 = 2131101436;
    public static final int magic_color_10_700_dark = 2131101437;
    public static final int magic_color_10_800 = 2131101438;
    public static final int magic_color_10_800_dark = 2131101439;
    public static final int magic_color_10_800_light = 2131101440;
    public static final int magic_color_10_900 = 2131101441;
    public static final int magic_color_10_900_dark = 2131101442;
    public static final int magic_color_10_dark = 2131101443;
    public static final int magic_color_10_translucent = 2131101444;
    /**
     * The variant forms come after the translucent form because 'v' sorts after 't'. They continue
     * the count from 2131101445 to 2131101450, ending just before magic_color_11.
     */
    public static final int magic_color_10_variant_400 = 2131101445;
    public static final int magic_color_10_variant_400_dark = 2131101446;
    public static final int magic_color_10_variant_600 = 2131101447;
    public static final int magic_color_10_variant_600_dark = 2131101448;
    public static final int magic_color_10_variant_700 = 2131101449;
    public static final int magic_color_10_variant_700_dark = 2131101450;
    /**
     * magic_color_11 at 2131101451 opens the next two-digit series. It runs through
     * magic_color_11_variant_700_dark at 2131101478 and uses the same character-by-character
     * ordering as the 10 series.
     */
    public static final int magic_color_11 = 2131101451;
    public static final int magic_color_11_100 = 2131101452;
    public static final int magic_color_11_200 = 2131101453;
    public static final int magic_color_11_200_dark = 2131101454;
    public static final int magic_color_11_300 = 2131101455;
    public static final int magic_color_11_300_light = 2131101456;
    public static final int magic_color_11_400 = 2131101457;
    public static final int magic_color_11_400_dark = 2131101458;
    public static final int magic_color_11_400_light = 2131101459;
    public static final int magic_color_11_50 = 2131101460;
    public static final int magic_color_11_500 = 2131101461;
    public static final int magic_color_11_500_dark = 2131101462;
    public static final int magic_color_11_600 = 2131101463;
    /**
     * No field here is named magic_color_11_600_dark, so magic_color_11_700 takes 2131101464, one
     * above magic_color_11_600. Values depend only on which names exist, not on a fixed slot per
     * shade.
     */
    public static final int magic_color_11_700 = 2131101464;
    public static final int magic_color_11_700_dark = 2131101465;
    public static final int magic_color_11_800 = 2131101466;
    public static final int magic_color_11_900 = 2131101467;
    public static final int magic_color_11_900_dark = 2131101468;
    public static final int magic_color_11_dark = 2131101469;
    public static final int magic_color_11_translucent = 2131101470;
    public static final int magic_color_11_variant_100 = 2131101471;
    public static final int magic_color_11_variant_100_dark = 2131101472;
    public static final int magic_color_11_variant_300 = 2131101473;
    public static final int magic_color_11_variant_300_dark = 2131101474;
    public static final int magic_color_11_variant_600 = 2131101475;
    public static final int magic_color_11_variant_600_dark = 2131101476;
    public static final int magic_color_11_variant_700 = 2131101477;
    public static final int magic_color_11_variant_700_dark = 2131101478;
    /**
     * magic_color_12 has only three forms, 2131101479 to 2131101481. Directly after it the count
     * returns to the deferred magic_color_1 shades at 2131101482.
     */
    public static final int magic_color_12 = 2131101479;
    public static final int magic_color_12_dark = 2131101480;
    public static final int magic_color_12_translucent = 2131101481;
    /**
     * These are the magic_color_1 forms held back since 2131101421. Every magic_color_10, 11 and
     * 12 name sorted ahead of them, so they run from here to 2131101514.
     */
    public static final int magic_color_1_100 = 2131101482;
    public static final int magic_color_1_200 = 2131101483;
    public static final int magic_color_1_300 = 2131101484;
    public static final int magic_color_1_300_dark = 2131101485;
    public static final int magic_color_1_400 = 2131101486;
    public static final int magic_color_1_400_dark = 2131101487;
    public static final int magic_color_1_400_light = 2131101488;
    public static final int magic_color_1_50 = 2131101489;
    public static final int magic_color_1_500 = 2131101490;
    public static final int magic_color_1_500_dark = 2131101491;
    public static final int magic_color_1_500_light = 2131101492;
    /**
     * magic_color_1_50_dark follows magic_color_1_500_light at 2131101492. After the shared
     * "magic_color_1_50", the '0' of "500" (code 48) sorts before the '_' of "50_" (code 95).
     */
    public static final int magic_color_1_50_dark = 2131101493;
    public static final int magic_color_1_600 = 2131101494;
    public static final int magic_color_1_600_dark = 2131101495;
    public static final int magic_color_1_600_light = 2131101496;
    public static final int magic_color_1_700 = 2131101497;
    public static final int magic_color_1_700_dark = 2131101498;
    public static final int magic_color_1_700_light = 2131101499;
    public static final int magic_color_1_800 = 2131101500;
    public static final int magic_color_1_800_dark = 2131101501;
    public static final int magic_color_1_800_light = 2131101502;
    public static final int magic_color_1_900 = 2131101503;
    public static final int magic_color_1_900_dark = 2131101504;
    public static final int magic_color_1_dark = 2131101505;
    public static final int magic_color_1_translucent = 2131101506;
    public static final int magic_color_1_variant_100 = 2131101507;
    public static final int magic_color_1_variant_100_dark = 2131101508;
    public static final int magic_color_1_variant_300 = 2131101509;
    public static final int magic_color_1_variant_300_dark = 2131101510;
    public static final int magic_color_1_variant_400 = 2131101511;
    public static final int magic_color_1_variant_400_dark = 2131101512;
    public static final int magic_color_1_variant_600 = 2131101513;
    public static final int magic_color_1_variant_600_dark = 2131101514;
    /**
     * magic_color_2 takes 2131101515, one above magic_color_1_variant_600_dark. No name here
     * starts with magic_color_2 followed by another digit, so its numbered forms follow at once.
     */
    public static final int magic_color_2 = 2131101515;
    public static final int magic_color_2_100 = 2131101516;
    public static final int magic_color_2_200 = 2131101517;
    public static final int magic_color_2_200_dark = 2131101518;
    public static final int magic_color_2_300 = 2131101519;
    public static final int magic_color_2_300_dark = 2131101520;
    public static final int magic_color_2_300_light = 2131101521;
    public static final int magic_color_2_400 = 2131101522;
    public static final int magic_color_2_400_dark = 2131101523;
    public static final int magic_color_2_400_light = 2131101524;
    public static final int magic_color_2_50 = 2131101525;
    public static final int magic_color_2_500 = 2131101526;
    public static final int magic_color_2_500_dark = 2131101527;
    public static final int magic_color_2_500_light = 2131101528;
    public static final int magic_color_2_600 = 2131101529;
    public static final int magic_color_2_600_dark = 2131101530;
    public static final int magic_color_2_700 = 2131101531;
    public static final int magic_color_2_700_dark = 2131101532;
    public static final int magic_color_2_700_light = 2131101533;
    public static final int magic_color_2_800 = 2131101534;
    public static final int magic_color_2_800_dark = 2131101535;
    public static final int magic_color_2_800_light = 2131101536;
    public static final int magic_color_2_900 = 2131101537;
    public static final int magic_color_2_900_dark = 2131101538;
    public static final int magic_color_2_dark = 2131101539;
    public static final int magic_color_2_translucent = 2131101540;
    public static final int magic_color_2_variant_100 = 2131101541;
    public static final int magic_color_2_variant_100_dark = 2131101542;
    public static final int magic_color_2_variant_300 = 2131101543;
    public static final int magic_color_2_variant_300_dark = 2131101544;
    public static final int magic_color_2_variant_600 = 2131101545;
    public static final int magic_color_2_variant_600_dark = 2131101546;
    public static final int magic_color_2_variant_700 = 2131101547;
    public static final int magic_color_2_variant_700_dark = 2131101548;
    /**
     * This is the last value of the first unbroken stretch. No field in the class holds
     * 2131101550, so the next field is two higher.
     */
    public static final int magic_color_3 = 2131101549;
    /**
     * From here on each value is one more than counting lines from magic_color_3 would give. For
     * example, magic_color_3_100 is 2131101551, and magic_color_7_variant_200, 149 lines later, is
     * 2131101551 + 149 = 2131101700.
     */
    public static final int magic_color_3_100 = 2131101551;
    public static final int magic_color_3_100_dark = 2131101552;
    public static final int magic_color_3_200 = 2131101553;
    public static final int magic_color_3_200_dark = 2131101554;
    public static final int magic_color_3_200_light = 2131101555;
    public static final int magic_color_3_300 = 2131101556;
    public static final int magic_color_3_300_dark = 2131101557;
    public static final int magic_color_3_300_light = 2131101558;
    public static final int magic_color_3_400 = 2131101559;
    public static final int magic_color_3_400_dark = 2131101560;
    public static final int magic_color_3_400_light = 2131101561;
    public static final int magic_color_3_50 = 2131101562;
    public static final int magic_color_3_500 = 2131101563;
    public static final int magic_color_3_500_dark = 2131101564;
    public static final int magic_color_3_600 = 2131101565;
    public static final int magic_color_3_600_dark = 2131101566;
    public static final int magic_color_3_700 = 2131101567;
    public static final int magic_color_3_700_dark = 2131101568;
    public static final int magic_color_3_700_light = 2131101569;
    public static final int magic_color_3_800 = 2131101570;
    public static final int magic_color_3_800_dark = 2131101571;
    public static final int magic_color_3_800_light = 2131101572;
    public static final int magic_color_3_900 = 2131101573;
    public static final int magic_color_3_900_dark = 2131101574;
    public static final int magic_color_3_dark = 2131101575;
    public static final int magic_color_3_translucent = 2131101576;
    public static final int magic_color_3_variant_100 = 2131101577;
    public static final int magic_color_3_variant_100_dark = 2131101578;
    public static final int magic_color_3_variant_300 = 2131101579;
    public static final int magic_color_3_variant_300_dark = 2131101580;
    public static final int magic_color_3_variant_600 = 2131101581;
    public static final int magic_color_3_variant_600_dark = 2131101582;
    public static final int magic_color_3_variant_700 = 2131101583;
    public static final int magic_color_3_variant_700_dark = 2131101584;
    /**
     * magic_color_4 takes 2131101585 and has transparent forms not seen in the earlier series.
     * They take their places by name order like every other field.
     */
    public static final int magic_color_4 = 2131101585;
    public static final int magic_color_4_100 = 2131101586;
    public static final int magic_color_4_200 = 2131101587;
    public static final int magic_color_4_300 = 2131101588;
    public static final int magic_color_4_300_light = 2131101589;
    public static final int magic_color_4_400 = 2131101590;
    public static final int magic_color_4_400_light = 2131101591;
    public static final int magic_color_4_50 = 2131101592;
    public static final int magic_color_4_500 = 2131101593;
    public static final int magic_color_4_500_dark = 2131101594;
    public static final int magic_color_4_500_light = 2131101595;
    public static final int magic_color_4_600 = 2131101596;
    public static final int magic_color_4_600_dark = 2131101597;
    /**
     * "magic_color_4_600_transparent" sorts after "magic_color_4_600_dark" ('t' after 'd') and
     * before "magic_color_4_700". So the two transparent 600 forms take 2131101598 and 2131101599
     * and push magic_color_4_700 to 2131101600.
     */
    public static final int magic_color_4_600_transparent = 2131101598;
    public static final int magic_color_4_600_transparent_dark = 2131101599;
    public static final int magic_color_4_700 = 2131101600;
    public static final int magic_color_4_700_dark = 2131101601;
    public static final int magic_color_4_700_light = 2131101602;
    public static final int magic_color_4_800 = 2131101603;
    public static final int magic_color_4_800_dark = 2131101604;
    public static final int magic_color_4_800_light = 2131101605;
    public static final int magic_color_4_900 = 2131101606;
    public static final int magic_color_4_dark = 2131101607;
    public static final int magic_color_4_translucent = 2131101608;
    /**
     * "translucent" and "transparent" share "trans", then 'l' sorts before 'p'. So
     * magic_color_4_translucent is 2131101608 and magic_color_4_transparent is 2131101609.
     */
    public static final int magic_color_4_transparent = 2131101609;
    public static final int magic_color_4_transparent_dark = 2131101610;
    public static final int magic_color_4_variant_100 = 2131101611;
    public static final int magic_color_4_variant_100_dark = 2131101612;
    public static final int magic_color_4_variant_300 = 2131101613;
    public static final int magic_color_4_variant_300_dark = 2131101614;
    public static final int magic_color_4_variant_500 = 2131101615;
    public static final int magic_color_4_variant_500_dark = 2131101616;
    public static final int magic_color_4_variant_600 = 2131101617;
    public static final int magic_color_4_variant_600_dark = 2131101618;
    /**
     * magic_color_5 takes 2131101619. Its series has no variant forms, so magic_color_6 comes
     * straight after magic_color_5_translucent at 2131101640.
     */
    public static final int magic_color_5 = 2131101619;
    public static final int magic_color_5_100 = 2131101620;
    public static final int magic_color_5_200 = 2131101621;
    public static final int magic_color_5_300 = 2131101622;
    public static final int magic_color_5_400 = 2131101623;
    public static final int magic_color_5_400_dark = 2131101624;
    public static final int magic_color_5_400_light = 2131101625;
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
     * magic_color_6 takes 2131101641. Its series runs to 2131101672, with the variant forms last
     * because 'v' sorts after every other suffix used here.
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
     * magic_color_6_50_dark follows magic_color_6_500_light at 2131101655 by the same rule as the
     * 1 series: '0' sorts before '_'.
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
    public static final int magic_color_6_variant_100 = 2131101667;
    public static final int magic_color_6_variant_100_dark = 2131101668;
    public static final int magic_color_6_variant_200 = 2131101669;
    public static final int magic_color_6_variant_200_dark = 2131101670;
    public static final int magic_color_6_variant_300 = 2131101671;
    public static final int magic_color_6_variant_300_dark = 2131101672;
    /**
     * magic_color_7 takes 2131101673 and opens the final series of the first block.
     */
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
    /**
     * At 2131101700 this is the largest value in the class, and nothing follows it in the first
     * block. Since every value here is distinct and constant, any of these fields can also serve
     * as a switch case label without clashing.
     */
    public static final int magic_color_7_variant_200 = 2131101700;

    /**
     * This block runs from 2131101348 to 2131101382, entirely below the first block's 2131101384,
     * so the two ranges cannot overlap. Its names all sort before "magic_button" ("magic_a" and
     * "magic_ba" and "magic_bl" and "magic_bo" all precede "magic_bu"). Where a field appears in
     * the file has no bearing on its value.
     */
    public static final int magic_appbar_subtitle_dark = 2131101348;
    public static final int magic_appbar_subtitle_translucent = 2131101349;
    public static final int magic_appbar_title = 2131101350;
    public static final int magic_appbar_title_dark = 2131101351;
    public static final int magic_appbar_title_translucent = 2131101352;
    public static final int magic_badge_red = 2131101353;
    public static final int magic_badge_red_dark = 2131101354;
    public static final int magic_badge_red_translucent = 2131101355;
    /**
     * magic_black takes 2131101356. No field in the class holds 2131101357, so
     * magic_bottombar_icon_inactive on the next line is two higher.
     */
    public static final int magic_black = 2131101356;
    public static final int magic_bottombar_icon_inactive = 2131101358;
    public static final int magic_bottombar_icon_inactive_dark = 2131101359;
    public static final int magic_bottombar_icon_inactive_translucent = 2131101360;
    public static final int magic_bottombar_icon_off = 2131101361;
    /**
     * After "magic_bottombar_icon_off_", "bg" sorts before "dark" because 'b' precedes 'd'. So
     * both bg forms, 2131101362 to 2131101365, come before magic_bottombar_icon_off_dark at
     * 2131101366.
     */
    public static final int magic_bottombar_icon_off_bg_1 = 2131101362;
    public static final int magic_bottombar_icon_off_bg_1_dark = 2131101363;
    public static final int magic_bottombar_icon_off_bg_2 = 2131101364;
    public static final int magic_bottombar_icon_off_bg_2_dark = 2131101365;
    public static final int magic_bottombar_icon_off_dark = 2131101366;
    /**
     * The overlay forms, 2131101367 to 2131101370, follow the dark form because 'o' sorts after
     * 'd'. The translucent form at 2131101371 follows them because 't' sorts after 'o'.
     */
    public static final int magic_bottombar_icon_off_overlay_1 = 2131101367;
    public static final int magic_bottombar_icon_off_overlay_1_dark = 2131101368;
    public static final int magic_bottombar_icon_off_overlay_2 = 2131101369;
    public static final int magic_bottombar_icon_off_overlay_2_dark = 2131101370;
    public static final int magic_bottombar_icon_off_translucent = 2131101371;
    /**
     * "icon_on" sorts after every "icon_off" name because 'n' beats 'f' at the third letter. So
     * the on forms start at 2131101372.
     */
    public static final int magic_bottombar_icon_on = 2131101372;
    public static final int magic_bottombar_icon_on_dark = 2131101373;
    public static final int magic_bottombar_icon_on_overlay = 2131101374;
    public static final int magic_bottombar_icon_on_overlay_dark = 2131101375;
    public static final int magic_bottombar_icon_on_translucent = 2131101376;
    public static final int magic_bottombar_text_off = 2131101377;
    public static final int magic_bottombar_text_off_dark = 2131101378;
    public static final int magic_bottombar_text_off_translucent = 2131101379;
    public static final int magic_bottombar_text_on = 2131101380;
    public static final int magic_bottombar_text_on_dark = 2131101381;
    /**
     * This ends the second block at 2131101382. No field holds 2131101383, so the block stops one
     * short of magic_button_default at 2131101384. The two blocks hold 34 + 316 = 350 fields,
     * which fill all 353 values from 2131101348 to 2131101700 except 2131101357, 2131101383 and
     * 2131101550.
     */
    public static final int magic_bottombar_text_on_translucent = 2131101382;
}
