/*
 * Copies the spinner's selected region from regionAdapter into LoginActivity.location on each
 * selection. Clearing the selection leaves the last value in place.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.AdapterView;

class RegionSelectionListener implements AdapterView.OnItemSelectedListener {
  final LoginActivity activity;

  RegionSelectionListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The cast requires regionAdapter to hold String items.
    activity.location = (String) activity.regionAdapter.getItem(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
