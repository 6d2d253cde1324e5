/*
 * Reads two Java properties files into objects with final fields. One holds confidence bounds and
 * comma-separated domain lists; the other holds speech and logging options. Each parser starts
 * from built-in defaults, overrides only the keys it recognizes and ignores the rest. It returns
 * null instead of throwing when the file cannot be read or a value cannot be parsed.
 */
package com.tencent.ai.sdk.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class ConfigParseHelper {
    public static class SpeechSettings {
        public final boolean displayLog;
        public final boolean forceLog;
        public final boolean logTimeFormat;
        public final boolean saveSpeech;
        public final int silentTime;
        public final int silentTimeout;
        /**
         * When built by parseSpeechSettings, this is 0 or 1, taken from a boolean property.
         */
        public final int userLocalVad;

        /**
         * forceLog comes before displayLog in the argument order; swapping them at a call site
         * silently swaps the two flags.
         */
        public SpeechSettings(int silentTime, int silentTimeout, boolean saveSpeech, boolean logTimeFormat, int userLocalVad, boolean forceLog, boolean displayLog) {
            this.silentTime = silentTime;
            this.silentTimeout = silentTimeout;
            this.saveSpeech = saveSpeech;
            this.logTimeFormat = logTimeFormat;
            this.userLocalVad = userLocalVad;
            this.displayLog = displayLog;
            this.forceLog = forceLog;
        }
    }

    public static class TsrConfig {
        public final double maxConfidence;
        public final double minConfidence;
        public final ArrayList<String> preOffDomains;
        public final ArrayList<String> preOnDomains;

        public TsrConfig(double maxConfidence, double minConfidence, ArrayList<String> preOffDomains, ArrayList<String> preOnDomains) {
            this.maxConfidence = maxConfidence;
            this.minConfidence = minConfidence;
            this.preOffDomains = preOffDomains;
            this.preOnDomains = preOnDomains;
        }
    }

    /**
     * Defaults are max 0.7 and min 0.3 with empty lists. A missing file, or a value such as
     * "maxConfidence=high" that throws NumberFormatException, makes the whole result null, not
     * just that key. Nothing checks that min is below max.
     */
    public static TsrConfig parseTsrConfig(String filepath) {
        Properties p = new Properties();
        double max_confidence = 0.7d;
        double min_confidence = 0.3d;
        ArrayList<String> preOffList = new ArrayList();
        ArrayList<String> preOnList = new ArrayList();
        try {
            // try-with-resources closes the file before the keys are read.
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(filepath))) {
                p.load(in);
            }
            Enumeration en = p.propertyNames();
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                if ("maxConfidence".equals(key)) {
                    max_confidence = Double.parseDouble(p.getProperty(key));
                } else if ("minConfidence".equals(key)) {
                    min_confidence = Double.parseDouble(p.getProperty(key));
                } else if ("pre_off_used_domains".equals(key)) {
                    // If a key appears more than once in the file, Properties.load keeps only its
                    // last value, so each list comes from one line.
                    preOffList.addAll(parseDomainList(p.getProperty(key)));
                } else if ("pre_on_used_domains".equals(key)) {
                    preOnList.addAll(parseDomainList(p.getProperty(key)));
                }
            }
            return new TsrConfig(max_confidence, min_confidence, preOffList, preOnList);
        } catch (Exception ex) {
            SdkLogger.errorWithThrowable("CFGParseHelper", "loadTsrConfig", ex);
            return null;
        }
    }

    /**
     * Defaults are silentTime 500, silentTimeout 10000, all flags false and userLocalVad 0. This
     * catches Throwable rather than Exception, so errors also turn into a null result. A value
     * such as "500ms" fails Integer.parseInt and discards every setting.
     */
    public static SpeechSettings parseSpeechSettings(String filepath) {
        Properties p = new Properties();
        int silentTime = 500;
        int silentTimeout = 10000;
        boolean saveSpeech = false;
        boolean logTimeFormat = false;
        int userLocalVad = 0;
        boolean forceLog = false;
        boolean displayLog = false;
        try {
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(filepath))) {
                p.load(in);
            }
            Enumeration en = p.propertyNames();
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                if ("saveSpeech".equals(key)) {
                    saveSpeech = Boolean.parseBoolean(p.getProperty(key));
                } else if ("logTimeFomat".equals(key)) {
                    logTimeFormat = Boolean.parseBoolean(p.getProperty(key));
                } else if ("userLocalVad".equals(key)) {
                    // Any casing of "true" gives 1; any other text, including "1", gives 0.
                    userLocalVad = Boolean.parseBoolean(p.getProperty(key)) ? 1 : 0;
                } else if ("silentTime".equals(key)) {
                    silentTime = Integer.parseInt(p.getProperty(key));
                } else if ("silentTimeout".equals(key)) {
                    silentTimeout = Integer.parseInt(p.getProperty(key));
                } else if ("forceLog".equals(key)) {
                    forceLog = Boolean.parseBoolean(p.getProperty(key));
                } else if ("displayLog".equals(key)) {
                    displayLog = Boolean.parseBoolean(p.getProperty(key));
                }
            }
            return new SpeechSettings(silentTime, silentTimeout, saveSpeech, logTimeFormat, userLocalVad, forceLog, displayLog);
        } catch (Throwable ex) {
            SdkLogger.errorWithThrowable("CFGParseHelper", "loadTsrConfig", ex);
            return null;
        }
    }

    /**
     * Splits on commas and drops empty pieces, so "a,,b," gives [a, b]. Entries are not trimmed,
     * so "a, b" keeps " b". A null input throws inside the try and returns an empty list.
     */
    private static ArrayList<String> parseDomainList(String domainlist) {
        ArrayList<String> list = new ArrayList();
        try {
            for (String domain : domainlist.split(",")) {
                if (!TextUtils.isEmpty(domain)) {
                    list.add(domain);
                }
            }
            return list;
        } catch (Exception ex) {
            SdkLogger.errorWithThrowable("CFGParseHelper", "parseList", ex);
            return list;
        }
    }
}
