package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.aliyun.securitysdk.rass.config.schema package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.aliyun.securitysdk.rass.config.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RassPolicy }
     * 
     * @return an instance of {@link RassPolicy }
     */
    public RassPolicy createRassPolicy() {
        // JAXB reads this registry when a context is built from the package name, and every class
        // returned here becomes known to that context. Removing a method can leave a type
        // unbindable. Each call returns a new object whose fields are all null.
        return new RassPolicy();
    }

    /**
     * Create an instance of {@link InfoProviderList }
     * 
     * @return an instance of {@link InfoProviderList }
     */
    public InfoProviderList createInfoProviderList() {
        return new InfoProviderList();
    }

    /**
     * Create an instance of {@link Socket }
     * 
     * @return an instance of {@link Socket }
     */
    public Socket createSocket() {
        // A new Socket has no enabled value, so isEnabled() reports true and getDescribe() reports
        // "true" until they are set explicitly.
        return new Socket();
    }

    /**
     * Create an instance of {@link Command }
     * 
     * @return an instance of {@link Command }
     */
    public Command createCommand() {
        return new Command();
    }

    /**
     * Create an instance of {@link File }
     * 
     * @return an instance of {@link File }
     */
    public File createFile() {
        return new File();
    }

    /**
     * Create an instance of {@link Serialization }
     * 
     * @return an instance of {@link Serialization }
     */
    public Serialization createSerialization() {
        // Both enabled and fastjson_enabled are unset here, so both read as true until explicitly
        // set to false.
        return new Serialization();
    }

    /**
     * Create an instance of {@link Domains }
     * 
     * @return an instance of {@link Domains }
     */
    public Domains createDomains() {
        return new Domains();
    }

    /**
     * Create an instance of {@link StackMatchableList }
     * 
     * @return an instance of {@link StackMatchableList }
     */
    public StackMatchableList createStackMatchableList() {
        // The schema wants at least one stack-matcher, but a new list holds none. Its backing list
        // is created only on the first getStackMatcher() call.
        return new StackMatchableList();
    }

    /**
     * Create an instance of {@link FileMatchableList }
     * 
     * @return an instance of {@link FileMatchableList }
     */
    public FileMatchableList createFileMatchableList() {
        return new FileMatchableList();
    }

    /**
     * Create an instance of {@link CommandMatchableList }
     * 
     * @return an instance of {@link CommandMatchableList }
     */
    public CommandMatchableList createCommandMatchableList() {
        return new CommandMatchableList();
    }

    /**
     * Create an instance of {@link Serialization.PermChecker }
     * 
     * @return an instance of {@link Serialization.PermChecker }
     */
    public Serialization.PermChecker createSerializationPermChecker() {
        // serialize-pattern-list is required, yet it is null in a new checker. Set one built by
        // createSerializationPermCheckerSerializePatternList() so the marshalled output keeps the
        // required element.
        return new Serialization.PermChecker();
    }

    /**
     * Create an instance of {@link File.PermChecker }
     * 
     * @return an instance of {@link File.PermChecker }
     */
    public File.PermChecker createFilePermChecker() {
        return new File.PermChecker();
    }

    /**
     * Create an instance of {@link Command.PermChecker }
     * 
     * @return an instance of {@link Command.PermChecker }
     */
    public Command.PermChecker createCommandPermChecker() {
        return new Command.PermChecker();
    }

    /**
     * Create an instance of {@link RassPolicy.Properties }
     * 
     * @return an instance of {@link RassPolicy.Properties }
     */
    public RassPolicy.Properties createRassPolicyProperties() {
        // describe is required inside properties but starts null here.
        return new RassPolicy.Properties();
    }

    /**
     * Create an instance of {@link InfoProviderList.InfoProvider }
     * 
     * @return an instance of {@link InfoProviderList.InfoProvider }
     */
    public InfoProviderList.InfoProvider createInfoProviderListInfoProvider() {
        return new InfoProviderList.InfoProvider();
    }

    /**
     * Create an instance of {@link NativeGrant }
     * 
     * @return an instance of {@link NativeGrant }
     */
    public NativeGrant createNativeGrant() {
        return new NativeGrant();
    }

    /**
     * Create an instance of {@link Authority }
     * 
     * @return an instance of {@link Authority }
     */
    public Authority createAuthority() {
        return new Authority();
    }

    /**
     * Create an instance of {@link Socket.PermChecker }
     * 
     * @return an instance of {@link Socket.PermChecker }
     */
    public Socket.PermChecker createSocketPermChecker() {
        // intranet-hosts is required and starts null. excluded-hosts and trusted-hosts are
        // optional and may stay null.
        return new Socket.PermChecker();
    }

    /**
     * Create an instance of {@link IntranetHosts }
     * 
     * @return an instance of {@link IntranetHosts }
     */
    public IntranetHosts createIntranetHosts() {
        return new IntranetHosts();
    }

    /**
     * Create an instance of {@link Ips }
     * 
     * @return an instance of {@link Ips }
     */
    public Ips createIps() {
        return new Ips();
    }

    /**
     * Create an instance of {@link Domains.Domain }
     * 
     * @return an instance of {@link Domains.Domain }
     */
    public Domains.Domain createDomainsDomain() {
        return new Domains.Domain();
    }

    /**
     * Create an instance of {@link ExcludedHosts }
     * 
     * @return an instance of {@link ExcludedHosts }
     */
    public ExcludedHosts createExcludedHosts() {
        return new ExcludedHosts();
    }

    /**
     * Create an instance of {@link TrustedHosts }
     * 
     * @return an instance of {@link TrustedHosts }
     */
    public TrustedHosts createTrustedHosts() {
        return new TrustedHosts();
    }

    /**
     * Create an instance of {@link Matchable }
     * 
     * @return an instance of {@link Matchable }
     */
    public Matchable createMatchable() {
        // StackMatchableList.StackMatcher extends this type and adds no fields of its own.
        return new Matchable();
    }

    /**
     * Create an instance of {@link StackMatchableList.StackMatcher }
     * 
     * @return an instance of {@link StackMatchableList.StackMatcher }
     */
    public StackMatchableList.StackMatcher createStackMatchableListStackMatcher() {
        return new StackMatchableList.StackMatcher();
    }

    /**
     * Create an instance of {@link BasePermChecker.ActionList }
     * 
     * @return an instance of {@link BasePermChecker.ActionList }
     */
    public BasePermChecker.ActionList createBasePermCheckerActionList() {
        // This holder and the two after it are listed in StackMatchableList's @XmlSeeAlso. A
        // context that reaches only StackMatchableList still knows them.
        return new BasePermChecker.ActionList();
    }

    /**
     * Create an instance of {@link BasePermChecker.EnabledStackMatchers }
     * 
     * @return an instance of {@link BasePermChecker.EnabledStackMatchers }
     */
    public BasePermChecker.EnabledStackMatchers createBasePermCheckerEnabledStackMatchers() {
        return new BasePermChecker.EnabledStackMatchers();
    }

    /**
     * Create an instance of {@link BasePermChecker.AllowStackMatchers }
     * 
     * @return an instance of {@link BasePermChecker.AllowStackMatchers }
     */
    public BasePermChecker.AllowStackMatchers createBasePermCheckerAllowStackMatchers() {
        return new BasePermChecker.AllowStackMatchers();
    }

    /**
     * Create an instance of {@link BasePermChecker.DisallowStackMatchers }
     * 
     * @return an instance of {@link BasePermChecker.DisallowStackMatchers }
     */
    public BasePermChecker.DisallowStackMatchers createBasePermCheckerDisallowStackMatchers() {
        return new BasePermChecker.DisallowStackMatchers();
    }

    /**
     * Create an instance of {@link FileMatchableList.FileMatcher }
     * 
     * @return an instance of {@link FileMatchableList.FileMatcher }
     */
    public FileMatchableList.FileMatcher createFileMatchableListFileMatcher() {
        return new FileMatchableList.FileMatcher();
    }

    /**
     * Create an instance of {@link CommandMatchableList.CommandMatcher }
     * 
     * @return an instance of {@link CommandMatchableList.CommandMatcher }
     */
    public CommandMatchableList.CommandMatcher createCommandMatchableListCommandMatcher() {
        return new CommandMatchableList.CommandMatcher();
    }

    /**
     * Create an instance of {@link Serialization.PermChecker.SerializePatternList }
     * 
     * @return an instance of {@link Serialization.PermChecker.SerializePatternList }
     */
    public Serialization.PermChecker.SerializePatternList createSerializationPermCheckerSerializePatternList() {
        return new Serialization.PermChecker.SerializePatternList();
    }

    /**
     * Create an instance of {@link File.PermChecker.AllowedFileList }
     * 
     * @return an instance of {@link File.PermChecker.AllowedFileList }
     */
    public File.PermChecker.AllowedFileList createFilePermCheckerAllowedFileList() {
        return new File.PermChecker.AllowedFileList();
    }

    /**
     * Create an instance of {@link File.PermChecker.DisallowedFileList }
     * 
     * @return an instance of {@link File.PermChecker.DisallowedFileList }
     */
    public File.PermChecker.DisallowedFileList createFilePermCheckerDisallowedFileList() {
        return new File.PermChecker.DisallowedFileList();
    }

    /**
     * Create an instance of {@link Command.PermChecker.AllowedCommandList }
     * 
     * @return an instance of {@link Command.PermChecker.AllowedCommandList }
     */
    public Command.PermChecker.AllowedCommandList createCommandPermCheckerAllowedCommandList() {
        return new Command.PermChecker.AllowedCommandList();
    }

    /**
     * Create an instance of {@link Command.PermChecker.DisallowedCommandList }
     * 
     * @return an instance of {@link Command.PermChecker.DisallowedCommandList }
     */
    public Command.PermChecker.DisallowedCommandList createCommandPermCheckerDisallowedCommandList() {
        // Nested types get their enclosing class names joined into the method name. For example,
        // Command.PermChecker.DisallowedCommandList becomes
        // createCommandPermCheckerDisallowedCommandList. This keeps names distinct where several
        // classes nest a PermChecker.
        return new Command.PermChecker.DisallowedCommandList();
    }

}
