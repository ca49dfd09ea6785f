/*
 * Builds the runtime permission checkers and information providers from a parsed RassPolicy. The
 * constructor caches the policy's info provider list, native grant and authority sections and
 * creates one transformer per kind. resolve() then runs each resolve step and stores its result,
 * so the checker and provider getters return null until resolve() has been called. Each step turns
 * one authority section into checkers through its transformer. A step returns an empty list when
 * its section is absent or, for socket and serialization, when ClassUtils does not report the
 * needed class support. The file step can also add a rule for the dynamic policy and properties
 * paths named in RassConstants.
 */
package com.aliyun.securitysdk.rass.resolver;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.api.RassConstants;
import com.aliyun.securitysdk.rass.api.config.ConfigLoader;
import com.aliyun.securitysdk.rass.api.config.RassConfig;
import com.aliyun.securitysdk.rass.api.provider.InformationProvider;
import com.aliyun.securitysdk.rass.config.schema.Authority;
import com.aliyun.securitysdk.rass.config.schema.BasePermChecker;
import com.aliyun.securitysdk.rass.config.schema.Command;
import com.aliyun.securitysdk.rass.config.schema.File;
import com.aliyun.securitysdk.rass.config.schema.FileMatchableList;
import com.aliyun.securitysdk.rass.config.schema.InfoProviderList;
import com.aliyun.securitysdk.rass.config.schema.MatcherType;
import com.aliyun.securitysdk.rass.config.schema.NativeGrant;
import com.aliyun.securitysdk.rass.config.schema.PermissionCheckMode;
import com.aliyun.securitysdk.rass.config.schema.RassPolicy;
import com.aliyun.securitysdk.rass.config.schema.Serialization;
import com.aliyun.securitysdk.rass.config.schema.Socket;
import com.aliyun.securitysdk.rass.permission.checker.CmdPermissionChecker;
import com.aliyun.securitysdk.rass.permission.checker.FilePermissionChecker;
import com.aliyun.securitysdk.rass.permission.checker.SerializationPermissionChecker;
import com.aliyun.securitysdk.rass.permission.checker.SocketPermissionChecker;
import com.aliyun.securitysdk.rass.resolver.transformer.Command2CmdPermissionCheckerTransformer;
import com.aliyun.securitysdk.rass.resolver.transformer.File2FilePermissionCheckerTransformer;
import com.aliyun.securitysdk.rass.resolver.transformer.InformationTransformer;
import com.aliyun.securitysdk.rass.resolver.transformer.Serialization2SerializationPermissionCheckerTransformer;
import com.aliyun.securitysdk.rass.resolver.transformer.Socket2SocketPermissionCheckerTransformer;
import com.aliyun.securitysdk.rass.util.ClassUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.NonNull;

public final class PolicyResolver {

    private static final Logger logger = SecurityLogManager.getLogger(PolicyResolver.class);

    private RassPolicy policy;

    private InfoProviderList infoProviderList;

    private NativeGrant nativeGrant;

    private Authority authority;

    /**
     * These five lists are set only by resolve(); they stay null before it and are replaced on
     * each call.
     */
    private List<InformationProvider> informationProviders;

    private List<CmdPermissionChecker> cmdPermissionCheckers;

    private List<FilePermissionChecker> filePermissionCheckers;

    private List<SocketPermissionChecker> socketPermissionCheckers;

    private List<SerializationPermissionChecker> serializationPermissionCheckers;

    private InformationTransformer informationTransformer;

    private File2FilePermissionCheckerTransformer fileTransformer;

    private Command2CmdPermissionCheckerTransformer commandTransformer;

    private Socket2SocketPermissionCheckerTransformer socketTransformer;

    private Serialization2SerializationPermissionCheckerTransformer serializationTransformer;

    /**
     * The sections are read once here, so a section object later swapped into the policy is not
     * seen; the resolve methods call authority without a null check, so the policy needs an
     * authority section.
     */
    public PolicyResolver(@NonNull RassPolicy policy) {
        this.policy = policy;
        infoProviderList = policy.getInfoProviderList();
        nativeGrant = policy.getNativeGrant();
        authority = policy.getAuthority();

        // prepare transform
        informationTransformer = new InformationTransformer();
        fileTransformer = new File2FilePermissionCheckerTransformer();
        commandTransformer = new Command2CmdPermissionCheckerTransformer();
        socketTransformer = new Socket2SocketPermissionCheckerTransformer();
        serializationTransformer = new Serialization2SerializationPermissionCheckerTransformer();
    }

    /**
     * resolve all class in policy
     */
    public void resolve() {
        // The steps run in this fixed order; each public resolve method can also be called alone,
        // and then returns a fresh list without storing it in these fields.
        informationProviders = resolveInformationProvider();
        cmdPermissionCheckers = resolveCmdPermissionChecker();
        filePermissionCheckers = resolveFilePermissionChecker();
        socketPermissionCheckers = resolveSocketPermissionChecker();
        serializationPermissionCheckers = resolveSerializationPermissionChecker();
    }

    public List<CmdPermissionChecker> resolveCmdPermissionChecker() {
        Command command;
        if ((command = authority.getCommand()) == null) {
            // Collections.emptyList() is immutable, so callers must not add to the list returned
            // when a section is absent.
            return Collections.emptyList();
        }

        return commandTransformer.transform(command);
    }

    public List<FilePermissionChecker> resolveFilePermissionChecker() {
        File file;
        if ((file = authority.getFile()) == null) {
            return Collections.emptyList();
        }

        // The security config is loaded on every call to decide whether the self-protection rule
        // is added.
        RassConfig rassConfig = ConfigLoader.loadSecurityConfig();
        // When enabled, the generated checker is added to the list from file.getPermChecker()
        // before fileTransformer.transform(file) runs; when disabled, only a warning is logged and
        // the policy's file rules are transformed as they are.
        if (rassConfig.isSelfConfigProtection()) {
            // prepare self protection
            file.getPermChecker().add(generateSelfProtectionFilePermChecker());
        } else {
            logger.warn("self protection rules is disabled");
        }

        return fileTransformer.transform(file);
    }

    public List<SocketPermissionChecker> resolveSocketPermissionChecker() {
        Socket socket;
        // The policy returns an empty list when it has no socket section or when
        // ClassUtils.isNetHooksProviderPresent() is false; the section is checked first.
        if ((socket = authority.getSocket()) == null || !ClassUtils.isNetHooksProviderPresent()) {
            return Collections.emptyList();
        }

        return socketTransformer.transform(socket);
    }

    public List<SerializationPermissionChecker> resolveSerializationPermissionChecker() {
        Serialization serialization;
        // As with sockets, the result is an empty list when there is no serialization section or
        // when ClassUtils.isObjectInputFilterClassPresent() is false.
        if ((serialization = authority.getSerialization()) == null
                || !ClassUtils.isObjectInputFilterClassPresent()) {
            return Collections.emptyList();
        }
        return serializationTransformer.transform(serialization);
    }

    private List<InformationProvider> resolveInformationProvider() {
        if (infoProviderList == null) {
            return Collections.emptyList();
        }
        List<InfoProviderList.InfoProvider> infoProviders = infoProviderList.getInfoProvider();
        // A missing list wrapper and a null or empty inner list both yield an empty result.
        if (infoProviders == null || infoProviders.isEmpty()) {
            return Collections.emptyList();
        }

        List<InformationProvider> results = new ArrayList<InformationProvider>();
        InformationProvider informationProvider;
        for (InfoProviderList.InfoProvider infoProvider : infoProviders) {
            // Providers that the transformer returns as null are dropped, so results can be
            // shorter than infoProviders, with the input order kept.
            if ((informationProvider = informationTransformer.transform(infoProvider)) != null) {
                results.add(informationProvider);
            }
        }
        return results;
    }

    /**
     * Builds one disallowed-file list holding two PRECISE matchers, one for
     * RassConstants.DYNAMIC_POLICY_PATH and one for DYNAMIC_RASS_PROPERTIES_PATH. It attaches that
     * list to a checker named file_self_protection that has the single action "write" and
     * OPERATION mode.
     */
    private File.PermChecker generateSelfProtectionFilePermChecker() {
        File.PermChecker.DisallowedFileList disallowedFileList = new File.PermChecker.DisallowedFileList();
        for (String path : Arrays.asList(RassConstants.DYNAMIC_POLICY_PATH, RassConstants.DYNAMIC_RASS_PROPERTIES_PATH)) {
            FileMatchableList.FileMatcher fileMatcher = new FileMatchableList.FileMatcher();
            fileMatcher.setMatcherType(MatcherType.PRECISE);
            fileMatcher.setPattern(path);
            disallowedFileList.getFileMatcher().add(fileMatcher);
        }
        File.PermChecker permChecker = new File.PermChecker();
        permChecker.getDisallowedFileList().add(disallowedFileList);
        BasePermChecker.ActionList actionList = new BasePermChecker.ActionList();
        actionList.getAction().add("write");
        permChecker.setActionList(actionList);
        permChecker.setMode(PermissionCheckMode.OPERATION);
        permChecker.setName("file_self_protection");
        return permChecker;
    }

    public RassPolicy getPolicy() {
        return policy;
    }

    public InfoProviderList getInfoProviderList() {
        return infoProviderList;
    }

    public NativeGrant getNativeGrant() {
        return nativeGrant;
    }

    public Authority getAuthority() {
        return authority;
    }

    /**
     * Returns the list from the last resolve(), which may be an immutable empty list.
     */
    public List<InformationProvider> getInformationProviders() {
        return informationProviders;
    }

    public List<CmdPermissionChecker> getCmdPermissionCheckers() {
        return cmdPermissionCheckers;
    }

    public List<FilePermissionChecker> getFilePermissionCheckers() {
        return filePermissionCheckers;
    }

    public List<SocketPermissionChecker> getSocketPermissionCheckers() {
        return socketPermissionCheckers;
    }

    public List<SerializationPermissionChecker> getSerializationPermissionCheckers() {
        return serializationPermissionCheckers;
    }

    /**
     * The transformer getters return the same instances the resolve methods use, each created once
     * in the constructor.
     */
    public InformationTransformer getInformationTransformer() {
        return informationTransformer;
    }

    public File2FilePermissionCheckerTransformer getFileTransformer() {
        return fileTransformer;
    }

    public Command2CmdPermissionCheckerTransformer getCommandTransformer() {
        return commandTransformer;
    }

    public Socket2SocketPermissionCheckerTransformer getSocketTransformer() {
        return socketTransformer;
    }

    public Serialization2SerializationPermissionCheckerTransformer getSerializationTransformer() {
        return serializationTransformer;
    }
}
