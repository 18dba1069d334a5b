/*
 * Turns a toolbar group click into a KeyguardAction: the type code fixed at construction picks
 * which static ToolBarGroupLayout handler onClick runs, and the captured layout is passed to it.
 */
package com.hihonor.android.thememanager.entity;

public final class ToolBarGroupClickListenerB implements ToolBarGroupLayout.KeyguardAction {
    public final int type;
    public final ToolBarGroupLayout layout;

    public ToolBarGroupClickListenerB(ToolBarGroupLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override // com.hihonor.android.thememanager.entity.ToolBarGroupLayout.KeyguardAction
    public final void onClick() {
        int type = this.type;
        ToolBarGroupLayout toolBarGroupLayout = this.layout;
        // Only type 0 runs the left-progress handler. Every other value, including negative ones,
        // runs the VIP handler.
        switch (type) {
            case 0:
                ToolBarGroupLayout.runLeftProgressClick(toolBarGroupLayout);
                return;
            default:
                ToolBarGroupLayout.runVipClick(toolBarGroupLayout);
                return;
        }
    }
}
