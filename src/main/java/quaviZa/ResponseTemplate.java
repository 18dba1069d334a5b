/*
 * Generic response envelope: Gson fills the success flag, code, message and a payload of type T
 * from the JSON keys named in the annotations.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import unnamed.CommonUtils2;

public class ResponseTemplate<T> {
    @SerializedName("cnMessage")
    private String mCnMessage;
    @SerializedName("code")
    private String mCode;
    /**
     * Gson cannot see T at runtime because of type erasure, so callers must deserialize with a
     * full parameterized type, such as a TypeToken, to get a typed payload.
     */
    @SerializedName("data")
    private T mData;
    @SerializedName("success")
    private boolean mSuccess;

    public String getCnMessage() {
        return this.mCnMessage;
    }

    public String getCode() {
        return this.mCode;
    }

    public T getData() {
        return this.mData;
    }

    public boolean isSuccess() {
        return this.mSuccess;
    }

    public void setCnMessage(String cnMessage) {
        this.mCnMessage = cnMessage;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ResponseTemplate{data=");
        stringBuilder.append(this.mData);
        stringBuilder.append(", cnMessage='");
        stringBuilder.append(this.mCnMessage);
        stringBuilder.append('\'');
        stringBuilder.append(", code='");
        stringBuilder.append(this.mCode);
        stringBuilder.append('\'');
        stringBuilder.append(", success=");
        // Ends with the boolean and the closing brace, both added by
        // CommonUtils2.appendBoolAndChar.
        return CommonUtils2.appendBoolAndChar(stringBuilder, this.mSuccess, '}');
    }
}
