/*
 * Shows recycle-bin records as list rows and runs restore and permanent delete for them. getView
 * fills each row from RecycleBinListData through updateDateAndDivider, updateIcon and
 * updateTitleAndMemo, which branch on the record type (0 charge, 1 fund account, 2 book, 3 wish).
 * The rows have two modes. In edit mode a tap toggles the record's rid in selectedRids and posts
 * RecycleBinItemSelEvent. Otherwise a tap opens that one row's restore and delete buttons, tracked
 * by curRestorePosition. Book and fund-account restores go to the IStoreView callback, other types
 * go straight to doRestore, and a successful restore or delete removes the row from getAllDatas
 * and redraws.
 */
package com.lormevio.accounting.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecycleBinItemSelEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.RecycleBinListData;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.SupportUsActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.StoreContract;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * doRestore is the IStorePresenter method. restoreItem calls it directly for every type except 1
 * and 2.
 */
public class RecycleListAdapter extends BaseListAdapter<RecycleBinListData> implements StoreContract.IStorePresenter {

    private static boolean hasTipReward;

    /**
     * This is the list position of the row whose restore and delete buttons are open, or -1 when
     * none is open. Because it is a position, it is reset to -1 whenever a row is removed, so it
     * cannot point at the row that shifts into the freed slot.
     */
    private int curRestorePosition = -1;
    private boolean isEditMode;
    /**
     * Selection is keyed by the record's rid rather than by position, so it survives redraws. It
     * is emptied on every updateData because the old ids may not exist in the new data.
     */
    private Set<String> selectedRids = new HashSet<>();
    private LogUtil log = new LogUtil();
    /**
     * This is today's date as yyyy-MM-dd, computed once in the constructor. A row whose getDate
     * string equals it is labelled 今天, so row dates must use the same format. An adapter that
     * lives past midnight keeps the date of the day it was created.
     */
    private String todayDate;
    /**
     * Maps a book parent type to its short name with 账本 appended. updateTitleAndMemo reads it for
     * book rows.
     */
    private SparseArray<String> bkTypeNameMap = new SparseArray<>();
    /**
     * Padding in pixels for charge icons, read from a dimension resource. The other icon types use
     * a fixed 20 pixels instead.
     */
    private int chargeIconPadding;
    /**
     * This callback may be null, and every use checks for that. Without it, book and fund-account
     * restores do nothing and reLoadCount is skipped.
     */
    private final StoreContract.IStoreView restoreCallBack;

    public RecycleListAdapter(Context context, StoreContract.IStoreView callBack) {
        super(context);
        this.restoreCallBack=callBack;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        todayDate = sdf.format(new Date());
        chargeIconPadding = context.getResources().getDimensionPixelOffset(R.dimen.bt_image_padding);

        // The two resource arrays are paired by index: entry i of the int array is the key for
        // entry i of the name array. The name array must therefore be at least as long as the int
        // array.
        int[] intArray = context.getResources().getIntArray(R.array.booksTypeName_short_parentType);
        String[] strings = context.getResources().getStringArray(R.array.booksTypeName_short);
        for (int i = 0; i < intArray.length; i++) {
            bkTypeNameMap.put(intArray[i], strings[i] + "账本");
        }
    }

    /**
     * Clears the selection before the base class takes the new data, so rids from the old list
     * never count as selected.
     */
    @Override
    public void updateData(List<RecycleBinListData> datas, boolean sort) {
        selectedRids.clear();
        super.updateData(datas, sort);
    }

    /**
     * Switching mode redraws every row, because getView picks the checkbox layout or the arrow
     * layout from isEditMode.
     */
    public void setEditMode(boolean edit) {
        this.isEditMode = edit;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.isEditMode;
    }

    /**
     * Returns a read-only view over the live set rather than a copy, so it changes as rows are
     * toggled.
     */
    public Collection<String> getSelectedRecycleBins() {
        return Collections.unmodifiableCollection(this.selectedRids);
    }

    /**
     * Does nothing outside edit mode. setEditMode does not clear the set either, so rids selected
     * before leaving edit mode stay until clearSelected runs in edit mode or the next updateData.
     */
    public void clearSelected() {
        if (!this.isEditMode) {
            return;
        }
        this.selectedRids.clear();
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView when one is given and fetches its children through ViewHolder. A view may
     * come back recycled from another row, so both branches set each visibility, rotation and
     * click listener explicitly. That stops state from the previously shown row from leaking into
     * this one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_recycle_item, parent, false);
        }
        JZImageView iconView = ViewHolder.get(convertView, R.id.recycle_icon);
        TextView titleView = ViewHolder.get(convertView, R.id.recycle_title);
        TextView memoView = ViewHolder.get(convertView, R.id.recycle_memo);
        View arrowView = ViewHolder.get(convertView, R.id.recycle_arrow);
        View selBtn = ViewHolder.get(convertView, R.id.recycle_check);
        View commitBtn = ViewHolder.get(convertView, R.id.recycle_extra_btn);
        View restoreBtn = ViewHolder.get(convertView, R.id.recycle_restore);
        View deleteBtn = ViewHolder.get(convertView, R.id.recycle_delete);

        // rbld is final so the click listeners below act on this row's record, not on whatever the
        // view shows later.
        final RecycleBinListData rbld = getAllDatas().get(position);

        updateDateAndDivider(position, convertView);
        updateIcon(rbld, iconView);
        updateTitleAndMemo(rbld, titleView, memoView);

        if (isEditMode) {
            arrowView.setVisibility(View.GONE);
            selBtn.setVisibility(View.VISIBLE);
            commitBtn.setVisibility(View.GONE);
            String rid = rbld.getRecycleBin().getRid();
            if (selectedRids.contains(rid)) {
                selBtn.setBackgroundResource(R.drawable.skin_pick_sel);
            } else {
                selBtn.setBackgroundResource(R.drawable.skin_pick_nor);
            }
            // A tap toggles the rid, posts RecycleBinItemSelEvent so listeners can read
            // getSelectedRecycleBins, then redraws to swap the check drawable.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rid = rbld.getRecycleBin().getRid();
                    if (selectedRids.contains(rid)) {
                        selectedRids.remove(rid);
                    } else {
                        selectedRids.add(rid);
                    }
                    JZApp.getEBus().post(new RecycleBinItemSelEvent());
                    notifyDataSetChanged();
                }
            });
        } else {
            arrowView.setVisibility(View.VISIBLE);
            selBtn.setVisibility(View.GONE);
            // Only the row equal to curRestorePosition shows the extra buttons and turns its arrow
            // 180 degrees. Every other row resets the rotation to 0, because a recycled view may
            // still carry it.
            boolean openState = (this.curRestorePosition == position);
            commitBtn.setVisibility(openState ? View.VISIBLE : View.GONE);
            if (openState) {
                arrowView.setRotation(180);
                restoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JZSS.onEvent(getContext(),"Recycle_restore_click","回收站-点击还原");
                        restoreItem(rbld);
                    }
                });
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteRecycleBinRecord(rbld);
                    }
                });
            } else {
                arrowView.setRotation(0);
            }
            // Tapping the open row closes it, and tapping any other row moves the single open slot
            // there. For example, with row 3 open, tapping row 5 sets curRestorePosition to 5 and
            // row 3 closes on the redraw.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curRestorePosition == position) {
                        curRestorePosition = -1;
                    } else {
                        curRestorePosition = position;
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Types 2 and 1 are handed to the IStoreView callback instead of being restored here. Every
     * other type, including 0 and 3, goes to doRestore.
     */
    private void restoreItem(RecycleBinListData rbld) {
        int type = rbld.getRecycleBin().getType();
        switch (type) {
            case 2: // books
            case 1: // fund account
                if (restoreCallBack != null) {
                    restoreCallBack.restore(rbld);
                }
                break;
            default:
                doRestore(rbld);
        }
    }

    /**
     * Asks the recycle-bin service to restore the record by rid. On success it drops the row,
     * closes any open row, schedules a delayed sync, posts SyncOkEvent for the current user and
     * asks the callback to reload counts. On failure it only logs and shows a toast, so the list
     * is unchanged.
     */
    @Override
    public void doRestore(RecycleBinListData rbld) {
        APIServiceManager.getInstance()
                .getRecycleBinService()
                .restoreRecycledData(getContext(), rbld.getRecycleBin().getRid())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        JZSS.onEvent(getContext(), "Recycle_restore_success", "回收站-还原成功");
                        Toast.makeText(getContext().getApplicationContext(), "恢复成功", Toast.LENGTH_SHORT).show();
                        // update list
                        getAllDatas().remove(rbld);
                        curRestorePosition = -1;
                        notifyDataSetChanged();
                        // refresh sync
                        JZApp.doDelaySync();
                        JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                        if (restoreCallBack != null) {
                            restoreCallBack.reLoadCount(rbld);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("restore recycleBin item failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), "恢复出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 彻底删除
    private void deleteRecycleBinRecord(final RecycleBinListData rbld) {
        // Nothing is deleted at this point. Only the confirm button of ConfirmDeleteDialog calls
        // deleteRecycleBinRecordInner.
        JZSS.onEvent(getContext(), "recycle_shfit_del", "回收站-点击彻底删除");
        new ConfirmDeleteDialog(getContext()).setMessageText(R.string.dialog_delete_recy)
                .setConfirmButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JZSS.onEvent(getContext(), "recycle_dialog_delete", "回收站-点击验证码中删除");
                        deleteRecycleBinRecordInner(rbld);
                    }
                }).show();
    }

    /**
     * Sends the current user id along with the rid. On success the row is removed by object and
     * the open row is reset, as after a restore, but no sync is scheduled and no event is posted.
     * Failure only logs and shows a toast.
     */
    private void deleteRecycleBinRecordInner(final RecycleBinListData rbld) {
        APIServiceManager.getInstance()
                .getRecycleBinService()
                .removeRecycleData(getContext(), JZApp.getCurrentUserId(), rbld.getRecycleBin().getRid())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        JZSS.onEvent(getContext(), "recycle_delete_success", "回收站-删除成功");
                        // update list
                        getAllDatas().remove(rbld);
                        curRestorePosition = -1;
                        notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("deleteRecycleBinRecord item failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), "删除出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Groups rows by date. A row shows a date header and a gap only when its date differs from the
     * row above; otherwise it shows a plain divider. For example, dates A, A, B give a header on
     * row 0, a divider on row 1 and a header on row 2. Rows with equal dates therefore need to be
     * adjacent in the list.
     */
    private void updateDateAndDivider(int position, View convertView) {
        RecycleBinListData rbld = getAllDatas().get(position);
        View divider = ViewHolder.get(convertView, R.id.recycle_divider);
        View dividerGap = ViewHolder.get(convertView, R.id.recycle_divider_gap);
        TextView dateView = ViewHolder.get(convertView, R.id.recycle_date);
        String text = todayDate.equals(rbld.getDate()) ? "今天" : rbld.getDate();
        if (position > 0) {
            // Compares this row's date with the row directly above.
            String nextTm = getAllDatas().get(position - 1).getDate();
            if (nextTm.equals(rbld.getDate())) {
                divider.setVisibility(View.VISIBLE);
                dividerGap.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
            } else {
                dividerGap.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                dateView.setText(text);
            }
        } else {
            // In this branch the position is 0, so the first row gets a date header with no gap
            // above it.
            dividerGap.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            dateView.setText(text);
        }
    }

    /**
     * Each type that draws an icon sets its own padding, because a recycled view keeps the padding
     * of the row it showed before.
     */
    private void updateIcon(RecycleBinListData data, JZImageView iconView) {
        switch (data.getRecycleBin().getType()) {
            case 0: {
                UserBillType ub = data.getUserCharge().getUserBillType();
                // A charge without a bill type clears the icon with resource 0 and returns early.
                // updateTitleAndMemo blanks the text for the same case.
                if (ub == null) {// 将没有类型的流水过滤掉
                    iconView.setImageResource(0);
                    return;
                }
                iconView.setPadding(chargeIconPadding, chargeIconPadding, chargeIconPadding, chargeIconPadding);
                JZImageView.State state = new JZImageView.State();
                state.name(ub.getIconWithColor());
                iconView.setImageState(state);
            }
            break;
            case 2: {
                BooksType type = data.getBooksType();
                String[] stringArray = getContext().getResources().getStringArray(R.array.bookParentIcon);
                // 背景色
                int bgColor = Color.BLACK;
                // A book color may hold several comma-separated values, and only the first is
                // parsed. For example, "a,b" uses a. An empty color leaves the icon black.
                String color = type.getColor();
                if (!TextUtils.isEmpty(color)) {
                    if (color.contains(",")) {
                        String[] split = color.split(",");
                        bgColor = Utility.parseColor(split[0]);
                    } else {
                        bgColor = Utility.parseColor(color);
                    }
                }
                iconView.setPadding(20, 20, 20, 20);
                JZImageView.State state = new JZImageView.State();
                // The parent type is used as an index into the bookParentIcon array, so it must
                // fall within that array's range.
                state.name(stringArray[type.getParentType()]).imageColor(bgColor);
                iconView.setImageState(state);
            }
            break;
            case 1: {
                FundAccount fundAccount = data.getFundAccount();
                iconView.setPadding(20, 20, 20, 20);
                // Prefers the account's colorIcon name. Without one, it builds the name by
                // prefixing color_ to the plain icon name.
                if (StringUtil.isNullOrEmpty(fundAccount.getColorIcon())) {
                    JZImageView.State state = new JZImageView.State();
                    state.name("color_" + fundAccount.getIcon());
                    iconView.setImageState(state);
                } else {
                    JZImageView.State state = new JZImageView.State();
                    state.name(fundAccount.getColorIcon());
                    iconView.setImageState(state);
                }
            }
            break;
            case 3: {
                iconView.setPadding(20, 20, 20, 20);
                iconView.setImageResource(R.drawable.ic_wish_def);
            }
            break;
            default:
        }
    }

    /**
     * Sets a title and a one-line memo for each record type, joining the memo parts with two
     * spaces, a bar and two spaces.
     */
    private void updateTitleAndMemo(RecycleBinListData data, TextView titleView, TextView memoView) {
        StringBuilder builder;
        switch (data.getRecycleBin().getType()) {
            case 0:
                UserCharge charge = data.getUserCharge();
                if (charge.getUserBillType() == null) { //过滤没有类型的流水
                    titleView.setText("");
                    memoView.setText("");
                    return;
                }
                // The title is the bill type name, a dash, then the amount formatted by
                // Utility.formatMoneyWithTS.
                titleView.setText(charge.getUserBillType().getName() + "-" + Utility.formatMoneyWithTS(charge.getMoney()));
                builder = new StringBuilder();
                // The book part is added only when the book name is non-empty, and the account
                // name only when an account is present. For example, a personal book BookA,
                // account Cash and memo lunch give BookA(个人)  |  Cash  |  "lunch".
                if (!TextUtils.isEmpty(data.getBkName())) {
                    builder.append(data.getBkName()).append("(").append(data.isShareBook() ? "共享" : "个人").append(')').append("  |  ");
                }
                FundAccount fa = charge.getFundAccount();
                if (fa != null) {
                    builder.append(fa.getAccountName());
                }
                // Member names are appended only when the bill id is at least four characters
                // long.
                if (charge.getBillId() != null && charge.getBillId().length() >= 4) {
                    builder.append("  |  ").append(data.getMemberNames());
                }
                if (!TextUtils.isEmpty(charge.getMemo())) {
                    builder.append("  |  \"").append(charge.getMemo()).append('\"');
                }
                memoView.setText(builder);
                break;
            case 2: {
                // The book memo is the short type name from bkTypeNameMap, then the charge count
                // followed by 条流水. A 周期记账 tag or a 预算 tag is added when the matching count is
                // above zero.
                String index = bkTypeNameMap.get(data.getBooksType().getParentType());
                titleView.setText(data.getBooksType().getName());
                builder = new StringBuilder();
                builder.append(index).append("  |  ").append(data.getChargeCount()).append("条流水");
                if (data.getAutoConfigCount() > 0) {
                    builder.append("  |  ").append("周期记账");
                }
                if (data.getBudgetCount() > 0) {
                    builder.append("  |  ").append("预算");
                }
                memoView.setText(builder);
            }
            break;
            case 1:
                FundAccount fundAccount = data.getFundAccount();
                // Fund-account rows are filled only when the account is present. The memo is the
                // charge count, followed by tags for loans, periodic entries and reminders whose
                // counts are positive.
                if (null != fundAccount) {
                    titleView.setText(fundAccount.getAccountName());
                    builder = new StringBuilder();
                    builder.append(data.getChargeCount()).append("条流水");
                    if (data.getLoanOwedCount() > 0) {
                        builder.append("  |  ").append("借贷");
                    }
                    if (data.getAutoConfigCount() > 0) {
                        builder.append("  |  ").append("周期记账");
                    }
                    if (data.getRemindCount() > 0) {
                        builder.append("  |  ").append("提醒");
                    }
                    memoView.setText(builder);
                }
                break;
            case 3: {
                Wish wish = data.getWish();
                titleView.setText(wish.getWishName());
                // The wish memo shows the target amount and the saved amount, both formatted with
                // Utility.formatMoney.
                double saveMoney = data.getWishSaveMoney();
                builder = new StringBuilder();
                builder.append("目标：").append(Utility.formatMoney(wish.getWishMoney())).append("  |  ").append("已存：").append(Utility.formatMoney(saveMoney));
                memoView.setText(builder.toString());
            }
            break;
            default:
        }
    }

    private void afterRestoreOk() {
        if (hasTipReward)
            return;

        hasTipReward = true;
        Dialog dlg = new Dialog(getContext(), R.style.dialog2);
        dlg.setContentView(R.layout.view_after_data_restored);
        dlg.findViewById(R.id.reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(getContext(), "recycle_after_reward", "回收站-打赏");
                getContext().startActivity(new Intent(getContext(), SupportUsActivity.class));
            }
        });
        dlg.show();
    }
}
