package unnamed;

import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;
import com.hihonor.hm.networkkit.strategies.RetryStrategy;

import java.util.Map;

/**
 * The type value picks which class collects the report from source. Any value other than 0 to 3
 * goes to RetryStrategy, and source must be an instance of the selected class or the cast fails.
 */
public final class ReportInfoDispatcher implements ReportInfoProvider {
    public final int type;
    public final Object source;

    public ReportInfoDispatcher(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override
    public final Map getReportInfo() {
        int i = this.type;
        Object obj = this.source;
        switch (i) {
            case 0:
                return BrotliCompressionStrategy.collectReportInfo((BrotliCompressionStrategy) obj);
            case 1:
                return DefaultLogStrategy.a((DefaultLogStrategy) obj);
            case 2:
                return NetworkClient2.getReportInfo((NetworkClient2) obj);
            case 3:
                return GrsStrategy.collectReportInfo((GrsStrategy) obj);
            default:
                return RetryStrategy.a((RetryStrategy) obj);
        }
    }
}
