/*
 * On any result, records a keyset_handle/get_key entry for the stored keyset and access in the
 * shared snapshot; the request argument is not read.
 */
package unnamed;

final class KeysetKeyRequester implements ResultListener5 {
    private final KeysetData keyset;
    private final KeyAccess access;

    KeysetKeyRequester(KeysetData keyset, KeyAccess access) {
        this.keyset = keyset;
        this.access = access;
    }

    @Override
    public final void onResult(RequestSettings newImmutableRequest) {
        SnapshotHolder.getInstance().getSnapshot().record(keyset, access, "keyset_handle", "get_key");
    }
}
