/*
 * Dimmed dialog for reporting another user. It takes the reported user's id from the "peerid"
 * extra and the reporter's id from IxvaNorApplication. It sends the typed text through
 * ApiClient.sendReport, and ReportUserCallback handles the reply. Empty text shows a prompt
 * instead of sending.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;

public class ReportUserActivity extends Activity {
    private PrefManager session;
	private Context context;
    private String userId;
    private String peerId;

    private EditText contentEdit;

    /**
     * Each call builds a new ApiClient with the waiting message and passes reporter id, reported
     * user id and text, in that order.
     */
    public void submitReport(String strRepost){
        String showMessage = getResources().getString(R.string.waitingloagding);
        ApiClient aClient = new ApiClient(context, showMessage);
        aClient.sendReport(userId, peerId, strRepost, new ReportUserCallback(this));
    }

	@Override
	public void finish() {
        super.finish();
	}

    @Override
    public void onBackPressed() {
         super.onBackPressed();
    }

	public void onClickExit(View view){
		finish();
	}

    public void onClickReportUser(View view){
        String strReport = contentEdit.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is sent as is.
        if("".equals(strReport)){
            Toast.makeText(context, getString(R.string.intput_content), Toast.LENGTH_SHORT).show();
        }else{
            submitReport(strReport);
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The window attributes are replaced with only a 0.6 dim behind, as in the payment dialog.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);

        context = this;
        session = new PrefManager(context);
        userId = IxvaNorApplication.getMemberId();
        // This is null if the starting intent has no "peerid", and it is passed to sendReport as
        // is.
        peerId = getIntent().getStringExtra("peerid");

        setContentView(R.layout.report_user_dialog);
        contentEdit = (EditText) findViewById(R.id.edit_report_content);
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
