/*
 * Shows a book-colour picker: a preview of the book's cover with its name stacked vertically,
 * above a grid of gradient colour cards read from a string-array resource of "start,end" pairs.
 * onCreate parses that palette into colorArray before building the views, because both the
 * fallback colour and the grid adapter read it. The incoming colour selects the highlighted card.
 * A tap updates the preview and returns the chosen pair to the caller under
 * PARAM_BOOK_COLOR_ARRAY, then the screen closes.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class ColorCardListActivity extends BaseActivity {

    private static final String PARAM_BOOK_NAME = "PARAM_BOOK_NAME";
    private static final String PARAM_BOOK_COLOR = "PARAM_BOOK_COLOR";

    /**
     * Result key read by the caller. Its extra holds a two-element String array: start colour,
     * then end colour.
     */
    public static final String PARAM_BOOK_COLOR_ARRAY = "PARAM_BOOK_COLOR_ARRAY";

    /**
     * Palette filled by initCardColor. Row i holds the start and end colour strings of resource
     * entry i.
     */
    private String[][] colorArray;

    /**
     * bookColor is expected as "start,end". A null value or one without a comma makes the screen
     * fall back to the first palette pair.
     */
    public static Intent getStartIntent(Context context,String bookName,String bookColor){
        Intent intent = new Intent(context,ColorCardListActivity.class);
        intent.putExtra(PARAM_BOOK_NAME,bookName);
        intent.putExtra(PARAM_BOOK_COLOR,bookColor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_card_list);

        Intent intent = getIntent();
        String bookName = intent.getStringExtra(PARAM_BOOK_NAME);
        String bookColor = intent.getStringExtra(PARAM_BOOK_COLOR);

        // Must run before initView, which indexes colorArray[0] and builds the adapter from
        // colorArray.
        initCardColor();
        initView(bookName,bookColor);
    }

    /**
     * Splits each entry on commas and keeps the first two parts, so "a,b,c" yields {a,b}. An entry
     * with no comma has no colors[1] and throws ArrayIndexOutOfBoundsException.
     */
    private void initCardColor(){
        String[] colorArr = getResources().getStringArray(R.array.books_funds_card_color);
        colorArray = new String[colorArr.length][2];
        for (int i = 0; i < colorArr.length; i++) {
            String str = colorArr[i];
            String[] colors = str.split(",");
            colorArray[i][0] = colors[0];
            colorArray[i][1] = colors[1];
        }
    }

    private void initView(String bookName, String bookColor) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Puts each char on its own line so the name reads top to bottom. For example, "AB"
        // becomes "A\nB".
        if(!TextUtils.isEmpty(bookName)){
            StringBuilder sb = new StringBuilder();
            char[] chars = bookName.toCharArray();
            for (char aChar : chars) {
                if(sb.length() > 0){
                    sb.append("\n");
                }
                sb.append(aChar);
            }

            TextView tvName = findViewById(R.id.tv_book_name);
            tvName.setText(sb);
        }

        String startColor = null;
        String endColor = null;
        // A comma-separated value supplies its first two parts. Otherwise the first palette pair
        // is used, so the preview always has colours. An empty colorArray would make this index
        // fail.
        if(!TextUtils.isEmpty(bookColor) && bookColor.contains(",")){
            String[] split = bookColor.split(",");
            startColor = split[0];
            endColor = split[1];
        }else{
            startColor = colorArray[0][0];
            endColor = colorArray[0][1];
        }

        updateBookColor(startColor,endColor);

        GridView colorGrid = findViewById(R.id.color_grid);
        final ColorGridAdapter colorGridAdapter = new ColorGridAdapter(this);
        colorGrid.setAdapter(colorGridAdapter);
        // Highlights the card matching the incoming pair. When nothing matches, checkedPos keeps
        // its initial 0, so the first card is highlighted.
        colorGridAdapter.setCheckedPos(startColor,endColor);

        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                colorGridAdapter.setCheckedPos(position);

                // This local array hides the colorArray field and holds only the tapped pair.
                String[] colorArray = (String[])colorGridAdapter.getAllDatas().get(colorGridAdapter.getCheckedPos());
                updateBookColor(colorArray[0],colorArray[1]);
                Intent intent = new Intent();
                intent.putExtra(PARAM_BOOK_COLOR_ARRAY,colorArray);
                // The picked pair goes back through setResult, and finish() returns control to the
                // caller.
                ColorCardListActivity.this.setResult(RESULT_OK,intent);
                ColorCardListActivity.this.finish();

                JZSS.onEvent(JZApp.getAppContext(),"sb_create_share_book_bookcolor","共享记账-新建账本颜色");
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
     * palette entry and any incoming bookColor must be a valid colour string. The preview uses a
     * zero shadow, while grid cards use 4dp.
     */
    private void updateBookColor(String startColor,String endColor){
        ImageView imgColor = findViewById(R.id.iv_book_color);
        imgColor.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        AccountItemBgDrawable drawable = new AccountItemBgDrawable(this,Color.parseColor(startColor),Color.parseColor(endColor),false,true);
        drawable.setShadowSize(Utility.dip2px(this,0));
        imgColor.setBackgroundDrawable(drawable);
    }

    /**
     * Holds the same String[] pairs as colorArray. checkedPos marks the single card drawn
     * enlarged.
     */
    private class ColorGridAdapter extends BaseListAdapter{

        private int checkedPos = 0;

        public ColorGridAdapter(Context context) {
            super(context);

            List<String[]> tList = new ArrayList<>(colorArray.length);
            for (String[] strings : colorArray) {
                tList.add(strings);
            }
            this.updateData(tList,false);
        }

        /**
         * Linear search for an exact match on both strings. The first match wins, so duplicate
         * pairs always highlight the earlier card.
         */
        public void setCheckedPos(String startColor,String endColor){
            int i = 0;
            for (String[] strings : colorArray) {
                if(strings[0].equals(startColor) && strings[1].equals(endColor)){
                    setCheckedPos(i);
                    break;
                }
                i++;
            }
        }

        private void setCheckedPos(int checkedPos) {
            this.checkedPos = checkedPos;
            // Rebinds every visible card so the old selection shrinks back and the new one grows.
            notifyDataSetChanged();
        }

        private int getCheckedPos() {
            return checkedPos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as is, and its drawable and scale are overwritten below.
            if(convertView == null){
                convertView = getInflater().inflate(R.layout.view_account_item_color_card,parent,false);
            }

            ImageView imageView = convertView.findViewById(R.id.card_img);
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

            String[] array = (String[])getAllDatas().get(position);
            AccountItemBgDrawable drawable = new AccountItemBgDrawable(getContext(), Color.parseColor(array[0]), Color.parseColor(array[1]),false);
            drawable.setShadowSize(Utility.dip2px(getContext(),4));
            imageView.setBackgroundDrawable(drawable);

            // Scale is set in both branches, because a recycled view may still carry the 1.1
            // enlargement from another position.
            if(checkedPos == position){
                ViewCompat.animate(imageView).scaleX(1.1f).scaleY(1.1f).start();
            }else{
                ViewCompat.animate(imageView).scaleX(1f).scaleY(1f).start();
            }

            return convertView;
        }
    }
}
