/*
 * Content provider whose only working entry point is call with the method "get_ringtone_title",
 * which turns an English built-in ringtone title and type flags into a localized display name.
 * call hands its extras Bundle to getRingtoneTitle. That method reads "title" and the int flags
 * "is_alarm", "is_ringtone" and "is_notification", and turns the flags into a type key with
 * RingtoneHelper.getRintoneType. getStringTitle then resolves title and key to string resource
 * text, which is returned under the same "title" key. query, insert, update, delete and getType
 * are stubs returning null, 0 or an empty string.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.LogHelper;
import unnamed.LogUtil;

@NBSInstrumented
public class RingtoneProvider extends ContentProvider {

    private Bundle getRingtoneTitle(Context context, Bundle paramsBundle) {
        // Returned as is, with no "title" entry, when context, params or title is null; on every
        // other path the Bundle holds "title", empty when getStringTitle knows no match.
        Bundle resultBundle = new Bundle();
        if (context == null || paramsBundle == null) {
            LogUtil.warn("RingtoneProvider", "getRingtoneTitle: paramsBundle is null.");
            return resultBundle;
        }
        String title = paramsBundle.getString("title");
        // getInt yields 0 for an absent flag, so a request carrying only a title passes 0, 0 and 0
        // to getRintoneType.
        int isAlarm = paramsBundle.getInt("is_alarm");
        int isRingtone = paramsBundle.getInt("is_ringtone");
        int isNotification = paramsBundle.getInt("is_notification");
        LogHelper.appendAndLog("getRingtoneTitle: title = ", title, "RingtoneProvider");
        // Needed before getStringTitle, whose switch on title would throw NullPointerException for
        // a null string.
        if (title == null) {
            return resultBundle;
        }
        // The type key only matters for "Ripple" and "Zen"; for every other title getStringTitle
        // ignores it, so the flags can be anything.
        String resultTitle = getStringTitle(context, title, RingtoneHelper.getRintoneType(isAlarm, isRingtone, isNotification));
        LogHelper.appendAndLog("getRingtoneTitle: result title = ", resultTitle, "RingtoneProvider");
        // The answer reuses the request's "title" key, so a caller reads the localized name from
        // the same key it sent.
        resultBundle.putString("title", resultTitle);
        return resultBundle;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        // No rows exist to delete; the count is always 0.
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg,
            @Nullable Bundle extras) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The value returned by super.call is discarded; only the Bundle built here is returned.
        super.call(method, arg, extras);
        Context context = getContext();
        // Methods other than "get_ringtone_title" fall to default and get this empty Bundle rather
        // than null.
        Bundle resultBundle = new Bundle();
        switch (method) {
            case "get_ringtone_title":
                // getRingtoneTitle returns a non-null Bundle on every path, so call never returns
                // null.
                resultBundle = getRingtoneTitle(context, extras);
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return resultBundle;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Gives the empty string for every Uri instead of a MIME type.
        return "";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // No row is created, so there is no Uri for a new row.
        return null;
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; call relies only on getContext(), which the platform attaches
        // before onCreate runs.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // No cursor is ever produced.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues,
            @Nullable String selection,
            @Nullable String[] selectionArgs) {
        // Nothing is updated; the count is always 0.
        return 0;
    }

    /**
     * 由标题和铃声类型获取铃声名
     * @param context 上下文变量
     * @param title title
     * @param key ringtone type
     * @return title or empty string
     */
    public String getStringTitle(Context context, String title,
            String key) {
        // Stays empty for any title not matched below, and for "Ripple" or "Zen" when the key
        // matches none of their branches.
        String result = "";
        // An unchanged copy of key, read only by the type-dependent switches after the first one.
        String key2 = key;
        // Exact, case-sensitive match on the English title, and each case passes one string
        // resource id to Context.getString, so the text follows the device locale. Example:
        // "Birdsong" matches, while "birdsong" or "Birdsong " with a trailing space falls to
        // default and yields "". The type key plays no part in this switch.
        switch (title) {
            case "Wood Dance":
                result = context.getString(2132019862);
                break;
            case "Birdsong":
                result = context.getString(2132017542);
                break;
            case "Birdsong(Surround Bass)":
                // A "(Surround Bass)" variant is its own case with its own resource; the suffix is
                // never stripped, so "Birdsong(Surround Bass)" does not fall back to the plain
                // "Birdsong" text.
                result = context.getString(2132017543);
                break;
            case "Awakening":
                result = context.getString(2132017516);
                break;
            case "Boiling":
                result = context.getString(2132017551);
                break;
            case "Guitar":
                result = context.getString(2132018112);
                break;
            case "Morning Clock(Surround Bass)":
                result = context.getString(2132018623);
                break;
            case "Wavelet":
                result = context.getString(2132019825);
                break;
            case "Lit":
                result = context.getString(2132018426);
                break;
            case "Letter":
                result = context.getString(2132018408);
                break;
            case "Modern Life":
                result = context.getString(2132018578);
                break;
            case "Sea Breeze":
                result = context.getString(2132019184);
                break;
            case "Beauty Moment":
                result = context.getString(2132017537);
                break;
            case "Frog Fun":
                result = context.getString(2132018053);
                break;
            case "Plucking":
                result = context.getString(2132018931);
                break;
            case "Psychedelic":
                result = context.getString(2132019011);
                break;
            case "Go Beyond Male":
                // Families of titles sharing a prefix, like the "Go Beyond" group, match only on
                // the full string, so a new member needs its own case and resource.
                result = context.getString(2132018090);
                break;
            case "Go Beyond Latin":
                result = context.getString(2132018089);
                break;
            case "Go Beyond Guitar":
                result = context.getString(2132018088);
                break;
            case "Go Beyond Strings":
                result = context.getString(2132018094);
                break;
            case "Go Beyond Tropical":
                result = context.getString(2132018096);
                break;
            case "Go Beyond Marimba":
                result = context.getString(2132018091);
                break;
            case "Go Beyond Electronic":
                result = context.getString(2132018085);
                break;
            case "Go Beyond Music Box":
                result = context.getString(2132018092);
                break;
            case "Go Beyond Piano":
                result = context.getString(2132018093);
                break;
            case "Go Beyond Female":
                result = context.getString(2132018087);
                break;
            case "Go Beyond Traditional":
                result = context.getString(2132018095);
                break;
            case "Go Beyond Electronic(Surround Bass)":
                // A title with both a family prefix and the surround suffix is again a separate
                // exact case.
                result = context.getString(2132018086);
                break;
            case "Dream":
                result = context.getString(2132017906);
                break;
            case "Clock Breathing":
                result = context.getString(2132017648);
                break;
            case "Consonance":
                result = context.getString(2132017696);
                break;
            case "Pixies":
                result = context.getString(2132018925);
                break;
            case "Magic World":
                result = context.getString(2132018510);
                break;
            case "Mirror World":
                result = context.getString(2132018573);
                break;
            case "Naughty":
                result = context.getString(2132018720);
                break;
            case "Naughty(Surround Bass)":
                result = context.getString(2132018721);
                break;
            case "Young Memory":
                result = context.getString(2132019876);
                break;
            case "Water Song":
                result = context.getString(2132019822);
                break;
            case "Water Song(Surround Bass)":
                result = context.getString(2132019823);
                break;
            case "Wood Whisper":
                result = context.getString(2132019863);
                break;
            case "Coin Dance":
                result = context.getString(2132017657);
                break;
            case "Coin Dance(Surround Bass)":
                result = context.getString(2132017658);
                break;
            case "Chasing Wind":
                result = context.getString(2132017612);
                break;
            case "Chasing Wind(Surround Bass)":
                result = context.getString(2132017613);
                break;
            case "Morning Clock":
                // Case order does not matter, because a string switch compares whole values:
                // "Morning Clock" here and "Morning Clock(Surround Bass)" above never shadow each
                // other.
                result = context.getString(2132018622);
                break;
            case "Morning Dew":
                result = context.getString(2132018624);
                break;
            case "Morning Dew(Surround Bass)":
                result = context.getString(2132018625);
                break;
            case "Morning Forest":
                result = context.getString(2132018626);
                break;
            case "Morning Light":
                result = context.getString(2132018627);
                break;
            case "Morning Star":
                result = context.getString(2132018628);
                break;
            case "Mountview":
                result = context.getString(2132018629);
                break;
            case "Mountview(Surround Bass)":
                result = context.getString(2132018630);
                break;
            case "Ice Dance":
                result = context.getString(2132018300);
                break;
            case "Ice Sound":
                result = context.getString(2132018301);
                break;
            case "Marimba":
                result = context.getString(2132018515);
                break;
            case "Mechanical Lock":
                result = context.getString(2132018543);
                break;
            case "Menuet":
                result = context.getString(2132018554);
                break;
            case "Harmonica":
                result = context.getString(2132018130);
                break;
            case "Harmonica(Surround Bass)":
                result = context.getString(2132018131);
                break;
            case "Pizzicato":
                result = context.getString(2132018926);
                break;
            case "Mushroom":
                result = context.getString(2132018705);
                break;
            case "Iron Melody":
                result = context.getString(2132018374);
                break;
            case "New World":
                result = context.getString(2132018754);
                break;
            case "Ping Pong":
                result = context.getString(2132018923);
                break;
            case "Ocean Whisper":
                result = context.getString(2132018802);
                break;
            case "Kung Fu Master":
                result = context.getString(2132018399);
                break;
            case "Star":
                result = context.getString(2132019311);
                break;
            case "Whirl Of Notes":
                result = context.getString(2132019840);
                break;
            case "Bell Interest":
                result = context.getString(2132017540);
                break;
            case "Sunrise Of Notes":
                result = context.getString(2132019335);
                break;
            case "Bell Melody":
                result = context.getString(2132017541);
                break;
            case "Toy Interest":
                result = context.getString(2132019609);
                break;
            case "Underwater Meditation":
                result = context.getString(2132019653);
                break;
            case "Cosmic Call":
                result = context.getString(2132017712);
                break;
            case "Joy Of Poultry":
                result = context.getString(2132018379);
                break;
            case "Joy Of Poultry(Surround Bass)":
                result = context.getString(2132018380);
                break;
            case "Vibrancy":
                result = context.getString(2132019711);
                break;
            case "Forest Whispers":
                result = context.getString(2132018046);
                break;
            case "Particle":
                result = context.getString(2132018884);
                break;
            case "Shimmer":
                result = context.getString(2132019267);
                break;
            case "Traditional Telephone":
                result = context.getString(2132019613);
                break;
            case "Vintage Telephone":
                result = context.getString(2132019730);
                break;
            case "Clockwork":
                result = context.getString(2132017649);
                break;
            case "Cartoon Rhythm":
                result = context.getString(2132017597);
                break;
            case "Bell":
                // "Bell" matches only the single word; "Bell Interest" and "Bell Melody" have
                // their own cases above.
                result = context.getString(2132017539);
                break;
            case "Doorbell":
                result = context.getString(2132017887);
                break;
            case "Radio Echo":
                result = context.getString(2132019018);
                break;
            case "Bubble":
                result = context.getString(2132017567);
                break;
            case "Vibrant Moment":
                result = context.getString(2132019715);
                break;
            case "Vibrant Beach":
                result = context.getString(2132019713);
                break;
            case "Vibrant Beach(Surround Bass)":
                result = context.getString(2132019714);
                break;
            case "Vibrancy(Surround Bass)":
                result = context.getString(2132019712);
                break;
            case "Xylophone":
                result = context.getString(2132019866);
                break;
            case "Digital Decoder":
                result = context.getString(2132017827);
                break;
            case "Ecoin":
                result = context.getString(2132017912);
                break;
            case "Flash":
                result = context.getString(2132018015);
                break;
            case "Raindrops":
                result = context.getString(2132019019);
                break;
            case "Sphere Ether":
                result = context.getString(2132019293);
                break;
            case "Time":
                result = context.getString(2132019532);
                break;
            case "Timer Beep":
                result = context.getString(2132019546);
                break;
            case "Toy":
                result = context.getString(2132019608);
                break;
            case "Synthesizer":
                result = context.getString(2132019469);
                break;
            case "Vitality Sunshine":
                result = context.getString(2132019805);
                break;
            case "Rhapsody Of Ringtone":
                result = context.getString(2132019136);
                break;
            case "Sunshine":
                result = context.getString(2132019336);
                break;
            case "Wah Sounds":
                result = context.getString(2132019807);
                break;
            case "Wah Sounds(Surround Bass)":
                result = context.getString(2132019808);
                break;
            case "HONOR Dynamic Rhythm":
                // Another prefixed family; each member needs the exact full title to match.
                result = context.getString(2132018270);
                break;
            case "HONOR Electronic":
                result = context.getString(2132018271);
                break;
            case "HONOR Future Space":
                result = context.getString(2132018272);
                break;
            case "HONOR Future Tone":
                result = context.getString(2132018273);
                break;
            case "HONOR Marimba":
                result = context.getString(2132018274);
                break;
            case "HONOR Morning Sun":
                result = context.getString(2132018275);
                break;
            case "HONOR Nimble":
                result = context.getString(2132018276);
                break;
            case "HONOR Piano":
                result = context.getString(2132018278);
                break;
            case "Seek(Surround Bass)":
                result = context.getString(2132019206);
                break;
            case "Strum":
                result = context.getString(2132019326);
                break;
            case "Latin Style(Surround Bass)":
                result = context.getString(2132018405);
                break;
            case "Dawn":
                result = context.getString(2132017730);
                break;
            case "Play":
                result = context.getString(2132018927);
                break;
            case "Flute":
                result = context.getString(2132018017);
                break;
            case "Chess":
                result = context.getString(2132017621);
                break;
            case "Delay":
                result = context.getString(2132017780);
                break;
            case "Swing":
                result = context.getString(2132019466);
                break;
            case "Heart":
                result = context.getString(2132018140);
                break;
            case "Free":
                result = context.getString(2132018048);
                break;
            case "Jump":
                result = context.getString(2132018381);
                break;
            case "Sonar":
                result = context.getString(2132019289);
                break;
            case "Little Emotion":
                result = context.getString(2132018427);
                break;
            case "Beckon":
                result = context.getString(2132017538);
                break;
            case "Iron":
                // "Iron" and "Iron Melody" are distinct titles with distinct resources.
                result = context.getString(2132018373);
                break;
            case "Rays":
                result = context.getString(2132019058);
                break;
            case "Guitar Dance":
                result = context.getString(2132018113);
                break;
            case "Grainy":
                result = context.getString(2132018106);
                break;
            case "Halo":
                result = context.getString(2132018126);
                break;
            case "Dynamo":
                result = context.getString(2132017910);
                break;
            case "Latin Style":
                result = context.getString(2132018404);
                break;
            case "Celesta":
                result = context.getString(2132017599);
                break;
            case "HONOR Strings":
                result = context.getString(2132018279);
                break;
            case "Fink":
                result = context.getString(2132018009);
                break;
            case "Neon":
                result = context.getString(2132018727);
                break;
            case "Seek":
                result = context.getString(2132019205);
                break;
            case "Step":
                result = context.getString(2132019315);
                break;
            case "Wind":
                result = context.getString(2132019860);
                break;
            case "Brave":
                result = context.getString(2132017559);
                break;
            case "Creek":
                result = context.getString(2132017721);
                break;
            case "Focus":
                result = context.getString(2132018025);
                break;
            case "Latin":
                // "Latin" is separate from "Latin Style" and "Latin Style(Surround Bass)"; a
                // prefix match never happens.
                result = context.getString(2132018403);
                break;
            case "Notes":
                result = context.getString(2132018792);
                break;
            case "Smart":
                result = context.getString(2132019284);
                break;
            case "Taiko":
                result = context.getString(2132019487);
                break;
            case "Fink(Surround Bass)":
                result = context.getString(2132018010);
                break;
            case "Eastern Sun":
                result = context.getString(2132017911);
                break;
            case "Sinusoid":
                result = context.getString(2132019279);
                break;
            case "Resplendent":
                result = context.getString(2132019129);
                break;
            case "Readme Of Guitar":
                result = context.getString(2132019061);
                break;
            case "Staccato":
                result = context.getString(2132019309);
                break;
            case "Hand Dish":
                result = context.getString(2132018127);
                break;
            case "Copper":
                result = context.getString(2132017707);
                break;
            default:
                // Unmatched titles keep "" and continue into the type-dependent switches below.
                break;
        }
        // The next four switches handle the only titles whose display name depends on the type
        // key. Neither "Ripple" nor "Zen" appears in the first switch, so result is still "" when
        // they start. Example: "Ripple" with key "is_ringtone" is set here, with "is_alarm" in the
        // next switch, and with "is_notification" stays "".
        switch (title) {
            case "Ripple":
                // Calling equals on the constant also covers a null key2: a null key leaves result
                // unchanged.
                if ("is_ringtone".equals(key2)) {
                    result = context.getString(2132019153);
                }
                break;
            default:
                break;
        }
        switch (title) {
            case "Ripple":
                // Since key2 equals at most one of the constants, at most one of the two "Ripple"
                // switches sets result.
                if ("is_alarm".equals(key2)) {
                    result = context.getString(2132019826);
                }
                break;
            default:
                break;
        }
        switch (title) {
            case "Zen":
                // "Zen" gets a name only for the alarm and notification keys; with "is_ringtone"
                // it stays "".
                if ("is_alarm".equals(key2)) {
                    result = context.getString(2132019878);
                }
                break;
            default:
                break;
        }
        switch (title) {
            case "Zen":
                // Example: "Zen" with "is_notification" skips both "Ripple" switches, fails the
                // alarm test above and is set here; this switch has no default, which has the same
                // effect as an empty one.
                if ("is_notification".equals(key2)) {
                    result = context.getString(2132018016);
                }
                break;
        }
        // An empty result still reaches getRingtoneTitle, which stores it under "title", so
        // callers must treat an empty name as not found.
        return result;
    }
}
