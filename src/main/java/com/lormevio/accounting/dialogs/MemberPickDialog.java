/*
 * Shows a bottom sheet listing an account book's members and lets the user pick one member (single
 * mode) or several to split evenly (multi mode). The dialog owns the mode and the buttons, while
 * the nested adapter holds the member list, the live selection and a committed snapshot of it. In
 * single mode a tap replaces the selection and dismisses at once. In multi mode taps toggle
 * members, the complete button commits only when at least two are picked, and any other dismiss
 * rolls the selection back to the snapshot. The listener hears the result on dismiss, on a switch
 * to single mode and after default members are applied.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.jz.member.AddMemberActivity;
import com.lormevio.accounting.jz.member.MemberManageActivity;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MemberPickDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Receives the picked members; depending on the path this is the adapter's live set or a fresh
     * copy, so holding on to it is not the same as snapshotting it.
     */
    public interface IMemberPickedListener {
        void onMemberPicked(Set<Member> pickedMember);
    }

    /**
     * Mode values compared with equals; any other string passed in is treated like multi mode by
     * changeMemberType and the adapter.
     */
    public static final String TYPE_SINGLE_MEMBER = "TYPE_SINGLE_MEMBER";
    public static final String TYPE_MULTI_MEMBER = "TYPE_MULTI_MEMBER";
    private MemberListAdapter mAdapter;
    private IMemberPickedListener mListener;
    private AccountBook mAccountBook;

    private String mMemberType;
    private Context mContext;
    private View rootView;
    /**
     * Upper bound in pixels for the content height, applied by resetHeight after the dialog is
     * shown.
     */
    private int mMaxHeight;
    /**
     * Set only by the complete button so dismiss can tell a commit from a cancel; dismiss resets
     * it before deciding.
     */
    private boolean dismissByClickCompleteBtn = false;

    public MemberPickDialog(Context context, IMemberPickedListener listener, String init_type) {
        super(context);
        mContext = context;
        mListener = listener;
        mMemberType = init_type;

        setContentView(R.layout.view_member_pick);
        mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);

        // Clears the background of the bottom sheet container that holds the content layout.
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        rootView = findViewById(R.id.dialog_view);
        TextView tv = (TextView) findViewById(R.id.multi_member);
        findViewById(R.id.member_manage_layout).setOnClickListener(this);
        findViewById(R.id.member_add_layout).setOnClickListener(this);
        findViewById(R.id.single_member).setOnClickListener(this);
        tv.setOnClickListener(this);
        findViewById(R.id.complete_select).setOnClickListener(this);
        findViewById(R.id.dismiss_dialog).setOnClickListener(this);
        // Draws every character from index 3 to the end of the label at an 11-unit size converted
        // by Utility, leaving the first three characters at the view's own size.
        int size = (int)Utility.dip2FontPx(context, 11);
        SpannableString spannableString = new SpannableString("多成员(均分)");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
        spannableString.setSpan(absoluteSizeSpan, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);

        // Runs before mAdapter exists, so only the toggle styling and the complete button
        // visibility apply here; the selection logic is skipped by the null check.
        changeMemberType(init_type);

        RecyclerView listView = (RecyclerView) findViewById(R.id.member_list);
        listView.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new MemberListAdapter(context, this);
        listView.setAdapter(mAdapter);

        // Draws a divider on the top edge of each visible row, inset by the list's horizontal
        // padding.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                mPaint.setColor(Utility.getSkinColor(context, R.color.skin_color_divider));
                // Starts at 1 so no line is drawn above the first visible child; indexes refer to
                // attached children, not adapter positions.
                for (int i = 1; i < childCount; i++) {
                    View childAt = parent.getChildAt(i);

                    c.drawLine(parent.getPaddingLeft(), childAt.getTop(),
                            parent.getWidth() - parent.getPaddingRight(), childAt.getTop(), mPaint);

                }
            }
        });
    }

    /**
     * Stored only to be handed to the member management screen; it stays null until this is
     * called.
     */
    public void setSelBook(AccountBook accountBook)
    {
        mAccountBook=accountBook;
    }

    public String getMemberType() {
        return mMemberType;
    }

    @Override
    public void show() {
        super.show();
        // Must run after super.show() so the content has been added before its height is checked.
        resetHeight();
    }

    /**
     * Posted to the view's queue so the check sees the measured height; it only ever shrinks the
     * view to mMaxHeight and never restores a larger height.
     */
    private void resetHeight() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (rootView.getHeight() > mMaxHeight) {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    layoutParams.height = mMaxHeight;
                    rootView.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * Passes through to the adapter, which also drops picked members that are no longer in the
     * list.
     */
    public void updateMemberList(List<Member> memberList) {
        mAdapter.updateDatas(memberList);
    }

    /**
     * Notifies the listener immediately, even when the adapter returned early because the member
     * list was still empty.
     */
    public void updateDefaultMember(List<String> list) {
        mAdapter.updateDefaultMembers(list);

        if (mListener != null) {
            mListener.onMemberPicked(getPickedMember());
        }
    }

    /**
     * Read-only view of the adapter's list, so it reflects later updateMemberList calls.
     */
    public List<Member> getAllMembers() {
        return Collections.unmodifiableList(mAdapter.memberList);
    }

    /**
     * Returns the adapter's own set; setPickedMember replaces that object, so an earlier returned
     * reference stops tracking the dialog.
     */
    public Set<Member> getPickedMember() {
        return mAdapter.pickedMember;
    }

    /**
     * Copies the given members into both the live selection and the committed snapshot; the sets
     * are TreeSets, so duplicates and lookups follow Member's ordering.
     */
    public void setPickedMember(Set<Member> recordMembers) {
        mAdapter.pickedMember = new TreeSet<>(recordMembers);
        mAdapter.unModifyPickedMember = new TreeSet<>(recordMembers);
        // With nothing given and members loaded, falls back to one member so the selection is
        // never empty.
        if (mAdapter.pickedMember.size() == 0 && mAdapter.memberList.size() != 0) {
            Member defaultMember = mAdapter.memberList.get(0);
            for (Member member : mAdapter.memberList)
            {
                // Prefers a member whose id is its user id plus "-0", e.g. user "u7" matches id
                // "u7-0"; the loop keeps the last such match, and the first list entry is used if
                // none matches.
                if (member.getMemberId().equals(member.getUserId()+"-0"))
                {
                    defaultMember=member;
                }
            }
            mAdapter.pickedMember.add(defaultMember);
        }
        // Adds the fallback member to the snapshot too, so a cancel restores the same selection
        // the user saw.
        mAdapter.unModifyPickedMember.addAll(mAdapter.pickedMember);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Management and add buttons open other screens without closing the dialog; the mode
        // buttons only restyle and reselect.
        switch (v.getId()) {
            case R.id.member_manage_layout:
                JZSS.onEvent(getContext().getApplicationContext(),"A3_jiyibi_chengyan_guanli","首页-记一笔-成员-管理");
                getContext().startActivity(MemberManageActivity.getStartIntent(getContext(),mAccountBook));
                break;
            case R.id.member_add_layout:
                JZSS.onEvent(mContext.getApplicationContext(),"A3_jiyibi_chengyan_add","首页-记一笔-成员-添加");
                mContext.startActivity(AddMemberActivity.getStartIntent(mContext,null));
                break;
            case R.id.single_member:
                changeMemberType(TYPE_SINGLE_MEMBER);
                JZSS.onEvent(getContext(),"add_record_single_member","记一笔成员-单成员");
                break;
            case R.id.multi_member:
                changeMemberType(TYPE_MULTI_MEMBER);
                JZSS.onEvent(getContext(),"A3_jiyibi_chengyan_duo","首页-记一笔-成员-多成员");
                break;
            case R.id.complete_select:
                // The flag must be set before dismiss so the multi-mode branch validates and
                // commits instead of rolling back.
                dismissByClickCompleteBtn = true;
                dismiss();
                break;
            case R.id.dismiss_dialog:
                dismiss();
                break;
        }
    }

    /**
     * Caches the name text, the avatar and the picked indicator of one row.
     */
    static class MHolder extends RecyclerView.ViewHolder {
        TextView memberName;
        JZImageView memberIcon;
        JZImageView memberPicked;

        public MHolder(View itemView) {
            super(itemView);
            memberName = itemView.findViewById(R.id.member_name);
            memberIcon = itemView.findViewById(R.id.member_icon);
            memberPicked = itemView.findViewById(R.id.member_picked);
        }
    }

    /**
     * Every dismiss, including a tap on a row in single mode, passes through here and reports a
     * result to the listener before the dialog closes.
     */
    @Override
    public void dismiss() {
        if (TYPE_MULTI_MEMBER.equals(mMemberType)) {
            Set<Member> pickedMembers = new TreeSet<>();
            if (dismissByClickCompleteBtn) {
                dismissByClickCompleteBtn = false;
                // Keeps the dialog open with a toast when fewer than two members are picked; the
                // flag is already cleared, so a later plain dismiss is treated as a cancel.
                if (mAdapter.pickedMember.size() < 2) {
                    Toast.makeText(mContext, "至少选择2个成员", Toast.LENGTH_SHORT).show();
                    return;
                }
                pickedMembers.addAll(mAdapter.pickedMember);

                // Commits: the snapshot becomes the current picks, so a later cancel restores this
                // state.
                mAdapter.unModifyPickedMember.clear();
                mAdapter.unModifyPickedMember.addAll(pickedMembers);

            } else {
                // Cancel path: the live selection is overwritten by the last committed snapshot,
                // discarding toggles made since.
                pickedMembers.addAll(mAdapter.unModifyPickedMember);

                mAdapter.pickedMember.clear();
                mAdapter.pickedMember.addAll(pickedMembers);
            }
            // Multi mode always hands the listener a new set, not the adapter's field.
            if (mListener != null) {
                mListener.onMemberPicked(pickedMembers);
            }
        } else {
            // Single mode reports the live set with no count check and no rollback.
            if (mListener != null) {
                mListener.onMemberPicked(mAdapter.pickedMember);
            }
        }
        super.dismiss();
    }

    /**
     * Restyles the two toggle buttons, shows the complete button only in multi mode and, once the
     * adapter exists, adjusts the selection for the new mode.
     */
    public void changeMemberType(String memberType) {
        TextView singleType = (TextView) findViewById(R.id.single_member);
        TextView multiType = (TextView) findViewById(R.id.multi_member);
        // Both variables resolve the same color resource, so only background, weight and size tell
        // the selected toggle apart.
        int textColorPrimary = Utility.getSkinColor(getContext(), R.color.black_333333);
        int textColorSelected = Utility.getSkinColor(getContext(), R.color.black_333333);
        Drawable defaultBackground = Utility.getSkinDrawable(getContext(), R.drawable.shape_4corner_left_white_bg);
        Drawable selectedBackground = Utility.getSkinDrawable(getContext(), R.drawable.shape_4corner_left_theme_bg);
        Drawable defaultBackground2 = Utility.getSkinDrawable(getContext(), R.drawable.shape_4corner_right_white_bg);
        Drawable selectedBackground2 = Utility.getSkinDrawable(getContext(), R.drawable.shape_4corner_right_theme_bg);
        if (memberType.equals(TYPE_SINGLE_MEMBER)) {
            multiType.setTextColor(textColorSelected);
            multiType.setBackgroundDrawable(defaultBackground2);
            multiType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            multiType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            singleType.setTextColor(textColorPrimary);
            singleType.setBackgroundDrawable(selectedBackground);
            singleType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            singleType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        } else {
            singleType.setTextColor(textColorSelected);
            singleType.setBackgroundDrawable(defaultBackground);
            singleType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            singleType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            multiType.setTextColor(textColorPrimary);
            multiType.setBackgroundDrawable(selectedBackground2);
            multiType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            multiType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        findViewById(R.id.complete_select).setVisibility(memberType.equals(TYPE_SINGLE_MEMBER) ? View.GONE : View.VISIBLE);
        mMemberType = memberType;
        // Null only during the constructor call.
        if (mAdapter != null) {
            if (TYPE_SINGLE_MEMBER.equals(mMemberType)) {
                Set<Member> picked = new TreeSet<>();
                Iterator<Member> iterator = mAdapter.pickedMember.iterator();
                // Keeps just the first member in the set's ordering, e.g. picks {A, B, C} become
                // {A}.
                if (iterator.hasNext()) {
                    picked.add(iterator.next());
                }
                // Also resets the snapshot to this single member and applies the default fallback
                // if the set was empty, so switching back to multi starts from one committed
                // member.
                setPickedMember(picked);
                if (mListener != null) {
                    mListener.onMemberPicked(mAdapter.pickedMember);
                }
            } else {
                // Multi mode keeps the current picks and only rebinds rows to show the check
                // icons.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the rows plus the selection state shared with the dialog, which reads and replaces
     * these fields directly.
     */
    private static class MemberListAdapter extends RecyclerView.Adapter<MHolder> {
        ArrayList<Member> memberList = new ArrayList<>();
        /**
         * Live selection changed by row taps; the dialog copies it into or out of the snapshot on
         * dismiss.
         */
        Set<Member> pickedMember = new TreeSet<>();
        /**
         * Last committed selection used to roll back the live one on a cancel in multi mode.
         */
        Set<Member> unModifyPickedMember = new TreeSet<>();
        /**
         * Ids given for default selection, kept even when the member list is still empty.
         */
        List<String> mMemberIds = new ArrayList<>();
        private Context mContext;
        private MemberPickDialog mDialog;

        public MemberListAdapter(Context context, MemberPickDialog dialog) {
            mContext = context;
            mDialog = dialog;
        }

        /**
         * A null list is ignored; otherwise the rows are replaced and the picks are pruned to
         * members still present, while the snapshot is left as is.
         */
        public void updateDatas(List<Member> memberList) {
            if (memberList != null) {
                this.memberList.clear();
                this.memberList.addAll(memberList);

                Iterator<Member> iterator = pickedMember.iterator();
                while (iterator.hasNext()) {
                    Member picked = iterator.next();
                    // Membership is tested with the list's contains, i.e. Member.equals, not the
                    // TreeSet ordering.
                    if (!this.memberList.contains(picked)) {
                        iterator.remove();
                    }
                }
                notifyDataSetChanged();
            }
        }

        public void updateDefaultMembers(List<String> memberIds) {
            mMemberIds.clear();
            mMemberIds.addAll(memberIds);
            // Nothing to match against before members are loaded, so the selection is left
            // unchanged.
            if (memberList.size() == 0) {
                return;//未加载完成
            }
            Iterator<Member> iterator = memberList.iterator();
            List<Member> dftMembers = new ArrayList<>();
            while (iterator.hasNext()) {
                Member member = iterator.next();
                // Collects matching members in list order; each member is added at most once
                // because of the break.
                for (String memberId : memberIds) {
                    if (member.getMemberId().equals(memberId)) {
                        dftMembers.add(member);
                        break;
                    }
                }
            }
            // Defaults apply only while nothing is picked; an existing selection is never
            // overwritten, and with no id matches the first listed member is used.
            if (pickedMember.size() == 0) {
                if (dftMembers.size() > 0) {
                    pickedMember.addAll(dftMembers);
                } else {
                    pickedMember.add(memberList.get(0));
                }
                unModifyPickedMember.clear();
                unModifyPickedMember.addAll(pickedMember);
            }
            notifyDataSetChanged();
        }

        @Override
        public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //create a new view
            View rowView = LayoutInflater.from(mContext).
                    inflate(R.layout.list_member_dialog_item, parent, false);
            final MHolder holder = new MHolder(rowView);

            // The listener is attached once per holder and reads the current position on each tap,
            // so it stays correct after rows are rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // A negative position means the row is no longer bound to the adapter, so the
                    // tap is ignored.
                    if (position >= 0 && position <= memberList.size()) {
                        // Single mode replaces the selection and closes the dialog, which reports
                        // the pick through dismiss.
                        if (mDialog.mMemberType.equals(TYPE_SINGLE_MEMBER)) {
                            Member selMember = memberList.get(position);
                            pickedMember.clear();
                            pickedMember.add(selMember);
                            notifyDataSetChanged();
                            mDialog.dismiss();
                        } else {
                            Member selMember = memberList.get(position);
                            if (!pickedMember.contains(selMember)) {
                                pickedMember.add(selMember);
                            } else {
                                // A deselect is refused only when exactly two members are picked,
                                // so a multi selection that has reached two cannot drop below two
                                // by tapping.
                                if (pickedMember.size() == 2) {
                                    Toast.makeText(mContext, "至少选择2个成员", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                pickedMember.remove(selMember);
                            }
                            // Only the tapped row is rebound, since no other row's icon changes.
                            notifyItemChanged(position);
                        }
                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MHolder holder, int position) {
            Member member = memberList.get(position);
            holder.memberName.setText(member.getName());


            // Single mode shows the ok icon on picked rows only; multi mode always shows an icon
            // and swaps between the selected and unselected image.
            if (mDialog.mMemberType.equals(TYPE_SINGLE_MEMBER)) {
                holder.memberPicked.setImageResource(R.drawable.ic_ok);
                holder.memberPicked.setVisibility(pickedMember.contains(member) ? View.VISIBLE : View.GONE);
            } else {
                holder.memberPicked.setVisibility(View.VISIBLE);
                holder.memberPicked.setImageResource(pickedMember.contains(member) ? R.drawable.ic_book_edit_sel
                        : R.drawable.ic_book_edit_nol);
            }

            int color = Utility.getSkinColor(mContext, R.color.skin_color_text_primary);

            // A member's own color string replaces the skin text color; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(member.getColor())) {
                color = Color.parseColor(member.getColor());
            }

            // The avatar drawable is built from the member's name, then the avatar's stroke and
            // image are tinted with the chosen color.
            holder.memberIcon.setImageDrawable(new FirstTextDrawable(member.getName(), Color.BLACK));
            holder.memberIcon.setStroke(color);
            holder.memberIcon.setImageColor(color);

        }

        @Override
        public int getItemCount() {
            return memberList.size();
        }
    }


}
