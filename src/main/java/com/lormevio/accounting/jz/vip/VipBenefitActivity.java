/*
 * Lists the user's membership benefits in a RecyclerView and lets the user claim them. initData
 * loads the list once from the network, and BenefitAdapter draws each row from its receive and
 * overdue flags. Tapping a claimable row does one of two things. It may open a dialog that offers
 * a code to copy and a link to open. Otherwise it calls the receive API and opens the benefit page
 * with startActivityForResult, and on return onActivityResult redraws the rows. The activity and
 * the adapter share the adapter's dialog, which onDestroy closes.
 */
package com.lormevio.accounting.jz.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.VipBenefitData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的会员福利
 */
public class VipBenefitActivity extends BaseActivity {

    /**
     * Used by onDestroy to reach the dialog and by onActivityResult to redraw the rows after a
     * claim.
     */
    private BenefitAdapter mBenefitAdapter;
    /**
     * This view is only ever made visible, never hidden again. That holds because initData runs
     * only once, from onCreate.
     */
    private LinearLayout mEmptyContainer;

    /**
     * Request code that the adapter passes to startActivityForResult when it opens a claimed
     * benefit's page. onActivityResult matches on it.
     */
    private static final int PARAM_GET_BENEFIT = 1000;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VipBenefitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_benefit);
        initView();
        initData();
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mEmptyContainer = findViewById(R.id.empty_list);
        RecyclerView rcBenefit = findViewById(R.id.rv_benefit);
        rcBenefit.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice. As the Context it serves Glide, dialogs and toasts, and as
        // the Activity it serves startActivityForResult.
        mBenefitAdapter = new BenefitAdapter(this, this);
        rcBenefit.setAdapter(mBenefitAdapter);
    }

    private void initData() {
        // With no network the screen shows a toast and sends no request. The loading dialog never
        // appears, and the list and the empty view both stay blank.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        // Each of the two consumers below dismisses this dialog, so it closes on success and on
        // error alike.
        showDialog();
        addDisposable(JZApp.getJzNetApi().queryVipBenefit()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VipBenefitData>>() {
                    @Override
                    public void accept(NetRes<VipBenefitData> netRes) throws Exception {
                        dismissDialog();
                        // A response that is not OK only closes the dialog. It fills no rows and
                        // shows no empty view.
                        if (netRes.isResOk()) {
                            List<VipBenefitData.VipBenefitItem> list = netRes.getResult().getList();
                            if (list != null && list.size() > 0) {
                                mBenefitAdapter.setAdapterData(list);
                            } else {
                                mEmptyContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }

    /**
     * Binds benefit items to rows and handles the claim tap. It keeps a single claim dialog that
     * is reused across rows.
     */
    private static class BenefitAdapter extends BaseRecyclerViewAdapter<VipBenefitData.VipBenefitItem> {

        private Activity mActivity;
        /**
         * Created on the first dialog claim and kept for later ones. onDestroy reaches this field
         * directly so that it can dismiss the dialog.
         */
        private Dialog mBenefitDialog;

        /**
         * The flags are strings compared with equals. The value "1" serves as "received" and, in
         * convert, also as "overdue".
         */
        private static final String PARAM_NO_RECEIVE = "0";
        private static final String PARAM_RECEIVE = "1";
        private static final String PARAM_NEED_COPY = "1";
        private static final String PARAM_NO_NEED_COPY = "0";

        public BenefitAdapter(Context context, Activity activity) {
            super(context);
            mActivity = activity;
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.layout_item_benefit;
        }

        @Override
        public void convert(RecyclerHolder holder, final VipBenefitData.VipBenefitItem item, int position) {
            ImageView ivBenefit = (ImageView) holder.getView(R.id.iv_benefit);
            if (StringUtil.isNotNullOrEmpty(item.getPrizeImgUrl())) {
                Glide.with(mContext).load(item.getPrizeImgUrl()).into(ivBenefit);
            }
            TextView prizeName = (TextView) holder.getView(R.id.tv_prizeName);
            TextView prizeType = (TextView) holder.getView(R.id.tv_prizeType);
            prizeName.setText(item.getPrizeName());
            prizeType.setText(item.getGiftTypeName());
            holder.setText(R.id.tv_receiveDate, item.getSendoutDate());
            TextView getBenefit = (TextView) holder.getView(R.id.tv_getBenefit);
            // Any receive flag other than "0" or "1" leaves the button text as it was. That may be
            // the layout's text or the text from the row's last bind.
            if (item.getIsReceive().equals(PARAM_NO_RECEIVE)) {
                getBenefit.setText("领取福利");
            } else if (item.getIsReceive().equals(PARAM_RECEIVE)) {
                getBenefit.setText("已领取");
            }
            // Runs after the receive label, so an overdue item always reads "已失效" in gray whatever
            // its receive flag is. A valid item gets back the layout's text colours, kept from the
            // row's first bind, and no background, as a recycled overdue row still has the gray.
            if (getBenefit.getTag(R.id.tv_getBenefit) == null) {
                getBenefit.setTag(R.id.tv_getBenefit, getBenefit.getTextColors());
            }
            if (item.getIsOverdue().equals(PARAM_RECEIVE)) {
                prizeName.setTextColor(ContextCompat.getColor(mContext, R.color.text_second));
                prizeType.setTextColor(ContextCompat.getColor(mContext, R.color.text_second));
                prizeType.setBackgroundResource(R.drawable.bg_benefit_gray);
                getBenefit.setText("已失效");
                getBenefit.setTextColor(ContextCompat.getColor(mContext, R.color.text_second));
                getBenefit.setBackgroundResource(R.drawable.bg_benefit_gray);
            } else {
                ColorStateList normal = (ColorStateList) getBenefit.getTag(R.id.tv_getBenefit);
                prizeName.setTextColor(normal);
                prizeType.setTextColor(normal);
                prizeType.setBackground(null);
                getBenefit.setTextColor(normal);
                getBenefit.setBackground(null);
            }
            // A new listener is set on every bind, so a recycled row acts on its current item and
            // not on the item it showed first. The event is logged on every tap, including taps on
            // overdue rows and rows already received.
            holder.getView(R.id.tv_getBenefit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZSS.onEvent(mContext, "vip_weal_get", "会员福利-领取福利");
                    // The overdue check comes first, so an expired item only gets a toast. An item
                    // already received falls through both checks and does nothing.
                    if (item.getIsOverdue().equals(PARAM_RECEIVE)) {
                        Toast.makeText(mContext, item.getGiftTypeName() + "已失效", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (item.getIsReceive().equals(PARAM_NO_RECEIVE)) {
                        // A copy flag of "1" shows the code dialog and "0" claims the item
                        // directly. Any other value ignores the tap.
                        if (item.getIsNeedCopy().equals(PARAM_NEED_COPY)) {
                            showBenefitDialog(item.getBid(), item.getForwardUrl());
                        } else if (item.getIsNeedCopy().equals(PARAM_NO_NEED_COPY)) {
                            getBirthdayBenefit(item);
                        }
                    }
                }
            });
        }

        /**
         * Fills the shared dialog with this benefit's code and sets its two buttons. One copies
         * the code and the other opens forwardUrl in WebActivity.
         */
        private void showBenefitDialog(final String bid, final String forwardUrl) {
            // The dialog and its layout are built only once. Later calls only refill the text and
            // the listeners.
            if (null == mBenefitDialog) {
                mBenefitDialog = new Dialog(mContext, R.style.dialog2);
                mBenefitDialog.setContentView(R.layout.dialog_benefit);
            }
            ((TextView) mBenefitDialog.findViewById(R.id.tv_bid)).setText(bid);

            // Both listeners are replaced on every call, so they capture this call's bid and
            // forwardUrl. Otherwise they would keep the values from the first benefit shown.
            mBenefitDialog.findViewById(R.id.tv_copy_bid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("礼包识别码ID", bid);
                    // If no clipboard service is returned, nothing is copied and no toast appears.
                    if (null != cmb) {
                        cmb.setPrimaryClip(clipData);
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mBenefitDialog.findViewById(R.id.tv_get_benefit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("WEBPAGE_URL", forwardUrl);
                    mContext.startActivity(intent);
                }
            });
            // When the dialog is already visible, the guard skips a second show and the new
            // content simply appears in place.
            if (!mBenefitDialog.isShowing()) {
                mBenefitDialog.show();
            }
        }

        /**
         * Claims an item that needs no code, then opens its page for a result. This request shows
         * no loading dialog and has no error consumer, so a failure does nothing visible.
         */
        private void getBirthdayBenefit(final VipBenefitData.VipBenefitItem vipBenefitItem) {
            JZApp.getJzNetApi().receiveVipBenefit(vipBenefitItem.getBid())
                    .compose(JZApp.<NetRes>workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes>() {
                        @Override
                        public void accept(NetRes netRes) throws Exception {
                            // The flag is set on the same item object the row was bound with. When
                            // the page returns, notifyDataSetChanged redraws that row as "已领取".
                            if (netRes.isResOk()) {
                                vipBenefitItem.setIsReceive(PARAM_RECEIVE);
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("WEBPAGE_URL", vipBenefitItem.getForwardUrl());
                                intent.putExtra("WEBPAGE_TITLE", vipBenefitItem.getPrizeName());
                                mActivity.startActivityForResult(intent, PARAM_GET_BENEFIT);
                            }
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        // The adapter or the dialog can be null if the view was never built or no dialog claim was
        // made, so both are checked.
        if (mBenefitAdapter != null && mBenefitAdapter.mBenefitDialog != null) {
            mBenefitAdapter.mBenefitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the list is redrawn whether the page returned OK or
        // was cancelled.
        if (requestCode == PARAM_GET_BENEFIT) {
            mBenefitAdapter.notifyDataSetChanged();
        }
    }
}
