package com.qs.greentown.modelmain.ui.activity.needlogin;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GIF decoder of pl.droidsonroids.gif (the face progress dialog's animations) is native code built for Android,
 * which the JVM cannot load. With the package instrumented ({@code instrumentedPackages = "pl.droidsonroids.gif"}),
 * its native methods answer nothing; this shadow skips loading the library and opens every GIF resource as a still
 * 1x1 picture, so the views and drawables of the library work without animating.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @RealObject
    private Object realHandle;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Opens nothing; the handle only counts as open (0 would read as recycled). */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
        ReflectionHelpers.setField(realHandle, "gifInfoPtr", 1L);
    }

    @Implementation
    protected static int getWidth(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifFileInPtr) {
        return 1;
    }

    /** No next frame: the picture stays still. */
    @Implementation
    protected static long renderFrame(long gifFileInPtr, Bitmap frameBuffer) {
        return -1;
    }
}
