// Stand-in for com.youth.banner 1.4 (loader.ImageLoader): the base of the app's banner image loaders, which
// draw one banner picture into an ImageView (not served by any registry reachable here).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
