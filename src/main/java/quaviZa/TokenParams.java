/*
 * Carries, per TokenProvider, a token string and an expiry flag, together with the OkHttp Request
 * they relate to; all three fields are public and replaceable.
 */
package quaviZa;

import androidx.annotation.NonNull;

import java.util.HashMap;

import okhttp3.Request;

public class TokenParams {

    public HashMap<TokenProvider, String> mTokenMap;

    public HashMap<TokenProvider, Boolean> mTokenExpiredResult;

    public Request mRequest;


    public TokenParams(HashMap<TokenProvider, String> tokenMap,
        HashMap<TokenProvider, Boolean> tokenExpiredResult, Request request) {
        mTokenMap = tokenMap;
        mTokenExpiredResult = tokenExpiredResult;
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints both maps' full contents, including the token strings.
        return "TokenParams{"
            + "mTokenMap=" + mTokenMap
            + ", mTokenExpiredResult=" + mTokenExpiredResult
            + ", mRequest=" + mRequest
            + '}';
    }

    /**
     * A null map yields a new empty map that is not stored, so entries put into it are lost; set a
     * map first to keep changes. The same holds for getTokenMap.
     */
    public HashMap<TokenProvider, Boolean> getTokenExpiredResult() {
        return mTokenExpiredResult == null ? new HashMap<>() : mTokenExpiredResult;
    }

    public HashMap<TokenProvider, String> getTokenMap() {
        return mTokenMap == null ? new HashMap<>() : mTokenMap;
    }

    public void setRequest(Request request) {
        mRequest = request;
    }

    public void setTokenExpiredResult(HashMap<TokenProvider, Boolean> tokenExpiredResult) {
        mTokenExpiredResult = tokenExpiredResult;
    }

    public void setTokenMap(HashMap<TokenProvider, String> tokenMap) {
        mTokenMap = tokenMap;
    }
}
