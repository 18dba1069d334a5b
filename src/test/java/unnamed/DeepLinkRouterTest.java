/*
 * Checks that a routing JSON with only a "url" starts a VIEW intent for that URL, with the JSON
 * held in the URL's "params" query copied into an extra of the same name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A routing request with only a "url" opens that URL, passing on the params the URL carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkRouterTest {
    @Test
    public void urlWithoutParamsFieldIsOpenedWithItsOwnParams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // appendQueryParameter percent-encodes the JSON, so the last assertion shows the router
        // hands it on decoded.
        String url = Uri.parse("myapp://open/detail").buildUpon()
                .appendQueryParameter("params", "{\"id\":\"42\"}").build().toString();

        DeepLinkRouter.handleUrlRouting(new JSONObject().put("url", url), app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
        // The mask tests only the new-task bit, which a start from an application context needs;
        // other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("{\"id\":\"42\"}", started.getStringExtra("params"));
    }
}
