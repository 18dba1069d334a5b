package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.ArrayList;

/** A base class for {@link DataSource} implementations. */
@UnstableApi
public abstract class AbstractTransferDataSource implements DataSource {

  private final boolean isNetwork;
  private final ArrayList<TransferListener> transferListeners;

  

  /**
   * isNetwork is passed unchanged to every listener callback for the whole lifetime of this
   * source.
   */
  protected AbstractTransferDataSource(boolean isNetwork) {
    this.isNetwork = isNetwork;
    transferListeners = new ArrayList<>(/* initialCapacity= */ 1);
  }

  @Override
  @UnstableApi
  public final void addTransferListener(TransferListener transferListener) {
    Asserts.checkNotNull(transferListener);
    // Listeners are compared with equals, so adding one already registered does nothing and it is
    // notified only once.
    if (!transferListeners.contains(transferListener)) {
      transferListeners.add(transferListener);
      // listenerCount grows in step with the list, and the notify loops use it as their bound.
      listenerCount++;
    }
  }

  @Override
  @UnstableApi public abstract void close() throws IOException;

  /**
   * Notifies listeners that a transfer is being initialized.
   *
   * @param dataSpec The {@link DataSpec}.
   */
  protected final void notifyTransferInitializing(DataSpec dataSpec) {
    for (int i = 0; i < listenerCount; i++) {
      transferListeners.get(i).onTransferInitializing(this, dataSpec, isNetwork);
    }
  }

  /**
   * Notifies listeners of the start of the transfer.
   *
   * @param dataSpec The {@link DataSpec}.
   */
  protected final void notifyTransferStart(DataSpec dataSpec) {
    // Stored so that later byte and end notifications report the same spec. Call this before
    // notifyBytesTransferred or notifyTransferEnded.
    this.dataSpec = dataSpec;
    for (int i = 0; i < listenerCount; i++) {
      transferListeners.get(i).onTransferStart(this, dataSpec, isNetwork);
    }
  }

  /**
   * Notifies listeners that {@code bytesTransferred} bytes have been transferred within the
   * current transfer.
   *
   * @param bytesTransferred The number of bytes transferred.
   */
  protected final void notifyBytesTransferred(int bytesTransferred) {
    // Relies on a preceding notifyTransferStart. No null check is made here.
    DataSpec dataSpec = CommonUtil.castNonNull(this.dataSpec);
    for (int i = 0; i < listenerCount; i++) {
      transferListeners.get(i).onBytesTransferred(this, dataSpec, isNetwork, bytesTransferred);
    }
  }

  private int listenerCount;

  
  @Nullable
  private DataSpec dataSpec;

  /**
   * Notifies listeners that the transfer has ended and clears the current {@link DataSpec}.
   */
  protected final void notifyTransferEnded() {
    DataSpec dataSpec = CommonUtil.castNonNull(this.dataSpec);
    for (int i = 0; i < listenerCount; i++) {
      transferListeners.get(i).onTransferEnd(this, dataSpec, isNetwork);
    }
    // Cleared only after every listener has seen the spec, so a later byte notification needs a
    // new start first.
    this.dataSpec = null;
  }

  
  @Override
  @UnstableApi
  public abstract long open(DataSpec dataSpec) throws IOException;

  @Override
  @Nullable
  @UnstableApi
  public abstract Uri getUri();

  @Override
  public abstract int read(byte[] buffer, int offset, int readLength) throws IOException;

  
}
