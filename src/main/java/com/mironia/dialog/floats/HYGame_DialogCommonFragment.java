/*
 * A fragment holding a web view with script enabled, which loads the url of one MenuInfo picked by
 * index from its parent's list.
 */
package com.mironia.dialog.floats;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mironia.utils.HY_Utils;

/**
 * 网页页：按参数 "id" 取菜单对应行，打开它的页面地址
 */
public class HYGame_DialogCommonFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(HY_Utils.getLayoutId(getActivity(), "hygame_float_dialog_fragment"), container, false);
		WebView webView = view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_web"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// Needs a HYGame_FloatDialogFragment parent and an "id" inside that list, or this line
		// throws; a missing "id" reads as 0, the first row.
		MenuInfo info = ((HYGame_FloatDialogFragment) getParentFragment()).getList().get(getArguments().getInt("id"));
		webView.loadUrl(info.getUrl());
		return view;
	}
}
