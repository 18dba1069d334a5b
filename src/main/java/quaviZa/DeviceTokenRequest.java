/*
 * Carries a certificate chain, an error message and a machine type as strings that Gson writes
 * under the keys cerChain, errorMsg and machineType. The constructor and setters store values as
 * given with no checks, and toString prints each raw value under its prefixed field name rather
 * than its JSON key.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 设备token请求参数对象
 *
 */
public class DeviceTokenRequest {
  /**
   * 证书链数据
   */
  @SerializedName("cerChain")
  private String mCerChain;

  /**
   * 错误信息
   */
  @SerializedName("errorMsg")
  private String mErrorMsg;

  /**
   * 机器类型
   */
  @SerializedName("machineType")
  private String mMachineType;

  /**
   * Any argument may be null; nothing here rejects it.
   */
  public DeviceTokenRequest(String cerChain, String errorMsg, String machineType) {
    this.mCerChain = cerChain;
    this.mErrorMsg = errorMsg;
    this.mMachineType = machineType;
  }

  public String getCerChain() {
    return mCerChain;
  }

  public String getErrorMsg() {
    return mErrorMsg;
  }

  public String getMachineType() {
    return mMachineType;
  }

  public void setCerChain(String cerChain) {
    mCerChain = cerChain;
  }

  public void setErrorMsg(String errorMsg) {
    mErrorMsg = errorMsg;
  }

  public void setMachineType(String machineType) {
    mMachineType = machineType;
  }

  @NonNull
  @Override
  public String toString() {
    return "DeviceTokenRequest{"
        + "mCerChain='"
        + mCerChain
        + '\''
        + ", mErrorMsg='"
        + mErrorMsg
        + '\''
        + ", mMachineType='"
        + mMachineType
        + '\''
        + '}';
  }
}
