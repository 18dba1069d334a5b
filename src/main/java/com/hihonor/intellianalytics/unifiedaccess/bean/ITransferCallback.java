package com.hihonor.intellianalytics.unifiedaccess.bean;

/**
 * The callback a caller may hand to MultipartTransferClient's OBS upload and download; the client
 * takes it as a parameter (callers pass null) and calls nothing on it.
 */
public interface ITransferCallback {
}
