/*
 * Shows the user's account tree screen: the tree stage, day counts, level, bean and crown counts
 * from the current user's extra data, over a background image of the tree that is downloaded on
 * demand. A network call adds energy views and may show a prompt bubble or open the word-share
 * screen. An event bus refreshes the screen on volume, user, download and energy events. Shaking
 * the device or tapping the bottle runs a once-a-day watering animation. The hasCalled flag is
 * shared by every animation and blocks clicks and new animations while set. Preference keys hold
 * the last seen bean and crown counts and the bubble counters, so animations and prompts fire only
 * when those values change.
 */
package com.lormevio.accounting.jz.tree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.GifLoadOkEvent;
import com.lormevio.accounting.busEvents.PickEnergyEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.TreeSkillDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.TopicListActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.PrettyDetail;
import com.lormevio.accounting.net.data.TreeEnergiesData;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.ui.HProgressView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.XGifView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.TreeEnergyHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * Registered as the click listener for every button on the screen and as the accelerometer
 * listener between onResume and onPause.
 */
public class AccountTreeActivity extends BaseActivity implements View.OnClickListener, SensorEventListener {
    /**
     * Intent extra key; the launch counts as coming from the widget only when the extra's value
     * equals this same string, which sets mWidget.
     */
    public static final String PARAM_WIDGET = "PARAM_WIDGET";
    /**
     * Created during activity construction, so delayed animation steps posted here run on the UI
     * thread; onDestroy removes every pending callback.
     */
    private Handler mHandler = new Handler();
    /**
     * True only when the "isMusic" preference is on and the music stream volume is above zero;
     * playWatering checks it before playing the rain sound.
     */
    private boolean mHasVoice;

    private ContentObserver mVolumeObserver;
    private SoundPool mSoundPool;
    private int mSoundId;
    private boolean mWidget;
    private boolean mHasWeb;
    private SensorManager mSensorManager;
    /**
     * Busy flag shared by the bean gif, watering and water dialog; while true, onClick ignores
     * every click, playWatering returns at once, and the bean-gif scheduler polls again every 300
     * ms.
     */
    private boolean hasCalled;
    /**
     * Starts as the same green that updateThemeColor(true) sets; checkTreeState passes it to the
     * energy helper as the energy text color.
     */
    private int mTextColor = 0xFF276323;
    private Toolbar mToolbar;
    private View mRootView;
    /**
     * Singleton helper, fetched either when energy data arrives or from checkTreeState, whichever
     * runs first; onDestroy unsubscribes it when it is set.
     */
    private TreeEnergyHelper mTreeEnergyHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_tree);
        // initView must run first: it sets mRootView, which updateData and updateVoice read views
        // through.
        initView();
        updateData();
        updateVoice();
        updateNetData();
        // The volume observer registered here is unregistered in onDestroy; the sound loaded next
        // is released there as well.
        registerObserver();
        loadVoice();
        SignatureService.startSignature(this);
        addEbus();
    }

    private void updateNetData() {
        // The energy, community and word-share data all come from this single request; the empty
        // error consumer means a failed call leaves the screen as updateData drew it.
        addDisposable(JZApp.getJzNetApi().getTreeEnergies().compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<TreeEnergiesData>>() {
            @Override
            public void accept(NetRes<TreeEnergiesData> res) throws Exception {
                if (res.isResOk()) {
                    TreeEnergiesData treeEnergiesData = res.getResult();
                    List<TreeEnergiesData.EnergyInfo> energyInfoList = treeEnergiesData.getEnergyList();
                    // Energy views are built only for a non-empty list, but the bubble and
                    // word-share checks below run in every successful case.
                    if (energyInfoList != null && energyInfoList.size() > 0) {
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_energy);
                        mTreeEnergyHelper = TreeEnergyHelper.getInstance();
                        mTreeEnergyHelper.initEnergy(relativeLayout, energyInfoList);
                    }
                    checkCommunity(treeEnergiesData.getLastCommunity(), treeEnergiesData.getLastBonusAct());
                    checkPrettyWord(treeEnergiesData.getStartUp(), treeEnergiesData.getBgCount(), treeEnergiesData.getBgName());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * The counter starts at 1 when it is unset and is incremented on every call, so the share
     * screen opens when the value read is 1, 4 or 9. On the first visit it reads 1, opens the
     * screen and stores 2; the fourth visit reads 4 and opens it again. Long-tail builds return
     * before the counter is read or changed.
     */
    private void checkPrettyWord(final PrettyDetail detail, final int bgCount, final String bgName) {
        if (BuildConfig.CONFIG_LONG_TAIL) {
            return;
        }
        int spInt = PreferenceUtil.getSpInt(this, "SP_PRETTY_WORD_FLAG", 1);
        if (spInt == 1 || spInt == 4 || spInt == 9) {
            Intent startIntent = PrettyWordShareActivity.getStartIntent(this, detail, bgCount, bgName);
            // Shared-element transition from the word button, using the transition name from the
            // t_tree_word string.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), findViewById(R.id.btn_word), getResources().getString(R.string.t_tree_word));
            ActivityCompat.startActivity(getContext(), startIntent, compat.toBundle());
        }
        PreferenceUtil.setSpInt(this, "SP_PRETTY_WORD_FLAG", ++spInt);
    }

    /**
     * Tells which preference key, community or bonus, the visible bubble belongs to; onClick
     * writes spString under that key.
     */
    private boolean isCommunity = true;
    /**
     * The "total#count" value to store when the user taps visit or close; it is saved only on a
     * tap, so an ignored bubble can appear again next time.
     */
    private String spString = "";

    /**
     * Each bubble's record is "total#count". With no record, the bubble shows once the total
     * reaches 7. At count 1 it shows again when the total has grown by more than 3 or fallen below
     * the recorded total. At count 2 the gap must be more than 5. After that it stops. Example:
     * record "8#1" and total 12: 12 − 8 = 4 > 3, so spString becomes "12#2" and the bubble shows.
     */
    private void checkCommunity(int total, int totalBonus) {
        String spStr = PreferenceUtil.getSpData(this, "SP_TOPIC_AC_FLAG");
        TextView textView = (TextView) findViewById(R.id.tv_bubble_desc);
        // Listeners are attached here, not in initView, so the bubble buttons respond only after
        // data has arrived.
        findViewById(R.id.btn_visit).setOnClickListener(this);

        findViewById(R.id.bubble_close).setOnClickListener(this);

        // Hidden by default; only the branches that return, plus the final bonus branch, make it
        // visible.
        findViewById(R.id.rl_bubble).setVisibility(View.GONE);
        if (total >= 7) {
            if (TextUtils.isEmpty(spStr)) {
                spString = total + "#" + 1;
                findViewById(R.id.rl_bubble).setVisibility(View.VISIBLE);
                textView.setText("多去社区互动可以\n帮助我快点长大哦~");
                return;
            }
            String[] split = spStr.split("#");
            // Parsing expects the "total#count" form that onClick writes from spString.
            int lastTotal = Integer.valueOf(split[0]);
            int lastShowTimes = Integer.valueOf(split[1]);
            if (lastShowTimes == 1) {
                // The raised count only reaches spString when the bubble is actually shown, so a
                // skipped check leaves the stored record unchanged.
                ++lastShowTimes;
                if (total - lastTotal > 3 || total < lastTotal) {
                    spString = total + "#" + lastShowTimes;
                    findViewById(R.id.rl_bubble).setVisibility(View.VISIBLE);
                    textView.setText("多去社区互动可以\n帮助我快点长大哦~");
                    return;
                }
            } else if (lastShowTimes == 2) {
                ++lastShowTimes;
                if (total - lastTotal > 5 || total < lastTotal) {
                    spString = total + "#" + lastShowTimes;
                    findViewById(R.id.rl_bubble).setVisibility(View.VISIBLE);
                    textView.setText("多去社区互动可以\n帮助我快点长大哦~");
                    return;
                }
            }
        }
        // Reached only when the community bubble was not shown. Visit and close then write to the
        // bonus key, which is checked below with the same thresholds.
        isCommunity = false;


        //检查记账红包的获奖次数
        spStr = PreferenceUtil.getSpData(this, "SP_WIN_MONEY_FLAG");
        if (totalBonus >= 7) {
            if (TextUtils.isEmpty(spStr)) {
                spString = totalBonus + "#" + 1;
                findViewById(R.id.rl_bubble).setVisibility(View.VISIBLE);
                textView.setText("参与记账分钱活动\n可加速我的成长哦~");
                return;
            }
            String[] split = spStr.split("#");
            int lastTotal2 = Integer.valueOf(split[0]);
            int lastShowTimes2 = Integer.valueOf(split[1]);
            if (lastShowTimes2 == 1) {
                if (totalBonus - lastTotal2 > 3 || totalBonus < lastTotal2) {
                    ++lastShowTimes2;
                    spString = totalBonus + "#" + lastShowTimes2;
                    findViewById(R.id.rl_bubble).setVisibility(View.VISIBLE);
                    textView.setText("参与记账分钱活动\n可加速我的成长哦~");
                    return;
                }
            } else if (lastShowTimes2 == 2) {
                if (totalBonus - lastTotal2 > 5 || totalBonus < lastTotal2) {
                    ++lastShowTimes2;
                    spString = totalBonus + "#" + lastShowTimes2;
                    findViewById(R.id.rl_bubble).setVisibility(View.VISIBLE);
                    textView.setText("参与记账分钱活动\n可加速我的成长哦~");
                }
            }
        }

    }

    /**
     * Dispatches bus events by type; the subscription is added through addDisposable.
     */
    private void addEbus() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof VolumeChangeEvent) {
                    updateVoice();
                } else if (o instanceof UserUpdateEvent) {
                    updateData();
                } else if (o instanceof GifLoadOkEvent) {
                    // Closes the loading dialog and runs the background setup again, so the
                    // now-present image file is applied.
                    dismissDialog();
                    setupActivityBackground();
                } else if (o instanceof DownloadService.DownloadStatus) {
                    DownloadService.DownloadStatus downloadStatus = (DownloadService.DownloadStatus) o;
                    String treeUrl = downloadStatus.request.getUrl();
                    // Only status code 2 for the URL this activity asked for (mLoadUrl) closes the
                    // dialog; other downloads are ignored.
                    if (downloadStatus.status == 2) {
                        if (treeUrl.equals(mLoadUrl)) {
                            dismissDialog();
                        }
                    }
                } else if (o instanceof PickEnergyEvent) {
                    // Picking energy starts the signature service again, as onCreate does and
                    // onResume does after the store page.
                    SignatureService.startSignature(getContext());
                }
            }
        }));
    }

    private void initView() {

        // The assignment stores the widget flag for onBackPressed; the event is logged only for
        // widget launches.
        if (mWidget = PARAM_WIDGET.equals(getIntent().getStringExtra(PARAM_WIDGET))) {
            JZSS.onEvent(this, "widget_signin", "小插件_签到");
        }
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        mRootView = findViewById(R.id.rootview);

        // Hidden in long-tail builds, the same builds where checkPrettyWord does nothing.
        mRootView.findViewById(R.id.btn_share).setVisibility(BuildConfig.CONFIG_LONG_TAIL ? View.GONE : View.VISIBLE);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_word).setOnClickListener(this);

        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_bean).setOnClickListener(this);
        findViewById(R.id.iv_store).setOnClickListener(this);
        findViewById(R.id.iv_skill).setOnClickListener(this);
        findViewById(R.id.iv_bottle).setOnClickListener(this);
        findViewById(R.id.rl_crown_tree).setOnClickListener(this);


        View view = ViewHolder.get(mRootView, R.id.iv_bottle);
        View progressView = ViewHolder.get(mRootView, R.id.rl_tree_progress);
        View crownView = ViewHolder.get(mRootView, R.id.v_huangguan);
        // The bottle, progress bar and crown views are each shifted once by the navigation bar
        // height.
        adjustBottomHeight(view);
        adjustBottomHeight(progressView);
        adjustBottomHeight(crownView);
    }

    /**
     * Subtracts the navigation bar height from the view's current bottom margin, so calling it
     * twice on the same view would subtract twice. Example: margin 60 px and bar 48 px gives 12
     * px.
     */
    private void adjustBottomHeight(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int navigationBarHeight = Utility.getNavigationBarHeight(this);
        layoutParams.bottomMargin -= navigationBarHeight;
        view.setLayoutParams(layoutParams);
    }


    @Override
    public void setupActivityBackground() {
        // The first child of the decor view is the activity frame; when sliding is enabled the
        // real content sits one level deeper.
        ViewGroup parent = (ViewGroup) (((ViewGroup) getWindow().getDecorView()).getChildAt(0));
        View content = parent;
        if (enableSliding()) {
            content = parent.getChildAt(0);
        }
        // The default color is set inside try so that a failure there still lets finally apply the
        // tree image.
        try {
            if (content != null) {
                content.setBackgroundResource(R.color.skin_color_def_bg);
            }
        } catch (Exception ignore) {
            // the tree image below is applied either way
        } finally {
            UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
            // With no extra data or tree URL, the default background color stays.
            if (userExtra == null) {
                return;
            }
            String treeUrl = userExtra.getTreeUrl();
            if (TextUtils.isEmpty(treeUrl)) {
                return;
            }
            // Relative paths are prefixed with the image domain, in the same way as the user icon
            // in updateUserImage.
            if (!treeUrl.startsWith("http")) {
                treeUrl = Config.imgDomain() + treeUrl;
            }
            String downloadFileName = DownloadService.getDownloadFileNameByUrl(treeUrl);
            // The cached file name is derived from the full URL inside the tree-image directory,
            // so a changed URL means a new download.
            File file = new File(SignatureService.getTreeImgSaveFileDir(this), downloadFileName);
            Drawable drawable;
            // With no cached file: offline, the screen shows a toast and closes, since there is no
            // tree to draw. Online, it starts the download, remembers the URL for the bus handler
            // and shows a loading dialog. That dialog closes on the matching DownloadStatus or on
            // GifLoadOkEvent.
            if (!file.exists()) {
                if (!Utility.isNetworkConnected(this)) {
                    showToast("未连接到网络");
                    finish();
                    return;
                }
                mLoadUrl = treeUrl;
                SignatureService.downloadTreeImg(this, treeUrl);
                showDialog();
                return;
            }
            Bitmap bitmap = decodeBitmap(file.getAbsolutePath());
            if (bitmap == null) {
                return;
            }
            // A valid nine-patch chunk keeps the image's stretch regions; any other image is set
            // as a plain bitmap.
            if (bitmap.getNinePatchChunk() != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                drawable = new NinePatchDrawable(getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), file.getName());
            } else {
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
            content.setBackgroundDrawable(drawable);
        }
    }

    private String mLoadUrl;

    /**
     * First reads only the image bounds. An image that fits the screen in both dimensions is
     * decoded in full. Otherwise the sample size doubles while both scaled sides are still at
     * least the screen's. Example on 1080×1920: 2160×3840 goes 1→2→4, stopping when 540 < 1080, so
     * it decodes at 540×960. For 1200×1000 the loop never runs, since 1000 < 1920, and it decodes
     * at full size. An unreadable file gives outWidth −1 and ends in a null decode, which the
     * caller checks.
     */
    private Bitmap decodeBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dstWidth = metrics.widthPixels;
        int dstHeight = metrics.heightPixels;
        if (srcWidth <= dstWidth && srcHeight <= dstHeight) {
            return BitmapFactory.decodeFile(filePath);
        }
        int scaledWidth = srcWidth;
        int scaledHeight = srcHeight;
        int inSampleSize = 1;
        while (scaledWidth / inSampleSize >= dstWidth && scaledHeight / inSampleSize >= dstHeight) {
            inSampleSize *= 2;
        }
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Draws the head and crown icons before the null check, so they appear even without extra
     * data.
     */
    private void updateData() {
        User user = JZApp.getCurrentUser();

        updateUserImage(user);
        UserExtra userExtra = user.getUserExtra();
        if (userExtra == null) {
            return;
        }
        TextView tvDay = (TextView) ViewHolder.get(mRootView, R.id.tv_day);
        TextView tvLevel = (TextView) ViewHolder.get(mRootView, R.id.tv_level);
        TextView tvTree = (TextView) ViewHolder.get(mRootView, R.id.tv_tree);
        TextView tvBeanNum = (TextView) ViewHolder.get(mRootView, R.id.tv_bean_num);

        int totalDays = userExtra.getTotalDays();
        tvDay.setText(String.format("%d天", totalDays));
        tvLevel.setText(String.format("L%d", userExtra.getUserLevel()));
        tvTree.setText(checkTreeState(userExtra));

        int newBeanNum = userExtra.getUserBeans();
        // One crown per full 600 total days; 1250 days gives 2.
        int newCrownNum = totalDays / 600;

        String userId = user.getUserId();
        if (newCrownNum > 0) {
            findViewById(R.id.rl_crown_tree).setVisibility(View.VISIBLE);
            TextView textView = (TextView) (findViewById(R.id.tree_count));
            textView.setText(String.format("x%d", newCrownNum));
        } else {
            findViewById(R.id.rl_crown_tree).setVisibility(View.GONE);
        }

        // A first visit for this user id stores the current values as the baseline, so neither the
        // bean gif nor the crown dialog fires on first entry.
        if (PreferenceUtil.getSpInt(this, "SP_LAST_BEAN" + userId, -1) == -1) {
            //第一次，记录初始值
            PreferenceUtil.setSpInt(getContext(), "SP_LAST_BEAN" + userId, newBeanNum);
        }

        if (PreferenceUtil.getSpInt(getContext(), "SP_LAST_CROWN" + userId, -1) == -1) {
            //第一次，记录初始值
            PreferenceUtil.setSpInt(getContext(), "SP_LAST_CROWN" + userId, newCrownNum);
        }

        if (newBeanNum != 0) {
            tvBeanNum.setVisibility(View.VISIBLE);
        } else {
            tvBeanNum.setVisibility(View.GONE);
        }

        tvBeanNum.setText(newBeanNum + "");
        // When beans rose since the last stored value, the gif starts after 500 ms. If another
        // animation holds hasCalled, it retries every 300 ms. The crown check then happens at the
        // end of the gif so the dialog does not overlap it.
        if (newBeanNum > PreferenceUtil.getSpInt(this, "SP_LAST_BEAN" + userId, 0)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasCalled) {
                        mHandler.postDelayed(this, 300);
                    } else {
                        showBeanAddGIf(newCrownNum, userId);
                    }
                }
            }, 500);
        } else {
            // With no bean gain the count is made visible again, unless an animation that hides it
            // is running; zero beans keeps it transparent.
            if (newBeanNum > 0 && !hasCalled) {
                tvBeanNum.setAlpha(1f);
            } else if (newBeanNum == 0) {
                tvBeanNum.setAlpha(0f);
            }
            // Without a bean gain, a crown increase shows its dialog right away and stores the new
            // crown count.
            if (newCrownNum > PreferenceUtil.getSpInt(getContext(), "SP_LAST_CROWN" + userId, 0)) {
                showCrownDialog(newCrownNum);
                PreferenceUtil.setSpInt(getContext(), "SP_LAST_CROWN" + userId, newCrownNum);
            }
        }
        // Stored at once, whatever the branch, so a second updateData from a UserUpdateEvent
        // before the delay compares with this value and does not schedule another gif.
        PreferenceUtil.setSpInt(this, "SP_LAST_BEAN" + userId, newBeanNum);
        // The daily toast shows once per todayHasRemind flag; setting the flag and pushing the
        // user to the server keeps it from repeating.
        if (!userExtra.getTodayHasRemind()) {
            showToast(user.isVipUser() ? "记账树加速+2天" : "记账树+1天");
            userExtra.setTodayHasRemind(true);
            updateUser();
        }
    }

    /**
     * Timeline from the call: the gif plays at 0 s with the bean number hidden. The number fades
     * in from 1.7 s over 1.7 s. At 3 s the gif is removed, the crown check runs and hasCalled is
     * released.
     */
    private void showBeanAddGIf(final int crownNum, final String userId) {
        hasCalled = true;

        final XGifView beanAdd = (XGifView) findViewById(R.id.bean_add);
        beanAdd.setVisibility(View.VISIBLE);
        beanAdd.setResourceId(R.drawable.bean_add, true);
        beanAdd.setMovieTime(0);
        beanAdd.setPaused(false);

        final TextView tvBeanNum = (TextView) ViewHolder.get(mRootView, R.id.tv_bean_num);
        tvBeanNum.setAlpha(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvBeanNum.animate().alpha(1).setDuration(1700);
            }
        }, 1700);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beanAdd.setVisibility(View.GONE);
                beanAdd.setPaused(true);
                beanAdd.setResourceId(-1, false);
                if (crownNum > PreferenceUtil.getSpInt(getContext(), "SP_LAST_CROWN" + userId, 0)) {
                    showCrownDialog(crownNum);
                }
                // The crown count is saved even when it did not rise, so the next comparison uses
                // the latest value.
                PreferenceUtil.setSpInt(getContext(), "SP_LAST_CROWN" + userId, crownNum);
                hasCalled = false;
            }
        }, 3000);
    }

    /**
     * Close only dismisses the dialog; the next button also opens the crown tree screen.
     */
    private void showCrownDialog(int num) {
        String message = "恭喜您获得第" + num + "棵皇冠树,后续\n将从种子开始积累下一棵皇冠\n树哦！";
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_crown);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_tree_desc);
        textView.setText(message);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getContext(), CrownTreeActivity.class));
            }
        });
        dialog.show();
    }

    private void updateVoice() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mHasVoice = PreferenceUtil.getSpBoolean(getApplicationContext(), "isMusic");
        // Holds the current music-stream volume, not the maximum, so a muted stream turns the
        // sound off even when the preference is on.
        int max = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mHasVoice) {
            mHasVoice = max > 0;
        }
        ((ImageView) ViewHolder.get(mRootView, R.id.iv_voice)).setImageResource(mHasVoice ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);
    }

    @Override
    public void onBackPressed() {
        // Widget launches call clearTask before the normal back handling.
        if (mWidget) {
            clearTask();
        }
        super.onBackPressed();
    }

    private void updateUserImage(User user) {
        ImageView ivCrown = (ImageView) ViewHolder.get(mRootView, R.id.iv_crown);
        TextView tvSpeed = (TextView) ViewHolder.get(mRootView, R.id.tv_speed);
        // VIP status picks the crown icon and speed label; only VIP changes the text color, so
        // other users keep the layout's color.
        ivCrown.setBackgroundResource(user.isVipUser() ? R.drawable.icon_yellow_crown : R.drawable.icon_gray_crown);
        tvSpeed.setText(user.isVipUser() ? "2倍加速中" : "慢速中");
        if (user.isVipUser()) {
            tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.yellow_d49b3a));
        }
        ImageView ivHead = (ImageView) ViewHolder.get(mRootView, R.id.iv_head);
        // The default head is set first, so it shows when the icon is empty and while the circle
        // image loads.
        ivHead.setImageResource(R.drawable.ic_touxiang);
        if (TextUtils.isEmpty(user.getIcon())) {
            return;
        }
        String icon = user.getIcon();
        if (!icon.startsWith("http")) {
            icon = Config.imgDomain() + icon;
        }
        GlideImageUtils.loadTransCircleImage(getContext().getApplicationContext(), icon, ivHead);
    }

    /**
     * Maps tree days within the 600-day cycle to one of nine stages and fills the progress views.
     * Days above 600 are reduced modulo 600, so exactly 600 stays at 600 and lands on stage 9,
     * while 1200 becomes 0, a seed. Example: 650 becomes 50, which is stage 3, with leftDay 1 and
     * totalTree 21, so progress is 1 − 1/21 ≈ 0.95.
     */
    private String checkTreeState(UserExtra userExtra) {
        String result = "种子";
        String nextRank = "树苗";
        float totalTree = 1;
        int level = 0;
        int currentTreeDay = userExtra.getTreeDays();
        if (currentTreeDay > 600) {
            currentTreeDay = userExtra.getTreeDays() % 600;
        }
        int leftDay = 0;
        if (currentTreeDay >= 0 && currentTreeDay < 8) {
            level = 1;
            result = "种子";
            nextRank = "树苗";
            totalTree = 8f;
            leftDay = 8 - currentTreeDay;
        } else if (currentTreeDay >= 8 && currentTreeDay < 31) {
            level = 2;
            result = "树苗";
            nextRank = "小树";
            leftDay = 31 - currentTreeDay;
            totalTree = 24f;
        } else if (currentTreeDay >= 31 && currentTreeDay < 51) {
            level = 3;
            result = "小树";
            nextRank = "壮树";
            leftDay = 51 - currentTreeDay;
            totalTree = 21f;
        } else if (currentTreeDay >= 51 && currentTreeDay < 101) {
            level = 4;
            result = "壮树";
            nextRank = "大树";
            leftDay = 101 - currentTreeDay;
            totalTree = 51f;
        } else if (currentTreeDay >= 101 && currentTreeDay < 181) {
            level = 5;
            result = "大树";
            nextRank = "银树";
            leftDay = 181 - currentTreeDay;
            totalTree = 81f;
        } else if (currentTreeDay >= 181 && currentTreeDay < 301) {
            level = 6;
            result = "银树";
            nextRank = "金树";
            leftDay = 301 - currentTreeDay;
            totalTree = 121f;
        } else if (currentTreeDay >= 301 && currentTreeDay < 451) {
            level = 7;
            result = "金树";
            nextRank = "钻石树";
            leftDay = 451 - currentTreeDay;
            totalTree = 151f;
        } else if (currentTreeDay >= 451 && currentTreeDay < 600) {
            level = 8;
            result = "钻石树";
            nextRank = "皇冠树";
            leftDay = 600 - currentTreeDay;
            totalTree = 150;
        } else {
            level = 9;
            result = "皇冠树";
        }


        //获取各种view
        TextView tvRankNow = (TextView) findViewById(R.id.now_rank);
        TextView tvRankNext = (TextView) findViewById(R.id.next_rank);
        TextView tvLeftDay = (TextView) findViewById(R.id.tv_left_day);
        HProgressView hpgview = (HProgressView) findViewById(R.id.hprogress);
        // At stage 9 the progress bar is swapped for the crown view, and the labels and progress
        // below are not updated.
        findViewById(R.id.rl_tree_progress).setVisibility(level == 9 ? View.GONE : View.VISIBLE);
        findViewById(R.id.v_huangguan).setVisibility(level == 9 ? View.VISIBLE : View.GONE);
        if (level != 9) {
            // Shows "current / stage end"; for 50 days that is 50 + 1 = 51 as the end.
            tvLeftDay.setText(currentTreeDay + "天 / " + (leftDay + currentTreeDay) + "天");
            hpgview.setProgress(1 - leftDay / totalTree, true);
            tvRankNow.setText(result);
            tvRankNext.setText(nextRank);
        }
        // Stages 6 and up get light text, 2 and below dark text. Stages 3 to 5 leave the current
        // color, so mTextColor keeps its previous or default value.
        if (level >= 6) {
            updateThemeColor(false);
        } else if (level <= 2) {
            updateThemeColor(true);
        }

        //树的能量设置颜色
        if (mTreeEnergyHelper == null) {
            mTreeEnergyHelper = TreeEnergyHelper.getInstance();
        }
        mTreeEnergyHelper.setColor(mTextColor);

        TextView tvDayAdd = (TextView) findViewById(R.id.tv_day_add);
        // The day-add label is dark below stage 8 and light from stage 8 on.
        tvDayAdd.setTextColor(Color.parseColor(level < 8 ? "#2A5727" : "#FAF9E4"));

        return result;
    }


    /**
     * isDark means dark foreground for a light background. Toolbar parts change only when the
     * toolbar exists; mTextColor and the three rank labels are always updated.
     */
    private void updateThemeColor(boolean isDark) {
        if (mToolbar != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back_arrow);
            // mutate() gives this drawable its own state, so the color filter does not tint other
            // users of the same resource.
            drawable.mutate();
            if (isDark) {
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.text_third),
                        PorterDuff.Mode.SRC_IN);
            } else {
                drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            }

            mToolbar.setNavigationIcon(drawable);
            JZImageView shareBtn = (JZImageView) findViewById(R.id.btn_share);
            JZImageView wordBtn = (JZImageView) findViewById(R.id.btn_word);
            if (isDark) {
                int color = ContextCompat.getColor(this, R.color.text_primary);
                mToolbar.setTitleTextColor(color);
                shareBtn.setImageColor(color);
                wordBtn.setImageColor(color);

            } else {
                mToolbar.setTitleTextColor(0xFFFFFFFF);
                shareBtn.setImageColor(0xFFFFFFFF);
                wordBtn.setImageColor(0xFFFFFFFF);
            }
        }

        mTextColor = Color.parseColor(isDark ? "#276323" : "#fff769");

        TextView tvRankNow = (TextView) ViewHolder.get(mRootView, R.id.now_rank);
        TextView tvRankNext = (TextView) ViewHolder.get(mRootView, R.id.next_rank);
        TextView tvLeftDay = (TextView) ViewHolder.get(mRootView, R.id.tv_left_day);
        tvRankNow.setTextColor(mTextColor);
        tvRankNext.setTextColor(mTextColor);
        tvLeftDay.setTextColor(mTextColor);
    }

    /**
     * API 21 and up use the builder; older devices use the legacy constructor on the music stream.
     * load returns an id at once while decoding continues in the background.
     */
    private void loadVoice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder().build();
        } else {
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundId = mSoundPool.load(this, R.raw.rain_sound, 1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // Registered here and removed in onPause, so shakes are detected only while the screen
            // is in front.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Set when the store page was opened; on return the signature service is started once and
        // the flag is cleared.
        if (mHasWeb) {
            mHasWeb = false;
            SignatureService.startSignature(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Triggers when both x and y exceed 8 m/s², or when any axis exceeds 15. A phone lying
            // still reads about 9.8 on z alone, so it does not trigger.
            if ((Math.abs(values[0]) > 8 && Math.abs(values[1]) > 8) || Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 15) {
                JZSS.onEvent(getApplicationContext(), "account_tree_shake", "摇一摇");
                playWatering();

            }
        }
    }

    /**
     * Plays at most one watering at a time through hasCalled. If today's watering is already done,
     * it shows the dialog instead. Otherwise it starts the watering service, shows the gif for 2 s
     * and then the day-add animation, plus the rain sound when voice is on.
     */
    private void playWatering() {
        if (hasCalled) {
            return;
        }
        hasCalled = true;
        if (JZApp.getCurrentUser().getUserExtra().getTodayHasWater()) {
            showWaterDialog();
            return;
        }
        SignatureService.startWatering(this);
        final XGifView wateringGif = (XGifView) ViewHolder.get(mRootView, R.id.watering);
        wateringGif.setVisibility(View.VISIBLE);
        wateringGif.setMovieTime(0);
        wateringGif.setPaused(false);
        wateringGif.setAutoStop(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wateringGif.setVisibility(View.GONE);
                playDayAddAnimator();
            }
        }, 2000);
        if (mHasVoice) {
            playVoice();
        }
    }

    /**
     * The label floats 120 px right and 300 px up while fading over 1.5 s. hasCalled is released
     * as soon as the animation starts, and todayHasWater is saved so the next shake shows the
     * dialog.
     */
    private void playDayAddAnimator() {
        final TextView tvDayAdd = (TextView) ViewHolder.get(mRootView, R.id.tv_day_add);
        tvDayAdd.setVisibility(View.VISIBLE);
        ViewCompat.animate(tvDayAdd)
                .translationXBy(120.0f)
                .translationYBy(-300.0f)
                .alpha(0.0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(1500)
                .start();
        hasCalled = false;
        saveWaterState();
    }

    /**
     * The success image branch also saves the watered state. The busy flag is released when the
     * dialog closes itself after 2.1 s.
     */
    private void showWaterDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.view_water_whether_dialog);
        ImageView picture = (ImageView) dialog.findViewById(R.id.watering_picture);
        if (!JZApp.getCurrentUser().getUserExtra().getTodayHasWater()) {
            picture.setImageResource(R.drawable.bg_water_succeed);
            saveWaterState();
        } else {
            picture.setImageResource(R.drawable.bg_water_already);
        }
        dialog.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                hasCalled = false;
            }
        }, 2100);
    }

    /**
     * Marks today as watered on the cached user and sends the update to the server.
     */
    private void saveWaterState() {
        User user = JZApp.getCurrentUser();
        UserExtra extra = user.getUserExtra();
        extra.setTodayHasWater(true);
        updateUser();
    }

    /**
     * Sends the whole current user object; nothing here waits for or reads the result.
     */
    public void updateUser() {
        APIServiceManager.getInstance().getUserService()
                .updateUser(getContext(), JZApp.getCurrentUser())
                .compose(JZApp.workerSThreadChange()).subscribe();
    }

    private void playVoice() {
        if (mSoundPool != null) {
            // Full volume on both channels, priority 1, no loop, normal rate; mSoundPool is null
            // only after onDestroy.
            mSoundPool.play(mSoundId, 1, 1, 1, 0, 1);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister failures are logged, and the field is cleared either way.
        if (mVolumeObserver != null) {
            try {
                getContentResolver().unregisterContentObserver(mVolumeObserver);
            } catch (Exception e) {
                log.e("unregister settings observer failed.", e);
            }
            mVolumeObserver = null;
        }
        // Removes every pending animation runnable, including the bean-gif retry loop, so none
        // touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mTreeEnergyHelper != null) {
            mTreeEnergyHelper.doUnSubscript();
        }
        super.onDestroy();
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    /**
     * Notifies for any change under Settings.System and its descendants; the observer debounces
     * these before posting to the bus.
     */
    private void registerObserver() {
        mVolumeObserver = new VolumeObserver(JZApp.getDefaultUIHandler());
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeObserver);
    }

    /**
     * Static, so it holds no reference to the activity and reaches it only through the event bus.
     */
    private static class VolumeObserver extends ContentObserver {
        private Handler mHandler;

        public VolumeObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change cancels the pending post and schedules a new one, so a burst of changes
            // gives a single event 500 ms after the last.
            mHandler.removeCallbacks(notifyRunnable);
            mHandler.postDelayed(notifyRunnable, 500);
        }

        Runnable notifyRunnable = new Runnable() {
            @Override
            public void run() {
                JZApp.getEBus().post(new VolumeChangeEvent());
            }
        };
    }

    /**
     * Private marker type, so only this activity posts and handles it.
     */
    private static class VolumeChangeEvent {

    }

    @Override
    public void onClick(View v) {
        // Every button is ignored while an animation holds hasCalled.
        if (hasCalled) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_share:
                startActivity(new Intent(this, TreeShareActivity.class));
                JZSS.onEvent(mActivity, "E2_qiandao_fenxiang", "我的-签到-分享");
                break;
            case R.id.iv_voice:
                mHasVoice = !mHasVoice;
                // Toggles the saved preference directly, then updates the icon to match the new
                // state.
                PreferenceUtil.setSpBoolean(this, "isMusic", mHasVoice);
                ((ImageView) ViewHolder.get(mRootView, R.id.iv_voice)).setImageResource(mHasVoice ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);
                break;
            case R.id.iv_bean:
                startActivity(new Intent(this, GoldDetailActivity.class));
                JZSS.onEvent(getContext(), "E2_qiandao_jindou", "我的-签到-金豆");
                break;
            case R.id.iv_store:
                Utility.gotoWeb(this, "金豆刮刮乐", Config.URL_TREE_BEAN_DETAIL);
                // Makes onResume start the signature service once when the user returns from the
                // store page.
                mHasWeb = true;
                JZSS.onEvent(getContext(), "E2_qiandao_sc", "我的-签到-商城");
                break;
            case R.id.iv_skill:
                new TreeSkillDialog(this, new TreeSkillDialog.OnWateringClickListener() {
                    @Override
                    public void onWateringClick() {
                        playWatering();
                    }
                }).show();
                JZSS.onEvent(getContext(), "E2_qiandao_gl", "我的-签到-攻略");
                break;
            case R.id.iv_bottle:
                playWatering();
                JZSS.onEvent(getContext(), "E2_qiandao_jiaoshui", "我的-签到-浇水");
                break;
            case R.id.rl_crown_tree:
                startActivity(new Intent(this, CrownTreeActivity.class));
                break;
            case R.id.btn_word:
                JZSS.onEvent(getContext(), "E2_qiandao_jiyu", "我的-签到-寄语");
                startActivity(new Intent(this, PrettyWordActivity.class));
                break;
            case R.id.btn_visit:
                //切换到不同的 sp
                PreferenceUtil.setSpData(this, isCommunity ? "SP_TOPIC_AC_FLAG" : "SP_WIN_MONEY_FLAG", spString);
                findViewById(R.id.rl_bubble).setVisibility(View.GONE);
                if (isCommunity) {
                    startActivity(new Intent(this, TopicListActivity.class));
                } else {
                    Utility.gotoWeb(getContext(), "连续记账挑战赛", Config.URL_WIN_MONEY, true);
                }
                break;
            case R.id.bubble_close:
                //我点了关闭
                PreferenceUtil.setSpData(this, isCommunity ? "SP_TOPIC_AC_FLAG" : "SP_WIN_MONEY_FLAG", spString);
                findViewById(R.id.rl_bubble).setVisibility(View.GONE);
                break;
            default:
        }

    }

}
