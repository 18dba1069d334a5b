/*
 * Service descriptor whose name is always the fixed string localDns.
 */
package unnamed;

public class LocalDnsService implements ServiceNamed {

    public static final String NAME = "localDns";

    @Override
    public String getServiceName() {
        return NAME;
    }
}
