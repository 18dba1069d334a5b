package unnamed;

/**
 * The device server's answer to an initDeviceInfo report, as FdidReporter reads it: the pair
 * (isUpdateDfid, fingerPrintValue) of its rtdResult.
 */
public final class FdidResponse {
    public StringPair pair;
}
