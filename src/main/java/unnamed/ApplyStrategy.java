package unnamed;

import com.hihonor.android.thememanager.common.DiyDetailInfo;

/**
 * How a DIY theme's modules are applied: by copying files (LegacyApplyStrategy) or through the
 * theme plugin (PluginApplyStrategy). Each apply tells whether it succeeded.
 */
public interface ApplyStrategy {
    String getStrategyName();

    boolean applyIcon(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings);

    boolean applyLockStyle(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings);

    boolean applyAod(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings);
}
