package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.CardColorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour grid with one checked cell. Built with a context alone it lists the fixed start/end
 * colour pairs of fund-account cards; built with a colour array resource it lists those single
 * colours as round swatches.
 */
public class TypeColorAdapter extends BaseListAdapter {
    private String[][] colorArray = {{"#fc6eac", "#fb92bd"}, {"#f96566", "#ff8989"}, {"#7c91f8", "#9fb0fc"},
            {"#7fb4f1", "#8ddcf0"}, {"#39d4da", "#7fe8e0"}, {"#55d696", "#9be2a1"}, {"#f9b656", "#f7cf70"},
            {"#fc8258", "#feb473"}, {"#bfaa37", "#e8d785"}, {"#8d79ff", "#afabff"}, {"#c260e3", "#e8a8fe"}, {"#4ea2ff", "#84befd"}};
    private int checkedPos;

    public TypeColorAdapter(Context context) {
        super(context);
        checkedPos = 0;
        List<String[]> dataList = new ArrayList<>(colorArray.length);
        for (String[] colors : colorArray) {
            dataList.add(colors);
        }
        updateData(dataList, false);
    }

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
     * Matching is exact and case-sensitive, so "#FC6EAC" does not match "#fc6eac". Both
     * arguments must be non-null.
     */
    public void setCheckPos(String startColor, String endColor) {
        for (int i = 0; i < colorArray.length; i++) {
            String[] colors = colorArray[i];
            if (startColor.equals(colors[0]) && endColor.equals(colors[1])) {
                setCheckPos(i);
                break;
            }
        }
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
        Object item = getAllDatas().get(position);
        if (item instanceof Integer) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.view_color_card, parent, false);
            }
            CardColorView card = convertView.findViewById(R.id.card_img);
            card.setColor((Integer) item);
            card.setChecked(position == checkedPos);
            return convertView;
        }
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.view_account_item_color_card, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.card_img);
        String[] color = (String[]) item;
        // A new drawable is built on every bind, even when convertView is reused.
        AccountItemBgDrawable backgroundDrawable = new AccountItemBgDrawable(getContext(), Color.parseColor(color[0]), Color.parseColor(color[1]), false);
        icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        icon.setBackgroundDrawable(backgroundDrawable);
        return convertView;
    }
}
