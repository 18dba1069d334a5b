/*
 * Collects event listeners, each paired with the Executor it should run on, into fourteen separate
 * sets plus one AdOverlay, then hands itself to ServiceData through build. Each add method wraps
 * its listener and executor in a BindingElement and returns the builder so calls can chain. The
 * package-private getters return the live sets rather than copies, so anything reading them sees
 * every addition made to this builder.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.Executor;

public final class ListenerRegistryBuilder {
    /**
     * Each set holds BindingElement pairs. Whether adding the same listener and executor twice
     * gives one entry or two depends on BindingElement's equals and hashCode. HashSet keeps no
     * insertion order, so code that iterates these sets cannot rely on registration order.
     */
    private final HashSet tokenListeners;
    private final HashSet adSignalListeners;
    private final HashSet contentListeners;
    private final HashSet viewListeners;
    private final HashSet successListeners;
    private final HashSet errorListeners;
    private final HashSet progressListeners;
    private final HashSet readyListeners;
    private final HashSet closeListeners;
    private final HashSet resizeListeners;
    private final HashSet loadListeners;
    private final HashSet changeListeners;
    private final HashSet clickListeners;
    private final HashSet seekListeners;
    /**
     * Stays null until setHandler is called.
     */
    private AdOverlay handler;

    final HashSet getClickListeners() {
        return this.clickListeners;
    }

    final HashSet getSeekListeners() {
        return this.seekListeners;
    }

    final AdOverlay getHandler() {
        return this.handler;
    }

    /**
     * tokenListeners and resizeListeners are filled, if at all, through their getters, because no
     * add method here targets them.
     */
    final HashSet getTokenListeners() {
        return this.tokenListeners;
    }

    final HashSet getAdSignalListeners() {
        return this.adSignalListeners;
    }

    final HashSet getContentListeners() {
        return this.contentListeners;
    }

    final HashSet getViewListeners() {
        return this.viewListeners;
    }

    final HashSet getSuccessListeners() {
        return this.successListeners;
    }

    final HashSet getErrorListeners() {
        return this.errorListeners;
    }

    final HashSet getProgressListeners() {
        return this.progressListeners;
    }

    final HashSet getReadyListeners() {
        return this.readyListeners;
    }

    final HashSet getCloseListeners() {
        return this.closeListeners;
    }

    final HashSet getResizeListeners() {
        return this.resizeListeners;
    }

    final HashSet getLoadListeners() {
        return this.loadListeners;
    }

    final HashSet getChangeListeners() {
        return this.changeListeners;
    }

    /**
     * All sets start empty and non-null, so the getters never return null.
     */
    public ListenerRegistryBuilder() {
        this.tokenListeners = new HashSet();
        this.adSignalListeners = new HashSet();
        this.contentListeners = new HashSet();
        this.viewListeners = new HashSet();
        this.successListeners = new HashSet();
        this.errorListeners = new HashSet();
        this.progressListeners = new HashSet();
        this.readyListeners = new HashSet();
        this.closeListeners = new HashSet();
        this.resizeListeners = new HashSet();
        this.loadListeners = new HashSet();
        this.changeListeners = new HashSet();
        this.clickListeners = new HashSet();
        this.seekListeners = new HashSet();
    }

    /**
     * Every add method follows this pattern. It pairs the listener with the given executor, adds
     * the pair to one set and returns this builder.
     */
    public final ListenerRegistryBuilder addSuccessListener(AdEventListener11 adEventListener11, Executor executor) {
        this.successListeners.add(new BindingElement(adEventListener11, executor));
        return this;
    }

    public final ListenerRegistryBuilder addReadyListener(AdListener2 adListener2, Executor executor) {
        this.readyListeners.add(new BindingElement(adListener2, executor));
        return this;
    }

    public final ListenerRegistryBuilder addCloseListener(AdEventListener12 adEventListener12, Executor executor) {
        this.closeListeners.add(new BindingElement(adEventListener12, executor));
        return this;
    }

    public final ListenerRegistryBuilder addChangeListener(ChangeEventListener changeListener, Executor executor) {
        this.changeListeners.add(new BindingElement(changeListener, executor));
        return this;
    }

    public final ListenerRegistryBuilder addLoadListener(AppEventListener appEventListener, Executor executor) {
        this.loadListeners.add(new BindingElement(appEventListener, executor));
        return this;
    }

    public final ListenerRegistryBuilder addContentListener(ContentEventListener contentListener, Executor executor) {
        this.contentListeners.add(new BindingElement(contentListener, executor));
        return this;
    }

    public final ListenerRegistryBuilder addViewListener(ViewEventListener viewListener, Executor executor) {
        this.viewListeners.add(new BindingElement(viewListener, executor));
        return this;
    }

    public final ListenerRegistryBuilder addErrorListener(OnEventListener2 onEventListener2, Executor executor) {
        this.errorListeners.add(new BindingElement(onEventListener2, executor));
        return this;
    }

    public final ListenerRegistryBuilder addProgressListener(Cleanable cleanable, Executor executor) {
        this.progressListeners.add(new BindingElement(cleanable, executor));
        return this;
    }

    public final ListenerRegistryBuilder addSeekListener(AdEventListener6 adEventListener6, Executor executor) {
        this.seekListeners.add(new BindingElement(adEventListener6, executor));
        return this;
    }

    public final ListenerRegistryBuilder addClickListener(ClickEventListener clickListener, Executor executor) {
        this.clickListeners.add(new BindingElement(clickListener, executor));
        return this;
    }

    /**
     * Replaces any earlier handler, so the last call wins.
     */
    public final ListenerRegistryBuilder setHandler(AdOverlay adOverlay) {
        this.handler = adOverlay;
        return this;
    }

    public final ListenerRegistryBuilder addAdSignalListener(AdEventCallback2 adEventCallback2, Executor executor) {
        this.adSignalListeners.add(new BindingElement(adEventCallback2, executor));
        return this;
    }

    /**
     * Hands over this builder itself. Calling build more than once gives each ServiceData the same
     * builder and the same sets.
     */
    public final ServiceData build() {
        return new ServiceData(this);
    }
}
