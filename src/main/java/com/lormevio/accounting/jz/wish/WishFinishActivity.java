/*
 * Shows the screen for a wish whose saving goal has been reached, built from the Wish passed in
 * the launching intent. onCreate sets the layout and hands off to initViewData, which reads the
 * Wish, picks where its image comes from, fills in the message and connects both buttons to
 * onClick. The share button passes the same Wish on to WishShareActivity. The gift button calls
 * getGift, which asks the network API for a gift URL using the wish name and opens it in a web
 * page, with a progress dialog shown while the request runs.
 */
package com.lormevio.accounting.jz.wish;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.GetGifts;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

public class WishFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the Wish; onClick reuses it when forwarding the Wish to WishShareActivity.
     */
    public static String PARAM_WISH = "param_wish";
    private Wish mWish;
    /**
     * Builds the only intent shape initViewData reads; the Wish should be non-null, since
     * initViewData calls its getters directly.
     */
    public static Intent getStartIntent(Context context, Wish wish) {
        Intent intent = new Intent(context, WishFinishActivity.class);
        intent.putExtra(PARAM_WISH, wish);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_wish);
        initViewData();
    }



    private void initViewData() {
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        setToolbarStyle(toolBar);
        // Top padding equal to the status bar height keeps the toolbar content below the
        // translucent status bar set up on the next line.
        toolBar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        StatusBarUtil.setTranslucentForImageView(this);
        mWish = getIntent().getParcelableExtra(PARAM_WISH);
        ImageView wishImage = findViewById(R.id.wish_image);
        String imageName = mWish.getWishImage();
        // A name starting with "wish_image" is looked up as a bundled drawable by resource name;
        // any other name is resolved to a file through ImageTakerHelper and loaded by Picasso,
        // with wish_image_def shown while it loads.
        if (imageName.startsWith("wish_image")) {
            wishImage.setImageDrawable(Utility.getDrawableByName(this, imageName));
        }else {
            Picasso.with(this).load(ImageTakerHelper.getWishImagePath(this, imageName)).placeholder(R.drawable.wish_image_def).into(wishImage);
        }

        TextView msgView = findViewById(R.id.wish_msg);
        Date startDate = mWish.getStartDate();
        Date endDate = mWish.getEndDate();
        // Adds one so both ends are counted: if diffDays gives 0 for a wish started and finished
        // on the same day, the message reads 1 day.
        int diffDays = DateUtil.diffDays(startDate, endDate)+1;
        String wishName = mWish.getWishName();
        // The escaped character goes through changeCharset before it is appended as the last value
        // of the message.
        String money =  changeCharset("\uD83D\uDCB0","UTF-8");
        // The default locale formats the day count, while the end date uses its own fixed pattern.
        msgView.setText(String.format(Locale.getDefault(), "历经%d天，\n在%s这一天，\n为自己的心愿\n“%s”\n存够了钱%s～",
                diffDays, DateUtil.formatDate(endDate, "yyyy年MM月dd日"), wishName, money));

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.get_gift).setOnClickListener(this);


    }

    public void setToolbarStyle(Toolbar toolbar) {
        Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back_arrow);
        int whiteColor = ContextCompat.getColor(this, R.color.white);
        if (backDrawable != null) {
            // mutate gives this toolbar its own drawable state, so the white tint does not carry
            // over to other places that load the same arrow resource.
            backDrawable = backDrawable.mutate();
            backDrawable.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(backDrawable);
        }
        toolbar.setTitleTextColor(whiteColor);
    }

    /**
     * Encodes with the platform default charset and decodes with newCharset; when both are UTF-8
     * the text comes back unchanged. A null input or an unknown charset name gives an empty
     * string.
     */
    public String changeCharset(String str, String newCharset) {
        if (str != null) {
            //用默认字符编码将字符串编码为字节。
            byte[] bs = str.getBytes();
            //用新的字符编码生成字符串
            try {
                return new String(bs, newCharset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share :
                Intent intent = new Intent(this, WishShareActivity.class);
                intent.putExtra(PARAM_WISH, mWish);
                startActivity(intent);
                break;
            case R.id.get_gift:
                getGift();
                break;
        }
    }

    /**
     * The dialog is shown first and dismissed in every branch of both callbacks, so a success, a
     * non-OK response and a thrown error all close it. The subscription is registered through
     * BaseActivity's addDisposable, after JZApp's thread switching is applied with compose.
     */
    private void getGift() {
        showDialog();
        addDisposable(JZApp.getJzNetApi().getGift(mWish.getWishName()).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<GetGifts>>() {
                    @Override
                    public void accept(NetRes<GetGifts> res) throws Exception {
                        if (res.isResOk()) {
                            String val = res.getResult().getGiftUrl();
                            // Surrounding whitespace is removed from the returned URL before
                            // Utility.gotoWeb opens it.
                            val = val.trim();
                            Utility.gotoWeb(getContext(), "领取礼物", val);
                        }else{
                            WishFinishActivity.this.showToast("请求失败");
                            // On a non-OK response, the NetRes code and description are logged
                            // along with the toast.
                            WishFinishActivity.this.log.e("code is"+res.getCode(),"message is"+res.getDesc());
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        WishFinishActivity.this.showToast("请求失败");
                        log.e("getGift failed->", throwable);
                        dismissDialog();
                    }
                }));
    }
}
