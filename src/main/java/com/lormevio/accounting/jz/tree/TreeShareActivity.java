/*
 * Shows the user's 记账树 share card and sends a snapshot of it to WeChat friends, Moments, Weibo or
 * QQ. onCreate wires the four share buttons, then initData fills the card: avatar, level, tree
 * images from checkTreeState, and two asynchronous network results. Those two results share one
 * counter that decides when the loading dialog closes. The first share tap captures share_content
 * into a JPEG whose path is kept in mPath for all later taps. Share results return through
 * onActivityResult, which shows a toast and closes the activity.
 */
package com.lormevio.accounting.jz.tree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ShareTreeData;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class TreeShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path of the captured card image; null until the first share tap, then reused so the card is
     * captured only once.
     */
    private String mPath;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_share);
        // Only these four buttons get the listener, so onClick always comes from a share button.
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The current user and its UserExtra are used without null checks, so a logged-in user
        // with extra data is a precondition here.
        User user = JZApp.getCurrentUser();
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.app_name) + "·记账树");
        // An empty icon loads the default avatar drawable directly. Otherwise the icon is
        // completed into a full URL by fillImgUrl, and the same default is shown if loading fails.
        // The Picasso request is tagged with this class.
        String userIcon = user.getIcon();
        (TextUtils.isEmpty(userIcon)?
                Picasso.with(this).load(R.drawable.ic_touxiang):
                Picasso.with(this).load(Utility.fillImgUrl(userIcon)))
                .error(R.drawable.ic_touxiang)
                .transform(new UserHeadImageHelper.MSexAngleTransformation2())
                .tag(getClass())
                .into((ImageView) findViewById(R.id.iv_user_image));

        UserExtra userExtra = user.getUserExtra();
        ((TextView) findViewById(R.id.tv_level)).setText("V" + userExtra.getUserLevel());
        checkTreeState(userExtra);
        showDialog();
        // the dialog is dismissed once both requests have finished
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        Disposable disposable1 = JZApp.getJzNetApi()
                .shareTreeMsg()
                .compose(JZApp.<NetRes<ShareTreeData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ShareTreeData>>() {
                    @Override
                    public void accept(NetRes<ShareTreeData> res) throws Exception {
                        // getAndIncrement returns 0 to whichever of the four callbacks runs first
                        // and 1 to the second. The dialog therefore closes when the second request
                        // reports, whether success or error and in either order.
                        int index = atomicInteger.getAndIncrement();
                        if (index == 1) {
                            dismissDialog();
                        }
                        if (res.isResOk()) {
                            TextView text1 = findViewById(R.id.text1);
                            TextView text2 = findViewById(R.id.text2);
                            TextView day = findViewById(R.id.tv_day);
                            TextView rank = findViewById(R.id.tv_rank);
                            ShareTreeData shareTreeData = res.getResult();
                            // The response must carry at least two messages; the first goes to
                            // text1 and the second to text2.
                            text1.setText(shareTreeData.getMessages().get(0));
                            text2.setText(shareTreeData.getMessages().get(1));
                            day.setText(shareTreeData.getTreeDayNum() + "");
                            int percent = shareTreeData.getRankPercent();
                            // The rank is clamped to 1..69 before the percent sign is added.
                            // Examples: 0 shows "1%", 42 shows "42%", 85 shows "69%".
                            rank.setText(((percent < 1 ? 1 : percent) > 69 ? 69 : (percent < 1 ? 1 : percent)) + "%");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures also count toward the two completions, so a failed request
                        // still lets the dialog close.
                        int index = atomicInteger.getAndIncrement();
                        if (index == 1) {
                            dismissDialog();
                        }
                    }
                });

        // Fetches the current user's bookkeeping record count and writes it into tv_account_num
        // once it arrives.
        Disposable d2 = APIServiceManager.getInstance().getStatisticsService().getUserChargeCountById(getContext(), JZApp.getCurrentUserId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        int index = atomicInteger.getAndIncrement();
                        if (index == 1) {
                            dismissDialog();
                        }
                        ((TextView) findViewById(R.id.tv_account_num)).setText(s + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        int index = atomicInteger.getAndIncrement();
                        if (index == 1) {
                            dismissDialog();
                        }
                    }
                });
        // Both subscriptions are passed to the base class through addDisposable.
        addDisposable(disposable1);
        addDisposable(d2);
    }


    /**
     * Captures share_content as it is currently laid out on screen, with no extra measuring. The
     * copy is saved at quality 100 under a fixed name, so each capture overwrites the last file.
     */
    private void getCaptureViewPath() {
        View view = findViewById(R.id.share_content);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        mPath = ScreenShootHelper.saveImageToGallery(getContext(), "camera/tree_share.jpg", bitmap, 100);
        bitmap.recycle();
    }


    /**
     * Chooses one of nine medal images from the tree day count and shows one to three tree images,
     * depending on how many full 600-day cycles totalDays covers.
     */
    private void checkTreeState(UserExtra userExtra) {
        int totalDays = userExtra.getTotalDays();
        // Each 600 total days is one completed cycle. Example: 1300 total days gives model 2.
        int model = totalDays / 600;
        int day = userExtra.getTreeDays();

        // Days above 600 wrap around, e.g. 650 becomes 50. Exactly 600 is not wrapped and falls to
        // the last medal.
        if (day > 600) {
            day = day % 600;
        }

        int medalImage;

        // Medal bands are 0-7, 8-30, 31-50, 51-100, 101-180, 181-300, 301-450 and 451-599.
        // Anything else, including 600 and negative values, gets tree_medal_09.
        if (day >= 0 && day < 8) {
            medalImage = R.drawable.tree_medal_01;
        } else if (day >= 8 && day < 31) {
            medalImage = R.drawable.tree_medal_02;
        } else if (day >= 31 && day < 51) {
            medalImage = R.drawable.tree_medal_03;
        } else if (day >= 51 && day < 101) {
            medalImage = R.drawable.tree_medal_04;
        } else if (day >= 101 && day < 181) {
            medalImage = R.drawable.tree_medal_05;
        } else if (day >= 181 && day < 301) {
            medalImage = R.drawable.tree_medal_06;
        } else if (day >= 301 && day < 451) {
            medalImage = R.drawable.tree_medal_07;
        } else if (day >= 451 && day < 600) {
            medalImage = R.drawable.tree_medal_08;
        } else {
            medalImage = R.drawable.tree_medal_09;
        }

        ImageView tree1 = findViewById(R.id.tree1);
        ImageView tree2 = findViewById(R.id.tree2);
        ImageView tree3 = findViewById(R.id.tree3);

        // With no completed cycle, the medal sits on tree1 alone. After one cycle it moves to
        // tree2 and tree1 is shown as well. From two cycles on, all three trees are shown with the
        // medal on tree2.
        if (model == 0) {
            tree1.setImageResource(medalImage);
            tree2.setVisibility(View.GONE);
            tree3.setVisibility(View.GONE);
        } else if (model == 1) {
            tree2.setImageResource(medalImage);
            tree1.setVisibility(View.VISIBLE);
            tree3.setVisibility(View.GONE);
        } else {
            tree2.setImageResource(medalImage);
            tree1.setVisibility(View.VISIBLE);
            tree3.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // The capture happens before the switch, so every share target uses the same image.
        if(mPath == null)
            getCaptureViewPath();
        switch (v.getId()){
            case R.id.share_weixin:{
                Utility.shareStatistics(2,2,getActivity());
                ShareHelper.shareImageToWeixin(this,mPath,false);
                break;
            }
            case R.id.share_pengyouquan:{
                Utility.shareStatistics(2,3,getActivity());
                ShareHelper.shareImageToWeixin(this,mPath,true);
                break;
            }
            case R.id.share_weibo:{
                Utility.shareStatistics(2,5,getActivity());
                BaseRequest req = buildWeiboShareMsg();
                ShareHelper.shareToWeibo(this,req);
                break;
            }
            case R.id.share_qq:{
                Utility.shareStatistics(2,4,getActivity());
                Bundle bundle = buildQQShareMsg();
                ShareHelper.shareToQQ(this,bundle);
                break;
            }
        }
    }

    private WXMediaMessage buildWeixinShareMsg(){
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(mPath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        return msg;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareHelper decodes the result and reports it through the callback. OK, 2 and CANCEL
        // each show a toast, any other value is only logged, and the activity finishes in every
        // case.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int shareResult) {
                if(shareResult == ShareHelper.SHARE_RESULT_OK){
                    Toast.makeText(getContext(),"分享成功",Toast.LENGTH_SHORT).show();
                }else if(shareResult == 2){
                    Toast.makeText(getContext(),"分享出错",Toast.LENGTH_SHORT).show();
                }else if(shareResult == ShareHelper.SHARE_RESULT_CANCEL){
                    Toast.makeText(getContext(),"分享取消",Toast.LENGTH_SHORT).show();
                }else{
                    log.e("share","???????");
                }
                TreeShareActivity.this.finish();
            }
        });
        // The base class still receives the result after ShareHelper has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the Weibo request from mPath, so it relies on the capture already done in onClick.
     */
    private BaseRequest buildWeiboShareMsg(){
        BaseRequest res ;
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "WEIBO_APP_KEY");
        weiboShareAPI.registerApp();
        // Clients reporting support level 10351 or higher get the multi-message form with a
        // dash-free random UUID as transaction. Older ones get the single-message form.
        if (weiboShareAPI.getWeiboAppSupportAPI() >= 10351 ) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            // On MIUI with Android M or later, the decoded bitmap is attached instead of the file
            // path.
            if(Utility.isOsMiui(TreeShareActivity.this) && Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                if(bitmap.getByteCount()>1024*1024*10){
                    // The scale keeps the pixel count near 10 MiB. Example: a 40 MiB bitmap gives
                    // sqrt(4) = 2, halving width and height to about 10 MiB.
                    double scale = Math.sqrt(bitmap.getByteCount() * 1.0 / (1024*1024*10));
                    int width = (int) (bitmap.getWidth() / scale);
                    int height = (int) (bitmap.getHeight() / scale);
                    Bitmap compressBm = Bitmap.createScaledBitmap(bitmap,width,height,true);
                    imageObject.setImageObject(compressBm);
                }else{
                    imageObject.setImageObject(bitmap);
                }
            }else{
                imageObject.imagePath = mPath;
            }

            weiboMessage.imageObject = imageObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.multiMessage = weiboMessage;
            request.transaction = UUID.randomUUID().toString().replace("-","");  // transaction字段用于唯一标识一个请求
            res = request;
        }
        else {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mPath;
            imageObject.description = getContext().getResources().getString(R.string.app_name);
            WeiboMessage weiboMessage = new WeiboMessage();
            weiboMessage.mediaObject = imageObject;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // The legacy request uses the current time in milliseconds as its transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;
            res = request;
        }
        return res;
    }

    /**
     * QQ receives only the local image path, a req_type of 5 and the app name; there is no text or
     * link.
     */
    private Bundle buildQQShareMsg(){
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl",mPath);
        bundle.putInt("req_type", 5);
        bundle.putString("appName", getContext().getResources().getString(R.string.app_name));
        return bundle;
    }
}
