/*
 * Wraps a plain Dialog built from view_alert_dialog. Calls must go in order: builder first, since
 * it inflates the layout and creates the dialog; then any setters, which write into the views it
 * found; then show. Each setter returns this, so the calls chain.
 */
package cc.le365.toutiao.util.view.download;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.le365.toutiao.R;

/**
 * A dialog with a title, a message and up to two buttons; a button closes it, then runs its
 * listener.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title, txt_msg, btn_neg, btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated with no parent because the Dialog becomes its container in setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    /**
     * gravity places the message's text; every caller passes false as the last argument, which
     * changes nothing.
     */
    public AlertDialog setMsg(String msg, int gravity, boolean isHtml) {
        txt_msg.setText(msg);
        // gravity takes android.view.Gravity flags, for example Gravity.CENTER.
        txt_msg.setGravity(gravity);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        // Calling a setter again replaces the button's text and click handler.
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // listener is called without a null check, so each setter needs a real listener.
                listener.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
