/*
 * Converts between a list of Tracker2 specs and a zzr ad size. createAdSize turns each fluid spec
 * into Session.FLUID and every other spec into a width-by-height Session. toSpec goes the other
 * way, giving a fluid spec of -3 by 0 when zzi is set and a zze by zzb spec otherwise.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzr;

import java.util.ArrayList;
import java.util.List;

public final class AdSizeHelper {
    public static zzr createAdSize(Context paramContext, List<Tracker2> specs) {
        ArrayList<Session> sessions = new ArrayList();
        for (Tracker2 item : specs) {
            if (item.fluid) {
                sessions.add(Session.FLUID);
                continue;
            }
            sessions.add(new Session(item.width, item.height));
        }
        return new zzr(paramContext, sessions.toArray(new Session[sessions.size()]));
    }

    public static Tracker2 toSpec(zzr size) {
        return size.zzi ? new Tracker2(-3, 0, true) : new Tracker2(size.zze, size.zzb, false);
    }
}
