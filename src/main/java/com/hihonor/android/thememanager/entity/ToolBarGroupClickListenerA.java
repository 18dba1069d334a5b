/*
 * Turns a toolbar group click into a KeyguardAction: the type code fixed at construction picks
 * which static ToolBarGroupLayout handler onClick runs, and the captured layout is passed to it.
 */
package com.hihonor.android.thememanager.entity;

public final class ToolBarGroupClickListenerA implements ToolBarGroupLayout.KeyguardAction {
    public final int type;
    public final ToolBarGroupLayout layout;

    public ToolBarGroupClickListenerA(ToolBarGroupLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override // com.hihonor.android.thememanager.entity.ToolBarGroupLayout.KeyguardAction
    public final void onClick() {
        int type = this.type;
        ToolBarGroupLayout toolBarGroupLayout = this.layout;
        // Only type 0 runs the right-progress handler. Every other value, including negative ones,
        // runs the free-use-progress handler.
        switch (type) {
            case 0:
                ToolBarGroupLayout.runRightProgressClick(toolBarGroupLayout);
                return;
            default:
                ToolBarGroupLayout.runFreeUseProgressClick(toolBarGroupLayout);
                return;
        }
    }
}
