/*
 * Holds a list of Information objects in a final field; Lombok generates the all-args constructor
 * and getter.
 */
package com.aliyun.securitysdk.rass.provider;

import com.aliyun.securitysdk.rass.api.provider.Information;
import lombok.AllArgsConstructor;
import lombok.Getter;

import java.util.List;

@AllArgsConstructor
@Getter
public class InformationHolder {

    private final List<Information> informationList;
}
