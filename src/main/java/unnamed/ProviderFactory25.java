/*
 * Builds a new PollingTask on each get(), pulling an AppConfig2, a tag list and a
 * ScheduledExecutorService from injected providers. The interval comes from a registry store under
 * a config key and is read the same way on both branches. Only the first constructor argument
 * differs: the config when the tags contain "24", otherwise the default from Clocks.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory25 implements Provider2 {
   private final Provider4 configProvider;
   private final Provider4 tagsProvider;
   private final Provider4 executorProvider;
   /**
    * The first constructor argument is accepted but not stored.
    */
   private ProviderFactory25( Provider4 unusedProvider, Provider4 configSource,  Provider4 tagsSource, Provider4 executorSource) {configProvider = configSource;
tagsProvider = tagsSource;
executorProvider = executorSource;}
   public static ProviderFactory25 create(Provider4 unusedProvider, Provider4 configSource,  Provider4 tagsSource, Provider4 executorSource) {
      return new ProviderFactory25(unusedProvider, configSource,  tagsSource, executorSource);
   }
   @Override
   public final Object get() {
      AsyncTaskProvider defaultProvider = Clocks.getDefault();
      AppConfig2 config =  ((AppConfig2) configProvider.get());
      List tags =  ((List) tagsProvider.get());
      ScheduledExecutorService executor =  ((ScheduledExecutorService) executorProvider.get());
   PollingTask pollingTask;
   if(tags.contains("24")){
      // The stored value must be an Integer or the cast throws ClassCastException. It is widened
      // to long for the task.
      long interval = ((Integer) ServiceRegistry.getThirdStore().getFourthStore(ConfigKeys.configKey_lastTaskOnBackgroundTime)).intValue();
      pollingTask = new PollingTask(config , interval ,executor);
   }else{
      long interval = ((Integer) ServiceRegistry.getThirdStore().getFourthStore(ConfigKeys.configKey_lastTaskOnBackgroundTime)).intValue();
      pollingTask = new PollingTask(defaultProvider , interval ,executor);
   }
      return (Object)(pollingTask);

   }
}
