/*
 * Full-screen viewer for one wage strip's picture. initData reads the Wage sent under the
 * "BitmapPath" extra and decodes its local file; when there is no local path, or the file cannot
 * be read, a background thread downloads wage.picture and posts the result to the UI thread. The
 * bitmap field holds whatever is currently shown, and rotation and the download both replace it.
 * Zoom buttons scale the ZoomImageView itself between 0.5x and 3x. initData uses zoomImage, so
 * initViews must have run first.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.view.ZoomImageView;

import java.io.File;

public class ViewlargeActivity extends CustomBaseActivity {
    /**
     * Image currently displayed; written by initData, the rotate listener and, on the UI thread,
     * the download task. It stays null until an image loads, and while it is null rotate does
     * nothing.
     */
    Bitmap bitmap;
    ZoomImageView zoomImage;
    boolean initialized = true;

    @Override
    protected final int getLayoutId() {
        return R.layout.view_large_activity;
    }

    @Override
    protected final void initViews() {
        zoomImage = findView(R.id.view_large_zoom_image);
        ImageView zoomBigImg = findView(R.id.iv_zoom_big);
        ImageView zoomSmallImg = findView(R.id.iv_zoom_small);
        ImageView rotateImg = findView(R.id.iv_zoom_sx);
        RelativeLayout backLayout = findView(R.id.rl_back);
        WindowManager wm = (WindowManager) ViewlargeActivity.this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        final int screenWidth = outMetrics.widthPixels;
        final int screenHeight = outMetrics.heightPixels;
        zoomBigImg.setOnClickListener(new ZoomInClickListener(this, screenWidth, screenHeight));
        zoomSmallImg.setOnClickListener(new ZoomOutClickListener(this, screenWidth, screenHeight));
        rotateImg.setOnClickListener(new RotateClickListener(this));
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key is named BitmapPath but carries a whole Wage, the same key
            // WageDetialActivity sends; with no extra the screen stays empty.
            Wage wage = (Wage) intent.getSerializableExtra("BitmapPath");
            if (wage != null) {
                // A local path that exists but fails to decode also falls back to the network, so
                // the network is tried whenever the local file gives no bitmap.
                if (!TextUtils.isEmpty(wage.localpath)) {
                    bitmap = loadBitmap(wage.localpath);
                    if (bitmap != null) {
                        zoomImage.setImageBitmap(bitmap);
                    } else {
                        new Thread(new FallbackImageTask(this, wage)).start();
                    }
                } else {
                    new Thread(new RemoteImageTask(this, wage)).start();
                }
            }
        }
    }

    /**
     * Returns null for a missing file, an undecodable one or a decode that throws an Exception;
     * the file is decoded at full size with no sampling, and an OutOfMemoryError is not an
     * Exception, so it is not caught here.
     */
    private static Bitmap loadBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            if (new File(filePath).exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Rotates about the image centre, so at 90 degrees a 400x300 bitmap yields a 300x400 copy;
     * filtering is on. Returns null on OutOfMemoryError, so callers keep the old bitmap.
     */
    static Bitmap rotateBitmap(Bitmap bitmap, int rotateValue) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateValue, (float) bitmap.getWidth() / 2,
                (float) bitmap.getHeight() / 2);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
        }
        return ret;
    }

    /** 放大：每次放大四分之一，最多三倍 */
    final class ZoomInClickListener implements View.OnClickListener {
        ZoomInClickListener(ViewlargeActivity activity, int screenWidth, int screenHeight) {
        }

        @Override
        public void onClick(View v) {
            // Scale X and Y are kept equal, so only X is read. From 1 the taps give 1.25, 1.5625,
            // 1.953, 2.441, then 3.0 (3.05 capped).
            float scale = Math.min(3f, zoomImage.getScaleX() * 1.25f);
            zoomImage.setScaleX(scale);
            zoomImage.setScaleY(scale);
        }
    }

    /** 缩小：最小为原大小的一半 */
    final class ZoomOutClickListener implements View.OnClickListener {
        ZoomOutClickListener(ViewlargeActivity activity, int screenWidth, int screenHeight) {
        }

        @Override
        public void onClick(View v) {
            // From 1 the taps give 0.8, 0.64, 0.512, then 0.5 (0.41 floored); from a capped 3 the
            // first tap gives 2.4.
            float scale = Math.max(0.5f, zoomImage.getScaleX() / 1.25f);
            zoomImage.setScaleX(scale);
            zoomImage.setScaleY(scale);
        }
    }

    /** 旋转 90 度 */
    final class RotateClickListener implements View.OnClickListener {
        RotateClickListener(ViewlargeActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Each tap turns the current bitmap another 90 degrees, so four taps return to the
            // starting orientation; if the copy cannot be allocated the shown image is unchanged,
            // and the view scale is never touched.
            if (bitmap != null) {
                Bitmap rotated = rotateBitmap(bitmap, 90);
                if (rotated != null) {
                    bitmap = rotated;
                    zoomImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /** 从照片的网络地址读图，显示在主线程 */
    class RemoteImageTask implements Runnable {
        final Wage wage;

        RemoteImageTask(ViewlargeActivity activity, Wage wage) {
            this.wage = wage;
        }

        @Override
        public void run() {
            // No picture address means nothing is fetched and the view stays blank.
            if (TextUtils.isEmpty(wage.picture)) {
                return;
            }
            try {
                // wage.picture is used as the complete URL; this runs on a worker thread because
                // Android forbids network I/O on the main thread.
                java.io.InputStream in = new java.net.URL(wage.picture).openStream();
                final Bitmap loaded = BitmapFactory.decodeStream(in);
                in.close();
                // The field and the view are touched only on the UI thread; a null decode keeps
                // whatever is already shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            bitmap = loaded;
                            zoomImage.setImageBitmap(bitmap);
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure (bad URL, network or stream error) is only logged and the screen
                // stays as it was.
                e.printStackTrace();
            }
        }
    }

    /** 本地照片读不出时改读网络地址 */
    final class FallbackImageTask extends RemoteImageTask {
        FallbackImageTask(ViewlargeActivity activity, Wage wage) {
            super(activity, wage);
        }
    }
}
