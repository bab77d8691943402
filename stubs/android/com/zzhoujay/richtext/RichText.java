// Stand-in for com.zzhoujay.richtext (RichText): renders an HTML string into a TextView through
// android.text.Html; pictures in the HTML are not fetched (not served by any registry reachable here).
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {

    /** The TextViews rendered under each bind(tag), held until clear(tag). */
    private static final Map<Object, List<TextView>> BOUND = new HashMap<>();

    private final String source;
    private Object tag;

    private RichText(String source) {
        this.source = source;
    }

    /** Makes the folder under the app's cache that the library keeps its files in. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "_rt");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Releases every TextView rendered under tag. */
    public static void clear(Object tag) {
        synchronized (BOUND) {
            BOUND.remove(tag);
        }
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Ties the rendering to tag (usually the activity), so that clear(tag) releases it. */
    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Picture sizing: no effect here, since pictures are not fetched. */
    public RichText autoFix(boolean autoFix) {
        return this;
    }

    /** Picture sizing: no effect here, since pictures are not fetched. */
    public RichText resetSize(boolean resetSize) {
        return this;
    }

    public void into(TextView textView) {
        if (tag != null) {
            synchronized (BOUND) {
                List<TextView> views = BOUND.get(tag);
                if (views == null) {
                    views = new ArrayList<>();
                    BOUND.put(tag, views);
                }
                views.add(textView);
            }
        }
        String html = source == null ? "" : source;
        Spanned text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }
}
