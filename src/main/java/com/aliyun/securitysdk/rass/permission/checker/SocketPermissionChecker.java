/*
 * Decides whether a socket event may go ahead. After the stack test, the host name the address
 * carries is tested against the trusted, excluded and intranet domain matchers. Then the raw
 * address, written as '0'/'1' characters, is tested against the excluded and intranet matchers of
 * its family. Trusted and excluded entries allow at once, but a name found intranet skips the
 * address step, so no excluded address can undo it. A violation goes to violate, and a
 * SecurityException is thrown only when that returns true.
 */
package com.aliyun.securitysdk.rass.permission.checker;

import com.aliyun.securitysdk.rass.api.CheckResult;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.net.NetHooksEvent;
import com.aliyun.securitysdk.rass.permission.SocketPermission;
import com.aliyun.securitysdk.rass.util.IpAddressUtil;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Stops connections and binds to intranet hosts (SSRF) unless the host is excluded or trusted.
 * Domains are matched first, then the address as a bit string.
 */
public class SocketPermissionChecker extends BasePermissionChecker<SocketPermission> {

    /**
     * Given the 32-character bit string of an IPv4 address; the IPv6 pair of matchers gets 128
     * characters.
     */
    private final StringMatcher intranetIpMatcher;

    private final StringMatcher excludedIpMatcher;

    private final StringMatcher intranetIpv6Matcher;

    private final StringMatcher excludedIpv6Matcher;

    /**
     * Domain matchers receive the lower-cased name part of the address text, never a looked-up
     * name.
     */
    private final StringMatcher intranetDomainMatcher;

    private final StringMatcher excludedDomainMatcher;

    private final StringMatcher trustedDomainMatcher;

    /**
     * The argument order differs from the field order: the mode and the trusted matcher come after
     * the domain matchers.
     */
    public SocketPermissionChecker(StringMatcher intranetIpMatcher, StringMatcher excludedIpMatcher,
                                   StringMatcher intranetIpv6Matcher, StringMatcher excludedIpv6Matcher,
                                   StringMatcher intranetDomainMatcher, StringMatcher excludedDomainMatcher,
                                   PermissionMode permissionMode, StringMatcher trustedDomainMatcher,
                                   boolean enabled, Action... actions) {
        super(enabled, "socket", permissionMode, actions);
        this.intranetIpMatcher = intranetIpMatcher;
        this.excludedIpMatcher = excludedIpMatcher;
        this.intranetIpv6Matcher = intranetIpv6Matcher;
        this.excludedIpv6Matcher = excludedIpv6Matcher;
        this.intranetDomainMatcher = intranetDomainMatcher;
        this.excludedDomainMatcher = excludedDomainMatcher;
        this.trustedDomainMatcher = trustedDomainMatcher;
    }

    @Override
    public CheckResult check(SocketPermission permission) {
        if (passesStack(permission)) {
            return null;
        }
        NetHooksEvent event = permission.getEvent();
        InetAddress address = event.getAddress();
        // Only a host name the address already carries ("name/1.2.3.4"); no lookup is made.
        String host = address.toString();
        host = host.substring(0, host.indexOf('/')).toLowerCase();
        boolean violation = false;
        if (!host.isEmpty()) {
            if (matches(trustedDomainMatcher, host) || matches(excludedDomainMatcher, host)) {
                return null;
            }
            violation = matches(intranetDomainMatcher, host);
        }
        if (!violation) {
            String bits = IpAddressUtil.convertIpBytesToString(address.getAddress());
            boolean ipv6 = address instanceof Inet6Address;
            if (matches(ipv6 ? excludedIpv6Matcher : excludedIpMatcher, bits)) {
                return null;
            }
            // checkDisallowStack is asked only on this address path and only after the excluded
            // test; a true answer is a violation whatever the address.
            violation = checkDisallowStack() || matches(ipv6 ? intranetIpv6Matcher : intranetIpMatcher, bits);
        }
        if (violation) {
            String what = permission.getActionList() + " " + address + ":" + event.getPort();
            // The message is the action list, the address text and the port; when violate returns
            // false the call goes on and null is returned.
            if (violate(what)) {
                throw new SecurityException(BLOCK_ACTION + what);
            }
        }
        return null;
    }
}
