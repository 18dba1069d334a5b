/*
 * Supplies ExoPlayer data sources for one raw resource source. An integer kind, fixed at
 * construction, chooses between two ExoCacheManager helpers from different packages, and each
 * createDataSource call delegates to that helper.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.hihonor.adsdk.oversea.common.video.cache.exo.google.ExoCacheManager;

public final class DataSourceFactory implements DataSource.Factory {
    public final int kind;

    public final RawResourceDataSource source;

    public DataSourceFactory(RawResourceDataSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource.Factory
    public final DataSource createDataSource() {
        int kind = this.kind;
        RawResourceDataSource rawResourceDataSource = this.source;
        // Kind 0 selects the oversea package's helper; every other value, negatives included,
        // falls to the common package's helper.
        switch (kind) {
            case 0:
                return ExoCacheManager.rawResourceSource(rawResourceDataSource);
            default:
                return com.hihonor.adsdk.common.video.cache.exo.google.ExoCacheManager.rawResourceSource(rawResourceDataSource);
        }
    }
}
