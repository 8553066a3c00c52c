/*
 * Handles the server reply to a talk post. On "success" it records the post time and shows a
 * reward notice when the reply marks the first post. It then saves the text under "talk" in the
 * "talksave" preferences, broadcasts a community list update and closes the dialog. A "limit"
 * reply shows the server's message and other replies show a generic failure dialog; a connection
 * failure shows nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WriteTalkUploadCallback implements ResultCallback {

    DialogWriteTalk dialog;

    WriteTalkUploadCallback(DialogWriteTalk dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Boolean isSuccess, String result) {

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);
                if ("success".equals(json.getString("result"))) {
                    // The post time is stored in lastPostTime once the server accepts the post.
                    IxvaNorApplication.lastPostTime = System.currentTimeMillis();

                    // getString throws when "isFirst" is missing. That jumps to the toast after
                    // lastPostTime is already set and leaves the dialog open.
                    if ("yes".equals(json.getString("isFirst"))) {
                        Intent i = new Intent(dialog.context, DialogAlert.class);
                        i.putExtra("text",
                                "토크작성 포인트가 지급되었습니다.\n(1일 1회 지급)");
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        dialog.startActivity(i);
                    }

                    // commit writes synchronously, so the saved text is stored before the dialog
                    // finishes.
                    SharedPreferences pref = dialog.getSharedPreferences("talksave", dialog.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("talk", dialog.articleEdit.getText().toString());
                    edit.commit();

                    Intent intent = new Intent(
                            "talkntalkkr.ixvanor.update_community_list");
                    // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at
                    // runtime, not ones declared in the manifest.
                    intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                    dialog.sendBroadcast(intent);
                    Log.e("SendBroadcast111", "");
                    dialog.finish();

                } else if ("limit".equals(json.getString("result"))) {
                    // 등록 제한
                    new AlertDialog.Builder(dialog.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(dialog.getString(R.string.community_write_title))
                            .setMessage(json.getString("msg"))
                            .setPositiveButton(dialog.getResources().getString(R.string.ok), null).show();

                } else {
                    // 그외의 이유로 등록 실패
                    new AlertDialog.Builder(dialog.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(dialog.getString(R.string.community_write_title))
                            .setMessage(dialog.getString(R.string.community_upload_fail))
                            .setPositiveButton(dialog.getString(R.string.ok), null).show();
                }

            } catch (JSONException e) {
                // Also reached when a reply lacks "result", or when a "limit" reply lacks "msg".
                Toast.makeText(dialog.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
