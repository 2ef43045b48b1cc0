/*
 * Drives a hold-to-talk bookkeeping screen. Pressing the microphone view starts the speech
 * recognizer, sliding up by more than the view's height cancels, and releasing stops recording.
 * Recognizer callbacks update the transcript, the volume wave and the button state. A final
 * transcript goes to doForecast, which needs the fund, member and income/expense category name
 * lists that rePrepareParams loads and reloads on bus events; while any list is missing,
 * isWaitingParams lets each loader call doForecast again when its data arrives. A positive
 * forecast converts the recorded PCM to an MP3 in the cache and opens VoiceAnalyseResultActivity.
 */
package com.lormevio.accounting.jz.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.data.VoiceForecastResult;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.CustomSkinBgHelper;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.jz.voice.rec.RecogEventAdapter;
import com.lormevio.accounting.jz.voice.rec.RecogResult;
import com.lormevio.accounting.jz.voice.rec.StatusRecogListener;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.PcmWaveView2;
import com.lormevio.accounting.ui.VoiceRippleView;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.belnorex.lamemp3.PcmConverter;
import com.zhy.changeskin.SkinManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceFragment extends BaseFragment implements View.OnClickListener {

    private VoiceRippleView mVoiceView;
    private LogUtil log = new LogUtil();
    private TextView mContentText;
    private TextView mTipText;
    private PcmWaveView2 mWaveView;
    private View mWaveViewContainer;
    /**
     * Vertical offset from the wave container's centre to the microphone view's centre. It is
     * measured once in enterVoiceFragment and reused to shrink the container back onto the button;
     * zero means not yet measured.
     */
    private int mWaveViewTranslateY = 0;
    /**
     * Time of the last finger release; an ACTION_DOWN within 200 ms of it is ignored so a quick
     * re-tap does not restart recognition.
     */
    private long mLastClickTime;
    private View mRootView;
    private EventManager asr;
    /**
     * JSON start parameters built once in initAsr and sent with every "asr.start"; it stays null
     * if building the JSON failed.
     */
    private String asrParam;
    private StatusRecogListener asrListener;
    private RecogEventAdapter asrEventAdapter;
    /**
     * PCM file in the cache directory that the recognizer writes through its "outfile" parameter;
     * doForecast converts it to MP3.
     */
    private File mAudioOutFile;
    /**
     * JSON array strings sent to the forecast call. rePrepareParams sets them to null and refills
     * them, and doForecast will not run while any of them is empty.
     */
    private String memberNames;
    private String fundNames;
    /**
     * Holds only the three name-list loads, so rePrepareParams can drop in-flight loads before it
     * starts new ones.
     */
    private CompositeDisposable disposable;
    /**
     * Set when doForecast was reached before the context or all name lists were ready; each list
     * loader checks it and calls doForecast again.
     */
    private boolean isWaitingParams;
    private TextView mErrorHint;
    private String billNamesIn;
    private String billNamesOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity mContext = (MainActivity) getActivity();
        View mRootView = inflater.inflate(R.layout.fragment_voice, container, false);
        this.mRootView = mRootView;
        initView(mRootView);
        onSkinChange();
        initAsr();
        rePrepareParams();
        addEbusListener();
        return mRootView;
    }

    @Override
    protected void onSkinChange() {
        if (mRootView != null && getContext() != null) {
            if (!SkinManager.getInstance().isUsePlugin()) {
                mRootView.setBackgroundColor(Color.WHITE);
            } else {
                Drawable enterPic = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_bg_activity");
                String customUri = PreferenceUtil.getSpData(getContext(), "SP_CUSTOM_BG_URI");
                if (enterPic == null && !TextUtils.isEmpty(customUri)) {
                    enterPic = CustomSkinBgHelper.getCustomBgFromUri(getContext(), Uri.parse(customUri));
                }
                if (enterPic == null) {
                    enterPic = ContextCompat.getDrawable(getContext(), R.drawable.skin_bg_activity);
                }

                // No drawable from any source: the current background is left as it is.
                if (enterPic == null) {
                    return;
                }

                if (enterPic instanceof BitmapDrawable) {
                    Bitmap srcBitmap = ((BitmapDrawable) enterPic).getBitmap();
                    Bitmap blurBitmap = Utility.blur(getContext(), srcBitmap, 0.25f, 5);
                    Canvas canvas = new Canvas(blurBitmap);
                    canvas.drawColor(0xCCFFFFFF);
                    enterPic = new BitmapDrawable(getResources(), blurBitmap);
                }
                mRootView.setBackgroundDrawable(enterPic);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (asr != null) {
            asr.send("asr.cancel", null, null, 0, 0);
            if (asrEventAdapter != null) {
                asr.unregisterListener(asrEventAdapter);
                asrEventAdapter = null;
            }
        }
    }

    private void addEbusListener() {
        // Every listed event reloads the name lists. For AccountBookEvent this happens only when
        // its event code is 2, and for UserUpdateEvent only when it reports a user change.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (object instanceof SyncOkEvent) {//同步成功
                    rePrepareParams();
                } else if (object instanceof AccountBookEvent) {
                    if (((AccountBookEvent) object).event == 2) {
                        rePrepareParams();
                    }
                } else if (object instanceof UserUpdateEvent) {
                    if (((UserUpdateEvent) object).isUserChangeEvent()) {
                        rePrepareParams();
                    }
                } else if (object instanceof FundAccountChangeEvent) {
                    rePrepareParams();
                } else if (object instanceof MemberChangeEvent) {
                    rePrepareParams();
                }
            }
        }));
    }

    /**
     * Clearing the four lists first means a transcript that arrives during the reload waits for
     * fresh names instead of using old ones. Disposing the previous set drops loads that are still
     * running so they cannot overwrite the new data.
     */
    private void rePrepareParams() {
        billNamesIn = null;
        billNamesOut = null;
        memberNames = null;
        fundNames = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
        User currentUser = JZApp.getCurrentUser();
        // The bill category list depends on the current account book, so switching books must
        // trigger this method.
        String booksId = currentUser.getUserExtra().getAccountBook().getBooksId();
        // One error handler is shared by all three loads. Any failure shows a toast and leaves the
        // screen through back navigation, because a forecast cannot run without every list.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("rePrepareParams failed!", throwable);
                Toast.makeText(getContext(), "读取数据失败！", Toast.LENGTH_SHORT).show();
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        };
        disposable.add(APIServiceManager.getInstance().getFundAccountService()
                .getVoiceFundNames(getContext(), currentUser.getUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] data) throws Exception {
                        // Serialised as a JSON array, e.g. {"Cash","Card"} gives ["Cash","Card"].
                        // An empty result still gives "[]", which passes the empty check in
                        // doForecast.
                        JSONArray array = new JSONArray();
                        for (String string : data) {
                            array.put(string);
                        }
                        fundNames = array.toString();
                        if (isWaitingParams) {
                            doForecast();
                        }
                    }
                }, onError));

        disposable.add(APIServiceManager.getInstance().getMemberService()
                .getVoiceBookMemberNames(getContext(), currentUser.getUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] data) throws Exception {
                        JSONArray array = new JSONArray();
                        for (String string : data) {
                            array.put(string);
                        }
                        memberNames = array.toString();
                        if (isWaitingParams) {
                            doForecast();
                        }
                    }
                }, onError));

        disposable.add(APIServiceManager.getInstance().getUserBillTypeService()
                .getVoiceBillNames(getContext(), currentUser.getUserId(), booksId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) throws Exception {
                        JSONArray inArray = new JSONArray();
                        JSONArray outArray = new JSONArray();
                        // Type 0 goes to the income list and any other type to the expense list.
                        // For example, types {0, 1, 2} put one name in inArray and two in
                        // outArray.
                        for (UserBillType userBillType : userBillTypes) {
                            if (userBillType.getType() == 0) {
                                inArray.put(userBillType.getName());
                            } else {
                                outArray.put(userBillType.getName());
                            }
                        }
                        billNamesIn = inArray.toString();
                        billNamesOut = outArray.toString();
                        if (isWaitingParams) {
                            doForecast();
                        }
                    }
                }, onError));
    }

    private void initView(View view) {
        mTipText = view.findViewById(R.id.hint_tip);
        mErrorHint = view.findViewById(R.id.text_error_hint);
        mContentText = view.findViewById(R.id.voice_content);
        mWaveView = view.findViewById(R.id.wave_view);
        mWaveViewContainer = view.findViewById(R.id.wave_view_container);
        mVoiceView = view.findViewById(R.id.iv_voice);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.take_account).setOnClickListener(this);
        view.findViewById(R.id.info).setOnClickListener(this);
        // The wave view's timeout stops recording the same way a finger release does.
        mWaveView.setTimeOutCallback(new PcmWaveView2.ITimeOutListener() {
            @Override
            public void onTimeOut() {
                onVoiceEnd();
            }
        });

        // With a translucent status bar, top padding equal to its height keeps the content from
        // drawing under it.
        if (getActivity() != null && ((BaseActivity) getActivity()).translucentStatus()) {
            mRootView.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        // startY and lastIsCanceled belong to one press. startY is the finger's y on ACTION_DOWN,
        // and lastIsCanceled remembers whether the finger was last in the cancel zone, so the tip
        // text changes only when the finger crosses the boundary.
        mVoiceView.setOnTouchListener(new View.OnTouchListener() {
            float startY;
            boolean lastIsCanceled;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A disabled button, set while a forecast is loading, ignores touches entirely.
                if (!v.isEnabled()) {
                    return false;
                }
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Unregistered users are sent to login and non-VIP users get the upgrade
                        // dialog. In both cases recording never starts.
                        if (!JZApp.getCurrentUser().isUserRegistered()) {
                            LoginHelp.getInstance().checkLogin((Activity) mContext);
                            return false;
                        }
                        if (!JZApp.getCurrentUser().isVipUser()) {
                            showOpenVipDialog();
                            return false;
                        }
                        JZSS.onEvent(mContext, "voice_jz_longpress", "语音记账-长按语音");
                        if ((System.currentTimeMillis() - mLastClickTime) < 200) {
                            return false;
                        }
                        lastIsCanceled = false;
                        startY = y;
                        v.setPressed(true);
                        showStartVoiceView();
                        mVoiceView.start();
                        onVoiceStart();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setSelected(false);
                        v.setPressed(false);
                        // Cancel zone: the finger has moved up by more than the button's height.
                        // For example, with a 200 px button, pressed at y=150 and released at
                        // y=-60, 150-(-60)=210>200, so recognition is cancelled rather than
                        // stopped.
                        if ((startY - y) > v.getHeight()) {
                            onVoiceCancel();
                        } else {
                            onVoiceEnd();
                        }

                        // Recorded on both cancel and stop so that the next ACTION_DOWN is
                        // debounced against this release.
                        mLastClickTime = System.currentTimeMillis();
                        return true;
                    default:
                        return false;
                }

                // Reached after ACTION_DOWN and ACTION_MOVE. On DOWN the difference is zero, so
                // nothing changes; on MOVE, crossing into or out of the zone swaps the tip text
                // and the selected/pressed look.
                boolean currentIsCanceled = startY - y > v.getHeight();
                if (lastIsCanceled != currentIsCanceled) {
                    if (currentIsCanceled) {
                        onReleaseCancel();
                    } else {
                        onContinueVoice();
                    }
                    lastIsCanceled = currentIsCanceled;
                    v.setSelected(currentIsCanceled);
                    v.setPressed(!currentIsCanceled);
                }
                return false;
            }
        });

        // The five hint views used by enterVoiceFragment for the staggered entry animation.
        text1 = mRootView.findViewById(R.id.text_1);
        text2 = mRootView.findViewById(R.id.text_2);
        text3 = mRootView.findViewById(R.id.text_3);
        text4 = mRootView.findViewById(R.id.text_4);
        text5 = mRootView.findViewById(R.id.text_5);
    }

    /**
     * Shows the idle layout and animates the hints in. Nothing happens before onCreateView has
     * inflated the root view.
     */
    public void enterVoiceFragment(boolean hasAnim) {
        if (mRootView == null) {
            return;
        }
        showPrepareVoiceView();
        if (mWaveViewTranslateY == 0) {
            // Posted so the views are laid out before their screen positions are read. For
            // example, a button centre at y=1500 and a container centre at y=800 give an offset of
            // 700. The container is then parked, scaled to zero, over the button, and
            // showStartVoiceView grows it back to its own place.
            mVoiceView.post(new Runnable() {
                @Override
                public void run() {
                    int[] pos1 = new int[2];
                    mVoiceView.getLocationOnScreen(pos1);
                    pos1[1] += mVoiceView.getMeasuredHeight() / 2;

                    int[] pos2 = new int[2];
                    mWaveViewContainer.getLocationOnScreen(pos2);
                    pos2[1] += mWaveViewContainer.getMeasuredHeight() / 2;
                    mWaveViewTranslateY = pos1[1] - pos2[1];
                    mWaveViewContainer.clearAnimation();
                    mWaveViewContainer.setScaleX(0);
                    mWaveViewContainer.setScaleY(0);
                    mWaveViewContainer.setTranslationY(mWaveViewTranslateY);
                }
            });
        }
        // Delays of 100 to 500 ms with 800 ms duration make the hints rise one after another; the
        // last finishes 1300 ms after entry.
        View[] hints = new View[]{text1, text2, text3, text4, text5};
        int[] startDelays = new int[]{100, 200, 300, 400, 500};
        beforeHintAnim(hints, hasAnim);
        doHintAnim(hints, startDelays, 800, hasAnim);
    }

    /**
     * Upgrade prompt shown on press for non-VIP users. Either close control dismisses it; the
     * upgrade button opens the VIP centre and then dismisses it.
     */
    private void showOpenVipDialog() {
        if (getContext() == null) {
            return;
        }
        final Dialog dlg = new Dialog(getContext(), R.style.dialog2);
        dlg.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = dlg.findViewById(R.id.title);
        title.setText("语音记账失败");
        TextView message = dlg.findViewById(R.id.message);
        message.setText("此功能仅对会员用户开放哦~");
        dlg.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(getContext()));
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Hints start transparent and 600 px low. The button and the error hint are reset only when an
     * entry animation is requested, so the retry path after an error keeps the button in place.
     */
    private void beforeHintAnim(View hints[], boolean hasAnim) {
        for (View view : hints) {
            view.setAlpha(0f);
            view.setTranslationY(600);
        }
        if (hasAnim) {
            mVoiceView.setAlpha(0);
            mVoiceView.setTranslationY(100);
            mErrorHint.setVisibility(View.GONE);
        }
    }

    private void doHintAnim(View hints[], int startDelays[], int duration, boolean hasAnim) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        for (int i = 0; i < hints.length; i++) {
            View view = hints[i];
            view.clearAnimation();
            view.animate().alpha(1f)
                    .translationY(0)
                    .setDuration(duration)
                    .setInterpolator(interpolator)
                    .setStartDelay(startDelays[i])
                    .start();
        }
        if (hasAnim) {
            mVoiceView.animate().alpha(1f)
                    .setInterpolator(interpolator)
                    .translationY(0)
                    .setDuration(duration)
                    .start();
        }
    }

    /**
     * Stops the button animation and re-enables the button so a later press works, e.g. after
     * leaving for the help page.
     */
    public void exitVoiceFragment() {
        mVoiceView.stop();
        mVoiceView.setEnabled(true);
    }

    private void showStartVoiceView() {
        View mRootView = this.mRootView;
        if (mRootView == null) {
            return;
        }
        mRootView.findViewById(R.id.prepare_voice_layout).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.start_voice_layout).setVisibility(View.VISIBLE);
        // Grows the wave container from the button position back to its laid-out place over 500
        // ms; this needs the offset set in enterVoiceFragment.
        mWaveViewContainer.animate().scaleX(1f).scaleY(1f).translationY(0).setDuration(500).start();
    }

    private void showPrepareVoiceView() {
        View mRootView = this.mRootView;
        if (mRootView == null) {
            return;
        }
        mRootView.findViewById(R.id.prepare_voice_layout).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.start_voice_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * Both guards are needed: touches can arrive after the view is gone or before the recognizer
     * exists. The start sends asrParam, which carries the outfile path.
     */
    public void onVoiceStart() {
        if (mRootView == null || asr == null) {
            return;
        }
        asr.send("asr.start", asrParam, null, 0, 0);
    }

    /**
     * "asr.stop" ends recording but still lets the recognizer deliver a final result, which drives
     * doForecast. "asr.cancel" in onVoiceCancel discards it.
     */
    public void onVoiceEnd() {
        if (mRootView == null || asr == null) {
            return;
        }
        asr.send("asr.stop", null, null, 0, 0);
    }

    public void onVoiceCancel() {
        if (mRootView == null || asr == null) {
            return;
        }
        asr.send("asr.cancel", null, null, 0, 0);
        onStateVoiceReset();
        // The 500 ms shrink and the 500 ms delay below line up, so the idle layout returns only
        // after the wave container has collapsed onto the button.
        mWaveViewContainer.animate().scaleX(0).scaleY(0).translationY(mWaveViewTranslateY).setDuration(500).start();
        mVoiceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterVoiceFragment(false);
                mErrorHint.setVisibility(View.VISIBLE);
                mErrorHint.setText("小鱼听不清您说什么哦");
                mErrorHint.clearAnimation();
                mErrorHint.setAlpha(0f);
                // The error hint fades in over 200 ms after a 1000 ms delay, so it appears once
                // the hints have mostly settled.
                mErrorHint.animate().alpha(1f).setDuration(200).setStartDelay(1000).start();
            }
        }, 500);
    }

    /**
     * Called when the finger enters the cancel zone; onContinueVoice restores the normal tip when
     * it leaves.
     */
    public void onReleaseCancel() {
        if (mTipText == null || asr == null) {
            return;
        }
        mTipText.setText("【松开取消录入】");
    }

    public void onContinueVoice() {
        if (mTipText == null || asr == null) {
            return;
        }
        mTipText.setText("【向上滑动，取消输入】");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recording needs the runtime audio permission from Android 6.0 on. If it is denied while
        // the fragment is visible, the screen closes instead of letting a press fail.
        if (getContext() != null && isVisible() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Leaving the foreground resets the UI. Recognition is cancelled unless the listener
        // reports status 2.
        super.onStop();
        onStateVoiceReset();
        if (asrListener.getStatus() != 2) {
            asr.send("asr.cancel", null, null, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info:
                Utility.gotoWeb(v.getContext(), "语音帮助与说明",
                        "http://www.accounting-app.example/voiceRule/index.html");
                exitVoiceFragment();
                break;
            case R.id.close:
                BaseActivity parentActivity = (BaseActivity) getActivity();
                if (parentActivity != null) {
                    parentActivity.onBackPressed();
                }
                break;
            // Manual entry: opens the add-record screen with no preset data and closes this one
            // behind it.
            case R.id.take_account:
                JZSS.onEvent(mContext, "voice_jz_edit", "语音记账-编辑");
                Intent intent = AddRecordActivity.getStartIntent(v.getContext(), null);
                startActivity(intent);
                parentActivity = (BaseActivity) getActivity();
                if (parentActivity != null) {
                    parentActivity.onBackPressed();
                }
                break;
        }
    }

    View text1;
    View text2;
    View text3;
    View text4;
    View text5;

    private void initAsr() {
        // The recognizer writes raw audio to cache/audio.pcm. Punctuation is disabled, and volume
        // and audio callbacks are enabled; onAsrVolume feeds the wave view. If the JSON step
        // throws, asrParam stays null but the recognizer is still created.
        mAudioOutFile = new File(getContext().getCacheDir(), "audio.pcm");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("disable-punctuation", true);
            jsonObject.put("accept-audio-volume", true);
            jsonObject.put("pid", 1536);
            jsonObject.put("accept-audio-data", true);
            jsonObject.put("outfile", mAudioOutFile.getAbsolutePath());
            jsonObject.put("vad", "touch");
            asrParam = jsonObject.toString();
        } catch (JSONException e) {
            log.e("init asr param failed!", e);
        }
        asr = EventManagerFactory.create(getContext(), "asr");
        // Maps recognizer states onto the UI. Ready starts the wave, partial results show the
        // current text, end switches to loading and locks the button, a non-empty final result
        // triggers doForecast, and errors or empty results show the hint that nothing was
        // understood.
        asrListener = new StatusRecogListener() {
            @Override
            public void onAsrReady() {
                super.onAsrReady();
                onStateStartRec();
            }

            @Override
            public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                super.onAsrPartialResult(results, recogResult);
                if (results != null && results.length > 0) {
                    mContentText.setText(results[0]);
                }
            }

            @Override
            public void onAsrEnd() {
                super.onAsrEnd();
                mWaveView.startLoading();
                if (mVoiceView != null) {
                    mVoiceView.setEnabled(false);
                    mVoiceView.stop();
                }
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                super.onAsrFinalResult(results, recogResult);
                // Only the first, top-ranked candidate is shown and later read back from
                // mContentText as the sentence to forecast.
                if (results != null && results.length > 0) {
                    mContentText.setText(results[0]);
                    mWaveView.startLoading();
                    doForecast();
                } else {
                    onStateUnknownVoice();
                }
            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
                super.onAsrFinishError(errorCode, subErrorCode, descMessage, recogResult);
                log.e("onAsrFinishError->errCode=%d, subErrorCode=%d, descMessage=%s, recogResult=%s", errorCode, subErrorCode, descMessage, recogResult);
                onStateUnknownVoice();
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                mWaveView.updateVoiceVolume(volumePercent);
            }

            @Override
            public void onAsrExit() {
                super.onAsrExit();
            }
        };
        // The adapter turns raw recognizer events into the listener's callbacks; onDestroyView
        // unregisters it.
        asrEventAdapter = new RecogEventAdapter(asrListener);
        asr.registerListener(asrEventAdapter);
    }

    /**
     * Starts the volume wave and slides the tip text up into view 100 ms later.
     */
    private void onStateStartRec() {
        mTipText.setAlpha(0);
        mTipText.setTranslationY(100);
        mWaveView.start();
        mTipText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTipText.animate().alpha(1)
                        .translationY(0)
                        .setDuration(50)
                        .start();
            }
        }, 100);
    }

    /**
     * Result for speech that was not recognised. It differs from onStateRecFailed only in the hint
     * text: one says the speech was not heard clearly, the other that it was not understood.
     */
    private void onStateUnknownVoice() {
        mContentText.setText("");
        mWaveView.stopWithError();
        mTipText.setText("【向上滑动，取消输入】");
        mWaveViewContainer.animate().scaleX(0).scaleY(0).translationY(mWaveViewTranslateY).setDuration(500).start();
        mVoiceView.setEnabled(true);
        mVoiceView.stop();
        mVoiceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterVoiceFragment(false);
                mErrorHint.setVisibility(View.VISIBLE);
                mErrorHint.setText("小鱼听不清您说什么哦");
                mErrorHint.clearAnimation();
                mErrorHint.setAlpha(0f);
                mErrorHint.animate().alpha(1f).setDuration(200).setStartDelay(1000).start();
            }
        }, 500);
    }

    private void onStateRecFailed() {
        mContentText.setText("");
        mWaveView.stopWithError();
        mTipText.setText("【向上滑动，取消输入】");
        mWaveViewContainer.animate().scaleX(0).scaleY(0).translationY(mWaveViewTranslateY).setDuration(500).start();
        mVoiceView.setEnabled(true);
        mVoiceView.stop();
        mVoiceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterVoiceFragment(false);
                mErrorHint.setVisibility(View.VISIBLE);
                mErrorHint.setText("小鱼听不懂您说什么哦");
                mErrorHint.clearAnimation();
                mErrorHint.setAlpha(0f);
                mErrorHint.animate().alpha(1f).setDuration(200).setStartDelay(1000).start();
            }
        }, 500);
    }

    /**
     * Returns to idle without animation or hint: clears the text, stops the wave and button
     * animation, and unlocks the button.
     */
    private void onStateVoiceReset() {
        mContentText.setText("");
        mTipText.setText("【向上滑动，取消输入】");
        mWaveView.stop();
        mVoiceView.setEnabled(true);
        mVoiceView.stop();
    }

    /**
     * Runs only with a context and all four name lists present. Otherwise it sets isWaitingParams,
     * and the list loaders call it again when their data arrives, so a transcript that comes
     * before the lists is not lost.
     */
    private void doForecast() {
        if (getContext() == null) {
            isWaitingParams = true;
            return;
        }
        if (TextUtils.isEmpty(memberNames) || TextUtils.isEmpty(fundNames)
                || TextUtils.isEmpty(billNamesIn) || TextUtils.isEmpty(billNamesOut)) {
            isWaitingParams = true;
            return;
        }
        isWaitingParams = false;
        final String sentense = mContentText.getText().toString();
        // The request signature is the MD5 digest of fund names, then member names, then a fixed
        // suffix. The server sees the same JSON strings that are sent as parameters.
        String source = fundNames + memberNames + "SIGN_SALT_PLACEHOLDER";
        String sign = DigestUtil.getDigest(source, "MD5");
        String bookType = getCurrentBkType(JZApp.getCurrentUser().getBooksType());
        // The anonymous consumers cannot assign a local variable, so this holder carries the
        // renamed MP3 from the conversion step to the result handler.
        final AtomicReference<File> voiceFile = new AtomicReference<>();
        addDisposable(JZApp.getJzNetApi().voiceForecast(sentense, JZApp.getCurrentUserId(), bookType, memberNames, fundNames, billNamesIn, billNamesOut, sign)
                .doOnSuccess(new Consumer<NetRes<VoiceForecastResult>>() {
                    @Override
                    public void accept(NetRes<VoiceForecastResult> voiceForecastResultNetRes) throws Exception {
                        // Runs after the network response and before the result handler. Any
                        // exception here is rethrown, so the error consumer reports it and
                        // onStateRecFailed runs instead of opening the result screen.
                        try {
                            File mp3File = new File(mAudioOutFile.getParentFile(), "tmp.mp3");
                            if (mp3File.exists()) {
                                mp3File.delete();
                            }
                            PcmConverter.pcm2mp3(mAudioOutFile, mp3File, 16000, 16, 2);
                            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(mp3File));
                            // Duration rounded to whole seconds: 2400 ms gives (int)(2.4+0.5)=2,
                            // and 2600 ms gives 3. With 3 s the file is named like "0003" followed
                            // by a random UUID and ".mp3".
                            float t = mediaPlayer.getDuration() / 1000.0f;
                            int timeLength = (int) (t + 0.5f);
                            mediaPlayer.release();
                            String fileName = String.format(Locale.getDefault(), "%04d%s.mp3", timeLength, UUID.randomUUID().toString());
                            File desFile = new File(getContext().getCacheDir(), fileName);
                            // A failed rename throws, so the result screen is never opened without
                            // an audio file.
                            if (mp3File.renameTo(desFile)) {
                                mp3File.delete();
                            } else {
                                throw new RuntimeException("copy failed!");
                            }
                            voiceFile.set(desFile);
                        } catch (Exception e) {
                            log.e( "pcm->mp3失败!", e);
                            throw e;
                        }
                    }
                })
                .compose(JZApp.<NetRes<VoiceForecastResult>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VoiceForecastResult>>() {
                    @Override
                    public void accept(NetRes<VoiceForecastResult> res) {
                        if (getContext() != null && res.isResOk() && res.getResult() != null) {
                            VoiceForecastResult result = res.getResult();
                            // A forecast with an amount of zero or less counts as not understood.
                            if (result.getMoney() <= 0) {
                                onStateRecFailed();
                                return;
                            }
                            Intent intent = VoiceAnalyseResultActivity.getStartIntent(getContext(), result, voiceFile.get().getAbsolutePath(), sentense);
                            // 0x111 is the request code for the result screen. The button is
                            // unlocked so the user can record again on return.
                            startActivityForResult(intent, 0x111);
                            if (mVoiceView != null) {
                                mVoiceView.setEnabled(true);
                            }
                        } else {
                            Toast.makeText(getContext(), Utility.cardingResponse(getActivity(), res.getCode(), res.getDesc()), Toast.LENGTH_SHORT).show();
                            onStateRecFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("voiceForecast failed!", throwable);
                        Toast.makeText(getContext(), "出错了：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        onStateRecFailed();
                    }
                }));
    }

    /**
     * Maps the book's parent type to a short label. Entries of the int array pair by index with
     * entries of the name array. For example, if the parent type equals the third int, the third
     * name is used; with no match the first name is the default.
     */
    private String getCurrentBkType(AccountBook accountBook) {
        String[] typeNames = getResources().getStringArray(R.array.booksTypeName_short);
        int[] typeValues = getResources().getIntArray(R.array.booksTypeName_short_parentType);
        String curBkType = typeNames[0];
        int curBkParentType = accountBook.getParentType();
        for (int i = 0; i < typeValues.length; i++) {
            if (typeValues[i] == curBkParentType) {
                curBkType = typeNames[i];
                break;
            }
        }
        return curBkType;
    }

}
