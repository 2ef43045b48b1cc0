/*
 * Turns a flat list of MainListData rows into an Android ListView of day header rows, income and
 * expense record rows, and a trailing load-more footer. getView picks a layout from each row's
 * type code and hands off to showDayData, showChargeItemData or showLoadingData. Position fields
 * (edit, delete, insert, update) are shared by the click handlers and the binding code; each
 * change calls notifyDataSetChanged, and the next bind applies visibility and starts animations.
 * Deleting a record, deleting its voice clip, and checking instalments go through RxJava chains on
 * the service manager; successful deletes post a RecordChangeEvent and trigger a delayed sync.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.data.MainListData;
import com.lormevio.accounting.data.StartModifyChargeEvent;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.ChargeImageActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VoicePlayView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LoadMoreHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Row type codes used throughout: 0 is a day header carrying dayTotalData, 1 and 2 are record rows
 * carrying chargeItemData, and 3 is the extra footer position after the last data row.
 */
public class AccountMainListAdapter extends BaseListAdapter<MainListData> {

    /**
     * Row position to run the insert animation on during its next bind; -1 means none. It is
     * cleared by onEndInsert once the animation ends.
     */
    private int needShowAddPos = -1;
    private int needShowUpdatePos = -1;
    /**
     * Pending expand and collapse targets set by setNowEditingItem and cleared by onEditAnimEnd,
     * so each animation runs only while the flag is still set.
     */
    private int needShowEditPos = -1;
    private int needHideEditPos = -1;
    /**
     * Position whose edit and delete buttons are shown, and position whose voice-delete button is
     * shown; -1 means no row.
     */
    private int nowEditingItem = -1;
    private int nowDeleteItem = -1;

    private boolean canEditItem = true;

    private LogUtil log = new LogUtil();
    /**
     * Volatile because setIsLoadingMore can be reached from the load-more listener as well as from
     * binding.
     */
    private volatile boolean hasLoadMore = false;
    private volatile boolean isLoadMore = false;

    private LoadMoreHelper.ILoadMoreListener moreListener;

    private Transformation imageTransformation;

    /**
     * Tag given to every thumbnail Picasso request, so callers can pause or cancel all of this
     * list's image loads at once.
     */
    public static final String IMG_REQ_TAG = "AccountMainListAdapter";

    private float mVoiceTextPadding;

    public AccountMainListAdapter(Context context) {
        super(context);
        // Thumbnails get a 3dp rounded-square transform, and voice bubbles get 5dp of text
        // padding. Both values are converted to pixels once here rather than on every bind.
        float corner = Utility.dip2px(context, 3);
        imageTransformation = new UserHeadImageHelper.MSquareImageTransformation(corner);
        mVoiceTextPadding = Utility.dip2px(context, 5);
    }

    public void setCanEditItem(boolean canEditItem) {
        this.canEditItem = canEditItem;
    }

    /**
     * Rows are ordered newest first. An appended batch is dropped when its last record is not
     * older than the current last record. For example, if the current last record is dated the
     * 10th and the batch ends on the 12th, nothing is appended. The check is skipped when either
     * last row is a day header without chargeItemData.
     */
    @Override
    public void updateData(List<MainListData> data, boolean append) {
        if (append && data != null && data.size() > 0) {
            List<MainListData> mainListDatas = getAllDatas();
            final MainListData nowLast = mainListDatas.get(mainListDatas.size() - 1);
            final MainListData newLast = data.get(data.size() - 1);
            if (nowLast.chargeItemData != null && newLast.chargeItemData != null) {
                if (nowLast.chargeItemData.getDate().getTime() <= newLast.chargeItemData.getDate().getTime()) {
                    return;
                }
            }
        }
        super.updateData(data, append);
    }

    /**
     * Add and update highlights are mutually exclusive, so setting one clears the other before the
     * list is redrawn.
     */
    public void setShowAddPos(int pos) {
        needShowAddPos = pos;
        needShowUpdatePos = -1;
        notifyDataSetChanged();
    }

    public void setShowUpdatePos(int pos) {
        needShowUpdatePos = pos;
        needShowAddPos = -1;
        notifyDataSetChanged();
    }

    public int getNowEditingItem() {
        return nowEditingItem;
    }

    /**
     * Entry point for the row's delete button. The record must be a non-header row with a day
     * header above it. Then the service is asked whether the record has been split into
     * instalments: if so, a dialog is shown instead of deleting, and otherwise deleteItem runs
     * with the same position.
     */
    private void checkDelete(final int position) {
        final List<MainListData> mDatas = getAllDatas();
        final MainListData data = mDatas.get(position);
        if (data.type == 0) {
            log.e("deleteItem with invalidate position ! 删除日节点？？？");
            return;
        }
        // Walks upward from the record until it reaches its day header (type 0).
        int dayPos = position;
        while (dayPos >= 0 && mDatas.get(dayPos).type != 0) {
            dayPos--;
        }
        if (dayPos < 0) {
            log.e("deleteItem, dayNode not found !");
            return;
        }
        final ChargeItemData cid = data.chargeItemData;
        APIServiceManager.getInstance().getUCRelationService().checkChargeBeInstallment(getContext(), cid.getChargeId()).compose(JZApp.<Boolean>workerSThreadChange()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    showDeleteInstallmentDialog(cid);
                } else {
                    deleteItem(position);
                }
            }
        });
    }

    /**
     * Blocks deletion of an instalment-split record. The positive button leads to the instalment
     * screen through prepareDeleteInstallment, and the negative button only closes the dialog.
     */
    private void showDeleteInstallmentDialog(final ChargeItemData cid) {
        new JZAlertDialog(BaseActivity.getTopActivity())
                .setMessage(String.format("“%s”已进行交易分期，不可删除，请先删除此分期再删除流水。", cid.getTypeName()))
                .setPositiveButton("去删除分期", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareDeleteInstallment(cid);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the intent for the instalment screen of this record. It loads the record, then its
     * fund account's credit details, the repayment tied to the record, and the instalment charges
     * for that repayment. The activity starts only if every lookup succeeds. A missing record,
     * credit detail or repayment raises NoSuchElementException, so the chain errors and no screen
     * opens.
     */
    private void prepareDeleteInstallment(ChargeItemData data) {
        final APIServiceManager am = APIServiceManager.getInstance();
        am.getUserChargeService().getChargeRecordById(getContext(), data.getChargeId())
                .flatMap(new Function<Optional<UserCharge>, SingleSource<Intent>>() {
                    @Override
                    public SingleSource<Intent> apply(@NonNull Optional<UserCharge> oCharge) throws Exception {
                        final UserCharge uc = oCharge.opGet();
                        if (uc == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        final FundAccount fundAccount = uc.getFundAccount();
                        // These nested lookups use blockingGet, so they run one after another on
                        // whatever thread the flatMap runs on.
                        final CreditExtra creditMsg = am.getCreditService().getCreditMsgByFundId(getContext(), fundAccount.getFundId())
                                .blockingGet().opGet();
                        final CreditRepayment cr = am.getCreditRepaymentService()
                                .getCreditRepaymentByInstallmentChargeId(getContext(), uc.getChargeId()).blockingGet().opGet();
                        if (creditMsg == null || cr == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        final List<InstallmentCharge> chargeList = am.getUCRelationService()
                                .getChargeInstallmentCharge(getContext(), JZApp.getCurrentUserId(), fundAccount.getFundId(), cr.getRepaymentId())
                                .blockingGet();
                        // The repayment month is formatted with DateUtil's year-month format
                        // before being passed to the activity.
                        final String month = DateUtil.getYearMonthFormat().format(cr.getRepaymentMonth());
                        Intent intent = ChargeInstallmentActivity.getStartIntent(getContext(), month, fundAccount, creditMsg, cr, (ArrayList) chargeList);
                        return Single.just(intent);
                    }
                })
                .compose(JZApp.<Intent>workerSThreadChange())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(@NonNull Intent intent) throws Exception {
                        getContext().startActivity(intent);
                    }
                });
    }

    /**
     * Removes the record from the in-memory list before the database delete finishes, so the row
     * disappears immediately. Position 0 is rejected because it is always a day header.
     */
    private void deleteItem(int position) {
        final List<MainListData> mDatas = getAllDatas();
        if (position <= 0 || position >= mDatas.size()) {
            log.e("deleteItem with invalidate position !");
            return;
        }
        final MainListData data = mDatas.get(position);
        if (data.type == 0) {
            log.e("deleteItem with invalidate position ! 删除日节点？？？");
            return;
        }
        int dayPos = position;
        while (dayPos >= 0 && mDatas.get(dayPos).type != 0) {
            dayPos--;
        }
        if (dayPos < 0) {
            log.e("deleteItem, dayNode not found !");
            return;
        }
        final ChargeItemData chargeItemData = data.chargeItemData;
        final DayTotalData dayTotalData = mDatas.get(dayPos).dayTotalData;
        // When the day holds only this record, both the record and its header are removed. The
        // record is removed first because its index is larger than the header's; removing the
        // header first would shift the record down by one.
        if (dayTotalData.getRc() == 1) {
            mDatas.remove(position);
            mDatas.remove(dayPos);
        } else {
            mDatas.remove(position);
            // Reverses the record's effect on the day total. For example, a total of 50 with a
            // type-0 record of 20 becomes 30, while a record of any other type adds 20 and gives
            // 70. The day's record count drops by one.
            double mDayTotal = dayTotalData.getTotal();
            if (chargeItemData.getType() == 0) {
                mDayTotal -= chargeItemData.getMoney();
            } else {
                mDayTotal += chargeItemData.getMoney();
            }
            dayTotalData.setTotal(mDayTotal);
            dayTotalData.setRc(dayTotalData.getRc() - 1);
        }
        // Clears the edit and delete state and redraws, so the buttons do not stay attached to
        // whatever row now sits at this position.
        removeNowEditingItem();
        APIServiceManager.getInstance().getUserChargeService().
                deleteChargeRecordById(getContext(), chargeItemData.getChargeId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        // A count of zero or less means nothing was deleted. The row has already
                        // been removed locally, and no event or sync is sent.
                        if (integer <= 0) {
                            //delete failed
                            return;
                        }
                        JZApp.getEBus().post(new RecordChangeEvent(null, 2));
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.e("deleteChargeRecordById failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), "删除失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Deletes only the voice clip of a record. The row stays, its audio URL is emptied, and the
     * same view is rebound, which hides the voice player because the URL is now too short.
     */
    private void deleteVoiceItem(final View convertView, final int position) {
        final List<MainListData> mDatas = getAllDatas();
        if (position <= 0 || position >= mDatas.size()) {
            log.e("deleteItem with invalidate position !");
            return;
        }
        removeNowEditingItem();
        final ChargeItemData cid = mDatas.get(position).chargeItemData;
        APIServiceManager.getInstance().getUserChargeService().
                deleteVoiceItemCharge(mContext, cid.getChargeId())
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (integer <= 0) {
                            //delete failed
                            return;
                        }
                        cid.setAudioUrl("");
                        showChargeItemData(convertView, position);
                        Toast.makeText(getContext().getApplicationContext(), "删除录音成功！", Toast.LENGTH_SHORT).show();
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.e("deleteVoiceItemCharge failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), "删除录音失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only record rows (types 1 and 2) can be edited; the edit itself is started by posting a
     * StartModifyChargeEvent for another component to handle.
     */
    private void modifyItem(int position) {
        final List<MainListData> mDatas = getAllDatas();
        final MainListData data = mDatas.get(position);
        if (data.type != 1 && data.type != 2) {
            return;
        }
        final ChargeItemData chargeItemData = data.chargeItemData;
        JZApp.getEBus().post(new StartModifyChargeEvent(chargeItemData));
    }

    /**
     * Moves the expanded edit row. The previous row is marked to collapse and the new one to
     * expand. For example, going from 3 to 5 sets needHideEditPos to 3 and needShowEditPos to 5.
     * Returns false, without redrawing, when the row is already the current one.
     */
    public boolean setNowEditingItem(int nowEditingItem) {
        if (this.nowEditingItem == nowEditingItem) {
            return false;
        }
        this.needHideEditPos = this.nowEditingItem;
        this.needShowEditPos = nowEditingItem;
        this.nowEditingItem = nowEditingItem;
        notifyDataSetChanged();
        return true;
    }

    public void setNowDeleteItem(int nowDeleteItem) {
        if (this.nowDeleteItem != nowDeleteItem) {
            this.nowDeleteItem = nowDeleteItem;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears editing, delete and pending expand and collapse state together, with no collapse
     * animation.
     */
    public void removeNowEditingItem() {
        needHideEditPos = -1;
        needShowEditPos = -1;
        nowEditingItem = -1;
        nowDeleteItem = -1;
        notifyDataSetChanged();
    }

    /**
     * Matches the four type codes 0 to 3 that getItemViewType returns, so ListView only recycles a
     * view into a row of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The extra position is the load-more footer. It is always present, even with no data, which
     * is why isEmpty checks the data list rather than getCount.
     */
    @Override
    public int getCount() {
        // 最后加一个
        return getAllDatas().size() + 1;
    }

    @Override
    public boolean isEmpty() {
        return getAllDatas().size() == 0;
    }

    /**
     * Returns null for the footer position.
     */
    @Override
    public MainListData getItem(int position) {
        final List<MainListData> mDatas = getAllDatas();
        if (position >= mDatas.size())
            return null;
        return mDatas.get(position);
    }

    /**
     * Ids are just positions, which changes as rows are inserted or removed; hasStableIds returns
     * false to match.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getAllDatas().size()) {
            //最后一项为load more
            return 3;
        }
        final List<MainListData> mDatas = getAllDatas();
        final MainListData data = mDatas.get(position);
        return data.type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = getInflater().inflate(R.layout.view_main_accounting_item_node, parent, false);
                    break;
                case 2:
                    convertView = getInflater().inflate(R.layout.view_main_accounting_item_out, parent, false);
                    ChargeItemHolder tag = new ChargeItemHolder(convertView);
                    tag.voicePlay.setTextPadding(mVoiceTextPadding);
                    // Type 2 voice bubbles have their arrow on the right and type 1 on the left;
                    // both use the shared text padding.
                    tag.voicePlay.setMaxVoiceLen(0);
                    tag.voicePlay.setArrowDirLeft(false);
                    convertView.setTag(R.layout.view_main_accounting_item_out, tag);
                    break;
                case 1:
                    convertView = getInflater().inflate(R.layout.view_main_accounting_item_in, parent, false);
                    tag = new ChargeItemHolder(convertView);
                    tag.voicePlay.setTextPadding(mVoiceTextPadding);
                    tag.voicePlay.setMaxVoiceLen(0);
                    tag.voicePlay.setArrowDirLeft(true);
                    convertView.setTag(R.layout.view_main_accounting_item_out, tag);
                    break;
                case 3:
                    // The footer is wrapped in a FrameLayout with list layout params, so
                    // showLoadingData can look up the footer view inside it.
                    FrameLayout layout = new FrameLayout(getContext());
                    convertView = layout;
                    layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    getInflater().inflate(R.layout.load_more_footer, layout, true);
                    break;
                default:
                    throw new RuntimeException("Unknown type!->" + type);
            }
        }
        switch (type) {
            case 0:
                showDayData(convertView, position);
                break;
            case 1:
            case 2:
                showChargeItemData(convertView, position);
                break;
            case 3:
                showLoadingData(convertView, position);
                break;
        }
        final View finalConvertView = convertView;
        // A row tap on a record opens its detail screen. Any tap collapses the edit row if it
        // belongs to another position and clears the voice-delete state.
        finalConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type == 2 || type == 1) {
                    final List<MainListData> mDatas = getAllDatas();
                    final ChargeItemData chargeItemData = mDatas.get(position).chargeItemData;
                    getContext().startActivity(ChargeDetailActivity.getStartIntent(getContext(), chargeItemData.getChargeId()));
                }
                if (position != nowEditingItem) {
                    setNowEditingItem(-1);
                }
                setNowDeleteItem(-1);
            }
        });
        return convertView;
    }

    /**
     * The first header is 65dp tall and later ones 50dp. When the day total is negative, the date
     * and formatted total are written into each other's text views.
     */
    private void showDayData(final View convertView, int position) {
        final List<MainListData> mDatas = getAllDatas();
        final MainListData data = mDatas.get(position);
        final DayTotalData dayTotalData = data.dayTotalData;
        final String dayTotal = Utility.formatMoneyWithTS(dayTotalData.getTotal(), true, false);
        View rootPayView = ViewHolder.get(convertView, R.id.root_node);
        TextView tvTotal = ViewHolder.get(convertView, R.id.total_earn);
        TextView tvDate = ViewHolder.get(convertView, R.id.date);
        AbsListView.LayoutParams lparams = (AbsListView.LayoutParams) rootPayView.getLayoutParams();
        if (position == 0) {
            lparams.height = Utility.dip2px(getContext(), 65);
        } else {
            lparams.height = Utility.dip2px(getContext(), 50);
        }
        rootPayView.setLayoutParams(lparams);

        if (dayTotalData.getTotal() < 0) {
            tvTotal.setText(dayTotalData.getDate());
            tvDate.setText(dayTotal);
        } else {
            tvTotal.setText(dayTotal);
            tvDate.setText(dayTotalData.getDate());
        }

    }

    /**
     * The footer content is visible only while more data can be loaded; otherwise it is hidden, so
     * the footer row takes no space.
     */
    private void showLoadingData(View convertView, int position) {
        View v = ViewHolder.get(convertView, R.id.load_more_footer);
        v.setVisibility(hasLoadMore() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds one record row. It first resets the holder's animation state, because a recycled view
     * may still hold the offsets of an animation run for another row.
     */
    private void showChargeItemData(final View convertView, final int pos) {
        final ChargeItemHolder tag = (ChargeItemHolder) convertView.getTag(R.layout.view_main_accounting_item_out);
        AccountMainListAnimHelper.resetChargeItemViewState(tag);

        final List<MainListData> mDatas = getAllDatas();
        final MainListData data = mDatas.get(pos);
        final ChargeItemData cid = data.chargeItemData;

        // Tapping the thumbnail opens the image viewer only when the record has a thumbnail.
        tag.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(cid.getThumbImg())) {
                    return;
                }
                getContext().startActivity(ChargeImageActivity.getStartIntent(getContext(), cid));
            }
        });
        // Tapping the type icon on another user's record opens its detail screen. On the current
        // user's own record it toggles the edit buttons for this row.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!JZApp.getCurrentUser().getUserId().equals(cid.getUserId())) {
                    getContext().startActivity(ChargeDetailActivity.getStartIntent(getContext(), cid.getChargeId()));
                    return;
                }
                if (nowEditingItem == pos) {
                    setNowEditingItem(-1);
                } else {
                    setNowEditingItem(pos);
                }
            }
        };
        if (canEditItem) {
            tag.typeIcon.setOnClickListener(listener);
        }
        tag.typeIcon.setBackgroundResource(R.drawable.list_selector_round);
        final ResourceManager rm = SkinManager.getInstance().getResourceManager();
        rm.getColor("skin_color_bt_fill");
        try {
            Color.parseColor(cid.getColor());
        } catch (Exception e) {
        }
        tag.typeIcon.setImageState(new JZImageView.State().name(cid.getIconWithColor()));

        // The title is the type name followed by the formatted amount, separated by a space.
        String typeAndMoney = cid.getTypeName() + " " + Utility.formatMoneyWithTS(cid.getMoney());
        tag.tvTypeAndMoney.setText(typeAndMoney);

        int fillColor = rm.getColor("skin_color_text_primary");
        // Builds the secondary line from up to three parts joined by " | ": a location icon when
        // there is an address, the friend name in the primary text colour for charge type 6, and
        // the memo. For example, a record with an address and a memo shows the icon, " | ", then
        // the memo. An empty result hides the line.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(cid.getAddress())) {
            Drawable d = getContext().getResources().getDrawable(R.drawable.ic_location);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            // The icon is drawn as an ImageSpan over a single space character, tinted with the
            // primary text colour.
            SpannableString sp = new SpannableString(" ");
            ImageSpan span = new ImageSpan(d);
            sp.setSpan(span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(sp);
        }
        if (cid.getChargeType() == 6 && !TextUtils.isEmpty(cid.getFriendName())) {
            SpannableString sp = new SpannableString(cid.getFriendName());
            ForegroundColorSpan span = new ForegroundColorSpan(fillColor);
            sp.setSpan(span, 0, sp.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(sp);
        }

        if (!TextUtils.isEmpty(cid.getMemo())) {

            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(cid.getMemo());
        }

        tag.tvMemo.setText(sb);
        tag.tvMemo.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
        // With no thumbnail, any pending Picasso load into this recycled ImageView is cancelled.
        // Otherwise a late response from an earlier row could fill it in.
        if (TextUtils.isEmpty(cid.getThumbImg())) {
            Picasso.with(getContext()).cancelRequest(tag.image);
            tag.image.setImageResource(0);
            tag.image.setVisibility(View.GONE);
            tag.extraImageCount.setVisibility(View.GONE);
        } else {
            tag.image.setVisibility(View.VISIBLE);
            if (cid.getExtraImageCount() == 0) {
                tag.extraImageCount.setVisibility(View.GONE);
            } else {
                tag.extraImageCount.setVisibility(View.VISIBLE);
                // The badge shows the extra count plus one, so 2 extra images read "3". Its oval
                // background takes the skin's secondary text colour.
                tag.extraImageCount.setText(String.valueOf(cid.getExtraImageCount() + 1));
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second"));
                tag.extraImageCount.setBackgroundDrawable(gd);
            }
            Uri thumbImgUri = ImageTakerHelper.getAccountImagePath(getContext(), cid.getThumbImg());


            Log.d("图片上传  ", "流水图片展示路径  getAccountImagePath=  " + thumbImgUri);

            // Picasso loads the thumbnail scaled and centre-cropped into the view, with rounded
            // corners, no fade, and the secondary text colour on error.
            Picasso.with(getContext())
                    .load(thumbImgUri)
                    .fit()
                    .centerCrop()
                    .transform(imageTransformation)
                    .tag(IMG_REQ_TAG)
                    .noFade()
                    .error(R.color.skin_color_text_second)
                    .into(tag.image);
        }
        //////////////////////voice////////////
        if (cid.getAudioUrl() != null && cid.getAudioUrl().length() > 4) {
            // The clip is looked up locally first, synchronously through blockingGet during
            // binding. When no local file is found, the player falls back to the voice domain URL
            // plus the clip name.
            tag.voicePlay.setVisibility(View.VISIBLE);
            // the first four characters of the audio name hold the duration
            int voiceTime = Integer.valueOf(cid.getAudioUrl().substring(0, 4));
            Optional<File> fileOpt = APIServiceManager.getInstance().getImageUploadService().getLocalVoiceByName(getContext(), cid.getAudioUrl()).blockingGet();
            File locVoice = fileOpt.opGet();
            if (locVoice != null) {
                tag.voicePlay.setAudioUri(Uri.fromFile(locVoice));
            } else {
                tag.voicePlay.setAudioUri(Uri.parse(Config.URL_VOICE_DOMAIN + cid.getAudioUrl()));
            }
            tag.voicePlay.setVoiceDuration(voiceTime);
            // A long press on the voice player on the user's own record opens the voice-delete
            // button for this row. On other users' records only a toast appears.
            tag.voicePlay.setOnDeleteClickListener(new VoicePlayView.OnDeleteClickListener() {
                @Override
                public void onLongClick() {
                    if (!JZApp.getCurrentUser().getUserId().equals(cid.getUserId())) {
                        Toast.makeText(mContext, "共享账本不可删除他人语音哦！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setNowDeleteItem(pos);
                }
            });
        } else {
            tag.voicePlay.setVisibility(View.GONE);
        }
        // Starts the next page when the last data row is bound. With N data rows getCount is N+1,
        // so the threshold N-1 is the last row. The isLoadingMore check keeps one bind from asking
        // again while a load is running.
        if (hasLoadMore() && !isLoadingMore()) {
            //load more
            if (pos >= getCount() - 2) {
                setIsLoadingMore(true);
            }
        }
        // The divider is hidden under the last data row only.
        if (pos == (getAllDatas().size() - 1)) {
            tag.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            tag.lineBottom.setVisibility(View.VISIBLE);
        }
        // Listeners are set or cleared on every bind, so a recycled view never keeps an edit or
        // delete action aimed at another position.
        if (nowEditingItem == pos) {
            tag.edit.setVisibility(View.VISIBLE);
            tag.delete.setVisibility(View.VISIBLE);
            tag.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyItem(pos);
                    JZSS.onEvent(mContext,"A2_liushui_bianji","首页-流水-编辑");
                }
            });
            tag.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkDelete(pos);
                    JZSS.onEvent(mContext,"A2_liushui_shanchu","首页-流水-删除");
                }
            });
        } else {
            tag.edit.setVisibility(View.INVISIBLE);
            tag.delete.setVisibility(View.INVISIBLE);
            tag.edit.setOnClickListener(null);
            tag.delete.setOnClickListener(null);
        }
        if (nowDeleteItem == pos) {
            tag.voiceDelete.setVisibility(View.VISIBLE);
            tag.voiceDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteVoiceItem(convertView, pos);
                }
            });
        } else {
            tag.voiceDelete.setVisibility(View.INVISIBLE);
            tag.voiceDelete.setOnClickListener(null);
        }
        // Runs at most one animation per bind. The checks go in order: expand, collapse, insert,
        // update.
        checkAndShowAnim(tag, pos);
    }

    /**
     * Each pending flag stays set until its animation's end callback clears it, so a rebind of the
     * same position before then would start the animation again.
     */
    private void checkAndShowAnim(ChargeItemHolder tag, int position) {
        if (needShowEditPos == position) {
            AccountMainListAnimHelper.animExpand(tag, new Runnable() {
                @Override
                public void run() {
                    onEditAnimEnd();
                }
            });
        } else if (needHideEditPos == position) {
            AccountMainListAnimHelper.animCollapsed(tag, new Runnable() {
                @Override
                public void run() {
                    onEditAnimEnd();
                }
            });
        } else if (needShowAddPos == position) {
            AccountMainListAnimHelper.animInsert(tag, new Runnable() {
                @Override
                public void run() {
                    onEndInsert();
                }
            });
        } else if (needShowUpdatePos == position) {
            AccountMainListAnimHelper.animUpdate(tag, new Runnable() {
                @Override
                public void run() {
                    onEndInsert();
                }
            });
        }
    }

    private void onEndInsert() {
        needShowAddPos = -1;
        needShowUpdatePos = -1;
    }

    private void onEditAnimEnd() {
        needShowEditPos = -1;
        needHideEditPos = -1;
    }

    /**
     * Returns the date of the last row, which is read as a record row; more than one row is
     * required, so a list with only a header gives null.
     */
    public Date getLastRecordDate() {
        final List<MainListData> mainListDatas = getAllDatas();
        if (mainListDatas.size() > 1) {
            final MainListData data = mainListDatas.get(mainListDatas.size() - 1);
            return data.chargeItemData.getDate();
        }
        return null;
    }

    /**
     * Linear search for the row whose record has the same charge id, skipping day headers; -1 when
     * absent or when uc is null.
     */
    public int getItemPosition(UserCharge uc) {
        if (uc == null) {
            return -1;
        }
        List<MainListData> allData = getAllDatas();
        for (int i = 0, size = allData.size(); i < size; i++) {
            MainListData mainListData = allData.get(i);
            if (mainListData.type != 0) {
                if (mainListData.chargeItemData.getChargeId().equals(uc.getChargeId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setLoadMoreListener(LoadMoreHelper.ILoadMoreListener l) {
        moreListener = l;
    }

    /**
     * Redraws so the footer's visibility follows the new value at once.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        notifyDataSetChanged();
    }

    public boolean hasLoadMore() {
        return hasLoadMore;
    }

    /**
     * Load-more can never start while hasLoadMore is false. A request to start goes to the
     * listener, and its return value becomes the loading flag; without a listener, or when
     * stopping, the given value is stored as is.
     */
    public void setIsLoadingMore(boolean ml) {
        if (!hasLoadMore) {
            isLoadMore = false;
            return;
        }
        if (moreListener != null && ml) {
            isLoadMore = moreListener.onLoadMore();
        } else {
            isLoadMore = ml;
        }
    }

    public boolean isLoadingMore() {
        return isLoadMore;
    }

    /**
     * Caches the child views of a record row, so binding does not search the view tree on every
     * scroll. One holder is created per inflated row and stored as a view tag.
     */
    public static final class ChargeItemHolder {
        final View convertView;
        final TextView tvMemo;
        final ImageView image;
        final JZImageView typeIcon;
        final ImageView edit;
        final ImageView delete;
        final View lineBottom;
        final TextView tvTypeAndMoney;
        final VoicePlayView voicePlay;
        final TextView voiceDelete;
        final TextView extraImageCount;

        ChargeItemHolder(View convertView) {
            this.convertView = convertView;
            tvMemo = (TextView) convertView.findViewById(R.id.memo);
            image = (ImageView) convertView.findViewById(R.id.image);
            typeIcon = (JZImageView) convertView.findViewById(R.id.type_image);
            edit = (ImageView) convertView.findViewById(R.id.charge_edit);
            delete = (ImageView) convertView.findViewById(R.id.charge_delete);
            lineBottom = convertView.findViewById(R.id.line_bottom);
            tvTypeAndMoney = (TextView) convertView.findViewById(R.id.type);
            voicePlay = (VoicePlayView) convertView.findViewById(R.id.voice_play);
            voiceDelete = (TextView) convertView.findViewById(R.id.tv_voice_delete);
            extraImageCount = (TextView) convertView.findViewById(R.id.image_count);
        }
    }
}
