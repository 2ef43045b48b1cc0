/*
 * Shows the detail page for one medal received as a parcelable extra, and lets the user claim its
 * gift, save a medal card as an image, or share it. onCreate reads the extra, binds the views, and
 * then styles them by the medal's isArchive flag, so readIntent must run before refreshView.
 * Claiming and sharing both go through getMedalGiftAndShare, which calls the medal-state endpoint
 * with type 1 (gift) or 2 (share). On success it updates the flags on the local medalItem. The
 * claim button checks those flags, so a successful share call on this screen unlocks claiming
 * without reloading the medal.
 */
package com.lormevio.accounting.jz.madel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.MedalData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.MedalShareDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.ScreenShotUtils;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.squareup.picasso.Picasso;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.Consumer;

public class MedalStateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which getStartIntent stores the medal and readIntent reads it back.
     */
    public static final String PARAM_MEDAL = "PARAM_MEDAL";
    /**
     * Medal shown on this screen. It is null when the extra is missing, and then refreshView only
     * shows a toast. Its isReceive and isShare flags are changed in place after successful server
     * calls.
     */
    private MedalData.MedalItem medalItem;
    private LinearLayout mSaveContainer;
    private LinearLayout mShareContainer;
    private ImageView mMedalBg;
    private TextView mMedalNameTv;
    private TextView mMedalDesc;
    private ImageView mBtnBg;
    private TextView mRewardDesc;
    private TextView mMedalGet;
    private ImageView mMedalIcon;
    private TextView mRewardNameTv;
    /**
     * Set only for achieved medals; onDestroy treats a non-null value as proof that the background
     * was animated.
     */
    private Animation operatingAnim;
    /**
     * Created on the first share click and reused afterwards, so its listener is attached only
     * once.
     */
    private MedalShareDialog shareDialog;

    /**
     * The medal travels as a parcelable extra under PARAM_MEDAL, which readIntent reads with
     * getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, MedalData.MedalItem medal) {
        Intent i = new Intent(context, MedalStateActivity.class);
        i.putExtra(PARAM_MEDAL, medal);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_state);
        // Order matters: refreshView reads both medalItem and the views bound in initView.
        readIntent(getIntent());
        initView();
        refreshView();
    }

    private void readIntent(Intent intent) {
        medalItem = intent.getParcelableExtra(PARAM_MEDAL);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mMedalBg = findViewById(R.id.iv_bg);
        mMedalNameTv = findViewById(R.id.tv_medal_name);
        mMedalDesc = findViewById(R.id.tv_medal_desc);
        mMedalIcon = findViewById(R.id.iv_medal_icon);
        mBtnBg = findViewById(R.id.iv_btn_bg);
        mRewardNameTv = findViewById(R.id.tv_reward_name);
        mRewardDesc = findViewById(R.id.tv_reward_desc);
        mMedalGet = findViewById(R.id.tv_medal_get);
        mSaveContainer = findViewById(R.id.ll_save);
        mShareContainer = findViewById(R.id.ll_share);

        // Only these three views get clicks, and onClick dispatches on their ids.
        setViewClickListeners(R.id.tv_medal_get, R.id.ll_save, R.id.ll_share);
    }

    /**
     * The medal has two states. When isArchive is 1, it gets lit colours, visible save and share
     * buttons, a claim label and a spinning background. Any other value gives a greyed style, the
     * remaining-progress text and the uncoloured image.
     */
    private void refreshView() {
        if (medalItem == null) {
            showToast("数据异常");
            return;
        }
        mMedalNameTv.setText(medalItem.getMedalName());
        mMedalDesc.setText(medalItem.getMedalConditionText());
        if (medalItem.getIsArchive() == 1) { //已获点亮
            mMedalBg.setBackgroundResource(R.drawable.bg_medal_get);
            mMedalNameTv.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            mMedalDesc.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            mSaveContainer.setVisibility(View.VISIBLE);
            mShareContainer.setVisibility(View.VISIBLE);
            // The label only mirrors isReceive; onClick checks the flag again before claiming.
            if (medalItem.getIsReceive() == 1) { //已领取
                mMedalGet.setText("已领取");
            } else { //未领取
                mMedalGet.setText("领取");
            }

            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate0_360);
            // A linear interpolator turns the background at a constant speed instead of the
            // default easing.
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            mMedalBg.startAnimation(operatingAnim);
            Glide.with(this).load(medalItem.getColorBigImg()).into(mMedalIcon);
        } else { //未点亮
            mMedalBg.setBackgroundResource(R.drawable.bg_medal_unget);
            mMedalNameTv.setTextColor(ContextCompat.getColor(this, R.color.text_other));
            mMedalDesc.setTextColor(ContextCompat.getColor(this, R.color.text_second));
            mBtnBg.setBackgroundResource(R.drawable.btn_medal_unget);
            mRewardNameTv.setText("未获得");
            mRewardNameTv.setTextColor(ContextCompat.getColor(this, R.color.text_other));
            mRewardDesc.setText(medalItem.getLeftProgressText());
            mRewardDesc.setTextColor(ContextCompat.getColor(this, R.color.text_other));
            Glide.with(this).load(medalItem.getPureImg()).into(mMedalIcon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Claiming needs isReceive != 1 and isShare == 1. For example, with isReceive 0 and
            // isShare 0, a tap only shows a toast. After a successful share call sets isShare to
            // 1, the next tap sends type 1.
            case R.id.tv_medal_get: //分享完成获取，可领取才能点击
                if (medalItem.getIsReceive() == 1) { //已领取
                    showToast("礼物已领取");
                } else {
                    if (medalItem.getIsShare() == 1) {
                        getMedalGiftAndShare(1);
                    } else {
                        showToast("分享成功后才可以领取");
                    }
                }
                break;
            case R.id.ll_save:
                saveMedalPic();
                break;
            case R.id.ll_share:
                if (shareDialog == null) {
                    shareDialog = new MedalShareDialog(this, medalItem);
                    shareDialog.setOnShareClickListener(new MedalShareDialog.OnShareClickListener() {
                        @Override
                        public void onShare(int type) {
                            // Every channel picked in the dialog reports a share (type 2) to the
                            // server at once, before any share result is known. It then records
                            // statistics with 3 and the chosen channel type.
                            getMedalGiftAndShare(2);
                            Utility.shareStatistics(3, type, getActivity());
                        }
                    });
                }
                // Guards against showing a dialog that is already visible.
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
        }
    }

    /**
     * When offline, it returns with a toast before showing the progress dialog. Every path that
     * shows the dialog dismisses it in either callback.
     */
    private void getMedalGiftAndShare(final int type) {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        addDisposable(JZApp.getJzNetApi().getUpdateMedalState(medalItem.getMedalId(), type)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        dismissDialog();
                        // Updating the local flags lets the next claim tap see the new state
                        // without refetching. On failure, the server's description is shown as a
                        // toast instead.
                        if (netRes.isResOk()) {
                            if (type == 1) { //礼物
                                mMedalGet.setText("已领取");
                                medalItem.setIsReceive(1);
                            } else { //分享
                                medalItem.setIsShare(1);
                            }
                        } else {
                            showToast(netRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Builds an off-screen card that is inflated with no parent and never attached. The card holds
     * the user's name or masked mobile number, avatar, medal condition and coloured image, and it
     * is captured after a delay. The current user's fields are read without a null check, so a
     * logged-in user is expected.
     */
    private void saveMedalPic() {
        final User user = JZApp.getCurrentUser();
        View mRootView = LayoutInflater.from(this).inflate(R.layout.layout_medal_save, null);
        final ConstraintLayout mContainer = mRootView.findViewById(R.id.card);
        TextView mNameTv = mRootView.findViewById(R.id.tv_user_name);
        if (StringUtil.isNotNullOrEmpty(user.getRealName())) {
            mNameTv.setText(user.getRealName());
        } else {
            // Falls back to the mobile number, passed through hideMobileMsg, when no real name is
            // set.
            mNameTv.setText(Utility.hideMobileMsg(user.getMobileNo()));
        }
        JZImageView mIcon = mRootView.findViewById(R.id.image);
        String url = user.getIcon();
        if (StringUtil.isNotNullOrEmpty(url)) {
            //头像地址加上头信息，如果是全路径请跳过
            if (!url.startsWith("http")) {
                // Relative avatar paths get the image domain prefixed; any path starting with
                // "http", including "https", is used as it is.
                url = Config.imgDomain() + url;
            }
            GlideImageUtils.loadTransCircleImage(mActivity, url, mIcon);
        }

        TextView mDescTv = mRootView.findViewById(R.id.tv_medal_desc);
        mDescTv.setText(medalItem.getMedalConditionText());
        ImageView mMedalIcon = mRootView.findViewById(R.id.iv_medal_level);
        Picasso.with(mActivity)
                .load(medalItem.getColorBigImg())
                .into(mMedalIcon);

        //生成图片需要加延时
        showDialog();
        // Waits 1000 ms so the asynchronous Glide and Picasso loads can finish before the capture,
        // while the progress dialog covers the wait. Only a true result from shotViewScreen gives
        // a toast; a false one is silent.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                boolean isShot = ScreenShotUtils.shotViewScreen(mContainer);
                if (isShot) {
                    showToast("保存图片成功");
                }
            }
        }, 1000);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the animation only if refreshView started one.
        if (operatingAnim != null) {
            mMedalBg.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to ShareHelper so the share outcome is reported with a toast.
        // Codes are matched against ShareHelper constants and the literal 2, and anything else is
        // logged. Only toasts happen here, and medalItem is not changed.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int type, int code) {
                if (code == ShareHelper.SHARE_RESULT_OK) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (code == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (code == ShareHelper.SHARE_RESULT_CANCEL) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
            }
        });
        // super still runs so the base class also receives the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
