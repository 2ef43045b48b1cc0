/*
 * Binds activity entries to a paged list. Each row shows a cover image, a title, up to three
 * participant avatars plus a "more" icon, a participant count and a status label. A full bind
 * draws from the item's current data. A partial bind fetches participation state for the activity,
 * copies the head images and count into the item, and redraws the row only if it still shows that
 * same item. The type passed in picks the status source: 0 uses the activity's own status and
 * labels, any other value the user's joined status.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ActivityData;
import com.lormevio.accounting.net.data.ActivityParticipateStateData;
import com.lormevio.accounting.ui.XGifView;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityListAdapter extends PagingRecyclerAdapter<ActivityData> {

    /**
     * 0 selects the activity-status labels; any other value selects the joined-status labels.
     */
    private int type;

    public ActivityListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void convert(RecyclerHolder holder, ActivityData item, int position) {
        final XGifView image = (XGifView) holder.getView(R.id.image);
        image.setResourceUrl(Utility.fillImgUrl(item.getCoverUrl()), new XGifView.Callback() {
            @Override
            public void onSuccess() {
                // The row's image height is adjusted only after the cover has loaded. A failed
                // load leaves it as it is.
                Utility.updateImageHeight(image);
            }

            @Override
            public void onError() {

            }
        });
        holder.setText(R.id.title, item.getTitle());
        // The item is stored as a tag on the title view so that results arriving later can check
        // whether the row still shows it.
        holder.getView(R.id.title).setTag(R.id.title, item);
        setActMsg(holder, item);
    }


    @Override
    public void convertPart(final RecyclerHolder holder, final ActivityData item, int position, List<Object> payload) {
        holder.getView(R.id.title).setTag(R.id.title, item);
        // Errors are only logged, and the row keeps whatever it already shows.
        JZApp.getJzNetApi().getActivityParticipateState(item.getActivityId()).compose(JZApp.<NetRes<ActivityParticipateStateData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ActivityParticipateStateData>>() {
                    @Override
                    public void accept(NetRes<ActivityParticipateStateData> res) throws Exception {
                        if(res.isResOk()){
                            item.setHeadImgs(res.getResult().getHeadImgs());
                            item.setPersonNums(res.getResult().getPersonNums());
                            // This is an identity check. If the holder was rebound to another item
                            // while the request ran, the new data stays on the item but the row is
                            // left alone.
                            if (holder.getView(R.id.title).getTag(R.id.title) == item) {
                                setActMsg(holder,item);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("getActivityParticipateState failed->",throwable);
                    }
                });
    }

    private void setActMsg(final RecyclerHolder holder, final ActivityData item) {
        List<CircleImageView> iconList = new ArrayList<CircleImageView>() {{
            add((CircleImageView) holder.getView(R.id.image_one));
            add((CircleImageView) holder.getView(R.id.image_two));
            add((CircleImageView) holder.getView(R.id.image_three));
            add((CircleImageView) holder.getView(R.id.image_more));
        }};

        List<String> headImgs = item.getHeadImgs();
        if (headImgs == null) {
            headImgs = new ArrayList<>(0);
        }
        int personNums = item.getPersonNums();
        // count is the larger of the head image count and personNums. For example, 2 images and
        // personNums 5 give count 5: the first three avatars and the more icon are shown, slots 0
        // and 1 load the two images, slot 2 loads the default avatar, and the more icon keeps its
        // layout image.
        int count = Math.max(headImgs.size(), personNums);
        iconList.get(0).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        iconList.get(1).setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        iconList.get(2).setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        // The more icon appears once the three avatar slots are all used, that is, when count is 3
        // or more.
        iconList.get(3).setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        for (int i = 0; i <= count && i < iconList.size(); i++) {
            // The last slot, the more icon, is never loaded here. Slots past the end of the head
            // image list get the default avatar, which is also used when an image URL fails to
            // load.
            if (count > 0 && i < iconList.size() - 1) {
                if (i < headImgs.size()) {
                    Picasso.with(mContext).load(Utility.fillImgUrl(headImgs.get(i)))
                            .error(R.drawable.ic_touxiang).into(iconList.get(i));
                } else {
                    Picasso.with(mContext).load(R.drawable.ic_touxiang).into(iconList.get(i));
                }
            }
        }
        holder.setText(R.id.count, String.format(Locale.getDefault(), "%d人正在参与活动", personNums));
        boolean mine = type == 0;
        int status = mine ? item.getActivityStatus() : item.getJoinedActivityStatus();
        TextView statusView = (TextView) holder.getView(R.id.status);
        // Status values outside 0–3 set no new text, so the label keeps the text from its previous
        // bind.
        switch (status) {
            case 0:
                statusView.setText(mine ? "活动未开始" : "未参与");
                break;
            case 1:
                statusView.setText(mine ? "活动报名中" : "已完成");
                break;
            case 2:
                statusView.setText(mine ? "活动进行中" : "进行中");
                break;
            case 3:
                statusView.setText(mine ? "活动已结束" : "未完成");
                break;
        }
        // Status 2 is "in progress" in both label sets and is the only one shown with the selected
        // background and white text.
        statusView.setBackgroundResource(status == 2 ? R.drawable.bg_activity_state_sel : R.drawable.bg_activity_state_nor);
        statusView.setTextColor(ContextCompat.getColor(mContext, status == 2 ? R.color.white : R.color.text_other));
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.view_activity_list_item;
    }

}
