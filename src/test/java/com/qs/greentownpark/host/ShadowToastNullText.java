package com.qs.greentownpark.host;

import android.content.Context;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android accepts Toast.makeText(context, null, duration) (the app fills the text in with setText); Robolectric's
 * shadow does not. Same behaviour otherwise.
 */
@Implements(Toast.class)
public class ShadowToastNullText extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
