/*
 * Lets the user preview a text scale on every TextView in this layout and, if the user moved the
 * seek bar, stores it under SP_SCALE_TEXT_FACTOR. Each TextView's original pixel size is recorded
 * once, and each seek bar change sets every view to original times scale. On finish, a user change
 * saves the scale, finishes every other activity from getActivityStack() and starts MainActivity,
 * so the app's screens are recreated after the new factor is stored.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.TextSizeSeekBar;
import com.jz.base_api.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChangeTextSizeActivity extends BaseActivity {

    /**
     * Maps each TextView to the pixel size it had when findAllTextView ran. Scaling always starts
     * from this base, so changes never compound: a 14px view becomes 16.8px at 1.2 and returns to
     * 14px at 1.0.
     */
    private Map<TextView, Float> mViewMap;
    /**
     * Set only by the seek bar listener, so applying the stored scale in onCreate does not by
     * itself trigger a save in finish.
     */
    private boolean changed = false;
    private TextSizeSeekBar seekBar;

    public ChangeTextSizeActivity() {
        mViewMap = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_text_size);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        View rootView = findViewById(R.id.rootView);
        // Must run before any onTextSizeChanged call, because the sizes captured here are used as
        // the unscaled bases.
        findAllTextView(rootView);
        seekBar = findViewById(R.id.size_seek_bar);
        float currentScale = PreferenceUtil.getSpFloat(this, "SP_SCALE_TEXT_FACTOR", 1);
        seekBar.setCurrentTextScale(currentScale);

        if (currentScale != 1) {
            // 初始设置则不标记为保存
            onTextSizeChanged(seekBar.getCurrentTextScale());
        }
        seekBar.setOnScaleChangedListener(new Runnable() {
            @Override
            public void run() {
                changed = true;
                onTextSizeChanged(seekBar.getCurrentTextScale());
            }
        });
    }

    @Override
    protected boolean useScaledTextSize() {
        return false;
    }

    /**
     * Walks the view tree depth first and records only TextViews. Non-text leaves are ignored, and
     * each child of a ViewGroup is visited.
     */
    private void findAllTextView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                findAllTextView(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            mViewMap.put(tv, tv.getTextSize());
        }
    }

    private void onTextSizeChanged(float scale) {
        Set<Map.Entry<TextView, Float>> entrySet = mViewMap.entrySet();
        for (Map.Entry<TextView, Float> entry : entrySet) {
            // Uses COMPLEX_UNIT_PX because getTextSize returns pixels; any other unit would
            // convert the already converted size a second time.
            entry.getKey().setTextSize(TypedValue.COMPLEX_UNIT_PX, entry.getValue() * scale);
        }
    }

    @Override
    public void finish() {
        // Only a user-driven change is persisted, so leaving the screen without touching the bar
        // keeps the app and its activity stack as they were.
        if (changed) {
            saveCurrentScale();
        }
        super.finish();
    }

    private void saveCurrentScale() {
        PreferenceUtil.setSpFloat(this, "SP_SCALE_TEXT_FACTOR", seekBar.getCurrentTextScale());
        // Every activity except this one is finished and MainActivity is started, so after this
        // screen closes the app restarts from the main screen.
        for (Activity activity : getActivityStack()) {
            if (activity != this) {
                activity.finish();
            }
        }
        startActivity(new Intent(getContext(), MainActivity.class));
    }
}
