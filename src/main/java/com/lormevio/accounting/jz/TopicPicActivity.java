/*
 * Shows a list of image URIs in a swipeable pager with a 1-based "current/total" counter, and lets
 * the user save the page on screen to the local gallery. Callers build the launch intent with
 * getIntent(Context, List, int). onCreate reads the list and start index back, then builds the
 * pager and its adapter. The inner adapter inflates one view per page and loads the image with
 * Glide behind a progress dialog. A long press on a loaded image opens a bottom dialog whose save
 * button leads to checkAndPickImage. setPrimaryItem writes the current page object into saveImage,
 * which the save path reads. Saving happens only when read-storage permission is already held, or
 * below Android M; otherwise a permission request is started instead.
 */
package com.lormevio.accounting.jz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.ui.JZImageViewer;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.belnorex.yyad.utils.GlideCompat;

import java.util.ArrayList;
import java.util.List;

public class TopicPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by getIntent(Context, List, int) and dealIntent, so the writer and reader
     * always use the same names.
     */
    private static final String PARAM_IMG_LIST = "PARAM_IMG_LIST";
    private static final String PARAM_POSITION = "PARAM_POSITION";
    private List<Uri> imgList;
    private int position;
    private ViewPager mViewPager;
    private BottomDialog mSaveDialog;
    private TextView hint;
    private ViewPagerAdapter adapter;
    /**
     * Set by the adapter's setPrimaryItem and read by checkAndPickImage. It stays null until the
     * pager reports a current page, and saving is skipped while it is null.
     */
    public JZImageViewer saveImage;

    @Override
    protected boolean setupBg() {
        return false;
    }

    /**
     * The cast means callers must pass an ArrayList, or a ClassCastException is thrown. The list
     * is stored as a Serializable extra and read back in dealIntent with getSerializableExtra.
     */
    public static Intent getIntent(Context context, List<Uri> imgList, int position) {
        Intent intent = new Intent(context, TopicPicActivity.class);
        intent.putExtra(PARAM_IMG_LIST, (ArrayList<Uri>) imgList);
        intent.putExtra(PARAM_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_topic);
        // Must run before initView, which reads imgList and position.
        dealIntent(getIntent());
        initView();
        // A tap on iv_download reaches onClick, which goes straight to the save check without
        // opening the bottom dialog.
        setViewClickListeners(R.id.iv_download);
    }

    private void dealIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        imgList = (ArrayList<Uri>) intent.getSerializableExtra(PARAM_IMG_LIST);
        // If the extra is missing, the start index defaults to 1 (the second page).
        position = intent.getIntExtra(PARAM_POSITION, 1);
    }

    private void initView() {
        StatusBarUtil.setTranslucentForImageView(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        hint = (TextView) findViewById(R.id.hint);
        adapter = new ViewPagerAdapter(this, imgList);
        mViewPager.setCurrentItem(position);
        mViewPager.setAdapter(adapter);
        // This call, made after setAdapter, is the one that moves to the start page, because the
        // pager needs an adapter before it can select a page.
        mViewPager.setCurrentItem(position);
        // The counter is 1-based: a start index of 0 in a 5-image list shows "1/5".
        hint.setText((position + 1) + "/" + imgList.size());
        // The listener is added after the initial page is selected, so it does not fire for that
        // page, which is why the text is set just above. After that it updates the counter on
        // every swipe.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                hint.setText((pos + 1) + "/" + imgList.size());
            }
        });
    }

    /**
     * The dialog is built once and reused. Both of its buttons route to this activity's onClick.
     */
    private void showSaveDialog() {
        if (mSaveDialog == null) {
            mSaveDialog = new BottomDialog(this);
            mSaveDialog.setContentView(R.layout.bottom_save_pic_dialog);
            mSaveDialog.findViewById(R.id.tv_save_pic).setOnClickListener(this);
            mSaveDialog.findViewById(R.id.cancel).setOnClickListener(this);
        }

        // The isShowing check stops repeated long presses from showing the same dialog again.
        if (!mSaveDialog.isShowing()) {
            mSaveDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_download) {
            checkAndPickImage();
        } else if (id == R.id.tv_save_pic) {
            savePicture();
        } else if (id == R.id.cancel) {
            // R.id.cancel exists only inside the save dialog, so mSaveDialog has already been
            // created when this branch runs.
            if (mSaveDialog.isShowing()) {
                mSaveDialog.dismiss();
            }
        }
    }

    /**
     * checkAndPickImage may start a permission request instead of saving. The dialog is closed
     * either way.
     */
    private void savePicture() {
        checkAndPickImage();
        mSaveDialog.dismiss();
    }

    private void checkAndPickImage() {
        // Below Android M, permissions are granted at install time, so the code goes straight to
        // the else branch and saves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the user has denied the permission before, an explanation dialog is shown
                // first and the request is made from its OK button.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    new JZAlertDialog(this)
                            .setMessage("请授予读取存储卡权限，不然无法读取相册图片")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both callbacks are empty, so granting permission saves
                                    // nothing by itself. A save happens only on a later tap, once
                                    // the permission check passes.
                                    DAVPermUtils.getInstance().checkPermissions(mActivity,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                                                @Override
                                                public void passPermissions() {

                                                }

                                                @Override
                                                public void forbidPermissions() {

                                                }
                                            });
                                }
                            }).show();
                } else {
                    DAVPermUtils.getInstance().checkPermissions(mActivity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                                @Override
                                public void passPermissions() {

                                }

                                @Override
                                public void forbidPermissions() {

                                }
                            });
                }
            } else {
                // The file name is the current time in milliseconds plus ".jpg", so each save gets
                // a new name.
                String imgName = System.currentTimeMillis() + ".jpg";
                if (saveImage != null) {
                    Utility.saveBitmap(this, saveImage, imgName);
                    showToast("保存本地图库成功");
                }
            }
        } else {
            String imgName = System.currentTimeMillis() + ".jpg";
            if (saveImage != null) {
                Utility.saveBitmap(this, saveImage, imgName);
                showToast("保存本地图库成功");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to DAVPermUtils, which made the request in checkPermissions.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Each page is a freshly inflated vp_item_image view, and that view is also the object the
     * pager tracks for the page.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<Uri> images;
        private ViewGroup containerTemp;

        public ViewPagerAdapter(Context context, List<Uri> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the pager's key object to a page view. This works because instantiateItem
            // returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (containerTemp == null) {
                containerTemp = container;
            }

            // attachToRoot is false because the view is added to the container explicitly just
            // before returning.
            View view = LayoutInflater.from(this.context).inflate(R.layout.vp_item_image, container, false);
            JZImageViewer imageView = (JZImageViewer) view.findViewById(R.id.image);
            Uri image = this.images.get(position);

            // A one-element array lets the anonymous Glide listener write the load result, since
            // captured locals must be effectively final. The long-press handler reads it.
            final boolean[] itemLoaded = {false};
            // When GlideCompat.canDoRequest refuses, no load runs, the page stays blank and
            // itemLoaded stays false, so a long press never opens the save dialog.
            if (GlideCompat.canDoRequest(mActivity)) {
                showDialog();
                Glide.with(mActivity)
                        .load(image)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                showToast("加载图片失败了,请重试");
                                itemLoaded[0] = false;
                                dismissDialog();
                                // Returning false leaves Glide's normal handling of the target in
                                // place. Both callbacks close the dialog opened above.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                itemLoaded[0] = true;
                                dismissDialog();
                                return false;
                            }
                        })
                        .into(imageView);
            }

            // A tap on the image closes the viewer; context is the activity passed in by initView.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The save dialog is offered only after this page's image has loaded
                    // successfully.
                    if (itemLoaded[0]) {
                        showSaveDialog();
                    }
                    return false;
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The pager calls this for the page on screen, so saveImage always follows the current
         * page object.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // 保存当前的view
            saveImage = (JZImageViewer) object;
        }
    }
}
