// Stand-in for the picture picker fork com.greentown.luck.picture.lib (not served by any registry reachable here):
// the media kinds a gallery is opened for, and the MIME type check callers use.
package com.greentown.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }
}
