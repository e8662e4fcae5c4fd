/*
 * A dialog that shows a menu list of MenuInfo rows beside a frame layout, and swaps a child page
 * into that frame for the tapped row. onCreateView inflates the layout and captures the dialog
 * window and its LayoutParams. onActivityCreated binds the adapter and posts a click on row 0, so
 * the first page opens by default. onResume and onConfigurationChanged size and anchor the window
 * by orientation, and onResume also calls removeView on a float manager. onPause dismisses the
 * dialog. onItemClick updates the row highlight, the title, the header icons and the child page.
 */
package com.mironia.dialog.floats;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mironia.activity.floats.HYGame_FloatManager;
import com.mironia.activity.floats.HYGame_FloatView;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

public class HYGame_FloatDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener{

	/**
	 * Used for the resource lookups through HY_Utils and for the orientation check in
	 * setDefaultPosition.
	 */
	private Context mContext;
	private ListView mListView;
	private DialogAdapter mAdapter;
	private ImageView mCallBackIv;
	private ImageView mResetIv;
	private TextView mTitle;
	private TextView mSubTitle;
	private Window dialogWindow;
	private View view;
	private HYGame_DialogUserFragment dialogFragment;
	private HYGame_FloatManager floatManager;
	/**
	 * Row positions must line up with the switch cases in onItemClick, and each tapped position is
	 * read back with mList.get for the title.
	 */
	public ArrayList<MenuInfo> mList;
	
	public HYGame_FloatDialogFragment(Context mContext, ArrayList<MenuInfo> list) {
        this.mContext = mContext;
        this.mList=list;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new manager is made each time the view is created; onResume uses it to remove the
		// floating view while the dialog is shown.
		floatManager=new HYGame_FloatManager(getActivity());
		
		// The window and its LayoutParams are captured here; setDefaultPosition later edits lp and
		// reapplies it, so it must not run before onCreateView.
		dialogWindow = getDialog().getWindow();
		lp = dialogWindow.getAttributes();
		// requestWindowFeature has to run before the dialog's content is set, and DialogFragment
		// sets the content only after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);
		setCancelable(true);
        // The layout is inflated with a null root, so its root layout params are not used; the
        // window size comes from setLayout and setDefaultPosition.
        view = inflater.inflate(HY_Utils.getLayoutId(mContext,"hygame_float_dialog"), null);

        mListView = view.findViewById(HY_Utils.getId(mContext,"hy_dialog_listview"));
        mCallBackIv = view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_callback"));
        mResetIv = view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_reset"));
        mTitle = view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_title"));
        mSubTitle = view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_title_sub"));
        mListView.setOnItemClickListener(this);
        
        mListView.setVerticalScrollBarEnabled(false);//禁止滚动条
        
        // This back icon closes the whole dialog; onItemClick makes it visible only for row 2.
        mCallBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置Dialog的背景为透明
		// This size is only a starting point; onResume and onConfigurationChanged replace it
		// through setDefaultPosition.
		dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Runs after the views exist, so the list and adapter are ready.
		setListViewData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setDefaultPosition();
		HY_Log.d("---------onResume");
		floatManager.removeView();
	}
	
	@Override
	public void onPause() {
		// Dismissing on pause means the dialog does not survive the activity going to the
		// background.
		dismiss();
		super.onPause();
		HY_Log.d("HYGame_FloatDialogFragment---------onPause");
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		HY_Log.d("HYGame_FloatDialogFragment---------onCancel");
	}
	/**
     * 设置列表数据并默认选中第一项
     */
    private void setListViewData() {
    	mAdapter = new DialogAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        // Row 0 is clicked in code, so the first page and its header state appear without a user
        // tap.
        setDefaultSelected(0);
	}
	private void setDefaultSelected(final int index) {
		// Posting defers the click until after the list has laid out; before that, getChildAt
		// would not return a row view.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				mListView.performItemClick(mListView.getChildAt(index), index, mListView.getItemIdAtPosition(index));
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setDefaultPosition();
	}
	
	/**
	 * 查看状态栏是否显示
	 */
	private final boolean isStatusBarVisible() {
        // The status bar counts as visible when the activity window does not have FLAG_FULLSCREEN
        // set.
        return (getActivity().getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

	/**
	 * Holds the attributes taken in onCreateView; setDefaultPosition edits this object in place.
	 */
	private WindowManager.LayoutParams lp;
	private void setDefaultPosition() {
		// Example for portrait at 1080x1920: width 1080 and height 1920*3/5 = 1152, anchored
		// bottom-left. For landscape at 1920x1080: width 1152 and height 1080 minus the status bar
		// height, anchored top-left. Each result is multiplied before it is divided, in integer
		// arithmetic.
		if(mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			dialogWindow.setGravity(Gravity.LEFT|Gravity.BOTTOM);
			// The animation style is looked up by name with the "style" resource type.
			dialogWindow.setWindowAnimations(HY_Utils.getId(mContext, "animate_dialog_vertical", "style"));
			lp.width=getResources().getDisplayMetrics().widthPixels;
			lp.height=getResources().getDisplayMetrics().heightPixels*3/5;
		}else{
			dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);  
			dialogWindow.setWindowAnimations(HY_Utils.getId(mContext, "animate_dialog_cross", "style"));
			lp.width=getResources().getDisplayMetrics().widthPixels*3/5;
			if(isStatusBarVisible()){//状态栏显示的话，就需要减去状态栏的高度
				lp.height=getResources().getDisplayMetrics().heightPixels-HYGame_FloatView.getStatusHeight(mContext);
			}else{
				lp.height=getResources().getDisplayMetrics().heightPixels;
			}
		}
		// Changes to lp only take effect once they are written back to the window.
		dialogWindow.setAttributes(lp);  
	}
	
	/**
	 * Returns the same list the fragment holds, not a copy.
	 */
	public ArrayList<MenuInfo> getList() {
        return mList;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Stores the tapped row in the adapter and redraws the list so the rows show the new
		// selection.
		mAdapter.selectIndex=position;
		mAdapter.notifyDataSetChanged();
		
		mTitle.setText(mList.get(position).getTitle());
		
		// A new page is built on every click, with the row position passed as "id". Rows 1 to 4
		// use this page; row 0 uses the user page instead.
		final HYGame_DialogCommonFragment commonFragment =new HYGame_DialogCommonFragment();
		final Bundle bundle=new Bundle();
		bundle.putInt("id", position);
		commonFragment.setArguments(bundle);
		// Only row 1 shows the subtitle and the reset icon, and only row 2 shows the back icon. A
		// position above 4 updates only the highlight and the title, so the previous child page
		// stays.
		switch (position) {
		case 0:
			mCallBackIv.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.GONE);
			mResetIv.setVisibility(View.GONE);
			
			dialogFragment=new HYGame_DialogUserFragment();
			// replace keeps a single child page in the frame. dialogFragment keeps a reference to
			// the user page.
			getChildFragmentManager().beginTransaction().replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), dialogFragment).commit();
			break;
			
		case 1:
			mCallBackIv.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.VISIBLE);
			mResetIv.setVisibility(View.VISIBLE);
			
			getChildFragmentManager().beginTransaction().replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), commonFragment).commit();
			break;
			
		case 2:
			mCallBackIv.setVisibility(View.VISIBLE);
			mSubTitle.setVisibility(View.GONE);
			mResetIv.setVisibility(View.GONE);
			
			getChildFragmentManager().beginTransaction().replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), commonFragment).commit();
			break;
		case 3:
			mCallBackIv.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.GONE);
			mResetIv.setVisibility(View.GONE);
			
			getChildFragmentManager().beginTransaction().replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), commonFragment).commit();
			break;
			
		case 4:
			
			mCallBackIv.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.GONE);
			mResetIv.setVisibility(View.GONE);
			
			getChildFragmentManager().beginTransaction().replace(HY_Utils.getId(mContext, "hy_dialog_framelayout"), commonFragment).commit();
			
			break;
		}
		
	}
	
}
