/*
 * A full-screen translucent Dialog that shows a title, a message and two text buttons, with all
 * strings and click listeners supplied up front. The constructor only stores them. onCreate dims
 * the window, inflates the layout and looks up the views, then pushes the stored values into them.
 * The private setter helpers therefore work only after setContentView has run.
 */
package kr.ixvanor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talkntalk.R;

public class ConfirmDialog extends Dialog {
    private String title;
    private String content;
    /**
     * The listeners are passed to setOnClickListener unchanged and nothing here dismisses the
     * dialog on click, so a listener must call dismiss itself if that is wanted.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private String confirmText;
    private String cancelText;

    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;

    public ConfirmDialog(Context context, String title, String content, String confirmText, String cancelText,
            View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Theme_Translucent_NoTitleBar gives a see-through, title-less window, so the layout's own
        // views form the visible dialog.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.title = title;
        this.content = content;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        contentView = (TextView) findViewById(R.id.text_content);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

    }

    private void setButtonListeners(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
    }

    private void setTitleText(String title) {
        titleView.setText(title);
    }

    private void setButtonTexts(String confirmText, String cancelText) {
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
    }

    private void setContentText(String content) {
        contentView.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A fresh LayoutParams replaces the window's attributes wholesale. FLAG_DIM_BEHIND with
        // dimAmount 0.8 darkens what lies behind, on a scale where 1.0 is fully black.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);
        setContentView(R.layout.confirm_custom_dialog);

        // bindViews must follow setContentView, or findViewById returns null and the setters below
        // throw.
        bindViews();
        setTitleText(title);
        setContentText(content);
        setButtonTexts(confirmText, cancelText);
        setButtonListeners(cancelListener, confirmListener);
    }


}
