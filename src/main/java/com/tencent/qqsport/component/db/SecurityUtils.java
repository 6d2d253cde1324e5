/*
 * Offers hashing and encoding helpers for the database package. digest appends a fixed suffix to
 * its input, hashes it with MD5, and builds a String from the raw hash bytes. encrypt is native
 * and comes from the library loaded in the static block. xor, encode and decode return their
 * argument unchanged, so decoded table names pass through as read.
 */
package com.tencent.qqsport.component.db;

import java.security.MessageDigest;

public class SecurityUtils {
    public static final int SHA256 = 1;
    public static final int XOR = 2;
    static {
        System.loadLibrary("encrypt");
    }

    public static String digest(String oadid) {
        if(oadid == null) {
            return null;
        } else {
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update((oadid + "SALT_PLACEHOLDER").getBytes());
                return new String(messageDigest.digest());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static native String encrypt(String s, int type);

    public static byte[] xor(byte[] key) {
        return key;
    }

    public static String encode(String src) {
        return src;
    }

    public static String decode(String str) {
        return str;
    }

}
