package com.lormevio.accounting.utils;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.ui.JZImageViewer;
import com.lormevio.accounting.ui.XGifView;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;

/**
 * App-wide helpers: money and number formatting, screen metrics, colours and drawables, keyboard
 * and input limits, files and streams, network state, jump links and the web page.
 */
public final class Utility {

    /**
     * Channel data of this build, read from the application meta-data UMENG_APPKEY, UMENG_CHANNEL,
     * APP_COMPANY and SOURCE.
     */
    public static class SourceMsg {
        private final String umengAppKey;
        private final String umengChannel;
        private final String appCompany;
        /**
         * Read with getInt, so a missing SOURCE key gives 0, as does a bundle that could not be
         * loaded.
         */
        private final int source;

        /**
         * A null bundle, which getUmengSourceMsg passes when the package lookup fails, leaves the
         * three strings empty and source at 0, so no getter returns null.
         */
        SourceMsg(Bundle meta) {
            umengAppKey = value(meta, "UMENG_APPKEY");
            umengChannel = value(meta, "UMENG_CHANNEL");
            appCompany = value(meta, "APP_COMPANY");
            source = meta == null ? 0 : meta.getInt("SOURCE");
        }

        private static String value(Bundle meta, String key) {
            // Bundle.get returns the value whatever its type, so a key stored as a number still
            // comes back as its String.valueOf text; only an absent key becomes the empty string.
            Object v = meta == null ? null : meta.get(key);
            return v == null ? "" : String.valueOf(v);
        }

        public String getUmengAppKey() {
            return umengAppKey;
        }

        public String getUmengChannel() {
            return umengChannel;
        }

        public String getAppCompany() {
            return appCompany;
        }

        public int getSource() {
            return source;
        }
    }

    private static SourceMsg sSourceMsg;

    public static synchronized SourceMsg getUmengSourceMsg(Context context) {
        // Synchronized so that racing first calls build a single SourceMsg; once it is set, the
        // cached object is returned and the context is not read again. A NameNotFoundException is
        // swallowed, and the empty SourceMsg it produces stays cached for the life of the process.
        if (sSourceMsg == null) {
            Bundle meta = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                meta = info.metaData;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            sSourceMsg = new SourceMsg(meta);
        }
        return sSourceMsg;
    }

    public static String getSource(Context context) {
        // The int source as text, "0" when the meta-data has no SOURCE entry.
        return String.valueOf(getUmengSourceMsg(context).getSource());
    }

    // ---------------------------------------------------------------- money and numbers

    private static String format(double money, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        // DecimalFormat rounds HALF_EVEN by default; with HALF_UP, 0.125 under "0.00" gives "0.13"
        // instead of "0.12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 is rounded
        // as the decimal 2.675 to "2.68", not from its binary value just below it. df.format(0) is
        // the zero text of the same pattern ("0.00", or "0" for "0.##"), which the sign check
        // compares against.
        String s = df.format(BigDecimal.valueOf(money));
        // -0.001 rounds to "-0.00"
        return s.startsWith("-") && df.format(0).equals(s.substring(1)) ? s.substring(1) : s;
    }

    private static String format(double money, String pattern, boolean plusSign, boolean trimZero) {
        String s = format(money, pattern);
        // Trimming runs only when there is a decimal point, otherwise the pattern would strip
        // integer zeros: "5.00" becomes "5", "5.10" becomes "5.1", and "100" stays "100".
        if (trimZero && s.contains(".")) {
            s = s.replaceAll("\\.?0+$", "");
        }
        // The "+" needs both a positive amount and a non-zero text, so 0.004 (printed "0.00", or
        // "0" after trimming) gets no sign while 0.005 gets "+0.01".
        return plusSign && money > 0 && !s.matches("[0.]*") ? "+" + s : s;
    }

    private static String moneyPattern() {
        // The preference defaults to true, so separators show until the user turns them off; it is
        // read on every call, so a change applies to the next formatted amount.
        return PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Config.SP_THOUSANDS_SEPARATOR, true) ? "#,##0.00" : "0.00";
    }

    /** Two decimals, in the plain form that parseMoney reads back. */
    public static String formatMoney(double money) {
        return format(money, "0.00");
    }

    /** At most the given number of decimals, without trailing zeros: 3.5 for 3.500. */
    public static String formatMoney(double money, int digits) {
        // Each requested digit adds an optional place: 3 builds "0.###", giving "3.5" for 3.500
        // and "3.457" for 3.4566, while 0 leaves "0" and rounds to a whole number.
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".#" : "#");
        }
        return format(money, pattern.toString());
    }

    /**
     * @param plusSign prefix positive amounts with "+"
     * @param trimZero drop trailing decimal zeros, e.g. "5" for 5.00
     */
    public static String formatMoney(double money, boolean plusSign, boolean trimZero) {
        return format(money, "0.00", plusSign, trimZero);
    }

    /** Two decimals, with thousands separators unless the user turned them off. */
    public static String formatMoneyWithTS(double money) {
        return format(money, moneyPattern());
    }

    public static String formatMoneyWithTS(double money, boolean plusSign, boolean trimZero) {
        return format(money, moneyPattern(), plusSign, trimZero);
    }

    public static String formatMoneyWithTS(float money, boolean plusSign, boolean trimZero) {
        return formatMoneyWithTS((double) money, plusSign, trimZero);
    }

    /** Up to two decimals without trailing zeros. */
    public static String formatNum(double num) {
        // At most two optional decimals: 3.456 gives "3.46", 3.10 gives "3.1" and 3.0 gives "3".
        return format(num, "0.##");
    }

    /** Reads an amount, ignoring thousands separators; empty text is 0. */
    public static double parseMoney(String money) {
        // Only null or "" count as empty; whitespace-only text passes this check, trims to nothing
        // and makes Double.parseDouble throw NumberFormatException, as any other non-numeric text
        // does. A leading "+" from the plusSign form is accepted.
        if (TextUtils.isEmpty(money)) {
            return 0;
        }
        // Commas are removed first, so "1,234.50" reads as 1234.5.
        return Double.parseDouble(money.replace(",", "").trim());
    }

    public static double keepDecimalPlaces(double value) {
        return keepDecimalPlaces(2, value);
    }

    public static double keepDecimalPlaces(int places, double value) {
        // Rounding starts from BigDecimal.valueOf's decimal text, so 1.005 becomes 1.01 rather
        // than the 1.0 its binary value would give; the result is turned back into a double.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static BigDecimal keepDecimalPlaces(int places, BigDecimal value) {
        // Unlike the double overloads, the BigDecimal is rounded exactly as it stands and a new
        // BigDecimal with that scale is returned.
        return value.setScale(places, RoundingMode.HALF_UP);
    }

    /** Two decimals, rounded towards zero. */
    public static double keepDecimalPlacesDown(double value) {
        // DOWN truncates toward zero on both sides: 1.239 gives 1.23 and -1.239 gives -1.23.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /** Size in B, KB, MB or GB with the given decimal pattern, e.g. "1.50MB". */
    public static String formatFileSize(long size, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        // Each unit starts at 1024 of the one below; with pattern "0.00", 1536 gives "1.50KB" and
        // 1048576 gives "1.00MB". Counts below 1024, negative sizes included, are printed raw
        // without the pattern.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024d) + "KB";
        // 1024 * 1024 * 1024 is 1073741824, still within int, so the product does not overflow
        // before it is compared with the long size.
        if (size < 1024 * 1024 * 1024) return df.format(size / 1048576d) + "MB";
        return df.format(size / 1073741824d) + "GB";
    }

    /** Seconds as text to milliseconds: "3" is 3000. */
    public static long setStrToLong(String seconds) {
        // Only whole seconds parse: "1.5" or text with letters throws NumberFormatException, and
        // null fails at trim.
        return Long.parseLong(seconds.trim()) * 1000;
    }

    public static String getMd5(String str, boolean upperCase) {
        String md5 = DigestUtil.getDigest(str, "MD5");
        // Locale.US keeps the upper-casing independent of the device language, whose casing rules
        // could otherwise change letters such as i.
        return upperCase ? md5.toUpperCase(Locale.US) : md5;
    }

    // ---------------------------------------------------------------- text

    /**
     * Compares version names number by number, e.g. "5.1.10" is newer than "5.1.5"; a missing part
     * counts as 0.
     */
    public static int compareVersion(String a, String b){
        // Neither version may be null; the parts are compared left to right and the first
        // difference decides.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A shorter version is padded with 0, so "5.1" and "5.1.0" compare equal.
            int x = i < pa.length ? leadingNumber(pa[i]) : 0;
            int y = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int leadingNumber(String part){
        int n = 0;
        // Only the leading digits of a part count: "10-beta" reads as 10, and a part with no
        // leading digit reads as 0.
        String s = part.trim();
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    public static boolean checkIsPhoneNumber(String phone) {
        // Exactly eleven ASCII digits, the first being 1, with nothing around them; spaces, dashes
        // or a country prefix fail the match.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Masks the middle of a phone number: 138****5678. */
    public static String hideMobileMsg(String mobile) {
        // Null and texts shorter than 11 characters come back unchanged; longer ones keep their
        // first three and last four characters.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean isEmojiCharacter(char c) {
        // A char is flagged when it lies outside 0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD.
        // Surrogates 0xD800–0xDFFF fall outside, so each half of a character beyond the basic
        // plane, where most emoji live, is flagged; other control characters are flagged too,
        // while symbols inside the basic plane are not.
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD));
    }

    /** Length in Chinese characters: a non-ASCII character counts one, an ASCII character a half, rounded up. */
    public static int charCount(CharSequence text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // ASCII adds one half-unit and anything else two, then halves are rounded up: "ab中" is
            // 1+1+2 = 4, giving 2, and "abc" is 3, also giving 2.
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return (count + 1) / 2;
    }

    private static SpannableString emphasize(String pattern, Object[] args, Object... spanTemplates) {
        String text = String.format(pattern, args);
        SpannableString ss = new SpannableString(text);
        // Span bounds come from the %s places of the unformatted pattern, shifted by how much
        // earlier arguments lengthened or shortened the text; they are right only when every
        // format specifier in pattern is %s.
        Matcher m = Pattern.compile("%s").matcher(pattern);
        int offset = 0;
        int i = 0;
        while (m.find() && i < args.length) {
            String arg = String.valueOf(args[i++]);
            // For "Paid %s of %s" with "1250" and "300", the first %s sits at 5 in both texts;
            // offset then grows by 4 - 2 = 2, so the second %s, at 11 in the pattern, starts at 13
            // in the text.
            int start = m.start() + offset;
            for (Object span : spanTemplates) {
                // A new span object is made for every placement, because setting the same object
                // again on a Spannable moves it instead of adding a second one. An Integer
                // template is a colour; any other template must be an int[] whose first element is
                // a size in pixels.
                Object s = span instanceof Integer ? new ForegroundColorSpan((Integer) span)
                        : new AbsoluteSizeSpan(((int[]) span)[0]);
                ss.setSpan(s, start, start + arg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            offset += arg.length() - 2;
        }
        return ss;
    }

    /** Fills the %s places of pattern with args and shows them in the theme colour. */
    public static SpannableString getEmphasizeText(Context context, String pattern, Object... args) {
        // The resolved colour int is boxed to Integer, which emphasize takes as a colour template.
        return emphasize(pattern, args, ContextCompat.getColor(context, R.color.theme_FFDC4D));
    }

    public static SpannableString getEmphasizeText(Context context, int color, String pattern, Object... args) {
        return emphasize(pattern, args, color);
    }

    public static SpannableString getEmphasizeText(Context context, String pattern, String arg, int color) {
        return emphasize(pattern, new Object[]{arg}, color);
    }

    public static SpannableString getEmphasizeText(String pattern, int color, String... args) {
        // A String[] is an Object[], so each string fills one %s in order.
        return emphasize(pattern, args, color);
    }

    /** Fills the %s of pattern with arg, drawn at the given text size in pixels. */
    public static SpannableString getEmphasizeText(String pattern, String arg, int textSizePx) {
        // Wrapping the size in an int[] makes emphasize build a size span; a bare Integer would be
        // taken as a colour.
        return emphasize(pattern, new Object[]{arg}, (Object) new int[]{textSizePx});
    }

    /** Message for a failed server answer: its description, else the code. */
    public static String cardingResponse(Context context, int code, String desc) {
        // Null or empty desc falls back to the fixed busy-server text with the code in
        // parentheses.
        return TextUtils.isEmpty(desc) ? cardingResponse(context, code) : desc;
    }

    public static String cardingResponse(Context context, int code) {
        return "服务器繁忙，请稍后再试(" + code + ")";
    }

    // ---------------------------------------------------------------- screen

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The system font scale (1 when the user kept the default text size). */
    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    /** dp converted to pixels for text, following the system font scale. */
    public static float dip2FontPx(Context context, float dp) {
        // Kept as a float without rounding: 14dp at density 3 and font scale 1.15 gives 48.3.
        return dp * context.getResources().getDisplayMetrics().density * getFontScale(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return StatusBarUtil.getNavigationBarHeight(context);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        return StatusBarUtil.hasNavigationBar(context);
    }

    /** Whether the navigation bar currently takes space below the activity's content. */
    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        Rect rect = new Rect();
        View decor = activity.getWindow().getDecorView();
        // The visible frame ends above whatever covers the bottom of the window, so a positive gap
        // between the decor height and rect.bottom means that strip is taken; the soft keyboard
        // widens the same gap.
        decor.getWindowVisibleDisplayFrame(rect);
        return decor.getHeight() - rect.bottom > 0;
    }

    public static void hideNavigationBar(Activity activity) {
        // IMMERSIVE_STICKY lets an edge swipe bring the bar back for a moment without clearing the
        // hide flag, so it hides again by itself.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static DisplayMetrics screen() {
        return JZApp.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return screen().widthPixels;
    }

    public static int getScreenHeight() {
        return screen().heightPixels;
    }

    /** Screen size as "widthxheight" in pixels, e.g. "1080x1920". */
    public static String getScreenPixels() {
        return screen().widthPixels + "x" + screen().heightPixels;
    }

    public static boolean isOsMiui(Context context) {
        // Decided by Build.MANUFACTURER alone, compared ignoring case; the context is not read.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSoftShowing(Activity activity) {
        Rect rect = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(rect);
        // The gap must exceed a quarter of the window, so on a 2000px window a 130px navigation
        // bar does not count but a 700px keyboard does.
        return decor.getHeight() - rect.bottom > decor.getHeight() / 4;
    }

    // ---------------------------------------------------------------- keyboard and input

    public static void hideKeyboard(View view) {
        hideInputMethod(view.getContext(), view);
    }

    public static boolean hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // False when the input method service is unavailable; otherwise the framework's answer is
        // returned. The window token comes from view, so view has to be attached to a window for
        // the request to apply.
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoardForce(EditText editText) {
        // Focusability is set before requestFocus because focus cannot go to a view that refuses
        // it, and showSoftInput acts on the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /** Money input only: digits with at most two decimals. */
    public static void limitEditTextMoneyInput(EditText editText) {
        // setFilters replaces the whole filter array, so a maxLength set in the layout no longer
        // applies.
        editText.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    /**
     * Called from a text watcher: cuts the text back to at most num decimals.
     */
    public static void limitEditTextNum(EditText editText, CharSequence s, int num) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // With num 2, "12.345" has its dot at 2 and three decimals, so it is cut to "12.34"; text
        // without a dot is left alone.
        if (dot >= 0 && text.length() - dot - 1 > num) {
            // setText fires the watcher again; that pass finds num decimals and changes nothing,
            // so it does not loop. The cursor is moved to the end because setText does not keep
            // its previous position.
            editText.setText(text.subSequence(0, dot + num + 1));
            editText.setSelection(editText.length());
        }
    }

    /** Limits a memo to max characters, telling the user when input is cut. */
    public static void limitEditTextMemoInput(final Context context, EditText editText, final int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the input fits as typed and otherwise the part
                // that fits, possibly empty, so the toast shows whenever input is cut or refused;
                // length counts UTF-16 chars.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    Toast.makeText(context, "最多输入" + max + "个字", Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        }});
    }

    // ---------------------------------------------------------------- views, colours, drawables

    public static View setViewParamsToAbsListView(View view) {
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static View setViewParamsToRecyclerView(View view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Keeps the GIF's aspect ratio at the view's width. */
    public static void updateImageHeight(XGifView view) {
        // Nothing happens before the movie is loaded or when it reports zero width, which would
        // divide by zero.
        if (view.getMovie() == null || view.getMovie().width() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Integer arithmetic scales the height by the width: a 1080px view showing a 400x300 movie
        // gets 810px. getWidth() is 0 before layout, so this belongs after the view is measured.
        lp.height = view.getWidth() * view.getMovie().height() / view.getMovie().width();
        view.setLayoutParams(lp);
    }

    /** "#RRGGBB", or "#AARRGGBB"; a missing "#" is added. No colour gives 0 (transparent). */
    public static int parseColor(String color) {
        // Null gives 0, transparent black; text that Color.parseColor rejects throws
        // IllegalArgumentException.
        if (color == null) {
            return 0;
        }
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public static String colorIntToString(int color) {
        // %08X prints eight hex digits with alpha first, so opaque red 0xFFFF0000 gives
        // "#FFFF0000"; negative ints print in unsigned form.
        return String.format("#%08X", color);
    }

    /** The two colours of a "start,end" colour pair; a single colour is used for both. */
    public static int[] split2Color(String colors) {
        // "FF0000, 00FF00" yields two colours after trimming, each given a "#" by parseColor; text
        // without a comma yields its one colour twice. colors must not be null.
        String[] parts = colors.split(",");
        int start = parseColor(parts[0].trim());
        return new int[]{start, parts.length > 1 ? parseColor(parts[1].trim()) : start};
    }

    /** The colour between start (fraction 0) and end (fraction 1). */
    public static int getStateColor(int start, int end, float fraction) {
        // The fraction is clamped to 0..1 first, so out-of-range values such as an overscroll do
        // not extrapolate past either colour.
        return (Integer) new ArgbEvaluator().evaluate(Math.max(0, Math.min(1, fraction)), start, end);
    }

    /** Default colour of income (red). */
    public static int getDefColorForIn() {
        return ContextCompat.getColor(JZApp.getAppContext(), R.color.red_color_EF5C53);
    }

    /** Default colour of expense (green). */
    public static int getDefColorForOut() {
        return ContextCompat.getColor(JZApp.getAppContext(), R.color.green_00BC92);
    }

    private static ResourceManager skin() {
        return SkinManager.getInstance().getResourceManager();
    }

    /** The colour resource as the current skin defines it. */
    public static int getSkinColor(Context context, int colorRes) {
        // The skin is searched by the resource's entry name, so a skin must name its colours like
        // the app's resources; an id with no resource makes getResourceEntryName throw
        // Resources.NotFoundException.
        return skin().getColor(context.getResources().getResourceEntryName(colorRes));
    }

    /** The drawable resource as the current skin defines it. */
    public static Drawable getSkinDrawable(Context context, int drawableRes) {
        return skin().getDrawableByName(context.getResources().getResourceEntryName(drawableRes));
    }

    public static Drawable getDrawableByName(Context context, String name) {
        return skin().getDrawableByName(name);
    }

    /** A bill type icon by name, tinted with color when tint is set. */
    public static Drawable getBTDrawable(Context context, String icon, boolean tint, int color) {
        // The skin may have no drawable of that name, in which case null is returned untinted.
        Drawable d = getDrawableByName(context, icon);
        if (d != null && tint) {
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other drawables loaded from the same resource. SRC_IN keeps the icon's shape and
            // alpha and replaces its colour.
            d = d.mutate();
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return d;
    }

    private static GradientDrawable corner(Context context, float cornerDp) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dip2px(context, cornerDp));
        return d;
    }

    /** Corners are rounded on the left when side is 16, on the right otherwise. */
    private static GradientDrawable sideCorner(Context context, float cornerDp, int side) {
        GradientDrawable d = new GradientDrawable();
        float r = dip2px(context, cornerDp);
        // setCornerRadii takes x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so the first array rounds the two left corners and the second the two right
        // ones.
        d.setCornerRadii(side == 16 ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{0, 0, r, r, r, r, 0, 0});
        return d;
    }

    public static GradientDrawable fillCornerDrawable(Context context, int colorRes, float cornerDp) {
        GradientDrawable d = corner(context, cornerDp);
        d.setColor(getSkinColor(context, colorRes));
        return d;
    }

    public static GradientDrawable strokeCornerDrawable(Context context, int colorRes, float cornerDp, float strokeDp) {
        GradientDrawable d = corner(context, cornerDp);
        // Math.max keeps a hairline when the width rounds to zero: 0.3dp at density 1.5 is 0.45,
        // plus 0.5 truncates to 0, so 1px is used.
        d.setStroke(Math.max(1, dip2px(context, strokeDp)), getSkinColor(context, colorRes));
        return d;
    }

    public static GradientDrawable fillCornerWithStrokeDrawable(Context context, int fillRes, int strokeRes,
                                                                float strokeDp, float cornerDp) {
        GradientDrawable d = fillCornerDrawable(context, fillRes, cornerDp);
        // The stroke is drawn along the edge over the fill set by fillCornerDrawable.
        d.setStroke(Math.max(1, dip2px(context, strokeDp)), getSkinColor(context, strokeRes));
        return d;
    }

    public static GradientDrawable fillCornerRectDrawable(Context context, int colorRes, float cornerDp, int side) {
        GradientDrawable d = sideCorner(context, cornerDp, side);
        d.setColor(getSkinColor(context, colorRes));
        return d;
    }

    public static GradientDrawable strokeCornerRectDrawable(Context context, int colorRes, float cornerDp,
                                                            float strokeDp, int side) {
        GradientDrawable d = sideCorner(context, cornerDp, side);
        d.setStroke(Math.max(1, dip2px(context, strokeDp)), getSkinColor(context, colorRes));
        return d;
    }

    // ---------------------------------------------------------------- bitmaps

    /** Average brightness below half. */
    public static boolean isDarkImage(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Sampling 20×20 pixels without filtering keeps the cost fixed whatever the bitmap size;
        // each of the 400 samples gets a 0–255 luma from the 299/587/114 weights.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 20, 20, false);
        long sum = 0;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                int c = small.getPixel(x, y);
                // Alpha is ignored, so fully transparent pixels count as black and push the result
                // toward dark.
                sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            }
        }
        // The integer mean must fall below 128: a plain 0x808080 grey averages 128 and is not
        // dark, while 0x7F7F7F is.
        return sum / 400 < 128;
    }

    /** A blurred copy, scaled by scale and box-blurred with the given radius. */
    public static Bitmap blur(Context context, Bitmap source, float scale, int radius) {
        // Shrinking first makes the blur cheaper and softens the image on its own: at scale 0.1 a
        // 1080×1920 source becomes 108×192. Math.max keeps each side at 1 or more, since
        // createScaledBitmap rejects a zero size.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs; the source bitmap is not
        // changed.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // A horizontal pass followed by a vertical one averages a square box of side 2 × radius +
        // 1; the context is not read.
        boxBlur(pix, w, h, radius, true);
        boxBlur(pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] pix, int w, int h, int r, boolean horizontal) {
        int[] out = new int[pix.length];
        // lines and len swap roles with the direction, and the index expressions map a (line,
        // position) pair to row-major order, so one loop serves both passes.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so
                // border pixels average fewer neighbours. r must not be negative: the window would
                // be empty and the division by n would fail.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = pix[horizontal ? line * w + k : k * w + line];
                    a += Color.alpha(c);
                    red += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                // Results go to a separate buffer so each average reads the pass's unchanged
                // input; they are copied back once the pass ends.
                out[horizontal ? line * w + i : i * w + line] = Color.argb(a / n, red / n, g / n, b / n);
            }
        }
        System.arraycopy(out, 0, pix, 0, pix.length);
    }

    /** Saves the picture shown in the viewer to the system gallery. */
    public static void saveBitmap(Activity activity, JZImageViewer viewer, String name) {
        Drawable d = viewer.getDrawable();
        // Only a BitmapDrawable is saved; any other drawable, or none, does nothing. The name
        // serves as both title and description.
        if (d instanceof BitmapDrawable) {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), ((BitmapDrawable) d).getBitmap(), name, name);
        }
    }

    // ---------------------------------------------------------------- files and streams

    public static void closeSilent(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readBytesFromStream(InputStream in) throws IOException {
        // The stream is closed in every case, even when reading throws, so the caller hands over
        // ownership of in.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            closeSilent(in);
        }
    }

    /** Copies a file, creating the target's folder; false on failure. */
    public static boolean fileCopy(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(to);
            // Parent folders come first; if creating them fails, the FileOutputStream below throws
            // and false is returned.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeSilent(in);
            closeSilent(out);
        }
    }

    /** A content Uri through the app's FileProvider from Android 7, else a file Uri. */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** android.resource Uri of a drawable, by its type and name (e.g. .../drawable/bg_invite_def). */
    public static Uri getDResUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
                + context.getResources().getResourceTypeName(resId) + "/" + context.getResources().getResourceEntryName(resId));
    }

    public static Uri getResourceUri(Context context, int resId) {
        return getDResUri(context, resId);
    }

    public static void installApk(Context context, File apk) {
        // The read grant lets the installer open the content Uri from getFileUri, and NEW_TASK is
        // always added so a non-activity context can start it.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(getFileUri(context, apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Milliseconds since the app was first installed. */
    public static long getInstallTimeMillis(Context context) {
        try {
            // firstInstallTime is in milliseconds since the epoch, so the difference is the app's
            // age; a failed lookup gives 0.
            return System.currentTimeMillis()
                    - context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- network and server

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only TYPE_WIFI counts; mobile data gives false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String fill(String domain, String path) {
        // Null comes back as null, and anything starting with "http", https included, is taken as
        // complete. A slash is added only when missing: "a.png" and "/a.png" both become domain +
        // "/a.png".
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return domain + (path.startsWith("/") ? path : "/" + path);
    }

    /** A relative image path on the app's image server as a full URL. */
    public static String fillImgUrl(String path) {
        return fill(Config.imgDomain(), path);
    }

    /** A relative path on the app's server as a full URL. */
    public static String fillUrl(String path) {
        return fill(Config.domain(), path);
    }

    /** Counts a share (type of content, target platform) on the app's server. */
    public static void shareStatistics(int shareType, int shareWay, Context context) {
        // Fire and forget: ignoreElement drops the response, onErrorComplete turns failures into
        // completion, subscribeOn runs the request on the io scheduler, and the disposable is not
        // kept, so the call cannot be cancelled. The context is not read.
        JZApp.getJzNetApi().addShareNum(shareType, shareWay).ignoreElement().onErrorComplete()
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /** Counts a share of a web page on the app's server. */
    public static void shareStatistics(int shareWay, Context context, String pageUrl) {
        // Same chain as the other overload, keyed by the page URL instead of a content type.
        JZApp.getJzNetApi().addShareNum(shareWay, pageUrl).ignoreElement().onErrorComplete()
                .subscribeOn(Schedulers.io()).subscribe();
    }

    // ---------------------------------------------------------------- navigation

    public static void gotoWeb(Context context, String title, String url) {
        gotoWeb(context, title, url, false, false);
    }

    public static void gotoWeb(Context context, String title, String url, boolean share) {
        gotoWeb(context, title, url, share, false);
    }

    /**
     * Opens url in the app's web page.
     *
     * @param share show the share button
     * @param draw  let the page draw over the title bar
     */
    public static void gotoWeb(Context context, String title, String url, boolean share, boolean draw) {
        // WEBPAGE_DRAW is stored as the text "true" or "false" while WEBPAGE_SHARE is a boolean,
        // so the reader must fetch each with the matching getter.
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra(WebActivity.WEBPAGE_TITLE, title)
                .putExtra(WebActivity.WEBPAGE_URL, url)
                .putExtra(WebActivity.WEBPAGE_SHARE, share)
                .putExtra(WebActivity.WEBPAGE_DRAW, String.valueOf(draw));
        // Starting an activity from a non-activity context without NEW_TASK throws, so application
        // or service contexts get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoAppSetting(Context context) {
        // A "package:" Uri naming this app opens its system details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isTelUri(String url) {
        return url != null && url.startsWith("tel:");
    }

    public static void makeCall(Activity activity, String telUri) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }

    /** Hands a non-web link to whatever app handles it; false when none does. */
    public static boolean openUrlOutside(Activity activity, String url) {
        try {
            // "intent:" links are parsed into their own intent; anything else becomes ACTION_VIEW
            // of the parsed Uri. The catch covers a malformed intent: link, a null url, and
            // ActivityNotFoundException when no app handles it.
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Copies the group key and opens QQ, where the user can search the group; false without QQ. */
    public static boolean joinQQGroup(Context context, String key) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The key is copied before checking for the app, so the user has it either way.
        cm.setPrimaryClip(ClipData.newPlainText("qq", key));
        // getLaunchIntentForPackage gives null when that package is not installed or has no
        // launcher activity; NEW_TASK is added below since context may not be an activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent == null) {
            Toast.makeText(context, "群号已复制，请安装QQ后加入", Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(context, "群号已复制，请在QQ中搜索加入", Toast.LENGTH_SHORT).show();
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /**
     * Link to one of the app's screens: jz://&lt;package&gt;/&lt;activity class&gt;?key=value, each
     * parameter becoming a string extra.
     */
    public static Uri buildJumpActivityUri(Class<?> activity, Map<String, String> params) {
        // The authority is fixed and the path is the class's canonical name; parseJumpActivityUri
        // ignores the authority and drops the leading "/" to get the name back. Uri.Builder
        // percent-encodes each value and getQueryParameter decodes it. Null params give a link
        // without a query.
        Uri.Builder builder = new Uri.Builder().scheme("jz").authority("com.lormevio.accounting")
                .path(activity.getCanonicalName());
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Intent for a jz:// link, an intent: link, or a web page (opened in the app's web page);
     * null for anything else.
     */
    public static Intent parseJumpActivityUri(Context context, Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if ("jz".equals(scheme)) {
            String path = uri.getPath();
            // The path must hold at least one character after "/", or there is no class to open.
            if (TextUtils.isEmpty(path) || path.length() < 2) {
                return null;
            }
            // The class name is resolved in this app's package, and setClassName does not check
            // that it exists; with a repeated query key only the first value is kept, and every
            // extra is a String.
            Intent intent = new Intent().setClassName(context, path.substring(1));
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
            // No NEW_TASK flag is set here; callers starting it from a non-activity context add
            // it.
            return intent;
        }
        if ("intent".equals(scheme)) {
            try {
                // A malformed intent: link yields null instead of an exception.
                return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            } catch (Exception e) {
                return null;
            }
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Web links get only the URL extra, without title or share.
            return new Intent(context, WebActivity.class).putExtra(WebActivity.WEBPAGE_URL, uri.toString());
        }
        return null;
    }

    /**
     * Opens the target of a configured entry (ad, tool, banner): an app screen for jz:// and
     * intent: links, else the web page. Entries that need login send a guest to login first.
     */
    public static void jumpPageByScheme(Context context, StartAdData.ToolBean bean) {
        // A guest is handed to LoginHelp.checkLogin and the method returns; nothing here opens the
        // target after login.
        if (bean.isNeedlogin && !JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(context, 0);
            return;
        }
        // androidTarget wins over url when set; with neither, nothing happens.
        String target = TextUtils.isEmpty(bean.androidTarget) ? bean.url : bean.androidTarget;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // The "http" prefix also covers https. isSafri sends the page to an outside app only when
        // context is an activity; otherwise the app's web page opens with the entry's title.
        // openUrlOutside's result is not checked.
        if (target.startsWith("http")) {
            if (bean.isSafri && context instanceof Activity) {
                openUrlOutside((Activity) context, target);
            } else {
                gotoWeb(context, bean.title, target);
            }
            return;
        }
        Intent intent = parseJumpActivityUri(context, Uri.parse(target));
        if (intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    // ---------------------------------------------------------------- misc

    /** Whether voice records keep their audio (setting "SP_VOICE_ACCOUNT", on by default). */
    public static boolean retainVoiceAccount() {
        // Default true: audio is kept until the setting is turned off.
        return PreferenceUtil.getSpBoolean(JZApp.getAppContext(), "SP_VOICE_ACCOUNT", true);
    }

    /** A notification on the app's general channel that opens pi. */
    public static Notification getNotification(Context context, PendingIntent pi, String title, String content) {
        String channelId = "jz_notice";
        // Channels exist from Android 8; creating one whose id already exists does not reset the
        // user's settings for it, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(channelId, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification is built but not posted; auto-cancel removes it once tapped.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.logo_white)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
    }
}
