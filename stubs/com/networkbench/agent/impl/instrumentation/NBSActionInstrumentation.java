// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// the click, key and menu handlers it wraps run unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(Object view) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(Object view) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position) {
    }

    public static void onItemClickExit() {
    }

    public static void onKeyDownAction(int keyCode) {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item) {
    }

    public static void onOptionsItemSelectedExit() {
    }

    public static void onMenuItemClickEnter(MenuItem item) {
    }

    public static void onMenuItemClickExit() {
    }

    public static void setRowTagForList(Object holder, int position) {
    }
}
