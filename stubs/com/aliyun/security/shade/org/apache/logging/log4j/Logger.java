// Stand-in for the maker's shaded log4j Logger: the info and warn calls the code makes.
package com.aliyun.security.shade.org.apache.logging.log4j;

public interface Logger {

    void info(String message, Object... params);

    void warn(String message, Object... params);
}
