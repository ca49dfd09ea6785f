/*
 * Starts, pauses, resumes, reloads and tears down a runtime security sandbox, with an atomic
 * status (null, Initializing, Working, Reloading, Terminated) guarding each transition through
 * compare-and-set. initialize loads config, adjusts system properties and builds a
 * RaptSecurityContext filled with permission checkers and interceptors from
 * DynamicResourceManager. It then hooks sockets and object deserialization, and installs
 * RassSecurityManager last. reload builds a fresh context from the same manager and swaps it in;
 * the resource reload listener registered during initialize triggers it. terminate and resume
 * toggle the shared global check interceptor and the installed security manager, and completed
 * transitions are announced to lifestyle listeners loaded by ServiceProvider.
 */
package com.aliyun.securitysdk.rass;

import com.aliyun.rapt.commons.circuitbreaker.CircuitBreakerMonitor;
import com.aliyun.rapt.commons.circuitbreaker.breaker.CompositeCircuitBreaker;
import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.PermissionChecker;
import com.aliyun.securitysdk.rass.api.RaptSecurityContext;
import com.aliyun.securitysdk.rass.api.RuntimeApplicationSecuritySandbox;
import com.aliyun.securitysdk.rass.api.annotation.Order;
import com.aliyun.securitysdk.rass.api.config.ConfigLoader;
import com.aliyun.securitysdk.rass.api.config.RassConfig;
import com.aliyun.securitysdk.rass.api.spi.RassLifestyleListener;
import com.aliyun.securitysdk.rass.config.schema.RassPolicy;
import com.aliyun.securitysdk.rass.config.schema.Serialization;
import com.aliyun.securitysdk.rass.context.RassRuntimeContext;
import com.aliyun.securitysdk.rass.filter.ObjectInputFilterRegister;
import com.aliyun.securitysdk.rass.filter.RassObjectFilter;
import com.aliyun.securitysdk.rass.interceptor.CircuitBreakerInterceptorAdaptor;
import com.aliyun.securitysdk.rass.interceptor.SimpleCircuitBreakerInterceptor;
import com.aliyun.securitysdk.rass.modifier.PropertyModifiers;
import com.aliyun.securitysdk.rass.net.NetHooksProviderRegister;
import com.aliyun.securitysdk.rass.permission.CmdPermission;
import com.aliyun.securitysdk.rass.permission.FilePermission;
import com.aliyun.securitysdk.rass.permission.SerializationPermission;
import com.aliyun.securitysdk.rass.permission.SocketPermission;
import com.aliyun.securitysdk.rass.resource.DynamicResourceManager;
import com.aliyun.securitysdk.rass.resource.ResourceReloadListener;
import com.aliyun.securitysdk.rass.spi.ServiceProvider;
import com.aliyun.securitysdk.rass.util.ClassUtils;
import com.aliyun.securitysdk.rass.util.LogVersionUtil;
import com.aliyun.securitysdk.rass.util.ObjectUtils;
import com.aliyun.securitysdk.rass.util.WebApplicationType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

@Order(10)
public class RuntimeApplicationSecuritySandboxImpl implements RuntimeApplicationSecuritySandbox {

    private final static Logger logger = SecurityLogManager.getLogger(RuntimeApplicationSecuritySandboxImpl.class);

    /**
     * Null until initialize claims it. Transitions use compare-and-set, so concurrent calls to
     * initialize, reload or resume go ahead at most once per state.
     */
    private final AtomicReference<RuntimeApplicationSecuritySandbox.Status> status = new AtomicReference<>();

    // configuration defined by user
    private RassConfig rassConfig;

    /**
     * Assigned in initialize; registerInterceptor reads it, so configPolicy can only run after
     * initialize sets it.
     */
    private CircuitBreakerMonitor circuitBreakerMonitor;

    /**
     * Volatile because reload replaces it, possibly from the listener's thread, while other
     * threads read it through getRaptSecurityContext.
     */
    private volatile RaptSecurityContext raptSecurityContext;

    private final ServiceProvider serviceProvider;

    /**
     * Stays null unless an ObjectInputFilter class was found during initialize.
     */
    private RassObjectFilter rassObjectFilter;

    private final List<RassLifestyleListener> rassLifestyleListeners;

    private final RassRuntimeContext rassRuntimeContext = RassRuntimeContext.INSTANCE;

    /**
     * Replaced on every registerInterceptor call, so after a reload it is the newest context's
     * interceptor; terminate, resume and destroy act on it.
     */
    private SimpleCircuitBreakerInterceptor globalCheckInterceptor;

    private final RassSecurityManager rassSecurityManager;

    /**
     * Leaves rassConfig null, so initialize loads it through ConfigLoader.
     */
    public RuntimeApplicationSecuritySandboxImpl() {
        serviceProvider = new ServiceProvider();
        rassSecurityManager = new RassSecurityManager(this);
        rassLifestyleListeners = serviceProvider.lifestyleListenerList();
        for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
            rassLifestyleListener.setRuntimeApplicationSecuritySandbox(this);
        }
    }

    public RuntimeApplicationSecuritySandboxImpl(RassConfig rassConfig) {
        this.rassConfig = rassConfig;
        // Shares the supplied config with DynamicResourceManager before initialize asks it for the
        // policy and checkers.
        DynamicResourceManager.setRassConfig(rassConfig);
        serviceProvider = new ServiceProvider();
        rassSecurityManager = new RassSecurityManager(this);
        rassLifestyleListeners = serviceProvider.lifestyleListenerList();
        for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
            rassLifestyleListener.setRuntimeApplicationSecuritySandbox(this);
        }
    }

    /**
     * Initialize all components of Rapt security sandbox and launch it.
     */
    @Override
    public void initialize() {
        // Only the caller that moves status from null to Initializing continues; any later call
        // returns here, so initialize runs at most once per instance.
        if (!status.weakCompareAndSet(null, RuntimeApplicationSecuritySandbox.Status.Initializing)) {
            return;
        }
        // Class names are compared because classes from different loaders are never equal. In that
        // case status stays Initializing, so reload and resume do nothing.
        SecurityManager previousSecurityManager = System.getSecurityManager();
        // a RASS security manager is already installed by another classloader
        if (previousSecurityManager != null && RassSecurityManager.class.getCanonicalName().equals(previousSecurityManager.getClass().getCanonicalName())) {
            logger.warn("RASS has been loaded and initialized by another classloader");
            return;
        }
        if (rassConfig == null) {
            rassConfig = ConfigLoader.loadSecurityConfig();
        }

        // Log4j2 lookup properties change only when both log4j2 API and core are present and no
        // web application type was detected.
        if (LogVersionUtil.IS_LOG4J2_PRESENTS && LogVersionUtil.IS_LOG4J2_CORE_PRESENTS && WebApplicationType.CURRENT_TYPE == WebApplicationType.NONE) {
            PropertyModifiers.modifyLog4j2LookupProperties();
            if (!rassConfig.isIgnoreLog4jWarning()) {
                logger.warn("Your non-web project, that contains log4j2 component, is vulnerable with log shell attack." +
                            "This warning can safely be ignored util your security officer confirmed.");
            }
        }

        PropertyModifiers.modifyProperties();

        this.raptSecurityContext = new RaptSecurityContext(this);

        circuitBreakerMonitor = CircuitBreakerMonitor.getInstance();


        logger.info("Starting circuit breaker...");


        DynamicResourceManager resourceManager = DynamicResourceManager.getInstance();
        // Resource changes call reload, which acts only once status is Working, so a reload fired
        // during initialization is dropped.
        resourceManager.registerResourceReloadListener(new ResourceReloadListener() {
            @Override
            public void onReload() {
                RuntimeApplicationSecuritySandboxImpl.this.reload();
            }
        });

        registerPolicy(raptSecurityContext, resourceManager);

        configPolicy(raptSecurityContext, resourceManager);

        // notify lifestyle listeners

        for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
            rassLifestyleListener.onInitialize();
        }

        // register Socket listener
        logger.info("Registering socket hooks...");
        NetHooksProviderRegister.registerNetHooksProvider();

        // register ObjectInputFilter
        logger.info("Registering object filters...");
        // If no ObjectInputFilter class exists, no deserialization filter is registered and
        // rassObjectFilter stays null.
        if (ClassUtils.isObjectInputFilterClassPresent()) {
            rassObjectFilter = ObjectInputFilterRegister.registerEnhancedObjectInputFilter(raptSecurityContext);
        }
        /**
         * replace security manager in the end when initializing
         */
        System.setSecurityManager(rassSecurityManager);
        logger.info("Initialization finished!");
        // Working is set only after the security manager is installed, and reload requires this
        // state.
        status.set(RuntimeApplicationSecuritySandbox.Status.Working);
    }

    /**
     * Adds each checker to the context under the given permission type. A null argument or an
     * empty list registers nothing, e.g. an empty socket list leaves SocketPermission without
     * typed checks.
     */
    private void registerChecker(RaptSecurityContext raptSecurityContext, List<? extends PermissionChecker<?>> permissionCheckers, Class<? extends Permission> permissionType) {
        if (!ObjectUtils.allNotNull(raptSecurityContext, permissionCheckers, permissionType) ||
            permissionCheckers.isEmpty()) {
            return;
        }
        logger.info("Registering {} checker for permission {}", permissionCheckers.size(), permissionType.getName());
        for (PermissionChecker<?> permissionChecker : permissionCheckers) {
            raptSecurityContext.registerTypedPermissionCheck(permissionChecker, permissionType);
        }
    }

    private void registerInterceptor(RaptSecurityContext raptSecurityContext) {
        // Both interceptors go into the context in this order: the resettable simple interceptor
        // first, then the adaptor around the named composite breaker.
        CompositeCircuitBreaker circuitBreaker = circuitBreakerMonitor.getCircuitBreaker("rapt_fusing_rass.xml");

        this.globalCheckInterceptor = new SimpleCircuitBreakerInterceptor();
        raptSecurityContext.registerGlobalCheckInterceptor(globalCheckInterceptor);
        raptSecurityContext.registerGlobalCheckInterceptor(new CircuitBreakerInterceptorAdaptor(circuitBreaker));
    }

    @Override
    public void terminate() {
        logger.info("Terminating security sandbox...");
        // Turns the global interceptor off; resume turns it back on with
        // checkAndChangeState(true).
        globalCheckInterceptor.force2Reset(false);
        if (System.getSecurityManager() != null && System.getSecurityManager().equals(rassSecurityManager)) {
            try {
                // The static System.security field is written directly instead of calling
                // System.setSecurityManager, which would consult the installed manager.
                // getDeclaredFields0(false) returns every declared field, bypassing the reflection
                // filter that hides System.security on newer JDKs.
                Method getFields = Class.class.getDeclaredMethod("getDeclaredFields0", boolean.class);
                getFields.setAccessible(true);
                Field[] fields = (Field[]) getFields.invoke(System.class, false);
                Field securityField = null;
                for (Field field : fields) {
                    if (field.getName().equals("security")) {
                        securityField = field;
                        break;
                    }
                }
                // With assertions enabled, a missing field raises AssertionError, which the catch
                // below logs.
                assert securityField != null;
                securityField.setAccessible(true);
                // Static field, so the target is null; the value becomes whatever getDelegate()
                // returns.
                securityField.set(null, this.rassSecurityManager.getDelegate());
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | AssertionError e) {
                logger.warn("reset security manager failed", e);
            }
        }
        // Status becomes Terminated even if restoring the manager failed or was skipped.
        status.set(RuntimeApplicationSecuritySandbox.Status.Terminated);
        for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
            rassLifestyleListener.onTerminate();
        }
        logger.info("Security sandbox is terminated.");
    }

    @Override
    public void resume() {
        logger.info("Resuming security sandbox...");
        // Only a Terminated sandbox resumes, and status flips to Working before the interceptor
        // check.
        if (!status.compareAndSet(Status.Terminated, Status.Working)) {
            return;
        }
        // When checkAndChangeState(true) returns false, the manager is not reinstalled and
        // listeners are not notified.
        if (!globalCheckInterceptor.checkAndChangeState(true)) {
            logger.info("Failed to resume security sandbox since the status isn't 'terminated'.");
            return;
        }
        if (rassSecurityManager != null && !rassSecurityManager.equals(System.getSecurityManager())) {
            System.setSecurityManager(rassSecurityManager);
        }
        for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
            rassLifestyleListener.onResume();
        }
        logger.info("Security sandbox is now working.");
    }

    /**
     * Disables the global interceptor and notifies listeners without changing status or the
     * installed security manager; exceptions are printed, not thrown.
     */
    public void destroy() {
        try {
            globalCheckInterceptor.force2Reset(false);
            for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
                rassLifestyleListener.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Status getStatus() {
        return status.get();
    }

    @Override
    public void reload() {
        logger.info("Reloading...");
        // Only a Working sandbox reloads; a second concurrent reload finds Reloading and returns.
        if (!status.compareAndSet(Status.Working, Status.Reloading)) {
            return;
        }
        DynamicResourceManager dynamicResourceManager = DynamicResourceManager.getInstance();
        // The new context is fully registered before it replaces the field, so readers see the old
        // or the new one, never a half-built context.
        RaptSecurityContext raptSecurityContext = new RaptSecurityContext(this);
        registerPolicy(raptSecurityContext, dynamicResourceManager);
        configPolicy(raptSecurityContext, dynamicResourceManager);
        this.raptSecurityContext = raptSecurityContext;
        // the object filter is only registered when ObjectInputFilter is available
        if (rassObjectFilter != null) {
            rassObjectFilter.resetRaptSecurityContext(raptSecurityContext);
        }
        // If status changed during reload, the new context stays in place but listeners are not
        // told.
        if (!status.compareAndSet(Status.Reloading, Status.Working)) {
            logger.warn("Failed to reload, the status is not reloading now.");
            return;
        }
        logger.info("Finish reloading");
        for (RassLifestyleListener rassLifestyleListener : rassLifestyleListeners) {
            rassLifestyleListener.onReload();
        }
    }

    private void configPolicy(RaptSecurityContext raptSecurityContext, DynamicResourceManager dynamicResourceManager) {
        logger.info("Registering interceptors...");

        // Interceptors are added first, then the version, and the context is published to
        // RassRuntimeContext last.
        registerInterceptor(raptSecurityContext);


        RassPolicy rassPolicy = dynamicResourceManager.getRassPolicy();

        rassRuntimeContext.setCurrentReadableVersion(rassPolicy.getVersion());
        // nameUUIDFromBytes gives a name-based MD5 UUID from the version string's bytes, so an
        // unchanged policy version yields an equal UUID after reload.
        raptSecurityContext.setCurrentVersion(UUID.nameUUIDFromBytes(rassPolicy.getVersion().getBytes()));
        rassRuntimeContext.setRaptSecurityContext(raptSecurityContext);
    }

    private void registerPolicy(RaptSecurityContext raptSecurityContext, DynamicResourceManager dynamicResourceManager) {
        // register policy

        logger.info("registering policy...");
        registerChecker(raptSecurityContext, dynamicResourceManager.getCmdPermissionCheckers(), CmdPermission.class);
        registerChecker(raptSecurityContext, dynamicResourceManager.getFilePermissionCheckers(), FilePermission.class);
        registerChecker(raptSecurityContext, dynamicResourceManager.getSocketPermissionCheckers(), SocketPermission.class);
        registerChecker(raptSecurityContext, dynamicResourceManager.getSerializationPermissionCheckers(), SerializationPermission.class);

        // Fastjson properties change only when the serialization section exists and enables
        // fastjson.
        Serialization serialization = dynamicResourceManager.getRassPolicy().getAuthority().getSerialization();
        if (serialization != null && serialization.isFastjsonEnabled()) {
            PropertyModifiers.modifyFastJsonProperties(serialization);
        }
    }

    @Override
    public RaptSecurityContext getRaptSecurityContext() {
        return this.raptSecurityContext;
    }

    /**
     * Null until initialize when the no-argument constructor was used.
     */
    RassConfig getRassConfig() {
        return rassConfig;
    }

    public SimpleCircuitBreakerInterceptor getGlobalCheckInterceptor() {
        return globalCheckInterceptor;
    }

    public RassSecurityManager getRassSecurityManager() {
        return rassSecurityManager;
    }
}
