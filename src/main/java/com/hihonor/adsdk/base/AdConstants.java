package com.hihonor.adsdk.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every field in an interface is implicitly public, static and final, and nested interfaces are
 * implicitly public and static. The int and String literals here are compile-time constants, so
 * javac copies each value into every class that reads it. Changing a value here therefore reaches
 * only the classes recompiled against this file; classes built earlier keep the old number or
 * string.
 */
public interface AdConstants {
    /**
     * The constant SDK_ID.
     */
    String SDK_ID = "1640545857217757184";

    /**
     * The constant COUNTRY.
     */
    String COUNTRY = "CN";

    /**
     * The constant PLATFORM.
     */
    String PLATFORM = "android";

    /**
     * Enabled status constants.
     */
    interface Enabled {
        /** Enabled state indicator set to on. */
        int ON = 1;
    }

    /**
     * Toggle switch constants.
     */
    interface Toggle {
        /** Toggle state indicator set to off. */
        int OFF = 0;
        /** Toggle state indicator set to on. */
        int ON = 1;
    }

    /**
     * Inverted toggle switch constants.
     */
    interface InvertToggle {
        /** Inverted toggle state indicator set to on. */
        int ON = 1;
        /** Inverted toggle state indicator set to off. */
        int OFF = 0;
    }

    /**
     * Level constants for different tiers.
     */
    interface Level {
        /** Low level indicator value. */
        int LOW = 1;
        /** High level indicator value. */
        int HIGH = 2;
    }

    /**
     * Flag constants for boolean-style flags.
     */
    interface Flag {
        /** Flag state indicator set to off. */
        int OFF = 0;
        /** Flag state indicator set to on. */
        int ON = 1;
    }

    /**
     * Switch constants for toggle-style switches.
     */
    interface Switch {
        /** Switch state indicator set to off. */
        int OFF = 0;
        /** Switch state indicator set to on. */
        int ON = 1;
    }

    /**
     * Option constants for choice selections.
     */
    interface Option {
        /** Option indicator - no. */
        int NO = 0;
        /** Option indicator - yes. */
        int YES = 1;
        /** Option indicator - maybe. */
        int MAYBE = 2;
        /** Option indicator - unknown. */
        int UNKNOWN = 3;
    }

    /**
     * Revision constants.
     */
    interface Revision {
        /** Revision value - two. */
        String TWO = "2";
    }

    /**
     * Span constants.
     */
    interface Span {
        /** Span code nine. */
        int NINE = 9;
        /** Span code ten. */
        int TEN = 10;
        /** Span code eleven. */
        int ELEVEN = 11;
        /** Span code sixteen. */
        int SIXTEEN = 16;
    }

    /**
     * Channel constants.
     */
    interface Channel {
        /** Primary channel designation. */
        String PRIMARY = "0";
        /** Secondary channel designation. */
        String SECONDARY = "1";
    }

    /**
     * Source constants.
     */
    interface Source {
        /** First source.  */
        String FIRST = "0";
        /** Second source. */
        String SECOND = "1";
    }

    /**
     * Vendor constants.
     */
    interface Vendor {
        /** Vendor indicator - hn. */
        String HN = "hn";
        /** Vendor indicator - csj. */
        String CSJ = "csj";
        /** Vendor indicator - ylh. */
        String YLH = "ylh";
        /** Vendor indicator - mediation. */
        String MEDIATION = "mediation";
    }

    /**
     * Response codes.
     */
    interface Response {
        /** Response code 1000.  */
        String SUCCESS_CODE = "1000";
        /** Response code -1. */
        String FAILED_CODE = "-1";
        /** Response code - zero. */
        String ZERO = "0";
        /** Response code - one. */
        String ONE = "1";
        /** Response code - two. */
        String TWO = "2";
    }

    /**
     * Binary value constants for off/on states.
     */
    interface Binary {
        /** Binary state indicator set to off. */
        String OFF = "0";
        /** Binary state indicator set to on. */
        String ON = "1";
    }

    /**
     * Sentinel constants for special values.
     */
    interface Sentinel {
        /** General state indicator - none. */
        int NONE = -1;
        /** General state indicator - zero. */
        int ZERO = 0;
        /** General state indicator - one. */
        int ONE = 1;
    }

    /**
     * Phase constants for different stages.
     */
    interface Phase {
        /** Phase identifier - no phase. */
        int NONE = -1;
        /** Phase identifier - phase zero. */
        int ZERO = 0;
        /** Phase identifier - phase one. */
        int ONE = 1;
        /** Phase identifier - phase two. */
        int TWO = 2;
        /** Phase identifier - phase three. */
        int THREE = 3;
        /** Phase identifier - phase four. */
        int FOUR = 4;
    }

    /**
     * Mode constants.
     */
    interface Mode {
        /** General state indicator - zero. */
        int ZERO = 0;
        /** General state indicator - one. */
        int ONE = 1;
    }

    /**
     * Stage constants for a multiple of stages.
     */
    interface Stage {
        /** Stage identifier - zero. */
        int ZERO = 0;
        /** Stage identifier - one. */
        int ONE = 1;
        /** Stage identifier - two. */
        int TWO = 2;
        /** Stage identifier - three. */
        int THREE = 3;
        /** Stage identifier - four. */
        int FOUR = 4;
    }

    /**
     * Tier constants for a multiple of levels.
     */
    interface Tier {
        /** Tier identifier tier zero. */
        int ZERO = 0;
        /** Tier identifier tier one. */
        int ONE = 1;
        /** Tier identifier tier two. */
        int TWO = 2;
    }

    /**
     * Kind constants for a multiple of types.
     */
    interface Kind {
        /** Kind identifier kind zero. */
        int ZERO = 0;
        /** Kind identifier kind one. */
        int ONE = 1;
        /** Kind identifier kind two. */
        int TWO = 2;
    }

    /**
     * Degree constants.
     */
    interface Degree {
        /** Degree code zero. */
        int ZERO = 0;
        /** Degree code one. */
        int ONE = 1;
        /** Degree code two. */
        int TWO = 2;
        /** Degree code three. */
        int THREE = 3;
        /** Degree code four. */
        int FOUR = 4;
        /** Degree code five. */
        int FIVE = 5;
    }

    /**
     * Order constants.
     */
    interface Order {
        /** Order code zero. */
        int ZERO = 0;
        /** Order code one. */
        int ONE = 1;
        /** Order code two. */
        int TWO = 2;
    }

    /**
     * Pair constants for two-value selections.
     */
    interface Pair {
        /** General state indicator - zero. */
        int ZERO = 0;
        /** General state indicator - one. */
        int ONE = 1;
    }

    /**
     * Term constants.
     */
    interface Term {
        /** Term value - one. */
        String ONE = "1";
        /** Term value - two. */
        String TWO = "2";
    }

    /**
     * Code constants for different code values.
     */
    interface Code {
        /** General value indicator code zero. */
        int ZERO = 0;
        /** General value indicator code one. */
        int ONE = 1;
        /** General value indicator code two. */
        int TWO = 2;
        /** General value indicator code three. */
        int THREE = 3;
        /** General value indicator code five. */
        int FIVE = 5;
    }

    /**
     * Result constants for outcome states.
     */
    interface Result {
        /** Result state indicator - one. */
        int ONE = 1;
        /** Result state indicator - two. */
        int TWO = 2;
    }

    /**
     * Error code constants.
     */
    interface ErrorCode {
        /**
         * These error codes are plain ints, not an enum, so any int fits where one is expected and
         * nothing checks that a value belongs to this group. All seventeen values are distinct,
         * and that matters: two of them used as case labels in one switch would fail to compile if
         * they ever matched. Declaration order does not follow value order.
         */
        int SERVER_ERROR = 10006;
        /**
         * TIMEOUT (10004) sits between UNKNOWN (10003) and SERVER_ERROR (10006). No 10005 is
         * defined here, so a gap in the numbers carries no meaning of its own.
         */
        int TIMEOUT = 10004;
        /**
         * The value 111 also appears as Tokenizer.ELEVEN. A bare 111 in a log or field cannot be
         * tied to either group without knowing where it came from.
         */
        int NO_FILL = 111;
        /**
         * The number 401 matches an HTTP status number, but nothing in this group links it to
         * HTTP. Read a field holding 401 by where it came from, not by the number alone.
         */
        int INVALID = 401;
        int UNKNOWN = 10003;
        /**
         * This is the only negative code in the group. Do not mix it up with the -1 values used as
         * "none" in groups such as Sentinel and Priority. It also differs from
         * Response.FAILED_CODE, which is the String "-1", not an int, so the two cannot be
         * compared directly.
         */
        int CANCELLED = -3;
        int NETWORK = 105;
        /**
         * DISABLED (109) is three digits, like NETWORK and NO_FILL. Its value is unrelated to
         * Tokenizer.NINE or Sort.THIRTEEN, which are also 109 but belong to other groups.
         */
        int DISABLED = 109;
        int EXPIRED = 207;
        int LIMITED = 213;
        /**
         * BLOCKED (216) and SUSPENDED (217) are adjacent but separate codes. A range check such as
         * code >= 216 && code <= 217 matches both.
         */
        int BLOCKED = 216;
        int SUSPENDED = 217;
        int REJECTED = 246;
        /**
         * REJECTED, REVOKED and DENIED take the consecutive values 246, 247 and 248. Adding a code
         * inside that run would change the result of any range check that spans them.
         */
        int REVOKED = 247;
        int DENIED = 248;
        /**
         * PENDING (251) and RETRY (252) are also consecutive. As with the codes above, test each
         * one for equality rather than by range unless both are meant.
         */
        int PENDING = 251;
        /**
         * RETRY is the highest of the three-digit codes. Only the 100xx codes (10003, 10004 and
         * 10006) are larger, so a check such as code > 252 picks out exactly those three.
         */
        int RETRY = 252;
    }

    /**
     * Check constants for different check values.
     */
    interface Check {
        /** Check code value - zero.  */
        int ZERO = 0;
        /** Check code value - one.  */
        int ONE = 1;
        /** Check code value - three.  */
        int THREE = 3;
    }

    /**
     * Label constants for different label values.
     */
    interface Label {
        /** Label code value - one. */
        String ONE = "0";
        /** Label code value - two. */
        String TWO = "1";
    }

    /**
     * Tag constants for different tag values.
     */
    interface Tag {
        /** Tag code value - zero. */
        int ZERO = 0;
        /** Tag code value - one. */
        int ONE = 1;
        /** Tag code value - two. */
        int TWO = 2;
    }

    /**
     * Category constants for different category values.
     */
    interface Category {
        /** Category code value - one. */
        int ONE = 1;
        /** Category code value - two. */
        int TWO = 2;
        /** Category code value - three. */
        int THREE = 3;
        /** Category code value - four. */
        int FOUR = 4;
        /** Category code value - five. */
        int FIVE = 5;
        /** Category code value - six. */
        int SIX = 6;
        /** Category code value - seven. */
        int SEVEN = 7;
        /** Category code value - eight. */
        int EIGHT = 8;
        /** Category code value - nine. */
        int NINE = 9;
        /** Category code value - ten. */
        int TEN = 10;
        /** Category code value - eleven. */
        int ELEVEN = 11;
        /** Category code value - twelve. */
        int TWELVE = 12;
    }

    /**
     * Action constants for different action types.
     */
    interface Action {
        /** Action type identifier - negative two. */
        int NEGATIVE_TWO = -2;
        /** Action type identifier - negative one. */
        int NEGATIVE_ONE = -1;
        /** Action type identifier - zero. */
        int ZERO = 0;
        /** Action type identifier - one. */
        int ONE = 1;
    }

    /**
     * Gate constants.
     */
    interface Gate {
        /** Gate-state indicator set to zero. */
        int ZERO = 0;
        /** Gate-state indicator set to one. */
        int ONE = 1;
    }

    /**
     * Bucket constants.
     */
    interface Bucket {
        /** Bucket identifier - zero. */
        int ZERO = 0;
        /** Bucket identifier - 1001. */
        int ONE = 1001;
        /** Bucket identifier - 1002. */
        int TWO = 1002;
    }

    /**
     * Field constants for data keys.
     */
    interface Field {
        /** Field key - command. */
        String COMMAND = "command";
        /** Field key - code. */
        String CODE = "code";
        /** Field key - msg. */
        String MSG = "msg";
        /** Field key - deepLink. */
        String DEEP_LINK = "deepLink";
        /** Field key - pkgName. */
        String PKG_NAME = "pkgName";
        /** Field key - sdkToken. */
        String SDK_TOKEN = "sdkToken";
    }

    /**
     * Flip constants.
     */
    interface Flip {
        /** Flip state indicator set to zero. */
        int ZERO = 0;
        /** Flip state indicator set to one. */
        int ONE = 1;
    }

    /**
     * Limit constants.
     */
    interface Limit {
        /** Limit value - zero. */
        int ZERO = 0;
    }

    /**
     * Position constants.
     */
    interface Position {
        /** Position state indicator zero. */
        String ZERO = "0";
        /** Position state indicator one. */
        String ONE = "1";
        /** Position state indicator two. */
        String TWO = "2";
        /** Position state indicator three. */
        String THREE = "3";
        /** Position state indicator four. */
        String FOUR = "4";
    }

    /**
     * Placement constants.
     */
    interface Placement {
        /** Placement identifier - one. */
        String ONE = "1";
        /** Placement identifier - two. */
        String TWO = "2";
        /** Placement identifier - three. */
        String THREE = "3";

        /** Placement identifier - six. */
        String SIX = "6";
    }

    /**
     * Key constants.
     */
    interface Keys {
        /** Key for keywords. */
        String KEYWORDS = "keywords";
        /** Key for target package name. */
        String TARGET_PKG_NAME = "targetPkgName";
    }

    /**
     * Tracing constants.
     */
    interface Tracing {
        /** Trace point for media ads request. */
        String MEDIA_ADS_REQ = "MEDIA-ADS-REQ";
        /** Trace point for media ads failure. */
        String MEDIA_ADS_FAILED = "MEDIA-ADS-FAILED";
        /** Trace point for SDK returning cached ads. */
        String SDK_RETURN_CACHE_ADS = "SDK-RETRUN-CACHEADS";
        /** Trace point for SDK ads request. */
        String SDK_ADS_REQ = "SDK-ADS-REQ";
        /** Trace point for ads query result. */
        String ADS_QRY_RESULT = "ADS-QRY-RESULT";
        /** Trace point for ad unit impression failure. */
        String ADUNIT_IMP_FAILED = "ADUNIT-IMP-FAILED";
    }

    /**
     * Bit constants.
     */
    interface Bit {
        /** Bit state indicator set to zero. */
        int ZERO = 0;
        /** Bit state indicator set to one. */
        int ONE = 1;
    }

    /**
     * Access constants.
     */
    interface Access {
        /** Access state indicator - zero. */
        int ZERO = 0;
        /** Access state indicator - one. */
        int ONE = 1;
    }

    /**
     * Role constants for different role tiers.
     */
    interface Role {
        /** Role code level one. */
        int ONE = 1;
        /** Role code level two. */
        int TWO = 2;
        /** Role code level three. */
        int THREE = 3;
        /** Role code level four. */
        int FOUR = 4;
        /** Role code level five. */
        int FIVE = 5;
        /** Role code level six. */
        int SIX = 6;
        /** Role code level seven. */
        int SEVEN = 7;
    }

    /**
     * Flag3 constants (alternative flag values).
     */
    interface Flag3 {
        /** Flag3 code zero. */
        int ZERO = 0;
        /** Flag3 code one. */
        int ONE = 1;
    }

    /**
     * Lane constants for multiple lanes.
     */
    interface Lane {
        /** Lane code zero. */
        int ZERO = 0;
        /** Lane code one. */
        int ONE = 1;
        /** Lane code two. */
        int TWO = 2;
        /** Lane code three. */
        int THREE = 3;
        /** Lane code four. */
        int FOUR = 4;
    }

    /**
     * Rank constants.
     */
    interface Rank {
        /** Rank code zero. */
        int ZERO = 0;
        /** Rank code one. */
        int ONE = 1;
        /** Rank code two. */
        int TWO = 2;
        /** Rank code three. */
        int THREE = 3;
        /** Rank code four. */
        int FOUR = 4;
        /** Rank code five. */
        int FIVE = 5;
    }

    /**
     * Group constants.
     */
    interface Group {
        /** Group identifier - zero. */
        int ZERO = 0;
        /** Group identifier - one. */
        int ONE = 1;
        /** Group identifier - two. */
        int TWO = 2;
    }

    /**
     * Reason constants.
     */
    interface Reason {
        /** Reason code one. */
        int ONE = 1;
        /** Reason code zero. */
        int ZERO = 0;
    }

    /**
     * Priority constants.
     */
    interface Priority {
        /** Priority level - negative one. */
        int NEGATIVE_ONE = -1;
        /** Priority level - one. */
        int ONE = 1;
        /** Priority level - two. */
        int TWO = 2;
    }

    /**
     * Shift constants.
     */
    interface Shift {
        /** Shift code zero. */
        int ZERO = 0;
        /** Shift code one. */
        int ONE = 1;
        /** Shift code two. */
        int TWO = 2;
        /** Shift code four. */
        int FOUR = 4;
        /** Shift code seven. */
        int SEVEN = 7;
    }

    /**
     * Switch2 constants (alternative switch values).
     */
    interface Switch2 {
        /** Switch2 code zero. */
        int ZERO = 0;
        /** Switch2 code one. */
        int ONE = 1;
    }

    /**
     * Switch3 constants (alternative switch values).
     */
    interface Switch3 {
        /** Switch3 code zero. */
        int ZERO = 0;
        /** Switch3 code one. */
        int ONE = 1;
    }

    /**
     * Weight constants.
     */
    interface Weight {
        /** Weight value - negative one. */
        int NEGATIVE_ONE = -1;
        /** Weight value - one. */
        int ONE = 1;
        /** Weight value - two. */
        int TWO = 2;
    }

    /**
     * Weight2 constants (alternative weight values).
     */
    interface Weight2 {
        /** Weight2 value - negative one. */
        int NEGATIVE_ONE = -1;
        /** Weight2 value - one. */
        int ONE = 1;
        /** Weight2 value - two. */
        int TWO = 2;
    }

    /**
     * Choice constants for selection options.
     */
    interface Choice {
        /** Option identifier zero. */
        int ZERO = 0;
        /** Option identifier one. */
        int ONE = 1;
    }

    /**
     * Route constants.
     */
    interface Route {
        /** Route code zero. */
        int ZERO = 0;
        /** Route code one. */
        int ONE = 1;
        /** Route code two. */
        int TWO = 2;
    }

    /**
     * Retry constants.
     */
    interface Retry {
        /** Retry code negative one. */
        int NEGATIVE_ONE = -1;
        /** Retry code zero. */
        int ZERO = 0;
        /** Retry code one. */
        int ONE = 1;
        /** Retry code two. */
        int TWO = 2;
    }

    /**
     * Scope constants.
     */
    interface Scope {
        /** Scope code zero. */
        int ZERO = 0;
        /** Scope code one. */
        int ONE = 1;
    }

    /**
     * Window constants.
     */
    interface Window {
        /** Window code zero. */
        int ZERO = 0;
        /** Window code one. */
        int ONE = 1;
    }

    /**
     * Target constants for target values.
     */
    interface Target {
        /** Target code zero. */
        int ZERO = 0;
        /** Target code one. */
        int ONE = 1;
    }

    /**
     * Request header names.
     */
    interface Header {
        /**
         * All header names are lowercase with hyphens. HTTP field names are case-insensitive, and
         * HTTP/2 sends them in lowercase on the wire, so keep new names lowercase too. Each string
         * is the exact name placed on a request; renaming a constant's value changes which header
         * the server receives.
         */
        String APP_VERSION = "x-app-version";
        /**
         * OAID and OAID_HONOR are two different header names. A value sent under one does not fill
         * the other on the receiving side.
         */
        String OAID = "x-oaid";
        String OAID_HONOR = "x-oaid-honor";
        /**
         * Field.PKG_NAME holds "pkgName", a different string used as a data key. The two are not
         * interchangeable; use this one only as a header name.
         */
        String PKG_NAME = "x-pkg-name";
        /**
         * RA_NONCE and RA_TIMESTAMP share the x-ra- prefix and are declared next to each other.
         * Both are ordinary strings, and nothing here ties one to the other.
         */
        String RA_NONCE = "x-ra-nonce";
        String RA_TIMESTAMP = "x-ra-timestamp";
        /**
         * This is only the header name; whatever value is sent with it comes from the caller.
         */
        String REQUEST_ID = "x-request-id";
        /**
         * The header name is fixed here, but the set of values it may carry is not defined in this
         * file.
         */
        String SIGN_TYPE = "x-sign-type";
        /**
         * Like the others, this name is lowercase with hyphens, so a lookup keyed on a differently
         * cased string must fold the case first.
         */
        String SP_ID = "x-sp-id";
        /**
         * The constant holds only the header name. Any token value sent under it is supplied at
         * the call site, not stored in this interface.
         */
        String TOKEN = "x-token";
        /**
         * VISIT_MARK and DYEING_TAG are listed after TOKEN, but HTTP does not give meaning to
         * header order, so their position here has no effect on a request.
         */
        String VISIT_MARK = "x-visit-mark";
        String DYEING_TAG = "x-dyeing-tag";
    }

    /**
     * Route2 constants (alternative route values).
     */
    interface Route2 {
        /** Route2 code zero. */
        int ZERO = 0;
        /** Route2 code one. */
        int ONE = 1;
        /** Route2 code two. */
        int TWO = 2;
    }

    /**
     * State constants.
     */
    interface State {
        /** State code negative one. */
        int NEGATIVE_ONE = -1;
        /** State code zero. */
        int ZERO = 0;
        /** State code one. */
        int ONE = 1;
        /** State code two. */
        int TWO = 2;
    }

    /**
     * Gap constants.
     */
    interface Gap {
        /** Gap code zero. */
        int ZERO = 0;
        /** Gap code two. */
        int TWO = 2;
    }

    /**
     * Mode3 constants (alternative mode values).
     */
    interface Mode3 {
        /** Mode3 code zero. */
        int ZERO = 0;
        /** Mode3 code one. */
        int ONE = 1;
    }

    /**
     * Gate2 constants (alternative gate values).
     */
    interface Gate2 {
        /** Gate2 code zero. */
        int ZERO = 0;
        /** Gate2 code one. */
        int ONE = 1;
    }

    /**
     * Bit2 constants (alternative bit values).
     */
    interface Bit2 {
        /** Bit2 code zero. */
        int ZERO = 0;
        /** Bit2 code one. */
        int ONE = 1;
    }

    /**
     * Tier2 constants (alternative tier values).
     */
    interface Tier2 {
        /** Tier2 code one. */
        int ONE = 1;
        /** Tier2 code two. */
        int TWO = 2;
        /** Tier2 code three. */
        int THREE = 3;
    }

    /**
     * Check2 constants (alternative check values).
     */
    interface Check2 {
        /** Check2 code zero. */
        int ZERO = 0;
        /** Check2 code one. */
        int ONE = 1;
        /** Check2 code three. */
        int THREE = 3;
    }

    /**
     * Index2 constants (alternative index values).
     */
    interface Index2 {
        /** Index2 code zero. */
        int ZERO = 0;
        /** Index2 code one. */
        int ONE = 1;
        /** Index2 code two. */
        int TWO = 2;
        /** Index2 code three. */
        int THREE = 3;
    }

    /**
     * Sentinel2 constants (alternative sentinel values).
     */
    interface Sentinel2 {
        /** Sentinel2 code negative one. */
        int NEGATIVE_ONE = -1;
        /** Sentinel2 code zero. */
        int ZERO = 0;
        /** Sentinel2 code one. */
        int ONE = 1;
    }

    /**
     * Rank2 constants (alternative rank values).
     */
    interface Rank2 {
        /** Rank2 code zero. */
        int ZERO = 0;
        /** Rank2 code one. */
        int ONE = 1;
        /** Rank2 code two. */
        int TWO = 2;
        /** Rank2 code three. */
        int THREE = 3;
        /** Rank2 code four. */
        int FOUR = 4;
        /** Rank2 code five. */
        int FIVE = 5;
        /** Rank2 code six. */
        int SIX = 6;
    }

    /**
     * Source-retained annotation carrying variant codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Variant {
        /** Variant code zero. */
        int ZERO = 0;
        /** Variant code one. */
        int ONE = 1;
        /** Variant code two. */
        int TWO = 2;
    }

    /**
     * Phase2 constants (alternative phase values).
     */
    interface Phase2 {
        /** Phase2 code negative one. */
        int NEGATIVE_ONE = -1;
        /** Phase2 code zero. */
        int ZERO = 0;
        /** Phase2 code one. */
        int ONE = 1;
        /** Phase2 code two. */
        int TWO = 2;
        /** Phase2 code three. */
        int THREE = 3;
    }

    /**
     * Sentinel3 constants (alternative sentinel values).
     */
    interface Sentinel3 {
        /** Sentinel3 code negative one. */
        int NEGATIVE_ONE = -1;
        /** Sentinel3 code zero. */
        int ZERO = 0;
        /** Sentinel3 code one. */
        int ONE = 1;
    }

    /**
     * Platform name and code constants.
     */
    interface Platform {
        /**
         * NAME and SDK_NAME are two different strings, one in camel case and one lowercase with
         * hyphens. Where one of them is used, the receiving side sees exactly that spelling, so
         * they cannot stand in for each other.
         */
        String NAME = "AdPlatform";
        String SDK_NAME = "ad-platform-sdk";
        /**
         * Each CODE_ constant repeats its value in its name, for example CODE_900000703 =
         * "900000703". A change to the value needs a matching rename, or the name stops matching
         * what is sent. The constants are declared out of numeric order (703, 702, 704, 196).
         * Compare them with equals rather than ==: literals are interned, but a string built at
         * runtime, such as one parsed from a response, is a different object even when its
         * characters match.
         */
        String CODE_900000703 = "900000703";
        /**
         * CODE_900000702 is declared after CODE_900000703 even though its value is lower. Sorting
         * code that relies on declaration order would not put these in numeric order.
         */
        String CODE_900000702 = "900000702";
        String CODE_900000704 = "900000704";
        /**
         * CODE_900000196 is much smaller than the three values above it. Code that compares these
         * strings as text still orders it first, because "9000001" sorts before "9000007".
         */
        String CODE_900000196 = "900000196";
    }

    /**
     * Pass2 constants (alternative pass values).
     */
    interface Pass2 {
        /** Pass2 code zero. */
        int ZERO = 0;
        /** Pass2 code one. */
        int ONE = 1;
    }

    /**
     * Grade2 constants (alternative grade values).
     */
    interface Grade2 {
        /** Grade2 code zero. */
        int ZERO = 0;
        /** Grade2 code one. */
        int ONE = 1;
        /** Grade2 code two. */
        int TWO = 2;
        /** Grade2 code three. */
        int THREE = 3;
        /** Grade2 code four. */
        int FOUR = 4;
        /** Grade2 code five. */
        int FIVE = 5;
        /** Grade2 code six. */
        int SIX = 6;
    }

    /**
     * Lane2 constants (alternative lane values).
     */
    interface Lane2 {
        /** Lane2 code zero. */
        int ZERO = 0;
        /** Lane2 code one. */
        int ONE = 1;
        /** Lane2 code two. */
        int TWO = 2;
        /** Lane2 code three. */
        int THREE = 3;
    }

    /**
     * Level2 constants (alternative level values).
     */
    interface Level2 {
        /** Level2 code one. */
        int ONE = 1;
        /** Level2 code two. */
        int TWO = 2;
        /** Level2 code three. */
        int THREE = 3;
    }

    /**
     * Slot2 constants (alternative slot values).
     */
    interface Slot2 {
        /** Slot2 code one. */
        int ONE = 1;
        /** Slot2 code three. */
        int THREE = 3;
        /** Slot2 code two. */
        int TWO = 2;
        /** Slot2 code four. */
        int FOUR = 4;
        /** Slot2 code five. */
        int FIVE = 5;
    }

    /**
     * Guard2 constants (alternative guard values).
     */
    interface Guard2 {
        /** Guard2 code zero. */
        int ZERO = 0;
        /** Guard2 code one. */
        int ONE = 1;
        /** Guard2 code zero. */
        int ZERO_B = 0;
        /** Guard2 code two. */
        int TWO = 2;
        /** Guard2 code three. */
        int THREE = 3;
        /** Guard2 code four. */
        int FOUR = 4;
    }

    /**
     * Entry2 constants (alternative entry values).
     */
    interface Entry2 {
        /** Entry2 code one. */
        int ONE = 1;
        /** Entry2 code two. */
        int TWO = 2;
    }

    /**
     * Index3 constants (alternative index values).
     */
    interface Index3 {
        /** Index3 code zero. */
        int ZERO = 0;
        /** Index3 code one. */
        int ONE = 1;
        /** Index3 code two. */
        int TWO = 2;
        /** Index3 code three. */
        int THREE = 3;
    }

    /**
     * Trigger constants for trigger events.
     */
    interface Trigger {
        /** Trigger code zero. */
        int ZERO = 0;
        /** Trigger code one. */
        int ONE = 1;
    }

    /**
     * Tokenizer codes.
     */
    interface Tokenizer {
        /** Tokenizer code zero. */
        int ZERO = 0;
        /** Tokenizer code one. */
        int ONE = 1;
        /** Tokenizer code two. */
        int TWO = 2;
        /** Tokenizer code three. */
        int THREE = 3;
        /** Tokenizer code four. */
        int FOUR = 4;
        /** Tokenizer code five. */
        int FIVE = 5;
        /** Tokenizer code six. */
        int SIX = 6;
        /** Tokenizer code one hundred seven. */
        int SEVEN = 107;
        /** Tokenizer code one hundred eight. */
        int EIGHT = 108;
        /** Tokenizer code one hundred nine. */
        int NINE = 109;
        /** Tokenizer code one hundred ten. */
        int TEN = 110;
        /** Tokenizer code one hundred eleven. */
        int ELEVEN = 111;
        /** Tokenizer code one hundred twelve. */
        int TWELVE = 112;
    }

    /**
     * App package names.
     */
    interface Browser {
        /** Baidu app package name. */
        String BAIDU = "com.baidu.searchbox";
        /** Alipay package name. */
        String ALIPAY = "com.eg.android.AlipayGphone";
        /** WeChat package name. */
        String WECHAT = "com.tencent.mm";
    }

    /**
     * Version constants.
     */
    interface Version {
        /** Version level one. */
        int ONE = 1;
        /** Version level two. */
        int TWO = 2;
        /** Version level three. */
        int THREE = 3;
        /** Version level four. */
        int FOUR = 4;
    }

    /**
     * Sort constants.
     */
    interface Sort {
        /** Sort code zero. */
        int ZERO = 0;
        /** Sort code one. */
        int ONE = 1;
        /** Sort code two. */
        int TWO = 2;
        /** Sort code three. */
        int THREE = 3;
        /** Sort code four. */
        int FOUR = 4;
        /** Sort code five. */
        int FIVE = 5;
        /** Sort code six. */
        int SIX = 6;
        /** Sort code seven. */
        int SEVEN = 7;
        /** Sort code eight. */
        int EIGHT = 8;
        /** Sort code nine. */
        int NINE = 9;
        /** Sort code twelve. */
        int TEN = 12;
        /** Sort code fourteen. */
        int ELEVEN = 14;
        /** Sort code one hundred eight. */
        int TWELVE = 108;
        /** Sort code one hundred nine. */
        int THIRTEEN = 109;
        /** Sort code one hundred ten. */
        int FOURTEEN = 110;
    }

    /**
     * Numbered code constants from 1 to 38.
     */
    interface Alphabet {
        /**
         * Despite the group's name, these are plain numbers, each equal to the number spelled in
         * its name; TWENTY_SEVEN is 27. The block starts at 27 and wraps back to 1 below. Each
         * value is its own literal and none refers to another, so the order of the declarations
         * has no effect on any value.
         */
        int TWENTY_SEVEN = 27;
        int TWENTY_EIGHT = 28;
        int TWENTY_NINE = 29;
        int THIRTY = 30;
        int THIRTY_ONE = 31;
        int THIRTY_TWO = 32;
        int THIRTY_THREE = 33;
        int THIRTY_FOUR = 34;
        int THIRTY_FIVE = 35;
        int THIRTY_SIX = 36;
        int THIRTY_SEVEN = 37;
        int THIRTY_EIGHT = 38;

        /**
         * This 1 to 26 block, together with the 27 to 38 block above, covers every integer from 1
         * through 38 with no gaps. There is no ZERO in this group, so code that needs 0 must take
         * it from another group.
         */
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
        int SEVEN = 7;
        int EIGHT = 8;
        int NINE = 9;
        int TEN = 10;
        int ELEVEN = 11;
        int TWELVE = 12;
        int THIRTEEN = 13;
        int FOURTEEN = 14;
        int FIFTEEN = 15;
        int SIXTEEN = 16;
        int SEVENTEEN = 17;
        int EIGHTEEN = 18;
        int NINETEEN = 19;
        int TWENTY = 20;
        int TWENTY_ONE = 21;
        int TWENTY_TWO = 22;
        int TWENTY_THREE = 23;
        int TWENTY_FOUR = 24;
        int TWENTY_FIVE = 25;
        /**
         * This is the largest value of the lower block. The next value, 27, is declared at the top
         * of the group, not here.
         */
        int TWENTY_SIX = 26;

    }

    /**
     * Mark constants.
     */
    interface Mark {
        /** Mark code one. */
        int ONE = 1;
        /** Mark code two. */
        int TWO = 2;
        /** Mark code three. */
        int THREE = 3;
        /** Mark code four. */
        int FOUR = 4;
    }

    /**
     * Slot constants.
     */
    interface Slot {
        /** Slot code zero. */
        int ZERO = 0;
        /** Slot code one. */
        int ONE = 1;
        /** Slot code three. */
        int TWO = 3;
        /** Slot code four. */
        int THREE = 4;
        /** Slot code five. */
        int FOUR = 5;
        /** Slot code two. */
        int FIVE = 2;
    }

    /**
     * Index constants.
     */
    interface Index {
        /** Index code zero. */
        int ZERO = 0;
        /** Index code one. */
        int ONE = 1;
        /** Index code two. */
        int TWO = 2;
        /** Index code three. */
        int THREE = 3;
    }

    /**
     * Sign constants.
     */
    interface Sign {
        /** Sign code zero. */
        int ZERO = 0;
        /** Sign code one. */
        int ONE = 1;
    }

    /**
     * Fetch constants.
     */
    interface Fetch {
        /** Fetch code four. */
        int FOUR = 4;
        /** Fetch code five. */
        int FIVE = 5;
        /** Fetch code six. */
        int SIX = 6;
        /** Fetch code nine. */
        int NINE = 9;
        /** Fetch code ten. */
        int TEN = 10;
        /** Fetch code eleven. */
        int ELEVEN = 11;
        /** Fetch code twelve. */
        int TWELVE = 12;
        /** Fetch code thirteen. */
        int THIRTEEN = 13;
        /** Fetch code fourteen. */
        int FOURTEEN = 14;
        /** Fetch code fifteen. */
        int FIFTEEN = 15;
        /** Fetch code thirty-four. */
        int THIRTY_FOUR = 34;
        /** Fetch code thirty-five. */
        int THIRTY_FIVE = 35;
        /** Fetch code thirty-eight. */
        int THIRTY_EIGHT = 38;
        /** Fetch code thirty-nine. */
        int THIRTY_NINE = 39;
    }

    /**
     * Toggle2 constants (alternative toggle values).
     */
    interface Toggle2 {
        /** Toggle2 code one. */
        int ONE = 1;
        /** Toggle2 code zero. */
        int ZERO = 0;
    }

    /**
     * Mode2 constants (alternative mode values).
     */
    interface Mode2 {
        /** Mode2 code zero. */
        int ZERO = 0;
        /** Mode2 code one. */
        int ONE = 1;
    }

    /**
     * Key set constants for keyset names.
     */
    interface Keyset {
        /** Keyset name - report installed time. */
        String REPORT_INSTALLED_TIME = "report_installed_time";
        /** Keyset name - SDK init info. */
        String SDK_INIT_INFO = "key_sdk_init_info";
        /** Keyset name - SDK init time. */
        String SDK_INIT_TIME = "key_sdk_init_time";
        /** Keyset name - sec info str. */
        String SEC_INFO_STR = "key_sec_info_str";
        /** Keyset name - sec info time. */
        String SEC_INFO_TIME = "key_sec_info_time";
    }

    /**
     * Bool constants for boolean values.
     */
    interface Bool {
        /** Bool code zero. */
        int ZERO = 0;
        /** Bool code one. */
        int ONE = 1;
    }

    /**
     * Flag2 constants (alternative flag values).
     */
    interface Flag2 {
        /** Flag2 code zero. */
        int ZERO = 0;
        /** Flag2 code one. */
        int ONE = 1;
    }

    /**
     * Entry constants.
     */
    interface Entry {
        /** Entry code one. */
        int ONE = 1;
        /** Entry code two. */
        int TWO = 2;
    }

    /**
     * Grade constants.
     */
    interface Grade {
        /** Grade code zero. */
        int ZERO = 0;
        /** Grade code one. */
        int ONE = 1;
        /** Grade code two. */
        int TWO = 2;
        /** Grade code three. */
        int THREE = 3;
        /** Grade code four. */
        int FOUR = 4;
        /** Grade code five. */
        int FIVE = 5;
        /** Grade code six. */
        int SIX = 6;
        /** Grade code nine. */
        int NINE = 9;
        /** Grade code ten. */
        int TEN = 10;
        /** Grade code eleven. */
        int ELEVEN = 11;
        /** Grade code twelve. */
        int TWELVE = 12;
        /** Grade code thirteen. */
        int THIRTEEN = 13;
        /** Grade code fourteen. */
        int FOURTEEN = 14;
        /** Grade code fifteen. */
        int FIFTEEN = 15;
        /** Grade code sixteen. */
        int SIXTEEN = 16;
    }

    /**
     * Pick constants.
     */
    interface Pick {
        /** Pick value negative one. */
        int NEGATIVE_ONE = -1;
        /** Pick value zero. */
        int ZERO = 0;
        /** Pick value one. */
        int ONE = 1;
        /** Pick value two. */
        int TWO = 2;
        /** Pick value three. */
        int THREE = 3;
        /** Pick value four. */
        int FOUR = 4;
        /** Pick value five. */
        int FIVE = 5;
        /** Pick value 103. */
        int HUNDRED_THREE = 103;
        /** Pick value 10000. */
        int TEN_THOUSAND = 10000;
        /** Pick value 10001. */
        int TEN_THOUSAND_ONE = 10001;
        /** Pick value 10002. */
        int TEN_THOUSAND_TWO = 10002;
        /** Pick value 10003. */
        int TEN_THOUSAND_THREE = 10003;
    }

    /**
     * Dual constants.
     */
    interface Dual {
        /** Dual code zero. */
        String ZERO = "0";
        /** Dual code one. */
        String ONE = "1";
    }

    /**
     * Guard constants.
     */
    interface Guard {
        /** Guard code one. */
        int ONE = 1;
        /** Guard code zero. */
        int ZERO = 0;
        /** Guard code zero. */
        int ZERO_B = 0;
        /** Guard code one. */
        int ONE_B = 1;
        /** Guard code one. */
        int ONE_C = 1;
        /** Guard code zero. */
        int ZERO_C = 0;
    }

    /**
     * Limits constants for limit values.
     */
    interface Limits {
        /** Limits code zero. */
        int ZERO = 0;
        /** Limits code one thousand twenty four. */
        int KB = 1024;
        /** Limits code negative one. */
        int NEGATIVE_ONE = -1;
    }

    /**
     * Pass constants.
     */
    interface Pass {
        /** Pass code zero. */
        int ZERO = 0;
        /** Pass code one. */
        int ONE = 1;
    }

    /**
     * Api constants for API endpoints and paths.
     */
    interface Api {
        /** API path for SDK initialization. */
        String INIT = "/api/ad-media/v1/sdk/init";
        /** API path for fetching ads. */
        @Deprecated
        String ADS = "/api/ad-media/v1/sdk/ads";
        /** API path for fetching ads V2. */
        String ADS_V2 = "/api/ad-media/v2/sdk/ads";
        /** API path for workflow. */
        String WORKFLOW = "/api/ad-bizlog/v1/media/workflow";
        /** API path for app list. */
        String APP_LIST = "/api/ad-media/v1/sdk/ext/app-list";
        /** API path for search ads. */
        String SEARCH_ADS = "/api/ad-media/v2/sdk/search/ads";
        /** API path for ads in cloned apps. */
        String CLONE_APPS_ADS = "/api/ad-media/v2/sdk/ads-cloneapps";
        /** API path for batch ads requests. */
        String BATCH_ADS = "/api/ad-media/v1/sdk/batch/ads";
        /** API path for batch search ads requests. */
        String BATCH_SEARCH_ADS = "/api/ad-media/v1/sdk/batch/search/ads";
        /** API path for getting ads information. */
        String ADS_INFO = "/api/ad-media/v1/sdk/getAdsInfo";
        /** API path for empty events tracking. */
        String EMPTY_EVENTS = "/api/ad-tracking/v1/emptyevents";
        /** API path for template list. */
        String TEMPLATE_LIST = "/api/ad-media/v1/template/list";
    }
}
