// Stand-in for the app-market SDK's "no task" state (com.hihonor.dlinstall.state).
package com.hihonor.dlinstall.state;

public class DINoneState extends DIState {
    public DINoneState(String packageName) {
        super(packageName);
    }
}
