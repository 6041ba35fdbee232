package com.drataro.mobile.android.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drataro.mobile.framework.R;

/**
 *         <div>类功能描述：封装用户提示功能</div>
 * 
 */
public class ToastUtil {

    /**
     * One Toast is reused for all text messages so a new message replaces the one on screen
     * instead of queuing behind it.
     */
    private static Toast toast = null;
    private static Toast imageToast = null;

    /**
     * makeText
     * 
     * @param context
     * @param text
     * @param duration
     * @return
     */
    public static Toast makeText(Context context, String text, int duration) {
        return getToast(context, text, duration);
    }

    /**
     * makeText
     * 
     * @param context
     * @param resId
     * @param duration
     * @return
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);

    }

    /**
     * Notifies message by short toast
     * 
     * @param act
     * @param msg
     *            - message to display
     */
    public static void showMessage(final Context act, final String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Notifies message by long toast
     * 
     * @param act
     * @param msg
     *            - message to display
     */
    public static void showMessageLong(final Context act, final String msg) {
        showMessage(act, msg, Toast.LENGTH_LONG);
    }

    /**
     * Notifies message by toast
     * 
     * @param act
     * @param msg
     *            - message to display
     * @param len
     *            - toast duration
     */
    public static void showMessage(final Context act, final String msg, final int len) {
        getToast(act, msg, len).show();
    }

    /**
     * Notifies message by toast
     * 
     * @param act
     * @param msg
     *            - string resource of the message to display
     * @param len
     *            - toast duration
     */
    public static void showMessage(final Context act, final int msg, final int len) {
        getToast(act, act.getString(msg), len).show();
    }

    /**
     * Notifies message by short toast
     * 
     * @param act
     * @param msg
     *            - string resource of the message to display
     */
    public static void showMessage(final Context act, final int msg) {
        getToast(act, act.getString(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * 
     * return the toast instance,and set the content and time.
     */
    @SuppressLint("ShowToast")
    private static Toast getToast(Context act, String msg, int len) {
        // The cached Toast lives as long as the process, so it holds the application context,
        // never the first caller's Activity.
        if (toast == null) {
            toast = Toast.makeText(act.getApplicationContext(), msg, len);
        }
        // Text and duration are reset every call because the cached instance keeps the previous
        // values.
        toast.setText(msg);
        toast.setDuration(len);
        return toast;
    }

    /**
     * Synchronized unlike getToast, so text toasts and image toasts differ in thread handling.
     */
    private synchronized static Toast getImageToast(Context context) {
        if (imageToast == null) {
            imageToast = new Toast(context.getApplicationContext());
        }
        return imageToast;
    }

    public static void  showImageToast(final Context act, String msg, int icon, int len) {
       
        LayoutInflater mInflater = LayoutInflater.from(act);
        // A fresh view is inflated each time and replaces the cached toast's view, so only the
        // Toast object is shared.
        View view = mInflater.inflate(R.layout.fr_toast_image, null);

        ImageView image = (ImageView) view.findViewById(R.id.Ivtoast_success_image);
        TextView textView = (TextView) view.findViewById(R.id.Tvtoast_message);
        image.setImageResource(icon);
        textView.setText(msg);

        imageToast = getImageToast(act);
        imageToast.setGravity(Gravity.CENTER, 0, 0);
        imageToast.setDuration(len);
        imageToast.setView(view);
        imageToast.show();
    }

}
