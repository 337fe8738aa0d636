/*
 * Each onCreateView builds a new, empty FrameLayout from the hosting activity, so the tab shows a
 * blank page with no layout file.
 */
package com.dalvario.dgq.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 主界面的"测试"页（底部第 2 个标签），没有内容。
 */
public class TestFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}
}
