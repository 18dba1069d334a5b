package unnamed;

import com.hihonor.android.thememanager.OrderManagerImpl;

/**
 * The error kind of DispatchConsumer3, which nothing of the tree constructs (PayedListViewModel
 * builds kind 0 only; OrderManagerImpl holds no such entry). Left out of the build
 * (tools/left-out.txt).
 */
final class DispatchConsumer3OtherCases implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * owner must match the type that kind expects, or accept throws ClassCastException.
     */
    DispatchConsumer3OtherCases(final Object owner, final int index, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void accept(final Object value) {
        switch (this.kind) {
            default: {
                OrderManagerImpl.notifyPayedItemListError((OrderManagerImpl) this.owner, this.index, (Throwable) value);
                return;
            }
        }
    }
}
