/*
 * A NestedScrollView subclass that adds no behaviour; its three constructors forward to the
 * matching superclass constructors, so it can be created from code or inflated from XML layouts.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class VerticalNestedScrollView extends NestedScrollView {

    public VerticalNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public VerticalNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
