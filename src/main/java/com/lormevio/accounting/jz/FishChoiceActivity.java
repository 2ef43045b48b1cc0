/*
 * Shows a server-provided list of entries, keeping only those whose required version this build
 * meets, and opens an entry's target when it is tapped. onCreate inflates the layout and then
 * calls initView, which wires the list, divider and click handling. It then calls initData, which
 * fetches the entries, filters them by version and hands the result to FishChoiceAdapter. A tap
 * first requires a registered user, then either asks for login or starts the activity built from
 * the item's Android target URI and logs an analytics event chosen by the item's name.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.FishChoiceData;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FishChoiceActivity extends BaseActivity {

    private FishChoiceAdapter mFishChoiceAdapter;

    /**
     * Returns a plain explicit intent with no extras; the screen needs no arguments because it
     * loads its own data.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, FishChoiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_choice);
        // initView must come before initData because the network callback writes into the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        RecyclerView rvFishChoice = findViewById(R.id.rv_fish_choice);
        rvFishChoice.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider();
        // Draws one-pixel separators between rows, and skipLastDivider leaves no line under the
        // final row.
        divider.setHeight(1);
        divider.skipLastDivider();
        rvFishChoice.addItemDecoration(divider);
        mFishChoiceAdapter = new FishChoiceAdapter(this);
        rvFishChoice.setAdapter(mFishChoiceAdapter);
        mFishChoiceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FishChoiceData.FishChoiceItem>() {
            @Override
            public void onItemClick(FishChoiceData.FishChoiceItem item, int position) {
                // An unregistered user only gets the login prompt: no navigation happens and no
                // analytics event is logged.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(getActivity());
                    return;
                }
                // A login-required item only triggers the login check; in this branch its target
                // is not opened and no event is logged.
                if (item.getNeedLogin() == 1) {  //是否需要登录，0：否，1：是
                    LoginHelp.getInstance().checkLogin(getContext(), 0);
                } else {
                    // An item with a null or empty target skips navigation but still reaches the
                    // event logging below.
                    if (StringUtil.isNotNullOrEmpty(item.getAndroidTarget())) {
                        // A failure while turning the URI into an intent or starting it is shown
                        // as a toast instead of crashing, and the switch below still runs
                        // afterwards.
                        try {
                            startActivity(Utility.parseJumpActivityUri(mActivity,Uri.parse(item.getAndroidTarget())));
                        } catch (Exception e) {
                            showToast(e.getLocalizedMessage());
                        }
                    }
                    // The event is chosen by an exact match on the display name; a name that
                    // matches no case logs nothing.
                    switch (item.getName()) {
                        case "社区话题":
                            JZSS.onEvent(JZApp.getAppContext(), "E2_yuzaijingxuan_sqht","我的-鱼仔精选-社区话题");
                            break;
                        case "有鱼头条":
                            JZSS.onEvent(JZApp.getAppContext(), "E2_yuzaijingxuan_yytt","我的-鱼仔精选-有鱼头条");
                            break;
                        case "记账分钱":
                            JZSS.onEvent(JZApp.getAppContext(), "E2_yuzaijingxuan_jzfq","我的-鱼仔精选-记账分钱");
                            break;
                        case "账单分析":
                            JZSS.onEvent(JZApp.getAppContext(), "E2_yuzaijingxuan_zdfx","我的-鱼仔精选-账单分析");
                            break;
                        case "会员免费领":
                            JZSS.onEvent(JZApp.getAppContext(), "E2_yuzaijingxuan_hymfl","我的-鱼仔精选-会员免费领");
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    private void initData() {
        // Without a connection nothing is requested and the list stays empty; nothing in this
        // class retries later.
        if (!Utility.isNetworkConnected(mActivity)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        Disposable disposable = JZApp.getJzNetApi()
                .getYoFishChoice()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<FishChoiceData>>() {
                    @Override
                    public void accept(NetRes<FishChoiceData> res) throws Exception {
                        // Both callbacks call dismissDialog first, so the dialog from showDialog
                        // closes on success, on a failed response and on an error.
                        dismissDialog();
                        if (res.isResOk()) {
                            List<FishChoiceData.FishChoiceItem> info = res.getResult().getInfo();
                            // An empty info list leaves the adapter untouched, so the screen stays
                            // blank without any message.
                            if (info.size() > 0) {
                                List<FishChoiceData.FishChoiceItem> list = new ArrayList<>();

                                String version = BuildConfig.VERSION_NAME;
                                // Only the part of the version name before the first underscore is
                                // used. Its first three dot-separated parts are packed as major *
                                // 1000000 + minor * 1000 + patch, so 1.10.3 becomes 1010003. This
                                // keeps versions in order only while minor and patch stay below
                                // 1000.
                                String[] split1 = version.split("_");
                                long vw = 0l;
                                String[] split=split1[0].split("\\.");
                                    // A version with fewer than three numeric parts throws here.
                                    // RxJava's lambda subscriber routes an exception thrown inside
                                    // this consumer to the error consumer below, which shows its
                                    // message as a toast.
                                    vw = Long.valueOf(split[0]) * 1000000L + Long.valueOf(split[1]) * 1000L + Long.valueOf(split[2]);

                                // keep only items whose required app version is not newer than this build
                                for (int i = 0; i < info.size(); i++) {
                                    // Each server appVersion needs at least three numeric
                                    // dot-separated parts. For example, "5.2.0" packs to 5002000,
                                    // which is above 5001005, so a 5.1.5 build hides that item.
                                    String[] split2 = info.get(i).getAppVersion().split("\\.");
                                    long setVersion = Long.valueOf(split2[0]) * 1000000L + Long.valueOf(split2[1]) * 1000L + Long.valueOf(split2[2]);
                                    // Equal versions pass, so an item that needs exactly this
                                    // build's version is shown.
                                    if (setVersion <= vw) {
                                        list.add(info.get(i));
                                    }
                                }
                                // Kept items stay in server order in a new list, and only that
                                // list is given to the adapter.
                                mFishChoiceAdapter.setAdapterData(list);
                            }

                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                        showToast(e.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Binds one row per item from layout_fish_choice_item; the activity attaches click handling
     * through setOnItemClickListener.
     */
    public static class FishChoiceAdapter extends BaseRecyclerViewAdapter<FishChoiceData.FishChoiceItem> {

        FishChoiceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.layout_fish_choice_item;
        }

        @Override
        public void convert(RecyclerHolder holder, FishChoiceData.FishChoiceItem itemData, int position) {
            holder.setText(R.id.tv_title, itemData.getName());
            // Both badges are set to VISIBLE or GONE on every bind because rows are recycled;
            // without the else branches a reused row could keep the previous item's badge.
            ImageView mNewImage = (ImageView) holder.getView(R.id.iv_new_image);
            ImageView mHotImage = (ImageView) holder.getView(R.id.iv_hot_image);
            // Any value other than 1 hides the badge.
            if (itemData.getIsNew() == 1) {//是否是最新
                mNewImage.setVisibility(View.VISIBLE);
            } else {
                mNewImage.setVisibility(View.GONE);
            }
            if (itemData.getIsHot() == 1) {  //是否是热门,1:热门
                mHotImage.setVisibility(View.VISIBLE);
            } else {
                mHotImage.setVisibility(View.GONE);
            }

        }
    }

}
