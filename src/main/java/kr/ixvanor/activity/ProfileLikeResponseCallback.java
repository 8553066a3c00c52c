/*
 * Applies the like reply to the profile dialog. On success it raises the shown like count, mirrors
 * the change in the video list and confirms by toast. Any other result is shown as an
 * already-liked message.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileLikeResponseCallback implements ResultCallback {

    ProfileLikeClickListener parent;

    ProfileLikeResponseCallback(ProfileLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Boolean isSuccess, String result) {

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);

                if ("success".equals(json.getString("result"))) {
                    // The count is read back from the label, so the label must hold a plain
                    // integer; "7" becomes "8".
                    int likeCount = Integer.parseInt(parent.dialog.likeText.getText().toString());
                    likeCount++;

                    parent.dialog.likeText.setText(likeCount + "");

                    // Updates the list entry at the dialog's itemIndex and itemPosition so the
                    // list agrees with the dialog.
                    VideoListFragment.getInstance().addLike(parent.dialog.itemIndex, parent.dialog.itemPosition);

                    Toast.makeText(parent.dialog, "인기점수를 눌렀습니다!", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(parent.dialog, "이미 인기점수를 주었습니다", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                Toast.makeText(parent.dialog, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(parent.dialog, parent.dialog.getResources().getString(R.string.fail_to_connect) + "1", Toast.LENGTH_SHORT).show();
        }
    }
}
