/*
 * Shows web-originated text as a short toast in a custom layout after converting it from HTML.
 * makeToast builds a Single whose subscription runs on an I/O thread and whose result is observed
 * on the main thread. The static entry points convert the message into the emitter and show a
 * given text as a toast. They rethrow any Throwable unchanged so they fit callbacks that cannot
 * declare checked exceptions.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleEmitter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.R;
import com.wx.desktop.web.util.HtmlUtils;

public class WebToastInterceptor extends MakeToastApi {

    // Entry point for the consumer that shows the converted text.
    public static void dispatchShowShort(WebToastInterceptor interceptor, Context context, CharSequence message) {
        try {
            interceptor.showShortResult(context, message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Entry point for the source that converts the HTML text.
    public static void emitHtml(Context context, String msg, SingleEmitter emitter) {
        try {
            emitHtmlText(context, msg, emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Any exception from the HTML conversion reaches emitHtml, which passes it on through rethrow.
     */
    private static void emitHtmlText(Context context, String msg, SingleEmitter emitter) throws Exception {
        emitter.onSuccess(HtmlUtils.fromHtml(context, msg));
    }

    private void showShortResult(Context context, CharSequence message) throws Exception {
        showShort(context, message);
    }

    private void showShort(Context context, CharSequence message) {
        try {
            // A new Toast needs a thread with a Looper; makeToast observes its result on the main
            // thread.
            Toast toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent returns the layout's root, which must be a TextView for
            // the cast to hold.
            TextView tv = (TextView) inflater.inflate(R.layout.toast_layout, null);
            tv.setText(message);
            toast.setView(tv);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            ModuleSharedComponents.logger.i("WebToastInterceptor", "showShort message = " + message);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("WebToastInterceptor", "showShort", e);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void makeToast(Context context, String msg) {
        // The returned Disposable is not kept, and the CheckResult warning is suppressed, so
        // nothing cancels a pending toast.
        DeferredValue.create(new IndexedSubscribe(19, context, msg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexedConsumer(3, this, context));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so callers need no throws clause; the
        // erased cast leaves the original throwable, checked or not, to be thrown as is.
        throw (T) thrown;
    }
}
