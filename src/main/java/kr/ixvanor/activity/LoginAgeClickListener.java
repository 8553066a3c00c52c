/*
 * Opens a drop-down dialog for choosing an age. Each entry of the age array becomes "key#tlabel",
 * so "20" becomes "20#t20세". The current ageValue goes along as selectKey, and the choice comes
 * back through the activity's result callback with request code 78.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

class LoginAgeClickListener implements View.OnClickListener{
    final LoginActivity activity;

    LoginAgeClickListener(LoginActivity act){activity=act;}

    @Override
    public void onClick(View v) {
        String[] items=activity.getResources().getStringArray(R.array.age);
        String[] strings = new String[items.length];
        for(int i=0;i<items.length;i++){
            strings[i]=items[i]+"#t"+items[i]+"세";
        }
        Intent i = new Intent(activity.context, DialogDropDown.class);
        i.putExtra("target", "age");
        i.putExtra("items", strings);
        i.putExtra("selectKey", activity.ageValue);
        activity.startActivityForResult(i, 78);
    }
}
