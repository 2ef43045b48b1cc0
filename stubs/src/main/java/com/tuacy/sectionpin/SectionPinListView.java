// Stand-in for SectionPinListView (com.tuacy.sectionpin): a plain ListView.
package com.tuacy.sectionpin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SectionPinListView extends ListView {
    public SectionPinListView(Context context) {
        super(context);
    }

    public SectionPinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionPinListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
