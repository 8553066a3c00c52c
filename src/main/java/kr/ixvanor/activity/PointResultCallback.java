/*
 * Tells the user how many points were earned after a point operation owned by PointUseCallback,
 * opening DialogAlert through that owner's activity. The stored point is the total shown, and the
 * reply's "point" field picks which text is used.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointResultCallback implements ResultCallback
{
	final PointUseCallback owner;
	final int point;
	
	PointResultCallback(PointUseCallback owner, int point)
    {
    	this.owner = owner;
    	this.point = point;
    }
	
	@Override
	public void onResult(Boolean success, String result)
	{
		if ( success )
		{
    		try
    		{
    			JSONObject oJson = new JSONObject(result);
        		if ( "success".equals(oJson.getString("result")) )
        		{
        		
        			// A remaining value of zero or less means the peer ran out. The text then says
        			// the call ended automatically before the total. Example: with point 120 and
        			// reply "0", the call-ended notice is followed by the 120 total.
        			if(Integer.valueOf(oJson.getString("point")) <= 0)
        			{
        				
        				Intent intent = new Intent(owner.activity.context, kr.ixvanor.activity.DialogAlert.class);
            			intent.putExtra("text", "상대방의 포인트가 부족하여 통화가 자동으로 종료되었습니다.<br><br>총 " + point + "포인트가 적립되었습니다.");
            			// SINGLE_TOP reuses a DialogAlert already at the top of the stack instead
            			// of opening a second one.
            			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    					owner.activity.startActivity(intent);
    					
    					
        			}
					else
					{
						
						Intent intent = new Intent(owner.activity.context, kr.ixvanor.activity.DialogAlert.class);
    					intent.putExtra("text", "총 " + point + "포인트가 적립되었습니다.");
    					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    					owner.activity.startActivity(intent);
    					
    				}
        		}
    		}
    		catch (JSONException e)
    		{
    			Toast.makeText(owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
    		}
		}
	}
}
