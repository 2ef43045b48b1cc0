/*
 * Shows the saving history of one wish as a vertical timeline and lets the user edit or delete
 * entries while the wish is still running. getView binds one row per position. A wish that has
 * ended gets an extra top row for its end, and every list ends with a row for the wish's start.
 * Tapping a row stores it in nowEditingItem and marks the old and new rows in needHideEditPos and
 * needShowEditPos. The refresh that follows plays a 200 ms collapse or expand on those rows, and
 * the end of that animation clears the marks.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.WishChargeEvent;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.wish.WishDetailActivity;
import com.lormevio.accounting.jz.wish.WishSaveMoneyActivity;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WishChargeListAdapter extends BaseListAdapter<WishCharge> {
    /**
     * Formats dates as two-digit year, month and day separated by dots; one instance is shared by
     * all rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd", Locale.CHINA);
    /**
     * Money saved toward the wish so far. deleteItem checks it before a delete and adjusts it
     * after one, and modifyItem passes it to the edit screen.
     */
    private double mExistMoney;
    private Wish mWish;
    /**
     * Row that should play the expand animation on its next bind, or -1 for none.
     */
    private int needShowEditPos = -1;
    /**
     * Row that should play the collapse animation on its next bind, or -1 for none.
     */
    private int needHideEditPos = -1;
    /**
     * Row whose edit and delete buttons are shown, or -1. While the wish is under way a row's
     * position equals its index in the data list, and modifyItem and deleteItem rely on this.
     */
    private int nowEditingItem = -1;

    public WishChargeListAdapter(Context context) {
        super(context);
    }

    public WishChargeListAdapter(Context context, Wish wish, double existMoney) {
        super(context);
        mWish = wish;
        mExistMoney = existMoney;
    }

    @Override
    public int getCount() {
        // An under-way wish adds only the bottom start row, so 3 charges give 4 rows. A finished
        // or stopped wish also adds the top end row, so 3 charges give 5 rows, with the charges at
        // positions 1 to 3.
        return wishIsUnderWay() ? getAllDatas().size() + 1 : getAllDatas().size() + 2;
    }

    /**
     * Status 0 means the wish is still running. getView treats 1 as completed and any other
     * non-zero value as stopped.
     */
    private boolean wishIsUnderWay() {
        return mWish.getStatus() == 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is stored as a tag keyed by the layout id, so a reused row view brings its
        // looked-up children with it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wish_charge_list_item, parent, false);
            ChargeItemHolder holder = new ChargeItemHolder(convertView);
            convertView.setTag(R.layout.view_wish_charge_list_item, holder);
        }
        ChargeItemHolder holder = (ChargeItemHolder) convertView.getTag(R.layout.view_wish_charge_list_item);
        View lineUp = holder.lineUp;
        ViewGroup.LayoutParams layoutParams = lineUp.getLayoutParams();
        // The connector above the node is 54 dp on the first row and 27 dp on the rest. The
        // connector below is hidden on the last row, so the line ends at the start-of-wish row.
        layoutParams.height = position == 0 ? Utility.dip2px(getContext(), 54) : Utility.dip2px(getContext(), 27);
        lineUp.setLayoutParams(layoutParams);
        holder.lineDown.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        TextView typeMoney = holder.typeMoney;
        TextView date = holder.date;
        TextView memo = holder.memo;
        // Collapse and expand animations can leave these at alpha 0 on a recycled view, so each
        // bind sets them to match the row's edit state first.
        float textAlpha = nowEditingItem == position && needShowEditPos != position ? 0f : 1f;
        typeMoney.setAlpha(textAlpha);
        date.setAlpha(textAlpha);
        memo.setAlpha(textAlpha);
        // For an ended wish, position 0 is the end row, positions 1 to count-2 map to data index
        // position-1, and the last row is the start row.
        if (!wishIsUnderWay()) {
            if (position == 0) {
                // Status 1 labels the end row as a completed wish; any other ended status labels
                // it as stopped.
                if (mWish.getStatus() == 1) {
                    typeMoney.setText("完成心愿");
                } else {
                    typeMoney.setText("终止心愿");
                }
                date.setText(sdf.format(mWish.getEndDate()));
                memo.setText("");
            } else if (position == getCount() - 1) {
                typeMoney.setText("许下心愿");
                date.setText(sdf.format(mWish.getStartDate()));
                memo.setText("");
            } else {
                WishCharge wishCharge = getAllDatas().get(position - 1);
                double money = wishCharge.getMoney();
                // Type 0 is a deposit shown with a plus sign; any other type is a withdrawal shown
                // with a minus sign.
                if (wishCharge.getType() == 0) {
                    typeMoney.setText("+".concat(Utility.formatMoneyWithTS(money)));
                } else {
                    typeMoney.setText("-".concat(Utility.formatMoneyWithTS(money)));
                }
                date.setText(sdf.format(wishCharge.getBillDate()));
                memo.setText(wishCharge.getMemo());
            }
        } else {
            // For a running wish, rows map straight to data indices and only the last row is the
            // start row.
            if (position == getCount() - 1) {
                typeMoney.setText("许下心愿");
                date.setText(sdf.format(mWish.getStartDate()));
                memo.setText("");
            } else {
                WishCharge wishCharge = getAllDatas().get(position);
                double money = wishCharge.getMoney();
                if (wishCharge.getType() == 0) {
                    typeMoney.setText("+".concat(Utility.formatMoneyWithTS(money)));
                } else {
                    typeMoney.setText("-".concat(Utility.formatMoneyWithTS(money)));
                }
                date.setText(sdf.format(wishCharge.getBillDate()));
                memo.setText(wishCharge.getMemo());
            }
        }
        // The editing row gets fully visible, enabled buttons at their layout position, with
        // listeners bound to this position. If the row must also animate, checkAndShowAnim below
        // overrides these values.
        if (nowEditingItem == position) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.edit.setAlpha(1f);
            holder.delete.setAlpha(1f);
            holder.edit.setTranslationX(0f);
            holder.delete.setTranslationX(0f);
            holder.edit.setEnabled(true);
            holder.delete.setEnabled(true);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyItem(position);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(position);
                }
            });
        } else {
            // Other rows hide the buttons and drop their listeners, so a reused view cannot act on
            // an old position.
            holder.edit.setVisibility(View.INVISIBLE);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.edit.setOnClickListener(null);
            holder.delete.setOnClickListener(null);
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only charge rows of a running wish toggle edit mode; the start row and every row
                // of an ended wish ignore taps. Tapping the editing row closes it, and tapping
                // another row moves edit mode there.
                boolean clickAble = wishIsUnderWay() && position != getCount() - 1;
                if (clickAble) {
                    if (nowEditingItem == position) {
                        setNowEditingItem(-1);
                    } else {
                        setNowEditingItem(position);
                    }
                }
            }
        });
        // Runs after the static state above, so an animation starts from the values it sets
        // itself.
        checkAndShowAnim(holder, position);
        return convertView;
    }

    private void modifyItem(int position) {
        // The position equals the data index because edit mode exists only while the wish is
        // running.
        WishCharge wishCharge = getAllDatas().get(position);
        // Type 0 opens the save-money screen as a deposit and any other type as a withdrawal; the
        // current total is passed along.
        boolean income = wishCharge.getType() == 0;
        Context ctx = getContext();
        ctx.startActivity(WishSaveMoneyActivity.getStartIntent(ctx, mWish, mExistMoney, wishCharge, income, WishDetailActivity.class.getName()));
        // Edit mode is cleared half a second later, after the new screen has started. There is no
        // collapse animation because removeNowEditingItem also clears the animation marks.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeNowEditingItem();
            }
        }, 500L);
    }

    private void deleteItem(int position) {
        final List<WishCharge> allDatas = getAllDatas();
        final WishCharge wishCharge = allDatas.get(position);
        // A deposit cannot be deleted if that would drop the total below zero. With 100 saved,
        // deleting a 150 deposit would leave -50, so only a toast is shown. Deleting a withdrawal
        // only raises the total and is never blocked here.
        if (wishCharge.getType() == 0 && mExistMoney - wishCharge.getMoney() < 0) {
            Toast.makeText(getContext(), "删除该条存钱记录会使金额为负哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // The edit state is closed before the service call returns. The row is removed from the
        // list only once the service reports the delete.
        removeNowEditingItem();
        // Nothing changes locally unless the service returns a count above zero.
        APIServiceManager.getInstance().getWishChargeService()
                .addModifyDeleteWishCharge(getContext(), JZApp.getCurrentUser().getUserId(), wishCharge, 2)
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            // The charge is removed by object, not by the tapped position.
                            allDatas.remove(wishCharge);
                            notifyDataSetChanged();
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            // The total moves opposite to the deleted charge. From 200, removing a
                            // 30 deposit leaves 170, and removing a 30 withdrawal leaves 230. The
                            // new total is then posted with the wish on the event bus.
                            if (wishCharge.getType() == 0) {
                                mExistMoney -= wishCharge.getMoney();
                            } else {
                                mExistMoney += wishCharge.getMoney();
                            }
                            JZApp.getEBus().post(new WishChargeEvent(new WishData(mWish, mExistMoney), false, WishDetailActivity.class.getName()));
                        }
                    }
                });
    }

    /**
     * Ends edit mode at once. With both animation marks cleared, the next bind hides the buttons
     * without animating.
     */
    public void removeNowEditingItem() {
        needShowEditPos = -1;
        needHideEditPos = -1;
        nowEditingItem = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns false and changes nothing when the row is already editing. Otherwise it marks the
     * old row to collapse and the new one to expand, and passing -1 collapses the old row only.
     * Example: with row 2 editing, tapping row 4 gives hide 2, show 4 and editing 4.
     */
    public boolean setNowEditingItem(int item) {
        if (nowEditingItem == item) {
            return false;
        }
        needHideEditPos = nowEditingItem;
        needShowEditPos = item;
        nowEditingItem = item;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Only rows carrying a mark animate. The marks stay set until an animation ends, so a rebind
     * before then replays the animation on that position.
     */
    private void checkAndShowAnim(final ChargeItemHolder holder, final int position) {
        if (needShowEditPos == position) {
            animExpand(holder, new Runnable() {
                @Override
                public void run() {
                    onEditAnimEnd();
                }
            });
        } else if (needHideEditPos == position) {
            animCollapsed(holder, new Runnable() {
                @Override
                public void run() {
                    onEditAnimEnd();
                }
            });
        }
    }

    /**
     * Whichever animation finishes first clears both marks, so later refreshes bind rows in their
     * static state.
     */
    private void onEditAnimEnd() {
        needShowEditPos = -1;
        needHideEditPos = -1;
    }

    /**
     * The buttons start transparent and disabled at the x of the date node, then slide back to
     * their layout position while the texts fade out. They accept taps only after the 200 ms run
     * ends.
     */
    static void animExpand(final ChargeItemHolder holder, final Runnable onEndRun) {
        final float dateNodeX = holder.dateNode.getX();
        holder.edit.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.edit.setEnabled(false);
        holder.delete.setEnabled(false);
        ViewCompat.setAlpha(holder.edit, 0f);
        ViewCompat.setAlpha(holder.delete, 0f);
        ViewCompat.setX(holder.edit, dateNodeX);
        ViewCompat.setX(holder.delete, dateNodeX);
        final ViewPropertyAnimatorCompatSet animSet = new ViewPropertyAnimatorCompatSet();
        animSet
                .play(ViewCompat.animate(holder.typeMoney).alpha(0f))
                .play(ViewCompat.animate(holder.memo).alpha(0f))
                .play(ViewCompat.animate(holder.date).alpha(0f))
                .play(ViewCompat.animate(holder.edit).alpha(1f).translationX(0f))
                .play(ViewCompat.animate(holder.delete).alpha(1f).translationX(0f))
                .setDuration(200L)
                .setListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(View view) {
                        holder.edit.setEnabled(true);
                        holder.delete.setEnabled(true);
                        animSet.setListener(null);
                        onEndRun.run();
                    }
                })
                .start();
    }

    /**
     * Reverses the expand: the texts start hidden and fade in, while the buttons start at their
     * layout position and slide to the date node as they fade. With the node at x 40 and a
     * button's left edge at 200, the button moves by -160. Afterwards the buttons are invisible
     * and stay disabled.
     */
    static void animCollapsed(final ChargeItemHolder holder, final Runnable onEndRun) {
        holder.edit.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.edit.setEnabled(false);
        holder.delete.setEnabled(false);
        ViewCompat.setTranslationX(holder.edit, 0f);
        ViewCompat.setTranslationX(holder.delete, 0f);
        ViewCompat.setAlpha(holder.typeMoney, 0f);
        ViewCompat.setAlpha(holder.memo, 0f);
        ViewCompat.setAlpha(holder.date, 0f);
        final float dateNodeX = holder.dateNode.getX();
        final ViewPropertyAnimatorCompatSet animSet = new ViewPropertyAnimatorCompatSet();
        animSet
                .play(ViewCompat.animate(holder.typeMoney).alpha(1f))
                .play(ViewCompat.animate(holder.memo).alpha(1f))
                .play(ViewCompat.animate(holder.date).alpha(1f))
                .play(ViewCompat.animate(holder.edit).alpha(0f).translationX(dateNodeX - holder.edit.getLeft()))
                .play(ViewCompat.animate(holder.delete).alpha(0f).translationX(dateNodeX - holder.delete.getLeft()))
                .setDuration(200L)
                .setListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(View view) {
                        holder.edit.setVisibility(View.INVISIBLE);
                        holder.delete.setVisibility(View.INVISIBLE);
                        animSet.setListener(null);
                        onEndRun.run();
                    }
                })
                .start();
    }

    /**
     * Empty listener, so each of the two animations overrides only the end callback.
     */
    private static class AnimListener implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {

        }

        @Override
        public void onAnimationCancel(View view) {

        }
    }

    /**
     * Child views of one row, looked up once in the constructor.
     */
    public static final class ChargeItemHolder {
        final View lineUp;
        final View lineDown;
        final TextView typeMoney;
        final TextView memo;
        final TextView date;
        final ImageView edit;
        final ImageView delete;
        final View clickArea;
        final View dateNode;
        final View convertView;

        ChargeItemHolder(View convertView) {
            this.convertView = convertView;
            dateNode = convertView.findViewById(R.id.date_node);
            lineUp = convertView.findViewById(R.id.line_up);
            lineDown = convertView.findViewById(R.id.line_down);
            date = (TextView) convertView.findViewById(R.id.date);
            typeMoney = (TextView) convertView.findViewById(R.id.type_money);
            memo = (TextView) convertView.findViewById(R.id.memo);
            edit = (ImageView) convertView.findViewById(R.id.charge_edit);
            delete = (ImageView) convertView.findViewById(R.id.charge_delete);
            clickArea = convertView.findViewById(R.id.click_area);
        }
    }
}
