// Stand-in for the analytics SDK's task function (com.hihonor.hianalytics.threads.Function1): work that
// yields a value.
package com.hihonor.hianalytics.threads;

public interface Function1<T> {
    T apply();
}
