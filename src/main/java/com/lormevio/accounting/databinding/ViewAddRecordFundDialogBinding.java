/*
 * Binds view_add_record_fund_dialog, a LinearLayout whose root is exposed twice, as getRoot and as
 * dialogView. The binding also holds a JZImageView close, a TextView fundAdd and a RecyclerView
 * fundList. inflate builds the tree detached, adds it to parent on request and passes it to bind.
 * bind needs close, fund_add and fund_list, and otherwise throws a NullPointerException naming the
 * first missing one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewAddRecordFundDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView close;

  /**
   * Holds the same object as rootView, not a child found by id, so it can never be the cause of a
   * missing-id failure.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView fundAdd;

  @NonNull
  public final RecyclerView fundList;

  private ViewAddRecordFundDialogBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView close, @NonNull LinearLayout dialogView, @NonNull TextView fundAdd,
      @NonNull RecyclerView fundList) {
    this.rootView = rootView;
    this.close = close;
    this.dialogView = dialogView;
    this.fundAdd = fundAdd;
    this.fundList = fundList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddRecordFundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddRecordFundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_add_record_fund_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddRecordFundDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close, fund_add, fund_list; with close and fund_list both missing, the message
    // names close.
    missingId: {
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // dialogView is rootView itself, with no lookup, so id is left unchanged; a later break
      // still reports fund_add or fund_list. A non-LinearLayout root throws ClassCastException
      // here, before fund_add is checked.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.fund_add;
      TextView fundAdd = ViewBindings.findChildViewById(rootView, id);
      if (fundAdd == null) {
        break missingId;
      }

      id = R.id.fund_list;
      RecyclerView fundList = ViewBindings.findChildViewById(rootView, id);
      if (fundList == null) {
        break missingId;
      }

      // rootView and dialogView are the same LinearLayout, passed once for each field.
      return new ViewAddRecordFundDialogBinding((LinearLayout) rootView, close, dialogView, fundAdd,
          fundList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
