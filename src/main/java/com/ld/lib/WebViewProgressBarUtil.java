/*
 * Shows a single text overlay at the top of the activity's content frame to report load progress,
 * held in static fields so every caller shares it. showProgressBar builds the views once and
 * attaches them on the UI thread, setProgressChange rewrites the text, and hideProgressBar
 * detaches and discards them so the next show builds new ones.
 */
package com.ld.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebViewProgressBarUtil {

	private static RelativeLayout m_relativeLayout=null;
	private static TextView m_textview = null;

	public static void showProgressBar(final Activity activity) {
		try {
			activity.runOnUiThread(new Runnable() {
                @Override
				public void run() {
					// Built only when absent; a second show while it is attached neither rebuilds
					// nor re-adds it.
					if(m_relativeLayout==null) {
						m_relativeLayout = new RelativeLayout(activity);
						// Clickable so that touches on the overlay are consumed instead of
						// reaching the views underneath.
						m_relativeLayout.setClickable(true);
						// 设置布局
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						m_relativeLayout.setLayoutParams(layoutParams);

						//提示信息
						m_textview = new TextView(activity);
						m_textview.setText("");
						m_textview.setTextSize(12);
						m_textview.setGravity(Gravity.CENTER);
						m_textview.setTextColor(Color.parseColor("#28bbff"));
						RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						m_textview.setLayoutParams(textParams);
						m_relativeLayout.addView(m_textview);
					}
					// Checking getParent avoids adding a view that already has a parent, which
					// addView would refuse by throwing.
					if(m_relativeLayout.getParent()==null) {
						((ViewGroup)activity.findViewById(android.R.id.content)).addView(m_relativeLayout);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setProgressChange(String info,int progress) {
		try {
			// Runs on the calling thread and is skipped while the text view does not exist yet;
			// info "Loading " with 40 shows "Loading 40%".
			if(m_textview!=null) m_textview.setText(info+progress+"%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideProgressBar(final Activity activity) {
		try {
			if(m_relativeLayout!=null && m_relativeLayout.getParent()!=null) {
				activity.runOnUiThread(new Runnable() {
                    @Override
					public void run() {
						((ViewGroup)activity.findViewById(android.R.id.content)).removeView(m_relativeLayout);
						// Clearing both fields makes the next showProgressBar build new views for
						// whichever activity it is given.
						m_relativeLayout=null;
						m_textview=null;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
