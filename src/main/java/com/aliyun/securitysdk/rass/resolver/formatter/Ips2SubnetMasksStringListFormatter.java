/*
 * Turns IPv4 subnet masks into strings, cutting each converted address to the prefix length and
 * adding a trailing wildcard.
 */
package com.aliyun.securitysdk.rass.resolver.formatter;

import com.aliyun.securitysdk.rass.resolver.formatter.mask.SubnetMask;
import com.aliyun.securitysdk.rass.util.AssertUtil;
import com.aliyun.securitysdk.rass.util.IpAddressUtil;

import java.util.ArrayList;
import java.util.List;

public class Ips2SubnetMasksStringListFormatter implements StringListFormatter<SubnetMask> {
    @Override
    public List<String> format(List<SubnetMask> ips) {
        List<String> result = new ArrayList<>();
        for (SubnetMask subnetMask : AssertUtil.notNull(ips, "ips should not be null.")) {
            String ipAddressBinaryArray = IpAddressUtil.convertIpv4ToString(subnetMask.getAddress());
            // A null from the conversion stops the whole batch with the mask's toString in the
            // message.
            if (ipAddressBinaryArray == null) {
                throw new RuntimeException("Failed to parse " + subnetMask);
            }
            // Mask 32 is the full address and -1 means the input had no "/", so both keep the
            // whole string; mask 24 instead keeps the first 24 characters and appends '*'.
            if (subnetMask.getMask() != 32 && subnetMask.getMask() != -1) {
                ipAddressBinaryArray = ipAddressBinaryArray.substring(0, subnetMask.getMask());
                result.add(ipAddressBinaryArray + WILD_CARD);
            } else {
                result.add(ipAddressBinaryArray);
            }
        }
        return result;
    }
}
