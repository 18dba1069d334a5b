/*
 * Looks up an API spec by name and wraps it in an ApiUIModule. It also creates instances from a
 * spec through ApiInstanceFactory, using a shared ClassKeyedStore and the callback handler.
 */
package unnamed;

import com.hihonor.hmf.services.ui.d;

final class UiModuleProvider extends ModuleFactory2 {
    private CallbackHandler callbackHandler;
    private ClassKeyedStore converter;

    UiModuleProvider(final String s, final AnnotationRegistry apiManager, final CallbackHandler callbackHandler) {
        super(s, apiManager);
        this.callbackHandler = callbackHandler;
        this.converter = new ClassKeyedStore();
    }

    @Override
    protected final <T> T createFromSpec(final BeanDefinition beanDefinition) {
        try {
            return (T) ApiInstanceFactory.create(this.converter, beanDefinition, this.callbackHandler);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public d createUIModule(final String s) {
        final BeanDefinition apiSpec = this.getApiManager().getApiSpec(s);
        // An unknown name returns null rather than a module.
        if (apiSpec == null) {
            return null;
        }
        return new ApiUIModule(this, apiSpec, this.callbackHandler, s);
    }
}
