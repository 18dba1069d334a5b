/*
 * Immutable holder that groups an ad request's info, a payload object and a data bundle, all set
 * once in the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;

public final class ComponentBundle2 {
    public final AdRequestInfo header;
    public final zzcai payloadData;
    public final DataBundle options;

    public ComponentBundle2(AdRequestInfo header, zzcai payloadData, DataBundle options) {
        this.header = header;
        this.payloadData = payloadData;
        this.options = options;
    }
}
