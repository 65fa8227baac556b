/*
 * Builds a title-less dialog in code: a centred message above a row of equal-width left and right
 * buttons. createDialog is the only way to get one, since the constructor is private. A click on
 * either button passes the dialog and the side tapped to the listener, which then owns dismissal.
 * With no listener, a click just dismisses.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

// 左按钮 status = false，右按钮 true；监听自己关闭对话框
public class XSBDialog extends Dialog {
    private OnDialogClickListener listener;

    private XSBDialog(Context context) {
        super(context);
        // The no-title feature must be requested before content is set, which is why it runs here
        // and setContentView comes later in createDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static XSBDialog createDialog(Context context, String message, String second, String left, String right) {
        XSBDialog dialog = new XSBDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView tv = dialog.text(message, 0xFF333333);
        tv.setPadding(40, 60, 40, 60);
        root.addView(tv);
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 splits the row evenly between the two buttons, each 120 px high.
        buttons.addView(dialog.button(left, 0xFF666666, false), new LinearLayout.LayoutParams(0, 120, 1));
        buttons.addView(dialog.button(right, 0xFFE03A3A, true), new LinearLayout.LayoutParams(0, 120, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Returns this so the call can be chained onto createDialog.
     */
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

    /**
     * status is captured per button: false for the left one, true for the right.
     */
    private TextView button(String s, int color, final boolean status) {
        TextView tv = text(s, color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a listener set, the dialog stays open until the listener dismisses it.
                    listener.onClick(XSBDialog.this, status);
                } else {
                    dismiss();
                }
            }
        });
        return tv;
    }

    public interface OnDialogClickListener {
        void onClick(XSBDialog dialog, boolean status);
    }
}
