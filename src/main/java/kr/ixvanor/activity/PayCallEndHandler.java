/*
 * Handles the server reply to a call-end payment report for a VideoChatActivity. The reason string
 * given at construction picks the outcome. "notenough" sends the payer to a charge dialog. Any
 * other reason shows the payer the total spent and the receiver the total earned. Those totals are
 * the callSeconds and callPoints sums that PointUseCallback2 builds up during the call.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallEndHandler implements ResultCallback  {
	final VideoChatActivity activity;
	final String result;
	PayCallEndHandler(VideoChatActivity videoChatActivity,String result) {
		activity = videoChatActivity;
		this.result = result;
	}

	@Override
	public void onResult(Boolean result, String response) {
		if(result){
			try {
				// Charge info is refreshed on every successful request, before the reply is parsed
				// and whatever it says.
				activity.requestChargeInfo();
				JSONObject jl = new JSONObject(response);
				if( "success"  .equals( jl.getString("result"))   )	{
					
					
					// A reply whose result is not "success" shows nothing at all.
					if(this.result.equals("notenough"))	{
						// payOrderInfo is filled from the outId of the charge replies, so only the
						// paying user gets the charge prompt.
						if(activity.myId.equals(activity.payOrderInfo))	{
							Intent i2 = new Intent(activity.context, DialogCharge.class);
							i2.putExtra("message", "포인트가 부족합니다. 충전후 다시 이용해주세요. ");
							i2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(i2);	 
							Log.e("payCallEnd 1", this.result+"");
						}
					}
					else	{
						Log.e("payCallEnd 2", "a");	
						if(activity.myId.equals(activity.payOrderInfo))	{
							Log.e("payCallEnd 3", "a");	
							Intent i2 = new Intent(activity.context, DialogAlert.class);
							i2.putExtra("text", "총 "+activity.callSeconds+"포인트를 사용하셨습니다." );
							i2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(i2);	 
						}
						else if(activity.myId.equals(activity.payReceiptInfo))	{
							Log.e("payCallEnd 4", "a");	
							Intent i2 = new Intent(activity.context, DialogAlert.class);
							i2.putExtra("text", "총 "+activity.callPoints+"포인트가 적립되었습니다." );
							i2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(i2);	 
						}
						
					}
					
				}
			} catch (JSONException e) {
				// An unparsable reply or a missing "result" key ends here, and the exception
				// message is shown as a toast.
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
										} else {
											Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
																							}	 
		}

}
