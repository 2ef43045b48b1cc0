/*
 * Fills the "我的" tab from the current user and handles taps on its entries. updateUser redraws the
 * header, the VIP block, the sync text and the saving plans. It runs when the view is first set
 * up, on each resume after that, and when a sync success or user update event arrives; a sync
 * failure only changes the sync text. onClick sends header taps to login or the user center, and
 * opens the VIP and settings entries for anyone. Every other entry sends a guest to login. Saving
 * plans are fetched through a view model whenever updateUser runs for a registered user with a
 * network connection.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.MineMenuAdapter;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.databinding.FragmentMineBinding;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.madel.MyMedalActivity;
import com.lormevio.accounting.jz.message.acitivity.MessageBoxActivity;
import com.lormevio.accounting.jz.planmoney.PlanDataImpl;
import com.lormevio.accounting.jz.planmoney.PlanHelp;
import com.lormevio.accounting.jz.planmoney.PlanMoneyListActivity;
import com.lormevio.accounting.jz.planmoney.PlanSummerViewModel;
import com.lormevio.accounting.jz.planmoney.PlanedInfo;
import com.lormevio.accounting.jz.setup.SetupMoreActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The "我的" tab: the user header (login, or the user center once signed in), the VIP entry, the
 * saving-plan summary, sync, messages, medals, settings and the menu of MineMenuAdapter.
 */
public class MineFragment extends BaseStateFragment implements View.OnClickListener {

    private FragmentMineBinding binding;

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // The content is the last child of the state root it was inflated into.
        ViewGroup stateRoot = (ViewGroup) root;
        binding = FragmentMineBinding.bind(stateRoot.getChildAt(stateRoot.getChildCount() - 1));
        // Banners, tools and the debug entries have no local source.
        binding.banner.setVisibility(View.GONE);
        binding.footBanner.setVisibility(View.GONE);
        binding.rlTools.setVisibility(View.GONE);
        binding.spinner.setVisibility(View.GONE);
        binding.llMockLogin.setVisibility(View.GONE);
        binding.listMineMenu.setAdapter(new MineMenuAdapter(mActivity, true));
        // Every entry shares this fragment as its listener, and onClick tells them apart by
        // identity. A new entry must be added both here and in onClick.
        for (View view : new View[]{binding.top, binding.userImage, binding.userName, binding.loginHint, binding.rlVip,
                binding.rlVipNoopen, binding.rtViewOpen, binding.setup, binding.newMessage, binding.syncData,
                binding.ivMedal, binding.tvNewMedal, binding.rlsave, binding.rlStartPlan}) {
            view.setOnClickListener(this);
        }
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A successful sync also redraws the user; a failed sync only changes the text.
                if (o instanceof SyncOkEvent) {
                    binding.syncDesc.setText("同步成功");
                    updateUser();
                } else if (o instanceof SyncFailedEvent) {
                    binding.syncDesc.setText("同步失败");
                } else if (o instanceof UserUpdateEvent) {
                    updateUser();
                }
            }
        }));
        updateUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // binding is set only in initView, so this check skips the redraw while initView has not
        // yet run.
        if (binding != null) {
            updateUser();
        }
    }

    private void updateUser() {
        User user = JZApp.getCurrentUser();
        boolean registered = user.isUserRegistered();
        binding.loginHint.setVisibility(registered ? View.GONE : View.VISIBLE);
        // The name falls back from the nickname to the mobile number when the nickname is empty.
        // Guests see 点击登录.
        binding.userName.setText(registered ? (TextUtils.isEmpty(user.getNickName()) ? user.getMobileNo() : user.getNickName()) : "点击登录");
        binding.selfSignature.setText(registered ? user.getUserSignature() : "");
        String icon = user.getIcon();
        if (!registered || TextUtils.isEmpty(icon)) {
            binding.userImage.setImageResource(R.drawable.ic_touxiang);
        } else {
            // A relative icon path gets Config.imgDomain() in front; a value starting with "http"
            // is used as it is.
            GlideImageUtils.loadTransCircleImage(mContext.getApplicationContext(), icon.startsWith("http") ? icon : Config.imgDomain() + icon, binding.userImage);
        }

        boolean vip = user.isVipUser();
        binding.rlVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        binding.rlVipNoopen.setVisibility(vip ? View.GONE : View.VISIBLE);
        binding.ivCrown.setVisibility(vip ? View.VISIBLE : View.GONE);
        binding.ivCrown1.setVisibility(vip ? View.VISIBLE : View.GONE);
        binding.ivCrown2.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) {
            // vipType 8 never expires. The server's VIP answer, when it says VIP, is newer than the
            // local user's date, which a purchase leaves as it was until the next login.
            VipUserConfigData vipInfo = JZApp.getCurrentUserVipInfo();
            // new Date treats getExpireTime as epoch milliseconds. Without a server answer saying
            // VIP, the user's local expire date is used.
            Date expire = vipInfo != null && vipInfo.isUserVip() ? new Date(vipInfo.getExpireTime()) : user.getExpireDate();
            // vipType 8 or a missing date shows 永久会员. Otherwise the date is shown as yyyy-MM-dd
            // followed by 到期.
            binding.tvVipendTime.setText(user.getVipType() == 8 || expire == null ? "永久会员"
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(expire) + "到期");
        }
        binding.syncIcon.setVisibility(registered ? View.VISIBLE : View.GONE);
        // A registered user's sync text is left unchanged, so the last 同步成功, 同步失败 or 同步中... stays
        // on screen.
        if (!registered) {
            binding.syncDesc.setText("登录后可同步数据");
        }
        loadPlans(registered);
    }

    /**
     * Saving plans live only on the server, so a guest just sees the entry to start one.
     */
    private void loadPlans(boolean registered) {
        // The start-plan entry is shown first. Guests, offline users and users whose plan list
        // comes back empty all keep seeing it.
        binding.rlsave.setVisibility(View.GONE);
        binding.rlStartPlan.setVisibility(View.VISIBLE);
        if (!registered || !Utility.isNetworkConnected(mContext)) {
            return;
        }
        // ViewModelProviders.of(this) returns the same view model for this fragment on each call.
        PlanSummerViewModel model = ViewModelProviders.of(this, new ViewModelFactory(new PlanDataImpl(PlanHelp.getInstance())))
                .get(PlanSummerViewModel.class);
        model.getNetworkPlanedList(0).observe(this, new Observer<PlanedInfo>() {
            @Override
            public void onChanged(PlanedInfo info) {
                List<PlanedInfo.SavingPlanListDTO> plans = info.getSavingPlanList();
                if (plans == null || plans.isEmpty()) {
                    return;
                }
                double total = 0;
                double saved = 0;
                double surplus = 0;
                boolean pending = false;
                for (PlanedInfo.SavingPlanListDTO plan : plans) {
                    total += Utility.parseMoney(plan.getTotalMoney());
                    saved += Utility.parseMoney(plan.getTotalSavedMoney());
                    surplus += Utility.parseMoney(plan.getTotalSurplusMoney());
                    // One plan with a pending sign is enough to show the dot. A null value counts
                    // as false.
                    pending |= Boolean.TRUE.equals(plan.getPendingSign());
                }
                // The percentage is rounded down by the int cast, e.g. 250 saved of 1000 gives 25
                // and 333.3 of 1000 gives 33. A total of 0 gives 0 instead of dividing by zero.
                int percent = total > 0 ? (int) (saved * 100 / total) : 0;
                binding.rlsave.setVisibility(View.VISIBLE);
                binding.rlStartPlan.setVisibility(View.GONE);
                binding.tvplan.setText(plans.size() + "个存钱计划");
                binding.planAllMoney.setText(Utility.formatMoneyWithTS(total));
                binding.planYetMoney.setText(Utility.formatMoneyWithTS(saved));
                binding.planRemindMoney.setText(Utility.formatMoneyWithTS(surplus));
                binding.progress.setText(percent + "%");
                binding.progressBar.setProgress(percent);
                binding.planDot.setVisibility(pending ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Registration is read at the moment of the tap, not taken from the last redraw.
        boolean registered = JZApp.getCurrentUser().isUserRegistered();
        if (v == binding.top || v == binding.userImage || v == binding.userName || v == binding.loginHint) {
            if (registered) {
                startActivity(new Intent(mContext, UserCenterActivity.class));
            } else {
                LoginHelp.getInstance().checkLogin(mActivity);
            }
        } else if (v == binding.rlVip || v == binding.rlVipNoopen || v == binding.rtViewOpen) {
            startActivity(VipCenterActivity.getStartIntent(mContext));
        } else if (v == binding.setup) {
            startActivity(new Intent(mContext, SetupMoreActivity.class));
        } else if (!registered) {
            // Messages, medals, sync and saving plans belong to an account.
            LoginHelp.getInstance().checkLogin(mActivity);
        } else if (v == binding.newMessage) {
            startActivity(new Intent(mContext, MessageBoxActivity.class));
        } else if (v == binding.ivMedal || v == binding.tvNewMedal) {
            startActivity(new Intent(mContext, MyMedalActivity.class));
        } else if (v == binding.syncData) {
            // The network is checked before 同步中... is shown, so an offline tap only shows a toast
            // and leaves the sync text as it was.
            if (!Utility.isNetworkConnected(mContext)) {
                showToast("网络不可用，请检查网络连接");
                return;
            }
            binding.syncDesc.setText("同步中...");
            // If a SyncOkEvent or SyncFailedEvent follows, the subscriber set up in initView
            // replaces this text.
            SyncService.startCheckAndSync(mContext, true, JZApp.getCurrentUserId());
        } else if (v == binding.rlsave || v == binding.rlStartPlan) {
            startActivity(new Intent(mContext, PlanMoneyListActivity.class));
        }
    }
}
