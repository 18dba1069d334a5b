package unnamed;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

/**
 * This class predominantly wraps a PackageTokenCodec object as well as providing some
 * methods for creation and validation of token.
 */
public final class PackageToken {
  /**
   * Always set, because instances come only from create or deserialize.
   */
  @NonNull private final PackageTokenCodec data;

  private PackageToken(@NonNull PackageTokenCodec data) {
    this.data = data;
  }

  /** Creates a new package token. */
  @Nullable
  public static PackageToken create(@NonNull String packageName,
      @NonNull PackageManager packageManager) {
    // A null signature list makes create return null before any codec work.
    List signatures = PackageSignatures.getSignatures(packageName, packageManager);
    if (signatures == null) {
      return null;
    }
    try {
      // A codec IOException is logged and also reported as null, so callers see one failure value.
      return new PackageToken(PackageTokenCodec.create(packageName, signatures));
    } catch (IOException e) {
      Log.e("Token", "Exception when creating token.", e);
      return null;
    }
  }

  /** Creates a token from the serialized bytes produced by a call to {@code serialize()}. */
  @NonNull
  public static PackageToken deserialize(@NonNull byte[] buffer) {
    return new PackageToken(PackageTokenCodec.deserialize(buffer));
  }

  /** Returns {@code true} if package's signature matches the token. */
  public boolean matches(@NonNull String packageName, @NonNull PackageManager packageManager) {
    // Compares the package's current signatures against the stored token data.
    return PackageSignatures.matchesToken(packageName, packageManager, data);
  }

  /**
   * Returns a serialized version of the PackageToken object.
   */
  @NonNull
  public byte[] serialize() {
    return data.serialize();
  }
}
