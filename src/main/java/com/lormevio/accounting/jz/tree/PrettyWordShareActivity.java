/*
 * Shows one quote as a share card and lets the user send a picture of it to WeChat friends, WeChat
 * Moments, Weibo or QQ. getStartIntent packs the quote, a background count and a background name
 * template into the intent, and initCard reads them back to fill the date, day count, quote,
 * author and background image. initShare then wires the buttons. A share tap goes through share(),
 * which renders the card to a JPEG through buildBitmap once and caches the path in mMiniPath or
 * mPath. It then hands that path, or a request built from it, to ShareHelper.
 */
package com.lormevio.accounting.jz.tree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.PrettyDetail;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 美句分享页面
 */

public class PrettyWordShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by getStartIntent and read back by initCard; both sides must use
     * these same constants.
     */
    private static final String PARAM_PRETTY_DETAIL = "PARAM_PRETTY_DETAIL";
    private static final String PARAM_BG_COUNT = "PARAM_BG_COUNT";
    private static final String PARAM_BG_NAME = "PARAM_BG_NAME";
    private View mRootView;
    /**
     * Saved JPEG of the card carrying the qr_code_only image, used for Moments, Weibo and QQ; null
     * until buildBitmap(false) first saves a file, then reused for every later share.
     */
    private String mPath;
    /**
     * Saved JPEG of the card carrying the ic_mini_qr image, used only for WeChat friend shares;
     * null until buildBitmap(true) first saves a file.
     */
    private String mMiniPath;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    /**
     * bgCount and prefix only matter when the quote has no card image URL; in that case initCard
     * builds a numbered background file name from them.
     */
    public static Intent getStartIntent(Context context, PrettyDetail detail, int bgCount, String prefix){
        Intent intent = new Intent(context,PrettyWordShareActivity.class);
        intent.putExtra(PARAM_PRETTY_DETAIL,detail);
        intent.putExtra(PARAM_BG_COUNT,bgCount);
        intent.putExtra(PARAM_BG_NAME,prefix);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_share);
        // Clears the decor view's background colour so that only the layout's own views paint the
        // window.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mRootView = findViewById(R.id.rootview);
        // initCard runs first and may call finish() when no detail was passed; initShare still
        // wires the listeners afterwards, but the activity is already closing.
        initCard();
        initShare();

    }

    private void initShare(){
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.rootview).setOnClickListener(this);
        findViewById(R.id.title).setOnClickListener(this);
        findViewById(R.id.ic_item).setOnClickListener(this);
    }

    private void initCard(){
        TextView tvMonth = findViewById(R.id.tv_month);
        TextView tvDay = findViewById(R.id.tv_day);
        TextView tvWeek = findViewById(R.id.tv_week);
        TextView tvDayNum = findViewById(R.id.tv_day_num);
        TextView tvWord = findViewById(R.id.tv_word);
        TextView tvAuthor = findViewById(R.id.tv_author);
        ImageView ivBg = findViewById(R.id.bg_word);
        PrettyDetail prettyDetail = getIntent().getParcelableExtra(PARAM_PRETTY_DETAIL);
        String prefix = getIntent().getStringExtra(PARAM_BG_NAME);
        int bgCount = getIntent().getIntExtra(PARAM_BG_COUNT,0);
        // With no PrettyDetail there is nothing to show, so the activity finishes before any view
        // is filled.
        if(null == prettyDetail){
            finish();
            return;
        }
        // The quote date must be yyyy-MM-dd. If parsing fails, the exception is swallowed: month,
        // day, weekday and day count keep their layout defaults, while quote, author and
        // background are still filled.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(sdf.parse(prettyDetail.getCdate()));
            tvMonth.setText(DateUtil.formatDate(date.getTime(),"yyyy.MM"));
            tvDay.setText(DateUtil.formatDate(date.getTime(),"dd"));
            tvWeek.setText(getWeek(date.get(Calendar.DAY_OF_WEEK)));
            // The start date is stored per user under a key built from the user id. The default of
            // -1 means no start date is saved, which gives a gap of 0.
            long startTime = PreferenceUtil.getSpLong(this,"SP_START_DATE"+JZApp.getCurrentUser().getUserId(),-1);
            long timeDis = startTime == -1?0:date.getTimeInMillis()-startTime;
            if(timeDis>0){
                // Integer division by one day in milliseconds truncates. Example: a start 10.5
                // days before the quote date gives 907200000 / 86400000 = 10. A quote dated on or
                // before the start shows 0.
                tvDayNum.setText(String.valueOf((int)(timeDis/(24*3600*1000L))));
            }else{
                tvDayNum.setText("0");
            }
        } catch (ParseException e) {

        }
        tvWord.setText(prettyDetail.getTextcontent());
        String aut = prettyDetail.getTextauthor();
        // A leading "——" before the author is dropped, e.g. "——Name" becomes "Name". replace
        // removes every occurrence of the dash pair, not only the first. A null author is passed
        // through unchanged.
        tvAuthor.setText(aut !=null&& aut.startsWith("——")?aut.replace("——",""):aut);
        String url = prettyDetail.getCurl();
        if(TextUtils.isEmpty(url)){
            // no card image given: pick a random numbered background from the name template
            if(!TextUtils.isEmpty(prefix) && bgCount>0){
                // The extension starts at the last dot. index > 0 requires a dot after the first
                // character, otherwise no URL is built. Example: prefix "card.jpg" with bgCount 5
                // gives end ".jpg".
                int index = prefix.lastIndexOf(".");
                if(index>0){
                    String end = prefix.substring(index);
                    Random random = new Random();
                    // nextInt(bgCount + 1) yields 0..bgCount inclusive, so with bgCount 5 a draw
                    // of 3 turns "card.jpg" into "card3.jpg".
                    url = prefix.replace(end,String.valueOf(random.nextInt(bgCount+1))+end);
                }
            }
        }
        // An empty URL is passed to Picasso as null instead of an empty string. The image is
        // cropped to fill ivBg and transformed with 8dp converted to pixels.
        Picasso.with(this).load(TextUtils.isEmpty(url) ? null : url)
                .transform(new UserHeadImageHelper.MTopCornerTransformation(Utility.dip2px(this, 8)))
                .centerCrop().fit().into(ivBg);

    }

    @Override
    public void onClick(View v) {
        // The full-screen root and the close button both go back. title and ic_item also have this
        // listener but no case here, so tapping them does nothing, and as clickable children they
        // keep the tap from reaching rootview.
        switch (v.getId()){
            case R.id.rootview:
                onBackPressed();
                break;
            case R.id.close:
                onBackPressed();
                break;
            case R.id.share_weixin:
                share(0);
                break;
            case R.id.share_pengyouquan:
                share(1);
                break;
            case R.id.share_weibo:
                // Only Weibo is checked for installation here; the user gets a toast and nothing
                // is shared.
                if(!ShareUtils.checkInstall(this, "com.sina.weibo")){
                    Toast.makeText(this,"新浪微博没有安装！",Toast.LENGTH_SHORT).show();
                    return;
                }
                share(2);
                break;
            case R.id.share_qq:
                share(3);
                break;
        }
    }

    /**
     * sharedWay 0 is WeChat friend, 1 Moments, 2 Weibo and 3 QQ. Each branch records a statistics
     * call, builds its image only while its cached path is null, then shares. If buildBitmap finds
     * no share_view, the path stays null and null is passed on.
     */
    private void share(int sharedWay){
        checkBeans();
        switch (sharedWay) {
            case 0: {
                Utility.shareStatistics(1,2,getActivity());
                if (mMiniPath == null)
                    buildBitmap(true);
                ShareHelper.shareImageToWeixin(this, mMiniPath, false);
                break;
            }
            case 1:{
                Utility.shareStatistics(1,3,getActivity());
                if (mPath == null)
                    buildBitmap(false);
                ShareHelper.shareImageToWeixin(this, mPath, true);
                break;
            }
            case 2: {
                Utility.shareStatistics(1,5,getActivity());
                if(mPath == null)
                    buildBitmap(false);
                BaseRequest req = buildWeiboShareMsg();
                ShareHelper.shareToWeibo(mActivity,req);
                break;
            }
            case 3:{
                Utility.shareStatistics(1,4,getActivity());
                if(mPath == null)
                    buildBitmap(false);
                Bundle bundle = buildQQShareMsg();
                ShareHelper.shareToQQ(mActivity,bundle);
                break;
            }
            default:
                break;
        }
    }

    private void checkBeans(){

    }

    /**
     * Builds the Weibo request from mPath, so mPath must already be set by buildBitmap(false).
     */
    private BaseRequest buildWeiboShareMsg(){
        BaseRequest res ;
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "WEIBO_APP_KEY");
        weiboShareAPI.registerApp();
        // A client reporting a support level of at least 10351 gets a multi-message request. Below
        // that, the single-message form with the app name as description is used.
        if (weiboShareAPI.getWeiboAppSupportAPI() >= 10351 ) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            // On MIUI with Android M or later, the decoded bitmap itself is attached instead of
            // the file path. Any other system gets only the path.
            if(Utility.isOsMiui(PrettyWordShareActivity.this) && Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                if(bitmap.getByteCount()>1024*1024*10){
                    // The scale keeps the pixel count near the 10 MiB limit. Example: a 40 MiB
                    // bitmap gives sqrt(4) = 2, so width and height are halved and the byte count
                    // drops to about 10 MiB.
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

    /**
     * Renders the card with the QR strip visible and saves it under a fixed file name per variant,
     * so a later build overwrites the previous file. Nothing happens when the layout has no
     * share_view.
     */
    private void buildBitmap(boolean isMini){
        View v = findViewById(R.id.share_view);
        if(null!=v) {
            findViewById(R.id.rl_share).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.iv_qr)).setImageResource(isMini?R.drawable.ic_mini_qr:R.drawable.qr_code_only);

            RelativeLayout viewBitmap = findViewById(R.id.rl_card);
            // Measures with UNSPECIFIED specs so share_view takes its full content size, including
            // the strip that was just made visible, before it is laid out at the origin.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            viewBitmap.setDrawingCacheEnabled(true);
            viewBitmap.buildDrawingCache();
            // The drawing cache is copied before the cache is disabled, because disabling it
            // releases the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(viewBitmap.getDrawingCache());
            // The QR strip is hidden again right after capture, so it appears only in the saved
            // image.
            findViewById(R.id.rl_share).setVisibility(View.GONE);
            viewBitmap.setDrawingCacheEnabled(false);
            if(isMini){
                mMiniPath = ScreenShootHelper.saveImageToGallery(this,"camera/share_word_mini.jpg",bitmap,90);
            }else{
                mPath = ScreenShootHelper.saveImageToGallery(this,"camera/share_word.jpg",bitmap,90);
            }
            // Only the saved file path is kept; the in-memory copy is recycled.
            bitmap.recycle();
        }

    }

    /**
     * Wraps mMiniPath in a WeChat image message, so the mini-QR image must have been built first.
     */
    private WXMediaMessage buildWeixinShareMsg(){
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(mMiniPath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        return msg;
    }



    /**
     * Maps a Calendar DAY_OF_WEEK constant (SUNDAY through SATURDAY) to its Chinese weekday name.
     * Any other value returns an empty string.
     */
    public static String getWeek(int dayOfWeek) {
        String day = "";
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                day = "星期一";
                break;
            case Calendar.TUESDAY:
                day = "星期二";
                break;
            case Calendar.WEDNESDAY:
                day = "星期三";
                break;
            case Calendar.THURSDAY:
                day = "星期四";
                break;
            case Calendar.FRIDAY:
                day = "星期五";
                break;
            case Calendar.SATURDAY:
                day = "星期六";
                break;
            case Calendar.SUNDAY:
                day = "星期日";
                break;
            default:
                break;
        }
        return day;
    }
}
