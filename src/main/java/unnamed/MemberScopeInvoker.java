/*
 * No-argument Kotlin function whose invoke passes the stored MemberScopeOwner to the static
 * memberScope$lambda$3 helper and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class MemberScopeInvoker implements Function0 {
    private final MemberScopeOwner owner;

    public MemberScopeInvoker(MemberScopeOwner memberScopeOwner) {
        this.owner = memberScopeOwner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return MemberScopeOwner.memberScope$lambda$3(this.owner);
    }
}
