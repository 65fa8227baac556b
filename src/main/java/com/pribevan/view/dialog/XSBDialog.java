package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两个按钮的确认框：左按钮回调 status = false，右按钮 status = true，由监听自己关闭对话框；没有监听时点按钮直接关闭
 */
public class XSBDialog extends Dialog {
    private OnDialogClickListener listener;

    private XSBDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param second 副文字，未用
     */
    public static XSBDialog createDialog(Context context, String message, String second, String left, String right) {
        XSBDialog dialog = new XSBDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView tv = dialog.text(message, 0xFF333333);
        tv.setPadding(40, 60, 40, 60);
        root.addView(tv);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(dialog.button(left, 0xFF666666, false), new LinearLayout.LayoutParams(0, 120, 1));
        buttons.addView(dialog.button(right, 0xFFE03A3A, true), new LinearLayout.LayoutParams(0, 120, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    public XSBDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView button(String s, int color, final boolean status) {
        TextView tv = text(s, color);
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, status);
            } else {
                dismiss();
            }
        });
        return tv;
    }

    public interface OnDialogClickListener {
        void onClick(XSBDialog dialog, boolean status);
    }
}
