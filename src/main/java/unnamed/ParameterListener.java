/*
 * Callback receiving a float scale and an integer mode setting.
 */
package unnamed;

public interface ParameterListener {
    void setScale(float scale);

    void setMode(int mode);
}
