/*
 * Turns a chosen file's Uri into a path string. From API 29 on, the content is copied into a temp
 * file in the app cache and the copy's path is returned. Earlier versions read the media store's
 * DATA column and fall back on the Uri scheme when the query returns no cursor. The singleton only
 * stores a context; the path methods are static and take their own.
 */
package fun.talrevel.bee.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileChooseUtil {

    private static FileChooseUtil util = null;

    private static Context context = null;

    private FileChooseUtil(Context context) {
        FileChooseUtil.context = context;
    }

    /**
     * There is no synchronization, and only the first caller's context is kept; later contexts are
     * ignored.
     */
    public static FileChooseUtil getInstance(Context context) {
        if (util == null) {
            util = new FileChooseUtil(context);
        }
        return util;
    }

    /**
     * 兼容android 10及以上 -- 通过copy至缓存来获取可读路径
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        // Build.VERSION_CODES.Q is API 29, where the copy-to-cache path is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.i("FileChooseUtil --- ", contentUri + "");
            return getPathFromDocumentFile(context, contentUri);
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            // An empty cursor gives null; finally closes the cursor on every path.
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.moveToFirst() ? cursor.getString(column_index) : null;
            } finally {
                cursor.close();
            }
        } else {
            // Reached only when the query gave no cursor. File Uris return their own path, content
            // Uris are queried again, and any other or missing scheme gives null.
            if (contentUri.getScheme() != null) {
                switch (contentUri.getScheme()) {
                    case ContentResolver.SCHEME_FILE:
                        Log.i("FileChooseUtil --- ", contentUri + "");
                        return contentUri.getPath();
                    case ContentResolver.SCHEME_CONTENT:
                        Log.i("FileChooseUtil --- ", contentUri + "");
                        return getContentPath(context, contentUri);
                }
            }

            return null;
        }
    }

    /**
     * 如果 URI 是 content URI，则直接读取文件路径
     */
    private static String getContentPath(Context context, Uri contentUri) {
        String[] proj = {MediaStore.MediaColumns.DATA};

        // try-with-resources closes the cursor; any exception is logged and null is returned.
        try (Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Android 10及以上（API >= 29）的文件路径
     */
    private static String getPathFromDocumentFile(Context context, Uri uri) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile != null && documentFile.exists()) {
            String name = documentFile.getName();

            // Keeps the original extension, dot included, e.g. photo.jpg gives ".jpg", so the copy
            // is named like temp_<random>.jpg.
            String suffix = getFileExtension(name);
            File file = null;
            try {
                file = File.createTempFile("temp_", suffix, context.getCacheDir());


                try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                     FileOutputStream outputStream = new FileOutputStream(file)) {
                    if (inputStream != null) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }

                        // The copy is removed only when the VM exits normally, so its path stays
                        // readable for the rest of the process.
                        file.deleteOnExit();

                        return file.getAbsolutePath();
                    }
                }
            } catch (IOException e) {
                Log.e("FileUtils", "Error creating temp file", e);
            }

            // If no stream opens or the copy fails, the partial copy is deleted and there is no
            // path.
            if (file != null) {
                file.delete();
            }
            return null;
        }

        return null;
    }

    private static String getFileExtension(String filename) {
        if (filename == null) return "";
        // lastIndexOf takes the final dot, so archive.tar.gz gives ".gz", and a name with no dot
        // gives "".
        int lastDotIndex = filename.lastIndexOf('.');
        return (lastDotIndex >= 0) ? filename.substring(lastDotIndex) : "";
    }
}
