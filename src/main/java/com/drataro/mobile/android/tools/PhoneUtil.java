/*
 * Static helpers that read device and app facts from the Android platform. Display metrics come
 * from the application resources, phone identity from TelephonyManager, OS release and model from
 * Build, app version from PackageManager, and free space from StatFs. The methods share no state
 * and can be called in any order. Failures are handled per method: by returning 0, null or -1, or
 * by letting the exception propagate.
 */
package com.drataro.mobile.android.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cydetia.android.base.exception.AppException;
import com.drataro.mobile.android.tools.log.Logger;

import java.io.File;

/**
 * 手机功能相关工具类
 */
public class PhoneUtil {

    /**
     * 获取屏幕分辨率
     * 
     * @param context
     * @return String(widthPixels*heightPixels)
     */
    public static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The freshly built DisplayMetrics is replaced at once; the result comes from the
        // application context's resources.
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // A 1080 by 1920 screen yields "1080*1920".
        return (new StringBuilder(String.valueOf(dm.widthPixels))).append("*").append(dm.heightPixels).toString();
    }

    /**
     * 获取屏幕的宽
     *
     * @param context
     * @return
     */
    public int getScreenWidth(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
            return dm.widthPixels;
        } catch (Exception e) {
            // Any failure reads as 0, so a caller must treat 0 as an unknown width.
            return 0;
        }
    }

    /**
     * 获取屏幕的高
     *
     * @param context
     * @return
     */
    public int getScreenHeight(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
            return dm.heightPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取注册的手机号码
     */
    public static String getLine1Number(Context context) {
        TelephonyManager tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Requires the phone-state permission, and the result can be null or empty when the SIM
        // does not store a number.
        return tmanager.getLine1Number();
    }

    /**
     * 获取手机的设备标识（IMEI）
     * 
     * @param context
     * @return IMEI
     * @throws AppException
     */
    public static String getImei(Context context) throws AppException {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getDeviceId();
    }

    /**
     * 获取操作系统的版本
     * @return
     * @throws AppException
     */
    public static String getVersion() throws AppException {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取安卓系统SDK号 （主要用于 是否兼容 api1 api2 api3 api4等）
     * 
     * @return
     * @throws AppException
     */
    public static int getVersionSDK() throws AppException {
        // An integer, so callers can gate features with comparisons such as getVersionSDK() >= 11.
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取操作系统型号
     * @return
     * @throws AppException
     */
    public static String getModel() throws AppException {
        return Build.MODEL;
    }

    /**
     * 获取应用程序版本名称信息
     * 
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            // On failure the error is logged and null is returned.
            Logger.E("PhoneUtil", e);
        }
        return version;

    }

    /**
     * 获得应用程序的versionCode
     */
    public static int getAppVersionCode(Context context) {
        // -1 stays as the result when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return versionCode;
    }

    /**
     * 获得系统剩余内存(M)
     * 
     */
    public static int getRemainMemory() {

        // The figure is the free space on the system root partition, as reported by StatFs.
        File pathFile = Environment.getRootDirectory();
        StatFs statFs = new StatFs(pathFile.getPath());
        int blockSize = statFs.getBlockSize();
        int availableBlocks = statFs.getAvailableBlocks();
        // Widening to long before multiplying keeps large sizes: 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000, beyond int range.
        long availableByte = (long) availableBlocks * blockSize;
        // Two divisions by 1024 give whole megabytes, truncated: 4,096,000,000 bytes becomes 3906.
        return (int) (availableByte / 1024 / 1024);
    }

}
