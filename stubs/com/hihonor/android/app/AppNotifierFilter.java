// Stand-in for the vendor framework's app-switch notifier filter (com.hihonor.android.app): the
// packages whose switches are reported.
package com.hihonor.android.app;

import java.util.ArrayList;
import java.util.List;

public class AppNotifierFilter {
    private final List<String> packages = new ArrayList<>();

    public void addPackage(String packageName) {
        if (packageName != null && !packages.contains(packageName)) {
            packages.add(packageName);
        }
    }

    public List<String> getPackages() {
        return new ArrayList<>(packages);
    }

    public boolean accepts(String packageName) {
        return packages.isEmpty() || packages.contains(packageName);
    }
}
