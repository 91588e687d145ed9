package com.lorneren.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The external storage root, which holds the EWanSdkLog directory. */
    public static File getStorageDir(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    /** Deletes the file, or the directory with all it holds. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles gives null for a plain file or an unreadable directory, so only readable
        // directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The return value reflects only the top entry, so a child that failed to delete leaves
        // its directory in place and makes this false.
        return file.delete();
    }
}
