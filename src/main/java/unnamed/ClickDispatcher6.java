package unnamed;

import android.content.Context;
import android.view.View;


public final /* synthetic */ class ClickDispatcher6
implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int position;

    /**
     * The constructor takes its arguments in the order target, position, type.
     */
    public /* synthetic */ ClickDispatcher6(Object object, int n, int n2) {
        this.type = n2;
        this.target = object;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // Any type treats the target as a Context (the search box's, from SearchHelper). Types 0, 1
        // and 2, which nothing of the tree constructs, stand in ClickDispatcher6OtherCases.
        switch (this.type) {
            default: {
                SearchHelper.onSearchViewClick((Context)this.target, this.position, view);
                break;
            }
        }
    }
}
