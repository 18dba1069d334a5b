package unnamed;

/**
 * One result of a remote call to the HOS service, as RemoteCallResultHandler builds it from the
 * binder callback: the result code, the (already decompressed) data and the trace id.
 */
public final class CallbackResult {
    public static final int CODE_SUCCESS = 200;

    private final int code;
    private final String data;
    private final String traceId;
    private final boolean isCompress;

    public CallbackResult(int code, String data, String traceId, boolean isCompress) {
        this.code = code;
        this.data = data;
        this.traceId = traceId;
        this.isCompress = isCompress;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    /**
     * A failed call carries its error text in data; a successful one has no message.
     */
    public String getMessage() {
        return isSuccess() ? null : data;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "CallbackResult{code=" + code + ", traceId=" + traceId + ", isCompress=" + isCompress + "}";
    }
}
