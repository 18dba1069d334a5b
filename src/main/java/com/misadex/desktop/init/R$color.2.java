/*
 * Holds integer identifiers for colour entries as public static final fields, one per name. Each
 * name gets a fixed hexadecimal value that code can pass wherever a colour id is expected. There
 * are no methods, no instance state and no call order; the only structure is how names pair with
 * values. The names run in ascending character-code order, and the values climb by exactly one
 * from each field to the next, from 0x7f06045c to 0x7f060583, so a name's place in the list fixes
 * its value. Every value is a compile-time constant, which javac copies into any class that reads
 * it.
 */
package com.misadex.desktop.init;

/**
 * Colour resource constants from m3_radiobutton_button_tint through m3_ref_palette_secondary50.
 */
public final class R$color {
  /**
   * First and lowest value in the run. Every later field equals this value plus its zero-based
   * position. For example, m3_ref_palette_blue60 sits at position 10, so its value is 0x7f06045c +
   * 10 = 0x7f060466.
   */
  public static final int m3_radiobutton_button_tint=0x7f06045c;

  /**
   * Both radiobutton names sort ahead of every m3_ref name, because comparing "m3_ra" with "m3_re"
   * is settled by 'a' coming before 'e'. To keep the one-step pattern, any name inserted here
   * would need every later value raised by one.
   */
  public static final int m3_radiobutton_ripple_tint=0x7f06045d;

  /**
   * The only palette name with no tone suffix. It sorts between the radiobutton names and blue
   * because "black" precedes "blue" at the second letter.
   */
  public static final int m3_ref_palette_black=0x7f06045e;

  /**
   * Tone suffixes sort as text, not as numbers. blue10 is a prefix of blue100, so the shorter name
   * comes first, and blue100 (0x7f060461) precedes blue20 because '1' is below '2'. A palette of
   * this shape holds thirteen tones in the order 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95,
   * 98, so blue spans 0x7f06045f to 0x7f06046b.
   */
  public static final int m3_ref_palette_blue0=0x7f06045f;

  public static final int m3_ref_palette_blue10=0x7f060460;

  public static final int m3_ref_palette_blue100=0x7f060461;

  public static final int m3_ref_palette_blue20=0x7f060462;

  public static final int m3_ref_palette_blue30=0x7f060463;

  public static final int m3_ref_palette_blue40=0x7f060464;

  public static final int m3_ref_palette_blue50=0x7f060465;

  public static final int m3_ref_palette_blue60=0x7f060466;

  public static final int m3_ref_palette_blue70=0x7f060467;

  public static final int m3_ref_palette_blue80=0x7f060468;

  public static final int m3_ref_palette_blue90=0x7f060469;

  public static final int m3_ref_palette_blue95=0x7f06046a;

  /**
   * Last plain blue entry. It falls before every blue_variant name because the digit '9' has a
   * lower character code than '_', and the same rule puts each plain palette ahead of its _variant
   * group.
   */
  public static final int m3_ref_palette_blue98=0x7f06046b;

  /**
   * blue_variant repeats the same thirteen tones from 0x7f06046c to 0x7f060478. Each entry is
   * exactly 13 above the matching blue tone, e.g. 0x7f06045f + 13 = 0x7f06046c.
   */
  public static final int m3_ref_palette_blue_variant0=0x7f06046c;

  public static final int m3_ref_palette_blue_variant10=0x7f06046d;

  public static final int m3_ref_palette_blue_variant100=0x7f06046e;

  public static final int m3_ref_palette_blue_variant20=0x7f06046f;

  public static final int m3_ref_palette_blue_variant30=0x7f060470;

  public static final int m3_ref_palette_blue_variant40=0x7f060471;

  public static final int m3_ref_palette_blue_variant50=0x7f060472;

  public static final int m3_ref_palette_blue_variant60=0x7f060473;

  public static final int m3_ref_palette_blue_variant70=0x7f060474;

  public static final int m3_ref_palette_blue_variant80=0x7f060475;

  public static final int m3_ref_palette_blue_variant90=0x7f060476;

  public static final int m3_ref_palette_blue_variant95=0x7f060477;

  public static final int m3_ref_palette_blue_variant98=0x7f060478;

  /**
   * cyan starts right after blue_variant98 and uses the thirteen-tone layout, ending at
   * 0x7f060485.
   */
  public static final int m3_ref_palette_cyan0=0x7f060479;

  public static final int m3_ref_palette_cyan10=0x7f06047a;

  public static final int m3_ref_palette_cyan100=0x7f06047b;

  public static final int m3_ref_palette_cyan20=0x7f06047c;

  public static final int m3_ref_palette_cyan30=0x7f06047d;

  public static final int m3_ref_palette_cyan40=0x7f06047e;

  public static final int m3_ref_palette_cyan50=0x7f06047f;

  public static final int m3_ref_palette_cyan60=0x7f060480;

  public static final int m3_ref_palette_cyan70=0x7f060481;

  public static final int m3_ref_palette_cyan80=0x7f060482;

  public static final int m3_ref_palette_cyan90=0x7f060483;

  public static final int m3_ref_palette_cyan95=0x7f060484;

  public static final int m3_ref_palette_cyan98=0x7f060485;

  /**
   * dynamic_neutral holds twenty-four tones: the thirteen standard ones plus 4, 6, 12, 17, 22, 24,
   * 87, 92, 94, 96 and 99. It spans 0x7f060486 to 0x7f06049d, and the extra tones are spread
   * through the text ordering rather than grouped at the end.
   */
  public static final int m3_ref_palette_dynamic_neutral0=0x7f060486;

  public static final int m3_ref_palette_dynamic_neutral10=0x7f060487;

  public static final int m3_ref_palette_dynamic_neutral100=0x7f060488;

  /**
   * neutral12 (0x7f060489) lands after neutral100, not after neutral10. Comparing "100" with "12"
   * stops at the second character, and '0' is below '2'.
   */
  public static final int m3_ref_palette_dynamic_neutral12=0x7f060489;

  public static final int m3_ref_palette_dynamic_neutral17=0x7f06048a;

  public static final int m3_ref_palette_dynamic_neutral20=0x7f06048b;

  public static final int m3_ref_palette_dynamic_neutral22=0x7f06048c;

  public static final int m3_ref_palette_dynamic_neutral24=0x7f06048d;

  public static final int m3_ref_palette_dynamic_neutral30=0x7f06048e;

  /**
   * neutral4 (0x7f06048f) sorts after neutral30 because '4' is above '3'. It precedes neutral40
   * because "4" is a prefix of "40", and a shorter prefix sorts first.
   */
  public static final int m3_ref_palette_dynamic_neutral4=0x7f06048f;

  public static final int m3_ref_palette_dynamic_neutral40=0x7f060490;

  public static final int m3_ref_palette_dynamic_neutral50=0x7f060491;

  public static final int m3_ref_palette_dynamic_neutral6=0x7f060492;

  public static final int m3_ref_palette_dynamic_neutral60=0x7f060493;

  public static final int m3_ref_palette_dynamic_neutral70=0x7f060494;

  public static final int m3_ref_palette_dynamic_neutral80=0x7f060495;

  public static final int m3_ref_palette_dynamic_neutral87=0x7f060496;

  public static final int m3_ref_palette_dynamic_neutral90=0x7f060497;

  public static final int m3_ref_palette_dynamic_neutral92=0x7f060498;

  public static final int m3_ref_palette_dynamic_neutral94=0x7f060499;

  public static final int m3_ref_palette_dynamic_neutral95=0x7f06049a;

  public static final int m3_ref_palette_dynamic_neutral96=0x7f06049b;

  public static final int m3_ref_palette_dynamic_neutral98=0x7f06049c;

  public static final int m3_ref_palette_dynamic_neutral99=0x7f06049d;

  /**
   * dynamic_neutral_variant mirrors the same twenty-four tones from 0x7f06049e to 0x7f0604b5. Each
   * entry is 24 above the same tone in dynamic_neutral, e.g. 0x7f060486 + 0x18 = 0x7f06049e.
   */
  public static final int m3_ref_palette_dynamic_neutral_variant0=0x7f06049e;

  public static final int m3_ref_palette_dynamic_neutral_variant10=0x7f06049f;

  public static final int m3_ref_palette_dynamic_neutral_variant100=0x7f0604a0;

  public static final int m3_ref_palette_dynamic_neutral_variant12=0x7f0604a1;

  public static final int m3_ref_palette_dynamic_neutral_variant17=0x7f0604a2;

  public static final int m3_ref_palette_dynamic_neutral_variant20=0x7f0604a3;

  public static final int m3_ref_palette_dynamic_neutral_variant22=0x7f0604a4;

  public static final int m3_ref_palette_dynamic_neutral_variant24=0x7f0604a5;

  public static final int m3_ref_palette_dynamic_neutral_variant30=0x7f0604a6;

  public static final int m3_ref_palette_dynamic_neutral_variant4=0x7f0604a7;

  public static final int m3_ref_palette_dynamic_neutral_variant40=0x7f0604a8;

  public static final int m3_ref_palette_dynamic_neutral_variant50=0x7f0604a9;

  public static final int m3_ref_palette_dynamic_neutral_variant6=0x7f0604aa;

  public static final int m3_ref_palette_dynamic_neutral_variant60=0x7f0604ab;

  public static final int m3_ref_palette_dynamic_neutral_variant70=0x7f0604ac;

  public static final int m3_ref_palette_dynamic_neutral_variant80=0x7f0604ad;

  public static final int m3_ref_palette_dynamic_neutral_variant87=0x7f0604ae;

  public static final int m3_ref_palette_dynamic_neutral_variant90=0x7f0604af;

  public static final int m3_ref_palette_dynamic_neutral_variant92=0x7f0604b0;

  public static final int m3_ref_palette_dynamic_neutral_variant94=0x7f0604b1;

  public static final int m3_ref_palette_dynamic_neutral_variant95=0x7f0604b2;

  public static final int m3_ref_palette_dynamic_neutral_variant96=0x7f0604b3;

  public static final int m3_ref_palette_dynamic_neutral_variant98=0x7f0604b4;

  public static final int m3_ref_palette_dynamic_neutral_variant99=0x7f0604b5;

  /**
   * dynamic_primary uses fourteen tones, the standard thirteen plus 99, spanning 0x7f0604b6 to
   * 0x7f0604c3.
   */
  public static final int m3_ref_palette_dynamic_primary0=0x7f0604b6;

  public static final int m3_ref_palette_dynamic_primary10=0x7f0604b7;

  public static final int m3_ref_palette_dynamic_primary100=0x7f0604b8;

  public static final int m3_ref_palette_dynamic_primary20=0x7f0604b9;

  public static final int m3_ref_palette_dynamic_primary30=0x7f0604ba;

  public static final int m3_ref_palette_dynamic_primary40=0x7f0604bb;

  public static final int m3_ref_palette_dynamic_primary50=0x7f0604bc;

  public static final int m3_ref_palette_dynamic_primary60=0x7f0604bd;

  public static final int m3_ref_palette_dynamic_primary70=0x7f0604be;

  public static final int m3_ref_palette_dynamic_primary80=0x7f0604bf;

  public static final int m3_ref_palette_dynamic_primary90=0x7f0604c0;

  public static final int m3_ref_palette_dynamic_primary95=0x7f0604c1;

  public static final int m3_ref_palette_dynamic_primary98=0x7f0604c2;

  public static final int m3_ref_palette_dynamic_primary99=0x7f0604c3;

  /**
   * dynamic_secondary has the same fourteen tones, so each entry is 14 above its dynamic_primary
   * counterpart; it starts at 0x7f0604c4.
   */
  public static final int m3_ref_palette_dynamic_secondary0=0x7f0604c4;

  public static final int m3_ref_palette_dynamic_secondary10=0x7f0604c5;

  public static final int m3_ref_palette_dynamic_secondary100=0x7f0604c6;

  public static final int m3_ref_palette_dynamic_secondary20=0x7f0604c7;

  public static final int m3_ref_palette_dynamic_secondary30=0x7f0604c8;

  public static final int m3_ref_palette_dynamic_secondary40=0x7f0604c9;

  public static final int m3_ref_palette_dynamic_secondary50=0x7f0604ca;

  public static final int m3_ref_palette_dynamic_secondary60=0x7f0604cb;

  public static final int m3_ref_palette_dynamic_secondary70=0x7f0604cc;

  public static final int m3_ref_palette_dynamic_secondary80=0x7f0604cd;

  public static final int m3_ref_palette_dynamic_secondary90=0x7f0604ce;

  public static final int m3_ref_palette_dynamic_secondary95=0x7f0604cf;

  public static final int m3_ref_palette_dynamic_secondary98=0x7f0604d0;

  public static final int m3_ref_palette_dynamic_secondary99=0x7f0604d1;

  /**
   * dynamic_tertiary closes the dynamic groups at 0x7f0604d2 to 0x7f0604df. The error names follow
   * because "dynamic" precedes "error" at the first letter.
   */
  public static final int m3_ref_palette_dynamic_tertiary0=0x7f0604d2;

  public static final int m3_ref_palette_dynamic_tertiary10=0x7f0604d3;

  public static final int m3_ref_palette_dynamic_tertiary100=0x7f0604d4;

  public static final int m3_ref_palette_dynamic_tertiary20=0x7f0604d5;

  public static final int m3_ref_palette_dynamic_tertiary30=0x7f0604d6;

  public static final int m3_ref_palette_dynamic_tertiary40=0x7f0604d7;

  public static final int m3_ref_palette_dynamic_tertiary50=0x7f0604d8;

  public static final int m3_ref_palette_dynamic_tertiary60=0x7f0604d9;

  public static final int m3_ref_palette_dynamic_tertiary70=0x7f0604da;

  public static final int m3_ref_palette_dynamic_tertiary80=0x7f0604db;

  public static final int m3_ref_palette_dynamic_tertiary90=0x7f0604dc;

  public static final int m3_ref_palette_dynamic_tertiary95=0x7f0604dd;

  public static final int m3_ref_palette_dynamic_tertiary98=0x7f0604de;

  public static final int m3_ref_palette_dynamic_tertiary99=0x7f0604df;

  /**
   * error uses the fourteen-tone layout, including 99, from 0x7f0604e0 to 0x7f0604ed.
   */
  public static final int m3_ref_palette_error0=0x7f0604e0;

  public static final int m3_ref_palette_error10=0x7f0604e1;

  public static final int m3_ref_palette_error100=0x7f0604e2;

  public static final int m3_ref_palette_error20=0x7f0604e3;

  public static final int m3_ref_palette_error30=0x7f0604e4;

  public static final int m3_ref_palette_error40=0x7f0604e5;

  public static final int m3_ref_palette_error50=0x7f0604e6;

  public static final int m3_ref_palette_error60=0x7f0604e7;

  public static final int m3_ref_palette_error70=0x7f0604e8;

  public static final int m3_ref_palette_error80=0x7f0604e9;

  public static final int m3_ref_palette_error90=0x7f0604ea;

  public static final int m3_ref_palette_error95=0x7f0604eb;

  public static final int m3_ref_palette_error98=0x7f0604ec;

  public static final int m3_ref_palette_error99=0x7f0604ed;

  /**
   * green has thirteen tones and no 99 entry, spanning 0x7f0604ee to 0x7f0604fa.
   */
  public static final int m3_ref_palette_green0=0x7f0604ee;

  public static final int m3_ref_palette_green10=0x7f0604ef;

  public static final int m3_ref_palette_green100=0x7f0604f0;

  public static final int m3_ref_palette_green20=0x7f0604f1;

  public static final int m3_ref_palette_green30=0x7f0604f2;

  public static final int m3_ref_palette_green40=0x7f0604f3;

  public static final int m3_ref_palette_green50=0x7f0604f4;

  public static final int m3_ref_palette_green60=0x7f0604f5;

  public static final int m3_ref_palette_green70=0x7f0604f6;

  public static final int m3_ref_palette_green80=0x7f0604f7;

  public static final int m3_ref_palette_green90=0x7f0604f8;

  public static final int m3_ref_palette_green95=0x7f0604f9;

  public static final int m3_ref_palette_green98=0x7f0604fa;

  /**
   * grey runs from 0x7f0604fb to 0x7f060507. At grey40 the value goes from 0x7f0604ff to
   * 0x7f060500; this is an ordinary carry in the count, and the one-step sequence continues
   * unbroken.
   */
  public static final int m3_ref_palette_grey0=0x7f0604fb;

  public static final int m3_ref_palette_grey10=0x7f0604fc;

  public static final int m3_ref_palette_grey100=0x7f0604fd;

  public static final int m3_ref_palette_grey20=0x7f0604fe;

  public static final int m3_ref_palette_grey30=0x7f0604ff;

  public static final int m3_ref_palette_grey40=0x7f060500;

  public static final int m3_ref_palette_grey50=0x7f060501;

  public static final int m3_ref_palette_grey60=0x7f060502;

  public static final int m3_ref_palette_grey70=0x7f060503;

  public static final int m3_ref_palette_grey80=0x7f060504;

  public static final int m3_ref_palette_grey90=0x7f060505;

  public static final int m3_ref_palette_grey95=0x7f060506;

  public static final int m3_ref_palette_grey98=0x7f060507;

  /**
   * grey_variant repeats grey's thirteen tones, 13 above each, from 0x7f060508 to 0x7f060514.
   */
  public static final int m3_ref_palette_grey_variant0=0x7f060508;

  public static final int m3_ref_palette_grey_variant10=0x7f060509;

  public static final int m3_ref_palette_grey_variant100=0x7f06050a;

  public static final int m3_ref_palette_grey_variant20=0x7f06050b;

  public static final int m3_ref_palette_grey_variant30=0x7f06050c;

  public static final int m3_ref_palette_grey_variant40=0x7f06050d;

  public static final int m3_ref_palette_grey_variant50=0x7f06050e;

  public static final int m3_ref_palette_grey_variant60=0x7f06050f;

  public static final int m3_ref_palette_grey_variant70=0x7f060510;

  public static final int m3_ref_palette_grey_variant80=0x7f060511;

  public static final int m3_ref_palette_grey_variant90=0x7f060512;

  public static final int m3_ref_palette_grey_variant95=0x7f060513;

  public static final int m3_ref_palette_grey_variant98=0x7f060514;

  /**
   * neutral has the same twenty-four tones as dynamic_neutral, spanning 0x7f060515 to 0x7f06052c.
   * Each entry is 0x8f (143) above the same dynamic_neutral tone, e.g. 0x7f060486 + 0x8f =
   * 0x7f060515.
   */
  public static final int m3_ref_palette_neutral0=0x7f060515;

  public static final int m3_ref_palette_neutral10=0x7f060516;

  public static final int m3_ref_palette_neutral100=0x7f060517;

  public static final int m3_ref_palette_neutral12=0x7f060518;

  public static final int m3_ref_palette_neutral17=0x7f060519;

  public static final int m3_ref_palette_neutral20=0x7f06051a;

  public static final int m3_ref_palette_neutral22=0x7f06051b;

  public static final int m3_ref_palette_neutral24=0x7f06051c;

  public static final int m3_ref_palette_neutral30=0x7f06051d;

  public static final int m3_ref_palette_neutral4=0x7f06051e;

  public static final int m3_ref_palette_neutral40=0x7f06051f;

  public static final int m3_ref_palette_neutral50=0x7f060520;

  public static final int m3_ref_palette_neutral6=0x7f060521;

  public static final int m3_ref_palette_neutral60=0x7f060522;

  public static final int m3_ref_palette_neutral70=0x7f060523;

  public static final int m3_ref_palette_neutral80=0x7f060524;

  public static final int m3_ref_palette_neutral87=0x7f060525;

  public static final int m3_ref_palette_neutral90=0x7f060526;

  public static final int m3_ref_palette_neutral92=0x7f060527;

  public static final int m3_ref_palette_neutral94=0x7f060528;

  public static final int m3_ref_palette_neutral95=0x7f060529;

  public static final int m3_ref_palette_neutral96=0x7f06052a;

  public static final int m3_ref_palette_neutral98=0x7f06052b;

  public static final int m3_ref_palette_neutral99=0x7f06052c;

  /**
   * neutral_variant has only fourteen tones, unlike dynamic_neutral_variant's twenty-four. Its
   * entries therefore do not pair one-for-one with the neutral group above; it spans 0x7f06052d to
   * 0x7f06053a.
   */
  public static final int m3_ref_palette_neutral_variant0=0x7f06052d;

  public static final int m3_ref_palette_neutral_variant10=0x7f06052e;

  public static final int m3_ref_palette_neutral_variant100=0x7f06052f;

  public static final int m3_ref_palette_neutral_variant20=0x7f060530;

  public static final int m3_ref_palette_neutral_variant30=0x7f060531;

  public static final int m3_ref_palette_neutral_variant40=0x7f060532;

  public static final int m3_ref_palette_neutral_variant50=0x7f060533;

  public static final int m3_ref_palette_neutral_variant60=0x7f060534;

  public static final int m3_ref_palette_neutral_variant70=0x7f060535;

  public static final int m3_ref_palette_neutral_variant80=0x7f060536;

  public static final int m3_ref_palette_neutral_variant90=0x7f060537;

  public static final int m3_ref_palette_neutral_variant95=0x7f060538;

  public static final int m3_ref_palette_neutral_variant98=0x7f060539;

  public static final int m3_ref_palette_neutral_variant99=0x7f06053a;

  /**
   * orange uses the thirteen-tone layout from 0x7f06053b to 0x7f060547.
   */
  public static final int m3_ref_palette_orange0=0x7f06053b;

  public static final int m3_ref_palette_orange10=0x7f06053c;

  public static final int m3_ref_palette_orange100=0x7f06053d;

  public static final int m3_ref_palette_orange20=0x7f06053e;

  public static final int m3_ref_palette_orange30=0x7f06053f;

  public static final int m3_ref_palette_orange40=0x7f060540;

  public static final int m3_ref_palette_orange50=0x7f060541;

  public static final int m3_ref_palette_orange60=0x7f060542;

  public static final int m3_ref_palette_orange70=0x7f060543;

  public static final int m3_ref_palette_orange80=0x7f060544;

  public static final int m3_ref_palette_orange90=0x7f060545;

  public static final int m3_ref_palette_orange95=0x7f060546;

  public static final int m3_ref_palette_orange98=0x7f060547;

  /**
   * pink uses the thirteen-tone layout from 0x7f060548 to 0x7f060554.
   */
  public static final int m3_ref_palette_pink0=0x7f060548;

  public static final int m3_ref_palette_pink10=0x7f060549;

  public static final int m3_ref_palette_pink100=0x7f06054a;

  public static final int m3_ref_palette_pink20=0x7f06054b;

  public static final int m3_ref_palette_pink30=0x7f06054c;

  public static final int m3_ref_palette_pink40=0x7f06054d;

  public static final int m3_ref_palette_pink50=0x7f06054e;

  public static final int m3_ref_palette_pink60=0x7f06054f;

  public static final int m3_ref_palette_pink70=0x7f060550;

  public static final int m3_ref_palette_pink80=0x7f060551;

  public static final int m3_ref_palette_pink90=0x7f060552;

  public static final int m3_ref_palette_pink95=0x7f060553;

  public static final int m3_ref_palette_pink98=0x7f060554;

  /**
   * primary adds a 99 tone, giving fourteen entries from 0x7f060555 to 0x7f060562. It sorts after
   * pink because 'r' follows 'i' at the second letter.
   */
  public static final int m3_ref_palette_primary0=0x7f060555;

  public static final int m3_ref_palette_primary10=0x7f060556;

  public static final int m3_ref_palette_primary100=0x7f060557;

  public static final int m3_ref_palette_primary20=0x7f060558;

  public static final int m3_ref_palette_primary30=0x7f060559;

  public static final int m3_ref_palette_primary40=0x7f06055a;

  public static final int m3_ref_palette_primary50=0x7f06055b;

  public static final int m3_ref_palette_primary60=0x7f06055c;

  public static final int m3_ref_palette_primary70=0x7f06055d;

  public static final int m3_ref_palette_primary80=0x7f06055e;

  public static final int m3_ref_palette_primary90=0x7f06055f;

  public static final int m3_ref_palette_primary95=0x7f060560;

  public static final int m3_ref_palette_primary98=0x7f060561;

  public static final int m3_ref_palette_primary99=0x7f060562;

  /**
   * purple has thirteen tones from 0x7f060563 to 0x7f06056f. It follows primary because "pu" sorts
   * after "pr".
   */
  public static final int m3_ref_palette_purple0=0x7f060563;

  public static final int m3_ref_palette_purple10=0x7f060564;

  public static final int m3_ref_palette_purple100=0x7f060565;

  public static final int m3_ref_palette_purple20=0x7f060566;

  public static final int m3_ref_palette_purple30=0x7f060567;

  public static final int m3_ref_palette_purple40=0x7f060568;

  public static final int m3_ref_palette_purple50=0x7f060569;

  public static final int m3_ref_palette_purple60=0x7f06056a;

  public static final int m3_ref_palette_purple70=0x7f06056b;

  public static final int m3_ref_palette_purple80=0x7f06056c;

  public static final int m3_ref_palette_purple90=0x7f06056d;

  public static final int m3_ref_palette_purple95=0x7f06056e;

  public static final int m3_ref_palette_purple98=0x7f06056f;

  /**
   * red uses the thirteen-tone layout from 0x7f060570 to 0x7f06057c.
   */
  public static final int m3_ref_palette_red0=0x7f060570;

  public static final int m3_ref_palette_red10=0x7f060571;

  public static final int m3_ref_palette_red100=0x7f060572;

  public static final int m3_ref_palette_red20=0x7f060573;

  public static final int m3_ref_palette_red30=0x7f060574;

  public static final int m3_ref_palette_red40=0x7f060575;

  public static final int m3_ref_palette_red50=0x7f060576;

  public static final int m3_ref_palette_red60=0x7f060577;

  public static final int m3_ref_palette_red70=0x7f060578;

  public static final int m3_ref_palette_red80=0x7f060579;

  public static final int m3_ref_palette_red90=0x7f06057a;

  public static final int m3_ref_palette_red95=0x7f06057b;

  public static final int m3_ref_palette_red98=0x7f06057c;

  /**
   * secondary starts at 0x7f06057d and, in this class, covers seven tones in text order: 0, 10,
   * 100, 20, 30, 40 and 50.
   */
  public static final int m3_ref_palette_secondary0=0x7f06057d;

  public static final int m3_ref_palette_secondary10=0x7f06057e;

  public static final int m3_ref_palette_secondary100=0x7f06057f;

  public static final int m3_ref_palette_secondary20=0x7f060580;

  public static final int m3_ref_palette_secondary30=0x7f060581;

  public static final int m3_ref_palette_secondary40=0x7f060582;

  /**
   * Last and highest value, 0x7f060583, which is 0x7f06045c + 0x127 (295). The class therefore
   * holds 296 fields with no two sharing a value. Because each is a constant variable, a switch
   * over colour ids can use these fields as case labels. Classes compiled against them keep the
   * copied numbers until they are recompiled.
   */
  public static final int m3_ref_palette_secondary50=0x7f060583;
}
