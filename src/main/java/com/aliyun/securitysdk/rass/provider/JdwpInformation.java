/*
 * Mutable Information bean for a JDWP listener; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.aliyun.securitysdk.rass.provider;

import com.aliyun.securitysdk.rass.api.provider.Information;
import lombok.Data;

@Data
public class JdwpInformation implements Information {

    private Integer port;

    private String transport;

    private String server;

    private String suspend;

}
