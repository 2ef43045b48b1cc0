package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The Material tab strip; Tab and OnTabSelectedListener are the inherited ones.
 */
public class JZTabLayout extends TabLayout {

    public JZTabLayout(Context context) {
        super(context);
    }

    public JZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JZTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
