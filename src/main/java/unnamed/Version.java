/*
 * Immutable three-part version number with accessors and a dotted string form.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Object that encapsulates version information
 */
public class Version {
  protected final int major;
  protected final int minor;
  protected final int micro;

  public Version(int major, int minor, int micro) {
    this.major = major;
    this.minor = minor;
    this.micro = micro;
  }

  public int getMajorVersion() {
    return major;
  }

  public int getMinorVersion() {
    return minor;
  }

  public int getMicroVersion() {
    return micro;
  }

  @NonNull
  @Override
  public String toString() {
    // Locale.US keeps the digits ASCII whatever the default locale is; for example, 2, 10, 3
    // prints "2.10.3".
    return String.format(Locale.US, "%d.%d.%d", major, minor, micro);
  }
}
