// Stand-in for the maker's commons library: takes a policy that changed.
package com.aliyun.rapt.commons.autoreload;

import java.io.InputStream;

public interface PolicyReloadedListener {

    void reloadPolicy(InputStream policy);
}
