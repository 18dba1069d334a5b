/*
 * Keeps offline ad state in files handled by several FileLoader objects. Requests go to a
 * temporary store, and staged bytes go to a staging store. Commits also write pending bytes
 * through the loader from tempFileSupplier, then continue in a callback. restoreFromBackup copies
 * the temporary, pending and staging files over the active and backup files, then deletes the
 * sources. Each async result or error is reported to the logger under its own numeric code.
 */
package unnamed;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.e4;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zo;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

final class FileBackedStore implements AdOfflineManager {
    private final ExecutorService executor;
    private final FileLoader activeStore;
    private final FileLoader backupStore;
    private final FileLoader tempStore;
    private final Supplier2 activeFileSupplier;
    private final Supplier2 tempFileSupplier;
    private final FileLoader stagingStore;
    private final ActionTracer logger;
    private final File outputFile;

    FileBackedStore(FileLoader activeStore, FileLoader backupStore, Supplier2 activeFileSupplier, FileLoader tempStore, FileLoader stagingStore, Supplier2 tempFileSupplier, File outputFile, ExecutorService executor, ActionTracer logger) {
        this.activeStore = activeStore;
        this.backupStore = backupStore;
        this.activeFileSupplier = activeFileSupplier;
        this.tempStore = tempStore;
        this.stagingStore = stagingStore;
        this.tempFileSupplier = tempFileSupplier;
        this.outputFile = outputFile;
        this.executor = executor;
        this.logger = logger;
    }

    /**
     * Writes staged bytes to the staging store, and the future is tracked under 15305.
     */
    private final ListenableFuture saveBytes(byte[] bytes) {
        ListenableFuture future = this.stagingStore.process(bytes);
        this.logger.track(15305, future);
        return future;
    }

    /**
     * Writes the request to the temporary store, tracked under 15303; restoreFromBackup later
     * promotes that file.
     */
    private final ListenableFuture saveRequest(zo request) {
        ListenableFuture future = this.tempStore.process(request);
        this.logger.track(15303, future);
        return future;
    }

    /**
     * Does exactly what saveAsync does.
     */
    final ListenableFuture saveAsyncCopy(zo request) {
        return this.saveRequest(request);
    }

    final ListenableFuture saveAsync(zo request) {
        return this.saveRequest(request);
    }

    /**
     * Returns false when there is no temporary file or when a copy fails, and true when all three
     * copies succeed. The copies run in order: pending to active, staging to backup, then
     * temporary to active store. Each failure is logged with its own code (15311, 15312, 15313)
     * and stops the later steps.
     */
    final boolean restoreFromBackup() {
        ActionTracer logger = this.logger;
        FileLoader tempStore = this.tempStore;
        FileLoader stagingStore = this.stagingStore;
        Supplier2 tempFileSupplier = this.tempFileSupplier;

        try {
            File tempFile = tempStore.getFile();
            // Even on this early return, the finally block still deletes the pending and staging
            // files.
            if(!tempFile.exists()) {
                return false;
            }

            File pendingFile = ((FileLoader)tempFileSupplier.get()).getFile();
            File activeFile = ((FileLoader)this.activeFileSupplier.get()).getFile();
            try {
                if(pendingFile.exists()) {
                    // The parent directory is created so the copy has somewhere to land.
                    File parent = activeFile.getParentFile();
                    if(parent != null) {
                        FileHelper.ensureDirectory(parent);
                    }

                    // The old active file is removed first, so the pending copy replaces it.
                    FileUtil3.delete(activeFile);
                    FileUtil3.copy(pendingFile, activeFile);
                }
            } catch(SecurityException | IOException e) {
                logger.logError(15311, e);
                return false;
            }

            File stagingFile = stagingStore.getFile();
            File backupFile = this.backupStore.getFile();
            try {
                // A missing staging file is skipped without error, and the backup file is left as
                // it was.
                if(stagingFile.exists()) {
                    FileUtil3.delete(backupFile);
                    FileUtil3.copy(stagingFile, backupFile);
                }
            } catch(SecurityException | IOException e) {
                logger.logError(15312, e);
                return false;
            }

            File storeFile = this.activeStore.getFile();
            try {
                if(tempFile.exists()) {
                    FileUtil3.delete(storeFile);
                    FileUtil3.copy(tempFile, storeFile);
                }
            } catch(SecurityException | IOException e) {
                logger.logError(15313, e);
                return false;
            }
        } finally {
            // This runs on every path, including early returns and failures, so the temporary,
            // pending and staging files never survive a restore attempt.
            tempStore.getFile().delete();
            ((FileLoader)tempFileSupplier.get()).getFile().delete();
            stagingStore.getFile().delete();
        }
        return true;
    }

    @Override
    public final ListenableFuture loadCurrent() {
        ListenableFuture loaded = nv.zzw(this.activeStore.loadAsync());
        // Stored state that is null or equals the default zo.zzg() yields a null result, meaning
        // nothing is cached.
        nv current = (nv)rv.zzk(loaded, (Transformer3<zo, CachedAdFiles>) state -> {
            // An empty or default state has nothing cached.
            if (state != null && !state.equals(zo.zzg())) {
                e4 content = state.zza();
                File activeFile = ((FileLoader) this.activeFileSupplier.get()).getFile();
                File outputFile = this.outputFile;
                File backupFile = this.backupStore.getFile();
                // Pairs the stored content with the current active, backup and output files.
                return new CachedAdFiles(content, activeFile, backupFile, outputFile);
            }
            return null;
        }, cw.zza());
        this.logger.track(15314, current);
        return current;
    }

    @Override
    public final ListenableFuture commitAsync(zo request, byte[] pending, byte[] staged) {
        // The pending bytes go through the loader supplied by tempFileSupplier and are tracked
        // under 15307. The staged bytes go through saveBytes, and both futures are joined before
        // CommitCallback receives this store and the request.
        ListenableFuture future = ((FileLoader)this.tempFileSupplier.get()).process(pending);
        this.logger.track(15307, future);
        return (nv)rv.zzj(nv.zzw(rv.zzl(future, this.saveBytes(staged))), new CommitCallback(this, request), cw.zza());
    }

    @Override
    public final ListenableFuture commitSingle(zo request, byte[] staged) {
        // Like commitAsync, but only the staged bytes are written before SingleCommitCallback
        // runs.
        return (nv)rv.zzj(nv.zzw(this.saveBytes(staged)), new SingleCommitCallback(this, request), cw.zza());
    }

    @Override
    public final ListenableFuture readConfig() {
        // Returns the raw stored state tracked under 15302, unlike loadCurrent, which maps it to
        // CachedAdFiles.
        ListenableFuture future = this.activeStore.loadAsync();
        this.logger.track(15302, future);
        return future;
    }

    @Override
    public final ListenableFuture readAll() {
        // ConsentCheckCall runs on this store's executor.
        return rv.zzd(new ConsentCheckCall(this), this.executor);
    }

}
