/*
 * Keeps an in-memory copy of the settings named in ConfigConsts, read as strings through
 * SharedPreferenceUtil, plus a list of change listeners. load() fixes the key list once per
 * process, leaving out the debug-only keys outside debug builds, then refills the map on every
 * call. Until load has run, getVal returns the default sentinel and getInt returns -1. The
 * listener list starts with one logging listener added during class initialisation.
 */
package com.tencent.qqsport.setting;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.AppUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigHelper {

    private static final String TAG = "ConfigHelper";
    private static String[] sConfigList;
    public final static Object sDefaultVal = ConfigConsts.Default.OBJECT;
    private static HashMap<String, Object> sConfigMap = new HashMap<String,Object>();
    /**
     * Guarded by synchronizing on the list itself in add and remove.
     */
    private static List<OnConfigChangeListener> sListeners = new ArrayList<OnConfigChangeListener>();

    public interface OnConfigChangeListener{
        public void onConfigChange(Configuration config);
    }

    static {
        loadDefaultListener();
    }

    private static void loadDefaultListener(){
        addListener(new OnConfigChangeListener() {
            @Override
            public void onConfigChange(Configuration config) {
                SLog.d(TAG, "[onConfigChange] " + config.mKey + " change to " + config.mVal);
                if(config.mKey.equals(ConfigConsts.VOICE)){
                }
            }
        });
    }

    private static void addListener(OnConfigChangeListener listener){
        synchronized (sListeners){
            sListeners.add(listener);
        }
    }

    public static void removeListener(OnConfigChangeListener listener){
        synchronized (sListeners){
            if (sListeners.contains(listener)){
                sListeners.remove(listener);
            }
        }
    }

    public static Object getVal(String key){

        Object ret = sDefaultVal;
        // containsKey lets a key stored with a null value return null rather than the sentinel.
        if(sConfigMap.containsKey(key)){
            ret = sConfigMap.get(key);
        }
        return ret;
    }

    /**
     * Integer values and numeric String values pass through. Anything else, including the sentinel for a missing key,
     * becomes -1.
     */
    public static int getInt(String key){
        Object ret = getVal(key);
        // For example a stored " 42 " trims and parses to 42, while a Boolean or the sentinel
        // Object goes straight to -1.
        if(ret instanceof Integer || ret instanceof String){
            try {
                ret = Integer.parseInt(ret.toString().trim());
            } catch (NumberFormatException e) {
                ret = ConfigConsts.Default.INT;
            }
        }else{
            ret = ConfigConsts.Default.INT;
        }
        return (Integer)ret;
    }

    public static void load(){
        // The key list is built once; later calls only reload the values.
        if (sConfigList == null) {
            boolean isDebugVersion = AppUtil.isDebugVersion(QQSportApplication.getInstance());
            if (isDebugVersion) {
                sConfigList = ConfigConsts.CONFIG_LIST;
            } else {
                String[] originList = ConfigConsts.CONFIG_LIST;
                String[] testList = ConfigConsts.DEBUG_CONFIG_LIST;
                // Sized on the premise that every debug key appears exactly once in CONFIG_LIST;
                // the toPos bound keeps the copy inside the array.
                sConfigList = new String[originList.length - testList.length];
                for (int fromPos = 0, toPos = 0; fromPos < originList.length && toPos < sConfigList.length; fromPos++) {
                    String configStr = originList[fromPos];
                    boolean isTestConfig = false;
                    for (String testStr : testList) {
                        if (testStr.equals(configStr)) {
                            isTestConfig = true;
                            break;
                        }
                    }

                    if (!isTestConfig) {
                        sConfigList[toPos] = configStr;
                        toPos++;
                    }
                }
            }
        }
        // Clearing first drops any key no longer in the list before the values are re-read.
        sConfigMap.clear();
        for (String config : sConfigList) {
            sConfigMap.put(config, SharedPreferenceUtil.getStr(config));
        }
    }
}
