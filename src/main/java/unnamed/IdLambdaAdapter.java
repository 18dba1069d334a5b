/*
 * Function wrapper that casts its argument to String and forwards it, with the stored owner, to
 * the owner's static id lambda helper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class IdLambdaAdapter implements Function1 {

    private final IdSource owner;

    public IdLambdaAdapter(IdSource owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return IdSource.getId$lambda$0(owner, (String) obj);
    }
}
