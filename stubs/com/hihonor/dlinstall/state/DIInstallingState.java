// Stand-in for the app-market SDK's installing state (com.hihonor.dlinstall.state).
package com.hihonor.dlinstall.state;

public class DIInstallingState extends DIState {
    public DIInstallingState(String packageName) {
        super(packageName);
    }
}
