/*
 * Shows HYGame_FloatDialogFragment over a plain activity with three rows and checks its pages and
 * window. It covers the user page at open, swapping rows and the header controls each row shows,
 * the window size and gravity in portrait, landscape and fullscreen, and dismissal on pause. No
 * server is used, and the test sets HYGame_SDK.mUser itself where a name is needed.
 */
package com.mironia.dialog.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mironia.activity.floats.HYGame_FloatView;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The SDK's menu dialog, shown the way a game shows it. */
@RunWith(RobolectricTestRunner.class)
public class HYGame_FloatDialogFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity from these
     * initializers.
     */
    private ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private Activity activity = controller.get();
    private HYGame_FloatDialogFragment menu;

    /**
     * executePendingTransactions makes the fragment's view exist before returning, and the idle
     * runs any work it posted.
     */
    private View show() {
        ArrayList<MenuInfo> rows = new ArrayList<MenuInfo>();
        rows.add(new MenuInfo("用户", ""));
        rows.add(new MenuInfo("论坛", "http://127.0.0.1/bbs"));
        rows.add(new MenuInfo("客服", "http://127.0.0.1/service"));
        menu = new HYGame_FloatDialogFragment(activity, rows);
        menu.show(activity.getFragmentManager(), "menu");
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return menu.getView();
    }

    private static View find(View root, String id) {
        return root.findViewById(HY_Utils.getId(root.getContext(), id));
    }

    /**
     * Lists the visible header controls in the fixed order back, sub, reset; "" means none are
     * visible.
     */
    private static String shown(View root) {
        return (find(root, "hy_dialog_callback").getVisibility() == View.VISIBLE ? "back " : "")
                + (find(root, "hy_dialog_title_sub").getVisibility() == View.VISIBLE ? "sub " : "")
                + (find(root, "hy_dialog_reset").getVisibility() == View.VISIBLE ? "reset" : "");
    }

    private static int rowColor(ListView list, int row) {
        // Builds the row's view from the adapter with no view to reuse; the cast requires a plain
        // color background.
        return ((ColorDrawable) list.getAdapter().getView(row, null, list).getBackground()).getColor();
    }

    @Test
    public void opensOnTheUserPage() {
        // Set before show because the user page reads the name when its view is made.
        HYGame_SDK.mUser = new HYGame_User("1", "t", "s", "alice");
        View root = show();
        ListView list = (ListView) find(root, "hy_dialog_listview");
        assertEquals(3, list.getCount());
        assertEquals("论坛", ((MenuInfo) list.getItemAtPosition(1)).getTitle());
        // The first row starts selected and the page under it is the user page.
        assertEquals(DialogAdapter.SELECTED_COLOR, rowColor(list, 0));
        assertEquals("用户", ((TextView) find(root, "hy_dialog_title")).getText().toString());
        // The user page shows none of the header controls.
        assertEquals("", shown(root));
        assertEquals("alice", ((TextView) find(root, "hy_center_user_name")).getText().toString());

        find(root, "u9pay_float_center_password").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HYGame_Login_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HYGame_Login_Activity.TYPE_REVISE_PSD, next.getIntExtra("type", 0));
    }

    @Test
    public void rowsSwapInTheirPagesAndBackDismisses() {
        View root = show();
        ListView list = (ListView) find(root, "hy_dialog_listview");
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("论坛", ((TextView) find(root, "hy_dialog_title")).getText().toString());
        // The forum row shows the sub title and reset controls.
        assertEquals("sub reset", shown(root));
        assertEquals(DialogAdapter.SELECTED_COLOR, rowColor(list, 1));
        assertEquals("http://127.0.0.1/bbs", shadowOf((WebView) find(root, "hy_dialog_web")).getLastLoadedUrl());

        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("客服", ((TextView) find(root, "hy_dialog_title")).getText().toString());
        // The service row shows only the back control.
        assertEquals("back ", shown(root));
        assertEquals("http://127.0.0.1/service", shadowOf((WebView) find(root, "hy_dialog_web")).getLastLoadedUrl());

        find(root, "hy_dialog_callback").performClick();
        ShadowLooper.idleMainLooper();
        // After dismissal getDialog may be null, hence the null check.
        assertFalse(menu.getDialog() != null && menu.getDialog().isShowing());
    }

    @Test
    public void portraitTakesTheBottomThreeFifths() {
        show();
        WindowManager.LayoutParams lp = menu.getDialog().getWindow().getAttributes();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Integer math multiplies before dividing, so a 1080x1920 screen gives a 1080x1152 window
        // at the bottom.
        assertEquals(width + "x" + height * 3 / 5, lp.width + "x" + lp.height);
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, lp.gravity);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTakesTheLeftThreeFifthsBelowTheStatusBar() {
        show();
        WindowManager.LayoutParams lp = menu.getDialog().getWindow().getAttributes();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertTrue(HYGame_FloatView.getStatusHeight(activity) > 0);
        // In landscape the window takes three fifths of the width and the full height minus the
        // status bar, anchored at the top left.
        assertEquals(width * 3 / 5 + "x" + (height - HYGame_FloatView.getStatusHeight(activity)), lp.width + "x" + lp.height);
        assertEquals(Gravity.LEFT | Gravity.TOP, lp.gravity);

        menu.dismiss();
        // With the activity fullscreen the status bar height is no longer subtracted, so the
        // window spans the full height.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        show();
        assertEquals(height, menu.getDialog().getWindow().getAttributes().height);
    }

    @Test
    public void dismissesWhenTheActivityPauses() {
        show();
        // Pausing the host activity closes the menu.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.getDialog() == null || !menu.getDialog().isShowing());
    }
}
