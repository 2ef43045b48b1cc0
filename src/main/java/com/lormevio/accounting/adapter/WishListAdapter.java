/*
 * Shows each wish as a card with its image, saved amount, target and progress, in a list the user
 * can reorder by dragging; swiping is turned off. Running wishes get a save-money button and ended
 * ones a status label. When a drag ends after at least one move, the wishes are renumbered from 1
 * in list order and the new order is sent to the wish service.
 */
package com.lormevio.accounting.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.wish.WishDetailActivity;
import com.lormevio.accounting.jz.wish.WishRecordActivity;
import com.lormevio.accounting.jz.wish.WishSaveMoneyActivity;
import com.lormevio.accounting.ui.WishProgressView;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WishListAdapter extends DragSortAdapter<WishData, WishListAdapter.WishHolder> {
    private LogUtil log = new LogUtil();
    /**
     * Set by onItemMove when an item actually moves; onItemClear reads it to decide whether to
     * save the order.
     */
    private boolean mHasPosChanged;

    public WishListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        getItemTouchCallback().setSwipeEnable(false);
    }

    @Override
    public WishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wish_list_item, parent, false);
        return new WishHolder(this, view);
    }

    @Override
    public void onBindViewHolder(WishHolder holder, int position) {
        WishData wishData = getAllData().get(position);
        final Wish wish = wishData.getWish();
        final double money = wishData.getMoney();
        String wishImage = wish.getWishImage();
        // Names starting with the default prefix refer to bundled drawables looked up by name. Any
        // other name is a stored file, which Picasso loads with the default image as placeholder.
        if (isDefImage(wishImage)) {
            holder.mWishImage.setImageDrawable(Utility.getDrawableByName(getContext(), wishImage));
        } else {
            Picasso.with(getContext())
                    .load(ImageTakerHelper.getWishImagePath(getContext(), wishImage))
                    .placeholder(R.drawable.wish_image_def)
                    .into(holder.mWishImage);
        }
        holder.mWishName.setText(wish.getWishName());
        // Progress is the saved share of the target, capped at 1: 150 saved toward 100 gives 1.5,
        // which is shown as 1.
        float progress = (float) (money / wish.getWishMoney());
        progress = progress > 1 ? 1 : progress;
        holder.mWishProgress.setProgress(progress);
        holder.mWishProgress.stopAnim();
        holder.mExistMoney.setText(String.format("已存入：%s", Utility.formatMoneyWithTS(money)));
        holder.mTargetMoney.setText(String.format("目标金额：%s", Utility.formatMoneyWithTS(wish.getWishMoney())));
        // Status 0 means the wish is running, and only the save button shows; otherwise only the
        // status label shows.
        if (wish.getStatus() == 0) {
            holder.mSaveMoney.setVisibility(View.VISIBLE);
            holder.mWishStatus.setVisibility(View.GONE);
            Drawable drawable = Utility.fillCornerDrawable(getContext(), R.color.theme_FFDC4D, 12);
            holder.mSaveMoney.setBackgroundDrawable(drawable);
        } else {
            holder.mSaveMoney.setVisibility(View.GONE);
            holder.mWishStatus.setVisibility(View.VISIBLE);
            // An ended wish reads as completed when the saved amount equals the target,
            // over-completed when it is above, and stopped when it is below. For example, 120
            // saved toward 100 is over-completed.
            if (money >= wish.getWishMoney()) {
                if (money == wish.getWishMoney()) {
                    holder.mWishStatus.setText("已完成");
                } else {
                    holder.mWishStatus.setText("超额完成");
                }
            } else {
                holder.mWishStatus.setText("已终止");
            }
        }
        holder.mSaveMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wish.getStatus() == 0) {
                    JZSS.onEvent(getContext(), "E3_xnyuan_cunqian", "我的-心愿存钱-存钱");
                    // Starts a deposit with no existing charge, passing the saved amount and
                    // naming the record screen as the caller.
                    Intent intent =
                            WishSaveMoneyActivity.getStartIntent(getContext(), wish, money, null, true, WishRecordActivity.class.getName());
                    getContext().startActivity(intent);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WishDetailActivity.getStartIntent(getContext(), wish, money, false, false);
                getContext().startActivity(intent);
            }
        });
    }

    private boolean isDefImage(String wishImage) {
        return wishImage.startsWith("wish_image");
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A target at or past the data size is refused and nothing moves.
        if (toPosition >= getAllData().size()) {
            return false;
        }
        // Moving onto the same position does not count as a change.
        if (toPosition != fromPosition) {
            mHasPosChanged = true;
        }
        return super.onItemMove(fromPosition, toPosition);
    }

    public class WishHolder extends DragSortHolder {

        private ImageView mWishImage;
        private TextView mWishName;
        private TextView mSaveMoney;
        private TextView mWishStatus;
        private WishProgressView mWishProgress;
        private TextView mExistMoney;
        private TextView mTargetMoney;

        public WishHolder(DragSortAdapter adapter, View view) {
            super(adapter, view);
            mWishImage = (ImageView) view.findViewById(R.id.wish_image);
            mWishName = (TextView) view.findViewById(R.id.wish_name);
            mSaveMoney = (TextView) view.findViewById(R.id.save_money);
            mWishStatus = (TextView) view.findViewById(R.id.wish_status);
            mWishProgress = (WishProgressView) view.findViewById(R.id.wish_progress);
            mExistMoney = (TextView) view.findViewById(R.id.exist_money);
            mTargetMoney = (TextView) view.findViewById(R.id.target_money);
        }

        @Override
        public void onItemSelected() {
            // Enlarges the card by 10% while it is held for dragging.
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            super.onItemClear();
            // After any move, writes orders 1, 2, 3 and so on into the wish objects in current
            // list order before saving them. Three wishes dragged into B, A, C get orders 1, 2 and
            // 3 respectively.
            if (mHasPosChanged) {
                List<Wish> wishes = new ArrayList<>(getAllData().size());
                int order = 1;
                for (WishData wishData : getAllData()) {
                    Wish wish = wishData.getWish();
                    wish.setOrder(order);
                    wishes.add(wish);
                    order++;
                }
                saveOrder(wishes);
            }
        }

        private void saveOrder(List<Wish> wishes) {
            // Uses the application context; the result is only logged as the number of changed
            // rows.
            APIServiceManager.getInstance().getWishService()
                    .saveOrder(JZApp.getAppContext(), wishes)
                    .compose(JZApp.<Integer>workerSIOThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            log.d("saveWishOrder ok, change count %d", integer);
                        }
                    });
        }
    }
}
