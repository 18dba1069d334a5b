/*
 * Adapts one existing RawResourceDataSource into a Media3 DataSource.Factory, picking one of two
 * helper conversions by an integer variant.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.RawResourceDataSource;

import com.hihonor.adsdk.common.video.cache.exo.androidx.DataSourceHelper;

public final class RawResourceDataSourceFactory implements DataSource.Factory {
    public final int variant;
    public final RawResourceDataSource source;

    public RawResourceDataSourceFactory(RawResourceDataSource source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final DataSource createDataSource() {
        int variant = this.variant;
        RawResourceDataSource source = this.source;
        // Variant 0 uses the DataSourceHelper from the common cache package. Every other value,
        // not only 1, uses the oversea package's helper. Each call passes the same stored source.
        switch (variant) {
            case 0:
                return DataSourceHelper.asDataSource(source);
            default:
                return com.hihonor.adsdk.oversea.common.video.cache.exo.androidx.DataSourceHelper.asDataSource(source);
        }
    }
}
