/*
 * Shows up to two tappable notice rows from the service-notice config in a vertical layout, and
 * hides itself when neither row is configured. Construction and each attach render from the cached
 * config in ServiceNoticeConfigManager. While attached, the view subscribes to the app event bus
 * for ServiceNoticeConfigData and re-renders on each event it receives. The subscription is
 * dropped on detach, so updates are only seen while the view is in a window.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.ServiceNoticeConfigData;
import com.lormevio.accounting.utils.ServiceNoticeConfigManager;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ServiceNoticeView extends LinearLayout {
    private View noticeRow1;
    private View noticeRow2;
    private View noticeDivider;
    private TextView notice1;
    private TextView notice2;
    /**
     * Non-null only between attach and detach.
     */
    private Disposable configDisposable;

    public ServiceNoticeView(Context context) {
        this(context, null);
    }

    public ServiceNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_service_notice, this, true);

        noticeRow1 = findViewById(R.id.service_notice_row_1);
        noticeRow2 = findViewById(R.id.service_notice_row_2);
        noticeDivider = findViewById(R.id.service_notice_divider);
        notice1 = findViewById(R.id.service_notice_1);
        notice2 = findViewById(R.id.service_notice_2);
        bind(ServiceNoticeConfigManager.getCachedConfig(context));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reads the cache because no bus events arrive while detached, and the config may have
        // changed in that time.
        bind(ServiceNoticeConfigManager.getCachedConfig(getContext()));
        // Avoids a second live subscription if attach runs again before a detach.
        if (configDisposable == null || configDisposable.isDisposed()) {
            configDisposable = JZApp.getEBus().toUIObserverable(ServiceNoticeConfigData.class)
                    .subscribe(new Consumer<ServiceNoticeConfigData>() {
                        @Override
                        public void accept(ServiceNoticeConfigData config) {
                            bind(config);
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (configDisposable != null) {
            configDisposable.dispose();
            configDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    private void bind(ServiceNoticeConfigData config) {
        // A null config skips row binding entirely; both flags are false, so the whole view is
        // hidden below.
        boolean hasNotice1 = config != null && bindNotice(noticeRow1, notice1, config.getNotice1Name(), config.getNotice1Url());
        boolean hasNotice2 = config != null && bindNotice(noticeRow2, notice2, config.getNotice2Name(), config.getNotice2Url());
        // The divider shows only between two visible rows. For example, if only notice 2 is
        // configured, hasNotice1 is false, so the divider is GONE and the view stays VISIBLE.
        noticeDivider.setVisibility(hasNotice1 && hasNotice2 ? VISIBLE : GONE);
        setVisibility(hasNotice1 || hasNotice2 ? VISIBLE : GONE);
    }

    private boolean bindNotice(View row, TextView noticeText, String name, String url) {
        boolean configured = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url);
        row.setVisibility(configured ? VISIBLE : GONE);
        // Removes any listener from an earlier bind so that an unconfigured row keeps no old link.
        row.setOnClickListener((View.OnClickListener) null);

        if (!configured) {
            noticeText.setText("");
            noticeText.setSelected(false);
            row.setContentDescription(null);
            return false;
        }

        noticeText.setText(name);
        noticeText.setSelected(true);
        row.setContentDescription(name);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // name and url are captured from this call; a later bind replaces this listener.
                Utility.gotoWeb(getContext(), name, url);
            }
        });
        return true;
    }
}
