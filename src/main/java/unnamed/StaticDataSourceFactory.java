/*
 * DataSource factory that hands every request to a static ExoPlayer upstream helper.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

public final class StaticDataSourceFactory implements DataSource.Factory {
	@Override
	public final DataSource createDataSource() {
		return com.google.android.exoplayer2.upstream.g.b();
	}
}
