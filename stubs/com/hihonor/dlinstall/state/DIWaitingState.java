// Stand-in for the app-market SDK's "queued" state (com.hihonor.dlinstall.state).
package com.hihonor.dlinstall.state;

public class DIWaitingState extends DIState {
    public DIWaitingState(String packageName) {
        super(packageName);
    }
}
