package com.qualerix.stubs.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Stands in for the phone's gallery, which is the host's part: the pictures the phone holds (seed "phoneGallery":
 * folder under the phone's shared storage, file name, width, height, colour, time taken), written as JPEG files of
 * one colour when a run starts, and the system's media store (the "media" content provider), which lists the image
 * files it finds in the phone's picture folders (DCIM and Pictures), as the system's media scanner records them:
 * id, path, folder (bucket) id and name, display name, time added and size. A query gets the columns it names
 * (others are null), in the order its sort order (one column, ASC or DESC) gives.
 */
public final class PhoneGallery {

    private static final String[] PICTURE_FOLDERS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES};

    private final JsonArray pictures;

    private PhoneGallery(JsonArray pictures) {
        this.pictures = pictures;
    }

    public static PhoneGallery of(JsonObject seed) {
        return new PhoneGallery(seed.has("phoneGallery") ? seed.getAsJsonArray("phoneGallery") : new JsonArray());
    }

    /** Puts the pictures on the phone and its media store in place. */
    public void toPhone(Context context) throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        for (JsonElement e : pictures) {
            JsonObject p = e.getAsJsonObject();
            File file = new File(new File(storage, p.get("folder").getAsString()), p.get("name").getAsString());
            file.getParentFile().mkdirs();
            BufferedImage image = new BufferedImage(p.get("width").getAsInt(), p.get("height").getAsInt(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(Color.decode(p.get("color").getAsString()));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ImageIO.write(image, "jpg", file);
            file.setLastModified(Instant.parse(p.get("taken").getAsString()).toEpochMilli());
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The system's media store, for images: rows for the picture files on the phone's shared storage. */
    public static class MediaStoreProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            if (!uri.getPath().contains("/images/")) {
                return cursor;
            }
            List<File> files = new ArrayList<>();
            for (String folder : PICTURE_FOLDERS) {
                collect(new File(Environment.getExternalStorageDirectory(), folder), files);
            }
            files.sort(Comparator.comparing(File::getPath));
            List<Object[]> rows = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                rows.add(row(i + 1, files.get(i), columns));
            }
            if (sortOrder != null && !sortOrder.trim().isEmpty()) {
                String[] order = sortOrder.trim().split("\\s+");
                int column = indexOf(columns, order[0]);
                if (column >= 0) {
                    Comparator<Object[]> by = Comparator.comparing(r -> (Comparable) r[column]);
                    rows.sort(order.length > 1 && "DESC".equalsIgnoreCase(order[1]) ? by.reversed() : by);
                }
            }
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        private static void collect(File dir, List<File> into) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File f : children) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (f.isDirectory()) {
                    collect(f, into);
                } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    into.add(f);
                }
            }
        }

        private static Object[] row(long id, File file, String[] columns) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = value(id, file, columns[c]);
            }
            return row;
        }

        private static Object value(long id, File file, String column) {
            switch (column) {
                case MediaStore.Images.ImageColumns._ID:
                    return id;
                case MediaStore.Images.ImageColumns.DATA:
                    return file.getAbsolutePath();
                case MediaStore.Images.ImageColumns.BUCKET_ID:
                    // as the media store makes it: the hash of the folder's path in lower case
                    return String.valueOf(file.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                case MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME:
                    return file.getParentFile().getName();
                case MediaStore.Images.ImageColumns.DISPLAY_NAME:
                    return file.getName();
                case MediaStore.Images.ImageColumns.DATE_ADDED:
                    return file.lastModified() / 1000;
                case MediaStore.Images.ImageColumns.SIZE:
                    return file.length();
                default:
                    return null;
            }
        }

        private static int indexOf(String[] columns, String column) {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equalsIgnoreCase(column)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException("the gallery is the phone's; the app only reads it");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException("the gallery is the phone's; the app only reads it");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException("the gallery is the phone's; the app only reads it");
        }
    }
}
