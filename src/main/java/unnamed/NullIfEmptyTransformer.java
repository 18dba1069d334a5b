/*
 * Stateless singleton that wraps an ArrayList in a PermissionsBundleConsumer, passing null in
 * place of an empty list.
 */
package unnamed;

import java.util.ArrayList;

final class NullIfEmptyTransformer implements Transformer3 {
    static final NullIfEmptyTransformer INSTANCE = new NullIfEmptyTransformer();

    private NullIfEmptyTransformer() {
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        return new PermissionsBundleConsumer(true == arrayList.isEmpty() ? null : arrayList);
    }
}
