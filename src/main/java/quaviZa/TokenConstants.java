/*
 * Local token lifetime: 24 hours, the same span as the 86,400,000 ms checks.
 */
package quaviZa;

public final class TokenConstants {
    /**
     * 本地生存时间24h
     */
    public static final Long TTL_HOURS = 24L;

}
