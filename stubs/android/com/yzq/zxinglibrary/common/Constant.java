// Stand-in for the QR scanner library com.yzq.zxinglibrary (not served by any registry reachable here; the
// camera scanner is not rebuilt).
// The result extra the scan text comes back under.
package com.yzq.zxinglibrary.common;

public final class Constant {
    public static final String CODED_CONTENT = "codedContent";

    private Constant() {
    }
}
