/*
 * Wraps the common Logger so every tag gets the "UpDownloadSDK_" prefix, and any Throwable passed
 * to the e or w overloads is replaced by a masked copy before logging. The copy is a chain of
 * private wrapper throwables, one per link of the original cause chain, each reusing the original
 * stack trace. Every character at an even index of each message becomes an asterisk, while
 * toString still reports the original exception's class name.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import android.text.TextUtils;

import com.hihonor.framework.common.Logger;

/**
 * HiAppLog 日志输出类
 */
public class HiAppLog {
    public static void i(String tag, String msg) {
        Logger.i("UpDownloadSDK_" + tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e("UpDownloadSDK_" + tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w("UpDownloadSDK_" + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger.e("UpDownloadSDK_" + tag, msg, getNewThrowable(tr));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Logger.w("UpDownloadSDK_" + tag, msg, getNewThrowable(tr));
    }

    public static void d(String tag, String msg) {
        Logger.d("UpDownloadSDK_" + tag, msg);
    }

    /**
     * Walks the cause chain iteratively; tailWrapper always refers to the last wrapper built, so
     * each new cause wrapper is attached beneath it and the head is returned. Null input returns
     * null.
     */
    private static Throwable getNewThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        ThrowableWrapper throwableWrapper = new ThrowableWrapper(throwable);
        // Without this the wrapper would keep the stack trace captured at its own construction
        // inside this method instead of the original one.
        throwableWrapper.setStackTrace(throwable.getStackTrace());
        String message = throwable.getMessage();
        String newMsg = modifyExceptionMessage(throwable, message);
        throwableWrapper.setMessage(newMsg);
        Throwable causeThrowable = throwable.getCause();
        ThrowableWrapper tailWrapper = throwableWrapper;
        while (causeThrowable != null) {
            ThrowableWrapper causeWrapper = new ThrowableWrapper(causeThrowable);
            causeWrapper.setStackTrace(causeThrowable.getStackTrace());
            causeWrapper.setMessage(modifyExceptionMessage(causeThrowable, causeThrowable.getMessage()));
            tailWrapper.setCause(causeWrapper);
            causeThrowable = causeThrowable.getCause();
            tailWrapper = causeWrapper;
        }
        return throwableWrapper;
    }

    /**
     * 将偶数位置的字符替换为*
     *
     * @param throwable Throwable
     * @param message   异常输出信息
     * @return 处理后的异常输出信息
     */
    public static String modifyExceptionMessage(Throwable throwable, String message) {
        // Null or empty messages are returned unchanged.
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        // Example: "abcde" becomes "*b*d*", since indexes 0, 2 and 4 are replaced; the first
        // character is therefore always masked.
        char[] msgArray = message.toCharArray();
        for (int i = 0; i < msgArray.length; i++) {
            if (i % 2 == 0) {
                msgArray[i] = '*';
            }
        }
        return new String(msgArray);
    }

    /**
     * Holds only the masked text and its own cause link; ownerThrowable is kept solely so toString
     * can name the original exception type.
     */
    private static class ThrowableWrapper extends Throwable {
        private static final long serialVersionUID = 7129050843360571879L;
        private String message;
        private Throwable ownerThrowable;
        private Throwable thisCause;

        public ThrowableWrapper(Throwable throwable) {
            this.ownerThrowable = throwable;
        }

        @Override
        public Throwable getCause() {
            // 原因为自身时返回null
            return (thisCause == this) ? null : thisCause;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public void setCause(Throwable cause) {
            this.thisCause = cause;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Follows the usual "ClassName: message" form; if the message already begins with that
         * prefix it is returned as is so the prefix is not doubled, and a null message yields just
         * the class name.
         */
        @Override
        public String toString() {
            // Reached when the wrapper was constructed with null; the result is then empty rather
            // than a class name.
            if (ownerThrowable == null) {
                return "";
            }
            String name = ownerThrowable.getClass().getName();
            if (message != null) {
                String prefix = name.concat(": ");
                if (message.startsWith(prefix)) {
                    return message;
                } else {
                    return new StringBuilder(prefix)
                            .append(message)
                            .toString();
                }
            }
            return name;
        }
    }
}
