/*
 * Feeds a RecyclerView of background choices. Adapter position 0 is a fixed add tile, and each
 * later position p shows entry p - 1 of a list of {thumbnail, full image} URI pairs. The
 * constructor fills that list from four bundled drawables, puts the current background in front
 * when it is not one of them, and reports the checked full image to the listener. mCheckedPos
 * holds an adapter position, and every mutator ends with notifyDataSetChanged. Taps on the add
 * tile go out as a CustomBgEvent on the app event bus, while other taps go through
 * setCheckedPos(int).
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.CustomBgEvent;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.LinkedList;
import java.util.List;

//自定义图片的背景选择adapter
public class CustomBgAdapter extends RecyclerView.Adapter<CustomBgAdapter.ImageSelectHolder> {

    public static final String IMG_REQ_TAG = "CustomBgAdapter";
    //自定义图片的缓存只失效一次
    private boolean customBgUseCache = false;
    /**
     * Adapter position of the checked row, -1 while none; the list index is this value minus one.
     */
    private int mCheckedPos = -1;

    private Context mContext;
    private OnSkinSelectListener mListener;
    private Transformation mImageTransforms;

    //<缩略图的uri，原图uri>
    private List<Uri[]> mImageList;

    public CustomBgAdapter(Context mContext, Uri curSkinBg, OnSkinSelectListener listener) {
        this.mContext = mContext;
        this.mListener = listener;

        mImageList = new LinkedList<>();

        // Bundled thumbnails and full images are paired by index, so both arrays must keep the
        // same length and order.
        int[] thumbResId = new int[]{
                R.drawable.custombg_morensmall_one,
                R.drawable.custombg_morensmall_two,
                R.drawable.custombg_morensmall_three,
                R.drawable.custombg_morensmall_four,
        };
        int[] imageResId = new int[]{
                R.drawable.custombg_morenbig_one,
                R.drawable.custombg_morenbig_two,
                R.drawable.custombg_morenbig_three,
                R.drawable.custombg_morenbig_four,
        };
        // A null current background counts as the first bundled full image, which then matches at
        // i = 0 and checks position 1.
        if (curSkinBg == null) {
            curSkinBg = Utility.getDResUri(mContext, imageResId[0]);
        }

        for (int i = 0; i < thumbResId.length; i++) {
            Uri thumbUri = Utility.getDResUri(this.mContext, thumbResId[i]);
            Uri imageUir = Utility.getDResUri(this.mContext, imageResId[i]);
            //寻找选中条目
            if (imageUir.toString().equals(curSkinBg.toString())) {
                //有效位置值从1开始
                mCheckedPos = i + 1;
            }
            mImageList.add(new Uri[]{thumbUri, imageUir});
        }

        // An unmatched background shifts the four bundled entries from positions 1 to 4 up to
        // positions 2 to 5.
        if (mCheckedPos == -1) {
            //如果当前背景不在自带图片中，插入到第一个条目显示
            mImageList.add(0, new Uri[]{curSkinBg, curSkinBg});
            mCheckedPos = 1;
        }
        int radius = Utility.dip2px(this.mContext, 13);
        mImageTransforms = new UserHeadImageHelper.MSquareImageTransformation(radius);
        // The listener is called from inside the constructor, so it must be usable before the
        // adapter is built; it gets element 1 of the pair, the full image.
        if (mCheckedPos > 0) {
            this.mListener.onSkinSelect(mImageList.get(mCheckedPos - 1)[1]);
        }
        notifyDataSetChanged();
    }

    //添加一个自定义图片，作为第一个
    public void updateCustomBg(Uri customBg) {
        // Null or non-file URIs leave the list and the selection untouched.
        if (customBg == null || !"file".equals(customBg.getScheme())) {
            return;
        }
        customBgUseCache = false;
        // The front entry counts as an earlier custom image only if its thumbnail is a file URI. A
        // non-file background placed there by the constructor stays, and the new image goes in
        // front of it.
        if (mImageList.size() > 0 && "file".equals(mImageList.get(0)[0].getScheme())) {
            //已有自定义背景，在原来位置替换
            mImageList.set(0, new Uri[]{customBg, customBg});
            mCheckedPos = 1;
        } else {
            //首次添加自定义背景
            mImageList.add(0, new Uri[]{customBg, customBg});
            mCheckedPos = 1;
        }
        // Unlike setCheckedPos(int), this checks position 1 without calling the listener.
        notifyDataSetChanged();
    }

    //获取指定背景图片的位置，找不到时返回-1
    public int getLastSelectedBgPos(Uri curBg){
        // Compares full-image URIs as strings and returns an adapter position, e.g. a match at
        // index 2 returns 3; curBg must not be null.
        if (mImageList.size() > 0){
            for (int i = 0; i < mImageList.size(); i++) {
                if (mImageList.get(i)[1].toString().equals(curBg.toString())){
                    return  i+1;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ImageSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_skin_bg_selector_item, parent, false);
        return new ImageSelectHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageSelectHolder holder, int position) {
        if (position == 0) {
            //添加条目
            holder.add.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            holder.check.setVisibility(mCheckedPos == position ? View.VISIBLE : View.GONE);
            //确定图片uri，优先尝试显示缩略图
            Uri displayThumbImg = mImageList.get(position - 1)[0];
            Picasso pc = Picasso.with(mContext);
            // Only the first file thumbnail bound after a reset is evicted. Later rebinds, which
            // every notifyDataSetChanged triggers, then use the cached bitmap.
            if ("file".equals(displayThumbImg.getScheme()) && !customBgUseCache) {
                //自定义用户添加的图片,保存唯一文件，使用此策略
                pc.invalidate(displayThumbImg);
                customBgUseCache = true;
            }
            pc.load(displayThumbImg)
                    .transform(mImageTransforms)
                    .fit()
                    .tag(IMG_REQ_TAG)
                    .into(holder.image);
        }
        //设置条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because entries can shift after an insert at the front.
                // NO_POSITION (-1) is ignored, since the item has no settled position yet.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (holder.getAdapterPosition() == 0) {
                    //添加一个自定义图片
                    JZApp.getEBus().post(new CustomBgEvent(0));
                    JZSS.onEvent(JZApp.getAppContext(), "more_define_bg_upload_image", "更多-自定义背景添加图片");
                } else {
                    //选择一个新的
                    setCheckedPos(holder.getAdapterPosition());
                    JZSS.onEvent(JZApp.getAppContext(), "nore_define_bg_sel_default_pic", "更多-自定义默认图片选择");
                }
            }
        });
    }

    public int getCheckedPos() {
        return mCheckedPos;
    }

    /**
     * Positions above 0 call the listener with the full image before being stored; 0 or a negative
     * value is stored without a callback. The position must not exceed the list size.
     */
    public void setCheckedPos(int checkedPos) {
        //通知新的皮肤已经选择
        if(checkedPos>0) {
            Uri realImage = mImageList.get(checkedPos - 1)[1];
            mListener.onSkinSelect(realImage);
        }
        mCheckedPos = checkedPos;
        notifyDataSetChanged();
    }

    /**
     * Selects by full-image URI without calling the listener; when nothing matches, the current
     * selection stays.
     */
    public void setCheckedPos(Uri imageUri) {
        if (mImageList.size() > 0) {
            for (int i = 0; i < mImageList.size(); i++) {
                if (mImageList.get(i)[1].toString().equals(imageUri.toString())) {
                    mCheckedPos = i + 1;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile at position 0.
        return mImageList.size() + 1;
    }

    static class ImageSelectHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView add;
        ImageView check;

        public ImageSelectHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            add = itemView.findViewById(R.id.image_add);
            check = itemView.findViewById(R.id.image_sel);
        }
    }

    /**
     * Receives the full image URI of the chosen entry, not the thumbnail.
     */
    public interface OnSkinSelectListener {
        void onSkinSelect(Uri skinUri);
    }
}
