/*
 * Creates an information provider from a configured class name and gives it the configured name,
 * returning null whenever that is not possible.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.api.provider.InformationProvider;
import com.aliyun.securitysdk.rass.config.schema.InfoProviderList;
import com.aliyun.securitysdk.rass.util.ClassUtils;

public class InformationTransformer {

  public InformationProvider transform(InfoProviderList.InfoProvider infoProvider) {
    String providerClassName = infoProvider.getProvider();
    if (providerClassName != null) {
      // Loaded through the system class loader; a null name, a class that cannot be found, or one
      // that does not implement InformationProvider all lead to null.
      Class<?> clazz = ClassUtils.forNameQuietly(providerClassName, ClassLoader.getSystemClassLoader());
      if (clazz != null && InformationProvider.class.isAssignableFrom(clazz)) {
        try {
          // Class.newInstance needs an accessible no-argument constructor; failures are printed
          // and also give null.
          InformationProvider informationProvider = (InformationProvider) clazz.newInstance();
          informationProvider.setName(infoProvider.getName());
          return informationProvider;
        } catch (InstantiationException | IllegalAccessException e) {
          e.printStackTrace();
          return null;
        }
      }
    }
    return null;
  }
}
