/*
 * Saves one string to a file and reads it back, stored as Base64 text of the string's Java
 * serialized form rather than plain text. writeStringToFile and readStringFromFile work as a pair,
 * because the reader decodes and deserializes whatever the file holds. getExternalStorageDir
 * separately finds the external storage root, falling back to fixed sdcard paths.
 */
package com.tencent.ai.sdk.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StringFileStore {
    public static void writeStringToFile(String s, String filePath) {
        ObjectOutputStream out = null;
        ByteArrayOutputStream bos = null;
        File file = new File(filePath);
        // The old file is deleted because the writer below opens in append mode. Without this, a
        // second write would be added after the first, and the file would no longer decode.
        if (file.exists()) {
            file.delete();
        }
        BufferedWriter br = null;
        FileWriter fw = null;
        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(s);
            out.flush();
            // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters; the reader keeps
            // those breaks, and Base64.decode skips them.
            String encoded = Base64.encodeToString(bos.toByteArray(), 0);
            fw = new FileWriter(filePath, true);
            br = new BufferedWriter(fw);
            br.append(encoded);
        } catch (Exception e) {
            // write failures are ignored
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fw != null) {
                    fw.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String readStringFromFile(String filePath) {
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        ByteArrayInputStream bais = null;
        ObjectInputStream in = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            while (true) {
                String temp = br.readLine();
                if (temp == null) {
                    break;
                }
                // Each line is joined back with '\n' so the decoder sees the text as it was
                // written.
                sb.append(temp + '\n');
            }
            bais = new ByteArrayInputStream(Base64.decode(sb.toString(), 0));
            in = new ObjectInputStream(bais);
            // A missing file, bad Base64, or a stored object that is not a String all end in the
            // catch and return null.
            return (String) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static File getExternalStorageDir() {
        File sdcardPath = null;
        try {
            // The fallbacks are tried only when this call throws. /mnt/sdcard is checked first,
            // then /storage/sdcard0, and null is returned if neither exists.
            sdcardPath = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
            e.printStackTrace();
            sdcardPath = new File("/mnt/sdcard");
            if (sdcardPath == null || !sdcardPath.exists()) {
                sdcardPath = new File("/storage/sdcard0");
                if (sdcardPath == null || !sdcardPath.exists()) {
                    sdcardPath = null;
                }
            }
        }
        return sdcardPath;
    }
}
