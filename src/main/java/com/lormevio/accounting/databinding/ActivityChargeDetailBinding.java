/*
 * Binds the views of the activity_charge_detail layout to typed fields, so callers reach them
 * without their own findViewById calls. Callers either inflate the layout through an inflate
 * overload, which always ends in bind, or pass an already inflated root straight to bind. bind
 * looks up every required child by id in a fixed order. It constructs the binding only when all of
 * them are found, so every public field is non-null afterwards. On the first missing view it
 * throws a NullPointerException naming that view's resource entry. The layout root must be a
 * RelativeLayout, and it is reachable both through getRoot and through the public rootView field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VoicePlayView;

/**
 * Holds one reference per required view and nothing else. Every field is final, so the references
 * never change after construction.
 */
public final class ActivityChargeDetailBinding implements ViewBinding {
  /**
   * Root handed to bind and returned by getRoot. The public rootView field refers to the same
   * object, because bind passes its cast root into both constructor slots.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Each public field below is assigned once from bind's lookups and is non-null, because bind
   * throws before construction if any lookup returns null. A found view whose class differs from
   * the field type fails earlier, with a ClassCastException at the typed assignment inside bind.
   */
  @NonNull
  public final JZImageView autotag;

  @NonNull
  public final TextView booksType;

  @NonNull
  public final ConstraintLayout c1;

  @NonNull
  public final JZImageView chargeImage1;

  @NonNull
  public final JZImageView chargeImage2;

  @NonNull
  public final JZImageView chargeImage3;

  @NonNull
  public final JZImageView chargeImage4;

  @NonNull
  public final RelativeLayout chargeImageContainer;

  @NonNull
  public final TextView chargeType;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView detailTime;

  @NonNull
  public final View div;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fundType;

  @NonNull
  public final RelativeLayout fundTypeContainer;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llBooksMark;

  @NonNull
  public final LinearLayout llBooksType;

  @NonNull
  public final LinearLayout llChargeType;

  @NonNull
  public final TextView location;

  @NonNull
  public final RelativeLayout locationContainer;

  @NonNull
  public final TextView member;

  @NonNull
  public final RelativeLayout memberContainer;

  @NonNull
  public final TextView memberDesc;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyAfter;

  @NonNull
  public final TextView moneyBefore;

  @NonNull
  public final LinearLayout rlAccountLeftMoney;

  /**
   * Same RelativeLayout as rootView_ and getRoot(). bind does not search for it by id; it takes it
   * by casting the root itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView sampleDataCurveMark;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView statusTip;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvVoiceDelete;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final VoicePlayView voiceControl;

  @NonNull
  public final RelativeLayout voiceControlContain;

  /**
   * Private, so instances come only from bind. The parameters are positional and many share a type
   * (seventeen are TextView), so reordering them here or in bind's call still compiles but wires
   * views to the wrong fields.
   */
  private ActivityChargeDetailBinding(@NonNull RelativeLayout rootView_, @NonNull JZImageView autotag,
      @NonNull TextView booksType, @NonNull ConstraintLayout c1, @NonNull JZImageView chargeImage1,
      @NonNull JZImageView chargeImage2, @NonNull JZImageView chargeImage3,
      @NonNull JZImageView chargeImage4, @NonNull RelativeLayout chargeImageContainer,
      @NonNull TextView chargeType, @NonNull RelativeLayout container, @NonNull JZImageView delete,
      @NonNull TextView detailTime, @NonNull View div, @NonNull View divider,
      @NonNull TextView fundType, @NonNull RelativeLayout fundTypeContainer, @NonNull View line2,
      @NonNull LinearLayout llBooksMark, @NonNull LinearLayout llBooksType,
      @NonNull LinearLayout llChargeType, @NonNull TextView location,
      @NonNull RelativeLayout locationContainer, @NonNull TextView member,
      @NonNull RelativeLayout memberContainer, @NonNull TextView memberDesc, @NonNull TextView memo,
      @NonNull TextView modify, @NonNull TextView money, @NonNull TextView moneyAfter,
      @NonNull TextView moneyBefore, @NonNull LinearLayout rlAccountLeftMoney,
      @NonNull RelativeLayout rootView, @NonNull ImageView sampleDataCurveMark,
      @NonNull ScrollView scroll, @NonNull TextView statusTip, @NonNull TextView time,
      @NonNull RelativeLayout timeContainer, @NonNull Toolbar toolbar, @NonNull TextView tv1,
      @NonNull TextView tvVoiceDelete, @NonNull JZImageView typeIcon, @NonNull TextView typeName,
      @NonNull VoicePlayView voiceControl, @NonNull RelativeLayout voiceControlContain) {
    // Plain stores with no checks, so the constructor relies on bind having already rejected every
    // null lookup.
    this.rootView_ = rootView_;
    this.autotag = autotag;
    this.booksType = booksType;
    this.c1 = c1;
    this.chargeImage1 = chargeImage1;
    this.chargeImage2 = chargeImage2;
    this.chargeImage3 = chargeImage3;
    this.chargeImage4 = chargeImage4;
    this.chargeImageContainer = chargeImageContainer;
    this.chargeType = chargeType;
    this.container = container;
    this.delete = delete;
    this.detailTime = detailTime;
    this.div = div;
    this.divider = divider;
    this.fundType = fundType;
    this.fundTypeContainer = fundTypeContainer;
    this.line2 = line2;
    this.llBooksMark = llBooksMark;
    this.llBooksType = llBooksType;
    this.llChargeType = llChargeType;
    this.location = location;
    this.locationContainer = locationContainer;
    this.member = member;
    this.memberContainer = memberContainer;
    this.memberDesc = memberDesc;
    this.memo = memo;
    this.modify = modify;
    this.money = money;
    this.moneyAfter = moneyAfter;
    this.moneyBefore = moneyBefore;
    this.rlAccountLeftMoney = rlAccountLeftMoney;
    this.rootView = rootView;
    this.sampleDataCurveMark = sampleDataCurveMark;
    this.scroll = scroll;
    this.statusTip = statusTip;
    this.time = time;
    this.timeContainer = timeContainer;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tvVoiceDelete = tvVoiceDelete;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
    this.voiceControl = voiceControl;
    this.voiceControlContain = voiceControlContain;
  }

  /**
   * Returns the root that was passed to bind; on the inflate paths that is the freshly inflated
   * layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root to parent itself afterwards, so bind
   * receives the layout root rather than parent. parent still supplies the root's layout params
   * during inflation. When attachToParent is true, parent must be non-null, since addView is then
   * called on it.
   */
  @NonNull
  public static ActivityChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate path, so an inflate call that returns has found all required
    // views.
    return bind(root);
  }

  @NonNull
  public static ActivityChargeDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup last attempted, so after a break it names the view that
    // was missing. For example, if autotag is found but books_type is not, the block exits with id
    // equal to R.id.books_type, and the exception names that entry.
    int id;
    // Labelled block used as the single exit for every missing-view case. Each failed lookup
    // breaks out to the throw below, and only a run in which all lookups succeed reaches the
    // return inside.
    missingId: {
      id = R.id.autotag;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when no match exists.
      JZImageView autotag = ViewBindings.findChildViewById(rootView, id);
      if (autotag == null) {
        break missingId;
      }

      id = R.id.books_type;
      TextView booksType = ViewBindings.findChildViewById(rootView, id);
      if (booksType == null) {
        break missingId;
      }

      id = R.id.c1;
      ConstraintLayout c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.charge_image1;
      JZImageView chargeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage1 == null) {
        break missingId;
      }

      id = R.id.charge_image2;
      JZImageView chargeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage2 == null) {
        break missingId;
      }

      id = R.id.charge_image3;
      JZImageView chargeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage3 == null) {
        break missingId;
      }

      id = R.id.charge_image4;
      JZImageView chargeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage4 == null) {
        break missingId;
      }

      id = R.id.charge_image_container;
      RelativeLayout chargeImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargeImageContainer == null) {
        break missingId;
      }

      id = R.id.charge_type;
      TextView chargeType = ViewBindings.findChildViewById(rootView, id);
      if (chargeType == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.detail_time;
      TextView detailTime = ViewBindings.findChildViewById(rootView, id);
      if (detailTime == null) {
        break missingId;
      }

      // div, divider and line2 are typed as plain View, so any view class under these ids is
      // accepted without a cast failure.
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fund_type;
      TextView fundType = ViewBindings.findChildViewById(rootView, id);
      if (fundType == null) {
        break missingId;
      }

      id = R.id.fund_type_container;
      RelativeLayout fundTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fundTypeContainer == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_books_mark;
      LinearLayout llBooksMark = ViewBindings.findChildViewById(rootView, id);
      if (llBooksMark == null) {
        break missingId;
      }

      id = R.id.ll_books_type;
      LinearLayout llBooksType = ViewBindings.findChildViewById(rootView, id);
      if (llBooksType == null) {
        break missingId;
      }

      id = R.id.ll_charge_type;
      LinearLayout llChargeType = ViewBindings.findChildViewById(rootView, id);
      if (llChargeType == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_container;
      RelativeLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.member;
      TextView member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.member_container;
      RelativeLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.member_desc;
      TextView memberDesc = ViewBindings.findChildViewById(rootView, id);
      if (memberDesc == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.modify;
      TextView modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_after;
      TextView moneyAfter = ViewBindings.findChildViewById(rootView, id);
      if (moneyAfter == null) {
        break missingId;
      }

      id = R.id.money_before;
      TextView moneyBefore = ViewBindings.findChildViewById(rootView, id);
      if (moneyBefore == null) {
        break missingId;
      }

      id = R.id.rl_account_left_money;
      LinearLayout rlAccountLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountLeftMoney == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById never matches
      // the root. A root that is not a RelativeLayout throws ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.sample_data_curve_mark;
      ImageView sampleDataCurveMark = ViewBindings.findChildViewById(rootView, id);
      if (sampleDataCurveMark == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.status_tip;
      TextView statusTip = ViewBindings.findChildViewById(rootView, id);
      if (statusTip == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_container;
      RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_voice_delete;
      TextView tvVoiceDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDelete == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.voice_control;
      VoicePlayView voiceControl = ViewBindings.findChildViewById(rootView, id);
      if (voiceControl == null) {
        break missingId;
      }

      id = R.id.voice_control_contain;
      RelativeLayout voiceControlContain = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlContain == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and the local rootView_ fills the rootView
      // parameter. As a result, both fields end up holding the same object.
      return new ActivityChargeDetailBinding((RelativeLayout) rootView, autotag, booksType, c1,
          chargeImage1, chargeImage2, chargeImage3, chargeImage4, chargeImageContainer, chargeType,
          container, delete, detailTime, div, divider, fundType, fundTypeContainer, line2,
          llBooksMark, llBooksType, llChargeType, location, locationContainer, member,
          memberContainer, memberDesc, memo, modify, money, moneyAfter, moneyBefore,
          rlAccountLeftMoney, rootView_, sampleDataCurveMark, scroll, statusTip, time,
          timeContainer, toolbar, tv1, tvVoiceDelete, typeIcon, typeName, voiceControl,
          voiceControlContain);
    }
    // For an id of this package this yields a name such as "com.lormevio.accounting:id/autotag", in
    // the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The exception reports the first missing view in lookup order,
    // even when later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
