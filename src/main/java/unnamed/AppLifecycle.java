/*
 * Redeclares every libGDX application listener callback, including render and resize.
 */
package unnamed;

public interface AppLifecycle extends com.badlogic.gdx.ApplicationListener {
    void create();

    void dispose();

    void pause();

    void render();

    void resize(int width, int height);

    void resume();
}
