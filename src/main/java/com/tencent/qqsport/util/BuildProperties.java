/*
 * newInstance loads /system/build.prop into a Properties table, and getProperty answers lookups
 * from it. An instance exists only when the load succeeded.
 */
package com.tencent.qqsport.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build properties, read from /system/build.prop.
 */
public class BuildProperties {

    private final Properties properties;

    private BuildProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Null when the file can't be read.
     */
    public static BuildProperties newInstance() {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(new File("/system/build.prop"));
            properties.load(in);
            return new BuildProperties(properties);
        } catch (IOException | SecurityException e) {
            // A refused read (SecurityException) is handled like an I/O failure, so callers get
            // null in both cases and must check it before calling getProperty.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Returns defaultValue for any key the file did not define.
     */
    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
