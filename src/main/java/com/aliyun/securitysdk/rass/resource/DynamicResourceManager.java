/*
 * Builds one security policy by merging a built-in policy with optional default, custom and
 * dynamic policy files, then resolves it into command, file, socket and serialization permission
 * checkers and can watch for policy reloads. The constructor runs parsePolicy, mergePolicy and
 * resolvePolicy in that order: parsing fills availablePolicies, merging folds them into
 * mergedPolicy, and resolving builds the PolicyResolver that the checker getters read.
 * reloadPolicy swaps in a policy with a new version, rebuilds the resolver, clears the SSRF caches
 * and notifies registered listeners. The SSRF methods edit the pattern lists of the single manual
 * socket checker in place and rebuild the cached SSRF checkers from it.
 */
package com.aliyun.securitysdk.rass.resource;

import com.aliyun.rapt.commons.autoreload.PolicyReloadedListener;
import com.aliyun.rapt.commons.autoreload.PolicyResourceReloadMonitors;
import com.aliyun.rapt.commons.autoreload.config.AutoReloadConfig;
import com.aliyun.rapt.commons.autoreload.config.DiamondConfig;
import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.rapt.commons.utils.IOUtils;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.RuntimeApplicationSecuritySandboxImpl;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.config.ConfigLoader;
import com.aliyun.securitysdk.rass.api.config.RassConfig;
import com.aliyun.securitysdk.rass.api.exception.InitializationException;
import com.aliyun.securitysdk.rass.api.util.OsUtils;
import com.aliyun.securitysdk.rass.config.schema.Authority;
import com.aliyun.securitysdk.rass.config.schema.Domains;
import com.aliyun.securitysdk.rass.config.schema.ExcludedHosts;
import com.aliyun.securitysdk.rass.config.schema.Hosts;
import com.aliyun.securitysdk.rass.config.schema.IntranetHosts;
import com.aliyun.securitysdk.rass.config.schema.Ips;
import com.aliyun.securitysdk.rass.config.schema.MatcherType;
import com.aliyun.securitysdk.rass.config.schema.PermissionCheckMode;
import com.aliyun.securitysdk.rass.config.schema.RassPolicy;
import com.aliyun.securitysdk.rass.config.schema.Socket;
import com.aliyun.securitysdk.rass.config.schema.TrustedHosts;
import com.aliyun.securitysdk.rass.permission.checker.CmdPermissionChecker;
import com.aliyun.securitysdk.rass.permission.checker.FilePermissionChecker;
import com.aliyun.securitysdk.rass.permission.checker.SerializationPermissionChecker;
import com.aliyun.securitysdk.rass.permission.checker.SocketPermissionChecker;
import com.aliyun.securitysdk.rass.resolver.PolicyParser;
import com.aliyun.securitysdk.rass.resolver.PolicyResolver;
import com.aliyun.securitysdk.rass.resolver.transformer.Socket2SocketPermissionCheckerTransformer;
import com.aliyun.securitysdk.rass.util.FileUtils;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcherEnum;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DynamicResourceManager implements PolicyReloadedListener {
    private static final Logger logger = SecurityLogManager.getLogger(DynamicResourceManager.class);

    /**
     * Shared manager created lazily by getInstance; the public constructors can still build
     * separate managers, which share only the static config.
     */
    private static DynamicResourceManager instance;
    /**
     * Result of mergePolicy, or the whole policy passed to reloadPolicy; null only before
     * mergePolicy runs.
     */
    private RassPolicy mergedPolicy;
    /**
     * Policies in parse order: built-in, default, custom, dynamic. The first is the merge baseline
     * and later ones override it.
     */
    private final List<RassPolicy> availablePolicies = new ArrayList<RassPolicy>();
    private PolicyResolver policyResolver;
    private PolicyResourceReloadMonitors policyResourceReloadMonitors;

    /**
     * Called in registration order after each reload that changes the policy version.
     */
    private final List<ResourceReloadListener> resourceReloadListeners = new ArrayList<ResourceReloadListener>();
    /**
     * Static, so one config serves every manager; the constructor loads one only when nothing was
     * set.
     */
    private static RassConfig rassConfig;

    /**
     * Cache of resolved socket checkers in Manual mode, or of the checkers built by
     * configureSsrfRule; empty means not yet computed.
     */
    private List<SocketPermissionChecker> ssrfPermissionCheckers = new ArrayList<SocketPermissionChecker>();
    /**
     * Cache of the policy's MANUAL socket perm checkers; these are the objects the SSRF edit
     * methods change in place.
     */
    private List<Socket.PermChecker> ssrfPermCheckers = new ArrayList<Socket.PermChecker>();

    /**
     * Takes effect only if called before a manager is constructed, because the constructor keeps a
     * config that is already set.
     */
    public static void setRassConfig(RassConfig rassConfig) {
        DynamicResourceManager.rassConfig = rassConfig;
    }

    /**
     * Returns the live merged policy object, which the SSRF edit methods modify in place.
     */
    public RassPolicy getRassPolicy() {
        return mergedPolicy;
    }

    /**
     * Builds a fresh PolicyResolver from mergedPolicy so the checker getters return lists for the
     * current policy; the null check stops resolving before mergePolicy has produced a baseline.
     */
    private void resolvePolicy() {
        if (mergedPolicy == null) {
            throw new InitializationException("rass policy should not be null");
        }
        this.policyResolver = new PolicyResolver(mergedPolicy);
        this.policyResolver.resolve();
    }

    public DynamicResourceManager() {
        this(true);
    }

    /**
     * The order matters: merging needs the parsed list and resolving needs the merged policy. With
     * enableReloadMonitor false no monitor is started, and getInstance(true) can start one later.
     */
    public DynamicResourceManager(boolean enableReloadMonitor) {
        if (rassConfig == null) {
            rassConfig = ConfigLoader.loadSecurityConfig();
        }
        parsePolicy();
        mergePolicy();
        resolvePolicy();
        if (enableReloadMonitor) {
            startResourceReloadMonitor();
        }
    }

    /**
     * Appends each parsed policy to availablePolicies. The built-in file must exist and parse; the
     * default and custom files are read from the classpath relative to
     * RuntimeApplicationSecuritySandboxImpl only when getResource finds them, and the dynamic file
     * is read from the file system only when the path exists. A file that exists but fails to
     * parse throws SecurityException.
     */
    public void parsePolicy() {
        logger.info("Parsing policy...");
        String policyPath = "/rass-policy-internal.xml";
        // The leading slash makes the lookup start at the classpath root rather than at the
        // class's package.
        InputStream resourceAsStream = RuntimeApplicationSecuritySandboxImpl.class.getResourceAsStream(policyPath);
        logger.info("Default policy file url is {}", RuntimeApplicationSecuritySandboxImpl.class.getResource(policyPath));

        RassPolicy policy = PolicyParser.parse(resourceAsStream);
        if (policy == null) {
            throw new SecurityException("rass policy parse error, please check policy format in " + policyPath);
        } else {
            availablePolicies.add(policy);
        }

        policyPath = rassConfig.getDefaultPolicyPath();

        // Checking getResource first means a missing optional file is skipped rather than handed
        // to the parser.
        if (RuntimeApplicationSecuritySandboxImpl.class.getResource(policyPath) != null) {
            resourceAsStream = RuntimeApplicationSecuritySandboxImpl.class.getResourceAsStream(policyPath);
            logger.info("rass-policy.xml exists, url is {}", RuntimeApplicationSecuritySandboxImpl.class.getResource(policyPath));

            policy = PolicyParser.parse(resourceAsStream);
            if (policy == null) {
                throw new SecurityException("rass policy parse error, please check policy format in " + policyPath);
            } else {
                availablePolicies.add(policy);
            }
        }

        policyPath = rassConfig.getCustomPolicyPath();
        if (RuntimeApplicationSecuritySandboxImpl.class.getResource(policyPath) != null) {
            logger.info("Custom policy file exists.");

            resourceAsStream = RuntimeApplicationSecuritySandboxImpl.class.getResourceAsStream(policyPath);
            policy = PolicyParser.parse(resourceAsStream);
            if (policy == null) {
                throw new SecurityException("rass policy parse error, please check policy format in " + policyPath);
            } else {
                availablePolicies.add(policy);
            }
        }
        policyPath = rassConfig.getDynamicPolicyPath();
        // Unlike the others, this is a file-system path, the same one startResourceReloadMonitor
        // gives to the reload monitor.
        if (Files.exists(Paths.get(policyPath))) {

            logger.info("Dynamic policy file [{}] exists.", policyPath);
            resourceAsStream = FileUtils.openInputStreamQuietly(new File(policyPath));

            policy = PolicyParser.parse(resourceAsStream);
            if (policy == null) {
                throw new SecurityException("rass policy parse error, please check policy format in " + policyPath);
            } else {
                availablePolicies.add(policy);
            }
        }
    }

    /**
     * Later policies override earlier ones section by section, so the dynamic file beats the
     * custom file, which beats the default and the built-in one. For example, if both the custom
     * and the dynamic policy set a command section, the dynamic one ends up in mergedPolicy.
     * Sections are replaced whole, not combined item by item, and later policies without an
     * authority are skipped.
     */
    protected void mergePolicy() {
        logger.info("merging policy...");
        for (RassPolicy policy : availablePolicies) {
            if (mergedPolicy == null) {
                /**
                 * This is the baseline policy.
                 */
                mergedPolicy = policy;
                // A baseline without authority gets an empty enabled one, so the later setSocket,
                // setCommand and similar calls have an object to write into.
                if (mergedPolicy.getAuthority() == null) {
                    Authority defaultAuthority = new Authority();
                    defaultAuthority.setEnabled(true);
                    mergedPolicy.setAuthority(defaultAuthority);
                }
            } else {
                /**
                 * Merge the policies in to the baseline.
                 * For Socket rules, the baseline will be overwritten if custom policy has at least one enabled rule.
                 */
                Authority authority = policy.getAuthority();
                if (authority == null) {
                    continue;
                }
                // A socket section whose checkers are all disabled, or that has none, leaves the
                // baseline socket rules in place.
                if (authority.getSocket() != null) {
                    boolean hasValidPermChecker = false;
                    for (Socket.PermChecker checker : authority.getSocket().getPermChecker()) {
                        if (checker.isEnabled()) {
                            hasValidPermChecker = true;
                            break;
                        }
                    }
                    if (hasValidPermChecker) {
                        mergedPolicy.getAuthority().setSocket(authority.getSocket());
                    }
                }
                if (authority.getCommand() != null) {
                    mergedPolicy.getAuthority().setCommand(authority.getCommand());
                }
                if (authority.getFile() != null) {
                    mergedPolicy.getAuthority().setFile(authority.getFile());
                }
                if (authority.getSerialization() != null) {
                    mergedPolicy.getAuthority().setSerialization(authority.getSerialization());
                }
            }
        }
    }

    /**
     * Copies the dynamic-policy flag, the dynamic policy path and the isDiamondEnabled flag from
     * rassConfig into the monitor config, and passes this manager as the listener that the
     * monitors call back.
     */
    protected void startResourceReloadMonitor() {
        if (rassConfig == null) {
            rassConfig = ConfigLoader.loadSecurityConfig();
        }
        AutoReloadConfig autoReloadConfig = new AutoReloadConfig();
        autoReloadConfig.setEnabled(rassConfig.isDynamicPolicyEnabled());
        autoReloadConfig.setDynamicPolicyPath(rassConfig.getDynamicPolicyPath());
        DiamondConfig diamondConfig = new DiamondConfig();
        diamondConfig.setEnabled(rassConfig.isDiamondEnabled());
        autoReloadConfig.setDiamond(diamondConfig);

        logger.info("Registering dynamic policy...");

        // On non-Unix systems the dynamic file's parent directory is created before the monitor
        // starts; if that fails, rassConfig is marked disabled.
        if (rassConfig.isDynamicPolicyEnabled() && !OsUtils.IS_OS_UNIX) {
            File f = new File(rassConfig.getDynamicPolicyPath()).getParentFile();
            if (!f.exists() && !f.mkdirs()) {
                rassConfig.setEnabled(false);
            }
        }

        // A start failure is only logged, and the monitors field stays set, so getInstance(true)
        // will not try to start it again.
        policyResourceReloadMonitors = new PolicyResourceReloadMonitors(autoReloadConfig, this);
        try {
            policyResourceReloadMonitors.start();
        } catch (Exception e) {
            logger.warn("start policy resource reload monitor error", e);
        }
    }

    /**
     * A listener added twice is notified twice per reload.
     */
    public void registerResourceReloadListener(ResourceReloadListener listener) {
        this.resourceReloadListeners.add(listener);
    }

    /**
     * Each of these four getters delegates to the resolver built by the last resolvePolicy call,
     * so their results change after a reload.
     */
    public List<CmdPermissionChecker> getCmdPermissionCheckers() {
        return policyResolver.getCmdPermissionCheckers();
    }

    public List<FilePermissionChecker> getFilePermissionCheckers() {
        return policyResolver.getFilePermissionCheckers();
    }

    public List<SocketPermissionChecker> getSocketPermissionCheckers() {
        return policyResolver.getSocketPermissionCheckers();
    }

    public List<SerializationPermissionChecker> getSerializationPermissionCheckers() {
        return policyResolver.getSerializationPermissionCheckers();
    }

    /**
     * Applies the new policy only when it parsed and its version differs from the current one; a
     * parse failure and an equal version both end in the same log line with no change. The parsed
     * policy replaces mergedPolicy outright, without the merge steps run at construction. Both
     * SSRF caches are reset so they are recomputed from the new policy; rules edited through the
     * SSRF methods lived on the old policy objects and do not carry over. Listeners run after the
     * new resolver is in place.
     */
    public void reloadPolicy(InputStream configInfoInputStream) {
        logger.info("reloading policy...");
        RassPolicy rassPolicy = PolicyParser.parse(configInfoInputStream);
        if (rassPolicy != null && !mergedPolicy.getVersion().equals(rassPolicy.getVersion())) {
            String formerVersion = mergedPolicy.getVersion();
            mergedPolicy = rassPolicy;
            this.resolvePolicy();
            ssrfPermissionCheckers = new ArrayList<SocketPermissionChecker>();
            ssrfPermCheckers = new ArrayList<Socket.PermChecker>();
            logger.info("resource reloaded, former version is {}, current version is: {}", formerVersion, rassPolicy.getVersion());
            for (ResourceReloadListener listener : this.resourceReloadListeners) {
                listener.onReload();
            }
        } else {
            logger.info("Stop reloading since the new policy has the same version as current.");
        }
    }

    // ssrf allow/deny list interface
    public synchronized void removeSsrfRule(String matcherName, String... matcherMasks) {
        // Reads the current rules of this matcher type as strings, removes the given ones and
        // writes the rest back through configureSsrfRule, which rebuilds the whole list. IP
        // entries are removed exactly as given.
        Socket.PermChecker permChecker = getSsrfPermCheckerForModify();
        StringMatcherEnum matcherEnum = StringMatcherEnum.fromValue(matcherName);
        Set<String> ruleSet = new HashSet<String>(listSsrfRule(permChecker, Objects.requireNonNull(matcherEnum)));
        if (!matcherEnum.isDomain()) {
            ruleSet.removeAll(Arrays.asList(matcherMasks));
        } else {
            // A domain with a matcher type other than Trie is removed as written. A bare domain or
            // a Trie one also drops its wildcard twin: removing "example.com" removes
            // "example.com/Trie" and "*.example.com/Trie", while "*.example.com" removes only
            // "*.example.com/Trie".
            for (String rule : matcherMasks) {
                int idx = rule.indexOf('/');
                if (idx != -1 && !rule.endsWith("/Trie")) {
                    ruleSet.remove(rule);
                } else {
                    if (idx == -1) {
                        rule = rule + "/Trie";
                    }
                    ruleSet.remove(rule);
                    if (!rule.startsWith("*")) {
                        ruleSet.remove("*." + rule);
                    }

                }
            }
        }
        configureSsrfRule(permChecker, matcherEnum, ruleSet);
    }

    public synchronized void addSsrfRule(String matcherName, String... matcherMasks) {
        // Merges the given entries into the existing ones; the set drops duplicates, so adding a
        // rule that is already present changes no rule but still rebuilds the checkers.
        Socket.PermChecker permChecker = getSsrfPermCheckerForModify();
        StringMatcherEnum matcherEnum = StringMatcherEnum.fromValue(matcherName);
        Set<String> ruleSet = new HashSet<String>(listSsrfRule(permChecker, Objects.requireNonNull(matcherEnum)));
        if (!matcherEnum.isDomain()) {
            ruleSet.addAll(Arrays.asList(matcherMasks));
        } else {
            // A domain without a slash gets the Trie matcher type, and configureSsrfRule then adds
            // its "*." wildcard form as well.
            for (String rule : matcherMasks) {
                if (rule.indexOf('/') == -1) {
                    ruleSet.add(rule + "/Trie");
                } else {
                    ruleSet.add(rule);
                }
            }
        }
        configureSsrfRule(permChecker, matcherEnum, ruleSet);
    }

    /**
     * Lists the rules of the single manual socket checker; if fromValue returns null,
     * requireNonNull throws a NullPointerException.
     */
    public synchronized List<String> listSsrfRule(String matcherName) {
        Socket.PermChecker permChecker = getSsrfPermCheckerForModify();
        StringMatcherEnum matcherEnum = StringMatcherEnum.fromValue(matcherName);
        return listSsrfRule(permChecker, Objects.requireNonNull(matcherEnum));
    }

    public List<String> listSsrfRule(Socket.PermChecker permChecker, StringMatcherEnum matcherEnum) {
        // The list is read from permChecker. IP lists hold strings, while domain entries are
        // rendered as "pattern/matcherType", the same form that addSsrfRule and removeSsrfRule
        // accept.
        @SuppressWarnings("unchecked")
        List<Object> patternList = (List<Object>)getSocketPatternList(permChecker, Objects.requireNonNull(matcherEnum));
        List<String> result = new ArrayList<String>();
        if (!matcherEnum.isDomain()) {
            result.addAll((List<String>)(List<?>)patternList);
        } else {
            for (Domains.Domain d : (List<Domains.Domain>)(List<?>)patternList) {
                result.add(d.getPattern() + "/" + d.getMatcherType().value());
            }
        }
        return result;
    }

    /**
     * Replaces the whole rule list of one matcher type with the given entries instead of adding to
     * it.
     */
    public void configureSsrfRule(String matcherName, String... matcherMasks) {
        Socket.PermChecker permChecker = getSsrfPermCheckerForModify();
        StringMatcherEnum matcherEnum = StringMatcherEnum.fromValue(matcherName);
        configureSsrfRule(permChecker, Objects.requireNonNull(matcherEnum), Arrays.asList(matcherMasks));
    }

    private synchronized void configureSsrfRule(Socket.PermChecker permChecker, StringMatcherEnum matcherEnum, Collection<String> matcherMasks) {
        // The pattern list is cleared and refilled in place inside permChecker; then permChecker
        // is wrapped in a new Socket and transformed, so the cached SSRF checkers match the edited
        // rules.
        boolean isDomain = matcherEnum.isDomain();
        List<?> patternList = getSocketPatternList(permChecker, matcherEnum);
        patternList.clear();
        if (!isDomain) {
            ((List<String>) patternList).addAll(matcherMasks);
        } else {
            Set<String> ruleSet = new HashSet<String>();
            for (String rule : matcherMasks) {
                // Bare domains and Trie domains are stored together with their "*." wildcard form,
                // and other matcher types once as written. For example, "example.com" becomes
                // "example.com/Trie" plus "*.example.com/Trie", and a domain that already starts
                // with "*" gets no second wildcard.
                int index = rule.lastIndexOf('/');

                if (rule.endsWith("/Trie") || index == -1) {
                    if (index == -1) {
                        rule = rule + "/Trie";
                    }
                    if (!rule.startsWith("*")) {
                        ruleSet.add("*." + rule);
                    }
                }
                ruleSet.add(rule);
            }
            @SuppressWarnings({"unchecked", "rawtypes"}) 
            List<Object> domainList = (List<Object>)patternList;
            for (String rule : ruleSet) {
                Domains.Domain d = new Domains.Domain();
                // Splitting at the last slash gives the pattern and the matcher type, so
                // "*.example.com/Trie" yields pattern "*.example.com" with the type looked up from
                // "Trie".
                int index = rule.lastIndexOf('/');

                if (index != -1) {
                    d.setPattern(rule.substring(0, index));
                    d.setMatcherType(MatcherType.fromValue(rule.substring(index + 1)));
                } else {
                    d.setPattern(rule);
                }
                domainList.add(d);
            }
        }
        // Only the edited checker goes into this Socket, so afterwards ssrfPermissionCheckers
        // holds just the checkers transformed from it.
        Socket socket = new Socket();
        socket.getPermChecker().add(permChecker);

        this.ssrfPermissionCheckers = new Socket2SocketPermissionCheckerTransformer().transform(socket);
    }

    /**
     * Maps each matcher type to one list inside permChecker: intranet IP, intranet IPv6 and
     * disallowed domains go to the intranet hosts, the allowed types go to the excluded hosts, and
     * trusted domains go to the trusted hosts. Missing hosts, ips and domains containers are
     * created and attached along the way, so the returned list comes from containers that
     * permChecker holds.
     */
    private List<?> getSocketPatternList(Socket.PermChecker permChecker, StringMatcherEnum matcherEnum) {
        Hosts hosts = null;
        switch (matcherEnum) {
        case INTRANET_IP:
        case INTRANET_IPV6:
        case DISALLOWED_DOMAIN:
            hosts = permChecker.getIntranetHosts();
            if (hosts == null) {
                hosts = new IntranetHosts();
                permChecker.setIntranetHosts((IntranetHosts)hosts);
            }
            break;
        case ALLOWED_IP:
        case ALLOWED_IPV6:
        case ALLOWED_DOMAIN:
            hosts = permChecker.getExcludedHosts();
            if (hosts == null) {
                hosts = new ExcludedHosts();
                permChecker.setExcludedHosts((ExcludedHosts)hosts);
            }
            break;
        case TRUSTED_DOMAIN:
            hosts = permChecker.getTrustedHosts();
            if (hosts == null) {
                hosts = new TrustedHosts();
                permChecker.setTrustedHosts((TrustedHosts)hosts);
            }
            break;
        default:
            throw new IllegalArgumentException("wrong matcher enum");
        }
        Ips ips = null;
        // IP types pick the Ip or Ipv6 list of one shared Ips object, while the domain types use
        // the single domain list of their host group.
        switch (matcherEnum) {
        case INTRANET_IP:
        case INTRANET_IPV6:
        case ALLOWED_IP:
        case ALLOWED_IPV6:
            ips = hosts.getIps();
            if (ips == null) {
                ips = new Ips();
                hosts.setIps(ips);
            }
            switch (matcherEnum) {
            case INTRANET_IP:
            case ALLOWED_IP:
                return ips.getIp();
            case INTRANET_IPV6:
            case ALLOWED_IPV6:
                return ips.getIpv6();
            default:
                throw new IllegalArgumentException("wrong matcher enum");
            }
        case DISALLOWED_DOMAIN:
        case ALLOWED_DOMAIN:
        case TRUSTED_DOMAIN:
            Domains ds = hosts.getDomains();
            if (ds == null) {
                ds = new Domains();
                hosts.setDomains(ds);
            }
            return ds.getDomain();
        }

        throw new IllegalArgumentException("wrong matcher enum");
    }

    /**
     * SSRF edits need exactly one MANUAL socket checker in the policy; none or several throw a
     * RuntimeException before anything changes.
     */
    private Socket.PermChecker getSsrfPermCheckerForModify() {
        List<Socket.PermChecker> permCheckers = getSsrfPermCheckers();
        if (permCheckers.size() > 1) {
            throw new RuntimeException("too many ssrf perm checkers");
        }
        if (permCheckers.isEmpty()) {
            throw new RuntimeException("no ssrf perm checker");
        }
        return permCheckers.get(0);
    }

    /**
     * Keeps only the resolved socket checkers in Manual mode. The result is computed once per policy
     * under a class lock unless configureSsrfRule has already set it.
     */
    public List<SocketPermissionChecker> getSsrfPermissionCheckers() {
        // This check runs without the lock. Because an empty list marks an uncomputed cache, a
        // policy with no Manual checkers is rescanned on every call.
        if (!ssrfPermissionCheckers.isEmpty()) {
            return ssrfPermissionCheckers;
        }

        // Checking again inside the lock stops a thread that waited here from recomputing a cache
        // another thread has just filled.
        synchronized (DynamicResourceManager.class) {
            if (!ssrfPermissionCheckers.isEmpty()) {
                return ssrfPermissionCheckers;
            }

            List<SocketPermissionChecker> tmpSocketPermissionCheckers = new ArrayList<SocketPermissionChecker>();
            for (SocketPermissionChecker checker : this.getSocketPermissionCheckers()) {
                if (checker.getPermissionMode() == PermissionMode.Manual) {
                    tmpSocketPermissionCheckers.add(checker);
                }
            }
            this.ssrfPermissionCheckers = tmpSocketPermissionCheckers;

            return this.ssrfPermissionCheckers;
        }
    }

    /**
     * Uses the same lazy, class-locked cache as getSsrfPermissionCheckers, but over the raw
     * policy's MANUAL socket checkers rather than the resolved ones. It reads the socket section
     * of mergedPolicy's authority, which must be present.
     */
    private List<Socket.PermChecker> getSsrfPermCheckers() {
        if (!ssrfPermCheckers.isEmpty()) {
            return ssrfPermCheckers;
        }

        synchronized (DynamicResourceManager.class) {
            if (!ssrfPermCheckers.isEmpty()) {
                return ssrfPermCheckers;
            }

            List<Socket.PermChecker> tmpSsrfPermCheckers = new ArrayList<Socket.PermChecker>();
            for (Socket.PermChecker c : getRassPolicy().getAuthority().getSocket().getPermChecker()) {
                if (c.getMode() == PermissionCheckMode.MANUAL) {
                    tmpSsrfPermCheckers.add(c);
                }
            }
            this.ssrfPermCheckers = tmpSsrfPermCheckers;

            return this.ssrfPermCheckers;
        }
    }

    /**
     * Synchronized so that concurrent first calls create one manager. A later call with true
     * starts a monitor for a manager first created with false; a call with false never stops an
     * existing monitor.
     */
    public static synchronized DynamicResourceManager getInstance(boolean enableReloadMonitor) {
        if (instance == null) {
            instance = new DynamicResourceManager(enableReloadMonitor);
        }
        if (enableReloadMonitor) {
            // start the monitor if the instance was created without one
            if (instance.policyResourceReloadMonitors == null) {
                instance.startResourceReloadMonitor();
            }
        }
        return instance;
    }

    /**
     * Same as getInstance(true), so the shared manager ends up with a reload monitor.
     */
    public static DynamicResourceManager getInstance() {
        return getInstance(true);
    }

    /**
     * Encodes the policy text as UTF-8 and hands it to reloadPolicy; a read failure is only logged
     * and the current policy stays active.
     */
    public void reload(String policy) {
        try {
            this.reloadPolicy(IOUtils.toInputStream(policy, "UTF-8"));
        } catch (IOException e) {
            logger.warn("read policy error {}", e);
        }
    }
}
