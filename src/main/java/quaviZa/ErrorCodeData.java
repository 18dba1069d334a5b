/*
 * Holds one error code string that Gson reads from and writes to the JSON field "code"; toString
 * labels it "CodeData" rather than by the class name.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ErrorCodeData {

    @SerializedName("code")
    private String mErrorCode;

    public ErrorCodeData(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "CodeData{" + "mErrorCode='" + mErrorCode + '\'' + '}';
    }
}
