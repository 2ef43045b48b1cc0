/*
 * Renders list contents and report screens into shareable bitmaps and saves them as JPEG files
 * registered with the gallery. The capture methods build or bind every adapter item off-screen,
 * add up their measured heights, and draw them one under another. They shrink the whole bitmap
 * when it would need more than 30% of the heap limit. The two composite drawers take a bitmap that
 * was already captured and paint a branded page around it: a background, skinned header text, an
 * avatar or a date box, a QR code image and a footer line. Both drawers read the static sScale,
 * which scaleLocalDrawable2Bitmap overwrites on each call, so the order of those calls inside a
 * drawer decides the scale used for every dip size.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.Form2PieAdapter;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ScreenShootHelper {
    /**
     * Ratio between the pixel width of the image being composed and the width its sizes were laid
     * out for; the drawers multiply every Utility.dip2px length by it. Because it is static, each
     * call overwrites whatever value an earlier call left.
     */
    private static float sScale;

    /**
     * Builds a fresh view for each adapter position, passing no recycled view, so every row exists
     * at once until it is drawn. The list must already be laid out, because its current width sets
     * the bitmap width.
     */
    public static Bitmap captureListViewBitmap(ListView listView, Context context) {
        ListAdapter adapter = listView.getAdapter();
        int itemCount = adapter.getCount();
        int width = listView.getWidth();
        List<View> views = new ArrayList<>(itemCount);
        int height = 0;
        // The loop starts after the header positions, so header views are left out, and every
        // position from there up to getCount() is drawn. Measuring with an exact width and an
        // unspecified height lets each row report its natural height, which is added to the total.
        for (int i = listView.getHeaderViewsCount(); i < itemCount; i++) {
            View view = adapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            views.add(view);
            height += view.getMeasuredHeight();
        }
        // The budget is 30% of the heap limit, and an ARGB_8888 pixel takes 4 bytes. Shrinking
        // both sides by sqrt(need/budget) cuts the area, and so the bytes, down to the budget.
        // Example: a 256 MiB limit gives a budget of about 80.5 MB. A 1080 x 30000 list needs
        // 129.6 MB, so the ratio is about 1.61 and the scale about 1.27, and the bitmap becomes
        // about 851 x 23648.
        long memory = Runtime.getRuntime().maxMemory();
        float maxMemory = (float) (memory * 0.3);
        float scale = 1f;
        long reqSize = (long) width * height * 4;  //需要的内存
        if (reqSize > maxMemory) {  //需要的多余最大内存
            scale = (float) Math.sqrt(reqSize / maxMemory);
        }
        // With no rows the height is 0, and Bitmap.createBitmap throws IllegalArgumentException
        // for a zero size, so callers need at least one row with a nonzero height.
        Bitmap bitmap = Bitmap.createBitmap((int) (width / scale), (int) (height / scale), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        // The canvas matrix shrinks everything by 1/scale, so the layout and translate calls below
        // work in full-size pixels and the views draw at their real size.
        Matrix matrix = new Matrix();
        matrix.postScale(1 / scale, 1 / scale);
        canvas.setMatrix(matrix);
        int currentY = 0;
        // Each row is laid out at its measured height and drawn after translating down by the
        // heights of the rows above it. The save and restore pair keeps one row's translation from
        // adding to the next.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            int itemHeight = view.getMeasuredHeight();
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, currentY);
            view.draw(canvas);
            canvas.restore();
            currentY = currentY + itemHeight;
        }
        canvas.restore();
        return bitmap;
    }

    /**
     * Uses the same measuring, memory and drawing scheme as the ListView capture, for the adapter
     * read from the RecyclerView. Positions before headers are skipped, and every later position
     * up to getItemCount() gets its own new ViewHolder, created with the RecyclerView as parent.
     */
    public static Bitmap captureRecyclerViewBitmap(RecyclerView recyclerView, int headers) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // itemCount counts only the positions after the headers. If headers is as large as the
        // adapter's count, the loop never runs and the height stays 0.
        int itemCount = adapter.getItemCount() - headers;
        int width = recyclerView.getWidth();
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        int height = 0;
        // Binding before measuring is what gives each holder its real content height. The holders
        // are kept so the draw pass can reuse them in the same order.
        for (int i = headers; i < itemCount + headers; i++) {
            int viewType = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, viewType);
            holders.add(holder);
            adapter.bindViewHolder(holder, i);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += holder.itemView.getMeasuredHeight();
        }
        long memory = Runtime.getRuntime().maxMemory();
        float maxMemory = (float) (memory * 0.3);
        float scale = 1f;
        long reqSize = (long) width * height * 4;  //需要的内存
        if (reqSize > maxMemory) {  //需要的多余最大内存
            scale = (float) Math.sqrt(reqSize / maxMemory);
        }
        Bitmap bitmap = Bitmap.createBitmap((int) (width / scale), (int) (height / scale), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        Matrix matrix = new Matrix();
        matrix.postScale(1 / scale, 1 / scale);
        canvas.setMatrix(matrix);
        int currentY = 0;
        // The holder index is the position minus headers, which matches the order the holders were
        // added. Each holder is bound to its position again before it is laid out and drawn.
        for (int i = headers; i < itemCount + headers; i++) {
            RecyclerView.ViewHolder holder = holders.get(i - headers);
            adapter.bindViewHolder(holder, i);
            int itemHeight = holder.itemView.getMeasuredHeight();
            holder.itemView.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, currentY);
            holder.itemView.draw(canvas);
            canvas.restore();
            currentY = currentY + itemHeight;
        }
        canvas.restore();
        return bitmap;
    }

    /**
     * Works exactly like captureRecyclerViewBitmap, except that the items, view types and holders
     * come from the given Form2PieAdapter rather than from the RecyclerView's own adapter. The
     * RecyclerView still supplies the width and serves as the parent for new holders.
     */
    public static Bitmap captureRecyclerViewBitmap1(RecyclerView recyclerView, Form2PieAdapter adapter, int headers) {
        int itemCount = adapter.getItemCount() - headers;
        int width = recyclerView.getWidth();
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        int height = 0;
        for (int i = headers; i < itemCount + headers; i++) {
            int viewType = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, viewType);
            holders.add(holder);
            adapter.bindViewHolder(holder, i);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += holder.itemView.getMeasuredHeight();
        }
        // Applies the same 30%-of-heap budget and square-root shrink as the captures above.
        long memory = Runtime.getRuntime().maxMemory();
        float maxMemory = (float) (memory * 0.3);
        float scale = 1f;
        long reqSize = (long) width * height * 4;  //需要的内存
        if (reqSize > maxMemory) {  //需要的多余最大内存
            scale = (float) Math.sqrt(reqSize / maxMemory);
        }
        Bitmap bitmap = Bitmap.createBitmap((int) (width / scale), (int) (height / scale), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        Matrix matrix = new Matrix();
        matrix.postScale(1 / scale, 1 / scale);
        canvas.setMatrix(matrix);
        int currentY = 0;
        for (int i = headers; i < itemCount + headers; i++) {
            RecyclerView.ViewHolder holder = holders.get(i - headers);
            adapter.bindViewHolder(holder, i);
            int itemHeight = holder.itemView.getMeasuredHeight();
            holder.itemView.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, currentY);
            holder.itemView.draw(canvas);
            canvas.restore();
            currentY = currentY + itemHeight;
        }
        canvas.restore();
        return bitmap;
    }

    /**
     * Composes a report page, from the top down: a white bar with the avatar and nickname; a strip
     * holding either rangeText (when customDate is true) or a date label over a small triangle;
     * tipsView drawn live; the pie bitmap; then the QR code and a footer sentence. tipsView must
     * already be laid out, because its width and height fix sScale and the page height. The output
     * is exactly as wide as pie.
     */
    public static Bitmap drawFormsPiePicture(BaseActivity activity, Bitmap pie, View tipsView,
                                             int formIndex, boolean customDate, int[] calendar, String rangeText) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        //  取得当前用户和用户头像
        User user = JZApp.getCurrentUser();
        String nickName = "";
        Bitmap header = null;
        // Unregistered users keep an empty nickname and no avatar, so the default ic_touxiang
        // image is drawn later.
        if (user.isUserRegistered()) {
            nickName = user.getRealName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
            header = getUserHeader(user.getIcon(), activity);
        }
        //  源截图宽度
        float baseLinePicWidth = pie.getWidth();
        //  实际展示布局的宽度
        float actualWidth = tipsView.getWidth();
        // Loaded before sScale is set, since this call resets sScale to 1.
        Bitmap qc = scaleLocalDrawable2Bitmap(activity, 0, R.drawable.qr_code_only);
        //  源截图宽度与实际布局宽度之比
        sScale = baseLinePicWidth / actualWidth;
        // Each height below is a Utility.dip2px result multiplied by sScale and truncated to an
        // int. Example: with pie 1080 pixels wide and tipsView 720 wide, sScale is 1.5. If
        // Utility.dip2px(activity, 80) then returns 240, the title bar is 360 pixels tall.
        float titleBarHeight = (int) (Utility.dip2px(activity, 80) * sScale);
        float tipsHeight = (int) (Utility.dip2px(activity, 87) * sScale);
        float pieTitleHeight = (int) (Utility.dip2px(activity, 35) * sScale);
        float pieTriangleHeight = (int) (Utility.dip2px(activity, 50) * sScale);

        //总高度：头部 + tipsView + 饼图 + 各段间距 + 二维码
        float customizeHeight = titleBarHeight + pieTitleHeight;
        int width = pie.getWidth();
        // The page height adds up the title bar, the pie-title strip, tipsView's height times
        // sScale, the pie, pieTriangleHeight, tipsHeight and the QR code. It then adds a further
        // Utility.dip2px(activity, 40) that is not multiplied by sScale.
        int height = (int) (tipsView.getHeight() * sScale + customizeHeight + pie.getHeight() + pieTriangleHeight
                + tipsHeight + qc.getHeight() + Utility.dip2px(activity, 40));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //绘制背景
        Drawable drawable = activity.getActivityBackground();
        // An intrinsic width of -1 means the background has no pixel size, as with a plain color,
        // and the page gets white instead. Otherwise the drawable is cast to BitmapDrawable, so
        // any other sized drawable type fails the cast.
        if (drawable.getIntrinsicWidth() != -1) {
            Bitmap bg = ((BitmapDrawable) drawable).getBitmap();
            Matrix matrix = new Matrix();
            // When sScale is not 1, the background is scaled by it like every other size. At
            // exactly 1, it is instead stretched to the page width if the two widths differ.
            if (sScale != 1) {
                matrix.postScale(sScale, sScale);
                bg = Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), matrix, false);
            } else {
                if (bg.getWidth() != width) {
                    float scale = ((float) width) / bg.getWidth();
                    matrix.postScale(scale, scale);
                    bg = Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), matrix, false);
                }
            }
            canvas.drawBitmap(bg, 0, 0, null);
            // The area below the background image is filled with the image's bottom-right pixel
            // color, so the page continues in that tone. If the image is taller than the page, the
            // rectangle is empty and nothing is drawn.
            paint.setColor(bg.getPixel(bg.getWidth() - 1, bg.getHeight() - 1));
            canvas.drawRect(0, bg.getHeight(), bg.getWidth(), height, paint);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // A skin color of -1 is treated as absent and replaced by the app's own color resource of
        // the same name. Since -1 is also the int for opaque white, a pure white skin value takes
        // the resource color too.
        int textPrimary = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        int textSecond = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
        int divider = SkinManager.getInstance().getResourceManager().getColor("skin_color_divider");
        int pieTitleColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_form_month_pick_view_text_sel");
        int whiteBg = SkinManager.getInstance().getResourceManager().getColor("skin_color_bg_white");
        if (textPrimary == -1) {
            textPrimary = ContextCompat.getColor(activity, R.color.skin_color_text_primary);
        }
        if (textSecond == -1) {
            textSecond = ContextCompat.getColor(activity, R.color.skin_color_text_second);
        }

        if (divider == -1) {
            divider = ContextCompat.getColor(activity, R.color.skin_color_divider);
        }
        if (pieTitleColor == -1) {
            pieTitleColor = ContextCompat.getColor(activity, R.color.skin_color_form_month_pick_view_text_sel);
        }
        if (whiteBg == -1) {
            whiteBg = ContextCompat.getColor(activity, R.color.skin_color_bg_white);
        }

        //绘制顶部title白底
        paint.setColor(whiteBg);
        // The white background covers both the title bar and the pie-title strip below it.
        canvas.drawRect(new RectF(0, 0, baseLinePicWidth, customizeHeight), paint);
        //绘制头像
        float headerLeft = Utility.dip2px(activity, 40.3f) * sScale;
        float headerTop = Utility.dip2px(activity, 20.5f) * sScale;
        float headerWidth = Utility.dip2px(activity, 39.5f) * sScale;
        if (header == null) {
            header = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_touxiang);
        }
        // The shader maps the avatar, scaled to headerWidth and moved into its slot. The round
        // rect, with a radius of half its side, clips it to a circle. CLAMP repeats the edge
        // pixels wherever the image does not reach.
        BitmapShader bitmapShader = new BitmapShader(header, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        float scale = headerWidth / header.getWidth();
        matrix.postScale(scale, scale);
        matrix.postTranslate(headerLeft, headerTop);
        bitmapShader.setLocalMatrix(matrix);
        paint.setColor(divider);
        paint.setShader(bitmapShader);
        canvas.drawRoundRect(new RectF(headerLeft, headerTop, headerLeft + headerWidth, headerTop + headerWidth), headerWidth / 2, headerWidth / 2, paint);
        // The shader is cleared before the stroke, so the ring around the avatar is drawn one
        // pixel wide in the divider color alone.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawCircle(headerLeft + headerWidth / 2, headerTop + headerWidth / 2, headerWidth / 2, paint);
        //头像右侧的昵称和说明
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(Utility.dip2px(activity, 14) * sScale);
        paint.setColor(textPrimary);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float nickOffset = Utility.dip2px(activity, 14.3f) * sScale + headerWidth;
        float x = headerLeft + nickOffset;
        // The baseline is headerTop plus the font's ascent-plus-descent height, with that height
        // multiplied by sScale. The caption line below sits lower by 3 dip times sScale plus the
        // same height.
        float y = headerTop + (Math.abs(fontMetrics.ascent) + fontMetrics.descent) * sScale;
        canvas.drawText(nickName, x,
                y, paint);

        paint.setTextSize(Utility.dip2px(activity, 12) * sScale);
        paint.setColor(textSecond);
        float nickDescOffset = Utility.dip2px(activity, 3f) * sScale + (Math.abs(fontMetrics.ascent) + fontMetrics.descent) * sScale;
        canvas.drawText("记账小账报表分享", x,
                y + nickDescOffset, paint);
        //绘制饼图标题区域
        canvas.save();
        // Everything in this block is placed relative to the top of the pie-title strip, which
        // starts at the title bar's divider line.
        canvas.translate(0, titleBarHeight + 0);
        paint.setColor(divider);
        canvas.drawLine(0, 0, width, 0, paint);
        if (customDate) {  //自定义时间
            paint.setColor(textPrimary);
            paint.setTextSize(Utility.dip2px(activity, 13) * sScale);
            Paint.FontMetrics fontRectTitle = paint.getFontMetrics();
            float fontWidth = paint.measureText(rangeText);
            // The text is centered by subtracting half its measured width times sScale from the
            // middle of the page. It is placed vertically at mid-strip using the font's ascent and
            // descent.
            canvas.drawText(rangeText, width / 2 - (fontWidth * sScale) / 2, pieTitleHeight / 2 + (Math.abs(fontRectTitle.ascent) - fontRectTitle.descent) / 2, paint);

        } else {  //展示指定日期
            // The label is chosen as follows. If calendar[0] is -1, it is "合计". Otherwise a
            // nonzero calendar[1] gives that value plus "月", and 0 gives calendar[0] plus "年". For
            // example, {-1, 3} gives "合计", and any calendar[0] other than -1 with calendar[1] of 5
            // gives "5月".
            String calendarStr = "合计";
            if (calendar[0] != -1) {
                if (calendar[1] != 0) {
                    calendarStr = calendar[1] + "月";
                } else {
                    calendarStr = calendar[0] + "年";
                }
            }
            //  绘制饼图上方的三角形和日期字符串
            int triangleHeight = (int) (Utility.dip2px(activity, 5) * sScale);
            //      重置绘制路径
            path.reset();
            //      屏幕横向中心x
            int trianglePointX = width / 2;
            // The triangle's base lies on the strip's bottom edge, centered, and is twice
            // triangleHeight wide; its apex points up by triangleHeight.
            path.moveTo(trianglePointX, pieTitleHeight);
            path.lineTo(trianglePointX + triangleHeight, pieTitleHeight);
            path.lineTo(trianglePointX, pieTitleHeight - triangleHeight);
            path.lineTo(trianglePointX - triangleHeight, pieTitleHeight);
            //      连接直线起点和终点
            path.close();
            //      设置三角颜色
            paint.setColor(pieTitleColor);
            //      绘制实心三角形
            canvas.drawPath(path, paint);
            //      三角上方的竖线
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            // The vertical stroke rises from just under the apex to twice triangleHeight above the
            // bottom edge. The label's baseline sits another 2 dip times sScale above the top of
            // that stroke.
            canvas.drawLine(trianglePointX, pieTitleHeight - triangleHeight + 1, trianglePointX, pieTitleHeight - triangleHeight * 2, paint);
            paint.setStyle(Paint.Style.FILL);
            //      设置日期字体大小
            paint.setTextSize(Utility.dip2px(activity, 12) * sScale);
            float fontWidth = paint.measureText(calendarStr);
            //      画日期字体
            canvas.drawText(calendarStr, trianglePointX - fontWidth * sScale / 2, pieTitleHeight - triangleHeight * 2 - Utility.dip2px(activity, 2) * sScale, paint);
        }
        canvas.restore();
        //绘制tipsView
        canvas.save();
        // tipsView draws itself at its own pixel size into the translated canvas, with no sScale
        // applied. The divider line then marks its top edge.
        canvas.translate(0, titleBarHeight + pieTitleHeight);
        paint.setColor(divider);
        tipsView.draw(canvas);
        //      tipsView的上边框线
        canvas.drawLine(0, 0, width, 0, paint);
        canvas.restore();
        //绘制饼图
        canvas.save();
        // The pie's top is the two fixed strips plus tipsView's height in sScale units, which
        // matches the page height sum.
        float pieTop = titleBarHeight + pieTitleHeight + tipsView.getHeight() * sScale;
        canvas.translate(0, pieTop);
        canvas.drawBitmap(pie, 0, 0, null);
        if (formIndex == 1) {
            canvas.translate((float) (width * 1.0 / 3), 0);
        } else if (formIndex == 2) {
            canvas.translate((float) (width * 2.0 / 3), 0);
        }
        canvas.restore();

        //绘制二维码
        canvas.save();
        // The QR code sits pieTriangleHeight below the pie. It is centered and then shifted left
        // by Utility.dip2px(activity, 20).
        float qcTop = pieTop + (pie.getHeight() + pieTriangleHeight);
        canvas.translate(0, qcTop);
        canvas.drawBitmap(qc, (width - qc.getWidth()) / 2 - Utility.dip2px(activity, 20), (0), null);
        canvas.restore();
        //底部文案
        canvas.save();
        // The footer block starts below the QR code, after 10 dip times sScale plus an unscaled 40
        // dip. Its baseline is half the font height plus 10 dip inside that block.
        canvas.translate(0, qcTop + (qc.getHeight() + Utility.dip2px(activity, 10) * sScale + Utility.dip2px(activity, 40)));
        paint.setTextSize(Utility.dip2px(activity, 14) * sScale);
        Paint.FontMetrics fontRectBottomTxt = paint.getFontMetrics();
        paint.setColor(textPrimary);
        String bottomText = "记账小账，帮你打理好你的小家";
        canvas.drawText(bottomText, width / 2 - paint.measureText(bottomText) * sScale / 2,
                (Math.abs(fontRectBottomTxt.ascent) + fontRectBottomTxt.descent) / 2 + Utility.dip2px(activity, 10), paint);
        canvas.restore();
        return bitmap;
    }

    /**
     * Icon paths that do not start with "http" get Config.imgDomain() prepended, so "a.png"
     * becomes that domain followed by "a.png". Picasso's get() loads synchronously and throws on
     * the main thread. That case, a null icon or any other load failure returns null, and the
     * caller then draws the default avatar.
     */
    private static Bitmap getUserHeader(String icon, Context context) {
        Bitmap bitmap = null;
        try {
            if (!icon.startsWith("http")) {
                icon = Config.imgDomain() + icon;
            }
            bitmap = Picasso.with(context).load(icon).get();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Composes a day summary page from these parts: a randomly chosen title image scaled to
     * content's width; a nickname and record count at the right; three amounts with their labels;
     * and a shadowed date box overlapping the title. Below those come content, the QR code and a
     * tips line. count must hold exactly three strings, or null is returned before anything is
     * drawn.
     */
    public static Bitmap drawDayChargePicture(BaseActivity activity, Bitmap content, Calendar calendar,
                                              List<String> count, int total) {
        if (count == null || count.size() != 3) {
            return null;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = content.getWidth();
        // nextInt(3) returns 0, 1 or 2, so each of the three title images has the same chance.
        int[] pics = new int[]{R.drawable.riqi_pic_02, R.drawable.riqi_pic_03, R.drawable.riqi_pic_01};
        int index = new Random().nextInt(3);
        int resId = pics[0];
        if (index < 3) {
            resId = pics[index];
        }
        // The order of these calls matters for sScale. The title call sets it to width over the
        // title image's width, then the QR call, with width 0, sets it back to 1. Every
        // Utility.dip2px length below is multiplied by that last value.
        Bitmap title = scaleLocalDrawable2Bitmap(activity, width, resId);
        Bitmap qc = scaleLocalDrawable2Bitmap(activity, 0, R.drawable.qr_code_only);

        float TIPS_Y = Utility.dip2px(activity, 129) * sScale;
        float PIC_BASE_Y = Utility.dip2px(activity, 29) * sScale;
        float pic_bottom_padding = Utility.dip2px(activity, 39) * sScale;
        float bottom_padding = Utility.dip2px(activity, 39) * sScale;


        // The page height adds the title, the gap down to content, content itself, the QR code and
        // three paddings. TIPS_Y later doubles as the running vertical position.
        int height = (int) (title.getHeight() + TIPS_Y + content.getHeight() + qc.getHeight() + PIC_BASE_Y + pic_bottom_padding + bottom_padding);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //绘制背景
        Drawable drawable = activity.getActivityBackground();
        // Background handling matches the report page: a bitmap background is scaled and the rest
        // of the page filled with its bottom-right pixel color, while other drawables give white.
        if (drawable.getIntrinsicWidth() != -1) {
            Bitmap bg = ((BitmapDrawable) drawable).getBitmap();
            Matrix matrix = new Matrix();
            if (sScale != 1) {
                matrix.postScale(sScale, sScale);
                Bitmap temp = Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), matrix, false);
                bg = temp;
            } else {
                if (bg.getWidth() != width) {
                    float scale = ((float) width) / bg.getWidth();
                    matrix.postScale(scale, scale);
                    Bitmap temp = Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), matrix, false);
                    bg = temp;
                }
            }
            canvas.drawBitmap(bg, 0, 0, null);
            int bgHeight = bg.getHeight();
            int color = bg.getPixel(bg.getWidth() - 1, bgHeight - 1);
            paint.setColor(color);
            canvas.drawRect(0, bgHeight, bg.getWidth(), height, paint);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        canvas.drawBitmap(title, 0, 0, null);
        canvas.save();
        // The header texts below are placed relative to the title's bottom edge.
        canvas.translate(0, title.getHeight());
        int textPrimary = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        int textSecond = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
        int divider = SkinManager.getInstance().getResourceManager().getColor("skin_color_divider");
        int bigIconBg = SkinManager.getInstance().getResourceManager().getColor("skin_color_bg_dialog");

        if (textPrimary == -1) {
            textPrimary = ContextCompat.getColor(activity, R.color.skin_color_text_primary);
        }
        if (textSecond == -1) {
            textSecond = ContextCompat.getColor(activity, R.color.skin_color_text_second);
        }

        if (divider == -1) {
            divider = ContextCompat.getColor(activity, R.color.skin_color_divider);
        }

        if (bigIconBg == -1) {
            bigIconBg = ContextCompat.getColor(activity, R.color.skin_color_bg_dialog);
        }
        //绘制头部信息
        paint.setColor(textSecond);
        paint.setTextSize(Utility.dip2px(activity, 12) * sScale);
        Paint.FontMetrics fontRectTips = paint.getFontMetrics();
        float margin = Utility.dip2px(activity, 15) * sScale;
        String nickname = JZApp.getCurrentUser().getRealName();
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        float nicknameVerticalOffset = (Utility.dip2px(activity, 10) * sScale) + Math.abs(fontRectTips.ascent) + fontRectTips.descent;
        // The nickname and record count are right-aligned at margin from the right edge. Each
        // baseline sits one font height plus a small gap below the previous one.
        canvas.drawText(nickname, width - paint.measureText(nickname) - margin, nicknameVerticalOffset, paint);

        float recordCountVerticalOffset = nicknameVerticalOffset + (Utility.dip2px(activity, 3.6f) * sScale) + Math.abs(fontRectTips.ascent) + fontRectTips.descent;
        // For a total of 12 this reads "共记录12条流水".
        String recordCount = "共记录" + total + "条流水";
        canvas.drawText(recordCount, width - paint.measureText(recordCount) - margin, recordCountVerticalOffset, paint);

        paint.setColor(textPrimary);
        paint.setTextSize(Utility.dip2px(activity, 16) * sScale);
        paint.setFakeBoldText(true);
        Paint.FontMetrics fontRectBill = paint.getFontMetrics();
        float incomeOffset = recordCountVerticalOffset + (Utility.dip2px(activity, 22.4f) * sScale) + Math.abs(fontRectBill.ascent) + fontRectBill.descent;
        // The amounts are placed with count.get(1) left-aligned, count.get(0) centered and
        // count.get(2) right-aligned. Each sits above the label in its column: 支出, 收入 and 结余.
        canvas.drawText(count.get(1), margin, incomeOffset, paint);
        float collectionOffset = width / 2 - paint.measureText(count.get(0)) / 2;
        canvas.drawText(count.get(0), collectionOffset, incomeOffset, paint);
        float leftOffset = width - margin - paint.measureText(count.get(2));
        canvas.drawText(count.get(2), leftOffset, incomeOffset, paint);

        paint.setColor(textSecond);
        paint.setTextSize(Utility.dip2px(activity, 12) * sScale);
        paint.setFakeBoldText(false);
        Paint.FontMetrics fontRectIncome = paint.getFontMetrics();
        float textOffset = incomeOffset + (Utility.dip2px(activity, 3.6f) * sScale) + Math.abs(fontRectIncome.ascent) + fontRectIncome.descent;
        canvas.drawText("支出", margin, textOffset, paint);

        float collectionText = width / 2 - paint.measureText("收入") / 2;
        canvas.drawText("收入", collectionText, textOffset, paint);

        float leftText = width - margin - paint.measureText("结余");
        canvas.drawText("结余", leftText, textOffset, paint);
        canvas.restore();

        canvas.save();
        float bigIconHeight = Utility.dip2px(activity, 100) * sScale;
        // The date box is a square with sides of bigIconHeight. Its top is moved up from the
        // title's bottom by half of bigIconHeight times sScale, so it overlaps the title, and its
        // shadow is drawn in the divider color.
        canvas.translate(0, title.getHeight() - bigIconHeight * sScale / 2);
        paint.setShadowLayer(Utility.dip2px(activity, 3) * sScale, 0, 0, divider);
        paint.setColor(bigIconBg);
        canvas.drawRect(margin, 0, margin + bigIconHeight, bigIconHeight, paint);

        //获取当前日历详情
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded to two digits,
        // so the 5th day of month 3 gives time "year.03" and "05".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String time = year + "." + (month > 9 ? String.valueOf(month) : "0" + month);
        String week = getWeek(day);
        String monthStr = date > 9 ? String.valueOf(date) : "0" + date;

        // The shadow is turned off before the text, so only the box casts one.
        paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        paint.setColor(textPrimary);
        paint.setTextSize(Utility.dip2px(activity, 16) * sScale);
        Paint.FontMetrics fontRectDate = paint.getFontMetrics();
        float timeOffset = (Utility.dip2px(activity, 9) * sScale) + Math.abs(fontRectDate.ascent) + fontRectDate.descent;
        float dateX = margin + bigIconHeight / 2;
        canvas.drawText(time, dateX - paint.measureText(time) / 2, timeOffset, paint);
        float weekOffset = (Utility.dip2px(activity, 69) * sScale) + Math.abs(fontRectDate.ascent) + fontRectDate.descent;

        canvas.drawText(week, dateX - paint.measureText(week) / 2, weekOffset, paint);
        paint.setTextSize(Utility.dip2px(activity, 30) * sScale);
        paint.setFakeBoldText(true);
        Paint.FontMetrics fontRectDay = paint.getFontMetrics();
        float dayOffset = (Utility.dip2px(activity, 30) * sScale) + Math.abs(fontRectDay.ascent) + fontRectDay.descent;
        canvas.drawText(monthStr, dateX - paint.measureText(monthStr) / 2, dayOffset, paint);
        paint.setFakeBoldText(false);

        canvas.restore();
        canvas.save();

        // TIPS_Y is reused as the absolute top of each following block and truncated to an int at
        // every step.
        TIPS_Y = (int) (title.getHeight() + TIPS_Y);
        canvas.translate(0, TIPS_Y);
        canvas.drawBitmap(content, 0, 0, null);
        paint.setColor(divider);
        canvas.drawLine(0, 0, width, 0, paint);
        canvas.restore();

        canvas.save();
        TIPS_Y = (int) (TIPS_Y + (content.getHeight() + PIC_BASE_Y));
        // content is recycled as soon as it has been drawn, so the Bitmap the caller passed in is
        // unusable after this method returns.
        content.recycle();
        canvas.translate(0, TIPS_Y);
        // The QR code is centered and then moved 60 pixels left, a fixed pixel count with no
        // sScale.
        canvas.drawBitmap(qc, width / 2 - qc.getWidth() / 2 - 60, 0, null);
        canvas.restore();

        canvas.save();
        TIPS_Y = (int) (TIPS_Y + (qc.getHeight() + bottom_padding + (Utility.dip2px(activity, 20) * sScale)));
        canvas.translate(0, TIPS_Y);
        paint.setColor(textSecond);
        paint.setTextSize(Utility.dip2px(activity, 12) * sScale);
        Paint.FontMetrics fontRectQc = paint.getFontMetrics();
        String qcTips = "长按识别图中二维码,下载记账小账";
        canvas.drawText(qcTips, width / 2 - paint.measureText(qcTips) / 2,
                Math.abs(fontRectQc.ascent) - fontRectQc.descent, paint);
        canvas.restore();
        return bitmap;
    }

    /**
     * Returns the drawable's bitmap, scaled to width when width is nonzero and differs from the
     * bitmap's own width, and sets sScale to that ratio as a side effect. Width 0 keeps the
     * natural size and sets sScale to 1. Example: a 750-pixel-wide image asked for at 1080 sets
     * sScale to 1.44 and returns a scaled copy. The resource must be a BitmapDrawable, or the cast
     * throws.
     */
    private static Bitmap scaleLocalDrawable2Bitmap(Context context, int width, int drawableId) {
        Bitmap bt = ((BitmapDrawable) context.getApplicationContext().getResources().getDrawable(drawableId)).getBitmap();
        int tmpW = bt.getWidth();
        sScale = 1;
        if (width != 0 && width != tmpW) {
            sScale = ((float) width) / tmpW;
        }

        // sScale has already been updated by the time a recycled bitmap makes this return null.
        if (bt.isRecycled()) {
            return null;
        }

        if (sScale != 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(sScale, sScale);
            Bitmap scaled = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(), matrix, false);
            bt = scaled;
        }
        return bt;
    }

    /**
     * Returns two strings: the year, then "MM/dd" followed by three spaces and the Chinese weekday
     * for DAY_OF_WEEK values 1 (Sunday) through 7.
     */
    private static List<String> getDateTexts(Calendar calendar) {
        List<String> texts = new ArrayList<>();
        Date date = calendar.getTime();
        // This SimpleDateFormat uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String time = format.format(date);
        texts.add(String.valueOf(calendar.get(Calendar.YEAR)));
        String week = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期天";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        texts.add(time + "   " + week);
        return texts;
    }

    /**
     * 保存图片到外部缓存目录，并插入到图库，发出广播
     *
     * @param context Context
     * @param name    文件名（不以.jpg结尾时会自动补上）
     * @param bitmap  要保存的图片
     * @return 图片全路径
     */
    public static String saveImageToGallery(Context context, String name, Bitmap bitmap) {
        return saveImageToGallery(context, name, bitmap, 90);
    }

    /**
     * 保存图片到外部缓存目录，并插入到图库，发出广播
     *
     * @param context Context
     * @param name    文件名（不以.jpg结尾时会自动补上）
     * @param bitmap  要保存的图片
     * @param quality JPEG压缩质量
     * @return 图片全路径
     */
    public static String saveImageToGallery(Context context, String name, Bitmap bitmap, int quality) {
        // The suffix check is case-sensitive: "report" becomes "report.jpg", while "a.JPG" becomes
        // "a.JPG.jpg".
        if (!name.endsWith(".jpg")) {
            name = name + ".jpg";
        }
        // The file lives in the app's external cache directory. Any existing file with that name
        // is deleted first, so the new image replaces it.
        File file = new File(context.getExternalCacheDir(), name);
        if (file.exists()) {
            file.delete();
        }

        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream os = null;
        boolean saved = false;
        try {
            os = new FileOutputStream(file);
            // saved holds compress's result. Any exception while opening or writing also counts as
            // failure, and the stream is closed in every case.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            Utility.closeSilent(os);
        }

        String filePath = file.getAbsolutePath();
        if (!saved) {
            // Nothing usable was written: no gallery entry, and callers find no file at the path.
            file.delete();
            return filePath;
        }
        try {
            // insertImage adds the file to the gallery under the given name, and the scanner
            // broadcast announces the file's path. Failures at this stage are only logged, and the
            // path is still returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, name, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * view转bitmap
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        // Lays the view out at the given size and returns its drawing cache, a bitmap that belongs
        // to the view.
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 根据 Calendar.DAY_OF_WEEK 的值返回中文星期，其他值返回空串
     */
    private static String getWeek(int index) {
        switch (index) {
            case 1:
                return "星期天";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                return "";
        }
    }
}
