/*
 * Discovers RassLifestyleListener implementations through java.util.ServiceLoader and copies them
 * into a new list on each call.
 */
package com.aliyun.securitysdk.rass.spi;

import com.aliyun.securitysdk.rass.api.spi.RassLifestyleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * 基于Java SPI机制实现代码扩展
 */
public class ServiceProvider {
    
    public List<RassLifestyleListener> lifestyleListenerList() {
        List<RassLifestyleListener> listeners = new ArrayList<RassLifestyleListener>();
        for (RassLifestyleListener rassLifestyleListener : loadService()) {
            listeners.add(rassLifestyleListener);
        }
        return listeners;
    }

    public ServiceLoader<RassLifestyleListener> loadService() {
        // Uses the listener interface's own class loader rather than the thread context loader, so
        // only providers visible to that loader are found.
        return ServiceLoader.load(RassLifestyleListener.class, RassLifestyleListener.class.getClassLoader());
    }

}
