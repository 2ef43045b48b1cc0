/*
 * Binds the regular-edit screen layout to typed fields so callers can reach its views without
 * repeated lookups. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and then hands every result to the private constructor.
 * The first absent view stops the lookup and turns into an exception that names its id. Every
 * field is final, so a binding's set of views is fixed once it is built.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityRegularEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot; bind fills it with the same object as
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categroyIcon;

  @NonNull
  public final RelativeLayout containTimeContain;

  /**
   * Not looked up by id: bind stores the root view itself here after a cast, so this always refers
   * to the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final EditText editTarget;

  @NonNull
  public final EditText etIntervalDay;

  /**
   * Nested binding for an included layout, built by passing the included root view to
   * ViewItemDividerBinding.bind rather than storing that view directly.
   */
  @NonNull
  public final ViewItemDividerBinding icline;

  @NonNull
  public final JZImageView ivRightEnd;

  @NonNull
  public final TextView lTitle;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llcycle;

  @NonNull
  public final JZImageView more;

  @NonNull
  public final TextView planTopTitle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbOne;

  @NonNull
  public final RadioButton rbThree;

  @NonNull
  public final RadioButton rbTwo;

  @NonNull
  public final RelativeLayout rlEndtimeContain;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlStartTimeContain;

  @NonNull
  public final RelativeLayout rltemp;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDaySaveMoney;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvPertypeSub;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Private so instances come only from bind, which passes an argument here only after every
   * lookup has returned non-null.
   */
  private ActivityRegularEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categroyIcon, @NonNull RelativeLayout containTimeContain,
      @NonNull RelativeLayout container, @NonNull TextView desc, @NonNull EditText editMoney,
      @NonNull EditText editTarget, @NonNull EditText etIntervalDay,
      @NonNull ViewItemDividerBinding icline, @NonNull JZImageView ivRightEnd,
      @NonNull TextView lTitle, @NonNull View line, @NonNull LinearLayout llcycle,
      @NonNull JZImageView more, @NonNull TextView planTopTitle, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbOne, @NonNull RadioButton rbThree, @NonNull RadioButton rbTwo,
      @NonNull RelativeLayout rlEndtimeContain, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlStartTimeContain, @NonNull RelativeLayout rltemp,
      @NonNull TextView saveButton, @NonNull Toolbar toolbar, @NonNull TextView tvDaySaveMoney,
      @NonNull TextView tvEndDate, @NonNull TextView tvPertypeSub, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.categroyIcon = categroyIcon;
    this.containTimeContain = containTimeContain;
    this.container = container;
    this.desc = desc;
    this.editMoney = editMoney;
    this.editTarget = editTarget;
    this.etIntervalDay = etIntervalDay;
    this.icline = icline;
    this.ivRightEnd = ivRightEnd;
    this.lTitle = lTitle;
    this.line = line;
    this.llcycle = llcycle;
    this.more = more;
    this.planTopTitle = planTopTitle;
    this.radioGroup = radioGroup;
    this.rbOne = rbOne;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rlEndtimeContain = rlEndtimeContain;
    this.rlHead = rlHead;
    this.rlStartTimeContain = rlStartTimeContain;
    this.rltemp = rltemp;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.tvDaySaveMoney = tvDaySaveMoney;
    this.tvEndDate = tvEndDate;
    this.tvPertypeSub = tvPertypeSub;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegularEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegularEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater size the root with the
    // parent's layout params but return the inflated root itself. With true it would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_regular_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegularEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // The labelled block exits early on the first view that cannot be found. id is assigned before
    // each lookup, so after a break it still holds the id of the view that failed.
    missingId: {
      id = R.id.categroyIcon;
      ImageView categroyIcon = ViewBindings.findChildViewById(rootView, id);
      if (categroyIcon == null) {
        break missingId;
      }

      id = R.id.containTimeContain;
      RelativeLayout containTimeContain = ViewBindings.findChildViewById(rootView, id);
      if (containTimeContain == null) {
        break missingId;
      }

      // The root is cast here, after only two lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException at this point even if every child exists.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.edit_money;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.edit_target;
      EditText editTarget = ViewBindings.findChildViewById(rootView, id);
      if (editTarget == null) {
        break missingId;
      }

      id = R.id.etIntervalDay;
      EditText etIntervalDay = ViewBindings.findChildViewById(rootView, id);
      if (etIntervalDay == null) {
        break missingId;
      }

      id = R.id.icline;
      // The include is first fetched as a plain View so that a missing include is reported with
      // icline's id through the same path as the other views. Checks on views inside the include
      // are left to ViewItemDividerBinding.bind.
      View iclineRootView = ViewBindings.findChildViewById(rootView, id);
      if (iclineRootView == null) {
        break missingId;
      }
      ViewItemDividerBinding icline = ViewItemDividerBinding.bind(iclineRootView);

      id = R.id.ivRightEnd;
      JZImageView ivRightEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivRightEnd == null) {
        break missingId;
      }

      id = R.id.lTitle;
      TextView lTitle = ViewBindings.findChildViewById(rootView, id);
      if (lTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llcycle;
      LinearLayout llcycle = ViewBindings.findChildViewById(rootView, id);
      if (llcycle == null) {
        break missingId;
      }

      id = R.id.more;
      JZImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.planTopTitle;
      TextView planTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTopTitle == null) {
        break missingId;
      }

      // The radio group and its three buttons are each looked up from the root on their own, and
      // each must be present; a missing button is reported by its own id, not the group's.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_one;
      RadioButton rbOne = ViewBindings.findChildViewById(rootView, id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rb_three;
      RadioButton rbThree = ViewBindings.findChildViewById(rootView, id);
      if (rbThree == null) {
        break missingId;
      }

      id = R.id.rb_two;
      RadioButton rbTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbTwo == null) {
        break missingId;
      }

      id = R.id.rlEndtimeContain;
      RelativeLayout rlEndtimeContain = ViewBindings.findChildViewById(rootView, id);
      if (rlEndtimeContain == null) {
        break missingId;
      }

      id = R.id.rlHead;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rlStartTimeContain;
      RelativeLayout rlStartTimeContain = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTimeContain == null) {
        break missingId;
      }

      id = R.id.rltemp;
      RelativeLayout rltemp = ViewBindings.findChildViewById(rootView, id);
      if (rltemp == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDaySaveMoney;
      TextView tvDaySaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySaveMoney == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvPertypeSub;
      TextView tvPertypeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPertypeSub == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again here, and this cast cannot
      // fail because the same cast already succeeded for container.
      return new ActivityRegularEditBinding((RelativeLayout) rootView, categroyIcon,
          containTimeContain, container, desc, editMoney, editTarget, etIntervalDay, icline,
          ivRightEnd, lTitle, line, llcycle, more, planTopTitle, radioGroup, rbOne, rbThree, rbTwo,
          rlEndtimeContain, rlHead, rlStartTimeContain, rltemp, saveButton, toolbar, tvDaySaveMoney,
          tvEndDate, tvPertypeSub, tvStartDate);
    }
    // Example: if desc is absent, the block exits with id set to R.id.desc, and the message ends
    // with that id's resource name in package:id/desc form. Only the first absent view in lookup
    // order is reported, even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
