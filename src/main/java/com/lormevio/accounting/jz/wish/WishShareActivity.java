/*
 * Shows a reached wish as a shareable card: it reads a Wish from the launching intent, fills in
 * its picture and a message with the day count and end date, and opens a share dialog when the
 * share button is tapped or on its own one second after setup. The dialog is built once, from a
 * screenshot of the window below the toolbar that is saved to the gallery, and reused on later
 * calls. Share results come back through onActivityResult, which shows a toast for the outcome and
 * dismisses the dialog. The pending auto-share task is removed in onDestroy.
 */
package com.lormevio.accounting.jz.wish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.belnorex.yysharelib.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

public class WishShareActivity extends BaseActivity {

    /**
     * Created on the first showShareDialog call and kept, so the screenshot is taken only once per
     * activity instance.
     */
    private ShareDialog mShareDialog;

    /**
     * Held in a field so onDestroy can remove this same Runnable from the shared UI handler.
     */
    private Runnable mAutoShareTask;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_share);
        initViewData();
    }

    private void initViewData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarStyle(toolbar);
        int sbHeight = Utility.getStatusBarHeight(this);
        // Top padding equal to the status bar height keeps the toolbar content below the
        // translucent status bar set on the next line.
        toolbar.setPadding(0, sbHeight, 0, 0);
        StatusBarUtil.setTranslucentForImageView(WishShareActivity.this);
        Intent intent = getIntent();
        // Precondition: the launching intent must carry a Wish under
        // WishFinishActivity.PARAM_WISH, because the lines below use it without a null check.
        Wish wish = intent.getParcelableExtra(WishFinishActivity.PARAM_WISH);

        ImageView imageView = findViewById(R.id.wish_image);
        String wishImage = wish.getWishImage();
        // A name starting with "wish_image" is a bundled drawable looked up by name; any other
        // value is a stored file name, resolved to a path and loaded with Picasso, which shows
        // wish_image_def until the image arrives.
        if (wishImage.startsWith("wish_image")) {
            Drawable drawable = Utility.getDrawableByName(this, wishImage);
            imageView.setImageDrawable(drawable);
        } else {
            wishImage = ImageTakerHelper.getWishImagePath(this, wishImage);
            Picasso.with(this).load(wishImage).placeholder(R.drawable.wish_image_def).into(imageView);
        }

        TextView wishMsg = findViewById(R.id.wish_msg);
        Date startDate = wish.getStartDate();
        Date endDate = wish.getEndDate();
        int start2End = DateUtil.diffDays(startDate, endDate);
        String wishName = wish.getWishName();
        String emoji = changeCharset("💰", "UTF-8");
        // The day count is inclusive: if diffDays returns 9, the message says 10 days, and a wish
        // started and finished on the same day reads as 1 day.
        String msg = String.format(Locale.getDefault(), "历经%d天，\n在%s这一天，\n为自己的心愿\n“%s”\n存够了钱%s～", start2End + 1,
                DateUtil.formatDate(endDate, "yyyy年MM月dd日"), wishName, emoji);
        wishMsg.setText(msg);

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        mAutoShareTask = new Runnable() {
            @Override
            public void run() {
                showShareDialog();
            }
        };
        // Posted to the app-wide UI handler with a 1000 ms delay; the handler is not tied to this
        // activity, so the task must be removed in onDestroy.
        JZApp.getDefaultUIHandler().postDelayed(mAutoShareTask, 1000);

    }

    @Override
    protected void onDestroy() {
        // Removed before the superclass teardown so a share dialog is not opened for a destroyed
        // activity.
        JZApp.getDefaultUIHandler().removeCallbacks(mAutoShareTask);
        super.onDestroy();
    }

    public void setToolbarStyle(Toolbar toolbar) {
        int tc = ContextCompat.getColor(this, R.color.white);
        Drawable toolbarNavigationIcon = ContextCompat.getDrawable(this,
                R.drawable.ic_toolbar_back_arrow);
        if (toolbarNavigationIcon != null) {
            // mutate() gives this drawable its own state, so the white color filter does not tint
            // other users of the same back-arrow resource.
            toolbarNavigationIcon.mutate();
            toolbarNavigationIcon.setColorFilter(tc, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(toolbarNavigationIcon);
        }

        toolbar.setTitleTextColor(tc);
    }

    private void showShareDialog() {
        if (mShareDialog == null) {
            String path = getScreenImagePath();
            mShareDialog = new ShareDialog(getContext(), path);
            mShareDialog.useDefSkin();
        }
        mShareDialog.show(getActivity());
        // The analytics event is sent every time the dialog is shown, not only when it is first
        // created.
        JZSS.onEvent(getContext(), "wish_share", "心愿分享");
    }

    /**
     * 创建String对象的时候需要知道编码
     *
     * @param str         字符串
     * @param charsetName 转运后字符串的编码
     * @return 转换之后编码的字符串
     */
    public String changeCharset(String str, String charsetName) {
        // A null input returns an empty string, and so does an unsupported charset name once the
        // stack trace has been printed.
        if (str != null) {
            //用默认字符编码解码字符串。
            byte[] bs = str.getBytes();
            //用新的字符编码生成字符串
            try {
                return new String(bs, charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareHelper hands the share outcome to this callback; each branch shows a toast or logs,
        // and the dialog is then dismissed whatever the outcome.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int result) {
                if (result == ShareHelper.SHARE_RESULT_OK) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (result == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (result == ShareHelper.SHARE_RESULT_CANCEL) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }

                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getScreenImagePath() {
        Window window = getWindow();
        View view = window.getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache can return the
        // window's pixels for cropping.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Rows to skip at the top: on a 1080x1920 display with a 72 px status bar and a 168 px
        // toolbar, this is 240, so the bitmap is 1080x1680 and starts at y=240.
        int height = Utility.getStatusBarHeight(this) + toolbar.getHeight();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, height, widths, heights - height);
        // createBitmap has already copied the cropped region, so the full-window cache can be
        // freed here.
        view.destroyDrawingCache();
        String path = ScreenShootHelper.saveImageToGallery(this, "camera/wish_msg.jpg", bitmap);
        // Only the saved file path is returned, so the bitmap's memory is released right after
        // saving.
        bitmap.recycle();
        return path;
    }

}
