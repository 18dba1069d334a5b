// Stand-in for the app-market download/install SDK's task states (com.hihonor.dlinstall.state): the base
// of a package's download/install state as the market reports it. The market is not on this host.
package com.hihonor.dlinstall.state;

public abstract class DIState {
    private final String packageName;

    protected DIState(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
