/*
 * Wraps a fragment and a kind code as a Kotlin no-argument function. Calling invoke returns the
 * fragment's maximum scroll range value when kind is 0, and otherwise returns the result of
 * gatherScrollExposure for that fragment.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendBottomFm;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendBottomFm$scrollListener$1;

import kotlin.jvm.functions.Function0;

public final class RecommendBottomFmTask implements Function0
{
	/**
	 * Only 0 selects the scroll-range call; every other value, negative ones included, takes the
	 * exposure branch.
	 */
	public final int kind;
	public final RecommendBottomFm fragment;
	
	public RecommendBottomFmTask( RecommendBottomFm fragment, int kind )
	{
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public final Object invoke()
	{
		int kind = this.kind;
		RecommendBottomFm fragment = this.fragment;
		switch ( kind )
		{
			case 0 ->
			{
				return RecommendBottomFm.getMaxScrollRangeValue( fragment );
			}
			default ->
			{
				return RecommendBottomFm$scrollListener$1.gatherScrollExposure( fragment );
			}
		}
	}
}
