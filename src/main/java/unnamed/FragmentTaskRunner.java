/*
 * Runs one of six fragment actions chosen by kind, so a single Runnable class can be posted for
 * each action. Kinds 0 to 4 call the static helpers that hide loading, remove all header views,
 * register ad refresh, refresh the header and scroll to top. Any other kind calls the helper that
 * adds the empty-search header.
 */
package unnamed;

import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;

public final class FragmentTaskRunner implements Runnable {
    public final int kind;
    public final BaseOnlineListFragment fragment;

    public FragmentTaskRunner(BaseOnlineListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int nInt = this.kind;
        BaseOnlineListFragment fragment1 = this.fragment;
        switch (nInt) {
            case 0: {
                BaseOnlineListFragment.invokeOnResumeHideLoading(fragment1);
                break;
            }
            case 1: {
                BaseOnlineListFragment.invokeSafeRemoveAllHeaderView(fragment1);
                break;
            }
            case 2: {
                BaseOnlineListFragment.invokeRegisterAdRefresh(fragment1);
                break;
            }
            case 3: {
                BaseOnlineListFragment.invokeRefreshHeader(fragment1);
                break;
            }
            case 4: {
                BaseOnlineListFragment.invokeScrollToTop(fragment1);
                break;
            }
            // Any kind outside 0 to 4, such as 5 or -1, lands here.
            default: {
                BaseOnlineListFragment.invokeSafeAddSearchEmptyHead(fragment1);
                break;
            }
        }
    }
}
