// Stand-in for the QR scanner library com.yzq.zxinglibrary (not served by any registry reachable here; the
// camera scanner is not rebuilt).
// The scan screen: no camera is opened. It takes the next text from QUEUED_TEXTS and returns it at once as
// RESULT_OK under Constant.CODED_CONTENT; with nothing queued it answers RESULT_CANCELED, as when the user backs out.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CaptureActivity extends Activity {
    /** Texts the next scans read, in order; filled only by a test's or the host's own call. */
    public static final Queue<String> QUEUED_TEXTS = new ConcurrentLinkedQueue<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = QUEUED_TEXTS.poll();
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, text));
        }
        finish();
    }
}
