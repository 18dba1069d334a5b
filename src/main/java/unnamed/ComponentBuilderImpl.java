/*
 * Collects the inputs for a ViewComponentProvider through chained setters and passes them, with
 * the parent graph and provider source given at construction, to that provider in build. Setters
 * only store values and return this, so they may be called in any order or repeated, and the last
 * call wins. build checks the context, extras map, settings and request info through
 * Preconditions3; view, activity and ad URL are not checked and may stay null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzgdc;

import java.util.Map;

final class ComponentBuilderImpl implements SignalRequestBuilder {
  private Context context;
  private View view;
  private Activity activity;
  private String adUrl;
  private Map params;
  private com.google.android.gms.internal.ads.y0 settings;
  private zzgdc requestInfo;

  private final DependencyGraph parentComponent;
  private final ProviderSource dependencies;

  ComponentBuilderImpl(DependencyGraph parentComponent, ProviderSource dependencies) {
    this.parentComponent = parentComponent;
    this.dependencies = dependencies;
  }

  @Override
  public final ProviderHolder5 build() {
    Preconditions3.checkBuilderRequirement(this.context, Context.class);
    Preconditions3.checkBuilderRequirement(this.params, Map.class);
    Preconditions3.checkBuilderRequirement(this.settings, com.google.android.gms.internal.ads.y0.class);
    Preconditions3.checkBuilderRequirement(this.requestInfo, zzgdc.class);
    return new ViewComponentProvider(
        this.parentComponent, this.dependencies, this.context, this.view, this.activity, this.adUrl, this.params, this.settings, this.requestInfo);
  }

  @Override
  public final SignalRequestBuilder setRequestConfig(zzgdc requestInfo) {
    // getClass() throws NullPointerException on a null argument, so null is rejected here rather
    // than at build. setContext and setPolicy do the same, while setExtras accepts null and leaves
    // it to build.
    requestInfo.getClass();
    this.requestInfo = requestInfo;
    return this;
  }

  @Override
  public final SignalRequestBuilder setPolicy(com.google.android.gms.internal.ads.y0 settings) {
    settings.getClass();
    this.settings = settings;
    return this;
  }

  @Override
  public final SignalRequestBuilder setExtras(Map params) {
    this.params = (Map) params;
    return this;
  }

  @Override
  public final SignalRequestBuilder setAdUnitId(String adUrl) {
    this.adUrl = adUrl;
    return this;
  }

  @Override
  public final SignalRequestBuilder setActivity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public final SignalRequestBuilder setView(View view) {
    this.view = view;
    return this;
  }

  @Override
  public final SignalRequestBuilder setContext(Context context) {
    context.getClass();
    this.context = context;
    return this;
  }
}
