package kr.ixvanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import kr.ixvanor.list.NoticeExpandableAdapter;

/**
 * Expandable notice list (title and date per group, text as child). Nothing in the app starts it
 * or gives it notices yet, so the list stays empty.
 */
public class NoticeListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is built in code and is the whole content, so no layout file is involved.
        ExpandableListView listView = new ExpandableListView(this);
        // The adapter's three lists start empty and nothing adds to them, so no groups appear.
        listView.setAdapter(new NoticeExpandableAdapter(this, new ArrayList(), new ArrayList(), new ArrayList()));
        // All four listeners get this activity and are set before the view is shown.
        listView.setOnGroupClickListener(new NoticeListGroupClickListener(this));
        listView.setOnChildClickListener(new NoticeListChildClickListener(this));
        listView.setOnGroupExpandListener(new NoticeListGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new NoticeListGroupCollapseListener(this));
        setContentView(listView);
    }
}
