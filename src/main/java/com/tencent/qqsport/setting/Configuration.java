/*
 * Key and value pair passed to each OnConfigChangeListener in ConfigHelper.
 */
package com.tencent.qqsport.setting;

public class Configuration {
    public String mKey;
    public Object mVal;
}
