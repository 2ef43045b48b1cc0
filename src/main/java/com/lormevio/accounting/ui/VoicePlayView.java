/*
 * Shows a recorded voice clip as a chat-style bubble whose length grows with the clip's duration,
 * and plays the clip through a lazily created MediaPlayer when tapped. mDataState drives
 * everything: setAudioUri resets it to 0, play() starts an async prepare (state 1) and the
 * prepared callback moves it to 2 and starts playback. A static weak reference to the last view
 * that started playing lets a new playback stop the previous one. onDraw continuously redraws a
 * spinner while loading or animated sound arcs while playing, and a long click is forwarded to an
 * OnDeleteClickListener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.lormevio.accounting.utils.LogUtil;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import java.lang.ref.WeakReference;

/**
 * 语音播放view，点击播放/停止，长按回调删除
 */
public class VoicePlayView extends View implements ISkinable {

    private static final int ANIM_DURA = 900;
    private static final int LOADING_ANIM_DURA = 900;
    /**
     * Last view that started playback; weak so a detached view can still be collected.
     */
    private static WeakReference<VoicePlayView> svp;

    private RectF mRectF = new RectF();
    private Uri mAudioUri;
    private MediaPlayer mMediaPlayer;
    /**
     * 当前语音文件的播放状态，true 正在播放音频 false 当前已经停止播放
     * 停止播放有两种情况，一种是自己本身停止播放，
     * 一种是被另外一个VoicePlayView停止播放
     */
    private boolean mIsPlaying;
    /**
     * 语音播放的开始时间戳，用于播放动画
     */
    private long mPlayStartTime;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    /**
     * Height of the bubble's pointing triangle, also its horizontal depth; set to 5dp in init.
     */
    private float mTrigH;
    private Paint.FontMetrics fm = new Paint.FontMetrics();
    /**
     * Set whenever size, padding, duration or direction change so onDraw rebuilds mPath before
     * drawing.
     */
    private boolean mInvalidateBg = true;
    private float mTextPadding;
    private float mCornerR;
    private float mVoiceStroke;

    private int mBgColor, mVoiceIconColor, mDuraTextColor;

    /**
     * Duration in whole seconds; -1 means unknown, in which case drawText draws no label and the
     * bubble keeps full length.
     */
    private int mVoiceDuration = -1;
    private float mTextRight;
    /**
     * 0 未准备；1 正在prepare；2 prepare完成，可以播放
     */
    private int mDataState = 0;

    public void setOnDeleteClickListener(OnDeleteClickListener mOnDeleteClickListener) {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }

    private OnDeleteClickListener mOnDeleteClickListener;

    private boolean reverse = false;

    /**
     * Duration in seconds that maps to the longest bubble; shorter clips get a proportionally
     * shorter bubble.
     */
    private int mMaxVoiceDura = 10;

    private LogUtil log = new LogUtil("VoicePlayView");

    public VoicePlayView(Context context) {
        super(context);
        init(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        mBgColor = resourceManager.getColor("skin_color_text_primary");
        mDuraTextColor = resourceManager.getColor("skin_color_text_second");
        // Keeps the RGB of the primary text color and forces alpha to 0x66, so 0xFF333333 becomes
        // 0x66333333, a translucent bubble.
        mBgColor = (0x00ffffff & mBgColor | 0x66000000);
        mVoiceIconColor = Color.WHITE;

        mInvalidateBg = true;
        postInvalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        applySkin(resourceManager);

        float density = context.getResources().getDisplayMetrics().density;
        mTrigH = 5 * density;
        mPaint.setTextSize(10 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTextPadding = 10 * density;
        mCornerR = 2 * density;
        mVoiceStroke = density;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioUri == null) {
                    return;
                }
                // A tap during loading only shows a toast; calling play() again would not restart
                // the pending prepare anyway.
                if (!mIsPlaying) {
                    if (mDataState == 1) {
                        Toast.makeText(getContext(), "音频加载中，请等待...", Toast.LENGTH_SHORT).show();
                    } else {
                        play();
                    }
                } else {
                    stop();
                }
            }
        });

        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAudioUri == null) {
                    return true;
                }
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onLongClick();
                }
                return true;
            }
        });
    }

    /**
     * 设置文字距离三角形以及音频动画的padding，其实是文字在绘制时的左右边距
     * @param textPadding 文字距离三角形以及音频动画的padding
     */
    public void setTextPadding(float textPadding) {
        if (mTextPadding != textPadding) {
            mTextPadding = textPadding;
            mInvalidateBg = true;
            postInvalidate();
        }
    }

    public void setMaxVoiceLen(int maxVoiceLen) {
        if (mMaxVoiceDura != maxVoiceLen) {
            mMaxVoiceDura = maxVoiceLen;
            mInvalidateBg = true;
            postInvalidate();
        }
    }

    public void setVoiceDuration(int voiceDuration) {
        if (mVoiceDuration != voiceDuration) {
            mInvalidateBg = true;
            mVoiceDuration = voiceDuration;
            postInvalidate();
        }
    }

    /**
     * 设置语音气泡的朝向，箭头在语音动画左侧表示向左，否则朝右绘制
     * @param arrowLeft true 箭头在左侧
     */
    public void setArrowDirLeft(boolean arrowLeft) {
        if (reverse == arrowLeft) {
            reverse = !arrowLeft;
            mInvalidateBg = true;
            postInvalidate();
        }
    }

    /**
     * 设置音频数据
     * @param audioUri 音频uri
     */
    public void setAudioUri(Uri audioUri) {
        // A null uri just releases the player and returns early.
        if (audioUri == null) {
            destroy();
            return;
        }
        if (mAudioUri != null && mAudioUri.equals(audioUri)) {
            return;
        }
        // While a prepare is pending, pausing is not enough: the prepared callback would still
        // auto-play the old clip, so the player is released instead.
        if (mDataState == 1) {
            destroy();
        } else {
            stop();
        }
        mAudioUri = audioUri;
        // Back to state 0 so the next play() resets the player and loads the new source.
        mDataState = 0;
        postInvalidate();
    }

    /**
     * 如果数据已准备好直接播放，否则先prepare，完成后自动播放
     */
    public void play() {
        if (mAudioUri == null) {
            return;
        }
        prepareDataIfNeeded();
        // If the player was idle, prepareDataIfNeeded only started an async prepare and the
        // prepared callback calls doPlay later.
        if (mDataState == 2) {
            doPlay();
        }
    }

    /**
     * 停止播放，暂停后回到开头
     */
    public void stop() {
        try {
            if (mMediaPlayer != null) {
                mIsPlaying = false;
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            }
        } catch (Exception e) {
            log.e("stop audio failed!", e);
        }
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Rounds milliseconds to the nearest second, e.g. 2600 ms gives 2.6 + 0.5 = 3.1,
                // cast to 3.
                int dura = (int) (mMediaPlayer.getDuration() / 1000f + 0.5f);
                if (mVoiceDuration != dura) {
                    mVoiceDuration = dura;
                    mInvalidateBg = true;
                }
                mDataState = 2;
                doPlay();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mIsPlaying) {
                    mIsPlaying = false;
                    postInvalidate();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    log.e("media player server died! re-prepare data");
                    // Restart automatically only if the user was waiting for the clip or hearing
                    // it; destroy() drops the player, and play() builds a new one.
                    boolean autoPlay = mDataState == 1 || (mDataState == 2 && mIsPlaying);
                    destroy();
                    if (autoPlay) {
                        play();
                    }
                } else {
                    log.e("media player load failed! error=" + what);
                    mIsPlaying = false;
                    // State 0 makes the next tap reset the player and prepare the source again.
                    mDataState = 0;
                }
                postInvalidate();
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    /**
     * 准备数据，异步prepare，完成后自动播放
     */
    private void prepareDataIfNeeded() {
        try {
            if (mMediaPlayer == null) {
                initMediaPlayer();
                // A fresh player has no data source, so any earlier prepared state no longer
                // applies.
                mDataState = 0;
            }
            if (mDataState == 0 && mAudioUri != null) {
                // reset() returns a used player to idle, which setDataSource requires.
                mMediaPlayer.reset();
                // Loading spinner angle is measured from this timestamp.
                mPlayStartTime = System.currentTimeMillis();
                mMediaPlayer.setDataSource(getContext(), mAudioUri);
                mMediaPlayer.prepareAsync();
                mDataState = 1;
                postInvalidate();
            }
        } catch (Exception e) {
            log.e("play audio, prepare data failed!->audioUri=" + mAudioUri, e);
        }
    }

    private void doPlay() {
        if (mDataState != 2) {
            log.e("call doPlay at state " + mDataState);
            return;
        }
        // 同一时间只允许一个view播放
        if (svp != null && svp.get() != null) {
            VoicePlayView vpv = svp.get();
            // Only one view plays at a time: a different view that is still playing is paused and
            // rewound.
            if (vpv != this && vpv.mMediaPlayer != null && vpv.mIsPlaying) {
                vpv.stop();
            }
        }
        try {
            mMediaPlayer.start();
            mIsPlaying = true;
            // Restarts the sound-arc animation from one arc.
            mPlayStartTime = System.currentTimeMillis();
            invalidate();
            svp = new WeakReference<>(this);
        } catch (Exception e) {
            log.e("play audio failed!", e);
        }
    }

    private void destroy() {
        try {
            mIsPlaying = false;
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                } catch (Exception e) {
                    log.e("stop audio before release failed!", e);
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
                // With the player gone, the next play() creates and prepares a new one.
                mDataState = 0;
            }
        } catch (Exception e) {
            log.e("releease audio failed!", e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAudioUri != null && mMediaPlayer == null) {
            setAudioUri(mAudioUri);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player when the view leaves the window; state 0 makes a later play()
        // recreate it.
        destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mInvalidateBg = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0) {
            return;
        }

        if (mInvalidateBg) {
            invalidateBg();
        }

        if (reverse) {
            canvas.save();
            // Mirrors the bubble horizontally: after scale(-1,1) and translate(-width,0) each x
            // maps to width - x, so the triangle points right.
            canvas.scale(-1, 1);
            canvas.translate(-getWidth(), 0);
        }

        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);

        if (mDataState != 1) {
            drawVoice(canvas);
        } else {
            drawLoading(canvas);
        }

        if (reverse) {
            canvas.restore();
        }

        // Drawn after restore so the digits are not mirrored; drawText mirrors only the x position
        // itself.
        drawText(canvas);
        // Keeps requesting frames while the arcs or spinner animate; when both flags clear,
        // drawing stops.
        if (mIsPlaying || mDataState == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * Distance from the bubble's right edge to the center of the duration label.
     */
    float textX;

    private void invalidateBg() {

        int centerY = getHeight() / 2;

        // The widest expected label "10″" reserves room for the text beside the bubble.
        float textW = mPaint.measureText("10″");
        // 文本中心距气泡右边的距离
        textX = textW / 2 + mTextPadding;


        float w = getWidth();
        // Variable part of the bubble length after the triangle, label and four paddings; e.g.
        // width 200, triangle 10, padding 20, text 30 gives 200 - 10 - 30 - 80 = 80.
        float roundW = w - mTrigH - textW - 4 * mTextPadding;
        // Full-length bubble right edge; with the numbers above 80 + 40 + 10 = 130, and the label
        // center lands at 130 + 35 = 165.
        mTextRight = roundW + 2 * mTextPadding + mTrigH;

        if (mVoiceDuration != -1 && mVoiceDuration < mMaxVoiceDura) {
            // 根据时长计算气泡的长度
            mTextRight = roundW * (mVoiceDuration) / mMaxVoiceDura + 2 * mTextPadding + mTrigH;
        }

        mRectF.set(mTrigH, 0, mTextRight, getHeight());
        mPath.reset();
        mPath.addRoundRect(mRectF, mCornerR, mCornerR, Path.Direction.CCW);
        // Adds the triangle from x = 0 at mid-height to the bubble's left edge, merged with the
        // rounded rectangle into one filled path.
        mPath.moveTo(0, centerY);
        mPath.lineTo(mTrigH, centerY - mTrigH);
        mPath.lineTo(mTrigH, centerY + mTrigH);
        mPath.close();

        mInvalidateBg = false;
    }

    /**
     * 根据动画进度绘制音频动画
     */
    private void drawVoice(Canvas canvas) {
        int drawCount = 3;

        int centerY = getHeight() / 2;
        if (mIsPlaying) {
            long dura = System.currentTimeMillis() - mPlayStartTime;
            // Cycles 1 to 3 arcs every 900 ms: 450 ms into a cycle gives 450 * 3 / 900 + 0.5 = 2
            // arcs, and 0 ms rounds to 0 but is clamped up to 1.
            drawCount = Math.max(1, Math.min((int) (dura % ANIM_DURA * 3f / ANIM_DURA + 0.5f), 3));
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mVoiceIconColor);
        mPaint.setStrokeWidth(mVoiceStroke);

        float voiceIconCenterX = mTrigH + mTextPadding;
        for (int i = 0; i < drawCount; i++) {
            // i = 2 gives radius centerY (full height); each smaller index shrinks it by three
            // stroke widths.
            float r = centerY - mVoiceStroke * 3 * (2 - i);
            mRectF.set(voiceIconCenterX - r, centerY - r, voiceIconCenterX + r, centerY + r);
            // A 70° arc from -35° to +35° opens to the right, like a speaker wave.
            canvas.drawArc(mRectF, -35, 70, false, mPaint);
        }
    }

    private void drawLoading(Canvas canvas) {
        float r = getHeight() / 3f;
        float cY = getHeight() / 2;
        float cX = mTrigH + mTextPadding * 2;
        mRectF.set(cX - r, cY - r, cX + r, cY + r);
        // Three 100° arcs spaced 120° apart rotate one full turn every 900 ms since loading
        // started.
        int startAngle = (int) ((System.currentTimeMillis() - mPlayStartTime) % LOADING_ANIM_DURA * 360f / LOADING_ANIM_DURA);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mVoiceIconColor);
        mPaint.setStrokeWidth(mVoiceStroke);

        canvas.drawArc(mRectF, startAngle, 100, false, mPaint);
        canvas.drawArc(mRectF, startAngle + 120, 100, false, mPaint);
        canvas.drawArc(mRectF, startAngle + 240, 100, false, mPaint);
    }

    private void drawText(Canvas canvas) {
        mPaint.setColor(mDuraTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        if (mVoiceDuration != -1) {
            mPaint.getFontMetrics(fm);
            // In reversed mode the bubble spans from the right edge, so the label center is
            // mirrored to width - mTextRight - textX.
            float textX = reverse ? getWidth() - mTextRight - this.textX : mTextRight + this.textX;
            // Baseline that centers the glyph box vertically: top is negative, so this equals half
            // the free height minus top.
            float textY = (getHeight() - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(mVoiceDuration + "″", textX, textY, mPaint);
        }
    }

    public interface OnDeleteClickListener {

        void onLongClick();
    }
}
