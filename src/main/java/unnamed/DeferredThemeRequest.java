/*
 * Holds the arguments of one theme request and runs it later in one of two forms, set by which
 * constructor was used. Built with a GetResBaseBodyBean and a ThemeInfo, it is meant for
 * subscribe, which hands them and the subscriber to ThemeDataLoader.loadTheme. Built with two
 * strings (body first, info last), it is meant for apply, which casts body and info back to
 * String. Calling the method that doesn't match the constructor fails with ClassCastException on
 * any non-null field.
 */
package unnamed;

import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.hianalytics.threads.Function1;

public final class DeferredThemeRequest implements EmitterSource, Function1 {
    public final Object body;
    public final int sourceType;
    public final Object info;
    public final int requestCode;

    public DeferredThemeRequest(int sourceType, GetResBaseBodyBean body, ThemeInfo info, int requestCode) {
        this.sourceType = sourceType;
        this.body = body;
        this.info = info;
        this.requestCode = requestCode;
    }

    public DeferredThemeRequest(String body, int sourceType, int requestCode, String info) {
        this.body = body;
        this.sourceType = sourceType;
        this.requestCode = requestCode;
        this.info = info;
    }

    @Override
    public Object apply() {
        String body2 = (String) this.body;
        return com.hihonor.hianalytics.hnha.w2.u(this.sourceType, this.requestCode, body2, (String) this.info);
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        ThemeDataLoader.loadTheme(this.sourceType, (GetResBaseBodyBean) this.body, (ThemeInfo) this.info, this.requestCode, subscriber);
    }
}
