package unnamed;

import java.util.Map;

/**
 * The type value picks which class collects the report from source: 0 BrotliCompressionStrategy,
 * 3 GrsStrategy, any other NetworkClient2.
 */
public final class ReportInfoDispatcher implements ReportInfoProvider {
    public final int type;
    public final Object source;

    public ReportInfoDispatcher(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Map getReportInfo() {
        int i = this.type;
        Object obj = this.source;
        // Types 0 and 2 are the ones built (BrotliCompressionStrategy, NetworkClient2);
        // DefaultLogStrategy and RetryStrategy, which types 1 and 4 served, register lambdas of
        // their own. source must be an instance of the selected class or the cast fails.
        switch (i) {
            case 0:
                return BrotliCompressionStrategy.reportInfoOf((BrotliCompressionStrategy) obj);
            case 3:
                return GrsStrategy.collectReportInfo((GrsStrategy) obj);
            default:
                return NetworkClient2.getLiteVersionMap((NetworkClient2) obj);
        }
    }
}
