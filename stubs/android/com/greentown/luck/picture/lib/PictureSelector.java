// Stand-in for the picture picker fork com.greentown.luck.picture.lib (not served by any registry reachable here).
// No gallery or camera is rebuilt: the picker screen (PictureSelectorActivity) hands back the file paths that a
// test or the host has queued in QUEUED_PATHS, through the calling activity's onActivityResult; with nothing
// queued it answers RESULT_CANCELED, as when the user backs out of the gallery.
package com.greentown.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.greentown.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PictureSelector {
    /** File paths the next picker screens return, in order; filled only by a test's or the host's own call. */
    public static final Queue<String> QUEUED_PATHS = new ConcurrentLinkedQueue<>();

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    static final String EXTRA_PREVIEW_LIST = "previewSelectList";
    static final String EXTRA_POSITION = "position";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType (PictureMimeType.ofImage() or ofAll()) only filters what a gallery lists; none is shown here. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The preview has no themed layout here, so the style is not applied. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Opens a full-screen preview of the medias' paths (files or URLs), starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PictureExternalPreviewActivity.class)
                .putExtra(EXTRA_PREVIEW_LIST, new ArrayList<>(medias))
                .putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /** The medias in a picker result; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }
}
