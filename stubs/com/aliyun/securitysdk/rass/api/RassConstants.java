// Stand-in for the sandbox API artifact: where the dynamic policy and properties files live.
package com.aliyun.securitysdk.rass.api;

import com.aliyun.securitysdk.rass.api.util.OsUtils;

public interface RassConstants {

    String DYNAMIC_POLICY_PATH = OsUtils.USER_HOME + ".rass/rass-policy-dynamic.xml";

    String DYNAMIC_RASS_PROPERTIES_PATH = OsUtils.USER_HOME + ".rass/rass.properties";
}
