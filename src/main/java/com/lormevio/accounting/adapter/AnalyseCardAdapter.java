/*
 * Shows one charge record per card in a swipeable pager and labels each card with a colored
 * category badge and an arrow. The pager asks for the item count, creates holders and binds them
 * from a private copy of the list set by updateData. Binding fills in the image, memo, icon,
 * amounts, members, date, book and fund, and always hides the badge. The pager then calls
 * onTypeChanged to show or hide the badge, and updateHolderForeground to dim a card with a
 * translucent overlay.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.ui.AnalyseCardPager;
import com.lormevio.accounting.ui.AnalyseCardView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AnalyseCardAdapter extends AnalyseCardPager.Adapter<AnalyseCardAdapter.Holder> {
    private Context mContext;
    /**
     * Private copy of the charges shown; positions passed by the pager index into this list.
     */
    private List<ChargeItemData> mData = new ArrayList<>();
    /**
     * Card date pattern with four-digit year, two-digit month and day, separated by dots.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public AnalyseCardAdapter(Context context) {
        mContext = context;
    }


    /**
     * Clears and refills the list in place, so later changes to the caller's list do not reach the
     * adapter; a null list leaves the adapter empty.
     */
    public void updateData(List<ChargeItemData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_analyse_charge_item, parent, false);
        Holder holder = new Holder(v);
        // Each holder gets its own white oval background, so the color filter set in onTypeChanged
        // tints only this card's badge.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.WHITE);
        holder.typeText.setBackgroundDrawable(gd);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChargeItemData itemData = getDataAtPos(position);
        // With neither an image nor a memo both views are hidden; otherwise each view is shown or
        // hidden on its own.
        if (TextUtils.isEmpty(itemData.getThumbImg()) && TextUtils.isEmpty(itemData.getMemo())) {
            holder.chargeImage.setVisibility(View.GONE);
            holder.chargeMemo.setVisibility(View.GONE);
            // Cancelling any pending load stops a recycled card from receiving an image that was
            // requested for an earlier item.
            Picasso.with(mContext).cancelRequest(holder.chargeImage);
        } else {
            if (!TextUtils.isEmpty(itemData.getThumbImg())) {
                holder.chargeImage.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(ImageTakerHelper.getAccountImagePath(mContext, itemData.getThumbImg())).tag(AnalyseCardAdapter.class).into(holder.chargeImage);
            } else {
                holder.chargeImage.setVisibility(View.GONE);
                Picasso.with(mContext).cancelRequest(holder.chargeImage);
            }
            if (TextUtils.isEmpty(itemData.getMemo())) {
                holder.chargeMemo.setVisibility(View.GONE);
            } else {
                holder.chargeMemo.setVisibility(View.VISIBLE);
                holder.chargeMemo.setText(itemData.getMemo());
            }
        }

        holder.icon.setImageState(new JZImageView.State()
                .name(itemData.getIcon())
                .strokeColor(itemData.getColor())
                .imageColor(itemData.getColor()));

        holder.typeName.setText(itemData.getTypeName());

        int type = itemData.getType();
        double money = itemData.getMoney();
        // Type 1 charges are shown as negative amounts; any other type keeps the stored sign.
        if (type == 1) {
            money = -money;
        }
        // Member names are split on the full-width comma, so "A，B，C" gives 3 members, and an empty
        // name string counts as one member.
        int memberCount = 1;
        if (TextUtils.isEmpty(itemData.getMemberNames())) {
            memberCount = 1;
        } else {
            String[] names = itemData.getMemberNames().split("，");
            memberCount = names.length;
        }

        // The main amount is the per-member share: a type 1 charge of 90 shared by 3 members shows
        // -30 here.
        holder.money.setText(Utility.formatMoneyWithTS(money / memberCount));

        // Only for a shared charge is the full amount shown as well, with its label; in the
        // example above it shows -90.
        if (memberCount > 1) {
            holder.chargeRealMoney.setVisibility(View.VISIBLE);
            holder.chargeRealMoneyDesc.setVisibility(View.VISIBLE);
            holder.chargeRealMoney.setText(Utility.formatMoneyWithTS(money));
        } else {
            holder.chargeRealMoney.setVisibility(View.GONE);
            holder.chargeRealMoneyDesc.setVisibility(View.GONE);
        }

        holder.chargeMember.setText(itemData.getMemberNames());
        holder.chargeDate.setText(sdf.format(itemData.getDate()));
        String book = itemData.getBooksName();
        // Charges from a shared book get a fixed suffix appended to the book name.
        if (itemData.isShareBookCharge()) {
            book += "(共享账本)";
        }
        holder.chargeBook.setText(book);
        holder.chargeFund.setText(itemData.getFundName());
        // Binding always hides the badge and arrow; onTypeChanged decides whether they appear for
        // the current type.
        holder.typeText.setVisibility(View.INVISIBLE);
        holder.typeArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Shifting alpha into the top byte gives a black color with that alpha and zero RGB, e.g.
     * alpha 128 gives 0x80000000; alpha is expected to be 0 to 255.
     */
    public void updateHolderForeground(AnalyseCardPager.ViewHolder viewHolder, int alpha) {
        AnalyseCardView view = (AnalyseCardView) (((Holder) viewHolder).itemView);
        view.setForegroundColor(alpha << 24);
    }

    public void onTypeChanged(final AnalyseCardPager.ViewHolder viewHolder, final int type) {
        // Ignores null or holders made by another adapter.
        if (viewHolder == null || !(viewHolder instanceof Holder)) {
            return;
        }
        final Holder holder = (Holder) viewHolder;
        // A zero width means the badge has not been measured yet, so the call is retried after
        // layout, since the pivot below needs real positions.
        if (holder.typeText.getWidth() == 0) {
            //not laid out yet
            holder.typeText.post(new Runnable() {
                @Override
                public void run() {
                    onTypeChanged(viewHolder, type);
                }
            });
            return;
        }
        // Type 0 stops any running arrow animation and hides the badge and arrow.
        if (type == 0) {
            holder.typeArrow.animate().cancel();
            holder.typeText.setVisibility(View.INVISIBLE);
            holder.typeArrow.setVisibility(View.INVISIBLE);
            return;
        }
        holder.typeText.setVisibility(View.VISIBLE);
        holder.typeArrow.setVisibility(View.VISIBLE);
        // Sets the arrow's pivot to the badge's vertical center, measured from the arrow's top:
        // badge top 100 and height 40 give center 120; arrow bottom 80 and height 30 give top 50;
        // pivot = 120 - 80 + 30 = 70.
        holder.typeArrow.setPivotY(holder.typeText.getTop() + holder.typeText.getHeight() / 2 - holder.typeArrow.getBottom() + holder.typeArrow.getHeight());
        Drawable drawable = holder.typeText.getBackground();
        Drawable arrow = holder.typeArrow.getDrawable();
        // Each type sets its own label, tints the badge and arrow with the same color, and turns
        // the arrow to 135, 225 or 0 degrees; any other type keeps the badge visible with its
        // previous text and tint.
        switch (type) {
            case 3:
                holder.typeText.setText("必要");
                drawable.setColorFilter(0xFF47D9D2, PorterDuff.Mode.SRC_IN);
                arrow.setColorFilter(0xFF47D9D2, PorterDuff.Mode.SRC_IN);
                holder.typeArrow.setRotation(135);
                break;
            case 2:
                holder.typeText.setText("可有可无");
                drawable.setColorFilter(0xFFFFAC19, PorterDuff.Mode.SRC_IN);
                arrow.setColorFilter(0xFFFFAC19, PorterDuff.Mode.SRC_IN);
                holder.typeArrow.setRotation(225);
                break;
            case 1:
                holder.typeText.setText("心动");
                drawable.setColorFilter(0xFFFF4C5E, PorterDuff.Mode.SRC_IN);
                arrow.setColorFilter(0xFFFF4C5E, PorterDuff.Mode.SRC_IN);
                holder.typeArrow.setRotation(0);
                break;
        }
    }

    /**
     * Returns null for an index outside the list; onBindViewHolder reads the result without a null
     * check, so it relies on valid positions.
     */
    public ChargeItemData getDataAtPos(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            return mData.get(pos);
        }
        return null;
    }

    static class Holder extends AnalyseCardPager.ViewHolder {
        private JZImageView icon;
        private TextView typeName;
        private TextView money;

        private ImageView chargeImage;
        private TextView chargeRealMoneyDesc;//实际消费
        private TextView chargeRealMoney;//实际消费金额
        private TextView chargeMemo;//备注
        private TextView chargeMember;//成员，平分
        private TextView chargeDate;//日期
        private TextView chargeFund; //资金账户名称
        private TextView chargeBook;
        private ImageView typeArrow;
        private TextView typeText;

        private Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);
            chargeImage = itemView.findViewById(R.id.image);
            chargeRealMoneyDesc = itemView.findViewById(R.id.charge_real_money_desc);
            chargeRealMoney = itemView.findViewById(R.id.charge_real_money);
            chargeMemo = itemView.findViewById(R.id.memo);
            chargeMember = itemView.findViewById(R.id.charge_member);
            chargeDate = itemView.findViewById(R.id.charge_date);
            chargeFund = itemView.findViewById(R.id.charge_fund);
            chargeBook = itemView.findViewById(R.id.charge_book);
            typeArrow = itemView.findViewById(R.id.charge_type_arrow);
            typeText = itemView.findViewById(R.id.charge_type_text);
        }
    }
}
