/*
 * Binds the fragment_voice layout, a ConstraintLayout root with 23 required descendants, to public
 * final fields. The descendants include custom views of types JZImageView, VoiceRippleView and
 * PcmWaveView2, plus two nested ConstraintLayouts, a FrameLayout and four views typed only as
 * View. inflate hands the new tree to bind, which searches each ID in a fixed order and stops at
 * the first absent one, throwing an exception that names it. Otherwise bind passes all 23 views
 * positionally to the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.PcmWaveView2;
import com.lormevio.accounting.ui.VoiceRippleView;

public final class FragmentVoiceBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, whose ConstraintLayout return type saves callers a
     * cast.
     */
    private final ConstraintLayout rootView;
    /**
     * close, info and takeAccount all share the JZImageView type, so only their position in the
     * constructor call decides which field receives which view.
     */
    public final JZImageView close;
    /**
     * Typed as plain View, as are contentOrnament2, viewLeft and viewRight. bind checks only that
     * these exist, so any view class under these IDs is accepted.
     */
    public final View contentOrnament1;
    public final View contentOrnament2;
    public final TextView hintTip;
    public final JZImageView info;
    public final VoiceRippleView ivVoice;
    public final ConstraintLayout prepareVoiceLayout;
    public final ConstraintLayout startVoiceLayout;
    public final TextView statusText;
    public final JZImageView takeAccount;
    public final TextView tecTip;
    /**
     * Declared LinearLayout, unlike its neighbours text2 to text5, which are TextViews.
     */
    public final LinearLayout text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView textCenter;
    public final TextView textErrorHint;
    public final View viewLeft;
    public final View viewRight;
    public final TextView voiceContent;
    public final PcmWaveView2 waveView;
    public final FrameLayout waveViewContainer;

    /**
     * Takes twenty-four positional parameters: rootView first, then the 23 views in field order.
     * Many share a type (ten TextViews, three JZImageViews, four Views), so a swapped argument
     * compiles and silently puts views in the wrong fields.
     */
    private FragmentVoiceBinding(ConstraintLayout rootView, JZImageView close,
            View contentOrnament1, View contentOrnament2, TextView hintTip, JZImageView info,
            VoiceRippleView ivVoice, ConstraintLayout prepareVoiceLayout,
            ConstraintLayout startVoiceLayout, TextView statusText, JZImageView takeAccount,
            TextView tecTip, LinearLayout text1, TextView text2, TextView text3, TextView text4,
            TextView text5, TextView textCenter, TextView textErrorHint, View viewLeft,
            View viewRight, TextView voiceContent, PcmWaveView2 waveView,
            FrameLayout waveViewContainer) {
        this.rootView = rootView;
        this.close = close;
        this.contentOrnament1 = contentOrnament1;
        this.contentOrnament2 = contentOrnament2;
        this.hintTip = hintTip;
        this.info = info;
        this.ivVoice = ivVoice;
        this.prepareVoiceLayout = prepareVoiceLayout;
        this.startVoiceLayout = startVoiceLayout;
        this.statusText = statusText;
        this.takeAccount = takeAccount;
        this.tecTip = tecTip;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.textCenter = textCenter;
        this.textErrorHint = textErrorHint;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
        this.voiceContent = voiceContent;
        this.waveView = waveView;
        this.waveViewContainer = waveViewContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static FragmentVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false and attaching afterwards keeps parent's layout parameters on the
     * ConstraintLayout root. With attachToParent true, a null parent throws NullPointerException
     * at addView.
     */
    public static FragmentVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVoiceBinding bind(View rootView) {
        int id;
        // id is overwritten before every search, so a break carries out the ID that failed. With
        // 23 checks in sequence, only the first missing view is reported; fixing it may reveal the
        // next one on the following run.
        missingId: {
            id = R.id.close;
            JZImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content_ornament1;
            View contentOrnament1 = ViewBindings.findChildViewById(rootView, id);
            if (contentOrnament1 == null) {
                break missingId;
            }

            id = R.id.content_ornament2;
            View contentOrnament2 = ViewBindings.findChildViewById(rootView, id);
            if (contentOrnament2 == null) {
                break missingId;
            }

            id = R.id.hint_tip;
            TextView hintTip = ViewBindings.findChildViewById(rootView, id);
            if (hintTip == null) {
                break missingId;
            }

            id = R.id.info;
            JZImageView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            VoiceRippleView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.prepare_voice_layout;
            ConstraintLayout prepareVoiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (prepareVoiceLayout == null) {
                break missingId;
            }

            id = R.id.start_voice_layout;
            ConstraintLayout startVoiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (startVoiceLayout == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.take_account;
            JZImageView takeAccount = ViewBindings.findChildViewById(rootView, id);
            if (takeAccount == null) {
                break missingId;
            }

            id = R.id.tec_tip;
            TextView tecTip = ViewBindings.findChildViewById(rootView, id);
            if (tecTip == null) {
                break missingId;
            }

            id = R.id.text_1;
            // The element under text_1 must be a LinearLayout or a subclass; any other view type
            // makes this assignment throw ClassCastException before the null check runs.
            LinearLayout text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text_2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text_3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text_4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.text_5;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.text_center;
            TextView textCenter = ViewBindings.findChildViewById(rootView, id);
            if (textCenter == null) {
                break missingId;
            }

            id = R.id.text_error_hint;
            TextView textErrorHint = ViewBindings.findChildViewById(rootView, id);
            if (textErrorHint == null) {
                break missingId;
            }

            id = R.id.view_left;
            View viewLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewLeft == null) {
                break missingId;
            }

            id = R.id.view_right;
            View viewRight = ViewBindings.findChildViewById(rootView, id);
            if (viewRight == null) {
                break missingId;
            }

            id = R.id.voice_content;
            TextView voiceContent = ViewBindings.findChildViewById(rootView, id);
            if (voiceContent == null) {
                break missingId;
            }

            id = R.id.wave_view;
            // The lookup is accepted only if the element under wave_view is a PcmWaveView2 or a
            // subclass; any other view type fails the assignment with ClassCastException.
            PcmWaveView2 waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            id = R.id.wave_view_container;
            FrameLayout waveViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (waveViewContainer == null) {
                break missingId;
            }

            // Argument order mirrors the constructor's parameter list and the lookup order. Adding
            // a view means changing the fields, the constructor and this call, and adding a lookup
            // block above.
            return new FragmentVoiceBinding((ConstraintLayout) rootView, close, contentOrnament1,
                    contentOrnament2, hintTip, info, ivVoice, prepareVoiceLayout, startVoiceLayout,
                    statusText, takeAccount, tecTip, text1, text2, text3, text4, text5, textCenter,
                    textErrorHint, viewLeft, viewRight, voiceContent, waveView, waveViewContainer);
        }
        // Runs only after a break, with id set to the absent view; getResourceName turns it into a
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
