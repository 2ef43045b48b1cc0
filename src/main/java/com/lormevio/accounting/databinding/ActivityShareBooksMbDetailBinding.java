/*
 * Turns the activity_share_books_mb_detail layout into one object holding typed references to its
 * views. inflate creates the tree and passes the root to bind. bind checks seventeen ids one by
 * one under rootView and stops at the first one that is absent. The private constructor is called
 * only when all seventeen are present. The root LinearLayout is exposed twice, as getRoot() and as
 * the public container field. All fields are final, so callers read them after binding and cannot
 * reassign them.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityShareBooksMbDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts rootView itself instead of searching for a child, so no
   * separate container id can be missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FormMonthPickerView datePicker;

  @NonNull
  public final ImageView dateRangeDel;

  @NonNull
  public final JZImageView dateRangeSel;

  @NonNull
  public final TextView dateRangeTitle;

  @NonNull
  public final TextView deleteMember;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final JZImageView iconAdmin;

  @NonNull
  public final ListView memberChargeList;

  @NonNull
  public final JZImageView memberImage;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final LinearLayout memberNameContainer;

  @NonNull
  public final JZImageView memberNamePen;

  @NonNull
  public final TextView recordTypeIn;

  @NonNull
  public final TextView recordTypeOut;

  @NonNull
  public final ImageView titleIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout typeCategoryInner;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null as
   * annotated. rootView and container receive the same instance.
   */
  private ActivityShareBooksMbDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FormMonthPickerView datePicker,
      @NonNull ImageView dateRangeDel, @NonNull JZImageView dateRangeSel,
      @NonNull TextView dateRangeTitle, @NonNull TextView deleteMember, @NonNull TextView emptyList,
      @NonNull JZImageView iconAdmin, @NonNull ListView memberChargeList,
      @NonNull JZImageView memberImage, @NonNull TextView memberName,
      @NonNull LinearLayout memberNameContainer, @NonNull JZImageView memberNamePen,
      @NonNull TextView recordTypeIn, @NonNull TextView recordTypeOut,
      @NonNull ImageView titleIndicator, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout typeCategoryInner) {
    this.rootView = rootView;
    this.container = container;
    this.datePicker = datePicker;
    this.dateRangeDel = dateRangeDel;
    this.dateRangeSel = dateRangeSel;
    this.dateRangeTitle = dateRangeTitle;
    this.deleteMember = deleteMember;
    this.emptyList = emptyList;
    this.iconAdmin = iconAdmin;
    this.memberChargeList = memberChargeList;
    this.memberImage = memberImage;
    this.memberName = memberName;
    this.memberNameContainer = memberNameContainer;
    this.memberNamePen = memberNamePen;
    this.recordTypeIn = recordTypeIn;
    this.recordTypeOut = recordTypeOut;
    this.titleIndicator = titleIndicator;
    this.toolbar = toolbar;
    this.typeCategoryInner = typeCategoryInner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBooksMbDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBooksMbDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, then added by hand, which lets
    // parent supply layout params in either case. This also means attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_share_books_mb_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBooksMbDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup returns null the break leaves id
    // pointing at that view. For example, if member_image is absent, the eight lookups before it
    // succeed, id equals R.id.member_image, and the exception message ends with that id's resource
    // name.
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.date_picker;
      FormMonthPickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.date_range_del;
      ImageView dateRangeDel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeDel == null) {
        break missingId;
      }

      id = R.id.date_range_sel;
      JZImageView dateRangeSel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeSel == null) {
        break missingId;
      }

      id = R.id.date_range_title;
      TextView dateRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeTitle == null) {
        break missingId;
      }

      id = R.id.delete_member;
      TextView deleteMember = ViewBindings.findChildViewById(rootView, id);
      if (deleteMember == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.icon_admin;
      JZImageView iconAdmin = ViewBindings.findChildViewById(rootView, id);
      if (iconAdmin == null) {
        break missingId;
      }

      id = R.id.member_charge_list;
      ListView memberChargeList = ViewBindings.findChildViewById(rootView, id);
      if (memberChargeList == null) {
        break missingId;
      }

      id = R.id.member_image;
      JZImageView memberImage = ViewBindings.findChildViewById(rootView, id);
      if (memberImage == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_name_container;
      LinearLayout memberNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberNameContainer == null) {
        break missingId;
      }

      id = R.id.member_name_pen;
      JZImageView memberNamePen = ViewBindings.findChildViewById(rootView, id);
      if (memberNamePen == null) {
        break missingId;
      }

      id = R.id.recordType_in;
      TextView recordTypeIn = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeIn == null) {
        break missingId;
      }

      id = R.id.recordType_out;
      TextView recordTypeOut = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeOut == null) {
        break missingId;
      }

      id = R.id.title_indicator;
      ImageView titleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleIndicator == null) {
        break missingId;
      }

      // The toolbar id name is also used by the other bindings here. Each binding searches only
      // its own rootView, so the shared id causes no clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_category_inner;
      ConstraintLayout typeCategoryInner = ViewBindings.findChildViewById(rootView, id);
      if (typeCategoryInner == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. All views are positional arguments, and several
      // share a type such as TextView or JZImageView, so swapping two same-typed arguments would
      // still compile; keep this order matched to the constructor's parameter list.
      return new ActivityShareBooksMbDetailBinding((LinearLayout) rootView, container, datePicker,
          dateRangeDel, dateRangeSel, dateRangeTitle, deleteMember, emptyList, iconAdmin,
          memberChargeList, memberImage, memberName, memberNameContainer, memberNamePen,
          recordTypeIn, recordTypeOut, titleIndicator, toolbar, typeCategoryInner);
    }
    // getResourceName gives the package-qualified form, such as
    // com.lormevio.accounting:id/member_name. The NullPointerException signals a layout that lacks
    // a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
