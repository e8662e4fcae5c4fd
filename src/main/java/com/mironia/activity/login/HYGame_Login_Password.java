/*
 * Drives the change-password screen: init inflates the layout and wires the fields and buttons, so
 * it must run before any click arrives. A click on the submit button validates the three fields,
 * MD5-hashes them and sends them, together with the logged-in user's guid and token, to the
 * revise-password endpoint. On success the new hash is saved under the user name in the stored
 * AccountInfo JSON and the screen closes.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HYGame_Login_Password implements View.OnClickListener {
	private Activity mActivity;
	private EditText mOldPasswordEdit, mNewPasswordEdit, mPasswordEdit;
	private ImageView quite;
	private Button goRevise;

	public HYGame_Login_Password(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void init() {
		mActivity.setContentView(HY_Utils.getLayoutId(mActivity,
				"hygame_login_revise_psd"));
		mOldPasswordEdit = mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_edit_old_password"));
		mPasswordEdit = mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_edit_password"));
		mNewPasswordEdit = mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_edit_new_password"));
		quite = mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_quite_btn"));
		goRevise = mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_password_revise_btn"));
		// Only the new and confirmation fields are capped at 32 characters; the old-password field
		// has no filter.
		mPasswordEdit.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 32, "密码不能超过32位") });
		mNewPasswordEdit.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 32, "密码不能超过32位") });
		quite.setOnClickListener(this);
		goRevise.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == quite) {
			mActivity.finish();
		}
		if (v == goRevise) {
			// The checks run in the order old empty, new empty, mismatch, so only the first
			// failing rule is shown. An empty confirmation is caught by the mismatch check once
			// the new password is filled in.
			if (TextUtils.isEmpty(mOldPasswordEdit.getText().toString())) {
				HY_ToastUtils.show(mActivity, "请输入原密码");
			} else if (TextUtils.isEmpty(mPasswordEdit.getText().toString())) {
				HY_ToastUtils.show(mActivity, "请输入新密码");
			} else if (!mNewPasswordEdit.getText().toString()
					.equals(mPasswordEdit.getText().toString())) {
				HY_ToastUtils.show(mActivity, "密码不一致");
			} else {
				reviseHttp(
						HY_Utils.getMD5Hex(mOldPasswordEdit.getText()
								.toString()),
						HY_Utils.getMD5Hex(mPasswordEdit.getText().toString()),
						HY_Utils.getMD5Hex(mNewPasswordEdit.getText()
								.toString()));
			}

		}
	}

	/**
	 * psd is final because the success callback stores it. HYGame_SDK.mUser must be non-null,
	 * since its id, token and user name are read here and in the callback.
	 */
	private void reviseHttp(final String old_psd, final String psd,String new_psd) {
		HYGame_LoginHttp http = new HYGame_LoginHttp();
		// Common request fields come from getHYHttpRequest; the password fields are added on top,
		// each already an MD5 hex string.
		Map<String, String> map = HYGame_HttpUtils.getHYHttpRequest(mActivity);
		map.put("old_password", old_psd);
		map.put("guid", HYGame_SDK.mUser.getUserId());
		map.put("token",HYGame_SDK.mUser.getToken());
		map.put("password", psd);
		map.put("re_password",new_psd);
		http.startWork(mActivity, HY_Constants.URL_REVISE_PSD, null,
				map, new HYGame_HttpCallback() {
					@Override
					public void onSuccess(HYGame_User user, String ext) {
						try {
							JSONObject accountInfo = null;
							String accountStr = HY_Utils.getData(mActivity,
									"AccountInfo", "");
							// An empty stored string starts a fresh object, so the first save
							// creates AccountInfo holding only this user.
							if (!TextUtils.isEmpty(accountStr)) {
								accountInfo = new JSONObject(accountStr);
							} else {
								accountInfo = new JSONObject();
							}
							accountInfo.put(HYGame_SDK.mUser.getUserName() , psd);
							HY_Utils.storageData(mActivity, "AccountInfo", accountInfo);
						} catch (JSONException e) {
							HY_Log.e("用户密码信息存储异常");
							e.printStackTrace();
						}
						mActivity.finish();
						HY_ToastUtils.show(mActivity, "密码修改成功");
					}

					@Override
					public void onFailed(String code, String msg) {
						// On failure the server message is shown and the screen stays open for
						// another try.
						HY_ToastUtils.show(mActivity, msg);
					}
				});
	}
}
