/*
 * Binds the views of the pie_from2_layout resource to typed fields, so callers hold direct
 * references instead of repeating ID lookups. A caller either calls inflate, which builds the view
 * tree and passes it to bind, or calls bind on a tree it already has. bind resolves each required
 * child by ID in a fixed order and calls the private constructor only after every lookup has
 * succeeded, so any instance it returns has every field set. If a lookup fails, bind throws
 * instead of returning a partial binding. The root must be a RelativeLayout, and formPieHeader is
 * that same root object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.ui.JZImageView;

public final class PieFrom2LayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value returned by getRoot; bind stores the same object in
     * formPieHeader.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout constLayout;

    @NonNull
    public final View formPieBottomDiv;

    /**
     * bind does not look this up by ID. It assigns the cast root here, so formPieHeader ==
     * getRoot(), and changes made through it (padding, background, visibility) apply to the whole
     * layout.
     */
    @NonNull
    public final RelativeLayout formPieHeader;

    @NonNull
    public final TextView formPieStMember;

    @NonNull
    public final TextView formPieStType;

    @NonNull
    public final ConstraintLayout formPieTotalMemberHeader;

    @NonNull
    public final TextView formPieTotalMoney;

    @NonNull
    public final TextView formPieTotalMoneyDesc;

    @NonNull
    public final FormPieView formPieView;

    @NonNull
    public final TextView fptmFiled1;

    @NonNull
    public final TextView fptmFiled2;

    @NonNull
    public final TextView fptmFiled3;

    @NonNull
    public final TextView fptmFiled4;

    @NonNull
    public final JZImageView ivChangeBgPie;

    @NonNull
    public final JZImageView ivExchange;

    @NonNull
    public final View line;

    @NonNull
    public final RelativeLayout ll01;

    @NonNull
    public final ImageView sampleDataPieMark;

    /**
     * Private, so instances come only from bind, which has already found every argument; the
     * constructor only stores references and checks nothing.
     */
    private PieFrom2LayoutBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout constLayout,
                                  @NonNull View formPieBottomDiv, @NonNull RelativeLayout formPieHeader,
                                  @NonNull TextView formPieStMember, @NonNull TextView formPieStType,
                                  @NonNull ConstraintLayout formPieTotalMemberHeader, @NonNull TextView formPieTotalMoney,
                                  @NonNull TextView formPieTotalMoneyDesc, @NonNull FormPieView formPieView,
                                  @NonNull TextView fptmFiled1, @NonNull TextView fptmFiled2,
                                  @NonNull TextView fptmFiled3, @NonNull TextView fptmFiled4,
                                  @NonNull JZImageView ivChangeBgPie, @NonNull JZImageView ivExchange,
                                  @NonNull View line, @NonNull RelativeLayout ll01, @NonNull ImageView sampleDataPieMark) {
        this.rootView = rootView;
        this.constLayout = constLayout;
        this.formPieBottomDiv = formPieBottomDiv;
        this.formPieHeader = formPieHeader;
        this.formPieStMember = formPieStMember;
        this.formPieStType = formPieStType;
        this.formPieTotalMemberHeader = formPieTotalMemberHeader;
        this.formPieTotalMoney = formPieTotalMoney;
        this.formPieTotalMoneyDesc = formPieTotalMoneyDesc;
        this.formPieView = formPieView;
        this.fptmFiled1 = fptmFiled1;
        this.fptmFiled2 = fptmFiled2;
        this.fptmFiled3 = fptmFiled3;
        this.fptmFiled4 = fptmFiled4;
        this.ivChangeBgPie = ivChangeBgPie;
        this.ivExchange = ivExchange;
        this.line = line;
        this.ll01 = ll01;
        this.sampleDataPieMark = sampleDataPieMark;
    }

    /**
     * Returns the stored root without resolving anything again, so repeated calls give the same
     * instance.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the root's layout attributes from the XML are not
     * turned into LayoutParams; the caller must add the returned root to a container itself.
     */
    @NonNull
    public static PieFrom2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PieFrom2LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating against a real parent with attachToRoot false lets the inflater build
        // LayoutParams that match the parent's type, while the returned view stays the layout root
        // rather than the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.pie_from2_layout, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a required child is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static PieFrom2LayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved. Each step writes it before its lookup, so after a break it
        // names the first view that was not found, and the error path reports it.
        int id;
        // Labeled block: any failed lookup breaks to the error path after the block, and reaching
        // the return inside means every lookup succeeded.
        missingId: {
            id = R.id.constLayout;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment; a view of another class under this ID throws ClassCastException here
            // instead of taking the missing-ID path.
            ConstraintLayout constLayout = ViewBindings.findChildViewById(rootView, id);
            if (constLayout == null) {
                break missingId;
            }

            id = R.id.form_pie_bottom_div;
            View formPieBottomDiv = ViewBindings.findChildViewById(rootView, id);
            if (formPieBottomDiv == null) {
                break missingId;
            }

            // No lookup and no update of id here. A root that is not a RelativeLayout throws
            // ClassCastException at this cast, which happens only after constLayout and
            // form_pie_bottom_div were found.
            RelativeLayout formPieHeader = (RelativeLayout) rootView;

            id = R.id.form_pie_st_member;
            TextView formPieStMember = ViewBindings.findChildViewById(rootView, id);
            if (formPieStMember == null) {
                break missingId;
            }

            id = R.id.form_pie_st_type;
            TextView formPieStType = ViewBindings.findChildViewById(rootView, id);
            if (formPieStType == null) {
                break missingId;
            }

            id = R.id.form_pie_total_member_header;
            ConstraintLayout formPieTotalMemberHeader = ViewBindings.findChildViewById(rootView, id);
            if (formPieTotalMemberHeader == null) {
                break missingId;
            }

            id = R.id.form_pie_total_money;
            TextView formPieTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (formPieTotalMoney == null) {
                break missingId;
            }

            id = R.id.form_pie_total_money_desc;
            TextView formPieTotalMoneyDesc = ViewBindings.findChildViewById(rootView, id);
            if (formPieTotalMoneyDesc == null) {
                break missingId;
            }

            // The layout must declare a FormPieView (or a subclass) at this ID, or the
            // assignment's cast fails; the same applies to the JZImageView lookups below.
            id = R.id.form_pie_view;
            FormPieView formPieView = ViewBindings.findChildViewById(rootView, id);
            if (formPieView == null) {
                break missingId;
            }

            id = R.id.fptm_filed1;
            TextView fptmFiled1 = ViewBindings.findChildViewById(rootView, id);
            if (fptmFiled1 == null) {
                break missingId;
            }

            id = R.id.fptm_filed2;
            TextView fptmFiled2 = ViewBindings.findChildViewById(rootView, id);
            if (fptmFiled2 == null) {
                break missingId;
            }

            id = R.id.fptm_filed3;
            TextView fptmFiled3 = ViewBindings.findChildViewById(rootView, id);
            if (fptmFiled3 == null) {
                break missingId;
            }

            id = R.id.fptm_filed4;
            TextView fptmFiled4 = ViewBindings.findChildViewById(rootView, id);
            if (fptmFiled4 == null) {
                break missingId;
            }

            // Lookup order decides which ID is reported: if both ivChangeBg_pie and iv_exchange
            // are missing, the message names ivChangeBg_pie.
            id = R.id.ivChangeBg_pie;
            JZImageView ivChangeBgPie = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeBgPie == null) {
                break missingId;
            }

            id = R.id.iv_exchange;
            JZImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
            if (ivExchange == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll01;
            RelativeLayout ll01 = ViewBindings.findChildViewById(rootView, id);
            if (ll01 == null) {
                break missingId;
            }

            id = R.id.sample_data_pie_mark;
            ImageView sampleDataPieMark = ViewBindings.findChildViewById(rootView, id);
            if (sampleDataPieMark == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; this cannot fail here, because the
            // same cast already succeeded for formPieHeader.
            return new PieFrom2LayoutBinding((RelativeLayout) rootView, constLayout, formPieBottomDiv,
                    formPieHeader, formPieStMember, formPieStType,
                    formPieTotalMemberHeader, formPieTotalMoney, formPieTotalMoneyDesc,
                    formPieView, fptmFiled1, fptmFiled2,
                    fptmFiled3, fptmFiled4, ivChangeBgPie,
                    ivExchange, line, ll01,
                    sampleDataPieMark);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry. For
        // example, if only ll01 is absent, the block broke with id == R.id.ll01, and the message
        // ends with ":id/ll01".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, so code that wants to catch a layout
        // mismatch from bind or inflate must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
