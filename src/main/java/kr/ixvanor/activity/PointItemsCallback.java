/*
 * Fills PaymentPointActivity's radio group with the point packages that the server returns. The
 * reply must be JSON with "result" equal to "success" and an "items" value holding a JSON array.
 * Each element becomes a radio button that shows its "title", carries its "id" as a tag and has
 * the supplied drawable as a left icon. A connection failure shows a toast and adds no buttons.
 */
package kr.ixvanor.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PointItemsCallback implements ResultCallback {
    final PaymentPointActivity activity;
    final Drawable drawable;

    PointItemsCallback(PaymentPointActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            JSONObject jObject;
            try {
                jObject = new JSONObject(response);
                // A result other than success leaves the group unchanged and shows no message.
                if ("success".equals(jObject.getString("result")))
                {
                    // items is read as a string and parsed into an array; an empty array adds no
                    // buttons, so nothing is checked.
                    JSONArray jsonArray = new JSONArray(jObject.getString("items"));
                    // Points
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        RadioButton button = new RadioButton(activity.context);
                        button.setText(object.getString("title"));
                        button.setTextColor(activity.getResources().getColor(R.color.black));
                        button.setTextSize(15);
                        button.setGravity(Gravity.CENTER_VERTICAL);
                        // The tag carries the item id that the selection listener reads back as
                        // selectedPointId.
                        button.setTag(object.getString("id"));
                        // setCompoundDrawables draws the icon only if its bounds were set before
                        // it was passed in.
                        button.setCompoundDrawables(drawable, null, null, null);
                        button.setCompoundDrawablePadding(20);
                        activity.pointGroup.addView(button);
                        // Index 0 is checked after it is added to the group, so the first package
                        // starts out selected.
                        if (i == 0) button.setChecked(true);
                    }
                }

            } catch (JSONException e) {
                // A malformed element shows the parse error; buttons added before it stay in the
                // group.
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // 장애 handling
            Toast.makeText(activity.context, activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}
