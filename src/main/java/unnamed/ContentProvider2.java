package unnamed;

import android.content.Context;

import com.quadetia.engine.SceneEngineWrapper;

/**
 * A data source of the lock-screen engine (weather, health): EngineManager keeps one per uri,
 * registers each engine's query with it and passes on the engine's pause and resume.
 */
public interface ContentProvider2 {
    void setContext(Context context);

    void registerEngine(SceneEngineWrapper engine, QueryDescriptor descriptor);

    void unregisterEngine(SceneEngineWrapper engine);

    void refreshData();

    void onPause();

    void onResume();
}
