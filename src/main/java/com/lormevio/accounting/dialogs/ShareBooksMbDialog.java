/*
 * Bottom-sheet dialog that shares an invitation to a shared account book through WeChat or QQ.
 * updateShareMessage, called directly or by the long constructor, stores an encoded query string
 * and a summary sentence. The share buttons build a platform message from these and hand it to
 * ShareHelper with the host Activity or Fragment. The plain show() throws, so the dialog must be
 * opened with show(Activity) or show(Fragment), which record the host that share needs; dismiss
 * clears that host again. Each share tap also logs an analytics event.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.belnorex.yysharelib.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

public class ShareBooksMbDialog extends BottomDialog implements View.OnClickListener{

    private Context mContext;
    /**
     * Query string appended to the invitation page URL; it stays null until updateShareMessage
     * runs.
     */
    private String mParam;
    private String mSummary;
    private Activity mActivity;
    private Fragment mFragment;
    public ShareBooksMbDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.view_share_books_code_dialog);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    public ShareBooksMbDialog(Context context, String userName, String bookName, String code, String imgUrl, String endTime) {
        this(context);
        updateShareMessage(userName, bookName, code, imgUrl, endTime);
    }

    public void updateShareMessage(String userName, String bookName, String code, String imgUrl, String endTime) {
        // Every value is URL-encoded before it goes into the query, so a user name "A B" becomes
        // A+B. The summary below uses the raw names because it is display text.
        mParam = String.format("?name=%s&pic=%s&code=%s&books=%s&endtime=%s", urlEncode(userName), urlEncode(imgUrl), urlEncode(code), urlEncode(bookName), urlEncode(endTime));
        mSummary = String.format("%s邀请你加入【%s】，希望和你开启共享记账之旅，快来！", userName, bookName);
    }

    private String urlEncode(String src) {
        try {
            // On any exception the input is returned unencoded rather than failing the share.
            return URLEncoder.encode(src, "utf-8");
        } catch (Exception e) {
            return src;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_qq:
                share(3);
                break;
            case R.id.share_weixin:
                share(0);
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    public void show(Activity activity) {
        mActivity = activity;
        // Calling the superclass show directly skips the throwing override below.
        super.show();
    }

    public void show(Fragment fragment) {
        mFragment = fragment;
        super.show();
    }


    @Override
    public void dismiss() {
        // Releasing the host references keeps the dialog from holding an Activity or Fragment
        // after it closes.
        mActivity = null;
        mFragment = null;
        super.dismiss();
    }

    @Override
    public void show() {
        // Forces callers to supply a host, since share has nothing to pass to ShareHelper without
        // one.
        throw new RuntimeException("call Show(Activity)");
    }

    /**
     * Type 0 selects WeChat and 3 selects QQ. The Activity is preferred when both hosts are set,
     * and the analytics event is logged even when neither is set and nothing is shared.
     */
    private void share(int type) {
        switch (type) {
            case 0:
                if (mActivity != null) {
                    ShareHelper.shareToWeixin(mActivity, buildWeixinShareMsg(), false);
                } else if (mFragment != null) {
                    ShareHelper.shareToWeixin(mFragment, buildWeixinShareMsg(), false);
                }
                JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_share_to_wx", "共享记账-暗号分享到微信");
                break;
            case 3:
                if (mActivity != null) {
                    ShareHelper.shareToQQ(mActivity, buildQQShareMsg());
                } else if (mFragment != null) {
                    ShareHelper.shareToQQ(mFragment, buildQQShareMsg());
                }
                JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_share_to_qq", "共享记账-暗号分享到QQ");
                break;
        }
    }

    /**
     * Packs the title, summary, invitation link, logo URL and app name into the Bundle form passed
     * to ShareHelper.shareToQQ; the link uses the same page and query as the WeChat message.
     */
    private Bundle buildQQShareMsg() {

        final Bundle params = new Bundle();
        params.putString("title", getShareTitle());
        params.putString("summary", mSummary);
        String targetUrl = "http://invite.example/invite/index.html" + mParam;
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", getContext().getResources().getString(R.string.share_logo));
        params.putInt("req_type", 1);
        params.putString("appName", getContext().getResources().getString(R.string.app_name));
        return params;
    }

    private String getShareTitle() {
        return getContext().getResources().getString(R.string.app_name);
    }

    private WXMediaMessage buildWeixinShareMsg() {
        WXWebpageObject webpage = new WXWebpageObject();
        String shareUrl = "http://invite.example/invite/index.html" + mParam;
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getShareTitle();
        msg.description = mSummary;
        // The logo bitmap is decoded on each share and recycled after encoding, as nothing else
        // holds it.
        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_share_logo);
        //设置缩略图
        msg.thumbData = bmpToByteArray(thumb, true);
        return msg;
    }

    /**
     * Encodes the bitmap as PNG into memory. Recycling can follow compress because the bytes are
     * already in the stream, and a failure to close only prints the stack trace since the bytes
     * are already copied out.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
