/*
 * Three-part version value (major.minor.patch) with positional accessors component1 to component3.
 * equals compares all three parts, and toString gives a form such as "1.2.3".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Version2 {
    private final int major;
    private final int minor;
    private final int patch;


    public Version2(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public final int component1() {
        return this.major;
    }

    public final int component2() {
        return this.minor;
    }

    public final int component3() {
        return this.patch;
    }

    @Override
    @NotNull
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so version 1.2.3 hashes to (1*31+2)*31+3 =
        // 1026.
        int result = Integer.hashCode(major);
        result = result * 31 + Integer.hashCode(minor);
        result = result * 31 + Integer.hashCode(patch);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof Version2)) return false;
        Version2 other = (Version2) obj;
        if (this.major != other.major) return false;
        if (this.minor != other.minor) return false;
        return this.patch == other.patch;
    }
}
