package com.garnolin.union.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Converts between files, file paths and content uris (the app's FileProvider and the media
 * store).
 */
public class UriUtils {

    /**
     * The FileProvider declared in the manifest.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }

    /**
     * A uri other apps may open: the app's FileProvider from Android 7 on, a file uri before.
     */
    public static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The file path behind a file uri, a uri of the app's FileProvider or a media store uri;
     * null when there is none.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        if (getAuthority(context).equals(uri.getAuthority())) {
            return getPathFromProviderUri(context, uri);
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtils.e("UriUtils", "getRealFilePathFromUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reverses the roots of res/xml/file_paths.xml: external, files and cache.
     */
    private static String getPathFromProviderUri(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        File root;
        switch (segments.get(0)) {
            case "external":
                root = Environment.getExternalStorageDirectory();
                break;
            case "files":
                root = context.getFilesDir();
                break;
            case "cache":
                root = context.getCacheDir();
                break;
            default:
                return null;
        }
        StringBuilder path = new StringBuilder(root.getAbsolutePath());
        for (int i = 1; i < segments.size(); i++) {
            path.append(File.separator).append(segments.get(i));
        }
        return path.toString();
    }

    /**
     * The media store uri of an image file, adding the file to the media store when it is not
     * there yet; null when neither works.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } catch (Exception e) {
            LogUtils.e("UriUtils", "getImageContentUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
}
