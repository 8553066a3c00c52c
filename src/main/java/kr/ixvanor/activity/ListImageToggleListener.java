/*
 * Switches the community list between list mode and image mode: it flips viewMode, relabels the
 * button, swaps the adapter and reloads the first page.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.Button;

class ListImageToggleListener implements View.OnClickListener {
    final CommunityFragment fragment;

    ListImageToggleListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.viewMode.equals("image")) {
            fragment.viewMode = "list";
            ((Button) v).setText("목록형");
            fragment.listView.setAdapter(fragment.textAdapter);
        }
        else {
            fragment.viewMode = "image";
            ((Button) v).setText("이미지형");
            fragment.listView.setAdapter(fragment.imageAdapter);
        }
        // The newly attached adapter may hold stale or no data, so it reloads page 0 as a new set.
        fragment.reloadFirstPage();
    }
}
