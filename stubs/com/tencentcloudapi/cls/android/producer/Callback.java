// Stand-in for the Tencent Cloud CLS log producer's Callback (no registry serves the CLS SDK): the
// code only uses it as a type; no producer here sends logs, so nothing calls it.
package com.tencentcloudapi.cls.android.producer;

public interface Callback {
}
