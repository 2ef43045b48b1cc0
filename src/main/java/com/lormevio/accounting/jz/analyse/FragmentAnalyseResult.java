/*
 * Shows the spending analysis result for one topic id and lets the user share it as an image. On
 * the first view creation the result is fetched through `JZApp.getJzNetApi()`, and `showData`
 * fills the totals, the overall ratio chart and three category panels (unnecessary, heart and
 * necessary spending). Each panel has a level label, a share bar, three peer comparison tabs and a
 * suggestion. `refreshUserMsg` fills the user header from `JZApp.getCurrentUser()`. The inflated
 * root view and the loaded `AnalyseResultData` are kept in fields, so a recreated view reuses both
 * without reloading. Sharing draws parts of the root view into a bitmap, caches it as a JPEG and
 * opens `PublishCommentActivity` with it.
 */
package com.lormevio.accounting.jz.analyse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.data.AnalyseResultData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.PublishCommentActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.AnalyseCompareProgressView;
import com.lormevio.accounting.ui.AnalyseMoneyProgressView;
import com.lormevio.accounting.ui.AnalyseTypeProgressView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Needs the topic id argument set by `getInstance`, and depends on `BaseFragment` for
 * `addDisposable` and `log`.
 */
public class FragmentAnalyseResult extends BaseFragment {

    /**
     * Read from the arguments on every `onCreateView`, and later passed to both the network
     * request and the publish screen.
     */
    private String topicId;
    /**
     * Inflated once and reused across view recreation, so every lookup below works on the same
     * tree.
     */
    private View mRootView;
    /**
     * Stays null until a request succeeds; while it is null, `showData` starts a load instead of
     * filling views.
     */
    private AnalyseResultData mData;

    public static FragmentAnalyseResult getInstance(String topicId) {
        FragmentAnalyseResult fragment = new FragmentAnalyseResult();
        Bundle args = new Bundle();
        // The key must match the one `onCreateView` reads, or creating the view throws.
        args.putString("activityId", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // `topicId` is assigned inside the condition, so a null or empty id fails fast before any
        // view work.
        if (getArguments() == null || TextUtils.isEmpty(topicId = getArguments().getString("activityId"))) {
            throw new RuntimeException("no arg found!, please use getInstance() method to create fragment");
        }

        // An already attached root must be detached from its old parent first, because Android
        // refuses to add a view that still has a parent to the new container.
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.fragment_analyse_result, container, false);
        }

        // Both run on every view creation, so the user header and the click listeners are rebound
        // even when the root view is reused.
        refreshUserMsg();
        showData();

        ViewHolder.get(mRootView, R.id.share_to_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });

        return mRootView;
    }

    private void showData() {

        // The first call starts the request; the success callback sets `mData` and calls
        // `showData` again, which then takes the fill branch.
        if (mData == null) {

            loadData();

        } else {

            TextView totalOut = ViewHolder.get(mRootView, R.id.total_out_money);
            TextView totalInMoney = ViewHolder.get(mRootView, R.id.total_in_money);
            TextView totalLeft = ViewHolder.get(mRootView, R.id.total_left_money);
            AnalyseMoneyProgressView progressView = ViewHolder.get(mRootView, R.id.total_status_chart);
            TextView typeProgressHint = ViewHolder.get(mRootView, R.id.type_progress_hint);
            TextView analyseRecord = ViewHolder.get(mRootView, R.id.analyse_record);

            totalOut.setText(Utility.formatMoneyWithTS(mData.getTotalExpand()));// 总支出
            totalInMoney.setText(Utility.formatMoneyWithTS(mData.getTotalIncome())); // 总收入
            // The balance is income minus expense, for example 5000 - 3200 shows 1800, and a
            // negative value shows when spending exceeds income.
            totalLeft.setText(Utility.formatMoneyWithTS(mData.getTotalIncome() - mData.getTotalExpand()));// 总结余
            progressView.setProgress(mData.getAnalysisResultRatio());// 适当消费比例
            typeProgressHint.setText(mData.getAnalysisResult());// 收支情况
            // The ratio is truncated, not rounded, to a whole number, so 0.876 shows as 87.
            analyseRecord.setText(((int) (mData.getAnalysisResultRatio() * 100) + ""));// 适当消费比例

            View kewu = ViewHolder.get(mRootView, R.id.item_result_kewu);
            View xindong = ViewHolder.get(mRootView, R.id.item_result_xindong);
            View biyao = ViewHolder.get(mRootView, R.id.item_result_biyao);

            // The index picks the style and data fields inside `updateAnalyseItemData`: 0
            // unnecessary, 1 heart, anything else necessary.
            updateAnalyseItemData(kewu, 0);

            updateAnalyseItemData(xindong, 1);

            updateAnalyseItemData(biyao, 2);
        }
    }

    /**
     * Fills one category panel from `mData`. It sets up the expand toggle, the level label, the
     * share bar and the three comparison tabs, then selects the age tab.
     */
    private void updateAnalyseItemData(View rootView, int type) {

        final Context context = rootView.getContext();
        final View header = ViewHolder.get(rootView, R.id.type_item_header_container);
        final View details = ViewHolder.get(rootView, R.id.type_item_detail_container);
        final View arrow = ViewHolder.get(rootView, R.id.expand_arrow);
        // Tapping the header toggles the detail section and turns the arrow to 180° when open and
        // back to 0° when closed.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details.getVisibility() == View.VISIBLE) {
                    details.setVisibility(View.GONE);
                    arrow.animate().rotation(0f).start();
                } else {
                    details.setVisibility(View.VISIBLE);
                    arrow.animate().rotation(180f).start();
                }
            }
        });

        // Final so the three tab listeners below can read the ratios at click time; the indices
        // are 0 age, 1 sex, 2 region.
        final float[] compareVal = new float[3];
        String suggestMsg;
        float maxPercent;
        float p;
        ItemMsg itemMsg;
        String detailsMsg;

        if (type == 0) {// 可有可无

            itemMsg = ItemMsg.getStylekewu(context);
            // `maxPercent` keeps the exact share and drives the level label and the bar, while `p`
            // is rounded to two decimals for the text only.
            maxPercent = (float) (mData.getUnnecessaryConsume() / mData.getTotalExpand());// 可有可无消费比例
            p = keepFloatP2(maxPercent);
            compareVal[0] = mData.getUnnecessaryConsumeVsAgeRatio();
            compareVal[1] = mData.getUnnecessaryConsumeVsSexRatio();
            compareVal[2] = mData.getUnnecessaryConsumeVsRegion();
            suggestMsg = mData.getUnnecessaryConsumeDesc();
            detailsMsg = "可有可无的消费：";

        } else if (type == 1) {// 心动

            itemMsg = ItemMsg.getStyleXindong(context);
            maxPercent = (float) (mData.getHeartConsume() / mData.getTotalExpand());// 心动消费比例
            p = keepFloatP2(maxPercent);
            compareVal[0] = mData.getHeartConsumeVsAgeRatio();
            compareVal[1] = mData.getHeartConsumeVsSexRatio();
            compareVal[2] = mData.getHeartConsumeVsRegion();
            suggestMsg = mData.getHeartConsumeDesc();
            detailsMsg = "买了很开心：";

        } else {// 必要

            itemMsg = ItemMsg.getStyleBiyao(context);

            // The necessary share is derived from the two rounded shares. For example, 0.123 and
            // 0.456 round to 0.12 and 0.46, so `p` becomes 0.42 and the three shown percents sum
            // to 100.
            float unnecessaryShare = keepFloatP2((float) (mData.getUnnecessaryConsume() / mData.getTotalExpand()));
            float heartShare = keepFloatP2((float) (mData.getHeartConsume() / mData.getTotalExpand()));
            // The bar still uses the unrounded remainder; in the example above that is 1 - 0.579 =
            // 0.421.
            maxPercent = (float) (1 - ((mData.getUnnecessaryConsume() + mData.getHeartConsume()) / mData.getTotalExpand())); // 剩余必要消费比例

            p = keepFloatP2(1 - unnecessaryShare - heartShare);
            compareVal[0] = mData.getNecessaryConsumeVsAgeRatio();
            compareVal[1] = mData.getNecessaryConsumeVsSexRatio();
            compareVal[2] = mData.getNecessaryConsumeVsRegion();
            suggestMsg = mData.getNecessaryConsumeDesc();
            detailsMsg = "必要消费：";
        }

        AnalyseTypeProgressView percentProgress = ViewHolder.get(rootView, R.id.type_percent_progress);
        TextView percentLevel = ViewHolder.get(rootView, R.id.percent_level);
        TextView percentDesc = ViewHolder.get(rootView, R.id.percent_desc);
        TextView percentVal = ViewHolder.get(rootView, R.id.percent_val);
        View biyaoPgHint = ViewHolder.get(rootView, R.id.analyse_biyao_pg_hint);

        final AnalyseCompareProgressView compareProgress = ViewHolder.get(rootView, R.id.compare_percent_progress);
        final TextView compareToAge = ViewHolder.get(rootView, R.id.compare_to_same_age);
        final TextView compareToSex = ViewHolder.get(rootView, R.id.compare_to_same_sex);
        final TextView compareToLoc = ViewHolder.get(rootView, R.id.compare_to_same_loc);
        final View compareArrow = ViewHolder.get(rootView, R.id.compare_arrow);

        TextView suggest = ViewHolder.get(rootView, R.id.suggest_message);
        final TextView percentHint = ViewHolder.get(rootView, R.id.analyse_percent_hint);

        // Only the necessary panel shows the extra hint, the other label text and right-aligned
        // first text in the bar.
        if (type == 2) {
            percentHint.setText("百分比");
            biyaoPgHint.setVisibility(View.VISIBLE);
            percentProgress.setFirstTextGravityRight(true);
        } else {
            percentHint.setText("占比");
            biyaoPgHint.setVisibility(View.GONE);
            percentProgress.setFirstTextGravityRight(false);
        }

        // A new rounded background is built per panel, tinted with the style's default colour.
        GradientDrawable cornerBg = new GradientDrawable();
        cornerBg.setCornerRadius(Utility.dip2px(context, 4));
        cornerBg.setColor(itemMsg.defColor);

        percentLevel.setBackgroundDrawable(cornerBg);
        percentDesc.setText(detailsMsg);
        // `percentLevelIndex` returns a 1-based band and `pMsgs` is 0-based, hence the minus one.
        // A share of 0.35 falls below 0.7, giving index 2 and `pMsgs[1]`.
        percentLevel.setText(itemMsg.pMsgs[percentLevelIndex(maxPercent, itemMsg.percents) - 1]);
        // The rounded share is shown as a whole percent, for example 0.35 shows as 35% (and 0.59, a float just
        // under it, as 59%).
        percentVal.setText(Math.round(p * 100) + "%");

        percentProgress.setProgress(maxPercent);

        // Thresholds, colours, faces and messages from the same `ItemMsg` are passed together, so
        // each band lines up with its label.
        percentProgress.setProgressStyle(itemMsg.percents, itemMsg.colors, itemMsg.pDrawables, itemMsg.pMsgs);
        final int focColor = context.getResources().getColor(R.color.skin_color_text_primary);
        final int norColor = context.getResources().getColor(R.color.skin_color_text_second);
        // Each tab moves the arrow under itself, shows its ratio in the compare bar and highlights
        // only its own text.
        compareToAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareArrow.animate().x(compareToAge.getX()).start();
                // Adding 0.5 before the int cast rounds to the nearest percent, so 0.634 gives
                // 63.9, which shows as "超过63%".
                String msg = String.format(Locale.getDefault(), "超过%d%%的同龄人", (int) (compareVal[0] * 100 + 0.5f));
                compareProgress.setProgress(compareVal[0], msg);
                compareToAge.setTextColor(focColor);
                compareToSex.setTextColor(norColor);
                compareToLoc.setTextColor(norColor);
            }
        });
        View.OnClickListener sexCklListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareArrow.animate().x(compareToSex.getX()).start();
                String msg = String.format(Locale.getDefault(), "超过%d%%的同性别人", (int) (compareVal[1] * 100 + 0.5f));
                compareProgress.setProgress(compareVal[1], msg);
                compareToAge.setTextColor(norColor);
                compareToSex.setTextColor(focColor);
                compareToLoc.setTextColor(norColor);
            }
        };
        compareToSex.setOnClickListener(sexCklListener);
        compareToLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareArrow.animate().x(compareToLoc.getX()).start();
                String msg = String.format(Locale.getDefault(), "超过%d%%的同地区人", (int) (compareVal[2] * 100 + 0.5f));
                compareProgress.setProgress(compareVal[2], msg);
                compareToAge.setTextColor(norColor);
                compareToSex.setTextColor(norColor);
                compareToLoc.setTextColor(focColor);
            }
        });

        // Selects the age comparison as the initial state, so the compare bar is never shown
        // empty.
        compareToAge.performClick();

        suggest.setText(suggestMsg);
    }

    /**
     * Paints the share header background and fills the avatar, name, signature and level badge for
     * the current user.
     */
    private void refreshUserMsg() {
        ViewHolder.get(mRootView, R.id.share_header).setBackgroundDrawable(new ShareUserHeaderBg(getResources().getColor(R.color.color_def_bg)));

        User user = JZApp.getCurrentUser();

        JZImageView userImg = ViewHolder.get(mRootView, R.id.user_image);
        // An empty icon falls back to the bundled default avatar; otherwise the full URL is loaded
        // as a circle image.
        if (TextUtils.isEmpty(user.getIcon())) {
            userImg.setImageResource(R.drawable.ic_touxiang);
        } else {
            String imgUrl = Utility.fillImgUrl(user.getIcon());
            GlideImageUtils.loadTransCircleImage(getContext(), imgUrl, userImg);
        }

        String phone = user.getMobileNo();
        String name;
        TextView userName = ViewHolder.get(mRootView, R.id.user_name);
        TextView selfSignature = ViewHolder.get(mRootView, R.id.self_signature);
        TextView treeRank = ViewHolder.get(mRootView, R.id.account_tree_rank);
        // Unregistered users get a placeholder name, and the signature and level badge are hidden.
        if (!user.isUserRegistered()) {
            selfSignature.setVisibility(View.GONE);
            treeRank.setVisibility(View.GONE);
            name = "待君登录";
        } else {
            // Without a real name, the mobile number passed through `Utility.hideMobileMsg` is
            // shown instead; an empty signature shows a fixed placeholder.
            name = TextUtils.isEmpty(user.getRealName()) ? Utility.hideMobileMsg(phone) : user.getRealName();
            selfSignature.setVisibility(View.VISIBLE);
            selfSignature.setText(TextUtils.isEmpty(user.getUserSignature()) ? "啥也不留" : user.getUserSignature());
            UserExtra userExtra = user.getUserExtra();
            // A missing extra or level 0 hides the badge; otherwise it reads like "V3".
            if (userExtra != null && userExtra.getUserLevel() != 0) {
                treeRank.setVisibility(View.VISIBLE);
                treeRank.setText("V" + userExtra.getUserLevel());
            } else {
                treeRank.setVisibility(View.GONE);
            }
        }

        userName.setText(name);
    }

    @Override
    public void onDestroyView() {
        JZImageView userImg = ViewHolder.get(mRootView, R.id.user_image);
        // Cancels any pending Picasso request on the avatar view before the view is torn down.
        Picasso.with(userImg.getContext()).cancelRequest(userImg);
        super.onDestroyView();
    }

    /**
     * Returns the first index whose threshold is above `per`, so with {0, 0.2, 0.7, 1} the result
     * is 1 for 0 to 0.2, 2 for 0.2 to 0.7, and 3 for 0.7 to 1.
     */
    private int percentLevelIndex(float per, float[] percents) {
        for (int i = 0; i < percents.length; i++) {
            float maxPer = percents[i];
            if (per < maxPer) {
                return i;
            }
        }

        // A share of 1 or more matches no threshold and falls into the last band.
        return percents.length - 1;
    }

    private void loadData() {
        // The spinner is shown before the request, and both the success and the error callbacks
        // hide it again.
        showLoading();
        addDisposable(JZApp.getJzNetApi().getAnalyseResult(topicId)
                .compose(JZApp.<NetRes<AnalyseResultData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<AnalyseResultData>>() {
                    @Override
                    public void accept(NetRes<AnalyseResultData> analyseResultDataNetRes) throws Exception {
                        hideLoading();
                        // Only a successful response stores the result; otherwise the server
                        // description is added to the toast and `mData` stays null.
                        if (analyseResultDataNetRes.isResOk()) {
                            mData = analyseResultDataNetRes.getResult();
                            showData();
                        } else {
                            String msg = "读取结果失败！" + analyseResultDataNetRes.getDesc();
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or parsing errors show a generic toast and are logged with the
                    // throwable.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getContext(), "读取结果失败！", Toast.LENGTH_SHORT).show();
                        hideLoading();
                        log.e("loadData failed!", throwable);
                    }
                }));
    }

    /**
     * Renders the share image, saves it to the cache directory and opens the publish screen with
     * it; any exception is logged and shown as a toast.
     */
    private void doShare() {
        try {
            Bitmap bitmap = getSharePhoto();
            //保存图片
            File cacheFile = new File(getContext().getCacheDir(), "analyse_share.jpg");
            // The file name is fixed, so each share overwrites the previous cached image.
            FileOutputStream cacheStream = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, cacheStream);
            cacheStream.flush();
            cacheStream.close();
            // The bitmap is recycled only after compression has written it to the file.
            bitmap.recycle();

            ArrayList<Uri> images = new ArrayList<>(1);
            // The publish screen expects a list of image URIs, so the single cached file is
            // wrapped in a one-element list.
            images.add(Uri.fromFile(new File(cacheFile.getAbsolutePath())));

            Intent intent = PublishCommentActivity.getStartIntent(getContext(), topicId, "发表动态", images, false);

            startActivity(intent);
        } catch (Exception e) {
            log.e("do share failed!", e);
            Toast.makeText(getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the user header, the chart, the three category headers and the tail into one white
     * bitmap; detail sections are not drawn.
     */
    Bitmap getSharePhoto() {
        View headerView = ViewHolder.get(mRootView, R.id.share_header);
        View tailView = ViewHolder.get(mRootView, R.id.share_tail);
        View chart = ViewHolder.get(mRootView, R.id.chart_container);
        View kewu = ViewHolder.get(mRootView, R.id.item_result_kewu);
        View xindong = ViewHolder.get(mRootView, R.id.item_result_xindong);
        View biyao = ViewHolder.get(mRootView, R.id.item_result_biyao);

        View kewuHeader = ViewHolder.get(kewu, R.id.type_item_header_container);
        View xindongHeader = ViewHolder.get(xindong, R.id.type_item_header_container);
        View biyaoHeader = ViewHolder.get(biyao, R.id.type_item_header_container);

        // The expand arrows are made transparent while drawing so they do not appear in the image,
        // then restored afterwards.
        ViewHolder.get(kewu, R.id.expand_arrow).setAlpha(0);
        ViewHolder.get(xindong, R.id.expand_arrow).setAlpha(0);
        ViewHolder.get(biyao, R.id.expand_arrow).setAlpha(0);

        // All three category headers are assumed to be as tall as the first. For example, 300 +
        // 600 + 3 × 150 + 200 = 1550 is raised to a 1920 px screen height.
        int height = headerView.getHeight() + chart.getHeight() + kewuHeader.getHeight() * 3 + tailView.getHeight();
        int minHeight = getResources().getDisplayMetrics().heightPixels;

        height = Math.max(height, minHeight);

        // The width is taken from a category header, so parts of wider views fall outside the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(kewuHeader.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Saves the untranslated origin so the tail can later be positioned from the top.
        canvas.save();

        headerView.draw(canvas);
        ViewGroup.MarginLayoutParams chartP = (ViewGroup.MarginLayoutParams) chart.getLayoutParams();
        // The chart is shifted right by its left margin and down below the header, matching its
        // on-screen offset.
        canvas.translate(chartP.leftMargin, headerView.getHeight());
        chart.draw(canvas);
        // Undoes the horizontal shift and moves below the chart, so the category headers start at
        // the left edge.
        canvas.translate(-chartP.leftMargin, chart.getHeight());
        xindongHeader.draw(canvas);//心动的消费
        canvas.translate(0, xindongHeader.getHeight());
        kewuHeader.draw(canvas);// 可有可无的消费
        canvas.translate(0, kewuHeader.getHeight());
        biyaoHeader.draw(canvas);// 必要消费
        canvas.translate(0, biyaoHeader.getHeight());
        // Returns to the origin, so the tail's offset is measured from the top of the bitmap
        // rather than after the stacked headers.
        canvas.restore();
        // The tail is pinned to the bottom; with the example above it starts at 1920 - 200 = 1720,
        // leaving white space above it.
        canvas.translate(0, (height - tailView.getHeight()));
        tailView.draw(canvas);

        ViewHolder.get(kewu, R.id.expand_arrow).setAlpha(1);
        ViewHolder.get(xindong, R.id.expand_arrow).setAlpha(1);
        ViewHolder.get(biyao, R.id.expand_arrow).setAlpha(1);

        return bitmap;
    }

    private void showLoading() {
        ViewHolder.get(mRootView, R.id.loading).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        ViewHolder.get(mRootView, R.id.loading).setVisibility(View.GONE);
    }

    /**
     * Rounds to two decimals by adding 0.5 before truncating, so 0.346 becomes 34.6 + 0.5 = 35.1,
     * then 35, then 0.35.
     */
    private float keepFloatP2(float f) {
        return (int) (f * 100 + 0.5f) / (float) 100;
    }

    /**
     * Fills a flat-topped band whose two bottom corners are rounded with a radius equal to the
     * full height.
     */
    private static class ShareUserHeaderBg extends Drawable {

        RectF mRect;
        Paint mPaint;

        ShareUserHeaderBg(int bgColor) {
            mRect = new RectF();
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(bgColor);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The corner radius is the full height, so a 60 px tall header gets 60 px corners.
            int r = bounds.height();

            // The oval is 2r square, centred on the top-left corner. Sweeping from 90° to 270°
            // leaves only the lower-left quarter disc inside the bounds.
            mRect.set(bounds.left, bounds.top - r, bounds.left + 2 * r, bounds.bottom);
            canvas.drawArc(mRect, 90, 180, true, mPaint);

            // The mirrored oval sits at the right edge, and the 0° to 90° sweep gives the
            // lower-right quarter disc.
            mRect.set(bounds.right - 2 * r, bounds.top - r, bounds.right, bounds.bottom);
            canvas.drawArc(mRect, 0, 90, true, mPaint);

            // Fills the band between the two quarter discs, from x = r to right - r, over the full
            // height.
            canvas.drawRect(r, bounds.top, bounds.right - r, bounds.bottom, mPaint);
        }

        /**
         * Alpha and colour filter requests are ignored; the fill colour set in the constructor is
         * always used.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Holds the display style for one category: four thresholds, with three bands between them,
     * each band having a face and a message.
     */
    private static class ItemMsg {

        int defColor;
        /**
         * Band boundaries in ascending order; `percentLevelIndex` relies on this order.
         */
        float[] percents;
        int[] colors;
        Drawable[] pDrawables;
        String[] pMsgs;

        static ItemMsg getStylekewu(Context ctx) {
            ItemMsg msg = new ItemMsg();

            msg.defColor = 0xffffa51d;
            msg.percents = new float[]{0.0f, 0.2f, 0.7f, 1f};
            // Four colours, one per threshold. The two middle ones are computed by
            // `Utility.getStateColor` from the two end colours at 0.2 and 0.7.
            msg.colors = new int[]{0xffffe956, Utility.getStateColor(0xffffe956, 0xffff9900, msg.percents[1]), Utility.getStateColor(0xffffe956, 0xffff9900, msg.percents[2]), 0xffff9900};
            msg.pDrawables = new Drawable[]{ctx.getResources().getDrawable(R.drawable.ic_face_kewu1), ctx.getResources().getDrawable(R.drawable.ic_face_kewu2), ctx.getResources().getDrawable(R.drawable.ic_face_kewu3)};
            // One message per band, indexed by `percentLevelIndex` minus one.
            msg.pMsgs = new String[]{"注意", "警惕", "高度警惕"};

            return msg;
        }

        static ItemMsg getStyleXindong(Context ctx) {
            ItemMsg msg = new ItemMsg();

            msg.defColor = 0xffff4c5e;
            msg.percents = new float[]{0.0f, 0.2f, 0.7f, 1f};
            msg.colors = new int[]{0xffff7583, Utility.getStateColor(0xffff7583, 0xffff132a, msg.percents[1]), Utility.getStateColor(0xffff7583, 0xffff132a, msg.percents[2]), 0xffff132a};
            msg.pDrawables = new Drawable[]{ctx.getResources().getDrawable(R.drawable.ic_face_xindong1), ctx.getResources().getDrawable(R.drawable.ic_face_xindong2), ctx.getResources().getDrawable(R.drawable.ic_face_xindong3)};
            msg.pMsgs = new String[]{"不足", "心动", "怦然心动"};

            return msg;
        }

        static ItemMsg getStyleBiyao(Context ctx) {
            ItemMsg msg = new ItemMsg();

            msg.defColor = 0xff47d9d2;
            msg.percents = new float[]{0.0f, 0.2f, 0.7f, 1.0f};
            msg.colors = new int[]{0xff69f3ec, Utility.getStateColor(0xff69f3ec, 0xff00d4e2, msg.percents[1]), Utility.getStateColor(0xff69f3ec, 0xff00d4e2, msg.percents[2]), 0xff00d4e2};
            msg.pDrawables = new Drawable[]{ctx.getResources().getDrawable(R.drawable.ic_face_biyao1), ctx.getResources().getDrawable(R.drawable.ic_face_biyao2), ctx.getResources().getDrawable(R.drawable.ic_face_biyao3)};
            msg.pMsgs = new String[]{"低", "标准", "高"};

            return msg;
        }
    }
}
