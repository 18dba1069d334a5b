package unnamed;

import java.util.function.Consumer;

/**
 * A per-item action of its owner: kind 6 appends a grey keyword to an agreement sign request's
 * JSON array text as a quoted value with a trailing comma (the caller closes the array).
 */
public final class AbilityRegistrarConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public AbilityRegistrarConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 6:
                ((StringBuilder) target).append("\"").append(item).append("\",");
                break;
            default:
                break;
        }
    }
}
