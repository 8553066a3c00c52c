/*
 * When clicked, it builds the item list for the message drop-down and launches DialogDropDown with
 * the target "msg".
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

/**
 * Opens the drop-down dialog filled from messageItems; the result comes back to the activity with
 * request code 78.
 */
class MessageDropDownClickListener implements View.OnClickListener {
  final LoginActivity activity;

  MessageDropDownClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.getResources().getStringArray(R.array.age);
    // messageItems must be filled, for example by ItemsResponseHandler, before a click. Each entry
    // becomes index + "#t" + text, so entry 2 "hello" is sent as "2#thello".
    String[] items = new String[activity.messageItems.length];
    for (int i = 0; i < activity.messageItems.length; i++)
      items[i] = i + "#t" + activity.messageItems[i];

    Intent intent = new Intent(activity.context, DialogDropDown.class);
    intent.putExtra("target", "msg");
    intent.putExtra("items", items);
    // messageValue is passed as selectKey along with the items.
    intent.putExtra("selectKey", activity.messageValue);
    activity.startActivityForResult(intent, 78);
  }
}
