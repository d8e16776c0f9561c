package com.evtanex.adama.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * Shared preferences and the yes/no dialog used by the screens.
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("adama", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value of the default's type (long or String), or the default.
     */
    public static Object getSp(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Long) {
            return prefs(context).getLong(key, (Long) defaultValue);
        }
        return prefs(context).getString(key, (String) defaultValue);
    }

    public static void setSp(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The state of the network of the given type, DISCONNECTED where the device has no such
     * network (a wifi-only tablet has no mobile one).
     */
    public static NetworkInfo.State state(ConnectivityManager connec, int type) {
        NetworkInfo info = connec.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /**
     * Asks the question with Yes and No; onNo may be null, and then No only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String message, final View.OnClickListener onYes,
                                         final View.OnClickListener onNo) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onYes.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onNo != null) {
                            onNo.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .show();
    }
}
