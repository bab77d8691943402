// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x, BaseAnimation): the animators a quick adapter
// runs on a row when it first appears (not served by any registry reachable here).
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
