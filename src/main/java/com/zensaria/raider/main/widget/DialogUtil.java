/*
 * Shows and closes a progress dialog built from the dialog_progress layout with the setting_dialog
 * style. Both methods are static, so the singleton returned by instance() holds no state they use.
 * The caller keeps the Dialog returned by showProgressDialog and passes it to dismissDialog.
 */
package com.zensaria.raider.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zensaria.raider.R;

public class DialogUtil {

    private static DialogUtil instance = null;

    private DialogUtil() {
    }

    public static DialogUtil instance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }


    /**
     * 构造进度条 Dialog
     *
     * @param text       显示的文字
     * @param cancelable 是否允许手动取消
     */
    public static Dialog showProgressDialog(Context con, String text, boolean cancelable) {
        Dialog dialog = new Dialog(con, R.style.setting_dialog);
        dialog.setCancelable(cancelable);
        // Touching outside the dialog never closes it, even when cancelable lets the back key
        // cancel it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.dialog_progress);

        TextView tv = (TextView) dialog.findViewById(R.id.progress_text);
        tv.setText(text);
        dialog.show();

        return dialog;
    }

    /**
     * 关闭 Dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so a repeated call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
