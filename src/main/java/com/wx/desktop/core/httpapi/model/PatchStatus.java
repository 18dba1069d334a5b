/*
 * Lists the patch states, each with a fixed int code from 0 to 6 that getIntValue returns.
 */
package com.wx.desktop.core.httpapi.model;

public enum PatchStatus {
  NO_PATCH(0),
  DOWNLOADING(1),
  DOWNLOADED(2),
  INSTALLING(3),
  INSTALL_PATCH_SUCCESS(4),
  INSTALL_PATCH_FAIL(5),
  SYSTEM_ERR(6);

  PatchStatus(int intValue) {
    this.intValue = intValue;
  }

  private final int intValue;

  public int getIntValue() {
    return intValue;
  }
}
