/*
 * Holds one row's profile image and three text views, plus the NoticeExpandableAdapter passed in
 * at construction.
 */
package kr.ixvanor.list;

import android.widget.ImageView;
import android.widget.TextView;

class ProfileViewHolder {
	public ImageView profileImage;
	public TextView nameView;
	public TextView infoView;
	public TextView distanceView;

    final NoticeExpandableAdapter owner;
    
	ProfileViewHolder(NoticeExpandableAdapter owner) {
		this.owner = owner;
	}
}
