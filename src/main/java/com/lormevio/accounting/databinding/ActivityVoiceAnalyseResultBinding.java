/*
 * Wraps the activity_voice_analyse_result layout, holding a typed reference to each of eighteen
 * child views found by ID plus its ConstraintLayout root. Both inflate overloads end in bind,
 * which looks the children up in declaration order and throws, naming the first absent ID, if any
 * lookup fails. The root is stored twice, privately as root and publicly as rootView, and both
 * refer to the same ConstraintLayout object. So getRoot() and the rootView field can be used
 * interchangeably.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Instances come only from bind through the private constructor, so after construction every field
 * is non-null and fixed to a single inflated tree.
 */
public final class ActivityVoiceAnalyseResultBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView booksType;

  @NonNull
  public final CardView btnEdit;

  @NonNull
  public final CardView btnOk;

  @NonNull
  public final CardView btnReVoice;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final TextView detailTime;

  @NonNull
  public final View div;

  @NonNull
  public final TextView fundType;

  @NonNull
  public final RelativeLayout fundTypeContainer;

  @NonNull
  public final LinearLayout llBooksType;

  @NonNull
  public final TextView member;

  @NonNull
  public final RelativeLayout memberContainer;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  /**
   * Unlike the other fields, this one is not found by ID. bind fills it with the cast root itself,
   * so it duplicates root under a public name.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  /**
   * Takes the root twice, as root first and as rootView after money, and bind passes the same
   * object in both positions.
   */
  private ActivityVoiceAnalyseResultBinding(@NonNull ConstraintLayout root,
      @NonNull TextView booksType, @NonNull CardView btnEdit, @NonNull CardView btnOk,
      @NonNull CardView btnReVoice, @NonNull CardView cardContent, @NonNull TextView detailTime,
      @NonNull View div, @NonNull TextView fundType, @NonNull RelativeLayout fundTypeContainer,
      @NonNull LinearLayout llBooksType, @NonNull TextView member,
      @NonNull RelativeLayout memberContainer, @NonNull TextView memo, @NonNull TextView money,
      @NonNull ConstraintLayout rootView, @NonNull TextView time, @NonNull Toolbar toolbar,
      @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
    this.root = root;
    this.booksType = booksType;
    this.btnEdit = btnEdit;
    this.btnOk = btnOk;
    this.btnReVoice = btnReVoice;
    this.cardContent = cardContent;
    this.detailTime = detailTime;
    this.div = div;
    this.fundType = fundType;
    this.fundTypeContainer = fundTypeContainer;
    this.llBooksType = llBooksType;
    this.member = member;
    this.memberContainer = memberContainer;
    this.memo = memo;
    this.money = money;
    this.rootView = rootView;
    this.time = time;
    this.toolbar = toolbar;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  /**
   * Returns the private root, which is the same view that the public rootView field holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVoiceAnalyseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent only so the root gets matching layout params, then added
   * by hand if asked. With attachToParent true, parent must not be null.
   */
  @NonNull
  public static ActivityVoiceAnalyseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_analyse_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceAnalyseResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its ID into id before the search, so on a break id identifies the absent
    // view. If btn_ok is absent, for example, the loop ends at the third step and fifteen later
    // IDs, from btn_reVoice to type_name, are never looked up.
    missingId: {
      id = R.id.books_type;
      // findChildViewById looks among the descendants of rootView, so a null here means the layout
      // has no view with this ID.
      TextView booksType = ViewBindings.findChildViewById(rootView, id);
      if (booksType == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      CardView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_reVoice;
      CardView btnReVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnReVoice == null) {
        break missingId;
      }

      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.detail_time;
      TextView detailTime = ViewBindings.findChildViewById(rootView, id);
      if (detailTime == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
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

      id = R.id.ll_books_type;
      LinearLayout llBooksType = ViewBindings.findChildViewById(rootView, id);
      if (llBooksType == null) {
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

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // The root is cast here, between the money and time lookups, to produce the value for the
      // public rootView field. A root that is not a ConstraintLayout throws ClassCastException at
      // this point, before time is searched.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Reached only after all eighteen lookups succeed. The first argument casts rootView again,
      // and rootView1 fills the later rootView slot, so both slots hold one object.
      return new ActivityVoiceAnalyseResultBinding((ConstraintLayout) rootView, booksType, btnEdit,
          btnOk, btnReVoice, cardContent, detailTime, div, fundType, fundTypeContainer,
          llBooksType, member, memberContainer, memo, money, rootView1, time, toolbar, typeIcon,
          typeName);
    }
    // Maps the integer left in id to its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
