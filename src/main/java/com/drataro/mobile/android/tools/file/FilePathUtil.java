/*
 * Builds and caches the app's directory tree. The writable base is the SD card when mounted, else
 * the context's internal files directory. Under it sit a shop folder, an app folder named by
 * BaseConfiguration, and the open, update and upload picture folders. Each getter creates its
 * folder on demand. When the cached roots are still null, a getter first runs initAppFolder
 * without a context, which can use only the SD card.
 */
package com.drataro.mobile.android.tools.file;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.drataro.mobile.android.base.BaseConfiguration;
import com.drataro.mobile.android.framework.Exception.SDCardNoFoundException;
import com.drataro.mobile.android.tools.sdcard.SDCardUtil;

import java.io.File;

/**
 * 
 * 文件目录获取工具类，提供公共目录，不适合做业务处理类
 */
public class FilePathUtil
{
    protected final static String sp = File.separator;

    /**
     * java.io.File drops the trailing slash, so "shop/" and "shop" name the same folder.
     */
    private final static String CYDETIA_FOLDER = "shop/";
    private final static String UPDATE_FOLDER = "update/";
    private final static String UPLOAD_FOLDER = "upload/";
    private final static String PICTURE_FOLDER = "picture";
    
    /**
     * Assigned only in initAppFolder; a null value makes the getters initialize first.
     */
    private static File shop_root = null;
    private static File app_root = null;
    

    public static void initAppFolder() throws AppException
    {
        initAppFolder(null);
    }

    public static void initAppFolder(Context context) throws AppException
    {
        File card_root = null;

        if (SDCardUtil.checkSDCardState())
        {
            card_root = SDCardUtil.getCardFile();
        }
        else if (context != null)
        {
            card_root = context.getFilesDir();
        }

        // A missing or unwritable base aborts with SDCardNoFoundException before any folder is
        // made.
        if (card_root == null || !card_root.canWrite())
        {
            throw new SDCardNoFoundException();
        }

        // Both roots are assigned before the getters below run, so their null checks pass and they
        // do not call back into initAppFolder.
        shop_root = getDir(card_root, CYDETIA_FOLDER);
        app_root = getDir(shop_root, BaseConfiguration.getAppFolderName());
        // The subfolders are created eagerly, giving for example <card>/shop/<app>/upload/picture.
        getOpenFolder();
        getUpdateFolder();
        getUploadPictureFolder();
    }
    
    
    public static File getDir(String path)
    {
        File folder = null;
        // A null path returns null and touches nothing on disk.
        if (path != null)
        {
            folder = new File(path);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
        }

        return folder;
    }
    

    public static File getDir(String path, String name)
    {
        File folder = null;
        if (path != null)
        {
            folder = new File(path, name);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
        }

        return folder;
    }

    public static File getDir(File path, String name)
    {
        File folder = null;
        if (path != null)
        {
            folder = new File(path, name);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
        }

        return folder;
    }

    /**
     * 获取默认开放目录
     * 
     * @return
     */
    public static File getOpenFolder()
    {
        if (shop_root == null)
        {
            initAppFolder();
        }
        // The open folder sits under the shop folder, beside the app folder rather than inside it.
        return getDir(shop_root, BaseConfiguration.getAppOpenFolderName());
    }

    /**
     * 获取默认上传文件存放目录
     * 
     * @return
     */
    public static File getUploadFolder()
    {
        if (app_root == null)
        {
            initAppFolder();
        }
        return getDir(app_root, UPLOAD_FOLDER);
    }

    /**
     * 获取默认更新文件存放目录
     * 
     * @return
     */
    public static File getUpdateFolder()
    {
        if (app_root == null)
        {
            initAppFolder();
        }
        return getDir(app_root, UPDATE_FOLDER);
    }
    
    public static File getUploadPictureFolder()
    {
        return getDir(getUploadFolder(), PICTURE_FOLDER);
    }
}
