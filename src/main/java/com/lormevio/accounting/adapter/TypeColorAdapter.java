package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CardColorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour grid with one checked cell: the single colours of a colour array resource, as round
 * swatches.
 */
public class TypeColorAdapter extends BaseListAdapter {
    private int checkedPos;

    public TypeColorAdapter(Context context, int colorsRes) {
        super(context);
        int[] colors = context.getResources().getIntArray(colorsRes);
        List<Integer> dataList = new ArrayList<>(colors.length);
        for (int color : colors) {
            dataList.add(color);
        }
        updateData(dataList, false);
    }

    public void setCheckPos(int pos) {
        checkedPos = pos;
        notifyDataSetChanged();
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    /**
     * Checks the swatch of this colour, alpha ignored. A colour not in the list leaves the check
     * where it is.
     */
    public void setCheckedColor(int color) {
        List datas = getAllDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (((Integer) datas.get(i) | 0xff000000) == (color | 0xff000000)) {
                setCheckPos(i);
                break;
            }
        }
    }

    public int getSelectedColor() {
        return (Integer) getAllDatas().get(checkedPos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.view_color_card, parent, false);
        }
        CardColorView card = convertView.findViewById(R.id.card_img);
        card.setColor((Integer) getAllDatas().get(position));
        card.setChecked(position == checkedPos);
        return convertView;
    }
}
