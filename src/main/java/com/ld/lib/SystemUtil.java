/*
 * Answers questions about the device and the installed app: OS release and model, file and install
 * paths, app label, package and version name, network type and total memory. One shared instance
 * holds the main activity taken from LDActivity when it is constructed, and every app-related
 * query goes through that activity. The version, network and memory queries catch failures and
 * return a default value instead of throwing.
 */
package com.ld.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemUtil {
    private static SystemUtil instance = null;
    public static SystemUtil getInstance() {
        if (instance == null) {
            instance = new SystemUtil();
        }
        return instance;
    }

    /**
     * Static and reassigned by every constructor call, including the single one getInstance makes.
     */
    private static Activity m_activity = null;
    public SystemUtil() {
        m_activity = LDActivity.getMainActivity();
    }

    //返回系统版本
    public String getSystemVersion()
    {
        String result = Build.VERSION.RELEASE;
        return result;
    }

    //返回设备型号
    public String getDeviceModel()
    {
        String result = Build.MODEL;
        return result;
    }

    //取运行目录
    public String getRuntimePath()
    {
        String result =  m_activity.getFilesDir().getAbsolutePath();
        return result;
    }

    //取安装路径
    public String getInstallPath()
    {
        String result = "";

        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        // sourceDir is the path of the installed APK file.
        result = applicationInfo.sourceDir;
        return result;
    }

    public String getProductName(){
        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        String result = applicationInfo.processName;
        return result;
    }

    //取应用名称
    public String getAppName()
    {
        String result = "";

        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        PackageManager p = m_activity.getPackageManager();
        result = (String) p.getApplicationLabel(applicationInfo);

        return result;
    }

    //取包名
    public String getPackageName(){
        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        String result = applicationInfo.packageName;
        return result;
    }

    //取版本名称
    public String getAppVersion()
    {
        // Stays "" when the package lookup fails.
        String result = "";

        PackageManager p = m_activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = p.getPackageInfo(m_activity.getPackageName(), 0);
            result = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Return codes of getNetWorkState.
     */
    static int NETWORK_STATE_NONE = 0;
    static int NETWORK_STATE_WIFI = 1;
    static int NETWORK_STATE_MOBILE =2;
    static int NETWORK_STATE_UNKNOW =3;

    //取网络状态
    public int getNetWorkState(){
        int net_state = NETWORK_STATE_NONE;
        // With no active network, getActiveNetworkInfo returns null, so reading its type throws
        // and the catch leaves NETWORK_STATE_NONE. Types other than Wi-Fi and mobile, such as
        // Ethernet, give NETWORK_STATE_UNKNOW.
        try {
            //获得网络管理器
            ConnectivityManager manager = (ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获得网络信息
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            //获取网络类型
            int network_type = networkInfo.getType();

            switch (network_type) {
                //WiFi网络
                case ConnectivityManager.TYPE_WIFI:
                    net_state = NETWORK_STATE_WIFI;
                    break;
                //移动网络
                case ConnectivityManager.TYPE_MOBILE:
                    net_state = NETWORK_STATE_MOBILE;
                    break;
                default:
                    net_state = NETWORK_STATE_UNKNOW;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return net_state;
    }


    //获取内存大小
    public int getMemorySize(){
        // Returns total memory in whole MB from the first line of /proc/meminfo, or 0 if reading
        // or parsing fails.
        int result = 0;
        try{
            BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // Splitting "MemTotal:  3984524 kB" on whitespace gives ["MemTotal:", "3984524",
            // "kB"], so index 1 is the kB count.
            String firstLine = br.readLine().split("\\s+")[1];
            br.close();
            // Dividing by 1024 turns kB into whole MB; for example, 3984524 / 1024 = 3891.
            Long ret = Long.valueOf(firstLine) / 1024;

            result = ret.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
