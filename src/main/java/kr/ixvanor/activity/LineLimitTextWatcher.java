package kr.ixvanor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Prevents the article text from reaching 11 lines.
 * If a change reaches the limit, the text is rolled back
 * to its previous state.
 */
class LineLimitTextWatcher implements TextWatcher 
{
	final VideoWriteActivity activity;
	String previousText;
	
	LineLimitTextWatcher(VideoWriteActivity activity) 
	{
		this.activity = activity;
		this.previousText = "";
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		// This saves the full text before every edit, so any change can be rolled back.
		previousText = s.toString();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}
	
	@Override
	public void afterTextChanged(Editable s) 
	{
		// Line count 11 or more is rejected, so at most 10 lines are kept. getLineCount() depends
		// on layout, so wrapped lines count too.
		if (activity.articleEdit.getLineCount() >= 11) 
		{
			// Calling setText here runs this watcher again. The restored text is under the limit,
			// which ends the recursion.
			activity.articleEdit.setText(previousText);
			activity.articleEdit.setSelection(activity.articleEdit.length());
		}
	}
}
