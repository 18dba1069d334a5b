/*
 * Plain data holder: a name, a path, and an a_2 of String and Matrix4.
 */
package unnamed;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.a_2;

public class MaterialInfo {
    public String name;
    public a_2<String, Matrix4> transforms;
    public String path;
}
