package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Default implementation of the network client providing OkHttp and Retrofit integration.
 *
 * <p>
 * This class serves as the default implementation of the {@link NetworkKitClient} interface,
 * combining an OkHttp client with a lazily built Retrofit instance.
 * </p>
 *
 * <h2>Key Features</h2>
 * <ul>
 *   <li><strong>OkHttp Integration:</strong> Support for OkHttp interceptors and configuration</li>
 *   <li><strong>Retrofit Integration:</strong> Retrofit builder customization</li>
 *   <li><strong>Strategy System:</strong> Request/response interception via JsonItemFactory</li>
 *   <li><strong>Report Support:</strong> Network event reporting through an event listener factory</li>
 *   <li><strong>Connection Management:</strong> Keep-alive and pre-connection support</li>
 *   <li><strong>Resource Management:</strong> Cleanup and connection eviction on close</li>
 * </ul>
 *
 * <h2>Builder Configuration</h2>
 * <p>
 * The {@link ClientBuilder} class provides a fluent API for configuring:
 * </p>
 * <ul>
 *   <li>Base URL</li>
 *   <li>OkHttp interceptors and configuration</li>
 *   <li>Retrofit converters and adapters</li>
 *   <li>Network strategies and event listeners</li>
 *   <li>Keep-alive and pre-connection settings</li>
 * </ul>
 *
 * <h2>Resource Management</h2>
 * <p>
 * Call {@link #close()} when the client is no longer needed to cancel pending calls,
 * shut down the dispatcher's thread pool and evict pooled connections.
 * </p>
 *
 * @see NetworkKitClient
 * @see ClientBuilder
 * @see JsonItemFactory
 * @see Interceptor
 */
@NBSInstrumented
public class NetworkClient2 implements NetworkKitClient {
    /**
     * The OkHttp client instance used for network requests.
     */
    private final OkHttpClient httpClient;

    /**
     * The base URL for the API endpoints.
     */
    private final String baseUrl;

    /**
     * The Retrofit configuration handler for customization.
     */
    private final RetrofitConfig retrofitConfig;

    /**
     * List of converter factories for request/response body conversion.
     */
    private ArrayList converterFactories;

    /**
     * List of call adapter factories for different return types.
     */
    private ArrayList callAdapterFactories;

    /**
     * Keep-alive configuration for connection management.
     */
    private KeepAliveConfig keepAliveConfig;

    /**
     * Builder for creating Retrofit instances.
     */
    private Retrofit.Builder retrofitBuilder;

    /**
     * Cached Retrofit instance (lazily initialized).
     */
    private Retrofit retrofit;

    /**
     * Package-private entry used by ClientBuilder.build(). The int argument is ignored and only
     * separates this overload from the private one.
     */
    NetworkClient2(ClientBuilder builder, int unused) {
        this(builder);
    }

    /**
     * Constructs a NetworkClient2 with the specified configuration.
     *
     * @param builder the client builder containing configuration
     */
    private NetworkClient2(ClientBuilder builder) {
        // Initialize OkHttp client from builder
        if (builder.okHttpBuilder == null) {
            // Without an OkHttp builder the client is made from a default one, so it gets no
            // strategies, interceptors or event listener factory from the ClientBuilder.
            httpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        } else {
            // This builder already holds the interceptors and the event listener factory that
            // ClientBuilder.build() added, so they end up in this client.
            OkHttpClient.Builder okHttpBuilder = builder.okHttpBuilder;
            this.httpClient = (okHttpBuilder == null) ? okHttpBuilder.build()
                : NBSOkHttp3Instrumentation.builderInit(okHttpBuilder);
        }

        // Copy configuration from builder
        this.baseUrl = builder.baseUrl;
        // The lists are taken by reference, not copied. Factories added to the ClientBuilder later
        // are still picked up if they arrive before the first getRetrofit() call.
        this.converterFactories = builder.converterFactories;
        this.callAdapterFactories = builder.callAdapterFactories;
        this.retrofitConfig = builder.retrofitConfigFilter;
        this.keepAliveConfig = builder.keepAliveConfig;
        // A Retrofit.Builder passed in here is changed in place on the first getRetrofit().
        // Sharing one builder between clients makes each client append its factories to it again.
        this.retrofitBuilder = builder.retrofitBuilder;

        // Initialize additional features
        addLiteVersion();
        // Both constructors end with these two calls, so every new instance registers another
        // report provider and starts another pre-connect.
        startPreConnect();
    }

    /**
     * Constructs a NetworkClient2 with the specified OkHttp client and base URL.
     *
     * @param httpClient the OkHttp client to use
     * @param baseUrl the base URL for API requests
     */
    public NetworkClient2(OkHttpClient httpClient, String baseUrl) {
        // With no config, the factory lists stay null and only the default Scalars and Gson
        // converters are added.
        this(httpClient, baseUrl, null);
    }

    /**
     * Constructs a NetworkClient2 with the specified OkHttp client, base URL, and configuration.
     *
     * @param httpClient the OkHttp client to use
     * @param baseUrl the base URL for API requests
     * @param retrofitConfig the Retrofit configuration handler
     */
    public NetworkClient2(OkHttpClient httpClient, String baseUrl, RetrofitConfig retrofitConfig) {
        // This path leaves keepAliveConfig and retrofitBuilder null. A fresh Retrofit.Builder is
        // then made on the first getRetrofit().
        this.httpClient = httpClient;
        this.baseUrl = baseUrl;
        this.retrofitConfig = retrofitConfig;

        // Initialize additional features
        addLiteVersion();
        startPreConnect();
    }

    /**
     * Returns the lite version map of the given client.
     */
    public static Map getLiteVersionMap(NetworkClient2 client) {
        return client.liteVersionMap();
    }

    /**
     * Registers a report info provider that supplies the lite version.
     */
    private void addLiteVersion() {
        // The provider is registered from the constructor, before any Retrofit instance exists.
        ReportManager.getInstance().addReportInfoProvider(new ReportInfoDispatcher(this, 2));
    }

    /**
     * Evicts all connections from the connection pool.
     */
    public static void evictConnections(NetworkClient2 client) {
        client.evictAllConnections();
    }

    /**
     * Creates a new Retrofit instance with all configured components.
     *
     * @return a new Retrofit instance
     */
    @NonNull
    private Retrofit createRetrofit() {
        // A builder taken from ClientBuilder keeps its earlier settings. The client and factories
        // below are added on top of them.
        Retrofit.Builder builder = (retrofitBuilder == null) ? new Retrofit.Builder() : retrofitBuilder;

        // Set base URL if provided
        if (baseUrl != null) {
            // When baseUrl is null, the Retrofit builder or the config hook must set one, because
            // Retrofit's build() throws IllegalStateException without a base URL.
            builder.baseUrl(baseUrl);
        }

        // Set OkHttp client
        builder.client(httpClient);

        // Add call adapter factories
        if (callAdapterFactories != null) {
            // The raw list is cast here. ClientBuilder fills it only through
            // addCallAdapterFactory, so every element is a CallAdapter.Factory.
            for (CallAdapter.Factory factory : (ArrayList<CallAdapter.Factory>) callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        }

        // Add converter factories
        if (converterFactories != null) {
            for (Converter.Factory factory : (ArrayList<Converter.Factory>) converterFactories) {
                builder.addConverterFactory(factory);
            }
        }

        // Apply retrofit configuration if provided
        if (retrofitConfig != null) {
            // The hook runs after the client's own factories and before the defaults. Whatever
            // builder it returns is used for the rest of the steps.
            builder = retrofitConfig.getRetrofitConfig(builder);
        }

        // Add default converters
        builder.addConverterFactory(ScalarsConverterFactory.create());
        // Retrofit tries converters in the order they were added. Scalars must come before Gson so
        // strings and primitives are not parsed as JSON. Gson accepts any type, so anything added
        // after it would never be reached.
        builder.addConverterFactory(GsonConverterFactory.create());

        return builder.build();
    }

    /**
     * Returns a lightweight version map for reporting purposes.
     *
     * @return map containing version information
     */
    private Map liteVersionMap() {
        // A fixed map with the single key "lite_version", built again on every call.
        return CommonHelper.singletonMap("lite_version", "1.10.0");
    }

    /**
     * Evicts all connections from the connection pool.
     */
    private void evictAllConnections() {
        getHttpClient().connectionPool().evictAll();
    }

    /**
     * Starts pre-connection for API endpoints.
     */
    private void startPreConnect() {
        PreConnectManager.getInstance().startPreConnect(httpClient);
    }

    /**
     * Closes the client and cleans up resources.
     *
     * This method should be called when the client is no longer needed to ensure
     * proper cleanup of network resources and thread pools.
     */
    public void close() {
        // Queued and running calls are cancelled first. The executor is then shut down, so this
        // client can no longer run asynchronous calls. awaitTermination waits at most one second
        // and its result is ignored, so close() can return while calls are still finishing.
        try {
            // Cancel all pending requests
            getHttpClient().dispatcher().cancelAll();
            // Shutdown thread pool
            getHttpClient().dispatcher().executorService().shutdown();
            // Wait for termination
            getHttpClient().dispatcher().executorService().awaitTermination(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that awaitTermination cleared, so callers still see it.
            // The finally block still runs.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Other failures are only logged, so close() never throws.
            AppLogger.e("DefaultNetworkKitClient", "close httpClient error:" + e.getMessage());
        } finally {
            // The follow-up task always starts on a new thread, even after a failure above, and
            // close() does not wait for it.
            try {
                // Start cleanup thread
                new Thread(() -> evictConnections(this)).start();
            } catch (Exception e) {
                AppLogger.e("DefaultNetworkKitClient", "close httpClient error:" + e.getMessage());
            }
        }
    }

    /**
     * Gets the OkHttp client instance.
     *
     * @return the OkHttp client
     */
    @Override
    @NonNull
    public OkHttpClient getHttpClient() {
        // A stored client is returned directly. Otherwise Retrofit is built if needed and its call
        // factory is cast back to OkHttpClient.
        return null != httpClient ? httpClient : (OkHttpClient)getRetrofit().callFactory();
    }

    /**
     * Gets the keep-alive configuration.
     *
     * @return the keep-alive configuration, or null if not set
     */
    public KeepAliveConfig getKeepAliveConfig() {
        // The two public constructors leave this null until setKeepAliveConfig is called.
        return keepAliveConfig;
    }

    /**
     * Gets the Retrofit instance (lazily initialized).
     *
     * @return the Retrofit instance
     */
    @Override
    @NonNull
    public synchronized Retrofit getRetrofit() {
        // Synchronized so that concurrent first calls build only one Retrofit. Once it is cached,
        // changes to the factory lists or to the config no longer have any effect.
        if (null == retrofit) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }

    /**
     * Sets the keep-alive configuration.
     *
     * @param config the keep-alive configuration
     */
    public void setKeepAliveConfig(@NonNull KeepAliveConfig config) {
        this.keepAliveConfig = config;
    }

    /**
     * Builder for creating {@link NetworkClient2} instances.
     *
     * This builder provides a fluent API for configuring all aspects of
     * the network client and its components.
     */
    public static class ClientBuilder {
        /**
         * Application context.
         */
        @Nullable
        private Context context;

        /**
         * List of network strategies (interceptors and strategies).
         */
        @NonNull
        private final ArrayList strategies = new ArrayList();

        /**
         * Map of strategies to apply after specific other strategies.
         */
        @Nullable
        private HashMap<String, List<Object>> afterStrategyMap;

        /**
         * Map of strategies to apply before specific other strategies.
         */
        @Nullable
        private HashMap<String, List<Object>> beforeStrategyMap;

        /**
         * List of converter factories.
         */
        @Nullable
        private ArrayList converterFactories;

        /**
         * List of call adapter factories.
         */
        @Nullable
        private ArrayList callAdapterFactories;

        /**
         * List of event listener factories.
         */
        @Nullable
        private ArrayList eventListenerFactories;

        /**
         * OkHttp client builder.
         */
        @Nullable
        private OkHttpClient.Builder okHttpBuilder;

        /**
         * Retrofit builder.
         */
        private Retrofit.Builder retrofitBuilder;

        /**
         * Keep-alive configuration.
         */
        private KeepAliveConfig keepAliveConfig;

        /**
         * Retrofit configuration filter.
         */
        @Nullable
        private RetrofitConfig retrofitConfigFilter;

        /**
         * Base URL for API endpoints.
         */
        @Nullable
        private String baseUrl;

        /**
         * Network event listener.
         */
        private ReportListener reportEventListener;

        /**
         * Constructs a ClientBuilder with the specified application context.
         *
         * @param context the application context
         */
        public ClientBuilder(@NonNull Context context) {
            // The context is used only in build(), where it is handed to the event listener
            // factory.
            this.context = context;
        }

        /**
         * The priority is ignored. The interceptor is appended in call order like any other.
         */
        @Deprecated
        public ClientBuilder addInterceptor(int priority, @NonNull Interceptor interceptor) {
            return addInterceptor(interceptor);
        }

        /**
         * Interceptors and strategies share one list. build() walks it in insertion order, and
         * that order becomes OkHttp's interceptor order.
         */
        public ClientBuilder addStrategy(@NonNull Interceptor interceptor) {
            strategies.add(interceptor);
            return this;
        }

        /**
         * The name is matched exactly against getName() as a HashMap key, unlike getStrategy,
         * which ignores case. A name that no added strategy has is never applied.
         */
        public ClientBuilder addStrategyOnAfter(@NonNull String afterName, @NonNull JsonItemFactory strategy) {
            addToAfterStrategyMap(afterName, strategy);
            return this;
        }

        public ClientBuilder addStrategyOnBefore(@NonNull String beforeName, @NonNull JsonItemFactory strategy) {
            addToBeforeStrategyMap(beforeName, strategy);
            return this;
        }

        /**
         * Adds an OkHttp interceptor to the client.
         *
         * The interceptor is added to the strategy list and applied to the
         * OkHttp builder when the client is built.
         *
         * @param interceptor the interceptor to add
         * @return this ClientBuilder for method chaining
         */
        @NonNull
        public ClientBuilder addInterceptor(@NonNull Interceptor interceptor) {
            return addStrategy(interceptor);
        }

        public ClientBuilder addStrategy(@NonNull JsonItemFactory strategy) {
            strategies.add(strategy);
            return this;
        }

        public ClientBuilder addStrategyOnAfter(@NonNull String afterName, @NonNull Interceptor interceptor) {
            addToAfterStrategyMap(afterName, interceptor);
            return this;
        }

        public ClientBuilder addStrategyOnBefore(@NonNull String beforeName, @NonNull Interceptor interceptor) {
            addToBeforeStrategyMap(beforeName, interceptor);
            return this;
        }

        /**
         * Registers a strategy or interceptor to apply after a specific strategy.
         * Objects that are neither are ignored.
         *
         * @param afterName the name of the strategy to apply after
         * @param object the strategy or interceptor to add
         */
        private void addToAfterStrategyMap(@NonNull String afterName, @NonNull Object object) {
            // Objects of any other type are dropped silently. Each list keeps insertion order and
            // keeps duplicates.
            if (object instanceof JsonItemFactory || object instanceof Interceptor) {
                if (afterStrategyMap == null) {
                    afterStrategyMap = new HashMap<>();
                }
                List<Object> list = afterStrategyMap.get(afterName);
                if (list == null) {
                    list = new ArrayList<>();
                    afterStrategyMap.put(afterName, list);
                }
                list.add(object);
            }
        }

        /**
         * Registers a strategy or interceptor to apply before a specific strategy.
         * Objects that are neither are ignored.
         *
         * @param beforeName the name of the strategy to apply before
         * @param object the strategy or interceptor to add
         */
        private void addToBeforeStrategyMap(@NonNull String beforeName, @NonNull Object object) {
            // Same rules as addToAfterStrategyMap, but for the map read before the named strategy.
            if (object instanceof JsonItemFactory || object instanceof Interceptor) {
                if (beforeStrategyMap == null) {
                    beforeStrategyMap = new HashMap<>();
                }
                List<Object> list = beforeStrategyMap.get(beforeName);
                if (list == null) {
                    list = new ArrayList<>();
                    beforeStrategyMap.put(beforeName, list);
                }
                list.add(object);
            }
        }

        /**
         * Appends OkHttp interceptors from the given list to the builder.
         *
         * @param okHttpBuilder the OkHttp builder to append to
         * @param objects the list of objects to process
         */
        private void appendOkHttpInterceptor(OkHttpClient.Builder okHttpBuilder, @NonNull List<Object> objects) {
            // Nested entries are not looked up in the before/after maps again, so anchoring works
            // only one level deep. For an object that is both a JsonClientFactory and a Strategy,
            // initClient runs first and then its interceptor is added.
            for (Object object : objects) {
                if (object instanceof Interceptor) {
                    okHttpBuilder.addInterceptor((Interceptor) object);
                } else if (object instanceof JsonItemFactory) {
                    if (object instanceof JsonClientFactory) {
                        ((JsonClientFactory) object).initClient(okHttpBuilder);
                    }
                    if (object instanceof Strategy) {
                        okHttpBuilder.addInterceptor(new StrategyInterceptor((Strategy) object));
                    }
                }
            }
        }

        /**
         * Creates an EventListener.Factory wrapping the given EventListener.
         */
        private EventListener.Factory factory(EventListener eventListener) {
            // The same listener instance is returned for every call, so it must cope with calls
            // running at the same time.
            return call -> eventListener;
        }

        /**
         * These factories are placed in call order, ahead of the default Scalars and Gson
         * converters.
         */
        @Deprecated
        public ClientBuilder addCallAdapterFactory(@NonNull CallAdapter.Factory factory) {
            if (callAdapterFactories == null) {
                callAdapterFactories = new ArrayList();
            }
            callAdapterFactories.add(factory);
            return this;
        }

        @Deprecated
        public ClientBuilder addConverterFactory(@NonNull Converter.Factory factory) {
            if (converterFactories == null) {
                converterFactories = new ArrayList();
            }
            converterFactories.add(factory);
            return this;
        }

        /**
         * Adds an event listener to be notified of network events.
         *
         * @param eventListener the event listener to add
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder addEventListener(@NonNull EventListener eventListener) {
            return addEventListenerFactory(factory(eventListener));
        }

        /**
         * Adds an event listener factory to be notified of network events.
         *
         * @param factory the event listener factory to add
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder addEventListenerFactory(@NonNull EventListener.Factory factory) {
            if (eventListenerFactories == null) {
                eventListenerFactories = new ArrayList();
            }
            eventListenerFactories.add(factory);
            return this;
        }

        public ClientBuilder addInterceptorOnAfter(@NonNull String afterName, @NonNull Interceptor interceptor) {
            return addStrategyOnAfter(afterName, interceptor);
        }

        public ClientBuilder addInterceptorOnBefore(@NonNull String beforeName, @NonNull Interceptor interceptor) {
            return addStrategyOnBefore(beforeName, interceptor);
        }

        @Deprecated
        public ClientBuilder addNetworkMapStrategies(@NonNull List<JsonItemFactory> list) {
            return addStrategies(list);
        }

        @Deprecated
        public ClientBuilder addNetworkStrategy(@NonNull JsonItemFactory network) {
            return addStrategy(network);
        }

        @Deprecated
        public ClientBuilder addRetrofitHandler(@NonNull RetrofitConfig retrofitConfig) {
            return setRetrofitBuildingFilter(retrofitConfig);
        }

        /**
         * Appends in list order after any entries added earlier.
         */
        public ClientBuilder addStrategies(@NonNull List<JsonItemFactory> list) {
            strategies.addAll(list);
            return this;
        }

        /**
         * Builds and returns a configured {@link NetworkClient2} instance.
         *
         * This method processes all configured strategies, interceptors, and
         * creates the final client instance.
         *
         * @return a new NetworkClient2 instance
         */
        @NonNull
        public NetworkClient2 build() {
            // Create OkHttp builder if not already set
            if (okHttpBuilder == null) {
                // The builder is kept in the field. Calling build() a second time reuses it and
                // adds every interceptor and strategy to it again.
                okHttpBuilder = new OkHttpClient.Builder();
            }

            // Process strategies and interceptors
            if (!strategies.isEmpty()) {
                List<Object> afterList;
                for (Object strategy : strategies) {
                    // Plain interceptors cannot be anchors. The before/after maps are looked up
                    // only by a strategy's name.
                    if (strategy instanceof Interceptor) {
                        // Add interceptors directly
                        okHttpBuilder.addInterceptor((Interceptor) strategy);
                    } else if (strategy instanceof JsonItemFactory) {
                        JsonItemFactory networkStrategy = (JsonItemFactory) strategy;
                        // Find and apply interceptors to be added before this strategy
                        List<Object> beforeList = beforeStrategyMap == null
                            ? null
                            : beforeStrategyMap.get(networkStrategy.getName());
                        // The before list goes in ahead of the strategy's own interceptor, and the
                        // after list goes in behind it.
                        if (beforeList != null) {
                            appendOkHttpInterceptor(okHttpBuilder, beforeList);
                        }
                        if (strategy instanceof JsonClientFactory) {
                            ((JsonClientFactory) strategy).initClient(okHttpBuilder);
                        }
                        if (strategy instanceof Strategy) {
                            okHttpBuilder.addInterceptor(new StrategyInterceptor((Strategy) strategy));
                        }
                        // Find and apply interceptors to be added after this strategy
                        afterList = afterStrategyMap == null
                            ? null
                            : afterStrategyMap.get(networkStrategy.getName());
                        // Map entries whose name matches no strategy in the list are never added.
                        if (afterList != null) {
                            appendOkHttpInterceptor(okHttpBuilder, afterList);
                        }
                    }
                }
            }

            // Create event listener factory
            NetworkEventListener.NetworkEventListenerFactory factory = new NetworkEventListener.NetworkEventListenerFactory(
                context, eventListenerFactories);
            // Set report listener if available
            if (reportEventListener != null) {
                // build() replaces the builder's event listener factory with this one.
                // setOkHttpBuilder first moves the old factory into eventListenerFactories, which
                // is passed in above.
                factory.setReportEventListener(reportEventListener);
            }
            // Set event listener factory to OkHttp builder
            okHttpBuilder.eventListenerFactory(factory);

            // The client takes the lists and configs from this builder as they are at this moment.
            return new NetworkClient2(this, 0);
        }

        /**
         * Gets a network strategy by name.
         *
         * @param name the name of the strategy to find
         * @return the strategy if found, null otherwise
         */
        @Nullable
        public JsonItemFactory getStrategy(String name) {
            for (Object object : strategies) {
                if (object instanceof JsonItemFactory) {
                    JsonItemFactory strategy = (JsonItemFactory) object;
                    // The first match wins, ignoring case. getName() must not return null.
                    if (strategy.getName().equalsIgnoreCase(name)) {
                        return strategy;
                    }
                }
            }
            return null;
        }

        /**
         * Gets a list of all configured network strategies.
         *
         * @return list of all strategies
         */
        @NonNull
        public List<JsonItemFactory> listStrategy() {
            // A new list is returned on each call, holding only JsonItemFactory entries; plain
            // interceptors are left out.
            ArrayList<JsonItemFactory> list = new ArrayList<>();
            for (Object strategy : strategies) {
                if (strategy instanceof JsonItemFactory) {
                    list.add((JsonItemFactory) strategy);
                }
            }
            return list;
        }

        @Deprecated
        public ClientBuilder setBaseUrl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Sets the collection URL for data reporting.
         *
         * @param url the collection URL
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder setCollectUrl(@NonNull String url) {
            // A null or empty URL is ignored, so the collect URL set earlier stays.
            if (!TextUtils.isEmpty(url)) {
                ReporterFactory.updateCollectUrl(url);
            }
            return this;
        }

        /**
         * Sets the keep-alive configuration.
         *
         * @param config the keep-alive configuration
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder setKeepAliveConfig(@NonNull KeepAliveConfig config) {
            keepAliveConfig = config;
            return this;
        }

        /**
         * Sets the OkHttp client builder to use.
         *
         * @param okHttpBuilder the OkHttp builder
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder setOkHttpBuilder(@Nullable OkHttpClient.Builder okHttpBuilder) {
            this.okHttpBuilder = okHttpBuilder;
            if (okHttpBuilder != null) {
                // This is the JVM name of OkHttp's internal Kotlin getter. The factory is kept
                // because build() overwrites it. Each call to this method adds the builder's
                // current factory again.
                EventListener.Factory eventListenerFactory = okHttpBuilder.getEventListenerFactory$okhttp();
                if (eventListenerFactory != null) {
                    addEventListenerFactory(eventListenerFactory);
                }
            }
            return this;
        }

        /**
         * Sets the URLs for pre-connection.
         *
         * @param urls the URLs to pre-connect to
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder setPreConnectUrls(@NonNull List<String> urls) {
            // The URLs go straight to the manager, not to this builder, so they apply even if
            // build() is never called.
            PreConnectManager.getInstance().setUrls(urls);
            return this;
        }

        /**
         * Sets the network event listener.
         *
         * @param reportListener the report listener
         * @return this ClientBuilder for method chaining
         */
        @Deprecated
        public ClientBuilder setReportEventListener(@NonNull ReportListener reportListener) {
            this.reportEventListener = reportListener;
            return this;
        }

        /**
         * Sets the Retrofit builder to use.
         *
         * @param retrofitBuilder the Retrofit builder
         * @return this ClientBuilder for method chaining
         */
        public ClientBuilder setRetrofitBuilder(Retrofit.Builder retrofitBuilder) {
            this.retrofitBuilder = retrofitBuilder;
            return this;
        }

        /**
         * Sets the Retrofit configuration filter.
         *
         * @param retrofitConfig the Retrofit configuration handler
         * @return this ClientBuilder for method chaining
         */
        @Deprecated
        public ClientBuilder setRetrofitBuildingFilter(@Nullable RetrofitConfig retrofitConfig) {
            // Passing null removes the hook.
            this.retrofitConfigFilter = retrofitConfig;
            return this;
        }
    }

}
