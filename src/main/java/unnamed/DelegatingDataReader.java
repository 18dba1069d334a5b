/*
 * Wraps another reader of the same interface and forwards every call to it with the same
 * arguments, returning its result unchanged. Every method except zzm, zzn and zzo is final. A
 * subclass can therefore change only those three long values, while all reads, skips and the zzl
 * call still go to the wrapped reader.
 */
package unnamed;

import java.io.IOException;

public class DelegatingDataReader implements iu6 {
    /**
     * The reader every call goes to; it is set once in the constructor and never replaced.
     */
    private final iu6 delegate;

    public DelegatingDataReader(iu6 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(byte[] target, int offset, int length) throws IOException {
        return delegate.zza(target, offset, length);
    }

    @Override
    public final boolean zzb(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        // The allowEndOfInput flag is passed on as is, so what happens at end of input is decided
        // entirely by the delegate.
        return delegate.zzb(target, offset, length, allowEndOfInput);
    }

    @Override
    public final void zzc(byte[] target, int offset, int length) throws IOException {
        delegate.zzc(target, offset, length);
    }

    @Override
    public final int zzd(int length) throws IOException {
        return delegate.zzd(length);
    }

    @Override
    public final boolean zze(int length, boolean allowEndOfInput) throws IOException {
        return delegate.zze(length, allowEndOfInput);
    }

    @Override
    public final void zzf(int length) throws IOException {
        delegate.zzf(length);
    }

    @Override
    public final int zzg(byte[] target, int offset, int length) throws IOException {
        return delegate.zzg(target, offset, length);
    }

    @Override
    public final boolean zzh(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.zzh(target, offset, length, allowEndOfInput);
    }

    @Override
    public final void zzi(byte[] target, int offset, int length) throws IOException {
        delegate.zzi(target, offset, length);
    }

    @Override
    public final void zzk(int length) throws IOException {
        delegate.zzk(length);
    }

    @Override
    public final void zzl() {
        delegate.zzl();
    }

    /**
     * Unlike the methods above, this is not final, so a subclass may report a different value here
     * while data still comes from the delegate.
     */
    @Override
    public long zzm() {
        return delegate.zzm();
    }

    @Override
    public long zzn() {
        return delegate.zzn();
    }

    @Override
    public long zzo() {
        return delegate.zzo();
    }
}
