/*
 * Sets the group message cost from a server reply. The price of one message is multiplied by 40
 * recipients to give requiredPoint, which both target radio buttons then show in their labels. A
 * non-success status or a failed request closes the screen after a toast, while a parse error only
 * shows a toast.
 */
package kr.ixvanor.activity;

import android.text.Html;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*그룹쪽지 가격 파싱, 40명 발송 기준*/
class GroupMessagePriceResponseHandler implements ResultCallback {
    final GroupMessageActivity activity;

    GroupMessagePriceResponseHandler(GroupMessageActivity act){
        activity=act;
    }

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")) {
                    String message_price = mainObject.getString("price_group_msg");
                    // The price text must hold an integer; "10" gives requiredPoint 10 * 40 = 400.
                    activity.requiredPoint = Integer.valueOf(message_price)*40;
                    // Html.fromHtml renders the font tag, so the point figure appears in colour
                    // inside the label, for example "(400P 사용)".
                    activity.targetNearRadio.setText(Html.fromHtml("근처 회원 40명에게 발송 (<font color='#00a584'>"+activity.requiredPoint+"P</font> 사용)"));
                    activity.targetLatestRadio.setText(Html.fromHtml("최근접속자 40명에게 발송 (<font color='#00a584'>"+activity.requiredPoint+"P</font> 사용)"));
                }else {
                    // On any other status the screen shows a fixed retry message and closes, since
                    // no price was set.
                    Toast.makeText(activity.context, "서버와 통신이 원활하지 않습니다. 잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
            // As with a non-success reply, the screen can't go on without a price.
            activity.finish();
        }
    }
}
