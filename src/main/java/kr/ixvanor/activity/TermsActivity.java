/*
 * Shows the terms and privacy texts passed as the "terms" and "privacy" intent extras. The close
 * button finishes the screen.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talkntalk.R;

/**
 * Shows the terms and privacy texts from the "terms" and "privacy" extras.
 */
public class TermsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        ((TextView) findViewById(R.id.tv_Terms)).setText(getIntent().getStringExtra("terms"));
        ((TextView) findViewById(R.id.tv_Privacy)).setText(getIntent().getStringExtra("privacy"));

        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is not checked, since the close button is the only view registered with
        // this listener.
        finish();
    }
}
