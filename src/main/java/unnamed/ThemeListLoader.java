package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.LocalType;

import java.io.Serializable;
import java.util.List;

/**
 * Loads the installed themes (one entry per theme) and marks each with the local type that the
 * arguments ask for under "local_type".
 */
public class ThemeListLoader extends AsyncLoader<List<ThemeInfo>> {
    public ThemeListLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public List<ThemeInfo> loadInBackground() {
        List<ThemeInfo> themes = ThemeHelper.getLocalTheme(getContext());
        Serializable type = mBundle == null ? null : mBundle.getSerializable("local_type");
        if (type instanceof LocalType) {
            for (ThemeInfo theme : themes) {
                theme.setLocalType((LocalType) type);
            }
        }
        return themes;
    }
}
