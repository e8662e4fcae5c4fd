/*
 * A list adapter over MenuInfo rows that shows each title. The row at selectIndex is painted
 * SELECTED_COLOR with white text, and every other row is white with dark gray text.
 */
package com.mironia.dialog.floats;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

/**
 * 菜单列表，selectIndex 行高亮
 */
public class DialogAdapter extends BaseAdapter {
	public static final int SELECTED_COLOR = Color.parseColor("#28bbff");

	private Context mContext;
	private ArrayList<MenuInfo> mList = new ArrayList<MenuInfo>();
	/**
	 * Public and not watched: after changing it, call notifyDataSetChanged, or the rows keep their
	 * old colors.
	 */
	public int selectIndex = 0;

	public DialogAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<MenuInfo> list) {
		// Holds the caller's list itself, so later changes to that list show up only after another
		// notify.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, HY_Utils.getLayoutId(mContext, "hygame_float_dialog_item_listview"), null);
		}
		TextView title = convertView.findViewById(HY_Utils.getId(mContext, "hy_dialog_item_tv"));
		title.setText(mList.get(position).getTitle());
		boolean selected = position == selectIndex;
		// Both colors are set on every call, because a recycled convertView still carries the
		// previous row's colors.
		convertView.setBackgroundColor(selected ? SELECTED_COLOR : Color.WHITE);
		title.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
		return convertView;
	}
}
