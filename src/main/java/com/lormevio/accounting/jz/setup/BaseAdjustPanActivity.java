/*
 * Base activity that scrolls a ScrollView so a focused view is not covered by the soft keyboard,
 * plus toolbar, card-shadow and status-bar helpers. addSoftKeyBoardListener must be called after
 * the content view is set, since it looks up the root view. Its layout listener records the
 * keyboard height and then calls scrollRootView. scrollRootView uses measureScrollHeight and
 * isViewInCenter to decide whether to scroll and by how much.
 */
package com.lormevio.accounting.jz.setup;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.ShadowDrawable;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BaseAdjustPanActivity extends BaseActivity {

    /**
     * mRootView and mKeyboardHeight are shared between the layout listener and the scroll helpers.
     * mRootView and mKeyBoardListener stay null until addSoftKeyBoardListener is called.
     */
    private View mRootView;
    private int mKeyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyBoardListener;
    /**
     * Starts at -1 so the first detected keyboard always passes the 300 ms throttle.
     */
    private long lastLayoutChange = -1;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a registered listener is removed. The API check guards
        // removeOnGlobalLayoutListener, which exists from Jelly Bean on.
        if (mKeyBoardListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyBoardListener);
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleText);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        ActionBar actionBar = getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);

        Drawable closeDra = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back_arrow);

        if (closeDra != null) {
            // mutate gives this toolbar its own drawable state, so later tint or alpha changes do
            // not reach other users of the same resource.
            closeDra = closeDra.mutate();
            toolbar.setNavigationIcon(closeDra);
        }
    }

    public void setCardBackground(View view) {
        // The view is switched to software rendering before the shadow background is applied. The
        // 11dp radius and 2dp shadow size are converted to pixels for the current density.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int radius = Utility.dip2px(getContext(), 11);

        ShadowDrawable bkg = new ShadowDrawable(getContext(), ContextCompat.getColor(getContext(), R.color.white), Utility.dip2px(getContext(), 2), Color.parseColor("#18000000"), radius, 0, radius);
        view.setBackgroundDrawable(bkg);
    }

    public void addSoftKeyBoardListener(int rootViewId, final ScrollView scrollRoot, final View focusView) {
        mRootView = findViewById(rootViewId);
        mKeyBoardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取当前界面可视部分
                mRootView.getWindowVisibleDisplayFrame(rect);
                // The hidden height is the root height minus the bottom of the visible frame, and
                // only more than a third counts as a keyboard. For example, a root of 1920 with
                // visible bottom 1100 gives 820 > 640, so 820 becomes the keyboard height.
                int rootInVisibleHeight = mRootView.getRootView().getHeight() - rect.bottom;
                if (rootInVisibleHeight > mRootView.getRootView().getHeight() / 3) {
                    mKeyboardHeight = rootInVisibleHeight;
                    // Layout passes within 300 ms of the last scroll are ignored, so repeated
                    // callbacks while the keyboard shows produce one scroll.
                    if (System.currentTimeMillis() - lastLayoutChange > 300) {
                        lastLayoutChange = System.currentTimeMillis();
                        scrollRootView(scrollRoot, focusView);
                    }
                }
            }
        };

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyBoardListener);
    }

    private void scrollRootView(final ScrollView scrollRoot, View focusView) {

        final int realHide = measureScrollHeight(focusView);


        // Scrolling needs a ScrollView, a positive overlap, and a view whose bottom is not above
        // mid-screen. The scroll then runs after a 100 ms timer whose subscription is tracked
        // through addDisposable.
        if (scrollRoot != null && realHide > 0 && !isViewInCenter(focusView)) {
            addDisposable(Observable.timer(100, TimeUnit.MILLISECONDS).compose(JZApp.<Long>workerIOThreadChange()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    scrollRoot.smoothScrollBy(0, realHide);
                }
            }));
        }
    }

    private int measureScrollHeight(View focusView) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();


        int[] local = {0, 0};

        focusView.getLocationOnScreen(local);

        // Worked example: a 1920 screen with an 820 keyboard gives a visible top of 1100. A view
        // at y 1000 with height 200 ends at 1200, so with a zero navigation bar the result is 100
        // × 1.2 = 120. A navigation bar taller than the overlap makes the result non-positive, so
        // no scroll follows.
        int valTop = dm.heightPixels - mKeyboardHeight;
        int viewBottom = local[1] + focusView.getHeight();
        if (valTop < viewBottom) {
            // 放大 1.2 倍，在底部多留出些距离
            return (int) ((viewBottom - valTop - Utility.getNavigationBarHeight(getContext())) * 1.2f);
        }
        return -1;
    }


    private boolean isViewInCenter(View focusView) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();

        int[] local = {0, 0};

        focusView.getLocationOnScreen(local);

        int valCenter = dm.heightPixels / 2;
        // Despite its name this holds the view's bottom edge, so the check passes only when the
        // whole view sits above the middle of the screen.
        int viewTop = local[1] + focusView.getHeight();

        return viewTop < valCenter;
    }

    @Override
    public boolean translucentStatus() {
        // Translucent status is used only when the base class allows it and the device is newer
        // than KitKat.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }
}
