/*
 * Footer for a paged list that switches between one status text and an optional custom footer view
 * supplied by the caller. The adapter drives it through the OnLoadMoreHandler callbacks. Loading
 * and error show the text and hide the custom footer. Completion hides both, and showCustomFooter
 * hides the text and reveals the custom footer.
 */
package com.lormevio.accounting.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;

public class LoadMoreView extends FrameLayout implements OnLoadMoreHandler {
    private TextView mLoadMoreDesc;
    /**
     * Null until setCustomFooter is called, so every callback checks it before changing its
     * visibility.
     */
    private View mCustomFooter;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this layout itself, so the lookup searches the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recycler_load_more, this, true);
        mLoadMoreDesc = view.findViewById(R.id.tv_load_more_desc);
    }

    public void setCustomFooter(View view) {
        mCustomFooter = view;
        // Added after the inflated layout, so it becomes the last child, and it stays visible
        // until a callback hides it.
        addView(mCustomFooter);
    }

    @Override
    public void onLoading() {
        mLoadMoreDesc.setVisibility(VISIBLE);
        mLoadMoreDesc.setText("正在加载中......");
        if (mCustomFooter != null) {
            mCustomFooter.setVisibility(GONE);
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorDesc) {
        mLoadMoreDesc.setVisibility(VISIBLE);
        mLoadMoreDesc.setText(errorDesc);
        if (mCustomFooter != null) {
            mCustomFooter.setVisibility(GONE);
        }
    }

    @Override
    public void onLoadComplete() {
        mLoadMoreDesc.setVisibility(GONE);
        // Puts back the same text onLoading sets, replacing any error or end message while the
        // text is hidden.
        mLoadMoreDesc.setText("正在加载中......");
        if (mCustomFooter != null) {
            mCustomFooter.setVisibility(GONE);
        }
    }

    @Override
    public void onNoMoreData(String desc) {
        mLoadMoreDesc.setVisibility(VISIBLE);
        mLoadMoreDesc.setText(desc);
    }

    public void showCustomFooter() {
        mLoadMoreDesc.setVisibility(GONE);
        if (mCustomFooter != null) {
            mCustomFooter.setVisibility(VISIBLE);
        }
    }
}
