package unnamed;

import androidx.media3.datasource.HttpDataSource;

import com.google.common.base.Predicate;
import com.hihonor.adsdk.common.video.cache.source.CachedVideoSourceFactory;

public final class ValidationPredicate implements Predicate {
    public final int kind;

    public ValidationPredicate(int i) 
	{
		kind=i;
    }

    @Override
    public final boolean apply(Object obj) 
	{
		int i = kind;
        String str = (String) obj;
		switch (i) {
            case 0:
                return HttpDataSource.REJECT_PAYWALL_TYPES.apply(str);
            case 1:
                return CachedVideoSourceFactory.checkContentType(str);
            // The ad video source's own content-type check (CachedVideoSourceFactory's, the only
            // one of the ads SDK in the tree) also serves kind 2, the v2 source's predicate.
            default:
                return CachedVideoSourceFactory.checkContentType(str);
        }
    }
}
