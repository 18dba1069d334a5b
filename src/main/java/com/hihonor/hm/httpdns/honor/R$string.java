/*
 * Holds four fixed int identifiers for string entries, a beta and a release variant for each of a
 * resolve host and a server host; the private constructor blocks instantiation.
 */
package com.hihonor.hm.httpdns.honor;

public final class R$string {

    public static final int httpdns_loader_honor_request_resolve_host_beta = 2132018283;

    public static final int httpdns_loader_honor_request_resolve_host_release = 2132018284;

    public static final int httpdns_loader_honor_request_server_host_beta = 2132018285;

    public static final int httpdns_loader_honor_request_server_host_release = 2132018286;

    private R$string() {
    }
}
