/*
 * Click listener that routes a click to one of SettingsAC's static handlers, passing the stored
 * settings instance and the clicked view. actionId picks the handler: 0 audit client, 1 check
 * update, 2 collect list, 3 expand business, 4 back home, and any other value privacy settings.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;

public final class SettingsClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsAC settings;

    /**
     * actionId is final, so each handler needs its own listener instance.
     */
    public SettingsClickListener(SettingsAC settings, int actionId) {
        this.actionId = actionId;
        this.settings = settings;
    }

    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                SettingsAC.onAuditClientClick(this.settings, view);
                break;
            }

            case 2: {
                SettingsAC.onCollectListClick(this.settings, view);
                break;
            }

            case 3: {
                SettingsAC.onExpandBusinessClick(this.settings, view);
                break;
            }

            case 4: {
                SettingsAC.onBackHomeClick(this.settings, view);
                break;
            }

            case 1: {
                SettingsAC.onCheckUpdateClick(this.settings, view);
                break;
            }

            default: {
                SettingsAC.onPrivacySettingClick(this.settings, view);
            }
        }
    }
}
