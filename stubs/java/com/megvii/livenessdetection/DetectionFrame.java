// Stand-in for the Megvii Face++ liveness SDK com.megvii.livenessdetection.DetectionFrame (the SDK
// isn't served): one camera frame of a liveness check, with the face's box as fractions of the frame.
package com.megvii.livenessdetection;

import android.graphics.RectF;

public class DetectionFrame {
	private final RectF facePos;

	public DetectionFrame(RectF facePos) {
		this.facePos = facePos;
	}

	/** The face's box, each side a fraction 0..1 of the frame; null when no face was found. */
	public RectF getFacePos() {
		return facePos;
	}
}
