/*
 * Moves a fund account's contents into another account chosen by the user. The source may arrive
 * fixed in the start intent; otherwise both sides are picked in the same `FundAccountDialog`. A
 * flag set before the dialog opens records which side the choice fills. `loadFundAccount` caches
 * the user's accounts, and `showAccountDialog` narrows them to the other side's parent type and
 * removes that other account. `checkAndMerge` rejects missing or identical accounts, then calls
 * the merge service. On success it posts `MergeFundEvent`, requests a delayed sync and closes the
 * screen.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.MergeFundEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AccountMergeActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose {

    /**
     * Intent extra key for the parcelable source account read in `onCreate`.
     */
    public static final String PARAM_FROM_ACCOUNT = "PARAM_FROM_ACCOUNT";
    private View mRootView;

    private FundAccount mFromAccount;
    /**
     * Passed as the last argument of the merge call; true only when the activity was opened with a
     * source account in its intent.
     */
    private boolean mDeleteFrom;
    private FundAccount mToAccount;

    private FundAccountDialog mFundAccountDialog;
    /**
     * Which side the open dialog fills: set in `onClick` before showing the dialog, read in
     * `onFundAccountChoose`.
     */
    private boolean mCurShowFrom;

    /**
     * Null until `loadFundAccount` succeeds; `showAccountDialog` returns early while it is null,
     * so taps before then open nothing.
     */
    private List<FundAccount> mAccountList;
    /**
     * Last account chosen on either side, handed to the dialog as its preselected entry.
     */
    private FundAccount mSelAccount;

    public static Intent getStartIntent(Context context, FundAccount account) {
        Intent intent = new Intent(context, AccountMergeActivity.class);
        intent.putExtra(PARAM_FROM_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_merge);
        mFromAccount = getIntent().getParcelableExtra(PARAM_FROM_ACCOUNT);
        mDeleteFrom = mFromAccount != null;
        // Views are bound and both cards drawn before the accounts are fetched; the destination
        // starts null, so its card shows the placeholder.
        initViewAndSetData();
        loadFundAccount();
    }

    private void initViewAndSetData() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        setFromAccount(mFromAccount);
        setToAccount(mToAccount);
        View fromContainer = ViewHolder.get(mRootView, R.id.from_account_container);
        JZImageView fromArrow = ViewHolder.get(mRootView, R.id.from_account_arrow);
        View toContainer = ViewHolder.get(mRootView, R.id.to_account_container);
        View merge = ViewHolder.get(mRootView, R.id.merge);
        // A source given by the intent cannot be changed: its container is disabled and the arrow
        // hidden, while an empty source stays clickable.
        if (mFromAccount != null) {
            fromContainer.setEnabled(false);
            fromArrow.setVisibility(View.GONE);
        } else {
            fromContainer.setOnClickListener(this);
            fromArrow.setVisibility(View.VISIBLE);
        }
        toContainer.setOnClickListener(this);
        merge.setOnClickListener(this);
        // One dialog is created and reused for both sides; this activity acts as both its context
        // and its choice listener.
        mFundAccountDialog = new FundAccountDialog(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merge:
                checkAndMerge();
                break;
            // For the destination, candidates share the source's parent type and exclude the
            // source itself; with no source, every cached account is offered.
            case R.id.to_account_container:
                mCurShowFrom = false;
                showAccountDialog(mFromAccount, mFromAccount);
                break;
            // The source picker mirrors this, filtering by and excluding the current destination.
            case R.id.from_account_container:
                mCurShowFrom = true;
                showAccountDialog(mToAccount, mToAccount);
                break;
        }
    }

    private void loadFundAccount() {
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(@NonNull List<FundAccount> fundAccounts) {
                        //过滤掉父账户 id 为 25 的账户
                        List<FundAccount> list = new ArrayList<>();
                        for (FundAccount fundAccount : fundAccounts) {
                            // Accounts whose parent fund id is "25" are left out of every picker.
                            if (!fundAccount.getParent().getFundId().equals("25")) {
                                list.add(fundAccount);
                            }
                        }
                        mAccountList = list;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        showToast("读取数据失败！");
                        log.e("loadFundAccount failed->", throwable);
                    }
                })
        );
    }

    /**
     * Returns the parent's type, or null when the account or its parent is null; callers treat
     * null or empty as "no type filter".
     */
    private String getAccountType(FundAccount account) {
        return account == null || account.getParent() == null ? null :
                account.getParent().getType();
    }

    /**
     * Builds the dialog's candidate list from `mAccountList`. With `compareAccount` of type "A",
     * only accounts whose parent type is "A" are kept; then the first with the same fund id as
     * `exclude` is removed.
     */
    private void showAccountDialog(FundAccount exclude, FundAccount compareAccount) {
        if (mAccountList == null) return;
        String type = getAccountType(compareAccount);
        List<FundAccount> list = new ArrayList<>();
        boolean empty = TextUtils.isEmpty(type);
        if (empty) {
            list.addAll(mAccountList);
        } else {
            for (FundAccount fundAccount : mAccountList) {
                String temp = getAccountType(fundAccount);
                if (TextUtils.equals(temp, type)) list.add(fundAccount);
            }
        }
        if (exclude != null) {
            // Stopping right after the removal keeps the for-each from continuing over the changed
            // list, which would throw `ConcurrentModificationException`; only the first match is
            // removed.
            for (FundAccount fundAccount : list) {
                if (exclude.getFundId().equals(fundAccount.getFundId())) {
                    list.remove(fundAccount);
                    break;
                }
            }
        }
        // The dialog is reconfigured on every open: no default entry, no add-account button, the
        // new candidate list, and the last chosen account as the selection.
        mFundAccountDialog.setUseDefault(false);
        mFundAccountDialog.showAddFundBtn(false);
        mFundAccountDialog.updateData(list, null);
        mFundAccountDialog.setSelectWithNoChoose(mSelAccount);
        if (!mFundAccountDialog.isShowing()) mFundAccountDialog.show();
    }

    @Override
    public void onFundAccountChoose(FundAccount account) {
        // A null choice leaves both sides unchanged; otherwise the flag set in `onClick` decides
        // which card is redrawn.
        if (account == null) return;
        if (mCurShowFrom) {
            mFromAccount = account;
            setFromAccount(mFromAccount);
        } else {
            mToAccount = account;
            setToAccount(mToAccount);
        }
        mSelAccount = account;
    }

    /**
     * A null account draws the blank card with placeholder texts in the skin's secondary text
     * color; otherwise the card gradient, white name and parent account name.
     */
    private void setFromAccount(FundAccount account) {
        boolean empty = account == null;
        ImageView card = ViewHolder.get(mRootView, R.id.from_account_card);
        TextView name = ViewHolder.get(mRootView, R.id.from_account_name);
        TextView type = ViewHolder.get(mRootView, R.id.from_account_type);
        card.setBackgroundDrawable(empty ? newBlankBg() : newCardBg(account));
        name.setText(empty ? "迁出账户" : account.getAccountName());
        name.setTextColor(empty ? Utility.getSkinColor(this, R.color.skin_color_text_second) :
                ContextCompat.getColor(this, R.color.white));
        type.setText(empty ? "请选择账户" : account.getParent().getAccountName());
    }

    private void setToAccount(FundAccount account) {
        boolean empty = account == null;
        ImageView card = ViewHolder.get(mRootView, R.id.to_account_card);
        TextView name = ViewHolder.get(mRootView, R.id.to_account_name);
        TextView type = ViewHolder.get(mRootView, R.id.to_account_type);
        card.setBackgroundDrawable(empty ? newBlankBg() : newCardBg(account));
        name.setText(empty ? "迁入账户" : account.getAccountName());
        name.setTextColor(empty ? Utility.getSkinColor(this, R.color.skin_color_text_second) :
                ContextCompat.getColor(this, R.color.white));
        type.setText(empty ? "请选择账户" : account.getParent().getAccountName());
    }

    private void checkAndMerge() {
        // Both accounts must be set and must differ by fund id before the service is called.
        if (mFromAccount == null || mToAccount == null) {
            showToast("迁入迁出账户不能为空哦");
            return;
        }
        if (mFromAccount.getFundId().equals(mToAccount.getFundId())) {
            showToast("迁入迁出账户不能为同一个账户");
            return;
        }
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .mergeFundAccount(this, JZApp.getCurrentUser().getUserId(),
                        mFromAccount, mToAccount, mDeleteFrom)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    // After a successful merge, listeners are told through `MergeFundEvent`, a
                    // delayed sync is requested, and the screen closes.
                    @Override
                    public void accept(@NonNull Integer integer) {
                        showToast("迁移成功");
                        JZApp.getEBus().post(new MergeFundEvent());
                        JZApp.doDelaySync();
                        AccountMergeActivity.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        showToast("迁移失败");
                        log.e("mergeFundAccount failed->", throwable);
                    }
                })
        );
    }

    /**
     * The card gradient runs from the account's start color to its end color, each parsed with
     * `Utility.parseColor`.
     */
    private AccountItemBgDrawable newCardBg(FundAccount account) {
        int startColor = Utility.parseColor(account.getStartColor());
        int endColor = Utility.parseColor(account.getEndColor());
        return new AccountItemBgDrawable(this, startColor, endColor, false);
    }

    /**
     * Blank card: the skin's white background fill with a 4 px divider-colored border and corners
     * of 8 dp converted to pixels.
     */
    private GradientDrawable newBlankBg() {
        SkinManager app = SkinManager.getInstance();
        int color = app.getResourceManager().getColor("skin_color_bg_white");
        // A skin lookup of -1 is replaced by the app's own color resource of the same name; the
        // stroke color below falls back the same way.
        if (color == -1) color = ContextCompat.getColor(getContext(), R.color.skin_color_bg_white);
        int stroke = app.getResourceManager().getColor("skin_color_divider");
        if (stroke == -1) stroke = ContextCompat.getColor(getContext(), R.color.skin_color_divider);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(4, stroke);
        drawable.setCornerRadius(Utility.dip2px(getContext(), 8));
        return drawable;
    }
}
