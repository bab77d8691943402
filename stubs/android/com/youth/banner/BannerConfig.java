// Stand-in for com.youth.banner 1.4 (BannerConfig): the indicator style constant the callers pass to
// Banner.setBannerStyle (not served by any registry reachable here).
package com.youth.banner;

public class BannerConfig {
    /** Banner style without any indicator; the callers' literal 0 means the same. */
    public static final int NOT_INDICATOR = 0;
}
