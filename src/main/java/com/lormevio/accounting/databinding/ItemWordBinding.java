/*
 * Holds typed references to the views of the item_word layout, so callers can reach them without
 * repeated lookups. A caller either uses inflate, which builds the layout and hands the new root
 * to bind, or calls bind directly on a view tree it already has. bind looks up each required child
 * by ID in a fixed order and throws, naming the first ID it cannot find, before any instance is
 * built. As a result, a returned binding never has a null field. The root FrameLayout is exposed
 * twice: through getRoot and through the shareView field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemWordBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as shareView, because bind casts the one rootView
   * argument for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgWord;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llAuthor;

  @NonNull
  public final RelativeLayout rlCard;

  @NonNull
  public final RelativeLayout rlShare;

  /**
   * Not found by a child search. bind assigns the root view itself here, so changing this view
   * changes getRoot() too.
   */
  @NonNull
  public final FrameLayout shareView;

  @NonNull
  public final TextView slogan;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBy;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayNum;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTian;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWord;

  private ItemWordBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgWord,
      @NonNull ImageView ivQr, @NonNull LinearLayout llAuthor, @NonNull RelativeLayout rlCard,
      @NonNull RelativeLayout rlShare, @NonNull FrameLayout shareView, @NonNull TextView slogan,
      @NonNull TextView tvAuthor, @NonNull TextView tvBy, @NonNull TextView tvDay,
      @NonNull TextView tvDayNum, @NonNull TextView tvMonth, @NonNull TextView tvTian,
      @NonNull TextView tvWeek, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.bgWord = bgWord;
    this.ivQr = ivQr;
    this.llAuthor = llAuthor;
    this.rlCard = rlCard;
    this.rlShare = rlShare;
    this.shareView = shareView;
    this.slogan = slogan;
    this.tvAuthor = tvAuthor;
    this.tvBy = tvBy;
    this.tvDay = tvDay;
    this.tvDayNum = tvDayNum;
    this.tvMonth = tvMonth;
    this.tvTian = tvTian;
    this.tvWeek = tvWeek;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached, and its layout_ attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still passed so the root receives layout
    // params generated by that parent, and attaching is done by the explicit addView below. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw after it. Because
    // id always holds the ID last tried, the message names the first missing view. For example, if
    // bg_word is found but iv_qr is not, the break leaves id equal to R.id.iv_qr, and none of the
    // later IDs are checked.
    missingId: {
      id = R.id.bg_word;
      // findChildViewById searches only the descendants of rootView and returns null when none
      // carries the ID. Its result is cast to the declared type on assignment, so a view of the
      // wrong type at this ID throws ClassCastException rather than breaking out.
      ImageView bgWord = ViewBindings.findChildViewById(rootView, id);
      if (bgWord == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_author;
      LinearLayout llAuthor = ViewBindings.findChildViewById(rootView, id);
      if (llAuthor == null) {
        break missingId;
      }

      id = R.id.rl_card;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      // shareView is the root itself, which a descendant search can never return, so it is
      // obtained by casting instead. A root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout shareView = (FrameLayout) rootView;

      id = R.id.slogan;
      TextView slogan = ViewBindings.findChildViewById(rootView, id);
      if (slogan == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_by;
      TextView tvBy = ViewBindings.findChildViewById(rootView, id);
      if (tvBy == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      TextView tvDayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNum == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_tian;
      TextView tvTian = ViewBindings.findChildViewById(rootView, id);
      if (tvTian == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ItemWordBinding((FrameLayout) rootView, bgWord, ivQr, llAuthor, rlCard, rlShare,
          shareView, slogan, tvAuthor, tvBy, tvDay, tvDayNum, tvMonth, tvTian, tvWeek, tvWord);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The block
    // label and this local variable share a name, but labels and variables live in separate
    // namespaces, so there is no clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
