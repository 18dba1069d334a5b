/*
 * Creates API instances for a named module. It looks up a BeanDefinition in an AnnotationRegistry
 * and builds the instance with ApiInstanceFactory. A missing definition returns null instead of
 * throwing. UI lookups return a d that wraps this factory and the spec. The intercept hook runs
 * after creation but has an empty body here, and getInterceptor returns null.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.hmf.services.ui.d;

public class ModuleFactory2 {
	private String moduleName;
	private AnnotationRegistry apiManager;

	public <T> T create(Class<T> apiType) {
		// The cast on null makes the compiler pick the Bundle overload rather than the String one.
		return (T) create(apiType, (Bundle) null);
	}

	public <T> T create(Class<T> apiType, String moduleName) {
		return (T) create(apiType, moduleName, (Bundle) null);
	}

	public <T> T create(Class<T> apiType, Bundle bundle) {
		BeanDefinition moduleApi = this.apiManager.getApiSpec(apiType);
		if (moduleApi == null) {
			return null;
		}
		// The instance is created first. intercept then receives the API type and the spec's type
		// name, not the instance.
		T t = (T) createFromSpec(moduleApi);
		intercept(apiType, moduleApi.getTypeName(), null, bundle);
		return t;
	}

	public <T> T create(Class<T> apiType, String moduleName, Bundle bundle) {
		// The module name narrows the registry lookup and is also passed on to intercept.
		BeanDefinition moduleApi = this.apiManager.getApiSpec(moduleName, apiType);
		if (moduleApi == null) {
			return null;
		}
		T t = (T) createFromSpec(moduleApi);
		intercept(apiType, moduleApi.getTypeName(), moduleName, bundle);
		return t;
	}

	protected ModuleFactory2(String moduleName, AnnotationRegistry apiManager) {
		this.moduleName = moduleName;
		this.apiManager = apiManager;
	}

	private void intercept(Class type, String apiType, String apiName, Bundle param) {
	}

	/**
	 * Subclasses may override this to change how instances are built from a spec.
	 */
	protected <T> T createFromSpec(BeanDefinition spec) {
		return (T) ApiInstanceFactory.create(spec);
	}

	protected final AnnotationRegistry getApiManager() {
		return this.apiManager;
	}

	public d createUIModule(String uiType) {
		BeanDefinition uiSpec = this.apiManager.getApiSpec(uiType);
		if (uiSpec == null) {
			return null;
		}
		d request = new d(this, uiSpec);
		// Activity modules skip intercept here.
		if (!request.isActivityModule()) {
			intercept(uiSpec.getType(), uiSpec.getTypeName(), uiType, null);
		}
		return request;
	}

	public AfterCallback getInterceptor() {
		return null;
	}

	public String getName() {
		return this.moduleName;
	}
}
