/*
 * Singleton that fetches a template body by URL with one lazily built OkHttp client. The text is
 * returned only if it passes each check in order: the declared size is within the limit, the
 * response succeeds with a non-empty body, the body is not an HTML page, and
 * TemplateSecurityChecker accepts it against the expected MD5. Every failure returns null and is
 * logged, and size and security failures are also logged as security events.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.template.TemplateConfig;

/**
 * 模板下载器
 *
 * 负责从远程 URL 下载动态模板文件
 */
@NBSInstrumented
class TemplateDownloader {
    private static final String TAG = "TemplateDownloader";
    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile TemplateDownloader instance;
    private volatile OkHttpClient httpClient;
    public static TemplateDownloader getInstance() {
        if (instance == null) {
            synchronized (TemplateDownloader.class) {
                if (instance == null) {
                    instance = new TemplateDownloader();
                }
            }
        }
        return instance;
    }
    public String download(DynamicTemplateInfo info) {
        if (info == null) {
            return null;
        }
        // Passes the MD5 before the size, matching downloadFromUrl's parameter order.
        return downloadFromUrl(info.getTemplateFileUrl(),
                info.getMd5(),
                info.getFileSize());
    }
    /**
     * 根据下载 URL 下载模板内容
     *
     * @param downloadUrl 模板下载链接
     * @param fileSize 模板文件大小（字节）
     * @param expectedMd5 期望的 MD5 值
     * @return 模板内容字符串，失败返回 null
     */
    public String downloadFromUrl(String downloadUrl, String expectedMd5, long fileSize) {
        if (TextUtils.isEmpty(downloadUrl)) {
            AdLogger.info(TAG, "download downloadUrl is null");
            return null;
        }
        // 检查模板大小是否超过限制
        int maxSize = TemplateConfig.getMaxTemplateSize();
        // Checks the declared size from the metadata before any request, not the received length.
        // With a limit of 100, a declared 150 returns null without a network call, while a
        // declared 0 always passes.
        if (fileSize > maxSize) {
            AdLogger.warn(TAG,"Template size exceeds limit: "
                    + fileSize + " bytes, max: " + maxSize + " bytes, url: " + downloadUrl);
            reportSecurityEvent("TEMPLATE_SIZE_EXCEEDED_SIZE", downloadUrl);
            return null;
        }
        try {
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .get()
                    .build();
            // execute is a blocking call, so the calling thread waits for the connection and the
            // full body.
            Response response = getHttpClient().newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                String templateData = null;
                if (response.body() != null) {
                    // string() reads the whole body into memory before the response is closed on
                    // the next line.
                    templateData = response.body().string();
                }
                response.close();
                if (TextUtils.isEmpty(templateData)) {
                    AdLogger.warn(TAG, "Download template is empty: " + downloadUrl);
                    return null;
                }
                // 检查下载内容是否为 HTML（错误页面或重定向页面）
                if (isHtmlContent(templateData)) {
                    AdLogger.warn(TAG, "Download template is HTML, not JSON: " + downloadUrl);
                    return null;
                }
                // 安全校验
                if (!TemplateSecurityChecker.getInstance().validate(templateData, expectedMd5)) {
                    String errorCode = "TEMPLATE_SECURITY_CHECK_FAILED";
                    reportSecurityEvent(errorCode, downloadUrl);
                    return null;
                }
                return templateData;
            } else {
                if (response != null) {
                    response.close();
                }
                AdLogger.warn(TAG, "Download template failed: " + downloadUrl);
                return null;
            }
        } catch (IOException e) {
            AdLogger.error(TAG,"Download template error: " + downloadUrl, e);
            return null;
        }
    }
    /**
     * 上报安全事件
     *
     * @param errorCode 错误码
     * @param templateInfo 模板下载地址
     */
    private void reportSecurityEvent(String errorCode, String templateInfo) {
        // Both call sites pass the download URL as templateInfo, so the value logged after
        // "templateId" is the URL.
        AdLogger.error(TAG, "Security event: " + errorCode + ", templateId: " + templateInfo);
    }
    /**
     * 检查内容是否为 HTML（错误页面或重定向页面）
     *
     * @param content 下载的内容
     * @return true 如果内容是 HTML
     */
    private boolean isHtmlContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String trimmed = content.trim();
        return trimmed.startsWith("<!DOCTYPE html")
                || trimmed.startsWith("<html")
                || trimmed.startsWith("<HTML")
                || trimmed.startsWith("<!doctype html");
    }
    private TemplateDownloader() {
    }
    /**
     * Built at most once under double-checked locking, with a 10-second connect timeout, 15-second
     * read and write timeouts and retry on connection failure, and passed through the
     * instrumentation builder.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (this) {
                if (httpClient == null) {
                    httpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true));
                }
            }
        }
        return httpClient;
    }
}
