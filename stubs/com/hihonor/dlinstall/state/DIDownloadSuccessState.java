// Stand-in for the app-market SDK's downloaded state (com.hihonor.dlinstall.state).
package com.hihonor.dlinstall.state;

public class DIDownloadSuccessState extends DIState {
    public DIDownloadSuccessState(String packageName) {
        super(packageName);
    }
}
