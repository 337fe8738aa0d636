/*
 * Shows a prompt for the front or back of the card and a single shoot button. Pressing it draws a
 * fixed 428×270 card bitmap and crops a portrait region from it. Both are returned as JPEG byte
 * arrays under "idcardImg" and "portraitImg", which the caller reads in its activity result. The
 * static jpeg helper is shared with LivenessActivity, so both screens encode images the same way.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Megvii ID card scan screen (the SDK isn't served): "拍摄" returns a drawn card
 * image as "idcardImg" and its portrait part as "portraitImg" (JPEG bytes), as the SDK's screen does.
 */
public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        // A "side" of 0, or no extra at all, gives the front prompt; any other value gives the
        // back prompt.
        tip.setText(getIntent().getIntExtra("side", 0) == 0 ? "请将身份证正面放入框内" : "请将身份证反面放入框内");
        Button shoot = new Button(this);
        shoot.setText("拍摄");
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap card = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(card);
                canvas.drawColor(Color.rgb(200, 220, 240));
                Paint paint = new Paint();
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(28);
                canvas.drawText("身份证", 30, 60, paint);
                // The crop box starts at x 280, y 40 and is 120 wide by 150 high. It therefore
                // ends at 400 and 190, inside the 428 by 270 card; a box past those edges would
                // make createBitmap throw.
                Bitmap portrait = Bitmap.createBitmap(card, 280, 40, 120, 150);
                // The result must be set before finish so that it reaches the calling activity.
                setResult(RESULT_OK, new Intent().putExtra("idcardImg", jpeg(card)).putExtra("portraitImg", jpeg(portrait)));
                finish();
            }
        });
        layout.addView(tip);
        layout.addView(shoot);
        setContentView(layout);
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 80 out of 100. The byte-array stream grows as needed and holds no
        // resource that needs closing.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
