/*
 * Shows one image full screen on a transparent window, then closes itself after two seconds. The
 * close timer is armed when the screen starts and again on each restart, and removed on stop, so
 * leaving and coming back gives a fresh two seconds. Picasso requests are tagged with the activity
 * and cancelled when it is destroyed.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.squareup.picasso.Picasso;

public class PunchImageActivity extends BaseActivity {

    private static String PARAM_URI = "PARAM_URI";

    private final Handler mHandler = new Handler();

    /**
     * Closing goes through the inherited back handling rather than finish().
     */
    private final Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            PunchImageActivity.super.onBackPressed();
        }
    };

    public static Intent getStartIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, PunchImageActivity.class);
        intent.putExtra(PARAM_URI, uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_image);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Uri uri = getIntent().getParcelableExtra(PARAM_URI);
        // Without a URI there is nothing to show, so the activity closes at once.
        if (uri == null) {
            finish();
            return;
        }
        ImageView imageView = findViewById(R.id.iv_punch);
        Picasso.with(this).load(uri).tag(this).into(imageView);
        mHandler.postDelayed(mCloseRunnable, 2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.postDelayed(mCloseRunnable, 2000);
    }

    @Override
    protected void onStop() {
        // Removing the pending close here keeps it from firing while the screen is not visible;
        // onRestart arms it again.
        mHandler.removeCallbacks(mCloseRunnable);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Picasso.with(this).cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }
}
