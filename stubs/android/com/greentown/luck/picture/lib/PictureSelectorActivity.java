// Stand-in for the picture picker fork com.greentown.luck.picture.lib (not served by any registry reachable here):
// the picker screen. No gallery is shown: it takes up to maxSelectNum paths from PictureSelector.QUEUED_PATHS
// and returns them at once (RESULT_CANCELED when none is queued). Images are compressed as the options ask:
// re-encoded to JPEG in PictureFileUtils' folder, or kept as they are when small enough.
package com.greentown.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.greentown.luck.picture.lib.config.PictureMimeType;
import com.greentown.luck.picture.lib.entity.LocalMedia;
import com.greentown.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MINIMUM_COMPRESS_SIZE = "minimumCompressSize";
    static final String EXTRA_COMPRESS_QUALITY = "compressQuality";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int max = intent.getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        String path;
        while (picked.size() < max && (path = PictureSelector.QUEUED_PATHS.poll()) != null) {
            picked.add(toMedia(path, intent));
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        }
        finish();
    }

    private LocalMedia toMedia(String path, Intent options) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        String type = URLConnection.guessContentTypeFromName(path);
        media.setPictureType(type != null ? type : "image/jpeg");
        if (options.getBooleanExtra(EXTRA_COMPRESS, false) && !PictureMimeType.isVideo(media.getPictureType())) {
            File file = new File(path);
            if (file.isFile() && file.length() <= options.getIntExtra(EXTRA_MINIMUM_COMPRESS_SIZE, 100) * 1024L) {
                media.setCompressPath(path);
                media.setCompressed(true);
            } else {
                String compressed = compress(file, options.getIntExtra(EXTRA_COMPRESS_QUALITY, 90));
                media.setCompressPath(compressed);
                media.setCompressed(compressed != null);
            }
        }
        return media;
    }

    /** The path of a JPEG copy of the image, or null when it cannot be read as an image or written. */
    private String compress(File source, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            return null;
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(PictureFileUtils.getCompressDir(this),
                System.currentTimeMillis() + "_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return target.getPath();
    }
}
