/*
 * Turns a content, file or document Uri into a filesystem path string, or null when it cannot. On
 * KitKat and later, getPath sorts document Uris by authority with the three is…Document
 * predicates. External-storage ids become a path under the external storage directory straight
 * away. Downloads ids become a public-downloads content Uri. Media ids become a media collection
 * Uri plus an _id filter. Content Uris are then queried for the DATA column, file Uris return
 * their own path, and any other Uri gives null.
 */
package com.pelnetra.activities;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class PathUtil {

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        // selection and selectionArgs are set only in the media-document branch, so downloads and
        // plain content Uris are queried without a filter.
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs (KITKAT and later) are resolved to a queryable content URI first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The id must contain a colon; for example "primary:DCIM/a.jpg" gives the path
                // external storage directory + "/DCIM/a.jpg". The volume part, split[0], is never
                // read.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Downloads document ids are parsed as a long, so a non-numeric id ends in the
                // null return.
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // For example, "image:17" gives type "image", and "17" becomes the _id argument.
                // For a type other than image, video or audio, uri keeps the document Uri, but the
                // _id filter is still applied.
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Content Uris, including the ones rewritten above, are looked up through the DATA column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                // A null cursor, or a provider without the DATA column, throws here; the empty
                // catch turns that into the null return.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                // Only the first row is read, so a query that matches several rows yields the
                // first one's path.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // Runs on every exit, including the early return of the path, so the cursor is
                // always released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
