package android.support.v4.widget;

import android.content.Context;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning arc of the pull-to-refresh indicator, drawn to fill its bounds.
 */
public class LoadingDrawable extends CircularProgressDrawable {

    public LoadingDrawable(Context context) {
        super(context);
    }
}
