/*
 * Packs four unrelated one-argument operations into one Function. kind selects the operation,
 * target is its fixed first argument, and apply's input supplies the second.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.misadex.ipspace.wallpaper.native_.data.repository.DataCheckHelper;
import com.google.common.collect.ImmutableSortedMultiset;
import com.hihonor.mcs.intelligence.visionkit.utils.AppUtil;
import com.wx.desktop.common.data.UserDataRepoMmkv;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Function;

public final class DelegatingFunction implements Function {
    public final int kind;
    public final Object target;

    public DelegatingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 2 each pick a specific call, and every other value, including negative ones,
        // falls to the mmkv call. Each branch casts target and input to the types its call
        // expects, so a mismatched pairing fails with ClassCastException.
        switch (kind) {
            case 0:
                return AppUtil.loadAppLabel((Optional)target, (PackageManager)input);
            case 1:
                return DataCheckHelper.applyPlayNumFactory((StaticDispatchFunction)target, input);
            case 2:
                return ImmutableSortedMultiset.e((Comparator)target, (com.google.common.collect.i2)input);
            default:
                return UserDataRepoMmkv.Companion.applyMmkvFunction((DispatchFunction2)target, input);
        }
    }
}
