// Stand-in for the crop library fork com.greentown.yalantis.ucrop (not served by any registry reachable here).
// No crop screen is rebuilt: start() opens UCropActivity, which hands the source back at once as the output,
// through the calling activity's onActivityResult. The ratio, size and options are accepted and not applied.
package com.greentown.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;

    private UCrop(Uri source) {
        this.source = source;
    }

    /** The destination is not written: the output handed back is the source itself. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source);
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UCropActivity.class)
                .putExtra(EXTRA_INPUT_URI, source);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The cropped image's Uri in a crop result (here the source), or null. */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Crop screen options; none of them acts here, as there is no crop screen. */
    public static class Options {
        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
        }

        public void setCompressionQuality(int quality) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }
    }
}
