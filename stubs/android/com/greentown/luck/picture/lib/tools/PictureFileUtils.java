// Stand-in for the picture picker fork com.greentown.luck.picture.lib (not served by any registry reachable here):
// the folder where the picker writes its compressed copies, and its clean-up.
package com.greentown.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The picker's own cache folder (under the app's cache dir), created on demand. */
    public static File getCompressDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_compress");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the files the picker wrote; the picked originals are left alone. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCompressDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
