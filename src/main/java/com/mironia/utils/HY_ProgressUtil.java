/*
 * Shows two kinds of dialog on a ProgressDialog: a progress message in a custom layout, and a
 * result panel with a title, an icon and a close button. Helpers update or close such a dialog.
 * Both show methods return null on any failure, so callers must check the result; setText and
 * dismiss accept null.
 */
package com.mironia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/***
 * 加载条等ui
 */
public class HY_ProgressUtil {
	/**
	 * 进度条。字符串显示
	 * @param mActivity
	 * @param message
	 * @param cancelListener
	 * @return
	 */
	public static ProgressDialog showByString(Context mActivity, String message, DialogInterface.OnCancelListener cancelListener){
		ProgressDialog pd=null;
		try {
			// The theme is looked up by name, as a style resource, through HY_Utils.getId.
			pd = new ProgressDialog(mActivity, HY_Utils.getId(mActivity,"HYGame_Login_Dialog","style"));

			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			// show() runs before setContentView because the dialog installs its default content on
			// first show, which would replace a layout set earlier.
			pd.show();
			pd.setMessage("测试测试");
			pd.setContentView(HY_Utils.getLayoutId(mActivity, "hygame_progress_dialog"));
			// An id missing from the layout leaves content null; the resulting exception lands in
			// the catch and the method returns null.
			TextView content=pd.findViewById(HY_Utils.getId(mActivity, "hy_login_progress_text"));
			content.setText(message);
		} catch (Exception e) {
			HY_Log.d("进度条异常");
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}

	public static ProgressDialog showPay(final Activity mActivity,String titleStr,String message,Drawable left,DialogInterface.OnCancelListener cancelListener){
		ProgressDialog pd=null;
		try {

			pd = new ProgressDialog(mActivity);
			// 设置点击外部不可取消
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			pd.show();
			pd.setContentView(HY_Utils.getLayoutId(mActivity, "hygame_pay_result_show"));
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set from its minimum size; a null drawable ends in the catch.
			left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

			// A final copy, so the click listener can dismiss this dialog.
			final ProgressDialog dialog=pd;
			TextView content=pd.findViewById(HY_Utils.getId(mActivity, "hy_login_progress_text"));
			TextView title=pd.findViewById(HY_Utils.getId(mActivity, "hy_login_toast_title"));
			Button btn=pd.findViewById(HY_Utils.getId(mActivity, "hy_login_toast_back_btn"));
			title.setText(titleStr);
			content.setText(message);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			content.setCompoundDrawables(left, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	/**
	 * 显示系统默认进度值
	 * @param pd
	 * @param title
	 * @param message
	 * @param cancelListener
	 */
	public static void setText(ProgressDialog pd,String title,String message,DialogInterface.OnCancelListener cancelListener){
		if(pd!=null){
			if(cancelListener!=null){
				pd.setOnCancelListener(cancelListener);
			}
			if(title!=null)
				pd.setTitle(title);
			if(message!=null)
				pd.setMessage(message);
		}
	}
	
	
	/**
	 * 关闭系统进度条
	 * @param progress
	 */
	public static void dismiss(ProgressDialog progress) {
		// Skips dialogs already closed or without a window, and swallows any exception from
		// dismiss.
		if (progress != null && progress.isShowing() && progress.getWindow() != null) {
			try {
				progress.dismiss();
			} catch (Exception e) {
				HY_Log.e("进度条取消异常");
				e.printStackTrace();
			}
		}
	}
	

}
