/*
 * Lazily creates one shared OrderManager, whose PayManagerProxy base reflectively loads the named
 * implementation class and forwards PayManager calls to it.
 */
package com.hihonor.android.thememanager;

public class OrderManager extends PayManager.PayManagerProxy {
    private static OrderManager instance = null;

    private OrderManager(String className) {
        super(className);
    }

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager("com.hihonor.android.thememanager"
                    + ".OrderManagerImpl");
        }
        return instance;
    }
}
