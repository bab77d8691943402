// Stand-in for the crop library fork com.greentown.yalantis.ucrop (not served by any registry reachable here):
// the crop screen. Nothing is cropped; it returns RESULT_OK with the source image as the output at once.
package com.greentown.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, source));
        finish();
    }
}
