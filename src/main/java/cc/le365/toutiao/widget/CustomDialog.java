/*
 * Shows a modal dialog with no title bar: a message, a confirm button and a cancel button, sized
 * to 80% of the screen width. The constructors only store the context and the optional confirm and
 * cancel callbacks. The views are looked up in onCreate, which the Dialog runs when it is first
 * shown or created. So setContent, setButtonContent, setCancelButtonInvisible and setButtonGone
 * must be called after that point, or the view fields are still null. The confirm button runs its
 * callback without closing the dialog, while the cancel button runs its callback and then always
 * dismisses.
 */
package cc.le365.toutiao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.le365.toutiao.R;

public class CustomDialog extends Dialog {
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_btn;
    private Context context;
    private CommitCallBack callback;
    private CommitCallBack cancel;
    LinearLayout ll_button;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        // The window feature has to be requested before setContentView runs in onCreate, which is
        // why each constructor does it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomDialog(Context context, CommitCallBack back) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.callback = back;
    }

    public CustomDialog(Context context, CommitCallBack back, CommitCallBack cancel) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不要标题栏
        callback = back;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // Runs after setContentView, once the window exists and holds the inflated layout, and
        // before initUI wires the views.
        zoom();
        initUI();
    }

    private void zoom() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width comes from the display's pixel width, so a 1080 px wide display gives
        // (int)(1080 * 0.8) = 864 px, while the height still follows the content.
        p.width = (int) (d.getWidth() * 0.8f); // 宽度设置为屏幕的0.8
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        // Replaces the default window background with a transparent one, so only what the layout
        // itself draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initUI() {
        // Touching outside the dialog does not close it unless setButtonGone later turns this back
        // on.
        setCanceledOnTouchOutside(false);
        tv_content = findViewById(R.id.tv_content);
        ll_button = findViewById(R.id.ll_button);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setBackgroundColor(Color.parseColor("#cccccc"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback is optional, and the dialog is dismissed whether or not one
                // was given.
                if (cancel != null) cancel.confirm();
                dismiss();
            }
        });
        tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setBackgroundColor(getContext().getResources().getColor(R.color.dialog_bg_green));
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never dismisses, so the callback has to close the dialog itself if that
                // is wanted.
                if (callback != null) callback.confirm();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setButtonContent(String content) {
        tv_btn.setText(content);
    }

    public void setCancelButtonInvisible() {
        tv_cancel.setVisibility(View.GONE);
    }

    /**
     * The Handler is tied to the calling thread's Looper, and the dialog is dismissed 2000 ms
     * after this call, not after it is shown.
     */
    public void setAutoDismiss() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    /**
     * With the buttons hidden, outside touches are enabled so the dialog can still be closed.
     */
    public void setButtonGone() {
        setCanceledOnTouchOutside(true);
        ll_button.setVisibility(View.GONE);
    }

    /**
     * A single callback type serves both buttons, as confirm for one and cancel for the other.
     */
    public interface CommitCallBack {
        void confirm();
    }
}
