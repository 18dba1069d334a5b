/*
 * Attribute2 subclass with nine optional Color2 slots, from ambient through shadow. The copy
 * constructor builds a new Color2 from each non-null slot of the source and leaves the rest null.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public class TextureSetAttribute extends Attribute2 {
    public @Null Color2 ambient;
    public @Null Color2 diffuse;
    public @Null Color2 specular;
    public @Null Color2 emissive;
    public @Null Color2 normal;
    public @Null Color2 metallic;
    public @Null Color2 roughness;
    public @Null Color2 occlusion;
    public @Null Color2 shadow;

    public TextureSetAttribute() {
    }

    /**
     * Only the three Border arguments reach the superclass. pw is accepted but not stored, and
     * every colour slot starts null.
     */
    public TextureSetAttribute(@Null Border px, @Null Border py, @Null Border pz, @Null ShapeValue pw) {
        super(px, py, pz);
    }

    public TextureSetAttribute(TextureSetAttribute other) {
        super(other);

        // Absent colours stay absent: a null slot in the source stays null in the copy.
        if (other.ambient != null) {
            this.ambient = new Color2(other.ambient);
        }
        if (other.diffuse != null) {
            this.diffuse = new Color2(other.diffuse);
        }
        if (other.specular != null) {
            this.specular = new Color2(other.specular);
        }
        if (other.emissive != null) {
            this.emissive = new Color2(other.emissive);
        }
        if (other.normal != null) {
            this.normal = new Color2(other.normal);
        }
        if (other.metallic != null) {
            this.metallic = new Color2(other.metallic);
        }
        if (other.roughness != null) {
            this.roughness = new Color2(other.roughness);
        }

        if (other.occlusion != null) {
            this.occlusion = new Color2(other.occlusion);
        }
        if (other.shadow != null) {
            this.shadow = new Color2(other.shadow);
        }
    }
}
