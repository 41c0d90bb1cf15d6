/*
 * Small helpers: a lower-case hex MD5 of UTF-8 text, the app's folder under the public Pictures
 * directory, and creating a file together with its parent folders.
 */
package com.cy.ychat.android.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /** Lower-case hex MD5 of the text (passwords go to the server this way). */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a negative byte to 0–255 and %02x pads to two digits, so -1
                // becomes "ff" and 10 becomes "0a"; the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSDCardPicturesSavePath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YChat").getPath();
    }

    public static File makeFile(String dir, String name) {
        File folder = new File(dir);
        // The result of mkdirs is not checked; a folder that already exists is fine.
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            // createNewFile leaves an existing file untouched; the same File is returned whether
            // or not creation succeeds, so its existence is not guaranteed when the method
            // returns.
            file.createNewFile();
        } catch (IOException e) {
            return file;
        }
        return file;
    }
}
