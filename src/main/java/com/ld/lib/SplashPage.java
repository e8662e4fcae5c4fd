/*
 * Shows a full-screen dialog with an image from the app's assets and dismisses it by itself after
 * a given number of seconds. The constructor picks the ld_splash_page style, onCreate builds the
 * layout and schedules the close, and the inner handler performs the dismiss when its delayed
 * message arrives.
 */
package com.ld.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.io.InputStream;

public class SplashPage extends Dialog {
    private Context m_context = null;
    /**
     * Seconds before the dialog closes; 3.0f becomes a 3000 ms delay.
     */
    private float m_show_time = 3.0f;

    public SplashPage(Context context, float show_time) {
        super(context, GetStyleID(context));

        m_context = context;

        m_show_time = show_time;
    }

    /**
     * Looks the style up by name; if it is absent, the id stays 0 and the dialog gets the default
     * theme.
     */
    private static int GetStyleID(Context context){
        int res_id = 0;
        try {
            res_id = context.getResources().getIdentifier("ld_splash_page",
                    "style",
                    context.getPackageName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LinearLayout layout  = new LinearLayout(m_context);

            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            this.setContentView(layout);

            Bitmap bm = null;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel, half the size of ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            //获取资源图片
            InputStream is = m_context.getAssets().open("res/publish_info.jpg");
            bm = BitmapFactory.decodeStream(is,null,opt);
            is.close();

            BitmapDrawable bd = new BitmapDrawable(m_context.getResources(),bm);

            layout.setBackgroundDrawable(bd);

            // If any earlier step throws, this line is skipped and nothing schedules the dismiss.
            m_handler.sendEmptyMessageDelayed(0, (int)(m_show_time*1000));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Initialised during construction, so it exists before onCreate posts to it; the handler binds
     * to the looper of the thread that constructs the dialog.
     */
    private CloseHandler m_handler = new CloseHandler(this);
    class CloseHandler extends Handler {

        private SplashPage m_dialog = null;
        CloseHandler(SplashPage dialog) {
            this.m_dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            m_dialog.dismiss();
        }
    }
}
