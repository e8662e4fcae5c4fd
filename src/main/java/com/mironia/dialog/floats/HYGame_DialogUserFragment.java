/*
 * Builds the float menu's user page. It inflates a layout and finds its views by resource name
 * through HY_Utils, fills the name label from HYGame_SDK.mUser, and makes the password button open
 * HYGame_Login_Activity in its revise-password mode.
 */
package com.mironia.dialog.floats;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.manager.HYGame_SDK;
import com.mironia.utils.HY_Utils;

/**
 * 用户页：显示登录用户名，按钮打开修改密码
 */
public class HYGame_DialogUserFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(HY_Utils.getLayoutId(getActivity(), "hygame_float_dialog_user_fragment"), container, false);
		TextView name = view.findViewById(HY_Utils.getId(getActivity(), "hy_center_user_name"));
		// The name is read once, when the view is made, so a later login shows only after the view
		// is rebuilt; with no user the label is left empty.
		name.setText(HYGame_SDK.mUser == null ? "" : HYGame_SDK.mUser.getUserName());
		view.findViewById(HY_Utils.getId(getActivity(), "u9pay_float_center_password")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HYGame_Login_Activity.class);
				intent.putExtra("type", HYGame_Login_Activity.TYPE_REVISE_PSD);
				startActivity(intent);
			}
		});
		return view;
	}
}
