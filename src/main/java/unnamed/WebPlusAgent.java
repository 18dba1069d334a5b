/*
 * Lazily created single agent that registers its registry once with the application context and
 * logs repeat attempts. getInstance uses double-checked locking on a volatile field, so threads
 * racing in it see a fully built instance. The registry sits in a static field set by the
 * constructor, so getInstance must run before isRegister.
 */
package unnamed;

import android.content.Context;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class WebPlusAgent {
    private static volatile WebPlusAgent instance;
    private static AgentRegistry registrar;

    public static WebPlusAgent getInstance() {
        if (instance == null) {
            synchronized (WebPlusAgent.class) {
                if (instance == null) {
                    instance = new WebPlusAgent();
                }
            }
        }
        return instance;
    }

    public static boolean isRegister() {
        return registrar.isRegister();
    }

    public WebPlusAgent() {
        registrar = new AgentRegistry();
    }

    public void register(Context context) {
        if (isRegister()) {
            ModuleSharedComponents.logger.w("WebPlusAgent", "has registered");
        } else {
            ModuleSharedComponents.logger.i("WebPlusAgent", "registered");
            registrar.register(context.getApplicationContext());
        }
    }
}
