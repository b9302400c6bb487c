/*
 * Stand-in for ZXing's scanner screen, which drives the camera (a device these machines lack):
 * the scanned text is typed instead, and the screen returns it as the scanner would, with result
 * code 161 and the extra "qr_scan_result".
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("扫描到的内容");
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(161, new Intent().putExtra("qr_scan_result", text.getText().toString()));
            finish();
        });
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }
}
