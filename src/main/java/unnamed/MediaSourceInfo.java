/*
 * Holds a media uri, a list of track keys and a zzgvm of entries, with value equality over all
 * three. equals and hashCode use the same three fields, so equal instances hash alike.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

public final class MediaSourceInfo {

    public final zzgvm entries;
    public final List trackKeys;
    public final Uri uri;

    static {
        String str = ArrayUtil2.emptyString;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
    }

    /**
     * Stores the three references without copying. builder.zzi() is reached only when entries is
     * empty.
     */
    MediaSourceInfo(Uri uri, List trackKeys, zzgvm entries) {
        this.uri = uri;
        int defaultValue = MediaDefaults.defaultValue;
        this.trackKeys = trackKeys;
        this.entries = entries;
        int listConstant = zzgvm.zzd;
        com.google.android.gms.internal.ads.ns builder = new com.google.android.gms.internal.ads.ns();
        if (entries.size() > 0) {
            SourceEntry entry = (SourceEntry) entries.get(0);
            throw null;
        }
        builder.zzi();
    }

    /**
     * Fields are compared with their own equals, so distinct but equal lists still make two
     * instances equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSourceInfo)) {
            return false;
        }
        MediaSourceInfo other = (MediaSourceInfo) obj;
        return this.uri.equals(other.uri)
                && this.trackKeys.equals(other.trackKeys)
                && this.entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        // Scales the uri hash and feeds it with trackKeys into HashCombiner.combine, then mixes in
        // the entries hash below.
        int hash = HashCombiner.combine(this.uri.hashCode() * 923521, 961, this.trackKeys);
        // The multiplications and the constant addition happen in long arithmetic, and the cast
        // keeps only the low 32 bits of the result.
        return (int) ((this.entries.hashCode() + hash) * 31 * 31L + -9223372036854775807L);
    }
}
