/*
 * Response body that carries an encrypted payload, a server public key and a user id alongside the
 * BaseResponse fields. The getters and setters do no checks, so any field stays null until it is
 * set.
 */
package unnamed;

import com.hihonor.android.thememanager.hitop.entity.BaseResponse;

public class EncryptedDataResponse extends BaseResponse {

    private String encryptData;

    private String serPubKey;

    private String userId;

    public String getEncryptData() {
        return this.encryptData;
    }

    public String getSerPubKey() {
        return this.serPubKey;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public void setSerPubKey(String serPubKey) {
        this.serPubKey = serPubKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
