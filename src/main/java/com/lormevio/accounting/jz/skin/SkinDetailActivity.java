/*
 * Shows one skin passed in through the intent and lets the user download, pause, buy or apply it.
 * onCreate reads the SkinData and works out whether it is the skin in use. It then fills the views
 * and subscribes to the app event bus for purchase and download-status events. A tap on the main
 * button walks a chain of checks: a downloaded skin is applied, a paid skin opens a web purchase
 * page, Wi-Fi starts the download at once, and other networks first ask in a dialog. mDetailData
 * is shared, mutable state: bus callbacks set its status and downloaded flag, and isCurrentSkin
 * fills in its save path, which onSkinChange and applySkin later read.
 */
package com.lormevio.accounting.jz.skin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.SkinListAdapter1;
import com.lormevio.accounting.adapter.SkinPreviewImagesAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.busEvents.StatusBarChangeEvent;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.CHProgressBar;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import io.reactivex.functions.Consumer;

import java.io.File;

public class SkinDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; the value must be a Parcelable SkinData because onCreate reads it with
     * getParcelableExtra.
     */
    static final String PARAM_SKIN_DETAIL_DATA = "PARAM_SKIN_DETAIL_DATA";
    private SkinListData.SkinGroupList.SkinData mDetailData;
    private SkinPreviewImagesAdapter mAdapter;
    /**
     * Cached result of isCurrentSkin; onSkinChanged recomputes it before onSkinChange reads it to
     * pick the button label.
     */
    private boolean mIsCurrentSkin;

    /**
     * Builds the launch intent, and fails fast with IllegalArgumentException on a null context or
     * skin rather than starting a screen that would throw in onCreate.
     */
    public static Intent getStartIntent(Context context, SkinListData.SkinGroupList.SkinData sdd) {
        if (context == null || sdd == null) {
            throw new IllegalArgumentException("context or sdd is null!");
        }

        Intent intent = new Intent(context, SkinDetailActivity.class);
        intent.putExtra(PARAM_SKIN_DETAIL_DATA, sdd);
        return intent;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_detail);

        // A missing extra yields null, and the screen stops with an exception before any view is
        // touched.
        mDetailData = getIntent().getParcelableExtra(PARAM_SKIN_DETAIL_DATA);
        if (mDetailData == null) {
            throw new IllegalArgumentException("未传入 PARAM_SKIN_DETAIL_DATA 参数");
        }
        // Must run before onSkinChange: for a non-default skin it also fills in the data's save
        // path, which onSkinChange turns into a File.
        mIsCurrentSkin = isCurrentSkin();
        initView();
        updateData(mDetailData);
        onSkinChange();
        listenDownloadState();
        // A purchase event only changes the data's status to "已购". The status view shows it the
        // next time updateStatusText runs, and the next download tap no longer matches the "付费"
        // purchase branch.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof JsEvent
                        && TextUtils.equals(((JsEvent) event).type, "buySkinSuccess")) {
                    mDetailData.setStatus("已购");
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // mAdapter is still null if onCreate threw before initView ran.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        // Cancels pending image loads started in updateData, which tags its requests with this
        // class.
        Picasso.with(this).cancelTag(SkinDetailActivity.class);
        super.onDestroy();
    }

    private void listenDownloadState() {
        addDisposable(JZApp.getEBus().toUIObserverable(DownloadService.DownloadStatus.class)
                .subscribe(new Consumer<DownloadService.DownloadStatus>() {
                    @Override
                    public void accept(DownloadService.DownloadStatus downloadStatus) {
                        // The bus carries status for every download, so events whose request URL
                        // differs from this skin's download link are dropped.
                        if (!mDetailData.getAndroidHref().equals(downloadStatus.request.getUrl())) {
                            return;
                        }
                        // Status 0 shows progress with the event's percent, and 2 and 3 restore
                        // the button. Status 1 marks the skin downloaded first, so updateBtnState
                        // shows the enable label and refreshes the status text. Other values are
                        // ignored.
                        switch (downloadStatus.status) {
                            case 0:
                                updateBtnState(true, downloadStatus.percent);
                                break;
                            case 2:
                            case 3:
                                updateBtnState(false, downloadStatus.percent);
                                break;
                            case 1:
                                mDetailData.setHasDownload(true);
                                updateBtnState(false, 1.0f);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Skin id 0 counts as current only while no plugin skin is in use. Any other case compares
     * this skin's file path with SkinManager's current plugin path.
     */
    private boolean isCurrentSkin() {
        if (mDetailData == null) {
            return false;
        }
        SkinManager skinManager = SkinManager.getInstance();
        boolean isCurrent = false;
        if (mDetailData.getSkinId() == 0 && !skinManager.isUsePlugin()) {
            isCurrent = true;
        } else {
            String savePos = mDetailData.getSavePos();
            // With no stored path, the path is built from the skin save directory plus the file
            // name DownloadService derives from the download link. It is stored on the data, so
            // later calls and applySkin reuse it.
            if (TextUtils.isEmpty(savePos)) {
                String fileName = DownloadService.getDownloadFileNameByUrl(mDetailData.getAndroidHref());
                File skinFile = new File(SkinManageHelper.getSkinSaveDir(this), fileName);
                savePos = skinFile.getAbsolutePath();
                mDetailData.setSavePos(savePos);
            }

            // Plain string equality, so both sides must use the same absolute path form.
            if (savePos.equals(skinManager.getCurrentPluginPath())) {//当前使用的皮肤路径
                isCurrent = true;
            }
        }
        return isCurrent;
    }

    /**
     * While downloading, a percent below zero shows an indeterminate bar, and zero or more shows
     * that value. For example, downloadSkin passes -1 before any progress event arrives. When not
     * downloading, the button comes back, labelled by whether the data is marked downloaded.
     */
    private void updateBtnState(boolean isDownloading, float percent) {
        TextView downloadBtn = ViewHolder.get(mRootView, R.id.skin_download);
        CHProgressBar progressBar = ViewHolder.get(mRootView, R.id.skin_progress);
        if (isDownloading) {
            if (percent >= 0) {
                downloadBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(percent);
                progressBar.setIndeterminate(false);
            } else {
                downloadBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }
        } else {
            if (mDetailData.isHasDownload()) {
                downloadBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadBtn.setText("启用");
                updateStatusText();
            } else {
                downloadBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadBtn.setText("下载");
            }
        }
    }

    /**
     * Parent view under which ViewHolder.get finds children; it is set in initView, so every
     * helper that uses it must run after that.
     */
    private View mRootView;

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView imagesView = findViewById(R.id.skin_preview_images);
        // Preview images scroll sideways; the decoration below gives each item 5dp left and right,
        // so neighbours sit 10dp apart.
        imagesView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new SkinPreviewImagesAdapter(this);
        mAdapter.updateData(mDetailData.getImgs());
        imagesView.setAdapter(mAdapter);

        final int defaultMargin = Utility.dip2px(this, 5);
        imagesView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = defaultMargin;
                outRect.right = defaultMargin;
            }
        });
        // Both controls go to onClick, which tells them apart by view id.
        findViewById(R.id.skin_progress).setOnClickListener(this);
        findViewById(R.id.skin_download).setOnClickListener(this);
    }

    @Override
    public void onSkinChanged(boolean isChanged) {
        // Recomputed first because onSkinChange reads mIsCurrentSkin to choose the label.
        mIsCurrentSkin = isCurrentSkin();
        super.onSkinChanged(isChanged);
        onSkinChange();
    }

    /**
     * For the skin in use, shows "使用中" and disables both the button and the progress bar.
     * Otherwise, skin id 0 or an existing file at the save path gives "启用", and anything else
     * gives "下载". For a non-default skin, the save path was filled in by isCurrentSkin before this
     * runs.
     */
    private void onSkinChange() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView downloadStatus = ViewHolder.get(mRootView, R.id.skin_download);
        if (mIsCurrentSkin) {
            downloadStatus.setText("使用中");
            downloadStatus.setEnabled(false);
            ViewHolder.get(mRootView, R.id.skin_progress).setEnabled(false);
        } else if (mDetailData.getSkinId() == 0 || new File(mDetailData.getSavePos()).exists()) {
            downloadStatus.setText("启用");
        } else {
            downloadStatus.setText("下载");
        }
    }

    private void updateStatusText() {
        TextView skinStatusView = ViewHolder.get(mRootView, R.id.skin_status);
        skinStatusView.setText(mDetailData.getStatus());
    }

    /**
     * The thumbnail loads with a placeholder, is scaled to fit the view and rounded to a 10dp
     * corner radius. Its request is tagged so onDestroy can cancel it.
     */
    public void updateData(SkinListData.SkinGroupList.SkinData skinData) {
        //设置预览图
        ImageView preview = ViewHolder.get(mRootView, R.id.skin_preview);
        int radius = Utility.dip2px(this, 10);
        Picasso.with(this).load(Uri.parse(skinData.getThumbUrl()))
                .placeholder(R.drawable.bg_skin_image_placeholder)
                .fit().tag(SkinDetailActivity.class)
                .transform(new UserHeadImageHelper.MRoundCornerTransformation(radius))
                .into(preview);

        TextView skinName = ViewHolder.get(mRootView, R.id.skin_name);
        skinName.setText(skinData.getSkinName());

        TextView skinSize = ViewHolder.get(mRootView, R.id.skin_size);
        skinSize.setText(skinData.getSkinSize());

        TextView skinDesc = ViewHolder.get(mRootView, R.id.skin_desc);
        skinDesc.setText(skinData.getDescription());//皮肤描述
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skin_download:
                // A downloaded skin is applied straight away; the network checks below matter only
                // for downloads.
                if (mDetailData.isHasDownload()) {//直接启用
                    applySkin();
                } else if (Utility.isNetworkConnected(this)) {
                    // Skin type 3 whose status is still "付费" goes to the purchase page instead,
                    // passing the skin id as goodsId and the price as payMoney. The break skips
                    // the download.
                    if (mDetailData.getSkinType() == 3 && mDetailData.getStatus().equals("付费")) {//付费的，跳转到购买页面
                        String buyUrl = Config.URL_BUY_SKIN + String.format("?payPurpose=1002&goodsId=%s&payMoney=%s", mDetailData.getSkinId(), mDetailData.getPrice());
                        Utility.gotoWeb(this, "", buyUrl);
                        break;
                    }
                    //判断是否是wifi
                    if (Utility.isWifiConnected(this)) {//直接下载
                        downloadSkin();
                    } else {//弹出手机流量提示
                        // Off Wi-Fi, the user must confirm in the dialog before downloadSkin runs.
                        showRemindDialog(mDetailData);
                    }
                } else {//断网了，提示
                    showToast("请检查网络连接...");
                }
                break;
            case R.id.skin_progress://暂停下载
                // Pauses the download by its link and restores the button; with false as the first
                // argument the 0 percent is not used.
                DownloadService.pauseDownload(mDetailData.getAndroidHref());
                updateBtnState(false, 0);
                break;
        }
    }


    /**
     * Width is 80% of the display width: a 1080px display gives 864px. Cancel only dismisses;
     * confirm starts the download and then dismisses.
     */
    private void showRemindDialog(final SkinListData.SkinGroupList.SkinData mSkinData) {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.view_bg_downloadskin_dialog);
        Display display = getWindowManager().getDefaultDisplay();
        // 设置宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        View viewById = dialog.findViewById(R.id.container);

        //设置圆角的背景
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(this, R.color.white));
        // GradientDrawable takes this radius in pixels, not dp.
        gd.setCornerRadius(20);
        viewById.setBackgroundDrawable(gd);

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(String.format("您现在处于非WIFI网络状态，该皮肤将耗费%s流量，是否下载?", String.valueOf(mSkinData.getSkinSize())));
        View cancel = dialog.findViewById(R.id.dialog_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        View dialog_sure = dialog.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSkin();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The download starts only when DAVPermUtils reports the listed permissions granted. If they
     * are refused, a snackbar offers to open the app's settings.
     */
    private void downloadSkin() {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR};
        DAVPermUtils.getInstance().checkPermissions(SkinDetailActivity.this, permissions, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                // Files go to a "skins" folder under the app-specific external files directory;
                // mkdirs has no effect when the folder already exists.
                File skinDir = new File(getExternalFilesDir(null), "skins");
                skinDir.mkdirs();
                DownloadService.Request request = new DownloadService.Request(mDetailData.getAndroidHref())
                        .dir(skinDir).fileShowName(mDetailData.getSkinName() + "皮肤").showProgress(true);
                DownloadService.downloadFile(SkinDetailActivity.this, request);//下载
                // Percent -1 puts the bar in indeterminate mode until a status event with a
                // percent arrives.
                updateBtnState(true, -1);
            }

            @Override
            public void forbidPermissions() {
                Snackbar.make(mRootView, "开启读取权限才能保证正常下载哦", Snackbar.LENGTH_LONG)
                        .setAction("去开启", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Utility.gotoAppSetting(getContext());
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so DAVPermUtils can finish the check started in downloadSkin.
        DAVPermUtils.getInstance().onRequestPermissionsResult(SkinDetailActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * 应用皮肤
     */
    private void applySkin() {
        // Reports the use through SkinListAdapter1 before the downloaded flag is checked.
        SkinListAdapter1.onUmengEvent_useSkin(mDetailData);

        if (mDetailData.isHasDownload()) {
            // Skin id 0 is the default skin: removing any plugin skin restores it, and the screen
            // closes at once.
            if (mDetailData.getSkinId() == 0) {//默认皮肤
                SkinManager.getInstance().removeAnySkin();
                //刷新状态
                updateStatusText();
                finish();
            } else {
                // Other skins load from the save path that isCurrentSkin filled in. The screen
                // closes only when loading completes; on error it stays open with a toast.
                SkinManager.getInstance().changeSkin(mDetailData.getSavePos(), new ISkinChangingCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(JZApp.getAppContext(), "皮肤启用失败", Toast.LENGTH_SHORT).show();
                        log.e("apply skin failed!", e);
                    }

                    @Override
                    public void onComplete() {
                        // Announces the skin change; SkinListActivity finishes itself when it
                        // receives this event.
                        JZApp.getEBus().post(new StatusBarChangeEvent());
                        finish();
                    }
                });
            }
        }
    }
}
