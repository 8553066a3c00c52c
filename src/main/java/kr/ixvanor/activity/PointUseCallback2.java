/*
 * Handles each point-charge reply during a call in a VideoChatActivity. On "success" or
 * "notenough" it records the first balances and the payer and payee ids it sees, then adds the
 * charged price and reward to running totals. On any result other than "success" it ends the call.
 * On the sending side the shortfall is reported through notifyPayCallEnd first.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointUseCallback2 implements ResultCallback {
	
	final VideoChatActivity activity;
	
	PointUseCallback2(VideoChatActivity videoChatActivity) {
		activity = videoChatActivity;
	}

	@Override
	public void onResult(Boolean result, String response) {
		
		if(result){
			try {
				// Charge info is refreshed on every successful request, before the reply is
				// inspected.
				activity.requestChargeInfo();
				JSONObject jl = new JSONObject(response);
				if(   "success"  .equals( jl.getString("result"))  
		      	|| (jl.getString("result").equals("notenough")) ){
					// Each pay field is filled only while it is still empty, so it keeps the value
					// from the first reply of the call; later replies change only the running
					// totals.
					if(activity.payKindInfo.equals(""))
						activity.payKindInfo = jl.getString("out_before_point");
					if(activity.payTargetInfo.equals(""))
						activity.payTargetInfo = jl.getString("in_before_point");
					if(activity.payOrderInfo.equals(""))
						activity.payOrderInfo = jl.getString("outId");
					if(activity.payReceiptInfo.equals(""))
						activity.payReceiptInfo = jl.getString("inId");
					// Totals add up across replies: starting from 0, prices of "10" and then "10"
					// leave callSeconds at 20, and callPoints grows the same way from
					// result_reward.
					activity.callSeconds = activity.callSeconds + Integer.valueOf( jl.getString("result_price") );
					activity.callPoints = activity.callPoints + Integer.valueOf( jl.getString("result_reward") );
					
					Log.e("OUT 이전포인트", jl.getString("out_before_point") ); 
					Log.e("IN 이전포인트", jl.getString("in_before_point") ); 
					Log.e("OUT 감소포인트",jl.getString("result_price"));
					Log.e("OUT 증가포인트", jl.getString("result_reward") );	
					Log.e("OUT 최초",  activity.payKindInfo+"" );
					Log.e("IN 최초",  activity.payTargetInfo+"" );
					Log.e("OUT",  activity.payOrderInfo+"" );
					Log.e("IN",  activity.payReceiptInfo+"" );
					Log.e("누적 감소",  activity.callSeconds+"" );
					Log.e("누적증가",  activity.callPoints+"" );
				}
		     	// Runs for "notenough" and for any other non-success result; in the notenough case
		     	// the bookkeeping above has already run.
		     	if( !"success".equals( jl.getString("result") )  ){
		     		Log.e("payCall notenough",jl.getString("result") );
		     		// Only the side whose kind is "send" reports the shortfall, and it does so
		     		// before the call is ended.
		     		if("send".equals(activity.kind))	{
		  	            activity.notifyPayCallEnd("notenough");
		  	            
		     	    }
		     		activity.endCall();			}
										} catch (JSONException e) {
										// A missing key or unparsable reply lands here and is
										// shown as a toast with the exception message.
										Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
									}
		} else {
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}

}
