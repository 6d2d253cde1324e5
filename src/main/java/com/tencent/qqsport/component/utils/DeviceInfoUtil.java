/*
 * Gathers device, hardware, package and display facts for the running app from Android system
 * services, package metadata and Linux files under /proc and /sys. Most lookups are static calls
 * that catch their own exceptions and return a fallback such as "", 0, -1 or a default instead of
 * throwing. Several results are cached in static fields after the first non-empty read. A failed
 * or empty read is retried on the next call, while a good one is never refreshed. The display
 * getters all go through initDisplayParams, and the carrier lookup builds on the cached IMSI.
 */
package com.tencent.qqsport.component.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfoUtil {
    public static final int BUFFER_SIZE = 1024;
    public static final String TAG = "DeviceInfoUtil";

    /**
     * Cached device ID; the empty string means it has not been read yet, so a failed or null read
     * leaves it empty and the lookup runs again on the next call.
     */
    private static String deviceId = "";

    public static String getIMEI(Context context) {  
        if(!(deviceId == null || deviceId.length() <= 0)){
            return deviceId;
        }
        // Any exception, such as a missing phone permission, is swallowed and leaves the cache
        // empty; a null result is stored as "" so callers never receive null.
        try{
            deviceId = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
        }catch(Exception e){
        }
        if(deviceId == null) {
            deviceId = "";
        }
        return deviceId;  
    }

    /**
     * Cached subscriber ID, kept under the same rule as deviceId: empty means not yet read.
     */
    private static String imsi = "";

    public static String getIMSI(Context context) {
        if(!(imsi == null || imsi.length() <= 0)){
            return imsi;
        }
        try{
            imsi = ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
            // When the subscriber ID is missing, the device ID is cached in its place, so later
            // calls and getCarrieType work with that value instead.
            if (TextUtils.isEmpty(imsi)) {
                imsi = getIMEI(context);
            }
        }catch(Exception e){
        }
        return imsi;
    }
    
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static String appVersionWithCode;

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            SLog.e("AppSetting", "getVersionCode error:" + ex.getMessage());
        }

        return versionCode;
    }

    public static String getAppVersion(Context context) {
        // Returned unchanged when the lookup throws; a successful lookup can still yield a null
        // versionName.
        String version = "getVersionException";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception ex) {
        }
        return version;
    }

    public static String getProcessName(Context context) {
	    // Finds this process by matching its pid against the running app processes and returns
	    // that entry's name. It returns "" for a null context, a null list, no match or an
	    // exception.
	    int pid = android.os.Process.myPid();
        try {
            if (context != null) {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    }
                } else {
                    return "";
                }
            }
        } catch (Exception ex) {
            SLog.d(TAG, "exception happened!" + ex.getMessage());
        }
        return "";
    }

    /**
     * 获取applicationInfo 根据 key 获取手Meta中对应的值
     */
    public static String getAppMetaValue(Context context, String key) {
        String value = "";
        // An empty or null key skips the lookup and returns "".
        if (!TextUtils.isEmpty(key)) {
            try {
                String pkgName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                // A missing key gives the "" default; if metaData is absent, the
                // NullPointerException is caught and "" is returned as well.
                value = info.metaData.getString(key, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String getAppVersionWithCode(Context context) {
        if (!TextUtils.isEmpty(appVersionWithCode)) {
            return appVersionWithCode;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                appVersionWithCode = pi.versionName + "." + pi.versionCode;
                return appVersionWithCode;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appVersionWithCode;
    }

    public static String getDeviceModel() {
        // Null Build fields become "" so callers can concatenate the result without checks.
        String model = (Build.MODEL == null) ? "" : Build.MODEL;
        return model;
    }

    public static String getDeviceOSVersion() {
        String version = (Build.VERSION.RELEASE == null)? "" : Build.VERSION.RELEASE;
        return version;
    }

    public static int getCpuNumber() {
        // Counts the matching cpuN entries, falling back to 1 when the directory can't be listed
        // or the listing throws.
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            return files == null ? 1 : files.length;
        } catch (Exception e) {
            return 1;
        }
    }

    public static long getCpuFrequency() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        long cpuFreq = 0;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            bufferedReader = new BufferedReader(fileReader, 1024);
            String line = bufferedReader.readLine();
            if (line != null) {
                // Divides the raw number by 1024, e.g. a file holding 2048000 yields 2000; the
                // result stays 0 if the file is missing, empty or not a number.
                cpuFreq = Long.parseLong(line) / 1024;
            }
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return cpuFreq;
    }

    public static String getCpuType() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String cpuProcess = " ";
        String cpuType = " ";
        String cpuTrait = " ";
        String cpuFeatures = " ";
        String cpuInfos = " ";
        String result = "";
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = "";
            while (line != null) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Splits on whitespace, so "processor : 0" becomes [processor, :, 0]; lines with
                // fewer than three tokens carry no value and are skipped.
                String strRet[] = line.split("\\s+");

                if (strRet == null || strRet.length < 3) {
                    continue;
                }
                String key = strRet[0].toLowerCase();
                // Every processor line is appended, so four cores give " 0 1 2 3 "; colons inside
                // values are turned into $.
                if (key.contains("processor")) {
                    cpuInfos = subStrings2String(strRet, 2, strRet.length).replace(":", "$");
                    cpuProcess += cpuInfos;
                }
                // Matched on the lowercased first token, so a BogoMIPS line sets the type; when
                // several lines match, the last one wins.
                if (key.contains("mips")) {
                    cpuInfos = subStrings2String(strRet, 2, strRet.length).replace(":", "$");
                    cpuType = cpuInfos;
                }
                if (key.contains("features")) {
                    cpuInfos = subStrings2String(strRet, 2, strRet.length).replace(":", "$");
                    cpuFeatures = cpuInfos;
                }
                // Checks the second token, so "CPU architecture: 8" splits into [CPU,
                // architecture:, 8] and its last token, 8, becomes the trait.
                if (strRet[1].toLowerCase().contains("architecture")) {
                    cpuInfos = strRet[strRet.length - 1];
                    cpuTrait = cpuInfos;
                }
            }
            // Joins the four parts with " : "; any exception leaves the result as "".
            result = cpuProcess + " : " + cpuType + " : " + cpuFeatures + " : " + cpuTrait;
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Joins the tokens from index 2 onward, each followed by a space. It returns "" for a null
     * array, a negative start or an array shorter than count; callers pass count equal to the
     * length, so that check passes.
     */
    private static String subStrings2String(String[] sStr, int start, int count) {
        String re = "";
        if (sStr == null) {
            return "";
        }
        if (start < 0 || sStr.length < count) {
            return "";
        }
        for (int i = 2; i < sStr.length; i++) {
            re += sStr[i] + " ";
        }
        return re;
    }

    /**
     * Returns {total, available} external storage in MiB. Both are 0 when storage isn't mounted,
     * and {-1, -1} on any exception.
     */
    public static long[] getSDCardMemory() {
        long[] sdCardInfo = new long[2];
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize = sf.getBlockSize();
                long bCount = sf.getBlockCount();
                long availBlocks = sf.getAvailableBlocks();
                // Block size times block count, scaled to MiB, e.g. 4096 × 262144 / 1048576 =
                // 1024.
                sdCardInfo[0] = bSize * bCount / (1024 * 1024);
                sdCardInfo[1] = bSize * availBlocks / (1024 * 1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sdCardInfo = new long[]{-1, -1};
        }
        return sdCardInfo;
    }


    /**
     * Total RAM in bytes once read; 0 means unread, so a failed read is retried on every call.
     */
    private static long cachedTotalMemory = 0;
    public static long getSystemTotalMemory() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        if (cachedTotalMemory == 0) {
            try {
                fileReader = new FileReader("/proc/meminfo");
                bufferedReader = new BufferedReader(fileReader, 1024);
                String line = bufferedReader.readLine();
                if (line != null) {
                    // Only the first line is read, e.g. "MemTotal: 3824568 kB" splits so that
                    // 3824568 is multiplied by 1024 into bytes.
                    String strs[] = line.split("\\s+");
                    cachedTotalMemory = Long.valueOf(strs[1]) * 1024;
                }
            } catch (Exception ex) {
                cachedTotalMemory = 0;
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception ex1) {
                }
            }
        }

        // Falls back to 1 GiB (1073741824 bytes) when nothing could be read.
        if (cachedTotalMemory == 0) {
            return 1024 * 1024 * 1024;
        }
        return cachedTotalMemory;
    }

    public static long getSystemAvailableMemory(Context context) {
        // Returns -1 for a null context; otherwise it returns the system's available memory in
        // bytes as reported by ActivityManager.
        long availMem = -1;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
            availMem = memInfo.availMem;
        }
        return availMem;
    }

    public static long getApplicationMemory(int pid) {
        // Reports the PSS of the calling process, converted to bytes.
        long appMem = Debug.getPss() * 1024; // PSS单位为KB
        return appMem;
    }

    public static long getMemoryClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass(); // unit is MB
        // Widened to long before multiplying, so a large class such as 2048 MB doesn't overflow
        // int.
        return memClass * 1024L * 1024L;
    }

	/**
	 * Screen size and density are cached by initDisplayParams, while orientation is refreshed on
	 * each call.
	 */
	private static long screenWidth  = 0;
	private static long screenHeight = 0;
    private static int orientation = 0;
    /**
     * Public and readable directly, but these hold the 1.0 and 0 defaults until one of the display
     * getters has run.
     */
    public static float density = 1.0f;
    public static int densityDpi = 0;

    private static void initDisplayParams(Context context) {
        // Metrics are captured only while either dimension is still 0, so width and height reflect
        // the orientation at the first call. Orientation itself is reread from the current
        // configuration every time.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
            densityDpi = dm.densityDpi;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            orientation = configuration.orientation;
        }
    }

    public static float getDensity(Context context) {
        initDisplayParams(context);
        return density;
    }

    public static int getDisplayDpi(Context context) {
        initDisplayParams(context);
        return densityDpi;
    }

    public static long getDisplayWidth(Context context) {
        initDisplayParams(context);
        return screenWidth;
    }

    public static long getDisplayHeight(Context context) {
        initDisplayParams(context);
        return screenHeight;
    }

    public static long getWidth(Context context) {
        // Derives the width from the cached pair and the current orientation, e.g. a cached
        // 1080×1920 gives 1080 in portrait and 1920 in landscape; any other orientation gives 0.
        initDisplayParams(context);
        int res = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            res = (int)Math.min(screenWidth, screenHeight);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            res = (int)Math.max(screenWidth, screenHeight);
        }
        return res;
    }

    public static int getOrientation(Context context) {
        initDisplayParams(context);
        return orientation;
    }

    public static long getHeight(Context context) {
        // Works like getWidth in reverse: the larger side in portrait, the smaller in landscape, 0
        // otherwise.
        initDisplayParams(context);
        int res = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            res = (int)Math.max(screenWidth, screenHeight);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            res = (int)Math.min(screenWidth, screenHeight);
        }
        return res;
    }

    /**
     * 获得当前屏幕的横竖方向
     */
    public static int getCurrentScreenOrien(Context context) {
        // Reads the configuration directly without touching the cached display fields.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Cached MAC string; an empty or null value triggers a fresh lookup.
     */
    private static String localMacAddress;
    public static String getLocalMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(localMacAddress)) {
            localMacAddress = "";
            try {
                // Takes the Wi-Fi service from the application context unless the given context
                // already is the Application.
                WifiManager wifi = (WifiManager) (context instanceof Application ? context : context.getApplicationContext()).getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo connectionInfo = wifi.getConnectionInfo();
                    if (connectionInfo != null) {
                        localMacAddress = connectionInfo.getMacAddress();
                        // Android reports this fixed value when the real address is hidden, so the
                        // code then looks for the wlan0 network interface instead.
                        if ("02:00:00:00:00:00".equals(localMacAddress)) {
                            try {
                                String WifiStr = "wlan0";
                                Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
                                if (nifs == null) {
                                    return localMacAddress;
                                }
                                NetworkInterface ni;
                                while (nifs.hasMoreElements()) {
                                    ni = nifs.nextElement();
                                    if (ni.getName().equals(WifiStr)) {
                                        byte[] mac = ni.getHardwareAddress();
                                        if (mac == null || mac.length == 0) {
                                            continue;
                                        }
                                        StringBuilder buf = new StringBuilder();
                                        int b;
                                        // Each byte is masked to 0–255 and written as two
                                        // uppercase hex digits with no separators, e.g. bytes 0x0A
                                        // and 0xFF give "0AFF".
                                        for (byte aMac : mac) {
                                            b = aMac;        // bit value from byte of mac address
                                            String hex = Integer.toHexString(b & 0xFF);
                                            if (hex.length() == 1) {
                                                buf.append('0');
                                            }
                                            buf.append(hex.toUpperCase(Locale.ENGLISH));
                                        }
                                        localMacAddress = buf.toString();
                                        return localMacAddress;
                                    }
                                }
                            } catch (Throwable tr) {
                                SLog.e(TAG, tr, "[getLocalMacAddress] exception");
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // When no usable wlan0 interface is found, the placeholder stays cached; it is non-empty,
        // so later calls return it without retrying.
        return localMacAddress;
    }

    private static String channelName;

    public static String getChannelName(Context context, String metaKey) {
        // The first non-empty value is cached and returned on later calls whatever metaKey they
        // pass. A missing key stores null, which keeps the lookup retrying.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        channelName = appInfo.metaData.getString(metaKey);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return channelName;
    }

    public static int getOpenGlEsVersion(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        int version = 0;
        if (configurationInfo != null) {
            try {
                // Parses the version string as a float and truncates it, e.g. "3.2" gives 3; the
                // result stays 0 when the value is missing or can't be parsed.
                version = Float.valueOf(configurationInfo.getGlEsVersion()).intValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return version;
    }

    public static int getCarrieType(Context context) {
        // Returns -1 for a null context, an IMSI shorter than five characters, or one that does
        // not start with 460. Otherwise digits 4–5 are mapped to an internal code, which is then
        // collapsed into a group from 1 to 4, or 0 when the code is not recognized.
        if (context == null) {
            return -1;
        }
        // Not final, so it can't serve as a case label; the second switch uses the literal 0 in
        // its place.
        int CHINA_MOBILE = 0;
        final int CHINA_UNICOM = 1;
        final int CHINA_TELECOM = 2;
        final int CHINA_ALTERNATIVE = 3;
        final int CHINA_OTHER = 4;

        final int VIRTUAL_WALMART = 5;
        final int VIRTUAL_MOBILE_NETCARD = 8;
        final int VIRTUAL_WALMART_SELF = 7;
        final int VIRTUAL_MOBILE_GUIZHOU = 6;

        int netType = -1;
        String imsi = DeviceInfoUtil.getIMSI(context);
        if (imsi == null || imsi.length() < 5) {
            return netType;
        }
        if (!imsi.substring(0, 3).equals(String.valueOf(460))) {// 非中国运营商
            return netType;
        }
        // First stage, e.g. "46003..." yields 5 here and "46020..." yields 8.
        switch (imsi.substring(3, 5)) {
            case "00":
                netType = CHINA_MOBILE;
                break;
            case "01":
                netType = CHINA_ALTERNATIVE;
                break;
            case "02":
                netType = CHINA_UNICOM;
                break;
            case "03":
                netType = VIRTUAL_WALMART;
                break;
            case "06":
                netType = CHINA_OTHER;
                break;
            case "07":
                netType = CHINA_TELECOM;
                break;
            case "20":
                netType = VIRTUAL_MOBILE_NETCARD;
                break;
            case "11":
                netType = VIRTUAL_WALMART_SELF;
                break;
            case "05":
                netType = VIRTUAL_MOBILE_GUIZHOU;
                break;
            default:
                break;
        }
        // Second stage: 0, 1 and 2 become 1; 3 and 4 become 2; 5, 6 and 7 become 3; 8 becomes 4;
        // an unmatched -1 becomes 0. So "46003..." ends as 3 and "46099..." as 0.
        switch (netType) {
            case 0:
            case CHINA_UNICOM:
            case CHINA_TELECOM:
                netType = 1;
                break;
            case CHINA_ALTERNATIVE:
            case CHINA_OTHER:
                netType = 2;
                break;
            case VIRTUAL_MOBILE_GUIZHOU:
            case VIRTUAL_WALMART:
            case VIRTUAL_WALMART_SELF:
                netType = 3;
                break;
            case VIRTUAL_MOBILE_NETCARD:
                netType = 4;
                break;
            default:
                netType = 0;
                break;
        }

        return netType;
    }

    static class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Pattern.matches must match the whole name, so only "cpu" plus exactly one digit
            // passes and entries such as cpufreq and cpuidle are left out.
            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                return true;
            }
            return false;
        }
    }
}
