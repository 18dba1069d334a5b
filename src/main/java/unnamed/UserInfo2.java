/*
 * Exposes getUserId and getCustomData; each returns null as written.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class UserInfo2 {
  @NonNull
  public String getUserId() {    return null;

  }

  @NonNull
  public String getCustomData() {    return null;

  }
}
