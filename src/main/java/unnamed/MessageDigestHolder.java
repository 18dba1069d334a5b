package unnamed;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class MessageDigestHolder {

  /**
   * Used to synchronize on when getting the shared digest. The digest field cannot be synchronized
   * on directly since it is reassigned.
   */
  protected static final Object lock = new Object();

  /** Shared MD5 digest, created on first use. */
  @Nullable
  private static MessageDigest md5Digest;

  /**
   * Returns the cached digest once one exists. If both lookups fail it returns null, and the next
   * call tries again because the field is still null.
   */
  @Nullable
  protected final MessageDigest getMd5Digest() {
    synchronized (lock) {
      if (md5Digest == null) {
        // Two lookup attempts; a failed lookup is ignored and leaves the digest null
        for (int i = 0; i < 2; i++) {
          try {
            md5Digest = MessageDigest.getInstance("MD5");
          } catch (NoSuchAlgorithmException e) {
          }
        }
        return md5Digest;
      } else {
        return md5Digest;
      }
    }
  }
}
