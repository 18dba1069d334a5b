package unnamed;

import androidx.media3.datasource.HttpDataSource;

import com.google.common.base.Predicate;
import com.hihonor.adsdk.common.video.cache.source.CachedVideoSourceFactory;
import com.hihonor.adsdk.common.video.cache.source.predicate.ExpiredAdMatcher;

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
                return HttpDataSource.a(str);
            case 1:
                return CachedVideoSourceFactory.checkContentType(str);
            default:
                return ExpiredAdMatcher.matches(str);
        }
    }
}
