/*
 * Maps drawable names to 32-bit Android resource IDs, one public static final int per name, for
 * code to pass to resource lookups such as Resources.getDrawable or ContextCompat.getDrawable.
 * Each value packs a package byte (0x7f), a type byte (0x08) and a 16-bit entry index. The names
 * are listed in ASCII order, and the entry index rises by exactly one from each constant to the
 * next. Nothing here holds state or needs calls in a set order, and the IDs only work when they
 * agree with the resource table packaged beside this class, since lookups go by number and not by
 * name.
 */
package com.hihonor.android.thememanager;

/**
 * Holds only static int constants and declares no method. Being final, it cannot be subclassed to
 * add or override constants, so callers read the values straight off this class.
 */
public final class R$drawable {

    /**
     * Worked split of the ID: 0x7f080a55 >>> 24 is 0x7f, the package byte; (0x7f080a55 >> 16) &
     * 0xff is 0x08, the type byte that every constant here shares; 0x7f080a55 & 0xffff is 0x0a55,
     * entry 2645, the lowest entry index in this run.
     */
    public static final int icsvg_public_next12_white_regular2 = 0x7f080a55;

    /**
     * Entry 0x0a56 = 2646, one above the previous constant. The number follows position in the
     * list and not anything in the name, so the trailing digits 2 and 3 in these two names have no
     * link to their ID values.
     */
    public static final int icsvg_public_next12_white_regular3 = 0x7f080a56;

    /**
     * Sits after both next12 names because the list follows ASCII order and '1' (0x31) sorts
     * before '_' (0x5F). For the same reason the next12 and next_ variants do not form one block
     * even though they share a stem.
     */
    public static final int icsvg_public_next_bold = 0x7f080a57;

    public static final int icsvg_public_next_filled = 0x7f080a58;

    public static final int icsvg_public_next_filled12 = 0x7f080a59;

    /**
     * next_regular follows next_filled12 because 'f' sorts before 'r'. The variants of one stem
     * are therefore ordered alphabetically by suffix, not in a fixed bold, filled, regular
     * sequence.
     */
    public static final int icsvg_public_next_regular = 0x7f080a5a;

    public static final int icsvg_public_nfc_filled = 0x7f080a5b;

    public static final int icsvg_public_no_disturb_filled = 0x7f080a5c;

    /**
     * A bare stem such as note sorts ahead of note_bold, note_filled and note_regular, because in
     * ASCII order a name that is a prefix of a longer name comes first. Entry 0x0a5d = 2653.
     */
    public static final int icsvg_public_note = 0x7f080a5d;

    public static final int icsvg_public_note_bold = 0x7f080a5e;

    public static final int icsvg_public_note_filled = 0x7f080a5f;

    public static final int icsvg_public_note_regular = 0x7f080a60;

    /**
     * notepad lands after every note_ constant because '_' (0x5F) is lower than 'p' (0x70), so
     * names beginning with the same four letters note split into two groups in the numbering.
     */
    public static final int icsvg_public_notepad = 0x7f080a61;

    public static final int icsvg_public_notepad_filled = 0x7f080a62;

    public static final int icsvg_public_notification = 0x7f080a63;

    public static final int icsvg_public_notification2 = 0x7f080a64;

    public static final int icsvg_public_notification2_bold = 0x7f080a65;

    public static final int icsvg_public_notification2_filled = 0x7f080a66;

    public static final int icsvg_public_notification2_regular = 0x7f080a67;

    public static final int icsvg_public_notification_bold = 0x7f080a68;

    /**
     * notification_doublelayer_filled falls between notification_bold and notification_filled
     * since 'b' < 'd' < 'f'. The flightmode entry then follows notification_filled because 'i'
     * sorts before 'l'.
     */
    public static final int icsvg_public_notification_doublelayer_filled = 0x7f080a69;

    public static final int icsvg_public_notification_filled = 0x7f080a6a;

    public static final int icsvg_public_notification_flightmode_filled = 0x7f080a6b;

    public static final int icsvg_public_notification_off = 0x7f080a6c;

    public static final int icsvg_public_notification_off_bold = 0x7f080a6d;

    public static final int icsvg_public_notification_off_doublelayer_filled = 0x7f080a6e;

    public static final int icsvg_public_notification_off_filled = 0x7f080a6f;

    public static final int icsvg_public_notification_off_regular = 0x7f080a70;

    /**
     * notification_regular comes after the whole notification_off group because 'o' sorts before
     * 'r'. The plain notification variants at 0x0a68, 0x0a6a and 0x0a71 are therefore interleaved
     * with the notification_off entries 0x0a6c to 0x0a70.
     */
    public static final int icsvg_public_notification_regular = 0x7f080a71;

    public static final int icsvg_public_object = 0x7f080a72;

    public static final int icsvg_public_object_bold = 0x7f080a73;

    public static final int icsvg_public_object_filled = 0x7f080a74;

    public static final int icsvg_public_object_regular = 0x7f080a75;

    public static final int icsvg_public_object_temp = 0x7f080a76;

    public static final int icsvg_public_object_temp_bold = 0x7f080a77;

    public static final int icsvg_public_object_temp_filled = 0x7f080a78;

    public static final int icsvg_public_object_temp_regular = 0x7f080a79;

    /**
     * office precedes official_service because the sixth letters compare 'e' (0x65) with 'i'
     * (0x69). Entry 0x0a7a = 2682, which is 37 places after entry 2645 and matches office being
     * the 38th constant in the list.
     */
    public static final int icsvg_public_office = 0x7f080a7a;

    public static final int icsvg_public_office_bold = 0x7f080a7b;

    public static final int icsvg_public_office_filled = 0x7f080a7c;

    public static final int icsvg_public_office_regular = 0x7f080a7d;

    public static final int icsvg_public_official_service = 0x7f080a7e;

    public static final int icsvg_public_official_service_bold = 0x7f080a7f;

    public static final int icsvg_public_official_service_filled = 0x7f080a80;

    public static final int icsvg_public_official_service_regular = 0x7f080a81;

    public static final int icsvg_public_orientation = 0x7f080a82;

    public static final int icsvg_public_orientation_bold = 0x7f080a83;

    /**
     * Each constant here is a compile-time constant (a static final int with a literal
     * initializer), so javac copies the number into every class that reads it rather than reading
     * this field at run time. A class compiled against one value keeps that value until it is
     * recompiled. The same property lets these names serve as case labels in a switch.
     */
    public static final int icsvg_public_orientation_filled = 0x7f080a84;

    public static final int icsvg_public_orientation_regular = 0x7f080a85;

    public static final int icsvg_public_palette = 0x7f080a86;

    public static final int icsvg_public_palette_bold = 0x7f080a87;

    public static final int icsvg_public_palette_filled = 0x7f080a88;

    public static final int icsvg_public_palette_regular = 0x7f080a89;

    public static final int icsvg_public_parallelspace = 0x7f080a8a;

    public static final int icsvg_public_parallelspace_bold = 0x7f080a8b;

    public static final int icsvg_public_parallelspace_filled = 0x7f080a8c;

    public static final int icsvg_public_parallelspace_regular = 0x7f080a8d;

    public static final int icsvg_public_password = 0x7f080a8e;

    public static final int icsvg_public_password_bold = 0x7f080a8f;

    public static final int icsvg_public_password_filled = 0x7f080a90;

    public static final int icsvg_public_password_regular = 0x7f080a91;

    /**
     * Worked position check: 0x0a92 - 0x0a55 = 0x3d = 61, so pause is 61 entries after the first
     * constant. This matches its place in the list because the IDs start at 0x0a55 and have no
     * gaps.
     */
    public static final int icsvg_public_pause = 0x7f080a92;

    public static final int icsvg_public_pause_bold = 0x7f080a93;

    public static final int icsvg_public_pause_circle = 0x7f080a94;

    public static final int icsvg_public_pause_circle_bold = 0x7f080a95;

    public static final int icsvg_public_pause_circle_filled = 0x7f080a96;

    public static final int icsvg_public_pause_circle_regular = 0x7f080a97;

    public static final int icsvg_public_pause_filled = 0x7f080a98;

    public static final int icsvg_public_pause_norm = 0x7f080a99;

    public static final int icsvg_public_pause_norm_bold = 0x7f080a9a;

    public static final int icsvg_public_pause_norm_filled = 0x7f080a9b;

    public static final int icsvg_public_pause_norm_regular = 0x7f080a9c;

    public static final int icsvg_public_pause_regular = 0x7f080a9d;

    public static final int icsvg_public_performance_mode_filled = 0x7f080a9e;

    /**
     * phone_system precedes phonecall because '_' (0x5F) sorts below 'c' (0x63). Names that look
     * alike to a reader need not sit next to each other in the numbering.
     */
    public static final int icsvg_public_phone_system = 0x7f080a9f;

    public static final int icsvg_public_phone_system_bold = 0x7f080aa0;

    public static final int icsvg_public_phone_system_filled = 0x7f080aa1;

    public static final int icsvg_public_phone_system_regular = 0x7f080aa2;

    public static final int icsvg_public_phonecall = 0x7f080aa3;

    public static final int icsvg_public_phonecall_bold = 0x7f080aa4;

    public static final int icsvg_public_phonecall_filled = 0x7f080aa5;

    public static final int icsvg_public_phonecall_regular = 0x7f080aa6;

    public static final int icsvg_public_phonecall_wave = 0x7f080aa7;

    public static final int icsvg_public_phonecall_wave_bold = 0x7f080aa8;

    public static final int icsvg_public_phonecall_wave_filled = 0x7f080aa9;

    public static final int icsvg_public_phonecall_wave_regular = 0x7f080aaa;

    public static final int icsvg_public_picture_in_picture = 0x7f080aab;

    public static final int icsvg_public_picture_in_picture_bold = 0x7f080aac;

    public static final int icsvg_public_picture_in_picture_off = 0x7f080aad;

    public static final int icsvg_public_picture_in_picture_off_bold = 0x7f080aae;

    public static final int icsvg_public_picture_in_picture_off_regular = 0x7f080aaf;

    public static final int icsvg_public_picture_in_picture_regular = 0x7f080ab0;

    public static final int icsvg_public_pin = 0x7f080ab1;

    public static final int icsvg_public_pin_bold = 0x7f080ab2;

    public static final int icsvg_public_pin_filled = 0x7f080ab3;

    public static final int icsvg_public_pin_regular = 0x7f080ab4;

    /**
     * Passing one of these IDs to Resources.getDrawable or ContextCompat.getDrawable looks the
     * drawable up by number in the packaged resource table. An ID that is absent from that table
     * makes the lookup throw Resources.NotFoundException.
     */
    public static final int icsvg_public_play = 0x7f080ab5;

    public static final int icsvg_public_play_bold = 0x7f080ab6;

    public static final int icsvg_public_play_circle = 0x7f080ab7;

    public static final int icsvg_public_play_circle_bold = 0x7f080ab8;

    public static final int icsvg_public_play_circle_filled = 0x7f080ab9;

    public static final int icsvg_public_play_circle_regular = 0x7f080aba;

    public static final int icsvg_public_play_filled = 0x7f080abb;

    /**
     * play_last_filled precedes play_next_filled because 'l' < 'n'. play_next_filled then precedes
     * play_norm because the second letters of the suffixes compare 'e' with 'o'.
     */
    public static final int icsvg_public_play_last_filled = 0x7f080abc;

    public static final int icsvg_public_play_next_filled = 0x7f080abd;

    public static final int icsvg_public_play_norm = 0x7f080abe;

    public static final int icsvg_public_play_norm_bold = 0x7f080abf;

    public static final int icsvg_public_play_norm_filled = 0x7f080ac0;

    public static final int icsvg_public_play_norm_regular = 0x7f080ac1;

    public static final int icsvg_public_play_regular = 0x7f080ac2;

    public static final int icsvg_public_popuparrow = 0x7f080ac3;

    public static final int icsvg_public_power_saver_filled = 0x7f080ac4;

    public static final int icsvg_public_previous = 0x7f080ac5;

    public static final int icsvg_public_previous12 = 0x7f080ac6;

    public static final int icsvg_public_previous12_bold = 0x7f080ac7;

    /**
     * Entry 0x0ac8 = 2760: 0x0a00 is 2560 and 0xc8 is 200. The low two bytes are read together as
     * one 16-bit index, not as two separate fields.
     */
    public static final int icsvg_public_previous12_regular = 0x7f080ac8;

    public static final int icsvg_public_previous_bold = 0x7f080ac9;

    public static final int icsvg_public_previous_filled = 0x7f080aca;

    public static final int icsvg_public_previous_filled12 = 0x7f080acb;

    public static final int icsvg_public_previous_regular = 0x7f080acc;

    public static final int icsvg_public_privacy = 0x7f080acd;

    public static final int icsvg_public_privacy2 = 0x7f080ace;

    public static final int icsvg_public_privacy2_bold = 0x7f080acf;

    public static final int icsvg_public_privacy2_filled = 0x7f080ad0;

    public static final int icsvg_public_privacy2_regular = 0x7f080ad1;

    /**
     * The privacy variants follow the ASCII order of their suffixes (agreement, bold, filled,
     * regular, statusbar_filled: a, b, f, r, s). That is why the one-off agreement and statusbar
     * entries bracket the usual variants.
     */
    public static final int icsvg_public_privacy_agreement = 0x7f080ad2;

    public static final int icsvg_public_privacy_bold = 0x7f080ad3;

    public static final int icsvg_public_privacy_filled = 0x7f080ad4;

    public static final int icsvg_public_privacy_regular = 0x7f080ad5;

    public static final int icsvg_public_privacy_statusbar_filled = 0x7f080ad6;

    public static final int icsvg_public_qrcode = 0x7f080ad7;

    public static final int icsvg_public_qrcode_bold = 0x7f080ad8;

    /**
     * qrcode has bold and regular variants but no filled one, so its stem takes three consecutive
     * indices, 0x0ad7 to 0x0ad9. A stem that also has a filled variant, such as radio just below,
     * takes four.
     */
    public static final int icsvg_public_qrcode_regular = 0x7f080ad9;

    public static final int icsvg_public_radio = 0x7f080ada;

    public static final int icsvg_public_radio_bold = 0x7f080adb;

    public static final int icsvg_public_radio_filled = 0x7f080adc;

    public static final int icsvg_public_radio_regular = 0x7f080add;

    /**
     * record_doublelayer_filled precedes recorder because '_' (0x5F) sorts below 'e' (0x65), even
     * though recorder is the shorter name.
     */
    public static final int icsvg_public_record_doublelayer_filled = 0x7f080ade;

    public static final int icsvg_public_recorder = 0x7f080adf;

    public static final int icsvg_public_recorder_bold = 0x7f080ae0;

    public static final int icsvg_public_recorder_filled = 0x7f080ae1;

    public static final int icsvg_public_recorder_regular = 0x7f080ae2;

    public static final int icsvg_public_recording = 0x7f080ae3;

    public static final int icsvg_public_recording_bold = 0x7f080ae4;

    public static final int icsvg_public_recording_filled = 0x7f080ae5;

    public static final int icsvg_public_recording_microphone = 0x7f080ae6;

    public static final int icsvg_public_recording_microphone_bold = 0x7f080ae7;

    public static final int icsvg_public_recording_microphone_filled = 0x7f080ae8;

    public static final int icsvg_public_recording_microphone_regular = 0x7f080ae9;

    public static final int icsvg_public_recording_regular = 0x7f080aea;

    /**
     * recording_regularsvg comes right after recording_regular because the shorter name is a
     * prefix of the longer one. Their entry indices, 0x0aea and 0x0aeb, differ by one.
     */
    public static final int icsvg_public_recording_regularsvg = 0x7f080aeb;

    public static final int icsvg_public_redo = 0x7f080aec;

    public static final int icsvg_public_redo_bold = 0x7f080aed;

    public static final int icsvg_public_redo_regular = 0x7f080aee;

    public static final int icsvg_public_refresh = 0x7f080aef;

    public static final int icsvg_public_refresh_bold = 0x7f080af0;

    public static final int icsvg_public_refresh_filled = 0x7f080af1;

    public static final int icsvg_public_refresh_regular = 0x7f080af2;

    public static final int icsvg_public_reload = 0x7f080af3;

    public static final int icsvg_public_reload_bold = 0x7f080af4;

    public static final int icsvg_public_reload_regular = 0x7f080af5;

    public static final int icsvg_public_remote = 0x7f080af6;

    public static final int icsvg_public_remote_bold = 0x7f080af7;

    public static final int icsvg_public_remote_filled = 0x7f080af8;

    public static final int icsvg_public_remote_regular = 0x7f080af9;

    public static final int icsvg_public_remove = 0x7f080afa;

    public static final int icsvg_public_remove_bold = 0x7f080afb;

    public static final int icsvg_public_remove_doublelayer_filled = 0x7f080afc;

    public static final int icsvg_public_remove_filled = 0x7f080afd;

    public static final int icsvg_public_remove_regular = 0x7f080afe;

    public static final int icsvg_public_repeat = 0x7f080aff;

    /**
     * The step from 0x7f080aff to 0x7f080b00 carries into the third byte yet is still an increase
     * of one, because the entry index spans the whole low 16 bits: 0x0aff = 2815 and 0x0b00 =
     * 2816.
     */
    public static final int icsvg_public_repeat_bold = 0x7f080b00;

    public static final int icsvg_public_repeat_one = 0x7f080b01;

    public static final int icsvg_public_repeat_one_bold = 0x7f080b02;

    public static final int icsvg_public_repeat_one_regular = 0x7f080b03;

    public static final int icsvg_public_repeat_regular = 0x7f080b04;

    public static final int icsvg_public_report = 0x7f080b05;

    public static final int icsvg_public_report_bold = 0x7f080b06;

    public static final int icsvg_public_report_filled = 0x7f080b07;

    public static final int icsvg_public_report_regular = 0x7f080b08;

    public static final int icsvg_public_reset = 0x7f080b09;

    public static final int icsvg_public_reset_bold = 0x7f080b0a;

    public static final int icsvg_public_reset_filled = 0x7f080b0b;

    public static final int icsvg_public_reset_regular = 0x7f080b0c;

    public static final int icsvg_public_restart = 0x7f080b0d;

    public static final int icsvg_public_restart_bold = 0x7f080b0e;

    public static final int icsvg_public_restart_regular = 0x7f080b0f;

    public static final int icsvg_public_restriction = 0x7f080b10;

    public static final int icsvg_public_restriction_bold = 0x7f080b11;

    public static final int icsvg_public_restriction_filled = 0x7f080b12;

    public static final int icsvg_public_restriction_regular = 0x7f080b13;

    /**
     * reversed_charging comes after restriction because the third letters compare 's' with 'v'.
     * The first differing letter decides the order, and later letters are never compared.
     */
    public static final int icsvg_public_reversed_charging_doublelayer_filled = 0x7f080b14;

    public static final int icsvg_public_reversed_charging_filled = 0x7f080b15;

    public static final int icsvg_public_ring_off = 0x7f080b16;

    public static final int icsvg_public_ring_off_bold = 0x7f080b17;

    public static final int icsvg_public_ring_off_filled = 0x7f080b18;

    public static final int icsvg_public_ring_off_regular = 0x7f080b19;

    public static final int icsvg_public_rotate = 0x7f080b1a;

    public static final int icsvg_public_rotate_bold = 0x7f080b1b;

    public static final int icsvg_public_rotate_filled = 0x7f080b1c;

    public static final int icsvg_public_rotate_regular = 0x7f080b1d;

    public static final int icsvg_public_safe_ai_face_swap = 0x7f080b1e;

    public static final int icsvg_public_safe_ai_face_swap_bold = 0x7f080b1f;

    public static final int icsvg_public_safe_ai_face_swap_regular = 0x7f080b20;

    public static final int icsvg_public_safe_message_interception = 0x7f080b21;

    public static final int icsvg_public_safe_message_interception_bold = 0x7f080b22;

    public static final int icsvg_public_safe_message_interception_regular = 0x7f080b23;

    public static final int icsvg_public_safe_telephone_interception = 0x7f080b24;

    public static final int icsvg_public_safe_telephone_interception_bold = 0x7f080b25;

    public static final int icsvg_public_safe_telephone_interception_regular = 0x7f080b26;

    /**
     * safetyemergency_filled is placed after every safe_ constant because '_' (0x5F) is below 't'
     * (0x74). This splits the safe prefix in two, the same way note and notepad were split.
     */
    public static final int icsvg_public_safetyemergency_filled = 0x7f080b27;

    public static final int icsvg_public_satellite_beidou_filled = 0x7f080b28;

    public static final int icsvg_public_satellite_doublelayer_filled = 0x7f080b29;

    public static final int icsvg_public_satellite_filled = 0x7f080b2a;

    public static final int icsvg_public_save = 0x7f080b2b;

    public static final int icsvg_public_save_bold = 0x7f080b2c;

    public static final int icsvg_public_save_filled = 0x7f080b2d;

    public static final int icsvg_public_save_regular = 0x7f080b2e;

    public static final int icsvg_public_scan = 0x7f080b2f;

    public static final int icsvg_public_scan_bold = 0x7f080b30;

    public static final int icsvg_public_scan_filled = 0x7f080b31;

    public static final int icsvg_public_scan_regular = 0x7f080b32;

    public static final int icsvg_public_scene_mode_doublelayer_filled = 0x7f080b33;

    public static final int icsvg_public_scene_mode_filled = 0x7f080b34;

    public static final int icsvg_public_screenshot = 0x7f080b35;

    public static final int icsvg_public_screenshot_bold = 0x7f080b36;

    public static final int icsvg_public_screenshot_doublelayer_filled = 0x7f080b37;

    public static final int icsvg_public_screenshot_filled = 0x7f080b38;

    public static final int icsvg_public_screenshot_regular = 0x7f080b39;

    /**
     * sd sorts after screenshot_regular because the second letters compare 'c' with 'd'. The
     * short, two-letter length of the name plays no part in the order.
     */
    public static final int icsvg_public_sd = 0x7f080b3a;

    public static final int icsvg_public_sd_bold = 0x7f080b3b;

    public static final int icsvg_public_sd_filled = 0x7f080b3c;

    public static final int icsvg_public_sd_regular = 0x7f080b3d;

    public static final int icsvg_public_search = 0x7f080b3e;

    public static final int icsvg_public_search_bold = 0x7f080b3f;

    public static final int icsvg_public_search_filled = 0x7f080b40;

    public static final int icsvg_public_search_regular = 0x7f080b41;

    public static final int icsvg_public_security = 0x7f080b42;

    public static final int icsvg_public_security_bold = 0x7f080b43;

    public static final int icsvg_public_security_doublelayer_filled = 0x7f080b44;

    public static final int icsvg_public_security_filled = 0x7f080b45;

    public static final int icsvg_public_security_regular = 0x7f080b46;

    public static final int icsvg_public_select = 0x7f080b47;

    /**
     * select_all and its variants sit between select and select_bold because the suffix all begins
     * with 'a', which sorts below 'b'.
     */
    public static final int icsvg_public_select_all = 0x7f080b48;

    public static final int icsvg_public_select_all_bold = 0x7f080b49;

    public static final int icsvg_public_select_all_filled = 0x7f080b4a;

    public static final int icsvg_public_select_all_regular = 0x7f080b4b;

    public static final int icsvg_public_select_bold = 0x7f080b4c;

    public static final int icsvg_public_select_filled = 0x7f080b4d;

    public static final int icsvg_public_select_regular = 0x7f080b4e;

    public static final int icsvg_public_select_to_speak = 0x7f080b4f;

    public static final int icsvg_public_select_to_speak_bold = 0x7f080b50;

    public static final int icsvg_public_select_to_speak_doublelayer_filled = 0x7f080b51;

    public static final int icsvg_public_select_to_speak_filled = 0x7f080b52;

    public static final int icsvg_public_select_to_speak_regular = 0x7f080b53;

    public static final int icsvg_public_send = 0x7f080b54;

    public static final int icsvg_public_send_bold = 0x7f080b55;

    public static final int icsvg_public_send_filled = 0x7f080b56;

    public static final int icsvg_public_send_regular = 0x7f080b57;

    public static final int icsvg_public_sent = 0x7f080b58;

    public static final int icsvg_public_sent_bold = 0x7f080b59;

    public static final int icsvg_public_sent_filled = 0x7f080b5a;

    public static final int icsvg_public_sent_regular = 0x7f080b5b;

    public static final int icsvg_public_sent_reply = 0x7f080b5c;

    public static final int icsvg_public_sent_reply_bold = 0x7f080b5d;

    public static final int icsvg_public_sent_reply_filled = 0x7f080b5e;

    public static final int icsvg_public_sent_reply_regular = 0x7f080b5f;

    public static final int icsvg_public_settings = 0x7f080b60;

    public static final int icsvg_public_settings_bold = 0x7f080b61;

    public static final int icsvg_public_settings_filled = 0x7f080b62;

    public static final int icsvg_public_settings_regular = 0x7f080b63;

    public static final int icsvg_public_share = 0x7f080b64;

    public static final int icsvg_public_share_bold = 0x7f080b65;

    public static final int icsvg_public_share_filled = 0x7f080b66;

    public static final int icsvg_public_share_regular = 0x7f080b67;

    public static final int icsvg_public_shield = 0x7f080b68;

    public static final int icsvg_public_shield_bold = 0x7f080b69;

    public static final int icsvg_public_shield_regular = 0x7f080b6a;

    public static final int icsvg_public_shortcut_morecard = 0x7f080b6b;

    public static final int icsvg_public_shortcut_morecard_bold = 0x7f080b6c;

    public static final int icsvg_public_shortcut_morecard_filled = 0x7f080b6d;

    public static final int icsvg_public_shortcut_morecard_regular = 0x7f080b6e;

    public static final int icsvg_public_showallfolder = 0x7f080b6f;

    public static final int icsvg_public_shuffle = 0x7f080b70;

    public static final int icsvg_public_shuffle_bold = 0x7f080b71;

    public static final int icsvg_public_shuffle_regular = 0x7f080b72;

    public static final int icsvg_public_shut = 0x7f080b73;

    public static final int icsvg_public_shut_bold = 0x7f080b74;

    public static final int icsvg_public_shut_down = 0x7f080b75;

    public static final int icsvg_public_shut_down_bold = 0x7f080b76;

    public static final int icsvg_public_shut_down_regular = 0x7f080b77;

    public static final int icsvg_public_shut_filled = 0x7f080b78;

    public static final int icsvg_public_shut_regular = 0x7f080b79;

    public static final int icsvg_public_sidebar_off = 0x7f080b7a;

    public static final int icsvg_public_sidebar_off_bold = 0x7f080b7b;

    public static final int icsvg_public_sidebar_off_filled = 0x7f080b7c;

    public static final int icsvg_public_sidebar_off_regular = 0x7f080b7d;

    public static final int icsvg_public_sidebar_open = 0x7f080b7e;

    public static final int icsvg_public_sidebar_open_bold = 0x7f080b7f;

    public static final int icsvg_public_sidebar_open_filled = 0x7f080b80;

    public static final int icsvg_public_sidebar_open_regular = 0x7f080b81;

    public static final int icsvg_public_signal5_filled = 0x7f080b82;

    public static final int icsvg_public_signal_error_filled = 0x7f080b83;

    /**
     * sim1_filled and sim2_filled sort between sim and sim_bold because the digits '1' and '2'
     * (0x31, 0x32) are lower than '_' (0x5F). The same rule placed signal5_filled before
     * signal_error_filled.
     */
    public static final int icsvg_public_sim = 0x7f080b84;

    public static final int icsvg_public_sim1_filled = 0x7f080b85;

    public static final int icsvg_public_sim2_filled = 0x7f080b86;

    public static final int icsvg_public_sim_bold = 0x7f080b87;

    public static final int icsvg_public_sim_filled = 0x7f080b88;

    public static final int icsvg_public_sim_regular = 0x7f080b89;

    public static final int icsvg_public_single_cycle = 0x7f080b8a;

    public static final int icsvg_public_single_cycle_bold = 0x7f080b8b;

    public static final int icsvg_public_single_cycle_filled = 0x7f080b8c;

    public static final int icsvg_public_single_cycle_regular = 0x7f080b8d;

    public static final int icsvg_public_single_next = 0x7f080b8e;

    public static final int icsvg_public_single_next_bold = 0x7f080b8f;

    public static final int icsvg_public_single_next_filled = 0x7f080b90;

    public static final int icsvg_public_single_next_regular = 0x7f080b91;

    public static final int icsvg_public_single_previous = 0x7f080b92;

    public static final int icsvg_public_single_previous_bold = 0x7f080b93;

    public static final int icsvg_public_single_previous_filled = 0x7f080b94;

    public static final int icsvg_public_single_previous_regular = 0x7f080b95;

    public static final int icsvg_public_sort = 0x7f080b96;

    public static final int icsvg_public_sort_bold = 0x7f080b97;

    public static final int icsvg_public_sort_regular = 0x7f080b98;

    public static final int icsvg_public_sounds = 0x7f080b99;

    public static final int icsvg_public_sounds_bold = 0x7f080b9a;

    public static final int icsvg_public_sounds_filled = 0x7f080b9b;

    public static final int icsvg_public_sounds_regular = 0x7f080b9c;

    public static final int icsvg_public_soundwave = 0x7f080b9d;

    public static final int icsvg_public_soundwave_bold = 0x7f080b9e;

    public static final int icsvg_public_soundwave_regular = 0x7f080b9f;

    public static final int icsvg_public_sqcode = 0x7f080ba0;

    public static final int icsvg_public_sqcode_bold = 0x7f080ba1;

    public static final int icsvg_public_sqcode_filled = 0x7f080ba2;

    public static final int icsvg_public_sqcode_regular = 0x7f080ba3;

    public static final int icsvg_public_star = 0x7f080ba4;

    public static final int icsvg_public_star_bold = 0x7f080ba5;

    public static final int icsvg_public_star_filled = 0x7f080ba6;

    /**
     * star_half_filled follows star_filled because 'f' < 'h'. As a result, star_regular sits at
     * 0x0ba8, two places after star_filled rather than directly after it.
     */
    public static final int icsvg_public_star_half_filled = 0x7f080ba7;

    public static final int icsvg_public_star_regular = 0x7f080ba8;

    public static final int icsvg_public_stop_circle = 0x7f080ba9;

    public static final int icsvg_public_stop_circle_bold = 0x7f080baa;

    public static final int icsvg_public_stop_circle_filled = 0x7f080bab;

    public static final int icsvg_public_stop_circle_regular = 0x7f080bac;

    public static final int icsvg_public_stop_filled = 0x7f080bad;

    public static final int icsvg_public_stopwatch = 0x7f080bae;

    public static final int icsvg_public_stopwatch_bold = 0x7f080baf;

    public static final int icsvg_public_stopwatch_filled = 0x7f080bb0;

    public static final int icsvg_public_stopwatch_regular = 0x7f080bb1;

    public static final int icsvg_public_storage = 0x7f080bb2;

    public static final int icsvg_public_storage_bold = 0x7f080bb3;

    public static final int icsvg_public_storage_filled = 0x7f080bb4;

    public static final int icsvg_public_storage_regular = 0x7f080bb5;

    /**
     * Last entry: 0x0bb6 = 2998. With the first entry at 2645, the run covers 2998 - 2645 + 1 =
     * 354 indices, the same as the number of constants. That is how it follows that the IDs rise
     * by exactly one, with no gap and no repeat.
     */
    public static final int icsvg_public_super_power_saver_filled = 0x7f080bb6;
}
