/*
 * Adapts a Kotlin single-argument function to one of four static SearchProposalFragment handlers,
 * chosen by the mode fixed at construction. Mode 0 casts the value to Intent, 1 to Integer, 2 to
 * int[], and any other mode to List; a value of the wrong type throws ClassCastException.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SearchProposalCallback implements Function1 {
	public final int mode;
	public final SearchProposalFragment fragment;

	public SearchProposalCallback(SearchProposalFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object value) {
		int mode = this.mode;
		SearchProposalFragment fragment = this.fragment;
		switch (mode) {
			case 0: {
				return SearchProposalFragment.onIntentReceived(fragment, (Intent) value);
			}
			case 1: {
				return SearchProposalFragment.applyBottomPreLoad(fragment, (Integer) value);
			}
			case 2: {
				return SearchProposalFragment.onControlEvent(fragment, (int[]) value);
			}
			default: {
				return SearchProposalFragment.onHotListChanged(fragment, (List) value);
			}
		}
	}
}
