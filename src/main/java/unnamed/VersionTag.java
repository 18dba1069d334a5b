/*
 * Holds version parts and renders them as a dot-separated string, optionally extended by a label
 * and a revision.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

final class VersionTag {
    final String tag;
    final String label;
    int major;
    long minor;
    @Nullable
    final Integer revision;

    VersionTag(String str, String str2, int i, long j, @Nullable Integer num) {
        this.tag = str;
        this.label = str2;
        this.major = i;
        this.minor = j;
        this.revision = num;
    }

    @Override
    public final String toString() {
        long j = this.minor;
        int i = this.major;
        String str = this.tag;
        int length = String.valueOf(str).length();
        int length2 = String.valueOf(i).length();
        int length3 = String.valueOf(j).length();
        // The capacity covers the tag, major and minor plus two one-character separators, matching
        // what the next two statements append.
        StringBuilder sb = new StringBuilder(MiscHelper.sumOf(length, 1, length2, 1, length3));
        LogHelper2.appendWithSeparators(i, str, ".", ".", sb);
        sb.append(j);
        String string = sb.toString();
        String str2 = this.label;
        // A null or empty label adds nothing; otherwise it follows a dot, so label "beta" adds
        // ".beta".
        if (!TextUtils.isEmpty(str2)) {
            int length4 = string.length() + 1;
            int length5 = String.valueOf(str2).length();
            string = StringFormatter.joinInto(new StringBuilder(length4 + length5), string, ".", str2);
        }
        Boolean bool = (Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.versionTagRevision);
        Integer num = this.revision;
        // The revision is added only when the stored config flag is on, the revision is set and a
        // label is present; with label "beta" and revision 3 the result ends in ".beta.3".
        if (bool.booleanValue() && num != null && !TextUtils.isEmpty(str2)) {
            int length6 = string.length() + 1;
            int length7 = num.toString().length();
            StringBuilder sb3 = new StringBuilder(length6 + length7);
            sb3.append(string);
            sb3.append(".");
            sb3.append(num);
            return sb3.toString();
        }
        return string;
    }
}
