/*
 * Binds the ocr_tab_item layout, a RelativeLayout row holding text fields, a check box image and a
 * DividerView. inflate creates the row from R.layout.ocr_tab_item and passes it to bind, which
 * looks up eight children by id and stops at the first one missing. The public root field is
 * filled from the bound view itself rather than from a lookup.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DividerView;

public final class OcrTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView ckBox;

  @NonNull
  public final TextView doublePic;

  @NonNull
  public final DividerView line;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tabAccountTypee;

  @NonNull
  public final TextView tabMark;

  @NonNull
  public final TextView tabMoney;

  @NonNull
  public final TextView tabTime;

  private OcrTabItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull ImageView ckBox, @NonNull TextView doublePic, @NonNull DividerView line,
      @NonNull RelativeLayout root, @NonNull TextView tabAccountTypee, @NonNull TextView tabMark,
      @NonNull TextView tabMoney, @NonNull TextView tabTime) {
    this.rootView = rootView;
    this.account = account;
    this.ckBox = ckBox;
    this.doublePic = doublePic;
    this.line = line;
    this.root = root;
    this.tabAccountTypee = tabAccountTypee;
    this.tabMark = tabMark;
    this.tabMoney = tabMoney;
    this.tabTime = tabTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns the row itself. When attachToParent
    // is true, the row is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ocr_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups fixes which id the exception names. With ckBox and tabTime both
    // missing, the block exits at R.id.ckBox, and tabTime is never searched.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.ckBox;
      ImageView ckBox = ViewBindings.findChildViewById(rootView, id);
      if (ckBox == null) {
        break missingId;
      }

      id = R.id.doublePic;
      TextView doublePic = ViewBindings.findChildViewById(rootView, id);
      if (doublePic == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath rootView, so the root is taken by
      // casting instead of by id. This step has no id to report and cannot trigger the break.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tabAccountTypee;
      TextView tabAccountTypee = ViewBindings.findChildViewById(rootView, id);
      if (tabAccountTypee == null) {
        break missingId;
      }

      id = R.id.tabMark;
      TextView tabMark = ViewBindings.findChildViewById(rootView, id);
      if (tabMark == null) {
        break missingId;
      }

      id = R.id.tabMoney;
      TextView tabMoney = ViewBindings.findChildViewById(rootView, id);
      if (tabMoney == null) {
        break missingId;
      }

      id = R.id.tabTime;
      TextView tabTime = ViewBindings.findChildViewById(rootView, id);
      if (tabTime == null) {
        break missingId;
      }

      // rootView is cast twice, here and for root above, so the private rootView field and the
      // public root field hold the same reference, and getRoot() equals root.
      return new OcrTabItemBinding((RelativeLayout) rootView, account, ckBox, doublePic, line, root,
          tabAccountTypee, tabMark, tabMoney, tabTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
