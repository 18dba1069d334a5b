// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; these are
// the temporary credentials a request needs.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    /** True while now (seconds) lies in the credentials' key time. */
    boolean isValid();
}
