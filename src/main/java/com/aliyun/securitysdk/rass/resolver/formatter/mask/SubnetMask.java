/*
 * Holds an address and an optional prefix length parsed from "address/prefix". The prefix stays -1
 * when no "/" is given.
 */
package com.aliyun.securitysdk.rass.resolver.formatter.mask;

public class SubnetMask implements MatcherMask {
    private static final String IP_SEPARATOR = "/";

    private String address;
    /**
     * -1 marks "no prefix given", and the formatters treat it like a full-length mask.
     */
    private int mask = -1;

    SubnetMask(String address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    SubnetMask(String ip) {
        if (!ip.contains(IP_SEPARATOR)) {
            address = ip;
        } else {
            int indexOfSeparator = ip.indexOf(IP_SEPARATOR);
            address = ip.substring(0, indexOfSeparator);
            mask = Integer.parseInt(ip.substring(indexOfSeparator + 1));
        }
    }

    public String getAddress() {
        return address;
    }

    public int getMask() {
        return mask;
    }

    @Override
    public String toString() {
        return "IpAddress{" +
                "address='" + address + '\'' +
                ", mask=" + mask +
                '}';
    }

    public static String format(String ip, int mask) {
        if (ip == null || mask <= 0) {
            return null;
        }
        return new SubnetMask(ip, mask).format();
    }

    @Override
    public String format() {
        // Always writes the mask, so a mask parsed without "/" renders as "address/-1".
        return address + IP_SEPARATOR + mask;
    }
}
