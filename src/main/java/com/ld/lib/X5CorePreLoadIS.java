/*
 * Pre-initializes the X5 browser core on the IntentService worker thread. Once its view setup
 * finishes, it broadcasts ActionName carrying the app's package name under "package_name".
 */
package com.ld.lib;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import org.jetbrains.annotations.Nullable;

public class X5CorePreLoadIS extends IntentService {

    private static final String TAG = X5CorePreLoadIS.class.getSimpleName();

    /**
     * Receivers filter on this action; the broadcast is sent whatever flag onViewInitFinished
     * reports.
     */
    public static final String ActionName="com.ld.lib.action.x5preloadfinish";

    public X5CorePreLoadIS() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d(TAG," onViewInitFinished is "+b);
                onPreLoadFinish();
            }

            @Override
            public void onCoreInitFinished() {
                Log.d(TAG," onCoreInitFinished");
            }
        };
        // When the core is already initialized, nothing is pre-initialized and no broadcast is
        // sent.
        if(!QbSdk.isTbsCoreInited()){
            QbSdk.preInit(getApplicationContext(), cb);
        }
    }

    private void onPreLoadFinish() {
        Log.d(TAG," onPreLoadFinish");
        Intent intent=new Intent();
        intent.setAction(ActionName);
        intent.putExtra("package_name",SystemUtil.getInstance().getPackageName());
        sendBroadcast(intent);
    }
}
