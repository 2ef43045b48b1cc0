// Stand-in for multiple-images-selector (com.zfdang): lists the device's images (MediaStore) and returns the chosen paths.
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagesSelectorActivity extends Activity {
    private final List<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private int mMax;
    private Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's show-camera extra is never read here, so this stub offers no camera tile,
        // unlike the library's selector, which can show one.
        mMax = getIntent().getIntExtra("selector_max_image_number", 9);
        ArrayList<String> initial = getIntent().getStringArrayListExtra("selector_initial_selected_list");
        if (initial != null) mSelected = new ArrayList<>(initial);
        loadImages(getIntent().getIntExtra("selector_min_image_size", 0));

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImagesSelectorActivity.this);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(4, 4, 4, 4);
                String path = mImages.get(position);
                view.setColorFilter(mSelected.contains(path) ? 0x80000000 : Color.TRANSPARENT);
                Glide.with(ImagesSelectorActivity.this).load(path).into(view);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                if (mSelected.contains(path)) mSelected.remove(path);
                else if (mSelected.size() < mMax) mSelected.add(path);
                adapter.notifyDataSetChanged();
                updateConfirm();
            }
        });

        mConfirm = new Button(this);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selector_results", mSelected));
                finish();
            }
        });
        updateConfirm();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void updateConfirm() {
        mConfirm.setText("确定(" + mSelected.size() + "/" + mMax + ")");
        mConfirm.setEnabled(!mSelected.isEmpty());
    }

    private void loadImages(int minSize) {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.SIZE + ">?", new String[]{String.valueOf(minSize)},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) mImages.add(cursor.getString(0));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
