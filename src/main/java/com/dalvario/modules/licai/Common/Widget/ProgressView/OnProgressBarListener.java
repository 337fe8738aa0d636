/*
 * Receives NumberProgressBar's progress and max after every incrementProgressBy call.
 */
package com.dalvario.modules.licai.Common.Widget.ProgressView;

/**
 * 进度条走动的回调
 */
public interface OnProgressBarListener {
	void onProgressChanged(int progress, int max);
}
