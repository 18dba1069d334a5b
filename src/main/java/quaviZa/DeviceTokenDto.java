package quaviZa;

import com.google.gson.annotations.SerializedName;

/**
 * device token
 *
 */
public class DeviceTokenDto {

  @SerializedName("deviceToken")
  private String mDeviceToken;

  @SerializedName("signKey")
  private String mSignKey;

  // 状态等级
  @SerializedName("level")
  private String mLevel;

  public String getDeviceToken() {
    return mDeviceToken;
  }

  public String getLevel() {
    return mLevel;
  }

  public String getSignKey() {
    return mSignKey;
  }

  public void setDeviceToken(String deviceToken) {
    mDeviceToken = deviceToken;
  }

  public void setLevel(String level) {
    mLevel = level;
  }

  public void setSignKey(String signKey) {
    mSignKey = signKey;
  }

  /**
   * Returns a new bean on each call, so later setter calls on either object leave the other
   * unchanged.
   */
  public DeviceTokenBean toDomainModel() {
    return new DeviceTokenBean(mDeviceToken, mSignKey, mLevel);
  }
}
