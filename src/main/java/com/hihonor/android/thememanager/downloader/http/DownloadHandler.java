/*
 * Runs one HTTP download as a cancellable background task and reports it to a DownloadCallback2
 * through numbered publishProgress codes: 1 start, 2 loading, 3 failure, 4 success. doInBackground
 * reads the temp path and the range and file-name flags from its params. sendRequest then opens
 * the connection, adds a Range header when resuming, and repeats attempts while RetryPolicy
 * allows. handleResponse passes a 2xx body to FileDownloadHandler, treats 416 as an already
 * finished file, and moves the result to the listener's save path. cancel, onProgressUpdate and
 * updateProgress share the state field, and CANCELLED stops further callbacks.
 */
package com.hihonor.android.thememanager.downloader.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.downloader.exception.HttpException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import unnamed.CancellableTask;
import unnamed.DownloadCallback2;
import unnamed.DownloadResult;
import unnamed.ExceptionLogger2;
import unnamed.FileDownloadHandler;
import unnamed.HttpUtils;
import unnamed.LogHelper2;
import unnamed.LogUtil2;
import unnamed.MathUtils3;
import unnamed.MultiTypeHandler;
import unnamed.NetWorkUtil;
import unnamed.ProgressListener2;
import unnamed.RetryPolicy;

/**
 * Acts as the task and as the progress sink that FileDownloadHandler calls while writing the body.
 * The listener receives calls only through onProgressUpdate, which maps each code to a callback.
 */
@NBSInstrumented
@SuppressWarnings("rawtypes")
public class DownloadHandler<T> extends CancellableTask<Object, Object, Void>
        implements ProgressListener2 {
    private static final String TAG = "DownloadHandler";
    /**
     * Percentage last sent to the listener. It is compared with each new percentage to skip
     * repeats and to detect jumps of 10 points or more.
     */
    private int lastProgress = 0;
    /**
     * Uptime in milliseconds of the last published progress. It is first set just before
     * sendRequest, so the rate window starts when the request begins.
     */
    private long lastUpdateTime;
    /**
     * Passed to onLoading. It is cleared as soon as a response below 300 arrives.
     */
    private boolean progressEnabled = true;
    /**
     * Counts failed attempts across the whole task and is passed to retryPolicy. It is never
     * reset.
     */
    private int retryCount = 0;
    private String filePath = null;
    /**
     * True only when doInBackground received a non-null path. A Range header is sent only if this
     * and supportRange are both true.
     */
    private boolean hasFilePath = false;
    /**
     * Starts as the caller's request from params[1] and is then narrowed by what the server
     * reports in handleResponse.
     */
    private boolean supportRange = false;
    private boolean useServerFileName = false;
    private DownloadCallback2<T> listener;
    private RetryPolicy retryPolicy = new RetryPolicy(3);
    private String requestMethod;
    private State state = State.WAITING;
    private String url;
    /**
     * Set when the last open attempt threw. When getHttpUrlConnection returns null, this tells a
     * retryable failure apart from a null that needs no retry.
     */
    private IOException openException;

    public DownloadHandler(String requestMethod, String url, DownloadCallback2<T> listener) {
        this.requestMethod = requestMethod;
        this.url = url;
        this.listener = listener;
    }

    private void closeConnection(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Returns null for an empty URL, for a non-HTTP connection, or when opening throws. Only the
     * last case sets openException. The connect timeout is 15 seconds, and no read timeout is set
     * here.
     */
    private HttpURLConnection getHttpUrlConnection() {
        openException = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            URLConnection connection = NBSInstrumentation.openConnection(new URL(url).openConnection());
            if (connection instanceof HttpURLConnection) {
                httpURLConnection = (HttpURLConnection) connection;
                httpURLConnection.setRequestMethod(this.requestMethod);
                httpURLConnection.setConnectTimeout(15000);
            }
        } catch (IOException e) {
            LogHelper2.logExceptionMessage(e, new StringBuilder(" getHttpURLConnection IOException: "), TAG);
            openException = e;
        }
        return httpURLConnection;
    }

    /**
     * Any status below 300 counts as success, for example 200 for a full body or 206 for a resumed
     * one. 416 means the requested range starts past the end of the data, which happens when the
     * temp file is already complete.
     */
    private DownloadResult<File> handleResponse(HttpURLConnection httpURLConnection, File localFile)
            throws HttpException, IOException {
        if (isCancelled()) {
            return null;
        }
        int statusCode = httpURLConnection.getResponseCode();
        if (statusCode < 300) {
            progressEnabled = false;
            // FileDownloadHandler is told to resume only if the caller asked for it and the server
            // response supports ranges.
            supportRange = supportRange && HttpUtils.isSupportRange(httpURLConnection);
            String fileName = null;
            if (useServerFileName) {
                fileName = HttpUtils.getFileNameFromHttpResponse(httpURLConnection);
            }
            FileDownloadHandler downloadHandler = new FileDownloadHandler();
            File result = downloadHandler.handleEntity(httpURLConnection, this, filePath, supportRange, fileName);
            // The file is moved to the listener's save path only on success. The result, possibly
            // null, is returned either way.
            if (downloadHandler.isSuccess()) {
                saveThirdDownload(result);
            } else {
                LogUtil2.info(TAG, " handleResponse state is State.CANCELLED");
            }
            if (result == null) {
                LogUtil2.info(TAG, " handleResponse result is null");
                return null;
            } else {
                return new DownloadResult<>(result);
            }
        } else if (statusCode == 416) {
            LogUtil2.error(TAG, "maybe the file has downloaded completely");
            // A missing or empty temp file gives no usable download, so the 416 becomes a failure.
            if (localFile == null || !localFile.isFile() || !localFile.exists() || localFile.length() <= 0L) {
                throw new HttpException(statusCode, "maybe the file has downloaded completely");
            }
            LogUtil2.info(TAG, "handleResponse -- statusCode == 416.Return existing files");
            saveThirdDownload(localFile);
            return new DownloadResult<>(localFile);
        } else {
            LogUtil2.error(TAG, "handleResponse statusCode " + statusCode);
            throw new HttpException(statusCode, httpURLConnection.getResponseMessage());
        }
    }

    /**
     * Builds the failure report: the exception, its message, the host's resolved IP and the active
     * network type. If the host cannot be resolved, the IP is an empty string.
     */
    private void onCatchException(HttpException httpException) {
        LogUtil2.error(TAG, "download CatchException: " + LogUtil2.printException(httpException));
        String host = NetWorkUtil.getDomainName(url);
        int network = NetWorkUtil.checkActiveConnect(ThemeManagerApp.getApp());
        String ipStr;
        try {
            InetAddress domainAddr = InetAddress.getByName(host);
            ipStr = domainAddr.getHostAddress();
        } catch (UnknownHostException e) {
            LogUtil2.error(TAG, TAG + ":doInBackground UnknownHostException");
            ipStr = "";
        }
        publishProgress(3, httpException, httpException.getMessage(), ipStr, network);
    }

    /**
     * Acts only when the listener supplies both a temp path and a save path. It renames the temp
     * file to the save path unless that path already exists. Any problem is only logged, and the
     * DownloadResult built by the caller still wraps the temp File object.
     */
    private void saveThirdDownload(File tempfile) {
        if (listener == null || listener.getTempSavePath() == null || listener.getSavePath() == null) {
            return;
        }
        try {
            File destfile = new File(listener.getSavePath());
            if (!destfile.exists()) {
                if (tempfile.exists() && tempfile.canRead()) {
                    boolean success = tempfile.renameTo(destfile);
                    if (success) {
                        LogUtil2.debug(TAG, "savePath:" + listener.getSavePath() + "  success:" + success);
                    } else {
                        LogUtil2.error(TAG, "Failed to rename file: " + tempfile.getCanonicalPath());
                    }
                } else {
                    LogUtil2.error(TAG, "File not found or cannot read: " + tempfile.getCanonicalPath());
                }
            } else {
                LogUtil2.debug(TAG, "Destination file already exists: " + destfile.getCanonicalPath());
            }
        } catch (Exception e) {
            ExceptionLogger2.logExceptionMessage(e, new StringBuilder("savePath:"), TAG);
        }
    }

    /**
     * Loops until an attempt returns, an HTTP status error is thrown, or retryPolicy refuses
     * another try. A null connection without openException returns null, and no callback is
     * published for it.
     */
    private DownloadResult<File> sendRequest() throws HttpException {
        boolean retry;
        IOException exception;
        HttpURLConnection connection = null;
        DownloadResult result;
        do {
            connection = getHttpUrlConnection();
            exception = null;
            if (connection == null) {
                if (openException == null) {
                    LogUtil2.info(TAG, " sendRequest httpURLConnection is null");
                    return null;
                }
                exception = openException;
                retry = retryPolicy.retryRequest(exception, ++retryCount);
                // continue jumps straight to the while (retry) test, so a refused retry falls
                // through to the final throw.
                continue;
            }
            File tempfile = new File(filePath);
            // Example: a 1024-byte temp file gives "bytes=1024-", and the server is asked only for
            // the remaining bytes.
            if (supportRange && hasFilePath) {
                // Resume from the bytes already written to the temp file
                long length = (tempfile.isFile() && tempfile.exists()) ? tempfile.length() : 0;
                if (length > 0L) {
                    LogUtil2.debug(TAG, "ranage:" + "bytes=" + length + "-");
                    connection.setRequestProperty("RANGE", "bytes=" + length + "-");
                }
            }
            try {
                connection.connect();
                requestMethod = connection.getRequestMethod();
                result = null;
                if (!isCancelled()) {
                    result = handleResponse(connection, tempfile);
                }
                // This return still runs the finally block, so the connection is disconnected on
                // every path.
                return result;
            } catch (IOException e) {
                exception = e;
                retry = retryPolicy.retryRequest(e, ++retryCount);
            } catch (HttpException e) {
                throw e;
            } catch (Throwable e) {
                // Other throwables are wrapped as IOException so retryPolicy can judge them like
                // network errors.
                exception = new IOException(LogUtil2.printException(e), e);
                retry = retryPolicy.retryRequest(exception, ++retryCount);
            } finally {
                closeConnection(connection);
            }
        } while (retry);

        // Reached only after retries stop. The last IOException is wrapped for onCatchException.
        throw new HttpException(exception);
    }

    /**
     * Sets CANCELLED first so that later onProgressUpdate calls are dropped and updateProgress
     * returns false. The listener's onCancelled runs on every call, even if the task was already
     * cancelled.
     */
    @Override
    public void cancel() {
        LogUtil2.debug(TAG, "cancel");
        state = State.CANCELLED;
        if (!isCancelled()) {
            try {
                cancel(true);
            } catch (Throwable t) {
                LogUtil2.error(TAG, "cancel Throwable2:");
            }
        }
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * Expects params as [path, Boolean range, Boolean use server file name]. With fewer than three
     * elements the defaults stay and filePath remains null. Every exit calls sufRunMethod twice to
     * pair with the two preRunMethod calls.
     */
    @Override
    protected final void doInBackground(Object[] params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.preRunMethod(this);
        if (state == State.CANCELLED || params == null || params.length == 0) {
            LogUtil2.error(TAG, "download fail , params is Empty or this.state = " + state);
            NBSRunnableInstrumentation.sufRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        DownloadResult<File> downloadResult = null;
        if (params.length > 2) {
            filePath = String.valueOf(params[0]);
            if (listener != null) {
                // When the listener has both paths, its temp path replaces params[0] so that
                // saveThirdDownload can later rename it.
                if (listener.getTempSavePath() != null && listener.getSavePath() != null) {
                    filePath = listener.getTempSavePath();
                }
            }
            hasFilePath = (filePath != null);
            if (params[1] instanceof Boolean) {
                supportRange = (Boolean) params[1];
            }
            if (params[2] instanceof Boolean) {
                useServerFileName = (Boolean) params[2];
            }
        }
        try {
            // Checked again because cancel may have run while the params were being read.
            if (state == State.CANCELLED) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            if (listener != null) {
                listener.setRequestUrl(url);
            }
            publishProgress(1);
            lastUpdateTime = SystemClock.uptimeMillis();
            downloadResult = sendRequest();
            // A null result publishes nothing, so the listener gets neither success nor failure.
            if (downloadResult != null) {
                publishProgress(4, downloadResult);
            }
        } catch (HttpException e) {
            onCatchException(e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * values[0] is parsed as an int. Unparseable codes become -1 and fall to default. Each code
     * also requires an exact argument count, and a mismatch is ignored without changing state.
     */
    @Override
    protected final void onProgressUpdate(Object... values) {
        if (state == State.CANCELLED || values.length == 0 || listener == null) {
            return;
        }

        switch (MathUtils3.parseInt(String.valueOf(values[0]), -1)) {
        case 1:
            state = State.STARTED;
            listener.onStart();
            return;
        case 2:
            if (values.length != 3) {
                return;
            }
            state = State.LOADING;
            long total = MathUtils3.parseLong(String.valueOf(values[1]), 0L);
            // A total of 0 means the size is unknown, and onLoading is skipped.
            if (total != 0) {
                long current = MathUtils3.parseLong(String.valueOf(values[2]), 0L);
                listener.onLoading(total, current, progressEnabled);
            }
            return;
        case 3:
            if (values.length != 5) {
                return;
            }
            state = State.FAILURE;
            if (values[1] instanceof HttpException) {
                listener.onFailure((HttpException) values[1], MultiTypeHandler.appendObject(new StringBuilder(), values[2],
                        ""), MultiTypeHandler.appendObject(new StringBuilder(), values[3], ""), MathUtils3.parseInt(String.valueOf(values[4]), -1));
            }
            return;
        case 4:
            if (values.length != 2) {
                return;
            }
            state = State.SUCCESS;
            if (values[1] instanceof DownloadResult) {
                listener.onSuccess((DownloadResult) values[1]);
            }
            return;
        default:
            return;
        }
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public boolean updateProgress(long total, long current, boolean forceUpdate) {
        int progress = total != 0 ? (int) (current * 100L / total) : 0;
        if (progress != lastProgress && listener != null && state != State.CANCELLED) {
            if (forceUpdate) {
                publishProgress(2, total, current);
                lastProgress = progress;
            } else {
                long currentTime = SystemClock.uptimeMillis();
                if (currentTime - lastUpdateTime >= listener.getRate()) {
                    lastUpdateTime = currentTime;
                    publishProgress(2, total, current);
                    lastProgress = progress;
                } else if (progress - lastProgress >= 10) {
                    publishProgress(2, total, current);
                    lastProgress = progress;
                }
            }
        }
        return state != State.CANCELLED;
    }

    /**
     * Each state carries a numeric code from 1 to 7.
     */
    public enum State {
        WAITING(1), STARTED(2), LOADING(3), FAILURE(4), CANCELLED(5), SUCCESS(6), MD5FAIL(7);

        private int mStateValue;

        private State(int value) {
            mStateValue = value;
        }

        /**
         * Maps a numeric code back to a state. Any code outside 1 to 7 maps to FAILURE instead of
         * throwing.
         */
        public static State valueOf(int stateValue) {
            switch (stateValue) {
                case 1:
                    return WAITING;
                case 2:
                    return STARTED;
                case 3:
                    return LOADING;
                case 4:
                    return FAILURE;
                case 5:
                    return CANCELLED;
                case 6:
                    return SUCCESS;
                case 7:
                    return MD5FAIL;
                default:
                    return FAILURE;
            }
        }

        public int stateValue() {
            return mStateValue;
        }
    }
}
