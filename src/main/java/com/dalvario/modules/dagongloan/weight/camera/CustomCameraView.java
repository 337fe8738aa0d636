/*
 * Camera preview widget built on the android.hardware.Camera API. The two-argument constructor
 * inflates preview_frame and registers for surface callbacks. surfaceCreated opens a camera with
 * the chosen facing, picks the preview size closest to the view's aspect ratio, sizes
 * PreviewFrameLayout to match and starts the preview; surfaceDestroyed stops and releases the
 * camera. Touches on the frame go to TouchFocusListener, and focusOnTouch maps a touch into the
 * camera's -1000..1000 area space and starts autofocus, whose result onAutoFocus shows on the
 * focus indicator. takePicture captures through shutter and picture callbacks that are given this
 * view.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvario.dgq.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ShowToast")
public class CustomCameraView extends FrameLayout implements Camera.AutoFocusCallback,
		SurfaceHolder.Callback {
	/**
	 * Set only by the two-argument constructor, which LayoutInflater uses for XML; with the
	 * one-argument constructor no child views are inflated.
	 */
	Context context = null;
	// 相机对象
	private Camera camera = null;
	// surfaceHolder和surfaceView
	private SurfaceHolder surfaceHolder = null;
	private SurfaceView surfaceView = null;
	// 控件宽度和高度
	private int viewWidth = 0;
	private int viewHeight = 0;
	// 拍照接口
	TakePictureListener takePictureListener = null;
	// 聚焦框
	View focusView = null;
	// 预览界面
	private PreviewFrameLayout previewFrame = null;
	// 默认前置
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
	// 状态
	MODE mode = MODE.NONE;

	public CustomCameraView(Context context) {
		super(context);
	}

	public CustomCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.preview_frame, this);
		previewFrame = (PreviewFrameLayout) findViewById(R.id.frame_layout);
		surfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		focusView = findViewById(R.id.view_focus);
		surfaceHolder = surfaceView.getHolder();
		// Registering this view as the callback ties opening and releasing the camera to the
		// surface lifecycle.
		surfaceHolder.addCallback(this);
		previewFrame.setOnTouchListener(touchListener);
	}

	/**
	 * Takes a value compared with Camera.CameraInfo.facing, not a resource id. It only affects
	 * cameras opened by a later surfaceCreated.
	 */
	public void setCamera(int resId) {
		this.cameraFacing = resId;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A camera is opened only when a context exists and the device reports FEATURE_CAMERA;
		// otherwise none is opened here.
		boolean isFlag = false;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			isFlag = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		}
		if (isFlag) {
			// 初始化相机
			camera = getCameraInstance();
		}
		// 预览surfaceView
		try {
			if (camera != null) {
				// The preview display must be attached before startPreview.
				camera.setPreviewDisplay(surfaceHolder);
				if (camera != null) {
					// Parameter errors are caught here, so the preview still starts with the
					// camera's existing settings.
					try {
						Camera.Parameters params = camera.getParameters();
						params.setGpsTimestamp(new Date().getTime());
						// Set preview size.
						Camera.Size previewSize = choosePreviewSize(params);
						params.setPreviewSize(previewSize.width,
								previewSize.height);
						// Picture size reuses the preview size when the camera supports it, so the
						// saved photo has the same aspect ratio as the on-screen frame.
						List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
						if (pictureSizes != null && pictureSizes.contains(previewSize)) {
							params.setPictureSize(previewSize.width,
									previewSize.height);
						}
						// The ratio is passed as width over height, e.g. 1920/1080 ≈ 1.78, so
						// PreviewFrameLayout makes its long side that many times its short side.
						previewFrame.setAspectRatio((double) previewSize.width
								/ previewSize.height);
						// 判断横竖屏
						int orientation = context.getResources()
								.getConfiguration().orientation;
						// In any non-landscape orientation the image is turned 90 degrees.
						// setDisplayOrientation turns the on-screen preview and setRotation turns
						// the captured picture.
						if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
							// 旋转图片角度
							camera.setDisplayOrientation(90);// 预览图片角度
							params.setRotation(90);// 拍摄图片角度
						}
						// Nothing set on params takes effect until this call.
						camera.setParameters(params);
					} catch (Exception ex) {
						ex.toString();
					}
				}
				camera.startPreview();
			} else {
				Toast.makeText(context, "摄像头打开失败,请给予权限", Toast.LENGTH_SHORT)
						.show(); // 不能打开摄像头
			}
		} catch (Exception ex) {
			Toast.makeText(context, "摄像头打开失败,请给予权限", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 释放相机
		try {
			// The preview is stopped before release, and a new camera is opened by the next
			// surfaceCreated.
			if (camera != null && holder != null) {
				camera.stopPreview();
				camera.release();
			}
		} catch (Exception ex) {
			Toast.makeText(context, "摄像头打开失败,请给予权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置控件的大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Whatever size the parent offers is treated as exact and recorded for choosePreviewSize.
		// Under an UNSPECIFIED spec the size may be 0, which leaves the ratio target at 0.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		int newWidthMS = MeasureSpec.makeMeasureSpec(viewWidth,
				MeasureSpec.EXACTLY);
		int newHeightMS = MeasureSpec.makeMeasureSpec(viewHeight,
				MeasureSpec.EXACTLY);
		super.onMeasure(newWidthMS, newHeightMS);
	}

	/**
	 * 获取可用的摄像头
	 */
	@SuppressWarnings("deprecation")
	private Camera getCameraInstance() {
		// Scans every camera and opens one whose facing matches cameraFacing, ignoring open
		// failures. If none was opened it falls back to camera 0. Any other failure shows a toast
		// and returns null, which surfaceCreated also answers with a toast.
		Camera c = null;
		Camera.CameraInfo cameraInfo = null;
		try {
			cameraInfo = new Camera.CameraInfo();
			int cams = Camera.getNumberOfCameras();
			for (int i = 0; i < cams; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == cameraFacing) {
					try {
						c = Camera.open(i);
					} catch (RuntimeException e) {

					}
				}
			}
			if (c == null) {
				c = Camera.open(0);
			}
		} catch (Exception ex) {
			Toast.makeText(context, "摄像头打开失败！", Toast.LENGTH_SHORT).show();
		}
		return c;
	}

	/**
	 * 选择图片大小
	 */
	private Camera.Size choosePreviewSize(Camera.Parameters params) {
		// Parses the raw "WxH,WxH" list and returns the entry whose short/long ratio is nearest
		// the view's. Entries without 'x' or with non-numeric parts are skipped. If neither key
		// exists, the screen's pixel size is returned; if no entry parses, the result is null.
		Camera.Size result = null;
		String previewSizeValueString = params.get("preview-size-values");
		// if previewSizeValueString is null, fall back to
		// params.get("preview-size-value")
		if (previewSizeValueString == null) {
			previewSizeValueString = params.get("preview-size-value");
		}
		float bestX = 0;
		float bestY = 0;
		float tmpRatio = 0;
		float viewRatioMode = 0f;

		if (previewSizeValueString == null) {
			result = camera.new Size(getScreenWH().widthPixels,
					getScreenWH().heightPixels);
			return result;
		}
		// Both branches compute short side over long side, e.g. a 1080x1920 view gives 0.5625. The
		// value stays 0 before the first measure.
		if (viewWidth != 0 && viewHeight != 0) {
			if (viewWidth > viewHeight) {
				viewRatioMode = Math.min((float) viewWidth / (float) viewHeight,
						(float) viewHeight / (float) viewWidth);
			} else {
				viewRatioMode = Math.min((float) viewHeight
						/ (float) viewWidth, (float) viewWidth
						/ (float) viewHeight);
			}
		}
		// 获取到预览的各种大小
		for (String preSize : previewSizeValueString.split(",")) {
			preSize = preSize.trim();

			int dimPosition = preSize.indexOf('x');
			if (dimPosition == -1) {

			} else {
				try {
					float newX = Float.parseFloat(preSize.substring(0,
							dimPosition));
					float newY = Float.parseFloat(preSize
							.substring(dimPosition + 1));
					// The ratio ignores orientation, so landscape sensor sizes compare directly
					// with a portrait view.
					float newRatio = Math.min(newX, newY)
							/ Math.max(newX, newY);

					// The first parsable entry is taken unconditionally, and ties keep the earlier
					// entry. Example with target 0.5625: 1920x1080 is taken first with ratio
					// 0.5625; 640x480 has ratio 0.75, which is not closer, so 1920x1080 is kept.
					if (tmpRatio == 0) {
						bestX = newX;
						bestY = newY;
						tmpRatio = Math.min(bestX, bestY)
								/ Math.max(bestX, bestY);
					} else {
						if (Math.abs(newRatio - viewRatioMode) < Math
								.abs(tmpRatio - viewRatioMode)) {
							bestX = newX;
							bestY = newY;
							tmpRatio = newRatio;
						}
					}
				} catch (NumberFormatException e) {

				}
			}
		}
		if (bestX > 0 && bestY > 0) {
			result = camera.new Size((int) bestX, (int) bestY);
		}
		return result;
	}

	/**
	 * 点击聚焦
	 */
	@SuppressWarnings("deprecation")
	public final void focusOnTouch(MotionEvent event) {
		// Both rectangles are centred on the touch in raw screen coordinates and bounded by the
		// frame's on-screen box, and the metering area is 1.5 times the focus view's size. Each
		// area is applied only if the camera supports at least one, at weight 1000. A rejected
		// setParameters is ignored so that autofocus still runs, and the result arrives in
		// onAutoFocus.
		try {
			int[] location = new int[2];
			previewFrame.getLocationOnScreen(location);
			// 对焦区域
			Rect focusRect = calculateFocusArea(focusView.getWidth(),
					focusView.getHeight(), 1.0F, event.getRawX(),
					event.getRawY(), location[0], location[0]
							+ previewFrame.getWidth(), location[1],
					location[1] + previewFrame.getHeight());
			Rect meteringRect = calculateFocusArea(focusView.getWidth(),
					focusView.getHeight(), 1.5F, event.getRawX(),
					event.getRawY(), location[0], location[0]
							+ previewFrame.getWidth(), location[1],
					location[1] + previewFrame.getHeight());
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
				focusAreas.add(new Camera.Area(focusRect, 1000));
				parameters.setFocusAreas(focusAreas);
			}

			if (parameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
				meteringAreas.add(new Camera.Area(meteringRect, 1000));
				parameters.setMeteringAreas(meteringAreas);
			}
			// 设置聚焦
			try {
				camera.setParameters(parameters);
			} catch (Exception ex) {
			}
			// 聚焦完成后回调
			camera.autoFocus(this);
		} catch (Exception ex) {
			Toast.makeText(context, "摄像头打开失败,请给予权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 计算聚焦区域
	 */
	private static Rect calculateFocusArea(int width, int height, float coefficient,
			float x, float y, int left, int right, int top, int bottom) {
		// Maps screen pixels to the camera's -1000..1000 space around the frame centre. Example: a
		// frame 0..1080 by 0..1440, a 100x100 area and a touch at 540,720 give unitX 0.54 and
		// unitY 0.72. That yields left (540-50-540)/0.54 = -92, top -69, right 100/0.54-92 = 93
		// and bottom 138.9-69 = 69.
		int areaWidth = (int) (width * coefficient);
		int areaHeight = (int) (height * coefficient);
		int centerX = (left + right) / 2;
		int centerY = (top + bottom) / 2;
		// 屏幕坐标映射到相机的 -1000~1000 坐标系
		double unitX = ((double) right - left) / 2000.0;
		double unitY = ((double) bottom - top) / 2000.0;
		int rectLeft = clampFocusCoordinate((int) ((x - areaWidth / 2 - centerX) / unitX));
		int rectTop = clampFocusCoordinate((int) ((y - areaHeight / 2 - centerY) / unitY));
		// Right and bottom are built from the already clamped left and top, so near an edge the
		// area keeps its size and shifts inward.
		int rectRight = clampFocusCoordinate((int) (areaWidth / unitX + rectLeft));
		int rectBottom = clampFocusCoordinate((int) (rectTop + areaHeight / unitY));
		Rect rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
		return rect;
	}

	/**
	 * 聚焦坐标计算
	 */
	private static int clampFocusCoordinate(int value) {
		// Clamps to the camera area range, e.g. 1500 becomes 1000 and -1200 becomes -1000.
		int i = 1000;
		if (value > 1000) {
			i = 1000;
		} else if (value < -1000) {
			i = -1000;
		} else {
			i = value;
		}
		return i;
	}

	/**
	 * 获取屏幕信息
	 */
	protected DisplayMetrics getScreenWH() {
		// Used by choosePreviewSize as the preview size when the parameters list no sizes.
		return getResources().getDisplayMetrics();
	}

	/**
	 * 按钮拍照
	 */
	public final void takePicture() {
		// Does nothing when no camera is open. The raw callback is null, so only the shutter and
		// JPEG callbacks are passed.
		if (camera != null) {
			// 拍摄照片
			camera.takePicture(shutterCallback, null, new PictureSavedCallback(
					this));
			// 修改聚焦框
			mode = MODE.NONE;
		}
	}

	/**
	 * 接口定义
	 */
	public interface TakePictureListener {
		public abstract void onPictureTaken(boolean success, File picFile);
	}

	/**
	 * Replaces any earlier listener.
	 */
	public void setOnTakePictureInfo(TakePictureListener takePictureListener) {
		this.takePictureListener = takePictureListener;
	}

	/**
	 * Focus state behind the indicator drawable.
	 */
	enum MODE {
		NONE, // 初始状态
		FOCUSING, // 正在聚焦
		FOCUSED, // 聚焦完成
		FOCUSFAIL; // 聚焦失败
	}

	// 拍照监听
	Camera.ShutterCallback shutterCallback = new ShutterListener(this);

	/**
	 * 当聚焦完成时候回调
	 */
	@Override
	public void onAutoFocus(boolean success, Camera focusCamera) {
		// 修改聚焦状态
		if (success) {
			mode = MODE.FOCUSED;
			// The indicator shows the result until the delayed reset below.
			focusView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_focus_focused));
		} else {
			mode = MODE.FOCUSFAIL;
			focusView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_focus_failed));
		}
		// 设置1秒后，聚焦框改为初始状态
		Handler handler = new Handler();
		// new Handler() binds to the looper of the thread delivering this callback, and
		// FocusResetTask runs there after 1000 ms.
		handler.postDelayed(new FocusResetTask(this), 1000L);
	}

	/**
	 * 聚焦框点击事件监听
	 */
	OnTouchListener touchListener = new TouchFocusListener(this);

}
