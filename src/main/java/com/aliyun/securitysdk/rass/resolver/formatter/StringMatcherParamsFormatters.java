/*
 * Parses raw mask strings into the mask type the matcher enum supports, then sends them to the
 * matching formatter. The enum's supportMaskType picks the path: subnet masks go to the IPv4 or
 * IPv6 formatter by enum value, and every other type is parsed as a DomainMask. The formatters are
 * stateless static instances shared by all calls.
 */
package com.aliyun.securitysdk.rass.resolver.formatter;

import com.aliyun.securitysdk.rass.resolver.formatter.mask.DomainMask;
import com.aliyun.securitysdk.rass.resolver.formatter.mask.MatcherMask;
import com.aliyun.securitysdk.rass.resolver.formatter.mask.MatcherMasksParsers;
import com.aliyun.securitysdk.rass.resolver.formatter.mask.SubnetMask;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcherEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class StringMatcherParamsFormatters {
    private static StringListFormatter<SubnetMask> string2Ipv6SubnetMaskFormatter = new Ipv6s2SubnetMaskStringListFormatter();
    private static StringListFormatter<SubnetMask> string2SubnetMaskFormatter = new Ips2SubnetMasksStringListFormatter();
    private static StringListFormatter<DomainMask> domainMaskStringListFormatter = new Domain2StringListFormatter();

    public static List<String> format(StringMatcherEnum stringMatcherEnum, Collection<String> masks) {
        // A null enum or collection gives an empty list instead of an exception.
        if (null == stringMatcherEnum || null == masks) {
            return Collections.emptyList();
        }

        Class<? extends MatcherMask> supportMaskType = stringMatcherEnum.supportMaskType();
        // This is true when the supported type is SubnetMask or one of its supertypes. Any other
        // type, including FilePathMask, falls to the domain path.
        if (supportMaskType.isAssignableFrom(SubnetMask.class)) {
            List<SubnetMask> subnetMasks = new ArrayList<>();
            for (String mask : masks) {
                // Each string is parsed up front, so one bad entry fails the call before any
                // formatting.
                subnetMasks.add(MatcherMasksParsers.parse(mask, SubnetMask.class));
            }
            return formatSubnetMasks(stringMatcherEnum, subnetMasks);

        } else {
            List<DomainMask> domainMasks = new ArrayList<>();
            for (String mask : masks) {
                domainMasks.add(MatcherMasksParsers.parse(mask, DomainMask.class));
            }
            return formatDomainMasks(domainMasks);
        }
    }

    private static List<String> formatSubnetMasks(StringMatcherEnum stringMatcherEnum, List<SubnetMask> masks) {
        // An empty input collection ends here as an empty list.
        if (null == stringMatcherEnum || null == masks || masks.isEmpty()) {
            return Collections.emptyList();
        }

        // The address family comes from the enum value, not from the mask text, so an IPv6 address
        // under INTRANET_IP goes to the IPv4 formatter.
        if (stringMatcherEnum == StringMatcherEnum.INTRANET_IP || stringMatcherEnum == StringMatcherEnum.ALLOWED_IP) {
            return string2SubnetMaskFormatter.format(masks);

        } else if (stringMatcherEnum == StringMatcherEnum.INTRANET_IPV6 || stringMatcherEnum == StringMatcherEnum.ALLOWED_IPV6) {
            return string2Ipv6SubnetMaskFormatter.format(masks);

        } else {
            // Any other enum that supports subnet masks has no formatter and is rejected.
            throw new RuntimeException("Unmatchable "+ stringMatcherEnum.value() + " and mask type " + SubnetMask.class);
        }
    }

    private static List<String> formatDomainMasks(List<DomainMask> masks) {
        // This guard makes an empty collection return an empty list and skip the formatter.
        if (null == masks || masks.isEmpty()) {
            return Collections.emptyList();
        }
        return domainMaskStringListFormatter.format(masks);
    }
}
