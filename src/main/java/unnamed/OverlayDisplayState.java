/*
 * Immutable value holding a code, an optional message and a category, exposed through the
 * StatusResult accessors. equals works against any StatusResult through those accessors, so
 * another implementation with the same three values counts as equal, and hashCode mixes the same
 * three fields so equal values hash alike.
 */
package unnamed;

import androidx.annotation.Nullable;

final class OverlayDisplayState extends StatusResult {

    @Nullable
    private final String sessionToken;
    private final int statusCode;
    private final int uiMode;

    OverlayDisplayState(int code, String message, int errorCategory) {
        this.statusCode = code;
        this.sessionToken = message;
        this.uiMode = errorCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof StatusResult)) {
            return false;
        }
        StatusResult other = (StatusResult) obj;
        // A null message matches only a null message on the other side; otherwise String.equals
        // decides.
        return this.statusCode == other.getCode() && (this.sessionToken == null ? other.getMessage() == null : this.sessionToken.equals(other.getMessage())) && this.uiMode == other.getErrorCategory();
    }

    @Override
    public final int hashCode() {
        // A null message contributes 0, matching the null rule in equals.
        return ((((this.statusCode ^ 1000003) * 1000003) ^ (this.sessionToken == null ? 0 : this.sessionToken.hashCode())) * 1000003) ^ this.uiMode;
    }

    @Override
    public final String toString() {
        int code = this.statusCode;
        String token = this.sessionToken;
        int mode = this.uiMode;
        // 46 is the label lengths 31 plus 15, 9 is the third label, and the +1 below covers the
        // closing brace; a null token prints as "null", length 4.
        int capacity = MiscHelper.sumOf(String.valueOf(code).length(), 46, String.valueOf(token).length(), 9, String.valueOf(mode).length());
        StringBuilder sb = new StringBuilder(capacity + 1);
        ApiDelegate.appendFields(code, "OverlayDisplayState{statusCode=", ", sessionToken=", token, sb);
        return ErrorLogger.appendAndBuild(mode, ", uiMode=", "}", sb);
    }

    @Override
    public final int getCode() {
        return this.statusCode;
    }

    @Override
    @Nullable
    public final String getMessage() {
        return this.sessionToken;
    }

    @Override
    public final int getErrorCategory() {
        return this.uiMode;
    }
}
