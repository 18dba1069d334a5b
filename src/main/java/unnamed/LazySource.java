/*
 * Holds one string and a kind code and implements three callback interfaces, each of which chooses
 * between two static handlers by the kind and passes them the string. A single instance therefore
 * behaves differently depending on which interface method is called and which kind it was built
 * with.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import com.hihonor.android.thememanager.diyresource.source.DiyListSource;
import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.threads.Function1;
import com.wx.desktop.actor.AppApiActorImpl;

public final class LazySource implements Publisher, EmitterSource, Function1 {
    public final int kind;
    public final String value;

    public LazySource(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public Object apply() {
        // Only kind 4 uses h3.k; every other kind falls through to u2.i.
        switch (this.kind) {
            case 4:
                return h3.k(this.value);
            default:
                return u2.i(this.value);
        }
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter2) {
        // Kind 0 requests the health data task; every other kind loads a bitmap from the file
        // named by value.
        switch (this.kind) {
            case 0:
                AppApiActorImpl.getHealthDataTask(this.value, singleEmitter2);
                return;
            default:
                BitmapUtils2.loadBitmapFromFile(this.value, singleEmitter2);
                return;
        }
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // Kind 2 emits the widget list; any other kind emits the theme list for value.
        switch (this.kind) {
            case 2:
                DiyListSource.emitWidgetList(this.value, subscriber);
                return;
            default:
                ThemeListFilter.emitList(this.value, subscriber);
                return;
        }
    }
}
