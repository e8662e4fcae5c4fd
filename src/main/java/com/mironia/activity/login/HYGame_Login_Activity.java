/*
 * One activity serves several flows, chosen by the "type" extra: logout, password change, exit
 * confirmation, or one of the login forms. The login paths end in loginSuccess, which sets
 * HYGame_SDK.mUser and calls HYGame_SDK.loginCallback before finishing. Logout ends in loggedOut,
 * which clears mUser and calls onLogout. Every button that is shown goes to onClick, which tells
 * the buttons apart by resource entry name.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.HYGame_AccountInfo;
import com.mironia.manager.HYGame_CheckAfter;
import com.mironia.manager.HYGame_CheckReLogin;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_Logout;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.Map;

/**
 * 登录界面，按 "type" 选择：0 账号登录，4 手机登录，5 注销，6 修改密码，13 退出游戏
 */
public class HYGame_Login_Activity extends Activity implements View.OnClickListener {
	public static final int TYPE_REVISE_PSD = 6;

	private int type;
	private EditText mUserEdit, mPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as 0, the account form.
		type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 5:
			logout();
			break;
		case TYPE_REVISE_PSD:
			new HYGame_Login_Password(this).init();
			break;
		case 13:
			show("hygame_quite_game_layout", "hy_confirm_btn", "hy_cannel_btn");
			break;
		// Any type not listed comes here, including 0, 4 and unknown values; only 4 changes which
		// form is shown.
		default:
			// 已登录时先验证token，有效直接登录，无效再显示登录界面
			if (HYGame_SDK.mUser == null) {
				showLoginForm();
				break;
			}
			// A valid token reuses the stored user without showing any form.
			new HYGame_CheckReLogin(this).checkLogin(HYGame_SDK.mUser, new HYGame_CheckAfter<String>() {
				@Override
				public void afterSuccess(String msg) {
					loginSuccess(HYGame_SDK.mUser);
				}

				@Override
				public void afterFailed(String errorMsg, Exception e) {
					showLoginForm();
				}
			});
		}
	}

	private void showLoginForm() {
		if (type == 4) {
			show("hygame_login_activity_phone", "hy_get_phone_key", "hy_login_btn");
			mUserEdit = findViewById(HY_Utils.getId(this, "hy_edit_user_phone"));
			mPasswordEdit = findViewById(HY_Utils.getId(this, "hy_edit_phone_key"));
			// phoneNum is set only after HY_SimResolve.getDeviceInfo has run and read it; when it
			// is null, the field shows empty.
			mUserEdit.setText(HY_SimResolve.phoneNum);
		} else {
			show("hygame_login_activity_common", "hy_login_btn", "hy_login_register_btn");
			mUserEdit = findViewById(HY_Utils.getId(this, "hy_edit_user"));
			mPasswordEdit = findViewById(HY_Utils.getId(this, "hy_edit_password"));
		}
	}

	private void show(String layout, String... buttons) {
		setContentView(HY_Utils.getLayoutId(this, layout));
		for (String button : buttons) {
			// Each name must exist in the layout, or findViewById returns null and this line
			// throws.
			findViewById(HY_Utils.getId(this, button)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by resource entry name, so an id renamed in the layout falls through
		// to the login branch.
		String name = getResources().getResourceEntryName(v.getId());
		if ("hy_confirm_btn".equals(name)) {
			finish();
			HYGame_SDK.exitCallback.onExit();
			return;
		}
		if ("hy_cannel_btn".equals(name)) {
			finish();
			return;
		}
		// The exit-dialog buttons returned above; the form fields are set only for the login
		// forms.
		String user = mUserEdit.getText().toString();
		String password = mPasswordEdit.getText().toString();
		Map<String, String> params = HYGame_HttpUtils.getHYHttpRequest(this);
		if (type == 4) {
			// Added before the checks, and the map is dropped when a check fails.
			params.put("mobile", user);
			// An empty number blocks both buttons: tapping the get-code button with no number only
			// shows this toast.
			if (TextUtils.isEmpty(user)) {
				HY_ToastUtils.show(this, "请输入手机号");
			} else if ("hy_get_phone_key".equals(name)) {
				// Asking for a code only shows the server's message; no user is taken from the
				// reply.
				new HYGame_LoginHttp().startWork(this, HY_Constants.URL_PHONE_GET, null, params, new HYGame_HttpCallback() {
					@Override
					public void onSuccess(HYGame_User result, String title) {
						HY_ToastUtils.show(HYGame_Login_Activity.this, title);
					}

					@Override
					public void onFailed(String code, String title) {
						HY_ToastUtils.show(HYGame_Login_Activity.this, title);
					}
				});
			} else if (TextUtils.isEmpty(password)) {
				HY_ToastUtils.show(this, "请输入验证码");
			} else {
				params.put("code", password);
				login(HY_Constants.URL_PHONE_LOGIN, null, params);
			}
		} else if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
			HY_ToastUtils.show(this, "请输入账号和密码");
		} else {
			// The password is hashed before it is sent and before LoginHttp stores it, so on this
			// path the saved map holds the MD5 hex and never the typed text.
			HYGame_SDK.mAccountInfo = new HYGame_AccountInfo(user, HY_Utils.getMD5Hex(password));
			if ("hy_login_register_btn".equals(name)) {
				login(HY_Constants.URL_REGISTER, HYGame_SDK.mAccountInfo,
						HYGame_HttpUtils.getRegisterRequest(this, HYGame_SDK.mAccountInfo));
			} else {
				login(HY_Constants.URL_LOGIN, HYGame_SDK.mAccountInfo,
						HYGame_HttpUtils.getLoginInfoRequest(this, HYGame_SDK.mAccountInfo));
			}
		}
	}

	private void login(String url, HYGame_AccountInfo accountInfo, Map<String, String> params) {
		new HYGame_LoginHttp().startWork(this, url, accountInfo, params, new HYGame_HttpCallback() {
			@Override
			public void onSuccess(HYGame_User user, String title) {
				loginSuccess(user);
			}

			@Override
			public void onFailed(String code, String title) {
				HY_ToastUtils.show(HYGame_Login_Activity.this, title);
			}
		});
	}

	private void loginSuccess(HYGame_User user) {
		// mUser is set before the callback, so code running inside onLoginSuccess sees the new
		// user.
		HYGame_SDK.mUser = user;
		HYGame_SDK.loginCallback.onLoginSuccess(user);
		finish();
	}

	private void logout() {
		if (HYGame_SDK.mUser == null) {
			loggedOut();
			return;
		}
		// On failure the user stays signed in and no loginCallback method is called.
		new HYGame_Logout(this).doLogout(HYGame_SDK.mUser, new HYGame_CheckAfter<String>() {
			@Override
			public void afterSuccess(String msg) {
				loggedOut();
			}

			@Override
			public void afterFailed(String errorMsg, Exception e) {
				HY_ToastUtils.show(HYGame_Login_Activity.this, errorMsg);
				finish();
			}
		});
	}

	private void loggedOut() {
		// Cleared before onLogout, so listeners see no user.
		HYGame_SDK.mUser = null;
		finish();
		HYGame_SDK.loginCallback.onLogout();
	}
}
