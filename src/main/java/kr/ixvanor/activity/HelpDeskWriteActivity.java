/*
 * Form for sending an inquiry to the help desk. The email field is prefilled from
 * AlarmScheduler.getGoogleAccountName. onClickWrite either shows an alert when the content is
 * empty or sends the member id, an empty second argument, the content and the email through
 * ApiClient.sendInquiry. HelpDeskWriteResponseHandler handles the reply.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;

public class HelpDeskWriteActivity extends Activity {

    Context context;

    private PrefManager helper;

    private String userId = "";
    private EditText contentEdit;
    private EditText emailEdit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        helper = new PrefManager(context);

        setContentView(R.layout.activity_helpdesk_write);

        userId = IxvaNorApplication.getMemberId();

        contentEdit = (EditText) findViewById(R.id.editArticle);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        // The prefilled address can be edited; whatever the field holds at send time is what goes
        // out.
        emailEdit.setText(AlarmScheduler.getGoogleAccountName(context));
    }

    protected void onResume() {
        super.onResume();
    }

    public void finish() {
        super.finish();
    }

    public void onClickExit(View v) {
        finish();
    }

    public void onClickWrite(View v) {
        // Only the content is required; an empty email field is sent as an empty string.
        if (contentEdit.length() == 0) {
            new AlertDialog.Builder(context,
                    AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle(
                            getResources().getString(R.string.helpdesk_write))
                    .setMessage(
                            getResources().getString(
                                    R.string.helpdesk_input_content))
                    .setPositiveButton(
                            getResources().getString(R.string.ok), null)
                    .show();
        } else {
            ApiClient apiClient = new ApiClient(
                    this,
                    getResources().getString(R.string.waitingloagding));

            apiClient.sendInquiry(userId, "",
                    contentEdit.getText().toString(),
                    emailEdit.getText().toString(),
                    new HelpDeskWriteResponseHandler(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
