/*
 * Attachment holding an end slot reference and a color that starts at fixed components; copy
 * builds a new instance with the same name, applies copyTo, shares the same end slot reference and
 * sets its own color from this one.
 */
package unnamed;

public class EndSlotAttachment extends BaseAttachment {
    final Color2 color = new Color2(0.2275F, 0.2275F, 0.8078F, 1.0F);
    com.esotericsoftware.spine.p endSlot;

    public EndSlotAttachment(String name) {
        super(name);
    }

    @Override
    public NamedEntity copy() {
        EndSlotAttachment copy = new EndSlotAttachment(name);
        copyTo(copy);
        copy.endSlot = endSlot;
        copy.color.set(this.color);
        return copy;
    }

    public Color2 getColor() {
        return this.color;
    }

    public com.esotericsoftware.spine.p getEndSlot() {
        return endSlot;
    }

    public void setEndSlot(com.esotericsoftware.spine.p endSlot) {
        this.endSlot = endSlot;
    }
}
