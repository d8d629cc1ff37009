// Stand-in for the QR scanner's CaptureActivity (the app's local qrcode module, camera-based),
// written from BindDeviceDialog's call: the camera is the phone's, so this screen asks for the
// code printed under the device's QR symbol to be typed, and returns it as the String extra
// "qr_code_result" with RESULT_OK (back without a code: RESULT_CANCELED).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.parseColor("#222222"));
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setText("请输入二维码下方的设备唯一码\nType the code printed under the QR symbol");
        root.addView(hint);

        code = new EditText(this);
        code.setTextColor(Color.WHITE);
        code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        code.setSingleLine(true);
        root.addView(code, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText("确定 OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("qr_code_result", text));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
