/*
 * Gathers device, hardware and system facts and applies vendor-specific status bar tweaks through
 * static helpers. The values come from Android system services, Build constants, the /proc and
 * /sys files, and reflection on hidden or vendor APIs. Screen metrics and the device id are cached
 * in public static fields that only initParams fills, so they read as defaults until it has run.
 * The reflection handles for the notification check are cached lazily, and a Vibrator is fetched
 * from the application instance when the class is first initialized. Many methods swallow errors
 * and return a fallback such as 0, -1, an empty string or false.
 */
package com.tencent.qqsport.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqsport.QQSportApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Pattern;

public class DevicesUtil {

    public static final String TAG = DevicesUtil.class.getSimpleName();

    public static final int BUFFER_SIZE = 1024;
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Exact Build.MODEL strings checked case-sensitively by isRubbishPhone4Notification; a model
     * only matches when it equals an entry character for character.
     */
    private static String[] RubbishPhoneModels = {
        "HTC Sensation XL with Beats Audio X315e",
        "Dell V04B",
        "HTC Sensation Z710e",
        "HTC Sensation XL with Beats", 
        "HTC Sensation(XE)"
    };

    /**
     * Stays 0 until initParams runs; initParams uses a zero width or height as its signal to load
     * the display metrics.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /**
     * Defaults to 1.0 so density-based math before initParams acts as if one pixel equals one dp.
     */
    public static float DENSITY = 1.0f;// 像素密度
    public static int DENSITY_DPI = 0;
    /**
     * Stays the empty string until initParams gets a non-null id; getDeviceId returns this field
     * without querying again.
     */
    public static String DEVICES_ID = "";

    /**
     * Fills the cached fields at most once each. Metrics reload only while a dimension is still 0,
     * and the id is queried only while it is empty. If the telephony lookup throws, for example
     * when the permission is missing or the service is null, the id stays "" and a later call
     * retries.
     */
    public static void initParams(Context context) {
        if (SCREEN_WIDTH == 0 || SCREEN_HEIGHT == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            DENSITY = dm.density;
            DENSITY_DPI = dm.densityDpi;
        }
        if (TextUtils.isEmpty(DEVICES_ID)) {
            try {
                DEVICES_ID = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // getDeviceId can return null, so it is mapped to "" to keep the field non-null
                // for callers and for the isEmpty retry check.
                if (DEVICES_ID == null) {
                    DEVICES_ID = "";
                }
            } catch (Exception e) {
            }
        }
    }

    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        return deviceModel;
    }

    public static String getDeviceOSVersion() {
        String osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    public static final int dp2px(float dp, Resources r) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, at density 1.5, 7dp gives 10.5 + 0.5 = 11.0, so 11, where plain truncation of
        // 10.5 would give 10.
        return (int) (r.getDisplayMetrics().density * dp + 0.5f);
    }

    public static final float sp2TextSize(int unit, int size, Resources r) {
        // unit is a TypedValue unit constant such as COMPLEX_UNIT_SP, and applyDimension scales
        // size by the matching display metric. The result is a float in pixels.
        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    /**
     * @return CPU核数
     */
    public static int getCpuNumber() {
        // Falls back to 1 when the directory cannot be listed or the listing throws, so callers
        // always get at least one core.
        int cpuNumber = 1;
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");

            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    // Only names made of "cpu" plus exactly one digit match, so entries such as
                    // cpufreq, cpuidle or cpu10 are not counted.
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            });
            if (files != null) {
                //Return the number of cores
                cpuNumber = files.length;
            }
        } catch (Exception e) {
        }
        return cpuNumber;
    }

    /**
     * @return CPU主频
     */
    public static long getCpuFrequency() {
        FileReader fileReader = null;
        BufferedReader reader = null;
        long result = 0;
        try {
            // Reads only cpu0's maximum frequency; other cores are not consulted.
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            reader = new BufferedReader(fileReader, BUFFER_SIZE);
            String line = reader.readLine();
            if (line != null) {
                result = Long.parseLong(line);
                // Divides the raw file value by 1024. For example, 1958400 becomes 1912. A
                // non-numeric line throws inside the try, so the result stays 0.
                result = result / 1024;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Looks up the named static field inside com.android.internal.R.id by reflection. It returns 0
     * when that class, its nested "id" class or the field is absent. A missing nested class leaves
     * idClass null, and the resulting exception is caught the same way.
     */
    public static int getAndroidInternalId(String id) {
        int resourceId = 0;
        try {
            // 取到R.java在其他包下的类名
            Class internalR = Class.forName("com.android.internal.R");
            // 遍历R.java下的所有内部类，取到R.id这个内部类
            Class[] innerClasses = internalR.getDeclaredClasses();
            Class idClass = null;
            int count = innerClasses.length;
            // Scans R's nested classes for the one whose simple name is exactly "id" and stops at
            // the first match.
            for (int j = 0; j < count; j++) {
                Class innerClass = innerClasses[j];
                String simpleName = innerClass.getSimpleName();
                if (("id").equals(simpleName)) {
                    idClass = innerClass;
                    break;
                }
            }
            // R.id类下的属性，取到android:id/title名称为"title"的控件的id
            Field field = idClass.getDeclaredField(id);
            resourceId = field.getInt(idClass);
        } catch (Exception e) {
        }
        return resourceId;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(Context context, String metaName) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = ai.metaData;
            if (data != null) {
                return (T) data.get(metaName);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Joins every element from index 2 to the end, each followed by one space. pos and end only
     * guard the call: the result is "" when strs is null, pos is negative or strs.length is less
     * than end. For example, ["model", ":", "ARMv7", "rev"] gives "ARMv7 rev ".
     */
    private static String subStrings2String(String[] strs, int pos, int end) {
        String str = "";
        if (strs == null || pos < 0 || strs.length < end)
            return str;
        for (int i = 2; i < strs.length; i++) {
            str += strs[i] + " ";
        }
        return str;
    }

    /**
     * 获取CPU相应参数信息
     */
    public static String getCpuType() {
        // Builds one summary string "processor : mips : features : architecture" from
        // /proc/cpuinfo. Returns "" if the file cannot be read, because cpuInfo[0] is only
        // assigned after the loop finishes.
        String path = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = {"", ""};
        String[] fields;
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(path);
            reader = new BufferedReader(fileReader, 8192);

            // Each field starts as a single space, so a field the file never supplies still takes
            // a slot in the joined result.
            String processor = " ";
            String mips = " ";
            String features = " ";
            String architecture = " ";
            while (line != null) {
                line = reader.readLine();
                if (line == null)
                    break;
                fields = line.split("\\s+");
                // Lines with fewer than three whitespace-separated tokens are skipped. This keeps
                // fields[1] in range for the architecture check and leaves subStrings2String
                // something to join from index 2.
                if (fields == null || fields.length < 3)
                    continue;
                // The processor text is appended for every matching line, while mips and features
                // keep only the last match. For example, the lines "processor : 0" and "processor
                // : 1" add "0 " and then "1 ", and a ':' inside a value is replaced with '$' so it
                // cannot be confused with the " : " separators.
                if (fields[0].toLowerCase(Locale.US).contains("processor")) {
                    processor += subStrings2String(fields, 2,
                            fields.length).replace(":", "$");
                }
                if (fields[0].toLowerCase(Locale.US).contains("mips")) {
                    mips = subStrings2String(fields, 2,
                            fields.length).replace(":", "$");
                }
                if (fields[0].toLowerCase(Locale.US).contains("features")) {
                    features = subStrings2String(fields, 2,
                            fields.length).replace(":", "$");
                }
                // Tests the second token, so a line such as "CPU architecture: 7" splits into
                // "CPU", "architecture:", "7" and the last token, "7", is kept.
                if (fields[1].toLowerCase(Locale.US).contains("architecture")) {
                    architecture = fields[fields.length - 1];
                }
            }
            cpuInfo[0] = processor + " : " + mips + " : " + features + " : "
                    + architecture;
            reader.close();
            reader = null;
            fileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return cpuInfo[0];
    }

    public static long getTotalInternalMemorySize() {
        // Measures the data partition; the result is the block count times the block size, in
        // bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取内存中的ROM存储空间
     *
     * @return 总空间，可用空间，单位为MB
     */
    public static long[] getRomMemroy() {
        // Slot 0 holds the total and slot 1 the available space, both in whole MB after integer
        // division. Both are set to -1 if any StatFs call throws.
        long[] romInfo = new long[2];
        try {
            // Total room
            romInfo[0] = getTotalInternalMemorySize() / (1024 * 1024);

            // Available room
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            romInfo[1] = blockSize * availableBlocks / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            romInfo[0] = -1;
            romInfo[1] = -1;
        }
        return romInfo;
    }

    /**
     * 获取SD卡可用空间大小
     *
     * @return 总空间，可用空间，单位为MB,assets[0]为总大小,assets[1]为可用空间
     */
    public static long[] getSDCardMemory() {
        // Both slots stay 0 when external storage is not mounted and become -1 on an exception.
        // The size math matches getRomMemroy, truncated to MB.
        long[] sdCardInfo = new long[2];
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize = sf.getBlockSize();
                long bCount = sf.getBlockCount();
                long availBlocks = sf.getAvailableBlocks();

                sdCardInfo[0] = bCount * bSize / (1024 * 1024);// 总大小
                sdCardInfo[1] = availBlocks * bSize / (1024 * 1024);// 可用大小
            }
        } catch (Exception e) {
            e.printStackTrace();
            sdCardInfo[0] = -1;
            sdCardInfo[1] = -1;
        }
        return sdCardInfo;
    }

    public static long getSystemTotalMemory() {
        String path = "/proc/meminfo";
        long system_total = 0;
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(path);
            reader = new BufferedReader(fileReader, 1024);
            String firstLine = reader.readLine();
            if (firstLine != null) {
                String[] fields = firstLine.split("\\s+");
                // The first line of /proc/meminfo has the form "MemTotal: 2048000 kB", so
                // fields[1] is the size in kB and multiplying by 1024 gives bytes: 2097152000
                // here. Any parse failure leaves 0.
                system_total = Long.valueOf(fields[1]) * 1024L;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
            }
        }
        return system_total;
    }

    public static long getSystemAvaialbeMemory(Context context) {
        // Returns -1 for a null context; otherwise the available memory in bytes as reported by
        // ActivityManager.
        long result = -1;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            result = info.availMem;
        }
        return result;
    }

    public static String getManufactureInfo() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRomInfo() {
        return Build.DISPLAY;
    }

    /**
     * 获取Java应用虚拟机的最大内存
     */
    public static int getProcessMaxHeapSize() {
        // Finds the first build.prop line that starts with dalvik.vm.heapsize, for example
        // "dalvik.vm.heapsize=256m". It takes the text after '=' and drops its last character,
        // giving "256" and so 256. When the key is absent, "0" is parsed to 0. A value that is
        // still not numeric after trimming throws NumberFormatException from the final parseInt,
        // which lies outside the try.
        String fileName = "/system/build.prop";
        String heapSize = "0";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(fileName);
            bufferedReader = new BufferedReader(fileReader, BUFFER_SIZE);
            String line = bufferedReader.readLine();
            while (line != null) {
                if (line.startsWith("dalvik.vm.heapsize")) {
                    heapSize = line.split("=")[1];
                    int n = heapSize.length() - 1;
                    heapSize = heapSize.substring(0, n);
                    break;
                } else {
                    line = bufferedReader.readLine();
                }
            }
            bufferedReader.close();
            fileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Integer.parseInt(heapSize);
    }

    public static String getManufacturer() {
        String result = "";
        try {
            // Calls Build's declared static getString(String) by reflection to read the
            // manufacturer property directly. Any reflection failure falls back to the
            // Build.MANUFACTURER constant.
            Method m = Build.class.getDeclaredMethod("getString", String.class);
            m.setAccessible(true);
            result = (String) (m.invoke(null, "ro.product.manufacturer"));
        } catch (Exception e) {
            try {
                result = Build.MANUFACTURER;
            } catch (Exception e1) {

            }
        }
        return result;
    }

    public static String getResolutionString(Context ctx) {
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        int height = ctx.getResources().getDisplayMetrics().heightPixels;
        // A portrait reading is swapped so both orientations give the same string when the metrics
        // follow the rotation. For example, portrait 1080x1920 swaps to width 1920 and height
        // 1080, and landscape is already 1920x1080, so both return "1080X1920".
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else {
            int tmp = width;
            width = height;
            height = tmp;
        }
        return String.valueOf(height) + "X" + String.valueOf(width);
    }


    /**
     * 判断是否是垃圾机型，是针对通知开关提示
     */
    public static boolean isRubbishPhone4Notification() {
        boolean flag = false;
        String deviceModel = getDeviceModel();
        if (deviceModel == null)
            return flag;
        // Linear search through the fixed model list; the first exact match returns true.
        for (int i = 0; i < RubbishPhoneModels.length; i++) {
            if (RubbishPhoneModels[i].equals(deviceModel)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static boolean isRubbishPhoneLenovoA366t() {
        String sManufacturer = getModel();
        // True only for that exact model string together with API level 10; any other API level
        // returns false.
        return (!TextUtils.isEmpty(sManufacturer) && sManufacturer.equals("Lenovo A366t") && Build.VERSION.SDK_INT == 10);
    }

    /**
     * 获取手机内核的信息
     */
    public static String getKernelVersion() {
        // Returns "" when /proc/version cannot be opened. All lines are concatenated without
        // separators before the token is extracted.
        String kernelVerson = "";
        FileInputStream f;
        try {
            f = new FileInputStream("/proc/version");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return kernelVerson;
        }
        BufferedReader bs = new BufferedReader(new InputStreamReader(f), 8192);
        String info = "";
        try {
            for (; ; ) {
                String line = bs.readLine();
                if (line == null)
                    break;
                info += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bs.close();
                f.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // 取类似字符串："version 2.6.37.6-perf-gd89fe44 "
            if (info != "") {
                // Takes the text between the first "version " and the next space. For example,
                // "Linux version 3.4.0-x (b@h)" gives "3.4.0-x". If no space follows, substring
                // throws IndexOutOfBoundsException and the result stays "".
                final String keyword = "version ";
                int index = info.indexOf(keyword);
                info = info.substring(index + keyword.length());
                index = info.indexOf(" ");
                kernelVerson = info.substring(0, index);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return kernelVerson;
    }

    /**
     * @param context
     * @return 是否支持多点触摸
     */
    public static boolean isSupportMultiTouch(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    public static boolean isNotificationEnabled(Context context) {
        boolean notificationEnable = false;
        // On API 26 and above, an importance of NONE means notifications are blocked outright, so
        // the app-op check is skipped and false is returned. Otherwise the result depends on the
        // app op.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getImportance()
                != NotificationManager.IMPORTANCE_NONE) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow(op, uid, package) and the OP_POST_NOTIFICATION constant are
                // looked up by name through reflection. The result is true only when the returned
                // mode equals MODE_ALLOWED.
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the argument passed to get is ignored and the constant's
                // value is read.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                Object obj = checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                if (obj instanceof Integer) {
                    notificationEnable = (Integer) obj == AppOpsManager.MODE_ALLOWED;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationEnable;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int isNotificationEnabled() {
        int result = 2;
        boolean notificationEnable = false; // 默认通知栏关闭

        try {
            AppOpsManager mAppOps = (AppOpsManager) QQSportApplication.getInstance().getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = QQSportApplication.getInstance().getApplicationInfo();
            String pkg = QQSportApplication.getInstance().getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // The class, method and field handles are cached in the static fields declared below
            // after the first lookup. A lookup that throws leaves its handle null, so the next
            // call tries again.
            if (sAppOpsClass == null) {
                sAppOpsClass = Class.forName(AppOpsManager.class.getName());
            }
            if (sCheckOpNoThrow == null) {
                sCheckOpNoThrow = sAppOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            }
            if (sOpPostNotification == null) {
                sOpPostNotification = sAppOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            }

            if (sOpPostNotification != null && sCheckOpNoThrow != null) {
                Object opInt = sOpPostNotification.get(Integer.class);
                if (opInt instanceof Integer) {
                    int value = (Integer) opInt;
                    Object obj = sCheckOpNoThrow.invoke(mAppOps, value, uid, pkg);
                    if (obj instanceof Integer) {
                        notificationEnable = (Integer) obj == AppOpsManager.MODE_ALLOWED;
                    }
                }
            }

            if (notificationEnable) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * Reflection handles shared by isNotificationEnabled(); they are filled lazily and never
     * cleared.
     */
    private static Class sAppOpsClass = null;
    private static Method sCheckOpNoThrow = null;
    private static Field sOpPostNotification = null;

    public static final boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode returns true while the keyguard is showing.
        return km.inKeyguardRestrictedInputMode();
    }

    public static boolean isRingerSilent(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // audiomanager取当前ringstream使用的ringermode
        int ringermode = AudioManager.RINGER_MODE_NORMAL;
        if (audioManager != null) {
            try {
                ringermode = audioManager.getRingerMode();
            } catch (NullPointerException ignore) {
            }
        }
        return ringermode == AudioManager.RINGER_MODE_SILENT;
    }

    public static boolean isRingerVibrate(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // audiomanager取当前ringstream使用的ringermode
        int ringermode = AudioManager.RINGER_MODE_NORMAL;
        if (audioManager != null) {
            // Unlike isRingerSilent, an exception thrown by getRingerMode here propagates to the
            // caller.
            ringermode = audioManager.getRingerMode();
        }
        return ringermode == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * In Vibrator pattern terms these are 100ms wait, 200ms on, 200ms off and 100ms on. The repeat
     * index of -1 in vibrate plays the pattern once.
     */
    private static final long[] VIBRATOR_PATTERN = new long[]{100, 200, 200, 100};
    /**
     * Obtained during class initialization, so the application instance must be available the
     * first time any member of this class is used.
     */
    private static Vibrator vibrator = (Vibrator)
            QQSportApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);

    public static void vibrate() {
        vibrator.vibrate(VIBRATOR_PATTERN, -1);
    }

    public static boolean isRingEqualsZero(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int streamValue = audioManager
                    .getStreamVolume(AudioManager.STREAM_RING);
            // Only a ring stream volume of exactly 0 counts; a missing AudioManager gives false.
            if (streamValue == 0) {
                return true;
            }
        }
        return false;
    }

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static boolean isMIUI() {
        boolean isMIUI = false;
        BuildProperties prop = BuildProperties.newInstance();
        if (prop != null) {
            // True when any of the three properties has a non-null value. False when
            // BuildProperties.newInstance returns null.
            isMIUI = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        }
        return isMIUI;
    }

    public static boolean isFlyme() {
        boolean isFlyme = false;
        try {
            // getMethod throws when hasSmartBar is absent, so the non-null check is true whenever
            // this line completes normally.
            final Method method = Build.class.getMethod("hasSmartBar");
            isFlyme = method != null;
        } catch (Exception e) {
        }
        return isFlyme;
    }

    /**
     * 设置状态栏字体图标为深色，需要MIUI
     * 可以用来判断是否为MIUI用户
     *
     * @param window 需要设置的窗口
     * @return 是否设置成功
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Reads the vendor EXTRA_FLAG_STATUS_BAR_DARK_MODE constant from
                // MiuiWindowManager.LayoutParams, then calls the window's setExtraFlags(value,
                // mask). Both calls use the same mask: passing the flag as the value sets the bit,
                // and passing 0 clears it. Any missing class, field or method leaves the result
                // false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @return 是否设置成功
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon bit is a static field, hence the null receiver, while meizuFlags
                // is read per instance from the window's current attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The modified flags are written back and setAttributes is called so the window
                // applies the change. The result is true only after both succeed.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static int getHasVirtualKey(Activity activity) {
        int contentViewheight = 0;
        // Asks Display.getRealMetrics by reflection for the full physical screen height, which
        // includes system decoration areas. Returns 0 if the call fails.
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class displayClass = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method mGetRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRealMetrics.invoke(mDisplay, metrics);
            contentViewheight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentViewheight;
    }

    public static int getNoHasVirtualKey(Activity activity) {
        int contentViewheight = 0;
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        // Returns the default display's height as given by the deprecated Display.getHeight, with
        // no reflection and no fallback.
        contentViewheight = mDisplay.getHeight();
        return contentViewheight;
    }

    public static String getDeviceId() {
        // Returns the cached value only; it stays "" until initParams has stored a non-null id.
        return DEVICES_ID;
    }
}
