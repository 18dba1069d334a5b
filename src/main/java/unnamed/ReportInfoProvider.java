/*
 * Declares a single method that supplies string-keyed values for a report.
 */
package unnamed;

import java.util.Map;

public interface ReportInfoProvider {
    Map<String, Object> getReportInfo();
}
