/*
 * Turns a cue list and a long into bytes. Both go into a Bundle under keys "c" and "d", which is
 * marshalled through a pooled Parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.List;

@UnstableApi
public final class CueEncoder {
    public byte[] encode(List<Cue> list, long j) {
        ArrayList bundleList = BundleListUtil.toBundleArrayList(list, new BundleConverterFunction(1));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundleList);
        bundle.putLong("d", j);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] marshall = parcel.marshall();
        // The bytes are copied out first, since recycling returns the Parcel to the pool.
        parcel.recycle();
        return marshall;
    }
}
