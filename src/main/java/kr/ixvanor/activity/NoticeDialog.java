/*
 * A full-screen translucent dialog showing a title, a content text and two buttons wired to
 * caller-supplied listeners. The constructor only stores these values. The views exist only after
 * onCreate sets the layout, so initViews, setTitle, setContent and bindButtons run there in that
 * order.
 */
package kr.ixvanor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talkntalk.R;

public class NoticeDialog extends Dialog {

    /**
     * Held until onCreate, because the text views do not exist yet when the dialog is constructed.
     */
    private String title, content;

    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;

    public NoticeDialog(
            Context context,
            String title,
            String content,
            View.OnClickListener cancelListener,
            View.OnClickListener okListener) {
        // The translucent, title-less theme lets the custom layout fill the screen; the dimming
        // comes from the window settings in onCreate.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.title = title;
        this.content = content;
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        contentView = (TextView) findViewById(R.id.text_content);
        cancelButton = (TextView) findViewById(R.id.btn_exit);
        okButton = (TextView) findViewById(R.id.btn_confirm);
    }

    private void bindButtons(
            View.OnClickListener cancelListener, View.OnClickListener okListener) {
        if (cancelListener == null || cancelListener == null) {
            if (cancelListener != null && okListener == null) {
                cancelButton.setOnClickListener(okListener);
            }
        } else {
            // When cancelListener is non-null, each button gets its own listener.
            cancelButton.setOnClickListener(cancelListener);
            okButton.setOnClickListener(okListener);
        }
    }

    /**
     * Because it takes a String, the setTitle(title) call in onCreate resolves to this method, not
     * to Dialog.setTitle(CharSequence). The text therefore goes into the layout's title view
     * rather than the window title.
     */
    private void setTitle(String title) {
        titleView.setText(title);
    }

    private void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes. FLAG_DIM_BEHIND with 0.8 darkens
        // what lies behind the dialog.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        // Must run before initViews, because findViewById returns null until the layout is set.
        setContentView(R.layout.notice_custom_dialog);

        initViews();
        setTitle(title);
        setContent(content);
        bindButtons(cancelListener, okListener);
    }
}
