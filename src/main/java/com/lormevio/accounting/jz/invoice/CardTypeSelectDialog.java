/*
 * Four rows each have a check mark beside them; tapping a row only moves the mark, and
 * btnDeleteLate sends the held number to one of the four callback methods before dismissing. The
 * rows in items and the marks in checks must be listed in type order, because a row's index plus
 * one becomes the type number.
 */
package com.lormevio.accounting.jz.invoice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.accounting.databinding.DialogCardMethorManageBinding;
import com.lormevio.accounting.dialogs.BottomDialog;

import java.util.Arrays;

/**
 * Picks a card type, numbered as CardManageActivity keeps it: 1 储蓄卡, 2 信用卡, 3 银行存折,
 * 4 证券账户. The confirm button reports the selected type and closes the dialog.
 */
public class CardTypeSelectDialog extends BottomDialog implements View.OnClickListener {

    private final DialogCardMethorManageBinding binding;
    private final View[] items;
    private final ImageView[] checks;
    private final IClickCallBack callBack;
    /**
     * Type number from 1, kept in step with the visible check mark.
     */
    private int selected;

    public interface IClickCallBack {
        void onChuxuCardClick();

        void onXinyongCardClick();

        void onCunzheCardClick();

        void onZhengQuanCardClick();
    }

    public CardTypeSelectDialog(Context context, int cardType, IClickCallBack callBack) {
        super(context);
        this.callBack = callBack;
        binding = DialogCardMethorManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        items = new View[]{binding.llCxcard, binding.llXycard, binding.llCzcard, binding.llZqcard};
        checks = new ImageView[]{binding.iv01, binding.iv02, binding.iv03, binding.iv04};
        for (View item : items) {
            item.setOnClickListener(this);
        }
        binding.ivClose.setOnClickListener(this);
        binding.btnDeleteLate.setOnClickListener(this);
        select(cardType);
    }

    private void select(int cardType) {
        selected = cardType;
        for (int i = 0; i < checks.length; i++) {
            // Type 2 shows only the second mark; a number outside 1 to 4 hides all four.
            checks[i].setVisibility(i == cardType - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivClose) {
            dismiss();
        } else if (v == binding.btnDeleteLate) {
            switch (selected) {
                case 1:
                    callBack.onChuxuCardClick();
                    break;
                case 2:
                    callBack.onXinyongCardClick();
                    break;
                case 3:
                    callBack.onCunzheCardClick();
                    break;
                case 4:
                    callBack.onZhengQuanCardClick();
                    break;
            }
            dismiss();
        } else {
            // Any other clicked view is one of the four rows, and its index (0 to 3) plus one
            // gives the type.
            select(Arrays.asList(items).indexOf(v) + 1);
        }
    }
}
