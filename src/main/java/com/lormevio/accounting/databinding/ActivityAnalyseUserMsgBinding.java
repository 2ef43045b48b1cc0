/*
 * Binds the activity_analyse_user_msg layout, whose root is a ConstraintLayout. inflate creates
 * the view tree and passes its root to bind. bind finds nineteen child views, one at a time in
 * alphabetical order of their ids, and builds a holder of final fields from them. The root also
 * appears as the public rootView field, set to the same object that getRoot returns. bind either
 * returns a holder with every field set or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAnalyseUserMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final JZImageView birthArrow;

  @NonNull
  public final TextView birthMsg;

  @NonNull
  public final TextView birthYear;

  @NonNull
  public final TextView finishMsg1;

  @NonNull
  public final TextView finishMsg2;

  @NonNull
  public final TextView finishMsg3;

  @NonNull
  public final JZImageView locationArrow;

  @NonNull
  public final TextView locationData;

  @NonNull
  public final TextView locationMsg;

  /**
   * A CardView rather than a button widget; its label is the separate okButtonText view.
   */
  @NonNull
  public final CardView okButton;

  /**
   * A plain View, so only View-level calls are available on it without a cast.
   */
  @NonNull
  public final View okButtonHelper;

  @NonNull
  public final TextView okButtonText;

  /**
   * Set by bind from the passed root cast to ConstraintLayout, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView sexFemale;

  @NonNull
  public final TextView sexMale;

  @NonNull
  public final TextView sexMsg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView userMsgCard;

  /**
   * A plain ImageView, unlike birthArrow and locationArrow, which are looked up as JZImageView.
   */
  @NonNull
  public final ImageView userMsgIcon;

  @NonNull
  public final TextView userMsgUseRangeMsg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAnalyseUserMsgBinding(@NonNull ConstraintLayout rootView_,
      @NonNull JZImageView birthArrow, @NonNull TextView birthMsg, @NonNull TextView birthYear,
      @NonNull TextView finishMsg1, @NonNull TextView finishMsg2, @NonNull TextView finishMsg3,
      @NonNull JZImageView locationArrow, @NonNull TextView locationData,
      @NonNull TextView locationMsg, @NonNull CardView okButton, @NonNull View okButtonHelper,
      @NonNull TextView okButtonText, @NonNull ConstraintLayout rootView,
      @NonNull TextView sexFemale, @NonNull TextView sexMale, @NonNull TextView sexMsg,
      @NonNull Toolbar toolbar, @NonNull CardView userMsgCard, @NonNull ImageView userMsgIcon,
      @NonNull TextView userMsgUseRangeMsg) {
    this.rootView_ = rootView_;
    this.birthArrow = birthArrow;
    this.birthMsg = birthMsg;
    this.birthYear = birthYear;
    this.finishMsg1 = finishMsg1;
    this.finishMsg2 = finishMsg2;
    this.finishMsg3 = finishMsg3;
    this.locationArrow = locationArrow;
    this.locationData = locationData;
    this.locationMsg = locationMsg;
    this.okButton = okButton;
    this.okButtonHelper = okButtonHelper;
    this.okButtonText = okButtonText;
    this.rootView = rootView;
    this.sexFemale = sexFemale;
    this.sexMale = sexMale;
    this.sexMsg = sexMsg;
    this.toolbar = toolbar;
    this.userMsgCard = userMsgCard;
    this.userMsgIcon = userMsgIcon;
    this.userMsgUseRangeMsg = userMsgUseRangeMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnalyseUserMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseUserMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching the view. Attaching happens through
    // addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_analyse_user_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseUserMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run one after another, and the first null breaks out with id holding that view's id.
    // Example: finish_msg1 to finish_msg3 are separate lookups, so if finish_msg2 is absent, id
    // equals R.id.finish_msg2 and nothing after it is looked up.
    missingId: {
      id = R.id.birth_arrow;
      JZImageView birthArrow = ViewBindings.findChildViewById(rootView, id);
      if (birthArrow == null) {
        break missingId;
      }

      id = R.id.birth_msg;
      TextView birthMsg = ViewBindings.findChildViewById(rootView, id);
      if (birthMsg == null) {
        break missingId;
      }

      id = R.id.birth_year;
      TextView birthYear = ViewBindings.findChildViewById(rootView, id);
      if (birthYear == null) {
        break missingId;
      }

      id = R.id.finish_msg1;
      TextView finishMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (finishMsg1 == null) {
        break missingId;
      }

      id = R.id.finish_msg2;
      TextView finishMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (finishMsg2 == null) {
        break missingId;
      }

      id = R.id.finish_msg3;
      TextView finishMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (finishMsg3 == null) {
        break missingId;
      }

      id = R.id.location_arrow;
      JZImageView locationArrow = ViewBindings.findChildViewById(rootView, id);
      if (locationArrow == null) {
        break missingId;
      }

      id = R.id.location_data;
      TextView locationData = ViewBindings.findChildViewById(rootView, id);
      if (locationData == null) {
        break missingId;
      }

      id = R.id.location_msg;
      TextView locationMsg = ViewBindings.findChildViewById(rootView, id);
      if (locationMsg == null) {
        break missingId;
      }

      id = R.id.ok_button;
      CardView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_button_helper;
      View okButtonHelper = ViewBindings.findChildViewById(rootView, id);
      if (okButtonHelper == null) {
        break missingId;
      }

      id = R.id.ok_button_text;
      TextView okButtonText = ViewBindings.findChildViewById(rootView, id);
      if (okButtonText == null) {
        break missingId;
      }

      // This cast runs only after the twelve lookups above succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the sex_ views are checked.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.sex_female;
      TextView sexFemale = ViewBindings.findChildViewById(rootView, id);
      if (sexFemale == null) {
        break missingId;
      }

      id = R.id.sex_male;
      TextView sexMale = ViewBindings.findChildViewById(rootView, id);
      if (sexMale == null) {
        break missingId;
      }

      id = R.id.sex_msg;
      TextView sexMsg = ViewBindings.findChildViewById(rootView, id);
      if (sexMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_msg_card;
      CardView userMsgCard = ViewBindings.findChildViewById(rootView, id);
      if (userMsgCard == null) {
        break missingId;
      }

      id = R.id.user_msg_icon;
      ImageView userMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (userMsgIcon == null) {
        break missingId;
      }

      id = R.id.user_msg_use_range_msg;
      TextView userMsgUseRangeMsg = ViewBindings.findChildViewById(rootView, id);
      if (userMsgUseRangeMsg == null) {
        break missingId;
      }

      // The root is passed twice: as the private root and as rootViewLayout for the public
      // rootView field.
      return new ActivityAnalyseUserMsgBinding((ConstraintLayout) rootView, birthArrow, birthMsg,
          birthYear, finishMsg1, finishMsg2, finishMsg3, locationArrow, locationData, locationMsg,
          okButton, okButtonHelper, okButtonText, rootViewLayout, sexFemale, sexMale, sexMsg, toolbar,
          userMsgCard, userMsgIcon, userMsgUseRangeMsg);
    }
    // getResourceName yields the package:type/entry form. For example, a missing sex_msg gives
    // "Missing required view with ID: com.lormevio.accounting:id/sex_msg".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException keeps the @NonNull promise on every field, because no holder
    // is ever built with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
