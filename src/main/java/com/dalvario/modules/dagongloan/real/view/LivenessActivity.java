/*
 * Shows a tip, a face mask 600 pixels tall and a start button. Pressing the button sets a face box
 * on the mask and paints a plain 240×320 face bitmap and a 480×640 scene bitmap. Both images are
 * returned as JPEG bytes under "image_best" and "image_env", encoded with IDCardScanActivity.jpeg.
 * LivenessCallback reads them from the result.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Stand-in for the Megvii liveness screen (the SDK isn't served): "开始检测" marks a face in the
 * mask and returns the best face image as "image_best" and the scene as "image_env" (JPEG bytes).
 */
public class LivenessActivity extends Activity {

    private FaceMask faceMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        faceMask = new FaceMask(this, null);
        TextView tip = new TextView(this);
        tip.setText("请正对屏幕，缓慢眨眼");
        Button start = new Button(this);
        start.setText("开始检测");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceMask.setFaceInfo(new DetectionFrame(new RectF(0.3f, 0.2f, 0.7f, 0.6f)));
                Bitmap face = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
                new Canvas(face).drawColor(Color.rgb(240, 210, 190));
                Bitmap env = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
                new Canvas(env).drawColor(Color.rgb(180, 180, 180));
                // Both extras are always set on this path, so LivenessCallback's null checks
                // matter only for other outcomes, such as a back press that returns no data.
                setResult(RESULT_OK, new Intent().putExtra("image_best", IDCardScanActivity.jpeg(face))
                        .putExtra("image_env", IDCardScanActivity.jpeg(env)));
                finish();
            }
        });
        layout.addView(tip);
        // The mask is built in code with a null AttributeSet, so its size comes only from these
        // params: full width and a fixed 600 pixels high.
        layout.addView(faceMask, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        layout.addView(start);
        setContentView(layout);
    }
}
