package kr.ixvanor.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;

/**
 * groupTitles and groupDates are parallel lists indexed by group position. children holds one
 * ArrayList of Strings per group at the same index.
 */
public class NoticeExpandableAdapter extends BaseExpandableListAdapter {

	private ArrayList groupTitles = null;
	private ArrayList groupDates = null;
	private ArrayList children = null;
	private LayoutInflater inflater = null;
	/**
	 * The holder field is shared between calls and reassigned at the start of every getChildView
	 * and getGroupView, so it is valid only within one call.
	 */
	private ViewHolder holder = null;

	public NoticeExpandableAdapter(Context context, ArrayList groups, ArrayList genDates, ArrayList children) {

		this.inflater = LayoutInflater.from(context);
		this.groupTitles = groups;
		this.children = children;
		this.groupDates = genDates;
	}

	public String getGroupTitle(int groupPosition) {

		return (String) groupTitles.get(groupPosition);
	}

	public String getChildTitle(int groupPosition, int childPosition) {

		// The casts require children entries to be ArrayLists of Strings. Other types throw
		// ClassCastException.
		return (String) ((ArrayList) children.get(groupPosition)).get(childPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {

		return this.getChildTitle(groupPosition, childPosition);
	}

	/*
	 * 리스트의 하위 항목에 대한 ID값을 반환한다.
	 */
	public long getChildId(int groupPosition, int childPosition) {

		// The ID is just the position within the group, so the same IDs repeat across groups.
		return childPosition;
	}

	/*
	 * 하위 항목의 정보를 전달하는 함수로, 표시할 view와 가지고 있는 데이터, groupPosition, childPosition 을 전달해준다.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		/*
		 * view를 처리하기 전에는 항상 null인지 확인해 주고 null일 경우에는 LayoutInflater를 이용해서 XML정의된 view를
		 * 객체화해주어야 한다.
		 */
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_layout, null);

			// A child view fills only childTitleView; the group fields stay null in its holder.
			holder.childTitleView = (TextView) convertView.findViewById(R.id.tvChild);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		/*
		 * 정의된 view 객체안에 해당하는 하위 항목 정보를 텍스트 형태로 추가한다.
		 */
		holder.childTitleView.setText(getChildTitle(groupPosition, childPosition));

		return convertView;
	}

	/*
	 * groupPosition 에 배정된 하위 항목의 갯수를 반환한다.
	 */
	public int getChildrenCount(int groupPosition) {

		// The group index must exist in children, even when that group has no items.
		return ((ArrayList) children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {

		return this.getGroupTitle(groupPosition);
	}

	/*
	 * 그룹의 갯수를 반환한다.
	 */
	public int getGroupCount() {

		return groupTitles.size();
	}

	/*
	 * 그룹의 ID값을 반환한다.
	 */
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	/*
	 * 그룹 항목의 정보를 전달하는 함수로, 표시할 view와 가지고 있는 데이터, groupPosition 을 전달한다.
	 * isExpanded를 통해 expand와 collapse 상태를 알 수 있다.
	 */
	@SuppressLint("ResourceAsColor")
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		/*
		 * view를 처리하기 전에는 항상 null인지 확인해 주고 null일 경우에는 LayoutInflater를 이용해서 XML정의된 view를
		 * 객체화해주어야 한다.
		 */
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.group_layout, parent, false);

			holder.groupTitleView = (TextView) convertView.findViewById(R.id.tv_group);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled view keeps its previous arrow.
		if (isExpanded) {

			holder.arrowImage.setBackgroundResource(R.drawable.notice_arrow_open);
		} else {

			holder.arrowImage.setBackgroundResource(R.drawable.notice_arrow_close);
		}

		/*
		 * 찾은 view에 그룹 정보를 표시한다.
		 */
		holder.groupTitleView.setText(getGroupTitle(groupPosition));
		// groupDates must have an entry at every group index, or get throws.
		holder.dateView.setText((CharSequence) groupDates.get(groupPosition));
											

		return convertView;
	}

	public boolean hasStableIds() {

		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	private class ViewHolder {

		TextView groupTitleView;
		ImageView arrowImage;
		TextView childTitleView;
		TextView dateView;
	}
}
