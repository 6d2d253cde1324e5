/*
 * Maps device keys to shell "am start" commands that open a vendor settings screen, with both maps
 * filled once when the class loads.
 */
package com.tencent.qqsport.setting.guard;

import java.util.HashMap;

public class Command{
    public final static String XIAOMI_V8 = "XiaomiV8";
    public final static String COMMON_XIAOMI = "xiaomi";
    public final static String HUAWEI_V5 = "HUAWEIEmotionUI_5.0";

    /**
     * Looked up by exact key through getCommand.
     */
    public static HashMap<String,String> sCommandList = new HashMap<String,String>();
    public static HashMap<String,String> sRunCommandList = new HashMap<String,String>();

    static{
        load();
    }

    private static void load(){
        //xiaomi
        sCommandList.put( XIAOMI_V8,
                "am start --user 0 -n com.miui.securitycenter/"
                        +"com.miui.permcenter.autostart.AutoStartManagementActivity");

        sRunCommandList.put(COMMON_XIAOMI, "am start --user 0 -n com.miui.powerkeeper/.ui.PowerHideModeActivity");

        sRunCommandList.put(HUAWEI_V5, "am start --user 0 -n com.huawei.systemmanager/.optimize.process.ProtectActivity");
    }

    public static String getCommand(String key){
        return sCommandList.get(key);
    }

    public static String getRunCommand(String key){
        // Any key whose lowercase form contains COMMON_XIAOMI, such as XIAOMI_V8's value, maps to
        // that one entry; other keys need an exact match, unknown ones give null, and a null key
        // throws.
        if (key.toLowerCase().contains(COMMON_XIAOMI)) {
            return sRunCommandList.get(COMMON_XIAOMI);
        } else {
            return sRunCommandList.get(key);
        }
    }
}
