/*
 * Keeps one shared Moshi built at class load with NullStringAdapter and UriAdapter registered;
 * getMoshi returns that same static instance from any holder.
 */
package unnamed;

import com.hihonor.hos.utils.NullStringAdapter;
import com.hihonor.hos.utils.UriAdapter;
import com.squareup.moshi.Moshi;

import org.jetbrains.annotations.NotNull;

public final class MoshiHolder {

    public static final Moshi moshi = new Moshi.Builder()
            .add(NullStringAdapter.INSTANCE)
            .add(UriAdapter.INSTANCE).build();

    @NotNull
    public static final MoshiHolder instance = new MoshiHolder();

    public final Moshi getMoshi() {
        return moshi;
    }
}
