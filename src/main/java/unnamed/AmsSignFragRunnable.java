package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hihonor.adsdk.oversea.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.reward.RewardActivity;
import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;

import java.util.ArrayList;

/**
 * A posted task whose kind picks the target's entry point, with two arguments: 11 an IP race for
 * a host, 21 and 22 the reward video's layout once its container is measured, 25 the ringtone
 * theme preview's scroll view set-up. target, first and second must have the kind's types.
 */
public final class AmsSignFragRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public AmsSignFragRunnable(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11:
                IpRaceProvider.runRace((IpRaceProvider) this.target, (ArrayList) this.first, (String) this.second);
                return;
            case 21:
                RewardActivity.accessHorizontalVideoWithPictureText((RewardActivity) this.target,
                        (RadiusLinearLayout) this.first, (AdVideoSize) this.second);
                return;
            case 22:
                RewardActivity.accessVideoWithScreenSize((RewardActivity) this.target, (View) this.first,
                        (AdVideoSize) this.second);
                return;
            default:
                RingtoneThemePreviewActivity.runInitScrollView((RingtoneThemePreviewActivity) this.target,
                        (ScrollView) this.first, (RelativeLayout) this.second);
                return;
        }
    }
}
