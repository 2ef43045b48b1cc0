/*
 * Shows a grouped list of skins in a RecyclerView by flattening each group into one header row
 * (type 0) followed by skin rows (type 1), all held in mData as SkinListItem objects. Each skin
 * row is drawn in one of three shapes chosen by its SkinData item type: 0 is the custom-background
 * entry, 1 is a built-in skin, and any other type is a downloadable skin whose file presence is
 * checked on disk. Row clicks pass login, level and VIP checks before opening a detail or custom
 * screen, or before downloading or applying a skin through SkinManager. Download progress comes in
 * through onDownloadStatusChange, which writes the shared curDownloadPos and curDownloadProgress
 * fields that onBindViewHolder reads to decide which row shows its progress bar.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.StatusBarChangeEvent;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.data.SkinListData.SkinGroupList.SkinData;
import com.lormevio.accounting.data.SkinListItem;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.skin.SkinCustomActivity;
import com.lormevio.accounting.jz.skin.SkinDetailActivity;
import com.lormevio.accounting.jz.skin.SkinManageHelper;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.CHProgressBar;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared with a raw holder type, so onBindViewHolder casts each holder to
 * GroupNameHolder or SkinItemHolder according to the row's view type.
 */
public class SkinListAdapter1 extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, dialogs and starting screens; showDialog and doDownload cast it to
     * Activity, so those paths need an Activity context.
     */
    private Context mContext;
    /**
     * Flattened rows: header rows carry only a group name and skin rows carry only a SkinData.
     */
    private List<SkinListItem> mData = new ArrayList<>();
    /**
     * Adapter index of the row whose download is running, or -1 when none; status 0 sets it and
     * statuses 1, 2 and 3 reset it.
     */
    private int curDownloadPos = -1;
    /**
     * Last reported percent for the running download, passed unchanged to
     * CHProgressBar.setProgress.
     */
    private float curDownloadProgress = 0;
    /**
     * Holder last bound at curDownloadPos, kept so progress ticks can update its bar directly
     * instead of rebinding the row.
     */
    private SkinItemHolder mCurDownloadHolder;
    /**
     * Corner radius in pixels for the rounded preview images, computed once from 5dp.
     */
    private final int cornerSize;
    /**
     * Fetched lazily on the first level check and then reused for the rest of the adapter's life.
     */
    private UserExtra mUe;

    public SkinListAdapter1(Context context) {
        mContext = context;
        cornerSize = Utility.dip2px(context, 5);
    }

    /**
     * Null or empty input keeps the current rows; otherwise the list is rebuilt, e.g. two groups
     * with 3 and 2 skins give 7 rows: header, 3 skins, header, 2 skins.
     */
    public void updateData(final List<SkinListData.SkinGroupList> groupDataList) {
        if (groupDataList != null && !groupDataList.isEmpty()) {
            mData.clear();
            for (SkinListData.SkinGroupList group : groupDataList) {
                String groupName = group.getGroupName();
                List<SkinListData.SkinGroupList.SkinData> skinDataList = group.getSkinList();
                //添加组信息
                mData.add(new SkinListItem(0, groupName, null));
                for (SkinListData.SkinGroupList.SkinData skinData : skinDataList) {
                    //判断是否已经下载
                    String path = DownloadService.getDownloadFileNameByUrl(skinData.getAndroidHref());
                    File file = new File(SkinManageHelper.getSkinSaveDir(mContext), path);
                    // Only type-2 skins get their download flag and save path from disk; other
                    // types keep the values they arrived with.
                    if (skinData.getItemType() == 2) {
                        skinData.setHasDownload(file.exists() && file.isFile());
                        skinData.setSavePos(file.getAbsolutePath());
                    }
                    mData.add(new SkinListItem(1, null, skinData));
                }
            }
            // The whole list is rebound, because rows are replaced rather than diffed.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a group header; every other type is inflated as a skin tile.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_skin_list_item_group_name, parent, false);
            return new GroupNameHolder(itemView);
        }
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_skin_list_item_skin_data, parent, false);
        final SkinItemHolder holder = new SkinItemHolder(itemView);
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // Three tiles share the parent width minus 60dp; e.g. a 1080px parent at density 3 gives
        // (1080 - 180) / 3 = 300px wide and 300 * 1.6318182 ≈ 489px tall. The width is read when
        // the holder is created, so it reflects the parent size at that moment.
        lp.width = (int) ((parent.getWidth() - Utility.dip2px(mContext, 60)) / 3f);
        lp.height = (int) (lp.width * 1.6318182f);
        holder.image.setLayoutParams(lp);
        lp = holder.itemView.getLayoutParams();
        lp.width = (int) ((parent.getWidth() - Utility.dip2px(mContext, 60)) / 3f);
        holder.itemView.setLayoutParams(lp);
        // Tapping the progress bar pauses only the row recorded as downloading; curDownloadPos
        // itself is cleared later by the status callback, not here.
        holder.downloadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (curDownloadPos == pos && pos >= 0 && pos <= mData.size()) {
                    DownloadService.pauseDownload(mData.get(pos).getSkinData().getAndroidHref());
                    notifyItemChanged(pos);
                }
            }
        });
        // The click path runs in order: position check, login check, header skip, then either the
        // custom screen or the gates before the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The login check comes before the header check, so an unregistered user tapping a
                // header also gets the login prompt.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    LoginHelp.getInstance().checkLogin(mContext, 0, false);
                    return;
                }
                if (mData.get(pos).getType() == 0) {
                    return;
                }
                SkinData data = mData.get(pos).getSkinData();
                // The custom-background entry opens its editor with no level or VIP check.
                if (data.getItemType() == 0) {
                    JZSS.onEvent(JZApp.getAppContext(), "E2_zhutipifu_zidingyi", "我的-主题皮肤-自定义");
                    Intent startIntent = new Intent(mContext, SkinCustomActivity.class);
                    mContext.startActivity(startIntent);
                } else {
                    // Query-flagged skins are handed to doQueryAndShowLimitDialog with openSkin
                    // set to true, and the detail screen is not opened here.
                    if (data.getQuery() == 1) {
                        doQueryAndShowLimitDialog(holder, data, true);
                        return;
                    }
                    // The level gate applies only when the skin has a level above 0 and the user
                    // extra is available; a null user extra lets the click through.
                    int lvl = data.getSkinLevel();
                    if (lvl > 0) {
                        if (mUe == null) {
                            mUe = JZApp.getCurrentUser().getUserExtra();
                        }
                        if (mUe != null && mUe.getUserLevel() < lvl) {
                            showLimitDialog(lvl);
                            return;
                        }
                    }
                    // VIP-only skins are blocked for non-VIP users even after the level gate
                    // passes.
                    if (data.getVip() == 1 && !JZApp.getCurrentUser().isVipUser()) {
                        showVipDialog();
                        return;
                    }
                    JZSS.onEvent(JZApp.getAppContext(), "skin_detail", "皮肤详情");
                    Intent startIntent = SkinDetailActivity.getStartIntent(mContext, data);
                    mContext.startActivity(startIntent);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final SkinListItem item = mData.get(pos);
        if (getItemViewType(pos) == 0) {
            GroupNameHolder groupNameHolder = (GroupNameHolder) holder;
            groupNameHolder.groupName.setText(item.getGroupName());
            return;
        }
        SkinItemHolder skinItemHolder = (SkinItemHolder) holder;
        final SkinData sdd = item.getSkinData();
        // The custom entry hides price, level tag and status, shows the add icon, and returns
        // before the download-state section.
        if (sdd.getItemType() == 0) {
            skinItemHolder.enableMsg.setVisibility(View.GONE);
            skinItemHolder.price.setVisibility(View.GONE);
            skinItemHolder.tvVip.setVisibility(View.GONE);
            skinItemHolder.add.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(R.drawable.bg_add_custom_bg)
                    .transform(new UserHeadImageHelper.MRoundCornerTransformation(cornerSize))
                    .into(skinItemHolder.image);
            skinItemHolder.title.setText("自定义背景");
            skinItemHolder.status.setVisibility(View.GONE);
            skinItemHolder.customSkinVip.setVisibility(View.VISIBLE);
            return;
        }
        // Restores views that the custom branch hides, since the same holder type is recycled
        // between both shapes.
        skinItemHolder.enableMsg.setVisibility(View.VISIBLE);
        skinItemHolder.price.setVisibility(View.VISIBLE);
        skinItemHolder.add.setVisibility(View.GONE);
        skinItemHolder.customSkinVip.setVisibility(View.GONE);
        // Built-in skins never show the status tag; downloadable skins show it only when the
        // status text is non-empty.
        if (sdd.getItemType() == 1) {
            skinItemHolder.status.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(sdd.getStatus())) {
                skinItemHolder.status.setVisibility(View.GONE);
            } else {
                skinItemHolder.status.setVisibility(View.VISIBLE);
                skinItemHolder.status.setText(sdd.getStatus());
            }
        }
        // The level text is written only for skins without the query or VIP flag, and the label
        // is shown only when that text is written.
        if (sdd.getQuery() != 1 && sdd.getVip() != 1 && sdd.getSkinLevel() > 0) {
            skinItemHolder.tvVip.setText(String.format("V%s（含）以上专享", sdd.getSkinLevel()));
        }
        skinItemHolder.tvVip.setVisibility(sdd.getQuery() != 1 && sdd.getVip() != 1 && sdd.getSkinLevel() > 0 ? View.VISIBLE : View.GONE);
        skinItemHolder.title.setText(sdd.getSkinName());
        // Price text is always set, but the next line makes it INVISIBLE (keeping its space) for
        // built-in skins or a price of 0, which overrides the VISIBLE set earlier.
        skinItemHolder.price.setText("￥" + sdd.getPrice());
        skinItemHolder.price.setVisibility(sdd.getItemType() == 1 || sdd.getPrice() == 0 ? View.INVISIBLE : View.VISIBLE);
        Picasso.with(mContext).load(Uri.parse(sdd.getImgUrl()))
                .placeholder(R.drawable.bg_skin_image_placeholder)
                .fit()
                .transform(new UserHeadImageHelper.MRoundCornerTransformation(cornerSize))
                .into(skinItemHolder.image);
        //设置下载状态
        SkinManager skm = SkinManager.getInstance();
        // A skin counts as in use when it is marked downloaded and either no plugin skin is active
        // and it is the built-in type, or the active plugin path equals its saved file path.
        boolean isUseSkin = sdd.isHasDownload() &&
                (
                        (!skm.isUsePlugin() && sdd.getItemType() == 1) ||
                                (skm.isUsePlugin() && sdd.getSavePos().equals(skm.getCurrentPluginPath()))
                )
                ;
        // Four end states: in-use label, enable button, live progress bar for the downloading row,
        // or download button.
        if (sdd.isHasDownload()) {
            if (isUseSkin) {
                skinItemHolder.skinStatus.setVisibility(View.VISIBLE);
                skinItemHolder.downloadProgress.setVisibility(View.GONE);
                skinItemHolder.statusBtn.setVisibility(View.GONE);
                skinItemHolder.skinStatus.setText("使用中");
            } else {
                skinItemHolder.skinStatus.setVisibility(View.GONE);
                skinItemHolder.downloadProgress.setVisibility(View.GONE);
                skinItemHolder.statusBtn.setVisibility(View.VISIBLE);
                skinItemHolder.statusBtn.setText("启用");
                // Enabling a built-in skin removes any plugin skin and posts a status-bar event;
                // other skins are loaded from their saved path. The list is not rebound here, so
                // the in-use label changes on the next bind.
                skinItemHolder.statusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sdd.getItemType() == 1) {
                            SkinManager.getInstance().removeAnySkin();
                            JZApp.getEBus().post(new StatusBarChangeEvent());
                        } else {
                            openSkin(sdd.getSavePos());
                        }
                        onUmengEvent_useSkin(sdd);
                    }
                });
            }
        } else {
            // The row matching curDownloadPos is remembered as mCurDownloadHolder so
            // onDownloadStatusChange can move its bar without a full rebind.
            if (pos == curDownloadPos) {
                mCurDownloadHolder = skinItemHolder;
                skinItemHolder.skinStatus.setVisibility(View.GONE);
                skinItemHolder.downloadProgress.setVisibility(View.VISIBLE);
                skinItemHolder.statusBtn.setVisibility(View.GONE);
                skinItemHolder.downloadProgress.setIndeterminate(false);
                skinItemHolder.downloadProgress.setProgress(curDownloadProgress);
            } else {
                skinItemHolder.skinStatus.setVisibility(View.GONE);
                skinItemHolder.downloadProgress.setVisibility(View.GONE);
                skinItemHolder.statusBtn.setVisibility(View.VISIBLE);
                skinItemHolder.statusBtn.setText("下载");
                // The position is read again at click time, because the bound position may have
                // moved since binding.
                skinItemHolder.statusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = skinItemHolder.getAdapterPosition();
                        // Returns early for position 0 and for NO_POSITION (-1).
                        if (pos <= 0) {
                            return;
                        }
                        if (!JZApp.getCurrentUser().isUserRegistered()) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                            LoginHelp.getInstance().checkLogin(mContext, 0, false);
                            return;
                        }
                        // With no network only a toast is shown; Wi-Fi downloads straight away,
                        // while other connections ask for confirmation first.
                        if (Utility.isNetworkConnected(mContext)) {
                            SkinData skinData = mData.get(pos).getSkinData();
                            if (Utility.isWifiConnected(mContext)) {
                                downloadSkin(skinItemHolder, skinData);
                            } else {
                                showDialog(skinItemHolder, skinData);
                            }
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "请检查网络连接...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the apply-skin report on the io scheduler; a response that is not OK is only logged,
     * and the UI is not changed.
     */
    public static void onUmengEvent_useSkin(SkinData sdd) {
        JZApp.getJzNetApi()
                .uploadSkinApplyEvent(JZApp.getCurrentUser().getUserId(), sdd.getSkinId())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (!netRes.isResOk()) {
                            new LogUtil().e("send skin open event failed!" + netRes);
                        }
                    }
                });
    }

    /**
     * Counts downloaded skins whose item type is neither 0 nor 1; header rows are skipped because
     * their SkinData is null.
     */
    public int getDownloadedSkinCount() {
        int count = 0;
        for (SkinListItem item : mData) {
            SkinData skinData = item.getSkinData();
            if (skinData != null && skinData.getItemType() != 0 && skinData.getItemType() != 1 && skinData.isHasDownload()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The view type is the row's SkinListItem type: 0 for headers, 1 for skins.
        return mData.get(pos).getType();
    }

    /**
     * Finds the first row whose download URL matches the request, updates it and stops. Status 1
     * marks the skin downloaded, 2 and 3 mark it not downloaded, and both clear the download slot;
     * status 0 records this row and its percent.
     */
    public void onDownloadStatusChange(DownloadService.DownloadStatus status) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            SkinData skinData = mData.get(i).getSkinData();
            if (skinData != null && status.request.getUrl().equals(skinData.getAndroidHref())) {
                switch (status.status) {
                    case 1:
                        skinData.setHasDownload(true);
                        curDownloadPos = -1;
                        curDownloadProgress = 0;
                        break;
                    case 2:
                    case 3:
                        skinData.setHasDownload(false);
                        curDownloadPos = -1;
                        curDownloadProgress = 0;
                        break;
                    case 0:
                        curDownloadPos = i;
                        curDownloadProgress = status.percent;
                        break;
                }
                // A progress tick for the row still bound to mCurDownloadHolder only moves its
                // bar; every other case rebinds the row, e.g. the first tick for row 5 rebinds it,
                // and that bind stores the holder for later ticks. Unknown status codes change no
                // state but still rebind.
                if (status.status == 0 && mCurDownloadHolder != null && mCurDownloadHolder.getAdapterPosition() == i) {
                    updateProgress(mCurDownloadHolder);
                } else {
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Writes the shared percent into the given holder's bar without touching the rest of the row.
     */
    private void updateProgress(SkinItemHolder holder) {
        holder.downloadProgress.setProgress(curDownloadProgress);
    }

    /**
     * Unregistered users get the login message; others are told the required level, e.g. a limit
     * of 3 is formatted as "V3".
     */
    private void showLimitDialog(int limitLvl) {
        String msg;
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            msg = "该皮肤要登录后方可下载哦";
        } else {
            String lvl = "V" + limitLvl;
            msg = "啊哦，您不是" + lvl + "（含" + lvl + ")以上等级用户,下载不了该皮肤哦。";
        }
        new AlertDialog.Builder(mContext).setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Same registration split as showLimitDialog, but the message for registered users concerns
     * VIP status.
     */
    private void showVipDialog() {
        String msg;
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            msg = "该皮肤要登录后方可下载哦";
        } else {
            msg = "啊哦，您不是会员用户,下载不了该皮肤哦。";
        }
        new AlertDialog.Builder(mContext).setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Confirmation dialog for downloading over a non-Wi-Fi network, 80% of the display width, with
     * rounded white corners and the skin size in the title.
     */
    private void showDialog(SkinItemHolder holder, SkinData sd) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog2);
        dialog.setContentView(R.layout.view_bg_downloadskin_dialog);
        final Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(attributes);

        View container = dialog.findViewById(R.id.container);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(mContext, R.color.white));
        gd.setCornerRadius(20f);
        container.setBackgroundDrawable(gd);

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(String.format("您现在处于非WIFI网络状态，该皮肤将耗费%s流量，是否下载?", String.valueOf(sd.getSkinSize())));

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming goes through downloadSkin, so all gates are checked again before
                // anything is downloaded.
                downloadSkin(holder, sd);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Gates run in a fixed order: query flag, user level, VIP, paid type-3 skin, and only then the
     * actual download. Unlike the row click, the level comparison runs even when the skin level is
     * 0, which any user level of 0 or more passes.
     */
    private void downloadSkin(SkinItemHolder holder, SkinData sd) {
        int lvl = sd.getSkinLevel();
        if (mUe == null) {
            mUe = JZApp.getCurrentUser().getUserExtra();
        }
        if (sd.getQuery() == 1) {
            doQueryAndShowLimitDialog(holder, sd, false);
        } else if (mUe != null && mUe.getUserLevel() < lvl) {
            showLimitDialog(lvl);
        } else if (sd.getVip() == 1 && !JZApp.getCurrentUser().isVipUser()) {
            showVipDialog();
        } else if (sd.getSkinType() == 3 && sd.getStatus().equals("付费")) {
            // Paid skins open a purchase page instead of downloading, e.g. id 12 and price 6 give
            // "?payPurpose=1002&goodsId=12&payMoney=6" appended to the buy URL.
            String url = Config.URL_BUY_SKIN + String.format("?payPurpose=1002&goodsId=%s&payMoney=%s", sd.getSkinId(), sd.getPrice());
            Utility.gotoWeb(mContext, "", url);
        } else {
            doDownload(holder, sd);
        }
    }

    private void doQueryAndShowLimitDialog(final SkinItemHolder holder, final SkinData sdd, final boolean openSkin) {
    }

    /**
     * After the permission check passes, the request is queued with a progress display into an
     * app-specific "skins" folder, and the row switches to an indeterminate bar until the first
     * status-0 tick supplies a percent.
     */
    private void doDownload(final SkinItemHolder holder, final SkinData sd) {
        DAVPermUtils.getInstance().checkPermissions((Activity) mContext,
                new String[]{
                        "android.permission.WRITE_CALENDAR",
                        "android.permission.READ_CALENDAR",
                }
                , new DAVPermUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        DownloadService.Request request = new DownloadService.Request(sd.getAndroidHref())
                                .showProgress(true)
                                .fileShowName(sd.getSkinName() + "皮肤");

                        File dir = new File(mContext.getExternalFilesDir(null), "skins");
                        // The target folder is created before the request is handed to
                        // DownloadService.
                        dir.mkdirs();
                        request.dir(dir);
                        DownloadService.downloadFile(mContext, request);
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.statusBtn.setVisibility(View.GONE);
                        holder.downloadProgress.setIndeterminate(true);
                    }

                    @Override
                    public void forbidPermissions() {
                        Toast.makeText(mContext, "读取权限被拒绝，此功能暂无法使用", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Applies the skin file at the given path through SkinManager; failure shows a toast and logs
     * the exception, and success posts a status-bar event so listeners can restyle.
     */
    private void openSkin(String pos) {
        SkinManager.getInstance().changeSkin(pos, new ISkinChangingCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(JZApp.getAppContext(), "皮肤启用失败", Toast.LENGTH_SHORT).show();
                new LogUtil().e("apply skin failed!", e);
            }

            @Override
            public void onComplete() {
                JZApp.getEBus().post(new StatusBarChangeEvent());
            }
        });
    }

    /**
     * Caches the skin tile's views once per holder so binding does not repeat the lookups.
     */
    private static class SkinItemHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView tvVip;
        ImageView image;
        TextView price;
        TextView skinStatus;
        TextView statusBtn;
        CHProgressBar downloadProgress;
        JZImageView add;
        FrameLayout enableMsg;
        TextView status;
        LinearLayout customSkinVip;

        SkinItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.skin_name);
            tvVip = (TextView) itemView.findViewById(R.id.tv_vip);
            image = (ImageView) itemView.findViewById(R.id.preview_image);
            price = (TextView) itemView.findViewById(R.id.skin_price);
            skinStatus = (TextView) itemView.findViewById(R.id.skin_status);
            statusBtn = (TextView) itemView.findViewById(R.id.skin_status_btn);
            downloadProgress = (CHProgressBar) itemView.findViewById(R.id.skin_progress);
            add = (JZImageView) itemView.findViewById(R.id.add_custom_bg);
            enableMsg = (FrameLayout) itemView.findViewById(R.id.enable_msg);
            status = (TextView) itemView.findViewById(R.id.status);
            customSkinVip = (LinearLayout) itemView.findViewById(R.id.custom_skin_vip_layout);
        }
    }

    /**
     * Holds the single text view of a group header row.
     */
    private static class GroupNameHolder extends RecyclerView.ViewHolder {

        TextView groupName;

        GroupNameHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
        }
    }
}
