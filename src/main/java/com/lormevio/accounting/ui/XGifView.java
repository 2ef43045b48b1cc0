/*
 * Displays either an animated GIF, decoded into a Movie, or a still Bitmap. The source can be a
 * raw resource, a local file, or a URL fetched through the app's network API. Whichever loader
 * runs last sets the mMovie/mBitmap pair, then asks for layout. onMeasure sizes the view from the
 * content's intrinsic size and aspect ratio, and onLayout builds the draw matrix for the chosen
 * ScaleType. onDraw advances the animation clock from mMovieStart and redraws itself each frame
 * while the view is visible and not paused. With auto-stop on, playback pauses after one pass and
 * notifies the play listener.
 */
package com.lormevio.accounting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class XGifView extends View {
    /**
     * Order matters: the xgv_scaleType attribute value is an index into this array, so 3 selects
     * FIT_CENTER and 6 selects CENTER_CROP.
     */
    private static final ScaleType[] sScaleTypeArray = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    /**
     * Uptime in ms at which frame 0 would have been shown; 0 means the clock has not started and
     * the next frame sets it to now.
     */
    private long mMovieStart;
    private Movie mMovie;
    private Bitmap mBitmap;
    private int mResourceId = -1;
    /**
     * Offset into the movie in ms that is passed to Movie.setTime when the next frame is drawn.
     */
    private int mCurrentAnimationTime;
    /**
     * Volatile because the URL loader's result callback also writes it.
     */
    private volatile boolean mPaused;
    private boolean mVisible = true;
    private ScaleType mScaleType = ScaleType.FIT_START;
    private boolean mIsGif;
    /**
     * True when the app targets API 17 or lower; onMeasure then skips re-resolving the adjusted
     * side against its spec.
     */
    private boolean mAdjustViewBoundsCompat = false;
    /**
     * Caller-owned matrix used by the MATRIX scale type and passed to drawBitmap when a bitmap is
     * drawn through the transformed path.
     */
    private Matrix mMatrix = new Matrix();
    private LogUtil log = new LogUtil();

    private boolean mAutoStop;

    /**
     * Caps applied by resolveAdjustedSize; nothing in this class assigns them, so they stay
     * unbounded.
     */
    private int mMaxWidth = Integer.MAX_VALUE;

    private int mMaxHeight = Integer.MAX_VALUE;

    /**
     * Transform from content to padded view space rebuilt by configureBounds; null means draw at
     * the padding origin unscaled.
     */
    private Matrix mDrawMatrix = new Matrix();

    /**
     * Fallback length in ms for movies that report a duration of 0, so the modulo in
     * updateAnimationTime never divides by zero.
     */
    private static final int DEFAULT_MOVIEW_DURATION = 1000;

    private OnPlayListener mOnPlayListener;

    private Callback mCallback;

    public XGifView(Context context) {
        this(context, null);
    }

    public XGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setViewAttributes(context, attrs, defStyle);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void setViewAttributes(Context context, AttributeSet attrs, int defStyle) {
        //API 11+ 使用软件图层绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie frames are drawn on a software layer so they render through a software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XGifView, defStyle, 0);

        mResourceId = array.getResourceId(R.styleable.XGifView_xgv_gifResource, -1);
        mPaused = array.getBoolean(R.styleable.XGifView_xgv_paused, false);
        // When the attribute is absent the index defaults to 0, which selects MATRIX; the
        // FIT_START field default only survives a negative index.
        int scaleTypeIndex = array.getInt(R.styleable.XGifView_xgv_scaleType, 0);
        mAutoStop = array.getBoolean(R.styleable.XGifView_xgv_autoStop, false);
        mIsGif = array.getBoolean(R.styleable.XGifView_xgv_isGif, true);
        if (scaleTypeIndex >= 0) {
            mScaleType = sScaleTypeArray[scaleTypeIndex];
        }
        array.recycle();

        // Loads the resource immediately, so a view inflated with xgv_gifResource measures with
        // the content's size on its first layout pass.
        setResourceId(mResourceId, mIsGif);

        mAdjustViewBoundsCompat = context.getApplicationInfo().targetSdkVersion
                <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Sets the GIF flag and then delegates without a listener, which keeps any listener already
     * registered.
     */
    public void setResourceId(int resId, boolean isGif) {
        setIsGif(isGif);
        setResourceId(resId, isGif, null);
    }

    public void setResourceId(int resId, boolean isGif, OnPlayListener onPlayListener) {
        setIsGif(isGif);
        // A null listener leaves the previous one in place instead of clearing it.
        if (onPlayListener != null) {
            this.mOnPlayListener = onPlayListener;
        }
        mResourceId = resId;

        // -1 is the "no resource" marker; it clears mMovie but leaves any previous bitmap
        // displayed.
        if (mResourceId != -1) {
            if (isGif) {
                // Resets the clock and unpauses so the new GIF starts from frame 0 on the next
                // draw.
                mCurrentAnimationTime = 0;
                mMovieStart = 0;
                mPaused = false;
                mBitmap = null;
                InputStream rawStream = getResources().openRawResource(mResourceId);
                mMovie = Movie.decodeStream(rawStream);
                // Decoding has consumed the stream by this point, so closing it here is safe.
                Utility.closeSilent(rawStream);
            } else {
                mMovie = null;
                mBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
            }
        } else {
            mMovie = null;
        }

        // Both calls are needed: the content size can change the measured size, and the frame must
        // be redrawn.
        invalidate();
        requestLayout();
    }

    public void setIsGif(boolean isGif) {
        mIsGif = isGif;
    }

    public void setResourceUri(Uri uri, Callback callback) {
        if (uri == null) {
            return;
        }
        // file: URIs are decoded locally from their path; every other scheme is treated as a URL
        // and fetched.
        if ("file".equals(uri.getScheme())) {
            setMovieFile(uri.getPath(), callback);
        } else {
            setResourceUrl(uri.toString(), callback);
        }
    }

    public void setResourceUrl(final String resourceUrl) {
        setResourceUrl(resourceUrl, null);
    }

    public void setResourceUrl(final String resourceUrl, Callback callback) {
        // Stored before the empty check, so an empty URL still replaces the previous callback, but
        // no callback is ever fired for it.
        mCallback = callback;
        if (TextUtils.isEmpty(resourceUrl)) {
            return;
        }
        // resourceUrl is non-empty here, so this reduces to endsWith(".gif"): "a/b.gif" gives true
        // and "a/b.png" or "a/b.gif?x=1" gives false.
        mIsGif = !(resourceUrl != null && !resourceUrl.endsWith(".gif"));
        JZApp.getJzNetApi().getImage(resourceUrl)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The GIF branch hands the stream to generateMovie, which closes it; the
                        // bitmap branch closes the response body itself after decoding.
                        InputStream inputStream = responseBody.byteStream();
                        if (mIsGif) {
                            mCurrentAnimationTime = 0;
                            mMovieStart = 0;
                            mPaused = false;
                            generateMovie(inputStream);
                        } else {
                            mMovie = null;
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            responseBody.close();
                        }
                        // The callback fires even when decoding returned null, because success
                        // here only means the download completed.
                        requestLayout();
                        if (mCallback != null) {
                            mCallback.onSuccess();
                        }
                        invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave the current movie and bitmap untouched.
                        if (mCallback != null) {
                            mCallback.onError();
                        }
                        log.e("gif getImage falied, url=" + resourceUrl, e);
                    }
                });
    }

    /**
     * Decodes a network stream into mMovie and always clears mBitmap, so a failed decode leaves
     * nothing to draw.
     */
    private void generateMovie(InputStream inputStream) {
        Movie movie = null;
        mBitmap = null;
        //三星机型：先读成字节数组再解码
        if ("samsung".equals(Build.MANUFACTURER)) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read = -1;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((read = inputStream.read(buffer, 0, 1024)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] bs = byteArrayOutputStream.toByteArray();
                movie = Movie.decodeByteArray(bs, 0, bs.length);
            } catch (Exception e) {
                log.e("---", "samsung setResourceUrl failed!", e);
            } finally {
                Utility.closeSilent(byteArrayOutputStream);
                Utility.closeSilent(inputStream);
            }
        } else {//非三星
            BufferedInputStream bufferedInput = null;
            try {
                // Movie.decodeStream needs mark/reset support, so the stream is wrapped in a 16 KB
                // buffer and marked with the same limit, letting the decoder rewind within the
                // first 16 KB.
                bufferedInput = new BufferedInputStream(inputStream, 16 * 1024);
                bufferedInput.mark(16 * 1024);
                movie = Movie.decodeStream(bufferedInput);
            } catch (Exception e) {
                log.e("---", "setResourceUrl exception", e);
            } finally {
                Utility.closeSilent(bufferedInput);
            }
        }
        // Assigned after the try blocks, so any exception leaves mMovie null rather than holding a
        // partial result.
        mMovie = movie;
    }

    public void setMovieFile(String filePath) {
        setMovieFile(filePath, null);
    }

    public void setMovieFile(String filePath, Callback callback) {
        mCallback = callback;
        // Uses the current mIsGif flag, not the file name, to choose between still and animated
        // decoding; call setIsGif first to change it.
        if (!mIsGif) {
            mBitmap = BitmapFactory.decodeFile(filePath);
            mMovie = null;
        } else {
            Movie movie = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and later the platform decodes directly from the path.
                movie = Movie.decodeFile(filePath);
            } else {//三星机型：先读成字节数组再解码
                if ("samsung".equals(Build.MANUFACTURER)) {
                    File file = new File(filePath);
                    FileInputStream f = null;
                    try {
                        // Reads the file into one buffer sized from File.length for a byte-array
                        // decode.
                        int len = (int) file.length();
                        byte buf[] = new byte[len];
                        f = new FileInputStream(file);
                        f.read(buf);
                        movie = Movie.decodeByteArray(buf, 0, len);
                    } catch (Throwable tr) {
                        log.e("---", "samsung setMovieFile failed!", tr);
                    } finally {
                        Utility.closeSilent(f);
                    }
                } else {
                    BufferedInputStream bis = null;
                    try {
                        bis = new BufferedInputStream(new FileInputStream(filePath), 16 * 1024);
                        bis.mark(16 * 1024);
                        movie = Movie.decodeStream(bis);
                    } catch (Exception e) {
                        log.e("---", "setMovieFile exception", e);
                    } finally {
                        Utility.closeSilent(bis);
                    }
                }
            }
            // Timing is reset even when decoding failed, so a later successful load still starts
            // from frame 0.
            mMovie = movie;
            mCurrentAnimationTime = 0;
            mMovieStart = 0;
            mPaused = false;
            mBitmap = null;
        }
        if (mCallback != null) {
            // Success means the field for the current mode is non-null: mMovie for GIFs, mBitmap
            // for stills.
            if (mIsGif ? mMovie != null : mBitmap != null) {
                mCallback.onSuccess();
            } else {
                mCallback.onError();
            }
        }
        invalidate();
        requestLayout();
    }

    /**
     * Unlike the loaders, this does not reset the clock or pause state, so playback continues from
     * the current mMovieStart.
     */
    public void setMovie(Movie movie) {
        mIsGif = true;
        mMovie = movie;
        requestLayout();
    }

    public Movie getMovie() {
        return mMovie;
    }

    /**
     * While paused this picks the frame that is shown; while playing, the next updateAnimationTime
     * overwrites it.
     */
    public void setMovieTime(int time) {
        mCurrentAnimationTime = time;
        invalidate();
    }

    /**
     * Resuming shifts the start back by the current offset so playback continues where it stopped:
     * paused at 300 ms and resumed at uptime 10000 gives a start of 9700, so the next frame is
     * (10000 - 9700) % duration = 300.
     */
    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            if (mAutoStop) {
                // With auto-stop, resuming clears the start so the next frame restarts the single
                // pass from 0.
                mMovieStart = 0;
            } else {
                mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
            }
        }
        invalidate();
    }

    public void setAutoStop(boolean autoStop) {
        mAutoStop = autoStop;
        invalidate();
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Returns the intrinsic content size in pixels, preferring the movie, or (-1, -1) when nothing
     * is loaded.
     */
    public Pair<Integer, Integer> getResSize() {
        if (mMovie == null && mBitmap == null) {
            return new Pair<>(-1, -1);
        }
        int resWidth, resHeight;
        if (mMovie != null) {
            resWidth = mMovie.width();
            resHeight = mMovie.height();
        } else {
            resWidth = mBitmap.getWidth();
            resHeight = mBitmap.getHeight();
        }
        return new Pair<>(resWidth, resHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        float desiredWidth = 0;
        float desiredHeight = 0;
        boolean resizeWidth = false;
        boolean resizeHeight = false;

        Movie movie = mMovie;
        if (movie == null && mBitmap == null) {
            desiredWidth = desiredHeight = 0;
            resizeWidth = resizeHeight = false;
        } else {
            desiredWidth = movie != null ? movie.width() : mBitmap.getWidth();
            desiredHeight = movie != null ? movie.height() : mBitmap.getHeight();
            // A zero or negative intrinsic side is clamped to 1 so the aspect division below never
            // divides by zero.
            desiredWidth = desiredWidth > 0 ? desiredWidth : 1.0f;
            desiredHeight = desiredHeight > 0 ? desiredHeight : 1.0f;
            resizeWidth = widthMode != MeasureSpec.EXACTLY;
            resizeHeight = heightMode != MeasureSpec.EXACTLY;
        }
        float desiredAspect = desiredWidth / desiredHeight;

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;
        // Reached only when content exists and at least one spec is not EXACTLY; with no content
        // both flags are false.
        if (resizeWidth || resizeHeight) {
            widthSize = resolveAdjustedSize((int) desiredWidth + pleft + pright,
                    mMaxWidth, widthMeasureSpec);
            heightSize = resolveAdjustedSize((int) desiredHeight + ptop + pbottom,
                    mMaxHeight, heightMeasureSpec);
            // Example, 200x100 content, no padding, AT_MOST 100 wide and AT_MOST 300 high: sizes
            // resolve to 100x100, actual aspect 1 vs desired 2; newWidth = 2*100 = 200 does not
            // fit in 100, so height becomes 100/2 = 50, giving 100x50.
            if (desiredAspect != 0.0f) {
                float actualAspect = (float) (widthSize - pleft - pright) /
                        (heightSize - ptop - pbottom);
                if (Math.abs(actualAspect - desiredAspect) > 0.0000001) {
                    boolean done2 = false;
                    // Tries the width first: derive it from the resolved height and keep it only
                    // if it does not grow past the resolved width.
                    if (resizeWidth) {
                        int newWidth = (int) (desiredAspect * (heightSize - ptop - pbottom))
                                + pleft + pright;
                        if (!resizeHeight && !mAdjustViewBoundsCompat) {
                            widthSize = resolveAdjustedSize(newWidth, mMaxWidth, widthMeasureSpec);
                        }
                        if (newWidth <= widthSize) {
                            widthSize = newWidth;
                            done2 = true;
                        }
                    }
                    // Falls back to deriving the height from the width, under the same rule that
                    // it may only shrink.
                    if (!done2 && resizeHeight) {
                        int newHeight = (int) ((widthSize - pleft - pright) / desiredAspect)
                                + ptop + pbottom;
                        if (!resizeWidth && !mAdjustViewBoundsCompat) {
                            heightSize = resolveAdjustedSize(newHeight, mMaxHeight,
                                    heightMeasureSpec);
                        }
                        if (newHeight <= heightSize) {
                            heightSize = newHeight;
                        }
                    }
                }
            }
        } else {
            // Both specs are EXACTLY here, so resolveSizeAndState returns the spec sizes; the
            // padded desired size and minimums only matter for other modes.
            desiredWidth += pleft + pright;
            desiredHeight += ptop + pbottom;

            desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
            desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());

            widthSize = resolveSizeAndState((int) desiredWidth, widthMeasureSpec, 0);
            heightSize = resolveSizeAndState((int) desiredHeight, heightMeasureSpec, 0);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Clamps a desired size to the spec and the max: AT_MOST 300 with desired 500 and max
     * unbounded gives 300, while UNSPECIFIED only applies the max.
     */
    private int resolveAdjustedSize(int desiredSize, int maxSize, int measureSpec) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            // EXACTLY ignores maxSize.
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                result = Math.min(result, maxSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.min(desiredSize, maxSize);
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Layout runs after size changes, so the bounds and matrix are recomputed here from the
        // final width and height.
        mVisible = getVisibility() == View.VISIBLE;
        configureBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //MOVIE模式
        if (mMovie != null) {
            // A running animation advances the clock, draws, and schedules the next frame; this
            // continues as long as each draw requests another.
            if (!mPaused) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                invalidateView();
            } else {
                // A paused movie draws the fixed frame at mCurrentAnimationTime and schedules
                // nothing further.
                drawMovieFrame(canvas);
            }
        } else if (mBitmap != null) {
            drawImage(canvas);
        }
    }

    /**
     * Skipping the request while hidden stops the frame loop; the visibility callbacks below call
     * this again to restart it.
     */
    private void invalidateView() {
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateAnimationTime() {
        long now = SystemClock.uptimeMillis();
        // The first frame after a reset anchors the clock at the current time.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }

        int relTime = mMovie.duration();
        if (relTime == 0) {
            relTime = DEFAULT_MOVIEW_DURATION;
        }

        // The condition is elapsed > duration: with an 800 ms movie started at 1000, uptime 1801
        // triggers it, pins the last frame at 800, and clears the start for the next resume.
        if (mAutoStop && relTime - now + mMovieStart < 0) {
            mPaused = true;
            mCurrentAnimationTime = relTime;
            mMovieStart = 0;
            if (mOnPlayListener != null) {
                mOnPlayListener.onPlayEnd();
            }
        } else {
            // Loops by wrapping elapsed time: 2000 ms elapsed on an 800 ms movie gives frame 400.
            mCurrentAnimationTime = (int) ((now - mMovieStart) % relTime);
        }
    }

    /**
     * Rebuilds mDrawMatrix from the content size, the padded view size and mScaleType; it needs a
     * laid-out size, so it is called from onLayout.
     */
    private void configureBounds() {
        if (mMovie == null && mBitmap == null) {
            return;
        }
        int dheight, dwidth;
        if (mMovie != null) {
            dwidth = mMovie.width();
            dheight = mMovie.height();
        } else {
            dwidth = mBitmap.getWidth();
            dheight = mBitmap.getHeight();
        }

        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        // When the content already matches the padded view size exactly, no transform is needed
        // and the matrix is dropped.
        boolean fits = (dwidth < 0 || vwidth == dwidth) &&
                (dheight < 0 || vheight == dheight);

        // Set if the drawable has intrinsic size and fits in the view
        RectF mDrawableSrc = new RectF(0, 0,
                dwidth, dheight);
        RectF mDrawableDst = new RectF(0,
                0,
                vwidth,
                vheight);
        boolean mDrawableSetIntrinsicBounds = fits;

        if (mDrawableSetIntrinsicBounds) {
            mDrawMatrix = null;
        } else {
            // 如果原始图像不符合控件大小，则进行缩放
            if (mDrawMatrix == null) {
                mDrawMatrix = new Matrix();
            }

            switch (mScaleType) {
                case FIT_XY:
                    // Stretches each axis independently to fill the view, ignoring the aspect
                    // ratio.
                    mDrawMatrix.setRectToRect(mDrawableSrc, mDrawableDst,
                            Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    mDrawMatrix.setRectToRect(mDrawableSrc, mDrawableDst,
                            Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    mDrawMatrix.setRectToRect(mDrawableSrc, mDrawableDst,
                            Matrix.ScaleToFit.END);
                    break;
                case CENTER_INSIDE:
                    // Uses a centered fit, so the content is scaled up or down to fit whole inside
                    // the view.
                    mDrawMatrix.setRectToRect(mDrawableSrc, mDrawableDst,
                            Matrix.ScaleToFit.CENTER);
                    break;
                case MATRIX:
                    // An identity matrix is treated as no transform, which keeps the fast draw
                    // path when there is no padding.
                    if (mMatrix.isIdentity()) {
                        mDrawMatrix = null;
                    } else {
                        mDrawMatrix = mMatrix;
                    }
                    break;
                case CENTER:
                    // Centers the content unscaled, cropping or leaving margins; the offsets are
                    // rounded to whole pixels.
                    mDrawMatrix.setTranslate(Math.round((vwidth - dwidth) * 0.5f),
                            Math.round((vheight - dheight) * 0.5f));
                    break;
                case CENTER_CROP: {
                    //原图均等缩放至可控制区域,较长边适应，较短边裁剪
                    float scale;
                    float dx = 0, dy = 0;

                    // Compares aspect ratios without division: 200x100 content in a 300x300 view
                    // gives 60000 > 30000, so the content is wider and height drives the scale:
                    // 300/100 = 3, dx = (300 - 600) * 0.5 = -150.
                    if (dwidth * vheight > vwidth * dheight) {
                        //缩放
                        scale = (float) vheight / (float) dheight;
                        //水平偏移量
                        dx = (vwidth - dwidth * scale) * 0.5f;
                    } else {
                        scale = (float) vwidth / (float) dwidth;
                        dy = (vheight - dheight * scale) * 0.5f;
                    }

                    mDrawMatrix.setScale(scale, scale);
                    mDrawMatrix.postTranslate(Math.round(dx), Math.round(dy));
                }
                break;
                case FIT_CENTER: {
                    //原图均等缩放至可控制区域长边适应居中,较短边留空
                    float scale;
                    float dx = 0, dy = 0;

                    // Same ratio test, but the longer side drives the scale: 200x100 in 300x300
                    // gives scale 300/200 = 1.5 and dy = (300 - 150) * 0.5 = 75.
                    if (dwidth * vheight > vwidth * dheight) {
                        scale = (float) vwidth / (float) dwidth;
                        dy = (vheight - dheight * scale) * 0.5f;
                    } else {
                        scale = (float) vheight / (float) dheight;
                        dx = (vwidth - dwidth * scale) * 0.5f;
                    }

                    mDrawMatrix.setScale(scale, scale);
                    mDrawMatrix.postTranslate(Math.round(dx), Math.round(dy));
                }
                break;
                default:
                    mDrawMatrix = null;
                    break;
            }
        }
    }

    private void drawMovieFrame(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        // Selects which frame Movie.draw renders; the offset comes from updateAnimationTime or the
        // paused value.
        mMovie.setTime(mCurrentAnimationTime);
        // The fast path draws at the view origin only when there is no transform and no top or
        // left padding; right and bottom padding are not clipped there.
        if (mDrawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            mMovie.draw(canvas, 0, 0);
        } else {
            // Saves the canvas so the clip, translate and matrix apply only to this frame and are
            // undone by restoreToCount.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() -
                    getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (mDrawMatrix != null) {
                canvas.concat(mDrawMatrix);
            }
            mMovie.draw(canvas, 0, 0);
            canvas.restoreToCount(saveCount);
        }
    }

    private void drawImage(Canvas canvas) {
        // Fast path: with a null matrix drawBitmap draws the bitmap unscaled at the origin.
        if (mDrawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            canvas.drawBitmap(mBitmap, null, null);
        } else {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(),
                    getRight() - getLeft() - getPaddingRight(),
                    getBottom() - getTop() - getPaddingBottom());
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (mDrawMatrix != null) {
                canvas.concat(mDrawMatrix);
            }
            // Draws through the caller's mMatrix on top of the clip, padding offset and
            // mDrawMatrix already on the canvas.
            canvas.drawBitmap(mBitmap, mMatrix, null);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // The animation resumes only when the screen turns back on; while it is off,
        // invalidateView schedules nothing.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-VISIBLE state stops the frame loop at its next frame.
        mVisible = visibility == View.VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == View.VISIBLE;
        invalidateView();
    }

    /**
     * Fired only from updateAnimationTime, once per pass when auto-stop ends playback.
     */
    public interface OnPlayListener {
        void onPlayEnd();
    }

    /**
     * Reports the outcome of URL and file loads; for URLs, success means the download finished,
     * not that the content decoded.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }
}
