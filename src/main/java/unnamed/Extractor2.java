/*
 * Defines an extractor contract that reads from an ExtractorInput into a bound ExtractorOutput,
 * with hooks to sniff, seek and release. By default getDelegate returns the instance itself and
 * getSupportedTypes returns zzgvm.zzi().
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import com.google.android.gms.internal.ads.zzgvm;

import java.io.IOException;
import java.util.List;

import org.checkerframework.dataflow.qual.SideEffectFree;

public interface Extractor2 {
    int read(ExtractorInput exoPlayerInput, PositionHolder positionHolder) throws IOException;

    @SideEffectFree
    default Extractor2 getDelegate() {
        return this;
    }

    void init(ExtractorOutput extractorOutput);

    void release();

    void seek(long position, long timeUs);

    boolean sniff(ExtractorInput exoPlayerInput) throws IOException;

    default List getSupportedTypes() {
        return zzgvm.zzi();
    }
}
