/*
 * Screen where the user picks a tip amount and message, creates a reward order on the server and
 * opens a web payment page, then checks the payment result when the screen comes back. onCreate
 * builds the views and loads a ranking list into AwardListAdapter inside a bottom sheet. payReward
 * creates the order and opens the URL, and onResume queries the result with mTradeNo while
 * mAfterRequest is set. A global layout listener hides the collapsed sheet while the soft keyboard
 * covers more than a third of the screen, and restores it afterwards. The chosen pay mode label is
 * saved in preferences under SP_LAST_PAY_MODE and reused on the next visit.
 */
package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AwardListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AllPayRecordData;
import com.lormevio.accounting.net.data.OrderData;
import com.lormevio.accounting.net.data.PayResultData;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.utils.CashierInputFilter;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jz.base_api.PreferenceUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.List;

public class SupportUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for PayOkActivity; onActivityResult expands the award sheet when that screen
     * returns RESULT_OK.
     */
    public static final int REQUEST_PAY = 18;

    /**
     * Controls the ranking sheet; its state drives back-press handling, the header toggle in
     * onClick and keyboard-driven hiding.
     */
    private BottomSheetBehavior mBehavior;
    private AwardListAdapter mAdapter;
    private EditText mEtMoney;
    private EditText mEtMessage;
    private TextView mSwitchPay;
    private View mRootView;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance from the root view's
     * tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    public boolean translucentStatus() {
        // The status bar is translucent only when the base class allows it and the device is above
        // KitKat (API 19).
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /**
     * Pay mode chooser dialog whose rows rl_zfb and rl_weixin are handled in onClick; onClick
     * calls it directly for those rows, so it must exist whenever they are clicked.
     */
    private Dialog mPayDialog;
    /**
     * Trade number used by the result query on resume; the query runs only when it is non-empty.
     */
    private String mTradeNo;
    /**
     * Set while a payment result is pending; cleared as soon as the query returns an OK response,
     * even when the payment is not complete, so later resumes do not query again.
     */
    private boolean mAfterRequest;
    private WebView mWebView;

    @Override
    protected void onResume() {
        // Runs only when a payment was started and a trade number exists; the result arrives
        // asynchronously after super.onResume has run.
        if (mAfterRequest && !TextUtils.isEmpty(mTradeNo))
            addDisposable(JZApp.getJzNetApi().queryPayResult(mTradeNo)
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<PayResultData>>() {
                        @Override
                        public void accept(NetRes<PayResultData> res) throws Exception {
                            if (res.isResOk()) {
                                mAfterRequest = false;
                                PayResultData resultData = res.getResult();
                                // Status "1" counts as paid; integral status "1" adds the
                                // extra-days toast and starts SignatureService.
                                if ("1".equals(resultData.getStatus())) {
                                    JZSS.onEvent(getContext(), "support_success", "打赏-支付成功");
                                    if ("1".equals(resultData.getIntegralStatus())) {
                                        showToast("打赏成功 +3天");
                                        SignatureService.startSignature(getContext());
                                    } else {
                                        showToast("打赏成功");
                                    }
                                    // Opens the success screen with REQUEST_PAY and reloads the
                                    // ranking so the new payment can appear in it.
                                    startActivityForResult(new Intent(getContext(), PayOkActivity.class), REQUEST_PAY);
                                    initData();
                                } else {
                                    // An OK response with any other status only shows a toast, and
                                    // mAfterRequest stays false.
                                    showToast("打赏未完成");
                                }
                            } else {
                                showToast(res.getDesc());
                            }
                        }
                    }));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_us);
        initView();
        initData();
    }

    private void initData() {
        // Without a network connection no dialog is shown and the list keeps its current data.
        if (!Utility.isNetworkConnected(this)) {
            showToast("啊哦, 断网了..");
            return;
        }
        // The loading dialog is dismissed on every path: an OK result, a non-OK or empty result,
        // and an error.
        showDialog();
        addDisposable(JZApp.getJzNetApi().getAwardRank()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<AllPayRecordData>>() {
                    @Override
                    public void accept(NetRes<AllPayRecordData> res) throws Exception {
                        if (res.isResOk() && res.getResult() != null) {
                            AllPayRecordData data = res.getResult();
                            List<AllPayRecordData.SinglePayInfo> list = data.getPayRecords();
                            AllPayRecordData.SinglePayInfo selfInfo = data.getSelfPayRecord();
                            // The user's own record is inserted at position 0 of the returned
                            // list, and the updateData overload with true is used only in that
                            // case.
                            if (selfInfo != null) {
                                list.add(0, selfInfo);
                                mAdapter.updateData(list, true);
                            } else {
                                mAdapter.updateData(list);
                            }
                            dismissDialog();
                        } else {
                            dismissDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expands the sheet 200 ms later through a Handler on the current thread's looper, instead
        // of inside the result callback.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), hence the version
        // check.
        if (mLayoutListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
        // Cancels any Picasso requests tagged with this activity's class.
        Picasso.with(this).cancelTag(SupportUsActivity.this.getClass());
        if (mWebView != null) {
            mWebView.removeAllViews();
            // Child views are removed before destroy, and the field is nulled so the WebView is
            // not destroyed twice.
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet; only in any other state does the activity close.
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
            super.onBackPressed();
    }

    private void initView() {
        mRootView = findViewById(R.id.rootview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mBehavior = BottomSheetBehavior.from(findViewById(R.id.nes_award_star));
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.5 the divider
                // alpha is 0.5, the arrow turns 90 degrees and the close view alpha is 0.5. Fully
                // expanded, the divider is hidden and the arrow is flipped.
                ViewHolder.get(mRootView, R.id.award_top_divider).setAlpha(1 - slideOffset);
                findViewById(R.id.iv_arrow).setRotation(180 * slideOffset);
                ViewHolder.get(mRootView, R.id.close).setAlpha(1 * slideOffset);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_award_star);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new AwardListAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mEtMoney = (EditText) findViewById(R.id.et_money);
        mEtMessage = (EditText) findViewById(R.id.leave_message);
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        mEtMoney.setFilters(filters);
        // Default amount is 5.20; selection 4 puts the cursor after the last of its four
        // characters.
        mEtMoney.setText("5.20");
        mEtMoney.setSelection(4);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String money = editable.toString();
                // All three preset buttons are enabled first, then the one whose listed spelling
                // exactly matches the text is disabled. For example, "5.2" or "5.20" disables
                // money1, while an unlisted text such as "13.1" disables none.
                ViewHolder.get(mRootView, R.id.money1).setEnabled(true);
                ViewHolder.get(mRootView, R.id.money2).setEnabled(true);
                ViewHolder.get(mRootView, R.id.money3).setEnabled(true);
                switch (money) {
                    case "5.2":
                    case "5.20":
                        ViewHolder.get(mRootView, R.id.money1).setEnabled(false);
                        break;
                    case "13.14":
                        ViewHolder.get(mRootView, R.id.money2).setEnabled(false);
                        break;
                    case "52.0":
                    case "52":
                    case "52.00":
                        ViewHolder.get(mRootView, R.id.money3).setEnabled(false);
                        break;
                    default:
                }
            }
        });

        mSwitchPay = (TextView) findViewById(R.id.switch_pay_mode);
        // Restores the last pay mode from preferences; an empty value falls back to the default
        // label.
        updateSwitchPayText(PreferenceUtil.getSpData(this, "SP_LAST_PAY_MODE"));
        mSwitchPay.setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.btn_next).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.money1).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.money2).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.money3).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ll_award_star).setOnClickListener(this);
        // Runs on every layout pass. A gap between the root view height and the visible frame
        // bottom larger than a third of the screen is treated as the keyboard being up. With a
        // 1920 px root and a visible bottom of 1100, the gap of 820 exceeds 640, so a collapsed
        // sheet is made hideable and hidden.
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = mRootView.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > screenHeight / 3) {
                    if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        mBehavior.setHideable(true);
                        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } else {
                    // Only a hidden sheet is restored, and hideable is reset to false so the sheet
                    // can no longer be swiped away.
                    if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        mBehavior.setHideable(false);
                        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }
        };
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    private void updateSwitchPayText(String preSelect) {
        // In the CONFIG_LONG_TAIL build the pay mode is always forced to the default label, and
        // the text has no highlighted suffix.
        if (BuildConfig.CONFIG_LONG_TAIL) {
            preSelect = "支付宝";
            PreferenceUtil.setSpData(this, "SP_LAST_PAY_MODE", preSelect);
            mSwitchPay.setText("使用支付宝付款");
        } else {
            if (TextUtils.isEmpty(preSelect)) {
                preSelect = "支付宝";
            }
            // The last two characters of the formatted text, the trailing action word, get the
            // text_primary color. For an eight-character text the span covers indices 6 to 8.
            String origin = String.format("使用%s付款，更换", preSelect);
            SpannableString spannableString = new SpannableString(origin);
            int color = ContextCompat.getColor(this, R.color.text_primary);
            spannableString.setSpan(new ForegroundColorSpan(color), spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSwitchPay.setText(spannableString);
            // The label shown is also saved, so the next visit restores it.
            PreferenceUtil.setSpData(this, "SP_LAST_PAY_MODE", preSelect);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.money1:
            case R.id.money2:
            case R.id.money3:
                // The preset button's own text becomes the amount and the cursor goes to its end;
                // the text watcher then disables that preset.
                TextView textView = (TextView) ViewHolder.get(mRootView, view.getId());
                mEtMoney.setText(textView.getText());
                mEtMoney.setSelection(textView.length());
                break;
            case R.id.ll_award_star:
                // Tapping the header toggles only between collapsed and expanded; dragging,
                // settling or hidden states are left unchanged.
                if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.btn_next:
                payReward();
                break;
            case R.id.rl_zfb:
                // Marks the chosen row in the dialog, shows and saves the new label, and closes
                // the dialog.
                mPayDialog.findViewById(R.id.pick_weixin).setVisibility(View.GONE);
                mPayDialog.findViewById(R.id.pick_zfb).setVisibility(View.VISIBLE);
                updateSwitchPayText("支付宝");
                mPayDialog.dismiss();
                break;
            case R.id.rl_weixin:
                mPayDialog.findViewById(R.id.pick_zfb).setVisibility(View.GONE);
                mPayDialog.findViewById(R.id.pick_weixin).setVisibility(View.VISIBLE);
                updateSwitchPayText("微信");
                mPayDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void payReward() {
        String amount = mEtMoney.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入有效金额");
            return;
        }
        // The amount is converted to cents, rounded to the nearest cent. For example, "5.20"
        // becomes 520.
        int amountNum = (int) Math.round(Double.parseDouble(amount) * 100);
        // Amounts that are zero or negative in cents are rejected, e.g. "0.004", which rounds to
        // 0.
        if (amountNum <= 0) {
            showToast("请输入有效金额");
            return;
        }

        // 100_0000 cents is 1,000,000, i.e. 10,000 in currency units; that amount or more is
        // refused.
        if (amountNum >= 100_0000) {
            showToast("打赏虽好，可不要过万哦");
            return;
        }
        // The order is created with the cents value, but the typed string goes into the payment
        // URL as payMoney.
        final String finalAmount = amount;
        final String leaveMsg = mEtMessage.getText().toString();
        addDisposable(JZApp.getJzNetApi().generatorRewardOrder(JZApp.getCurrentUserId(), amountNum, leaveMsg)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<OrderData>>() {
                    @Override
                    public void accept(NetRes<OrderData> res) throws Exception {
                        if (res.isResOk()) {
                            String orderId = res.getResult().getOrderId();
                            // Only the message is URL-encoded, as UTF-8, for the memo parameter;
                            // the amount and order id are inserted as they are.
                            String url = Config.URL_REWARD + String.format("?payPurpose=1006&payMoney=%s&orderId=%s&memo=%s", finalAmount, orderId, URLEncoder.encode(leaveMsg, "UTF-8"));
                            Utility.gotoWeb(getContext(), "", url);
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("生成订单失败");
                        log.e("generatorRewardOrder failed->", throwable);
                    }
                }));
    }
}
