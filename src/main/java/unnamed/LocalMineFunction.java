/*
 * Defers building one of two adapters for a LocalMineFragment until it is invoked. The kind fixed
 * at construction picks which adapter is built.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;

import kotlin.jvm.functions.Function0;

public final class LocalMineFunction implements Function0 {

    public final int kind;

    public final LocalMineFragment fragment;

    public LocalMineFunction(LocalMineFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        LocalMineFragment fragment = this.fragment;
        switch (i) {
            case 0:
                return LocalMineFragment.createInsertRecommendAdapter(fragment);
            // Any kind other than 0, such as 1 or -1, falls through to the append-flow adapter.
            default:
                return LocalMineFragment.createAppendFlowAdapter(fragment);
        }
    }
}
