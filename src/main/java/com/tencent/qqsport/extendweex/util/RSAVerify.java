/*
 * Checks a SHA1-with-RSA signature over some content against an RSA public key built into the
 * class, taking content and signature either from two files or from two byte arrays. Each instance
 * method first makes sure it has non-empty content and signature bytes, then hands them to the
 * static rawVerify. rawVerify Base64-decodes the key text into an X.509 key spec, builds the
 * public key and runs the check. Exceptions and errors are caught at every step and turned into a
 * false result. Use the constructor that matches the method you call: the path constructor leaves
 * the byte fields null, so verifyByBuffer then returns false.
 */
package com.tencent.qqsport.extendweex.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class RSAVerify {

    private static final String TAG = "RSAVerify";

    public static final int CMSHOW_GAME = 0;
    public static final int CMSHOW_ACTION = 1;

    /**
     * Base64 text of an X.509-encoded public key, with embedded newlines that the Android Base64
     * decoder skips while decoding in rawVerify.
     */
    private static final String PUBLIC_KEY_FOR_GAME = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNS7HUffZc1mWY+NIeWooN4bKk\n" +
            "1XvTsJrH5uBpse+OWbLk4wn8fSkinBWIprWQYLa4foHFShhgwqtVe9Qcy2Ub5OI+\n" +
            "FyQYFQGVw9RQsDl6N3zBgrgH9JKoODL735RFie63p33jVaFhmfY5WQAfzXnmDMcR\n" +
            "wVm+NC0hC3rlh0RmBQIDAQAB";

    /**
     * verify reads the two path fields and verifyByBuffer reads the two byte fields; each
     * constructor fills only one of these pairs.
     */
    private String contentPath;
    private String sigPath;
    private byte[] jsContent;
    private byte[] sigContent;

    public RSAVerify(String sigPath, String contentPath) {
        this.sigPath = sigPath;
        this.contentPath = contentPath;
    }

    public RSAVerify(byte[] jsByteContent, byte[] sigByteContent) {
        jsContent = jsByteContent;
        sigContent = sigByteContent;
    }

    /**
     * verify buffer format data
     * @return true if verify pass; else is false
     */
    public boolean verifyByBuffer() {
        boolean verifyResult = false;
        try {
            // A null or empty array on either side skips verification and leaves the result false;
            // OutOfMemoryError or any other Throwable also ends in false.
            if (jsContent != null && jsContent.length != 0 && sigContent != null && sigContent.length != 0) {
                String publicKey = PUBLIC_KEY_FOR_GAME;
                verifyResult = rawVerify(jsContent, publicKey, sigContent);
            }
        } catch (OutOfMemoryError oom) {
        } catch (Throwable t) {
        }
        return verifyResult;
    }

    public boolean verify() {
        boolean verifyResult = false;
        try {
            // Both files must exist before either is read; a null or empty read result skips
            // verification and leaves false.
            if (FileUtils.fileExists(contentPath) && FileUtils.fileExists(sigPath)) {
                byte[] content = FileUtils.readFile(contentPath);
                byte[] sig = FileUtils.readFile(sigPath);
                if (content != null && content.length != 0 && sig != null && sig.length != 0) {
                    String publicKey = PUBLIC_KEY_FOR_GAME;
                    verifyResult = rawVerify(content, publicKey, sig);
                }
            }
        } catch (OutOfMemoryError oom) {
        } catch (Throwable t) {
        }
        return verifyResult;
    }

    /**
     * Returns true only when content, key text and signature are all non-empty and the signature
     * matches; a bad Base64 key, malformed key bytes or an unavailable algorithm all end in false.
     */
    public static boolean rawVerify(byte[] content, String publicKey, byte[] sig) {
        boolean verifyResult = false;
        if (content != null && !TextUtils.isEmpty(publicKey) && sig != null && sig.length != 0 && content.length != 0) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                byte[] encodedKey = publicKey.getBytes("UTF-8");
                // The key string goes to UTF-8 bytes, and those are Base64-decoded into the DER
                // bytes that X509EncodedKeySpec expects.
                encodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
                PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

                // The steps must run in this order (initVerify, update, verify); verify hashes the
                // content with SHA-1 and checks it against the RSA signature.
                Signature signature = Signature.getInstance("SHA1WithRSA");
                signature.initVerify(pubKey);
                signature.update(content);
                verifyResult = signature.verify(sig);
            } catch (Throwable e) {
            }
        }
        return verifyResult;
    }
}
