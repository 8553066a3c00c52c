package kr.ixvanor.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty placeholder view, so the tab host shows nothing of its own.
 */
class EmptyTabContentFactory implements TabHost.TabContentFactory {
	final MainTabsFragment fragment;
	
    /**
     * Used only to build the placeholder views.
     */
    private final Context context;
    public EmptyTabContentFactory(MainTabsFragment fragment, Context context) {
    	this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        // Zero minimum sizes let the placeholder take no space.
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }

}
