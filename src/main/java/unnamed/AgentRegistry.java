package unnamed;

import android.content.Context;

/**
 * WebPlusAgent's registrar: registers the web pages' JS API operators with the web view framework
 * (OperatorRegister) once per process, so a page opened in WebExtCompatActivity finds its executors.
 */
public class AgentRegistry implements Registrable {
    private static volatile boolean registered;

    @Override
    public Boolean isRegister() {
        return registered;
    }

    @Override
    public Registrable register(Context context) {
        OperatorRegister.init();
        registered = true;
        return this;
    }
}
