/*
 * Adapts hc5.getContributedVariables$lambda$1 to a Kotlin Function1, casting each argument to a04;
 * the shared INSTANCE holds no state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ContributedVariablesMapper implements Function1{
    public static final ContributedVariablesMapper INSTANCE = new ContributedVariablesMapper();

    public ContributedVariablesMapper() {}

    @Override
    public Object invoke(Object obj) {
        return hc5.getContributedVariables$lambda$1((a04) obj);
    }
}
