/*
 * Shows the members of a shared account book as avatar cells and, when the current user is that
 * book's admin, adds one trailing cell for inviting members. Admin status is fixed in the
 * constructor, and getItemCount uses it to add the extra cell. A tap on a member cell opens that
 * member's detail screen. A tap on the invite cell shows a membership prompt for non-VIP users, or
 * else a bottom sheet offering a WeChat mini-program invite or in-app adding. bmpToByteArray
 * shrinks the share thumbnail that the mini-program message needs.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ShareMemberInfo;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.shareBook.AddShareBooksMbActivity;
import com.lormevio.accounting.jz.shareBook.ShareBooksMbDetailActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yysharelib.ShareHelper;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShareBooksMbListAdapter extends RecyclerView.Adapter<ShareBooksMbListAdapter.BookMemberVH> {


    private Activity mContext;
    /**
     * Replaced as a whole by updateShareBooksInfo and indexed by adapter position for member
     * cells.
     */
    private List<ShareMemberInfo> mMemberList = new ArrayList<>();
    /**
     * Decided once from the current user and the book passed in, and not recomputed afterwards.
     */
    private boolean isAdmin;
    private final ShareBooks mShareBooks;
    private ResourceManager mResManager;
    /**
     * Member count at which a non-VIP admin's invite cell is hidden.
     */
    private final static int PARAM_NUMBER_SIZE = 20;
    /**
     * Built lazily on the first invite tap and reused afterwards.
     */
    BottomDialog mAddMemberDialog;

    public ShareBooksMbListAdapter(Activity activity, ShareBooks shareBooks) {
        mContext = activity;
        mShareBooks = shareBooks;
        mResManager = SkinManager.getInstance().getResourceManager();
        isAdmin = TextUtils.equals(JZApp.getCurrentUser().getUserId(), mShareBooks.getAdminId());
    }

    public void updateShareBooksInfo(List<ShareMemberInfo> memberList) {
        // A null list is ignored and the previous members stay shown.
        if (memberList == null) {
            return;
        }
        mMemberList.clear();
        mMemberList.addAll(memberList);
        notifyDataSetChanged();
    }

    /**
     * 判断该 Item 的用户是否是共享账本管理员
     */
    private boolean isBookAdmin(int position) {
        ShareBooks curShareBooks = JZApp.getCurrentUser().getUserExtra().getCurShareBooks();
        ShareMemberInfo shareMemberInfo = mMemberList.get(position);
        // The comparison uses the admin of the current user's current share book, not the book
        // passed to this adapter.
        return curShareBooks != null && shareMemberInfo != null && TextUtils.equals(shareMemberInfo.getMemberId(), curShareBooks.getAdminId());
    }

    /**
     * 判断该item是否是vip用户
     */
    private boolean isVip(int position) {
        ShareMemberInfo shareMemberInfo = mMemberList.get(position);
        // Only the current user's own entry can show the badge, and it uses the current user's VIP
        // flag.
        return shareMemberInfo.getMemberId().equals(JZApp.getCurrentUserId()) ? JZApp.getCurrentUser().isVipUser() : false;
    }

    @NonNull
    @Override
    public BookMemberVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_share_books_member_item, parent, false);
        return new BookMemberVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookMemberVH holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        holder.itemView.setVisibility(View.VISIBLE);
        // For an admin the last row is the invite cell: with 3 members the count is 4 and position
        // 3 is that cell.
        if (adapterPosition == getItemCount() - 1 && isAdmin) {
            // VIP admins always see the invite cell; non-VIP admins see it only below 20 members,
            // and at 20 or more it is made invisible but still takes its place.
            if (JZApp.getCurrentUser().isVipUser() || mMemberList == null || mMemberList.size() < PARAM_NUMBER_SIZE) {
                //作为管理员 最后一个Item作为显示添加成员图标的Item
                holder.mVipIv.setVisibility(View.INVISIBLE);
                holder.tvAdmin.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                // A drawable from the active skin is preferred, falling back to the bundled one
                // when the skin has none.
                Drawable drawable = mResManager.getDrawableByName("skin_bg_share_books_mb_img");
                if (drawable == null) {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.skin_bg_share_books_mb_img);
                }
                holder.image.setImageDrawable(drawable);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tvAdmin.setVisibility(isBookAdmin(adapterPosition) ? View.VISIBLE : View.INVISIBLE);
            holder.mVipIv.setVisibility(isVip(adapterPosition) ? View.VISIBLE : View.INVISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            setMemberImageAndName(holder, mMemberList.get(adapterPosition));
        }

        // The position is read again at click time so the invite-cell check matches the current
        // layout.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == getItemCount() - 1 && isAdmin) {
                    // A non-VIP admin always gets the membership prompt here, whatever the member
                    // count.
                    if (!JZApp.getCurrentUser().isVipUser()) {
                        showOpenVipDialog();
                    } else {
                        JZSS.onEvent(JZApp.getAppContext(), "sb_add_share_books_member", "共享记账-添加共享账本成员");
                        showAddMemberDialog();
                    }
                } else {
                    goToDetailShareBooksMb(adapterPosition);
                }
            }
        });
    }

    private void showOpenVipDialog() {
        // A new dialog is built on every call, and each of its buttons dismisses it.
        final Dialog dialog = new Dialog(mContext, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("邀请成员失败");
        ((TextView) dialog.findViewById(R.id.message)).setText("账本成员超出限制，可退出其它账本成员、或开通会员，可享受单个账本邀请20位成员特权哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(VipCenterActivity.getStartIntent(mContext));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void setMemberImageAndName(BookMemberVH holder, ShareMemberInfo shareMemberInfo) {
        // Members without an icon get the default avatar; otherwise the icon path is expanded by
        // fillImgUrl and loaded as a circular image.
        if (TextUtils.isEmpty(shareMemberInfo.getIcon())) {
            holder.image.setImageResource(R.drawable.ic_touxiang);
        } else {
            GlideImageUtils.loadTransCircleImage(mContext, AdUtils.fillImgUrl(shareMemberInfo.getIcon()), holder.image);
        }
        holder.name.setText(shareMemberInfo.getMark());
    }

    private void goToDetailShareBooksMb(int position) {
        ShareMemberInfo shareMemberInfo = mMemberList.get(position);
        String memberId = shareMemberInfo.getMemberId();
        String headIcon = shareMemberInfo.getIcon();
        // The icon passed on is made absolute: empty becomes the default avatar's resource URI
        // (left empty if that is null), and a path like "a/b.png" not starting with "http" is
        // prefixed with the image domain.
        if (TextUtils.isEmpty(headIcon)) {
            Uri resourceUri = Utility.getResourceUri(mContext, R.drawable.ic_touxiang);
            if (resourceUri != null) {
                headIcon = resourceUri.toString();
            }
        } else if (!headIcon.startsWith("http")) {
            headIcon = Config.imgDomain().concat(headIcon);
        }
        mContext.startActivity(ShareBooksMbDetailActivity.getStartIntent(mContext,
                memberId,
                headIcon,
                shareMemberInfo.getMark(), mShareBooks, true));
    }

    @Override
    public int getItemCount() {
        return isAdmin ? mMemberList.size() + 1 : mMemberList.size();
    }

    static class BookMemberVH extends RecyclerView.ViewHolder {

        public TextView tvAdmin;
        public JZImageView image;
        public TextView name;
        public JZImageView add;
        public ImageView mVipIv;

        BookMemberVH(View view) {
            super(view);

            tvAdmin = view.findViewById(R.id.tv_user_manager);
            image = view.findViewById(R.id.member_img);
            add = view.findViewById(R.id.add_member);
            name = view.findViewById(R.id.member_name);
            mVipIv = view.findViewById(R.id.iv_vip);
        }
    }

    private void showAddMemberDialog() {
        // After the first build, later calls only show the existing dialog if it is not already
        // showing.
        if (mAddMemberDialog == null) {
            // mContext is typed Activity, so the check fails only when it is null, in which case
            // the top activity is used.
            mContext = mContext instanceof Activity ? mContext : BaseActivity.getTopActivity();
            final BottomDialog dialog = new BottomDialog(mContext);
            dialog.setContentView(R.layout.view_add_share_book_member);
            final FrameLayout bottomSheet = dialog.getDelegate().findViewById(
                    R.id.design_bottom_sheet);
            // The bottom-sheet container is made transparent, leaving only the inflated layout's
            // own background visible.
            bottomSheet.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            dialog.findViewById(R.id.add_from_miniapp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An encoding failure is only printed, and the sheet is still dismissed.
                    try {
                        ShareHelper.shareToWeixin(mContext, buildWxminiAppMsg(), false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.add_from_anhao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(AddShareBooksMbActivity.getStartIntent(mContext, mShareBooks));
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            mAddMemberDialog = dialog;
        }
        if (!mAddMemberDialog.isShowing()) {
            mAddMemberDialog.show();
        }
    }

    //分享微信小程序
    private WXMediaMessage buildWxminiAppMsg() throws UnsupportedEncodingException {
        // The message points at the mini-program, and its path carries the current user's current
        // share book id, a timestamp, the inviter's name and the book name, with both names
        // URL-encoded as UTF-8.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = Config.domain();
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        User user = JZApp.getCurrentUser();
        ShareBooks shareBooks = user.getUserExtra().getCurShareBooks();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        String userName = user.getRealName();
        // The inviter name falls back from the real name to the masked mobile number, then to a
        // fixed default name.
        if (TextUtils.isEmpty(userName)) {
            userName = Utility.hideMobileMsg(user.getMobileNo());
        }
        if (TextUtils.isEmpty(userName)) {
            userName = "小鱼儿";
        }
        miniProgramObj.path = "pages/home" + "?cbooksId=" + shareBooks.getBooksId() + "&timeStamp=" + System.currentTimeMillis() + "&userName=" + URLEncoder.encode(userName, "UTF-8") + "&bookName=" + URLEncoder.encode(shareBooks.getName(), "UTF-8");//路径
        msg.title = userName + "邀请您加入共享账本";// 小程序消息title
        // The thumbnail is made from a bundled image, and that decoded source bitmap is recycled
        // during conversion.
        msg.thumbData = bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_wxminiapp), true);
        return msg;
    }

    /**
     * Redraws the bitmap into an RGB_565 copy, which has no alpha channel, and encodes it as PNG,
     * re-encoding as JPEG at decreasing quality while it exceeds 32 KB.
     * When needRecycle is true the source bitmap is recycled and must not be used afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int quality = 100;
        int bWidth = bmp.getWidth();
        int bHeight = bmp.getHeight();
        Bitmap bm565 = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm565);
        Rect rect = new Rect(0, 0, bWidth, bHeight);
        // The whole source is drawn at the same size into the opaque copy, which is what gets
        // encoded.
        canvas.drawBitmap(bmp, rect, rect, null);
        if (needRecycle) { // 判断是否需要回收
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The first attempt is a PNG at full quality, and the loop runs only if it exceeds 32768
        // bytes.
        bm565.compress(Bitmap.CompressFormat.PNG, 100, output);
        while (output.size() > 32 * 1024) {
            // Quality steps 95, 90, …, 5, 0; a step below zero resets it to 5.
            quality -= 5; // 每次都减少5
            if (quality < 0) {
                quality = 5;
            }
            output.reset(); // 清空输出流
            bm565.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        // The copy is recycled only after the final encoding is written, and the returned bytes
        // are that last encoding.
        bm565.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
