/*
 * Holds fourteen HashSets and an optional AdOverlay taken from a ListenerRegistryBuilder at
 * construction, each exposed through a getter that returns the stored object itself. Four getters
 * are package-private and typed as HashSet; the other ten are public and typed as Set. A
 * ListenerSetHolder is built lazily on the first getOrCreateWrapper call and reused afterwards.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public final class SetFilterConfig {
    private final HashSet adTypes, formats, sources, targets, mediaTypes, tags, categories, keywords, packages, permissions, tokens, extras, mutations, regions;

    @Nullable
    private final AdOverlay lookup;

    /**
     * Field names differ from the builder getters feeding them, for example adTypes from
     * getContentListeners and extras from getClickListeners, so follow the assignments rather than
     * the names.
     */
    SetFilterConfig(ListenerRegistryBuilder builder) {
        adTypes = builder.getContentListeners();
        formats = builder.getViewListeners();
        sources = builder.getErrorListeners();
        targets = builder.getProgressListeners();
        mediaTypes = builder.getSuccessListeners();
        tags = builder.getReadyListeners();
        categories = builder.getTokenListeners();
        keywords = builder.getCloseListeners();
        packages = builder.getChangeListeners();
        permissions = builder.getResizeListeners();
        tokens = builder.getLoadListeners();
        extras = builder.getClickListeners();
        lookup = builder.getHandler();
        mutations = builder.getSeekListeners();
        regions = builder.getAdSignalListeners();
    }

    HashSet getMediaTypes() {
        return this.mediaTypes;
    }

    HashSet getPermissions() {
        return this.permissions;
    }

    HashSet getFormats() {
        return this.formats;
    }

    HashSet getCategories() {
        return this.categories;
    }

    public Set getTags() {
        return this.tags;
    }

    public Set getKeywords() {
        return this.keywords;
    }

    public Set getPackages() {
        return this.packages;
    }

    public Set getTokens() {
        return this.tokens;
    }

    public Set getAdTypes() {
        return this.adTypes;
    }

    public Set getSources() {
        return this.sources;
    }

    public Set getTargets() {
        return this.targets;
    }

    public Set getExtras() {
        return this.extras;
    }

    public Set getRegions() {
        return this.regions;
    }

    public Set getMutations() {
        return this.mutations;
    }

    @Nullable
    public AdOverlay getLookup() {
        return this.lookup;
    }

    /**
     * Not final; stays null until the first getOrCreateWrapper call.
     */
    private ListenerSetHolder wrapper;

    /**
     * fieldIds is used only on the first call; later calls return the existing holder even when
     * given a different set.
     */
    public ListenerSetHolder getOrCreateWrapper(Set fieldIds) {
        if (wrapper == null) {
            wrapper = new ListenerSetHolder(fieldIds);
        }
        return wrapper;
    }
}
