/*
 * Turns IPv6 subnet masks into strings: the text address goes to bytes, the bytes go to a string,
 * and the string is cut to the prefix length with a wildcard.
 */
package com.aliyun.securitysdk.rass.resolver.formatter;

import com.aliyun.securitysdk.rass.resolver.formatter.mask.SubnetMask;
import com.aliyun.securitysdk.rass.util.AssertUtil;
import com.aliyun.securitysdk.rass.util.IpAddressUtil;

import java.util.ArrayList;
import java.util.List;

public class Ipv6s2SubnetMaskStringListFormatter implements StringListFormatter<SubnetMask> {
    @Override
    public List<String> format(List<SubnetMask> ipv6s) {
        List<String> toInsertList = new ArrayList<>();
        for (SubnetMask subnetMask : AssertUtil.notNull(ipv6s, "ips should not be null.")) {
            byte[] ipBytes = IpAddressUtil.textToNumericFormatV6(subnetMask.getAddress());
            // An address that cannot be parsed fails the whole call rather than being skipped.
            if (ipBytes == null) {
                throw new RuntimeException("Failed to parse " + subnetMask);
            }
            String ipAddressBinaryArray = IpAddressUtil.convertIpBytesToString(ipBytes);
            // 128 is the full IPv6 length and -1 means no prefix was given; in both cases there is
            // no cut and no wildcard. Otherwise, for example, mask 64 keeps the first 64
            // characters plus '*'.
            if (subnetMask.getMask() != 128 && subnetMask.getMask() != -1) {
                ipAddressBinaryArray = ipAddressBinaryArray.substring(0, subnetMask.getMask());
                toInsertList.add(ipAddressBinaryArray + WILD_CARD);
            } else {
                toInsertList.add(ipAddressBinaryArray);
            }
        }
        return toInsertList;
    }
}
