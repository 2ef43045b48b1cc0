/*
 * Shows a drag-sortable list of members with an edit mode in which rows show a sort handle and,
 * for every member except the current user's own, a delete button. A long-press that selects a row
 * switches to edit mode. Each drag swaps the order values of the two members it crosses. Returning
 * to normal mode sends the list to the member service to save the order. Deleting first looks up
 * books that reference the member, keeps that result in a field, and shows a warning only when the
 * result is non-empty. It then removes the member through the service and posts a
 * MemberChangeEvent.
 */
package com.lormevio.accounting.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.member.AddMemberActivity;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MemberManagerListAdapter extends DragSortAdapter<Member, MemberManagerListAdapter.MHolder> {

    /**
     * Display modes: normal shows plain rows; edit shows the sort handle and, where allowed, the
     * delete button.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_NORMAL, MODE_EDIT})
    public @interface MODE {}

    private int mMode = MODE_NORMAL;
    private LogUtil log = new LogUtil();
    /**
     * Set by any drag move and cleared when the adapter returns to normal mode.
     */
    private boolean hasChangedOrder = false;

    public MemberManagerListAdapter(RecyclerView recyclerView) {
        super(recyclerView);

        // Swiping is turned off so rows can only be dragged to reorder; onItemDismiss has an empty
        // body to match.
        getItemTouchCallback().setSwipeEnable(false);
    }

    @MODE
    public int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode, int exceptPos) {
        // Setting the same mode again does nothing, so there is no save and no refresh.
        if (mMode == mode) return;
        mMode = mode;

        // Leaving edit mode saves the current member order before the changed flag is reset.
        if (mode == MODE_NORMAL) {
            saveMemberOrder();
            hasChangedOrder = false;
        }

        // refresh every item except the one at exceptPos
        if (exceptPos >= 0 && exceptPos < mData.size()) {
            // The two ranges cover every row except exceptPos, so the row a drag started on is not
            // rebound while it is held. For example, with 5 rows and exceptPos 2, rows 0–1 and
            // then rows 3–4 are refreshed.
            notifyItemRangeChanged(0, exceptPos);
            notifyItemRangeChanged(exceptPos + 1, mData.size() - exceptPos - 1);
            JZApp.getEBus().post(new MemberChangeEvent(3));
        } else {
            // A negative or out-of-range exceptPos, such as the -1 passed from a row click,
            // refreshes every row.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    private void saveMemberOrder() {
        if (hasChangedOrder)
            JZSS.onEvent(getContext(), "member_sort", "成员排序");
            saveOrder(mData);
    }

    /**
     * The save runs through workerSThreadChange and only logs how many rows changed. No error
     * consumer is passed.
     */
    private void saveOrder(List<Member> list) {
        APIServiceManager.getInstance()
                .getMemberService()
                .saveOrder(JZApp.getAppContext(), list)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        log.d("saveOrder ok, change count %d", integer);
                    }
                });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Log.d("onItemMove", String.format("from %d to %d", fromPosition, toPosition));
        // Drops a move to a position past the last member and returns false to reject it.
        if (toPosition >= mData.size()) return false;
        Member fromMember = mData.get(fromPosition);
        Member toMember = mData.get(toPosition);
        // Swaps the two members' order values before the list move. For example, moving a member
        // with order 5 onto one with order 7 leaves them at 7 and 5.
        int temp = fromMember.getOrder();
        fromMember.setOrder(toMember.getOrder());
        toMember.setOrder(temp);
        hasChangedOrder = true;

        super.onItemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.list_member_manage_item, parent, false);

        final MHolder holder = new MHolder(this, view);
        holder.memberDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder position is read at click time, because the holder is reused for
                // other rows. A stale or unbound position is ignored.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= mData.size()) return;
                JZSS.onEvent(getContext().getApplicationContext(), "delete_member", "删除成员");
                final Member member = mData.get(pos);
                checkAndDelete(member);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= mData.size()) return;
                JZSS.onEvent(getContext().getApplicationContext(), "modify_member", "编辑成员");
                Member member = mData.get(pos);
                // Opens the edit screen for the tapped member. Switching back to normal mode also
                // saves the order.
                getContext().startActivity(AddMemberActivity.getStartIntent(getContext(), member));
                setMode(MODE_NORMAL, -1);
            }
        });

        return holder;
    }

    /**
     * Result of the last books lookup in checkAndDelete. deleteMember reads it, so the lookup must
     * finish before any delete.
     */
    private List<BooksType> containMemberIdBooks;

    private void checkAndDelete(final Member member) {
        APIServiceManager.getInstance()
                .getBooksTypeService()
                .searchUserBooksType(getContext(), member.getMemberId())
                .compose(JZApp.<List<BooksType>>workerSThreadChange())
                .subscribe(new Consumer<List<BooksType>>() {
                    @Override
                    public void accept(List<BooksType> booksTypes) throws Exception {
                        // A non-null, non-empty list means some books reference this member, so
                        // the user must confirm first. A null or empty list deletes at once.
                        if (booksTypes != null && booksTypes.size() > 0) {
                            containMemberIdBooks = booksTypes;
                            showWarnDialog(member);
                        } else {
                            containMemberIdBooks = booksTypes;
                            deleteMember(member);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a lookup failure nothing is deleted; the error is logged and its
                        // message shown in a toast.
                        log.e("searchUserBooksType ->" + member.getName() + "failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void deleteMember(final Member member) {
        APIServiceManager.getInstance()
                .getMemberService()
                .removeMember(getContext(), member, containMemberIdBooks)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A positive count means the member was removed. Only then is it dropped
                        // from mData and the change event posted.
                        if (integer > 0) {
                            mData.remove(member);
                            JZApp.getEBus().post(new MemberChangeEvent(member, 2));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("deleteMember ->" + member.getName() + "failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showWarnDialog(final Member member) {
        JZAlertDialog dialog = new JZAlertDialog(getContext());
        dialog.setMessage("删除的成员中有账本的默认成员，若为单成员默认，删除后自动设置“我”为默认；若为多成员默认，自动减去该成员！");
        dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs the delete with the books list saved by checkAndDelete.
                deleteMember(member);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {

        // Guards against binding a position past the end of the list.
        if (position >= mData.size()) return;

        Member member = mData.get(position);
        holder.memberName.setText(member.getName());
        // The current user's own member id is the user id plus "-0". That member never gets a
        // delete button, even in edit mode.
        String user = JZApp.getCurrentUserId() + "-0";
        if (mMode == MODE_EDIT && ! TextUtils.equals(user, member.getMemberId())) {
            holder.memberDelete.setVisibility(View.VISIBLE);
        } else {
            holder.memberDelete.setVisibility(View.GONE);
        }
        holder.ivSort.setVisibility(mMode == MODE_EDIT ? View.VISIBLE : View.GONE);

        int color = SkinManager.getInstance()
                .getResourceManager()
                .getColor("skin_color_text_primary");
        // The name always uses the skin's primary text color. The icon uses the member's own color
        // when one is set and falls back to the skin color otherwise.
        holder.memberName.setTextColor(color);
        if (!TextUtils.isEmpty(member.getColor()))
            color = Color.parseColor(member.getColor());
        holder.memberIcon.setImageDrawable(new FirstTextDrawable(member.getName(), Color.BLACK));
        holder.memberIcon.setStroke(color);
        holder.memberIcon.setImageColor(color);
    }

    /**
     * Row holder that keeps the adapter so drag selection can switch the adapter's mode.
     */
    static class MHolder extends DragSortHolder {

        JZImageView memberIcon;
        TextView memberName;
        View memberDelete;
        JZImageView ivSort;
        private MemberManagerListAdapter mAdapter;

        public MHolder(MemberManagerListAdapter adapter, View itemView) {
            super(adapter, itemView);
            mAdapter = adapter;
            memberIcon = itemView.findViewById(R.id.member_icon);
            ivSort = itemView.findViewById(R.id.sort);
            memberName = itemView.findViewById(R.id.member_name);
            memberDelete = itemView.findViewById(R.id.member_remove);
        }

        @Override
        public void onItemSelected() {
            // The first row picked up while in normal mode turns on edit mode and passes its own
            // position, so every other row is redrawn with its handles.
            if (mAdapter.getMode() != MODE_EDIT) {
                mAdapter.setMode(MODE_EDIT, getAdapterPosition());
                JZSS.onEvent(JZApp.getAppContext(), "member_sort", "成员-排序");
            }
            // Enlarges the held row by 10% as drag feedback. onItemClear restores it.
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);

        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1);
            itemView.setScaleY(1);

            super.onItemClear();
        }
    }

}
