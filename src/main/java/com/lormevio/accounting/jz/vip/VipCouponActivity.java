/*
 * Takes a 10-character coupon code and acts on it in two taps of the same button. The first tap
 * asks the server for the code's info. The second tap acts on the ticket type: type 0 redeems the
 * code, posts CodeExchangeEvent and closes the screen. Type 1 returns the info to the caller with
 * RESULT_OK. Any edit to the text clears the stored info, so the next tap queries again.
 */
package com.lormevio.accounting.jz.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.CodeExchangeEvent;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.CouponCodeInfo;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

public class VipCouponActivity extends BaseActivity {
    private EditText mCouponNum;
    private TextView mUseCoupon;//查询 / 兑换按钮
    private TextView mCouponName;
    private TextView mCouponExpireDate;
    /**
     * Non-null only after a query for the current text succeeds. checkCoupon uses this to choose
     * between querying and acting.
     */
    private CouponCodeInfo mCouponCodeInfo;//兑换码信息
    /**
     * Stays -1 until the first successful query. The text watcher does not reset it, but because
     * it also clears mCouponCodeInfo, the next tap queries again and overwrites this value before
     * it is read.
     */
    private int mCouponType = -1;//兑换码类型
    /**
     * Key under which the looked-up CouponCodeInfo is put in the result Intent for ticket type 1.
     */
    public static final String COUPON_INFO = "COUPON_INFO";
    public static final int COUPON_REQ_CODE = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_coupon);
        initView();
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mCouponNum = (EditText) findViewById(R.id.coupon_num);
        mUseCoupon = (TextView) findViewById(R.id.tv_use_coupon);
        mCouponName = (TextView) findViewById(R.id.coupon_name);
        mCouponExpireDate = (TextView) findViewById(R.id.coupon_time);
        // The button stays disabled until the text length is exactly 10.
        mUseCoupon.setEnabled(false);
        mCouponNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The length counts the untrimmed text. Any change, even to another code of 10,
                // drops the looked-up info and resets the button, so the next tap queries again
                // instead of acting on an old code.
                int len = s.length();
                if (len == 10) {
                    mUseCoupon.setEnabled(true);
                } else {
                    mUseCoupon.setEnabled(false);
                }
                mUseCoupon.setText("查询");
                mCouponName.setVisibility(View.INVISIBLE);
                mCouponExpireDate.setVisibility(View.INVISIBLE);
                mCouponCodeInfo = null;
            }
        });
        mUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCoupon();
            }
        });
    }

    private void checkCoupon() {
        // The text watcher counts untrimmed characters while this check trims. For example, ten
        // spaces enable the button, trim to "" here, and only produce the empty-code toast.
        String code = mCouponNum.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("券码不能为空");
            return;
        }
        // No stored info means this tap is the lookup. With stored info, the tap acts on
        // mCouponType.
        if (mCouponCodeInfo == null) {//查询兑换码信息
            showDialog();
            addDisposable(JZApp.getJzNetApi().getCouponCodeInfo(code)
                    .compose(JZApp.<NetRes<CouponCodeInfo>>workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<CouponCodeInfo>>() {
                        @Override
                        public void accept(NetRes<CouponCodeInfo> couponCodeInfoNetRes) throws Exception {
                            dismissDialog();
                            if (couponCodeInfoNetRes.isResOk()) {
                                mCouponCodeInfo = couponCodeInfoNetRes.getResult();
                                // An OK response with no result leaves the info null and the
                                // labels hidden, so the next tap queries again.
                                if (mCouponCodeInfo != null) {
                                    if (mCouponCodeInfo.getTickettype() == 0) {//可直接兑换
                                        mUseCoupon.setText("立即兑换");
                                        mCouponExpireDate.setVisibility(View.VISIBLE);
                                        mCouponExpireDate.setText(Utility.getEmphasizeText(getContext(), "兑换后有效期至%s", mCouponCodeInfo.getExpiredate(), Utility.parseColor("#FFEBD3")));
                                        mCouponName.setVisibility(View.VISIBLE);
                                        mCouponName.setText(mCouponCodeInfo.getName());
                                    } else if (mCouponCodeInfo.getTickettype() == 1) {//返回购买页使用
                                        mUseCoupon.setText("返回购买");
                                        mCouponExpireDate.setVisibility(View.INVISIBLE);
                                        mCouponName.setVisibility(View.VISIBLE);
                                        mCouponName.setText(mCouponCodeInfo.getName());
                                    }
                                    // Any other type is stored too. The button then still reads
                                    // "查询", the info is non-null, and the next tap reaches the
                                    // "数据错误" branch.
                                    mCouponType = mCouponCodeInfo.getTickettype();
                                }
                            } else {
                                showToast(couponCodeInfoNetRes.getDesc());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissDialog();
                            showToast("查询失败，请输入有效的券码");
                            log.e("getCouponCodeInfo failed->", throwable);
                        }
                    }));
        } else {
            if (mCouponType == 0) {//立即兑换
                showDialog();
                // Redeems with the code returned by the server, not with the typed text.
                addDisposable(JZApp.getJzNetApi().codeExchange(mCouponCodeInfo.getCode())
                        .compose(JZApp.<NetRes>workerSIOThreadChange())
                        .subscribe(new Consumer<NetRes>() {
                            @Override
                            public void accept(NetRes netRes) throws Exception {
                                dismissDialog();
                                if (netRes.isResOk()) {
                                    // The event is posted before finishing, so subscribers hear of
                                    // the exchange as this screen closes.
                                    JZApp.getEBus().post(new CodeExchangeEvent());
                                    finish();
                                } else {
                                    showToast(netRes.getDesc());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                showToast("兑换失败");
                                log.e("codeExchange failed->", throwable);
                            }
                        }));
            } else if (mCouponType == 1) {//将券信息返回给购买页
                // The caller receives the whole CouponCodeInfo under COUPON_INFO and uses it on
                // its purchase page.
                Intent data = new Intent();
                data.putExtra(COUPON_INFO, mCouponCodeInfo);
                setResult(RESULT_OK, data);
                finish();
            } else {
                showToast("数据错误");
            }
        }
    }
}
