/*
 * Two-outcome callback: onFail carries no detail, and onSuccess delivers a NetDiagInfo.
 */
package unnamed;

public interface ResultCallback3 {
    void onFail();

    void onSuccess(NetDiagInfo info);
}
