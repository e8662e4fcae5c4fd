/*
 * An InputFilter that keeps LengthFilter's trimming and adds a toast whenever that trimming
 * changes the input.
 */
package com.mironia.activity.login;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.mironia.utils.HY_ToastUtils;

/**
 * 限制输入长度，超出时截断并提示
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {
	private Context mContext;
	private String mToast;

	public MaxTextLengthFilter(Context context, int max, String toast) {
		super(max);
		mContext = context;
		mToast = toast;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence out = super.filter(source, start, end, dest, dstart, dend);
		// LengthFilter returns null when the input fits. With max 11 and 10 characters present,
		// typing 3 keeps 1 and shows the toast.
		if (out != null) {
			HY_ToastUtils.show(mContext, mToast);
		}
		return out;
	}
}
