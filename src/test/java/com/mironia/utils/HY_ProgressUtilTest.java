package com.mironia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HY_ProgressUtilTest {
    @Test
    public void showsTheMessageAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog pd = HY_ProgressUtil.showByString(activity, "正在初始化...", null);
        assertTrue(pd.isShowing());
        TextView text = pd.findViewById(HY_Utils.getId(activity, "hy_login_progress_text"));
        assertEquals("正在初始化...", text.getText().toString());
        HY_ProgressUtil.dismiss(pd);
        assertFalse(pd.isShowing());
    }
}
