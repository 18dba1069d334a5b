/*
 * Provider that, on each get, builds a new BindingElement from the session provider's value and
 * the checked TaskExecutor from DefaultProvider.
 */
package unnamed;

public final class SessionFactory6  implements Provider2 {

    private final Provider4 sessionProvider;

    /**
     * Only the second argument is stored; the component context and the third provider are not
     * kept.
     */
    private SessionFactory6(ComponentContext componentContext, Provider4 provider4, Provider4 provider42) {

        this.sessionProvider = provider4;
    }

    public static SessionFactory6 create(ComponentContext componentContext, Provider4 provider4, Provider4 provider42) {
        return new SessionFactory6(componentContext, provider4, provider42);
    }

    @Override
    public final Object get() {
        ResultConsumer3 resultConsumer3 = (ResultConsumer3) this.sessionProvider.get();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();

        return new BindingElement(resultConsumer3, taskExecutor);
    }
}
