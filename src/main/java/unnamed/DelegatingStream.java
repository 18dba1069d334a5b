/*
 * Wraps a LoadableStream, forwarding each stream call to it unchanged, and carries alongside it
 * the value zzgvm.zzq builds from the list given at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

final class DelegatingStream implements LoadableStream {
    private final zzgvm frozenList;
    private final LoadableStream delegate;

    public DelegatingStream(LoadableStream loadableStream, List list) {
        this.delegate = loadableStream;
        // Built once here; getFrozenList returns this same object on every call, and the stream
        // calls never touch it.
        this.frozenList = zzgvm.zzq(list);
    }

    public final zzgvm getFrozenList() {
        return this.frozenList;
    }

    @Override
    public final void setOffset(long offset) {
        this.delegate.setOffset(offset);
    }

    @Override
    public final long getSize() {
        return this.delegate.getSize();
    }

    @Override
    public final long getLength() {
        return this.delegate.getLength();
    }

    @Override
    public final boolean accept(com.google.android.gms.internal.ads.aa0 info) {
        return this.delegate.accept(info);
    }

    @Override
    public final boolean isEof() {
        return this.delegate.isEof();
    }
}
