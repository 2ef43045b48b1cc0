/*
 * Displays one savings wish (image, name, status, target and saved amounts, animated progress and
 * its list of deposits) and offers save, withdraw, edit, delete, complete and restart actions. The
 * wish comes either as an object in the intent or as an ID loaded asynchronously; both paths fill
 * mWish, mExistMoney and the two flags and then call initViewAndLoadData, which rebuilds the
 * views, fills the header and queries deposits. Event-bus messages about deposits or the wish
 * update those same fields and rerun the rebuild. A status of 0 means underway and drives most
 * display and click choices, and most methods dereference mWish, so they must run only after it is
 * set.
 */
package com.lormevio.accounting.jz.wish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.adapter.WishChargeListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.WishChargeEvent;
import com.lormevio.accounting.busEvents.WishEvent;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.DialogDrawable;
import com.lormevio.accounting.ui.WishProgressView;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WishDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 暂存内存Wish对象参数名
     */
    public static final String PARAM_WISH = "PARAM_WISH";

    /**
     * db中Wish的主键ID参数名
     */
    public static final String PARAM_WISH_ID = "PARAM_WISH_ID";

    /**
     * 当前愿望中已经存入的钱
     */
    public static final String PARAM_EXIST_MONEY = "PARAM_EXIST_MONEY";

    /**
     * 第一次进入
     */
    public static final String PARAM_ACCESS_FIRST_TIME = "PARAM_ACCESS_FIRST_TIME";
    /**
     * When true, the first view build launches the success transition once and the flag is then
     * cleared.
     */
    public static final String PARAM_SAVE_MONEY_FULL = "PARAM_SAVE_MONEY_FULL";
    
    /**
     * isDefImage tests image names with startsWith against this value; matching names load as
     * bundled drawables by name, others as files.
     */
    public static final String DEF_IMAGE_NAME_SUFFIX = "wish_image";

    /**
     * Null until the intent is read or the load by ID succeeds; replaced whenever a WishEvent
     * arrives.
     */
    private Wish mWish;
    /**
     * Saved total compared with the wish's target to decide completion, colors and progress.
     */
    private double mExistMoney;
    private boolean mAccessFirstTime;
    /**
     * Cleared right after initView passes it on, so later rebuilds from events don't replay the
     * success transition.
     */
    private boolean mSaveMoneyFull;
    /**
     * Recreated on every initView run; loadWishChargeData fills whichever instance is current.
     */
    private WishChargeListAdapter mAdapter;
    private View mRootView;

    /**
     * Set when the success screen is launched so the next onResume restores the dimmed window and
     * button exactly once.
     */
    private boolean hasShown = false;
    
    /**
     * Object overload: both flags are stored as booleans and read back with getBooleanExtra.
     */
    public static Intent getStartIntent(Context context, Wish wish, double existMoney,
                                        boolean accessFirstTime, boolean saveMoneyFull) {
        Intent intent = new Intent(context, WishDetailActivity.class);
        intent.putExtra(PARAM_WISH, wish);
        intent.putExtra(PARAM_EXIST_MONEY, existMoney);
        intent.putExtra(PARAM_ACCESS_FIRST_TIME, accessFirstTime);
        intent.putExtra(PARAM_SAVE_MONEY_FULL, saveMoneyFull);
        return intent;
    }

    /**
     * ID overload: the flags are stored as Strings under the same keys and read back with
     * Boolean.valueOf, so only "true" in any letter case counts as true and null counts as false.
     * handleIntentAndLoadData chooses the reader by whether PARAM_WISH is present, so the extras
     * must always come from one overload.
     */
    public static Intent getStartIntent(Context context, String wishId, double existMoney,
                                        String accessFirstTime, String saveMoneyFull) {
        Intent intent = new Intent(context, WishDetailActivity.class);
        intent.putExtra(PARAM_WISH_ID, wishId);
        intent.putExtra(PARAM_EXIST_MONEY, existMoney);
        intent.putExtra(PARAM_ACCESS_FIRST_TIME, accessFirstTime);
        intent.putExtra(PARAM_SAVE_MONEY_FULL, saveMoneyFull);
        return intent;
    }
    
    @Override
    protected boolean useSkin() {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_detail);
        // The intent is handled before the bus subscription is registered; on the ID path the view
        // is built later, when the load callback fires.
        handleIntentAndLoadData(getIntent());

        // The subscription is passed to addDisposable along with every query in this class.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if (obj instanceof WishChargeEvent) {
                    WishChargeEvent wishChargeEvent = (WishChargeEvent) obj;
                    // A deposit event replaces the saved total with the event's wish money, may
                    // open the success transition, and rebuilds everything.
                    mExistMoney = wishChargeEvent.wishData.getMoney();
                    showMoneyExistFullDialog(wishChargeEvent.saveMoneyFull);
                    initViewAndLoadData();
                } else if (obj instanceof WishEvent) {
                    WishEvent wishEvent = (WishEvent) obj;
                    mWish = wishEvent.wish;
                    initViewAndLoadData();
                }
            }
        }));
        
    }

    /**
     * Chooses the object path or the load-by-ID path; both end in initViewAndLoadData, which the
     * load path reaches only after its query returns.
     */
    private void handleIntentAndLoadData(final Intent intent) {
        Wish wish = intent.getParcelableExtra(PARAM_WISH);
        if (wish == null) {
            String wishId = intent.getStringExtra(PARAM_WISH_ID);
            // An empty result or a failure shows a toast and closes the activity, so the screen is
            // never built without a wish.
            addDisposable(APIServiceManager.getInstance().getWishService()
                    .getWishById(this, wishId)
                    .compose(JZApp.<Optional<Wish>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<Wish>>() {
                        @Override
                        public void accept(Optional<Wish> wishOptional) throws Exception {
                            if (!wishOptional.isPresent()) {
                                showToast("心愿不存在或已删除");
                                WishDetailActivity.this.finish();
                                return;
                            }
                            mWish = wishOptional.get();
                            mExistMoney = intent.getDoubleExtra(PARAM_EXIST_MONEY, 0);
                            // The flags are read as Strings because the ID overload of
                            // getStartIntent stored them that way.
                            mAccessFirstTime = Boolean.valueOf(intent.getStringExtra(PARAM_ACCESS_FIRST_TIME));
                            mSaveMoneyFull = Boolean.valueOf(intent.getStringExtra(PARAM_SAVE_MONEY_FULL));
                            initViewAndLoadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("读取失败");
                            WishDetailActivity.this.finish();
                        }
                    }));
        } else {
            mWish = wish;
            mExistMoney = intent.getDoubleExtra(PARAM_EXIST_MONEY, 0);
            mAccessFirstTime = intent.getBooleanExtra(PARAM_ACCESS_FIRST_TIME, false);
            mSaveMoneyFull = intent.getBooleanExtra(PARAM_SAVE_MONEY_FULL, false);
            initViewAndLoadData();
        }
    }

    /**
     * The order matters: initView sets mRootView and mAdapter, which setWishData and
     * loadWishChargeData then use.
     */
    private void initViewAndLoadData() {
        initView();
        setWishData();
        loadWishChargeData();
    }

    /**
     * Safe to run repeatedly: each call looks views up again, reapplies visibility, colors and
     * labels from current fields, and re-sets the click listeners.
     */
    private void initView() {
        if (mWish == null) {
            log.e("wish is null");
            finish();
            return;
        }

        mRootView = findViewById(R.id.container);

        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);

        ListView listView = ViewHolder.get(mRootView, R.id.wish_charge_list);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // The list keeps a 50dp bottom margin while the wish is underway and 10dp otherwise.
        if (wishIsUnderway()) {
            lp.setMargins(0, 0, 0, Utility.dip2px(WishDetailActivity.this, 50));
        } else {
            lp.setMargins(0, 0, 0, Utility.dip2px(WishDetailActivity.this, 10));
        }
        listView.setLayoutParams(lp);
        // The adapter receives the wish and the saved total as they stand at this moment; a later
        // change needs another rebuild.
        mAdapter = new WishChargeListAdapter(this, mWish, mExistMoney);
        listView.setAdapter(mAdapter);
        final View bottomLine = ViewHolder.get(mRootView, R.id.bottom_line);
        final LinearLayout drawSaveMoneyLayout = ViewHolder.get(mRootView, R.id.draw_save_money);
        TextView drawMoney = ViewHolder.get(mRootView, R.id.draw_money);
        TextView saveMoney = ViewHolder.get(mRootView, R.id.save_money);
        final View redLineView = ViewHolder.get(mRootView, R.id.line);

        // Withdrawing is offered only when something has been saved.
        drawMoney.setVisibility(mExistMoney > 0 ? View.VISIBLE : View.GONE);
        drawSaveMoneyLayout.setVisibility(wishIsUnderway() ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(wishIsUnderway() ? View.VISIBLE : View.GONE);

        int textPrimaryColor = Utility.getSkinColor(this, R.color.text_primary);
        int textThirdColor = Utility.getSkinColor(this, R.color.text_third);
        Utility.getSkinColor(this, R.color.white);

        // Primary text colors and the line view appear only when the wish is underway and saved
        // money meets the target, e.g. target 1000 with 1000 saved; 999 saved gives the third
        // color, white and a hidden line.
        if (wishIsUnderway() && mExistMoney >= mWish.getWishMoney()) {
            drawMoney.setTextColor(textPrimaryColor);
            saveMoney.setTextColor(textPrimaryColor);
            redLineView.setVisibility(View.VISIBLE);
        } else {
            drawMoney.setTextColor(textThirdColor);
            saveMoney.setTextColor(Color.WHITE);
            redLineView.setVisibility(View.GONE);
        }

        TextView editWish = ViewHolder.get(mRootView, R.id.edit_wish);
        editWish.setText(wishIsUnderway() ? "编辑" : "删除");
        editWish.setOnClickListener(this);

        //第一次进入
        if (mAccessFirstTime) {
            // The dialog clears mAccessFirstTime, so the guide appears on the first build only.
            showGuideSaveMoneyDialog();
        }
        // For a finished or stopped wish, this overrides the hiding done above: the bottom layout
        // is shown again with only the save button, relabeled as restart, which onClick sends to
        // updateWishUnderway.
        if (!wishIsUnderway()) {
            drawSaveMoneyLayout.setVisibility(View.VISIBLE);
            drawMoney.setVisibility(View.GONE);
            saveMoney.setVisibility(View.VISIBLE);
            saveMoney.setText("重新开始");
        } else {
            saveMoney.setText("存钱");
        }
        // Consumes the flag so a rebuild triggered by a later event doesn't launch the transition
        // again.
        showMoneyExistFullDialog(mSaveMoneyFull);
        mSaveMoneyFull = false;
        ViewHolder.<View>get(mRootView, R.id.draw_money).setOnClickListener(this);
        ViewHolder.<View>get(mRootView, R.id.save_money).setOnClickListener(this);
        ViewHolder.<View>get(mRootView, R.id.wish_done).setOnClickListener(this);
    }

    /**
     * Builds the guide dialog at the bottom of the screen, raised 50dp, with a DialogDrawable
     * background made from the white and divider colors.
     */
    private void showGuideSaveMoneyDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_transparent);
        dialog.setContentView(R.layout.view_guide_save_money_dialog);
        int bgColor = ContextCompat.getColor(getContext(), R.color.white);
        int lightColor = ContextCompat.getColor(getContext(), R.color.divider);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        lp.y = Utility.dip2px(getContext(), 50);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new DialogDrawable(getContext(), bgColor, lightColor, 30));

        dialog.show();
        mAccessFirstTime = false;
    }

    /**
     * Fills the header from mWish and mExistMoney; the same null guard as initView applies.
     */
    private void setWishData() {
        if (mWish == null) {
            log.e("wish is null");
            finish();
            return;
        }

        ImageView wishImage = ViewHolder.get(mRootView, R.id.wish_image);
        TextView wishName = ViewHolder.get(mRootView, R.id.wish_name);
        View wishDone = ViewHolder.get(mRootView, R.id.fl_wish_done);
        TextView wishStatus = ViewHolder.get(mRootView, R.id.wish_status);
        TextView targetMoney = ViewHolder.get(mRootView, R.id.target_money);
        TextView existingMoney = ViewHolder.get(mRootView, R.id.existing_money);
        final WishProgressView wishProgress = ViewHolder.get(mRootView, R.id.wish_progress);

        String image = mWish.getWishImage();
        // Bundled images are found by resource name; other images load through Picasso from the
        // wish image path, with the default image as placeholder.
        if (isDefImage(image)) {
            Drawable drawable = Utility.getDrawableByName(this, image);
            wishImage.setImageDrawable(drawable);
        } else {
            Picasso.with(this)
                    .load(ImageTakerHelper.getWishImagePath(this, image))
                    .placeholder(R.drawable.wish_image_def)
                    .into(wishImage);
        }

        wishName.setText(mWish.getWishName());
        // Completion means saved money at or above the target, e.g. 500 of 500.
        boolean completed = mExistMoney >= mWish.getWishMoney();
        //wish 状态（0：进行中 1：已经完成 2：已经终止）
        if (mWish.getStatus() == 0) {
            wishDone.setVisibility(completed ? View.VISIBLE : View.GONE);
            wishStatus.setText("进行中");
        } else {
            wishDone.setVisibility(View.GONE);
            if (mWish.getStatus() == 1) {
                wishStatus.setText(mExistMoney > mWish.getWishMoney() ? "超额完成" : "已完成");
            } else {
                wishStatus.setText("已终止");
            }
        }
        targetMoney.setText(String.format("目标金额：%s", Utility.formatMoneyWithTS(mWish.getWishMoney())));
        existingMoney.setText(String.format("已存入：%s", Utility.formatMoneyWithTS(mExistMoney)));

        // Runs 100ms later on the UI handler and reads the fields at that moment. The ratio is
        // capped at 1, e.g. 300/1000 gives 0.3 and 1500/1000 gives 1; a zero target with savings
        // gives Infinity, which is also capped to 1.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                float progress = (float) (mExistMoney / mWish.getWishMoney());
                if (progress > 1) {
                    progress = 1;
                }
                wishProgress.setProgress(progress);
                wishProgress.startAnim();
            }
        }, 100);
    }

    private boolean isDefImage(String wishImage) {
        return wishImage.startsWith(DEF_IMAGE_NAME_SUFFIX);
    }

    private GradientDrawable newBgDrawable(int color, int radius) {
        int colorRect = Utility.getSkinColor(this, color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorRect);
        drawable.setCornerRadius(Utility.dip2px(getContext(), radius));//0表示长方形，10为圆角
        return drawable;
    }

    /**
     * Queries deposits by wish ID and hands the list to the current adapter; it needs both mWish
     * and mAdapter to be set.
     */
    private void loadWishChargeData() {
        addDisposable(APIServiceManager.getInstance().getWishChargeService()
                .getChargesInWish(this, mWish.getWishId())
                .compose(JZApp.<List<WishCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<WishCharge>>() {
                    @Override
                    public void accept(List<WishCharge> wishCharge) throws Exception {
                        mAdapter.updateData(wishCharge, false);
                    }
                }));
    }

    /**
     * Only reached from the edit button when the wish is not underway. On a positive row count it
     * toasts, posts a WishEvent with 2, and closes the activity when the recycle-bin tip is
     * dismissed. A delayed sync is requested whatever the count.
     */
    private void deleteWish() {
        addDisposable(APIServiceManager.getInstance().getWishService()
                .deleteWish(this, mWish, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("删除成功");
                            JZApp.getEBus().post(new WishEvent(mWish, 2));
                            Dialog dialog = new RecycleBinTipDialog(getContext(), 2);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                        JZApp.doDelaySync();
                    }
                }));
    }

    /**
     * Marks the wish complete with today's date in yyyy-MM-dd and status 1 before saving, so the
     * in-memory wish carries those values even if the update returns zero rows.
     */
    private void finishWish() {
        mWish.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        mWish.setStatus(1);
        addDisposable(APIServiceManager.getInstance().getWishService()
                .modifyWish(this, mWish, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive row count opens the finish screen and broadcasts the
                        // change; the sync request runs either way.
                        if (integer > 0) {
                            showToast("心愿已完成");
                            startActivity(WishFinishActivity.getStartIntent(getContext(), mWish));
                            JZApp.getEBus().post(new WishEvent(mWish, 1));
                        }
                        JZApp.doDelaySync();
                    }
                }));
    }

    /**
     * Dims this window to 70% opacity, hides the done button, and starts the success screen with a
     * shared-element transition from the success image under the t_event_success transition name.
     * hasShown records this so onResume can undo both changes.
     */
    private void showMoneyExistFullDialog(boolean saveMoneyFull) {
        if (saveMoneyFull) {
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            findViewById(R.id.wish_done).setAlpha(0);
            hasShown = true;
            View view = findViewById(R.id.iv_success);
            Intent intent = new Intent(getContext(), WishSuccessActivity.class);
            ActivityOptionsCompat compat = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), view, getResources().getString(R.string.t_event_success));
            ActivityCompat.startActivity(getContext(), intent, compat.toBundle());
        }

    }

    @Override
    protected void onResume() {
        // Undoes the dimming and hidden button left by showMoneyExistFullDialog before the base
        // resume runs, then clears the marker so it happens once per launch.
        if (hasShown) {
            final View confirmExchangeTicketBtn = findViewById(R.id.wish_done);
            confirmExchangeTicketBtn.setAlpha(1f);
            ViewCompat.animate(confirmExchangeTicketBtn).alpha(0f).alpha(1f).setDuration(200).start();
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            hasShown = false;
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_wish:
                if (!wishIsUnderway()) {
                    deleteWish();
                } else {
                    startActivity(AddWishActivity.getStartIntent(this, mWish));
                }
                break;
            case R.id.draw_money:
                startActivity(WishSaveMoneyActivity.getStartIntent(this, mWish, mExistMoney, null, false, WishDetailActivity.class.getName()));
                break;
            case R.id.save_money:
                if (wishIsUnderway()) {
                    startActivity(WishSaveMoneyActivity.getStartIntent(this, mWish, mExistMoney, null, true, WishDetailActivity.class.getName()));
                } else {
                    updateWishUnderway();
                }
                break;
            case R.id.wish_done:
                finishWish();
                break;

            default:
                break;
        }
    }

    /**
     * Sets status 0 locally before saving, so mWish reads as underway even if the update fails.
     * Success rebuilds the screen and posts a WishEvent whatever the returned count; failure only
     * shows a toast and logs.
     */
    private void updateWishUnderway() {
        mWish.setStatus(0);
        addDisposable(APIServiceManager.getInstance().getWishService()
                .modifyWish(this, mWish, JZApp.getCurrentUserId())
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        initViewAndLoadData();
                        JZApp.getEBus().post(new WishEvent(mWish, 1));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("重新开始失败");
                        log.e("updateWishUnderway failed->", throwable);
                    }
                }));
    }

    /**
     * Status 0 means underway; this needs mWish to be non-null.
     */
    private boolean wishIsUnderway() {
        return mWish.getStatus() == 0;
    }

}
