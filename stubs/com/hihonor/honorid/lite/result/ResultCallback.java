// Stand-in for the account lite SDK's result callback (com.hihonor.honorid.lite.result).
package com.hihonor.honorid.lite.result;

public interface ResultCallback<T> {
    void onResult(T result);
}
