/*
 * Builds the refund amount choices from R.array.refund and opens DialogDropDown with them. The
 * current refundPoint is passed as the selected key.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

/**
 * Opens the drop-down of refund amounts (R.array.refund); the choice comes back to
 * RefundRequestActivity.onActivityResult with request 78 and target "refundPoint".
 */
class RefundAmountClickListener implements View.OnClickListener
	{
	final RefundRequestActivity activity;

	RefundAmountClickListener(RefundRequestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String[] _items = activity.getResources().getStringArray(R.array.refund);
		String[] items = new String[_items.length];

		for (int i = 0; i < _items.length; i++)
		{
			// Each entry is key, then "#t", then the label; "10000" becomes "10000#t" plus
			// pointFormat's rendering of 10000 and "원". Entries must be plain integers.
			items[i] = _items[i] + "#t" + activity.pointFormat.format(Long.parseLong(_items[i])) + "원";
		}

		Intent intent = new Intent(activity.context, DialogDropDown.class);
		intent.putExtra("target", "refundPoint");
		intent.putExtra("items", items);
		intent.putExtra("selectKey", activity.refundPoint);
		activity.startActivityForResult(intent, 78);
	}
	}
