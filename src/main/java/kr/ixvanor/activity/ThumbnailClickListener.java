/*
 * Handles taps inside an image-mode row, where each row groups several posts. The view tag gives
 * the row and the column within the row. Send buttons go to handleItemAction with that post's
 * data, and profile images open the photo viewer.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.ImageGroupItem;

class ThumbnailClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    ThumbnailClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tag format: "<row>_<column>"
        String[] subid = v.getTag().toString().split("_");
        // The row indexes into imageAdapter, and the column indexes each of the group's parallel
        // arrays; for example, "2_1" is row 2, second post.
        int pos = Integer.valueOf(subid[0]);
        int subpos = Integer.valueOf(subid[1]);
        Intent intent;
        ImageGroupItem g = (ImageGroupItem) fragment.imageAdapter.getItem(pos);
        // All three send buttons share one branch, and all three profile images share another,
        // because the column already comes from the tag.
        switch (v.getId()) {
            case R.id.iv_Item_Send_1:
            case R.id.iv_Item_Send_2:
            case R.id.iv_Item_Send_3:
                // Each field comes from its own array at the same column index, so the arrays must
                // stay aligned per post.
                fragment.handleItemAction(g.getBoardIds()[subpos], g.getUserIds()[subpos], g.getNicknames()[subpos], g.getSexes()[subpos], g.getAges()[subpos], g.getPhotoUrls()[subpos], g.getDistances()[subpos]);
                break;
            case R.id.iv_Item_Profile_1:
            case R.id.iv_Item_Profile_2:
            case R.id.iv_Item_Profile_3:
                Log.e("devTag", g.getNicknames()[subpos]);
                // Prefers the post's photo and falls back to the profile photo. If both are empty,
                // the tap does nothing.
                if (!"".equals(g.getPhotoUrls()[subpos])) {
                    intent = new Intent(fragment.context, PhotoViewPagerActivity.class);
                    ArrayList<String> url = new ArrayList<String>();
                    url.add(g.getPhotoUrls()[subpos]);
                    intent.putExtra("photo_url", url);
                    // The viewer gets a one-element list and opens at index 0.
                    intent.putExtra("select_position", 0);
                    fragment.startActivity(intent);
                } else if (!"".equals(g.getProfilePhotoUrls()[subpos])) {
                    intent = new Intent(fragment.context, PhotoViewPagerActivity.class);
                    ArrayList<String> url = new ArrayList<String>();
                    url.add(g.getProfilePhotoUrls()[subpos]);
                    intent.putExtra("photo_url", url);
                    intent.putExtra("select_position", 0);
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}
