/*
 * Reads and writes JSON config text by file name. getConfigJson prefers a copy saved in the app's
 * private file storage and falls back to a bundled asset of the same name, while saveConfigJson
 * writes that private copy. Both read paths decode through readInputStream as UTF-8 and return an
 * empty string instead of throwing when a file is missing or unreadable. Every method gets its
 * context from BaseLibrary.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ConfigFileHelper {

    private static final String CHARSET_NAME = "UTF-8";

    static String getConfigJson(@NonNull String fileName) {
        Logger.d("Start to get: " + fileName);

        String jsonStr = getSavedJson(fileName);

        // A saved file that is missing and one that is empty both count as absent, so either case
        // falls back to the asset.
        if (TextUtils.isEmpty(jsonStr)) {
            // If the asset is missing too, the result is an empty string.
            jsonStr = getDefaultJson(fileName);
        }

        Logger.d(jsonStr);
        return jsonStr;
    }

    static void saveConfigJson(@NonNull String fileName, @NonNull String data) {
        Logger.d("Start to save :" + fileName + " data: " + data);
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            fos = BaseLibrary.getInstance().getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(data.getBytes(CHARSET_NAME));
            fos.flush();
        } catch(IOException e) {
            // Write errors are printed and swallowed, so the caller cannot tell whether the save
            // succeeded.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static String getSavedJson(@NonNull String fileName) {
        Logger.d("Start to read Local: " + fileName);

        try {
            FileInputStream fileInputStream = BaseLibrary.getInstance().getContext().openFileInput(fileName);
            // Only a missing file is caught here; other read errors are handled inside
            // readInputStream.
            return readInputStream(fileInputStream);
        } catch (FileNotFoundException e) {
            Logger.w("Not have save the config file.");
            return "";
        }
    }

    static String getDefaultJson(@NonNull String fileName) {
        Logger.d("Start to read default: " + fileName);

        try {
            // Assets are read-only files bundled in the app, so this class never writes to this
            // source.
            InputStream   inputStream   = BaseLibrary.getInstance().getContext().getAssets().open(fileName);
            return readInputStream(inputStream);
        } catch (IOException e) {
            Logger.w("Not have save the default config file.");
            return "";
        }

    }

    private static String readInputStream(InputStream inputStream) {
        Logger.d("Start to read inputStream.");

        String jsonStr = "";
        ByteArrayOutputStream outputStream;

        try {
            outputStream = new ByteArrayOutputStream();
            int i = -1;
            byte[] buffer = new byte[1024];

            // Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte file takes
            // reads of 1024, 1024 and 452 bytes.
            while ((i = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, i);
            }

            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            jsonStr = outputStream.toString(CHARSET_NAME);
            outputStream.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If an error occurs before decoding, jsonStr is still empty, so a partly read file
            // yields an empty string.
            e.printStackTrace();
        } finally {
            // The stream is closed here in every case, so callers hand ownership of it to this
            // method.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonStr;
    }
}
