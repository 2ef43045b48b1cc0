/*
 * Shows a swipeable pager of daily quote cards fetched from the server and lets the user share the
 * current card as images. loadData builds a WordAdapter, whose pages run in reverse list order,
 * and jumps to the last page, which holds the list's first element. The page-change listener
 * copies the selected card into mShareView, a laid-out copy that is never attached to the screen.
 * doShare renders that copy twice, with two different QR images, into gallery files for
 * ShareDialog. A page and the share copy format dates, day counts, authors and fallback
 * backgrounds the same way. A generated background URL is stored back into its PrettyDetail, so
 * whichever of the two runs first picks it and the other reuses it.
 */
package com.lormevio.accounting.jz.tree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.UserCenterActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.PrettyDetail;
import com.lormevio.accounting.net.data.PrettyWordData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PrettyWordActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mMVpWord;
    private WordAdapter mAdapter;
    /**
     * Gallery path of the card rendered with the qr_code_only image, set by doShare.
     */
    private String mPath;
    /**
     * Gallery path of the card rendered with the ic_mini_qr image, set by doShare.
     */
    private String mMiniPath;
    private View mShareView;
    /**
     * Kept in a field so loadData can call onPageSelected directly when no selection event will
     * fire.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretty_word);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initView();
        loadData();
    }

    private void loadData() {
        showDialog();
        addDisposable(JZApp.getJzNetApi().getPrettyData().compose(JZApp.<NetRes<PrettyWordData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PrettyWordData>>() {
                    @Override
                    public void accept(NetRes<PrettyWordData> res) throws Exception {
                        dismissDialog();
                        if (res.isResOk()) {
                            PrettyWordData data = res.getResult();
                            // A new adapter is built for each successful response and replaces any
                            // earlier one on the pager.
                            mAdapter = new WordAdapter(getContext(), data);
                            mMVpWord.setAdapter(mAdapter);
                            // Pages are reversed, so the last page shows list element 0. For
                            // example, with 5 items the pager opens on page 4, which maps to index
                            // 5 - 1 - 4 = 0.
                            mMVpWord.setCurrentItem(data.getPrettyList().size() - 1, false);
                            // A single page is already current, so no selection callback fires for it.
                            if (mAdapter.getCount() == 1) {
                                mPageChangeListener.onPageSelected(0);
                            }
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Errors are only logged, with no toast, so the pager stays without an
                        // adapter.
                        log.e("getPrettyData failed ", throwable);
                    }
                }));
    }

    private void initView() {
        if(BuildConfig.CONFIG_LONG_TAIL) {
            // The button is hidden in this build, although it still gets its click listener below.
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_pen).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // off-screen copy of the card, rendered to images for sharing
        mShareView = LayoutInflater.from(this).inflate(R.layout.item_word, null);
        // The share strip is made visible only on this copy. Pager pages leave it at its layout
        // default.
        mShareView.findViewById(R.id.rl_share).setVisibility(View.VISIBLE);
        // The view is measured at its natural size and laid out by hand because it is never
        // attached to a window. Without this it would have no size to draw into a drawing cache.
        mShareView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mShareView.layout(0, 0, mShareView.getMeasuredWidth(), mShareView.getMeasuredHeight());
        mMVpWord = (ViewPager) findViewById(R.id.vp_word);
        // Keeps up to three pages on each side of the current one alive, so nearby cards are not
        // rebuilt while swiping.
        mMVpWord.setOffscreenPageLimit(3);

        mMVpWord.addOnPageChangeListener(mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Selection events can arrive before loadData has created an adapter. Those events
                // are ignored.
                if(mAdapter != null) {
                    // Maps the pager position to the reversed list index. It returns null only for
                    // positions outside 0..count-1.
                    PrettyDetail positionData = mAdapter.getPositionData(i);
                    TextView tvMonth = (TextView) mShareView.findViewById(R.id.tv_month);
                    TextView tvDay = (TextView) mShareView.findViewById(R.id.tv_day);
                    TextView tvWeek = (TextView) mShareView.findViewById(R.id.tv_week);
                    TextView tvDayNum = (TextView) mShareView.findViewById(R.id.tv_day_num);
                    TextView tvWord = (TextView) mShareView.findViewById(R.id.tv_word);
                    TextView tvAuthor = (TextView) mShareView.findViewById(R.id.tv_author);
                    ImageView bgWord = (ImageView) mShareView.findViewById(R.id.bg_word);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    try {
                        // If cdate does not parse, the catch leaves the month, day, weekday and
                        // day-count fields with whatever the previous selection wrote, because
                        // mShareView is reused.
                        calendar.setTime(simpleDateFormat.parse(positionData.getCdate()));
                        tvMonth.setText(getYearMonth(calendar));
                        tvDay.setText(getDay(calendar));
                        tvWeek.setText(PrettyWordShareActivity.getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                        // The start time is stored per user id. The default -1 means nothing is
                        // stored, and that case shows a day count of 0.
                        long startTime = PreferenceUtil.getSpLong(getContext(), "SP_START_DATE" + JZApp.getCurrentUser().getUserId(), -1);
                        long subTime = startTime == -1 ? 0 : calendar.getTimeInMillis() - startTime;
                        if(subTime > 0) {
                            // One day is 86,400,000 ms. For example, a gap of 172,800,000 ms shows
                            // "2", and a zero or negative gap shows "0".
                            tvDayNum.setText((int) (subTime / (60 * 60 * 24 * 1000)) + "");
                        } else {
                            tvDayNum.setText("0");
                        }
                    } catch (ParseException ignored) {

                    }

                    tvWord.setText(positionData.getTextcontent());
                    String textauthor = positionData.getTextauthor();
                    if(textauthor != null && textauthor.startsWith("——")) {
                        // replace removes every occurrence of the dash marker, not only the
                        // leading one.
                        textauthor = textauthor.replace("——", "");
                    }
                    tvAuthor.setText(textauthor);
                    String curl = positionData.getCurl();
                    // no image url: pick a random numbered background derived from bgName
                    if(TextUtils.isEmpty(curl) && !TextUtils.isEmpty(mAdapter.bgName) && mAdapter.bgCount > 0) {
                        // Names without a dot, or whose only dot is at index 0, are skipped, so
                        // curl stays empty.
                        int dotIndex = mAdapter.bgName.lastIndexOf(".");
                        if(dotIndex > 0) {
                            String ext = mAdapter.bgName.substring(dotIndex);
                            // nextInt(bgCount + 1) gives 0..bgCount, inserted before the
                            // extension. For example, bgName "bg.jpg" with bgCount 3 yields
                            // "bg0.jpg" through "bg3.jpg".
                            curl = mAdapter.bgName.replace(ext, new Random().nextInt(mAdapter.bgCount + 1) + ext);
                            // Storing the URL back makes the page and the share copy load the same
                            // randomly picked background.
                            positionData.setCurl(curl);
                        }
                    }
                    // The image is cropped to fill the view and rounded through the helper's
                    // transformation with an 8dp radius.
                    Picasso.with(getContext()).load(curl).transform(new UserHeadImageHelper.MTopCornerTransformation(Utility.dip2px(getContext(), 8))).centerCrop().fit().into(bgWord);
                }
            }
        });
    }

    /**
     * Zero-pads to two digits. For example, day 7 gives "07" and day 12 gives "12".
     */
    public static String getDay(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return (day > 9 ? (day + "") : ("0" + day));
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added. For example, month index 2 becomes ".03" and
     * index 10 becomes ".11".
     */
    public static String getYearMonth(Calendar calendar) {
        int i = calendar.get(Calendar.MONTH) + 1;
        if(i > 9) {
            return calendar.get(Calendar.YEAR) + "." + i;
        } else {
            return calendar.get(Calendar.YEAR) + ".0" + i;
        }
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_pen:
                JZSS.onEvent(getContext(), "E2_meirijiyu_bianji", "我的-每日寄语-编辑");
                // Registered users go to the user center. Everyone else goes through the login
                // check instead.
                if(JZApp.getCurrentUser().isUserRegistered()) {
                    Intent intent = new Intent(this, UserCenterActivity.class);
                    startActivity(intent);
                } else {
                    LoginHelp.getInstance().checkLogin(getActivity());
                }
                break;
            case R.id.btn_share:
                doShare();
                JZSS.onEvent(getContext(), "E2_meirijiyu_fenxiang", "我的-每日寄语-分享");
                break;
        }
    }
    private void doShare() {
        // The copy is measured and laid out again because onPageSelected may have changed its text
        // and image since the last layout.
        mShareView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mShareView.layout(0, 0, mShareView.getMeasuredWidth(), mShareView.getMeasuredHeight());
        View rlCard = mShareView.findViewById(R.id.rl_card);
        ImageView ivMiniPath = (ImageView) mShareView.findViewById(R.id.iv_qr);
        // The card is captured twice from the same cache. The first capture uses the qr_code_only
        // image and is saved to mPath.
        rlCard.setDrawingCacheEnabled(true);
        ivMiniPath.setImageResource(R.drawable.qr_code_only);
        rlCard.buildDrawingCache();
        mPath = ScreenShootHelper.saveImageToGallery(this, "camera/share_word.jpg", Bitmap.createBitmap(rlCard.getDrawingCache()), 90);

        ivMiniPath.setImageResource(R.drawable.ic_mini_qr);
        // The cache is destroyed before rebuilding so the second capture is drawn with the
        // ic_mini_qr image, then saved to mMiniPath.
        rlCard.destroyDrawingCache();
        rlCard.buildDrawingCache();
        mMiniPath = ScreenShootHelper.saveImageToGallery(this, "camera/share_word_mini.jpg", Bitmap.createBitmap(rlCard.getDrawingCache()), 90);
        // The drawing cache is disabled again once both files are written.
        rlCard.setDrawingCacheEnabled(false);
        // The dialog takes the mini-QR path first and the full path last.
        ShareDialog shareDialog = new ShareDialog(mMiniPath, getContext(), mPath);
        shareDialog.setOnClickShareListener(new ShareDialog.IClickShareListener() {
            @Override
            public void share(int target) {
                // Each chosen share target is recorded with Utility.shareStatistics before
                // checkBeans runs.
                Utility.shareStatistics(1, target, getActivity());
                checkBeans();
            }
        });
        shareDialog.show(mActivity);
    }

    private void checkBeans() {
    }

    /**
     * Builds one pager page per PrettyDetail, in reverse list order, and keeps the
     * fallback-background settings that the outer listener also reads.
     */
    static class WordAdapter extends PagerAdapter {
        private Context mContext;
        private PrettyWordData prettyData;
        /**
         * Holds its own list copy of the server's items, so page counts are based on this copy.
         */
        List<PrettyDetail> mDatas = new ArrayList<>();
        private int bgCount;
        private String bgName;

        public WordAdapter(Context context, PrettyWordData data) {
            this.mContext = context;
            this.prettyData = data;
            bgCount = prettyData.getBgCount();
            bgName = prettyData.getBgName();
            mDatas.addAll(prettyData.getPrettyList());
        }

        // pages are shown in reverse list order
        public PrettyDetail getPositionData(int position) {
            if(position >= 0 && position < getCount()) {
                return mDatas.get(mDatas.size() - 1 - position);
            }
            return null;
        }
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 shows the list's last element, and the last position shows element 0.
            int realPos  = mDatas.size() - 1 - position;
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_word, container, false);
            TextView tvMonth = (TextView) contentView.findViewById(R.id.tv_month);
            TextView tvDay = (TextView) contentView.findViewById(R.id.tv_day);
            TextView tvWeek = (TextView) contentView.findViewById(R.id.tv_week);
            TextView tvDayNum = (TextView) contentView.findViewById(R.id.tv_day_num);
            TextView tvWord = (TextView) contentView.findViewById(R.id.tv_word);
            TextView tvAuthor = (TextView) contentView.findViewById(R.id.tv_author);
            ImageView bgWord = (ImageView) contentView.findViewById(R.id.bg_word);
            PrettyDetail prettyDetail = mDatas.get(realPos);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(simpleDateFormat.parse(prettyDetail.getCdate()));
                tvMonth.setText(getYearMonth(calendar));
                tvDay.setText(getDay(calendar));
                tvWeek.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                // Uses the same per-user start time and day arithmetic as the share copy, so the
                // page and the shared image show the same count.
                long startTime = PreferenceUtil.getSpLong(mContext, "SP_START_DATE" + JZApp.getCurrentUser().getUserId(), -1);
                long subTime = startTime == -1 ? 0 : calendar.getTimeInMillis() - startTime;
                if(subTime > 0) {
                    tvDayNum.setText((int) (subTime / (60 * 60 * 24 * 1000)) + "");
                } else {
                    tvDayNum.setText("0");
                }
            } catch (ParseException ignored) {

            }
            tvWord.setText(prettyDetail.getTextcontent());
            String textauthor = prettyDetail.getTextauthor();
            if(textauthor != null && textauthor.startsWith("——")) {
                textauthor = textauthor.replace("——", "");
            }
            tvAuthor.setText(textauthor);
            String curl = prettyDetail.getCurl();
            // Uses the same fallback rule as the listener. The URL stored on the detail here stops
            // the listener from picking a different random background.
            if(TextUtils.isEmpty(curl) && !TextUtils.isEmpty(bgName) && bgCount > 0) {
                int i = bgName.lastIndexOf(".");
                if(i > 0) {
                    String ext = bgName.substring(i);
                    curl = bgName.replace(ext, new Random().nextInt(bgCount + 1) + ext);
                    prettyDetail.setCurl(curl);
                }
            }

            Picasso.with(mContext).load(curl).transform(new UserHeadImageHelper.MTopCornerTransformation(Utility.dip2px(mContext, 8))).centerCrop().fit().into(bgWord);
            // The page is added to the container here and removed again in destroyItem.
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Maps Calendar's DAY_OF_WEEK constants to weekday labels, and any other value to an empty
         * string. The share copy gets its weekday from PrettyWordShareActivity.getWeek instead, so
         * changing these labels does not change the shared image.
         */
        private String getWeek(int i) {
            String week = "";
            switch (i) {
                case Calendar.MONDAY:
                    week = "星期一";
                    break;
                case Calendar.TUESDAY:
                    week = "星期二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "星期三";
                    break;
                case Calendar.THURSDAY:
                    week = "星期四";
                    break;
                case Calendar.FRIDAY:
                    week = "星期五";
                    break;
                case Calendar.SATURDAY:
                    week = "星期六";
                    break;
                case Calendar.SUNDAY:
                    week = "星期日";
                    break;
            }
            return week;
        }

    }
}
