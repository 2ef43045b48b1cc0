/*
 * Lets the user choose a wish image and returns the choice to the caller as a result extra, either
 * a default image name or a file path. A two-column grid shows the default images. Its first cell
 * also opens the photo album, and clicks are posted as WishImageEvent on the JZApp bus instead of
 * calling the activity directly. The subscription made in onCreate turns type 0 into
 * checkAndPickImage and type 1 into an immediate result. An album pick comes back in
 * onActivityResult, where it is copied into the cache and sent for cropping, and the cropped file
 * is returned when the crop result arrives.
 */
package com.lormevio.accounting.jz.wish;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.WishImageEvent;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.io.File;

public class WishImageSelectActivity extends BaseActivity {

    /**
     * Result extra key; its value is either an entry of the defWishImageName array or the path of
     * a picked or cropped image file.
     */
    public static final String PARAM_IMAGE_PATH_OR_NAME = "PARAM_IMAGE_PATH_OR_NAME";

    public static Intent getStartIntent(Context context) {
        return new Intent(context, WishImageSelectActivity.class);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_image_select);
        initView();
        // Type 0 starts album picking and type 1 returns the chosen default name straight away;
        // other objects on the bus and other type values are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof WishImageEvent) {
                            WishImageEvent wishImageEvent = (WishImageEvent) event;
                            if (wishImageEvent.type == 0) {
                                checkAndPickImage();

                            }else if (wishImageEvent.type == 1) {
                                setBackIntentData(wishImageEvent.resName);
                            }
                        }
                    }
                }));
    }

    private void initView() {
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        RecyclerView recyclerView = findViewById(R.id.image_list);
        GridLayoutManager grid = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(grid);
        // Each item gets 10dp left and right and 8dp top and bottom, so neighbouring cells sit
        // 20dp apart horizontally and 16dp vertically, while cells at the grid edges get the
        // single amount.
        final int leftRight = Utility.dip2px(this, 10f);
        final int topBottom = Utility.dip2px(this, 8f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = leftRight;
                outRect.top = topBottom;
                outRect.right = leftRight;
                outRect.bottom = topBottom;
            }
        });
        recyclerView.setAdapter(new WishImageAdapter(this));
    }


    /**
     * The album opens at once below Android M or when READ_EXTERNAL_STORAGE is already granted.
     * Otherwise read and write permissions are requested through DAVPermUtils, first behind an
     * explanation dialog when a rationale should be shown. passPermissions opens the album;
     * forbidPermissions leaves the screen as it is.
     */
    private void checkAndPickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest
                .permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                    .READ_EXTERNAL_STORAGE)) {
                new JZAlertDialog(this)
                        .setMessage("请授予读取存储卡权限，不然无法读取相册图片")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DAVPermUtils.getInstance().checkPermissions(WishImageSelectActivity
                                        .this, new String[]{Manifest.permission
                                        .READ_EXTERNAL_STORAGE, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE}, new DAVPermUtils
                                        .IPermissionsResult() {
                                    @Override
                                    public void passPermissions() {
                                        ImageTakerHelper.openAlbum
                                                (WishImageSelectActivity.this);
                                    }

                                    @Override
                                    public void forbidPermissions() {

                                    }
                                });
                            }
                        }).show();
            } else {
                DAVPermUtils.getInstance().checkPermissions(WishImageSelectActivity.this, new
                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        ImageTakerHelper.openAlbum(WishImageSelectActivity.this);
                    }

                    @Override
                    public void forbidPermissions() {

                    }
                });
            }
        } else {
            ImageTakerHelper.openAlbum(WishImageSelectActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Hands the results to DAVPermUtils so it can answer the IPermissionsResult callbacks
        // passed in checkAndPickImage.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DAVPermUtils.getInstance
                ().onRequestPermissionsResult(WishImageSelectActivity.this, requestCode,
                permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop output file shared by both branches: the album branch passes it as the crop target
        // and the crop branch reads it back, so both rely on this single path.
        final File localFile = new File(Environment.getExternalStorageDirectory(), "wish_image_croped.jpg");
        // 529: image picked from the album
        if (requestCode == ImageTakerHelper.REQUEST_ALBUM && resultCode == RESULT_OK) {
            // ImageTakerHelper turns the album result into an optional path; an absent or empty
            // path ends the handling without feedback.
            addDisposable(ImageTakerHelper.onActivityResult(this, requestCode, resultCode, data)
                    .compose(JZApp.workerIOThreadChange())
                    .subscribe(new Consumer<Optional<String>>() {
                        @Override
                        public void accept(Optional<String> stringOptional) throws Exception {
                            String filename = "";
                            if (stringOptional.isPresent()) {
                                filename = stringOptional.get();
                            }
                            if (TextUtils.isEmpty(filename)) {
                                return;
                            }
                            File pickedFile = new File(filename);
                            final String fileName = pickedFile.getName().toLowerCase();
                            // GIFs are rejected by extension, and lowercasing the name catches
                            // ".GIF" as well.
                            if (fileName.endsWith(".gif")) {
                                showToast("不能选择gif图片哦");
                            }else {
                                // The crop size is the window width by a third of its height; a
                                // 1080x1920 decor view gives a 1080x640 crop.
                                int cropW = getWindow().getDecorView().getWidth();
                                int cropH = getWindow().getDecorView().getHeight()/3;
                                // Cropping works on a copy in the external cache's camera folder
                                // rather than on the album file, and the output goes to localFile.
                                String copyFileName = getExternalCacheDir() + File.separator +
                                        "camera" + "/" + "copyalbumimg.jpg";
                                Utility.fileCopy(filename, copyFileName);
                                WishImageSelectActivity activity = WishImageSelectActivity.this;
                                boolean requested = ImageTakerHelper.requestCrop(activity,
                                        ImageTakerHelper.getOutputPictureUri(activity.getContext(), new
                                                File(copyFileName)), Uri.fromFile
                                        (localFile), cropW, cropH);
                                // If the crop cannot be requested, the picked file's path is
                                // returned uncropped.
                                if(!requested){
                                    setBackIntentData(filename);
                                }
                            }
                        }
                    }));
        // 530: crop finished
        }else if (requestCode == ImageTakerHelper.REQUEST_CROP){
            // Only RESULT_OK is handled, so a cancelled crop keeps this screen open. The returned
            // data's URI path wins; localFile is used when the data has no URI, or when there is
            // no data but the file exists; otherwise a toast asks the user to retry.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if(data.getData() != null){
                        setBackIntentData(data.getData().getPath());
                    }else{
                        setBackIntentData(localFile.getPath());
                    }
                }else if (localFile.exists()) {
                    setBackIntentData(localFile.getPath());
                }else {
                    showToast("裁剪出错,请重试");
                }
            }
        }
    }

    /**
     * Every successful path (a default name, an uncropped file or a cropped file) ends here,
     * setting RESULT_OK with the value under PARAM_IMAGE_PATH_OR_NAME and closing the activity.
     */
    private void setBackIntentData(String imagePath) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(PARAM_IMAGE_PATH_OR_NAME, imagePath);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Position 0 is the album cell and shows the add overlay; the other positions are default
     * images. The item count comes from the name array, while thumbnails come from
     * mImageResIdArray, and each position indexes both, so the two arrays must match in length and
     * order.
     */
    private static class WishImageAdapter extends RecyclerView.Adapter<WishImageAdapter.WishImageHolder> {

        private Context mContext;
        private int mCorner;
        private int[] mImageResIdArray = new int[]{
                R.drawable.wish_image_def,
                R.drawable.wish_image_def_one,
                R.drawable.wish_image_def_two,
                R.drawable.wish_image_def_three,
                R.drawable.wish_image_def_four,
                R.drawable.wish_image_def_five,
        };
        private String[] mImageNameArray;

        WishImageAdapter(Context context) {
            mContext = context;
            // 25dp corner radius, converted once to pixels, for the rounded transformation applied
            // to every thumbnail.
            mCorner = Utility.dip2px(context, 25);
            mImageNameArray = mContext.getResources().getStringArray(R.array.defWishImageName);
            notifyDataSetChanged();
        }

        @Override
        public WishImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_wish_image_list_item,
                    parent, false);
            return new WishImageHolder(view);
        }

        @Override
        public void onBindViewHolder(WishImageHolder holder, int pos) {
            // The position is read once at bind time and captured, so a later click reports the
            // index this holder was bound with.
            final int position = holder.getAdapterPosition();
            holder.addImage.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            Picasso.with(mContext).load(mImageResIdArray[position]).transform(new UserHeadImageHelper.MRoundCornerTransformation(mCorner)).into(holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0){
                        // Posts on the bus instead of calling the activity; the subscription made
                        // in onCreate picks it up.
                        JZApp.getEBus().post(new WishImageEvent(0,""));
                    }else{
                        JZApp.getEBus().post(new WishImageEvent(1,mImageNameArray[position]));

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImageNameArray.length;
        }

        static class WishImageHolder extends RecyclerView.ViewHolder {

            ImageView image;
            JZImageView addImage;

            WishImageHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                addImage = itemView.findViewById(R.id.add_image);
            }
        }
    }

    /**
     * Returns false to BaseActivity's useSkin hook, as WishFinishActivity also does.
     */
    @Override
    protected boolean useSkin() {
        return false;
    }

}
