/*
 * Photo viewer that reads a list of photo URLs and a start index from the intent. It pages through
 * them with PhotoViewPager and PhotoPagerAdapter and shows a "current/total" counter handled by
 * PhotoPageChangeListener. Screen capture is blocked outside debug mode.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.list.ImageLoader;

public class PhotoViewPagerActivity extends Activity {
    private int selectedPosition;
    private Context context;
    ArrayList photoUrls;
    public ImageLoader imageLoader;
    private ViewPager viewPager;
    TextView countView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is added only on Honeycomb or later, and only while DebugFlags.DEBUG_MODE is
        // off, so debug builds still allow screenshots.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !DebugFlags.DEBUG_MODE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 화면 캡쳐 방지
        }
        setContentView(R.layout.activity_view_pager);

        context = this;
        imageLoader = new ImageLoader(this, false);
        // The cast requires view_pager in the layout to be a PhotoViewPager; any other ViewPager
        // makes it throw ClassCastException.
        viewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        photoUrls = (ArrayList) getIntent().getSerializableExtra("photo_url");
        // Without "select_position" the viewer opens at the first photo.
        selectedPosition = getIntent().getIntExtra("select_position", 0);

        viewPager.setAdapter(new PhotoPagerAdapter(this));
        viewPager.setCurrentItem(selectedPosition);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));

        countView = (TextView) findViewById(R.id.txt_image_count);
        // The counter is 1-based and is set only for two or more photos; position 2 of 5 reads
        // "3/5".
        if (photoUrls.size() > 1) {
            countView.setText((selectedPosition + 1) + "/" + photoUrls.size());
        }

        View closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CloseOnClickListener(this));

    }

    private boolean isPhotoViewPager() {
        return viewPager != null && viewPager instanceof PhotoViewPager == true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isPhotoViewPager()) {
        }
        super.onSaveInstanceState(outState);
    }

}
