/*
 * Singleton wrapper over Android SharedPreferences files, one file per category name, with a null
 * category mapping to DefaultCategory. The typed getters return fixed fallbacks (-1, false or
 * null) for a null key or a missing entry. saveConfigs writes a whole map in one commit and picks
 * the storage form from each value's runtime type. Bitmaps and other Serializable values are
 * stored as Base64 text, which getBitmapConfig and getSerializableConfig decode back, and every
 * call reaches preferences through MiscUtils.getContext, so MiscUtils.initialize must run first.
 */
package com.calvoria.ha.webapp.scorpio.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

public class PersistentMgr {
    /**
     * Preference file name used whenever a category argument is null.
     */
    public final static String DefaultCategory = "LifeSmart";

    /**
     * Created eagerly at class load; the object holds no fields of its own, so all data lives in
     * the preference files.
     */
    private static PersistentMgr instance = new PersistentMgr();

    public static PersistentMgr instance() {
        return instance;
    }

    /**
     * Reports presence whatever type is stored, and a null key counts as absent.
     */
    public boolean containsConfig(final String category, final String key) {
        if (key == null) {
            return false;
        } else {
            String safeCategory = category == null ? DefaultCategory : category;
            SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
            return sharedPreferences.contains(key);
        }

    }

    public String getStringConfig(final String category, final String key) {
        if (key == null) {
            return null;
        }

        String result = null;
        final Context context = MiscUtils.getContext();
        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = context.getSharedPreferences(safeCategory, Context.MODE_PRIVATE);

        // If the key holds a non-String value, getString throws ClassCastException, which reaches
        // the caller because nothing here catches it.
        result = sharedPreferences.getString(key, null);
        return result;
    }

    public int getIntConfig(final String category, final String key) {
        if (key == null) return -1;

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        int result = -1;
        try {
            // A type mismatch is caught and printed and leaves -1, so -1 can mean missing,
            // mismatched or a stored -1.
            result = sharedPreferences.getInt(key, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getLongConfig(final String category, final String key) {
        if (key == null) return -1;

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        long result = -1;
        try {
            // Uses the same -1 fallback and mismatch handling as getIntConfig.
            result = sharedPreferences.getLong(key, -1);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public float getFloatConfig(final String category, final String key) {
        if (key == null) return -1;

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        float result = -1;
        try {
            // Values saved as Double are read back here, because saveConfigs narrows them to
            // float.
            result = sharedPreferences.getFloat(key, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getBooleanConfig(final String category, final String key) {
        if (key == null) return false;

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        boolean result = false;
        try {
            // Missing and mismatched entries both read as false.
            result = sharedPreferences.getBoolean(key, false);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Bitmap getBitmapConfig(final String category, final String key) {
        if (key == null) {
            return null;
        }

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        // An absent key yields the empty string, which skips decoding and returns null; bytes that
        // are not an image make BitmapFactory return null as well.
        String imageCode = sharedPreferences.getString(key, "");

        byte[] imageAsBytes = null;
        Bitmap bmp = null;

        if (imageCode != null && !imageCode.isEmpty()) {
            // Reverses the JPEG-then-Base64 encoding that saveConfigs applies to a Bitmap.
            imageAsBytes = Base64.decode(imageCode.getBytes(), Base64.DEFAULT);
            bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(imageAsBytes));
        }

        return bmp;
    }

    public Serializable getSerializableConfig(final String category, final String key) {
        if (key == null) {
            return null;
        }
        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        // Empty text, whether the key is missing or holds an empty string, returns null before any
        // decoding.
        String objCode = sharedPreferences.getString(key, "");

        Serializable object = null;

        if (objCode == null || objCode.length() == 0) {
            return null;
        } else {
            try {
                byte[] objBytes = Base64.decode(objCode, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Any failure while decoding or loading the object's class is printed and leaves
                // null.
                object = (Serializable)ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * The order of the type checks matters: Boolean, the number types and String are all
     * Serializable, so testing them first keeps their native preference types instead of
     * serializing them.
     */
    public void saveConfigs(final String category, final Map<String, Object> configs) {
        // A null or empty map writes nothing.
        if (configs == null || configs.isEmpty()) return;

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (String key : configs.keySet()) {
            Object value = configs.get(key);
            if (value instanceof Boolean) {
                Boolean b= (Boolean)value;
                editor.putBoolean(key, b);
            }
            else if(value instanceof Integer) {
                Integer i = (Integer) value;
                editor.putInt(key, i);
            }
            else if(value instanceof Long) {
                Long l = (Long) value;
                editor.putLong(key, l);
            }
            else if(value instanceof Float) {
                Float f = (Float) value;
                editor.putFloat(key, f);
            }
            else if(value instanceof Double) {
                // Doubles are narrowed to float and must be read with getFloatConfig; large or
                // very precise values can lose digits in the narrowing.
                Float f =((Double)value).floatValue();
                editor.putFloat(key, f);
            }
            else if (value instanceof Bitmap) {
                Bitmap bmp = (Bitmap) value;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encoded as JPEG at quality 80, so transparency and exact pixel values are not
                // kept on read-back.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                String code = new String(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                editor.putString(key, code);
            }
            else if(value instanceof String)
            {
                String s = (String)value;
                editor.putString(key, s);
            }
            else if (value instanceof Serializable) {
                Serializable obj = (Serializable)value;
                String objCode = null;
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(baos);
                    oos.writeObject(obj);
                    oos.close();
                    // If serialization fails, objCode stays null and the key keeps whatever value
                    // it already had.
                    objCode = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (objCode != null) {
                    editor.putString(key, objCode);
                }
            }
            else if (value != null)
            {
                // Any other non-null object is stored through toString and reads back only as a
                // String, while null values are skipped and leave any existing entry.
                editor.putString(key, value.toString());
            }
        }
        // commit applies all the puts together and writes them synchronously on the calling
        // thread.
        editor.commit();
    }

    /**
     * Removes only the listed keys in one commit, and a null or empty set does nothing.
     */
    public void clearConfigs(final String category, final HashSet<String> keyNames) {
        if (keyNames == null || keyNames.isEmpty()) return;

        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : keyNames) {
            editor.remove(key);
        }
        editor.commit();
    }

    public void clearAllConfigs(final String category) {
        String safeCategory = category == null ? DefaultCategory : category;
        SharedPreferences sharedPreferences = MiscUtils.getContext().getSharedPreferences(safeCategory, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in the category's preference file.
        editor.clear();
        editor.commit();
    }
}
