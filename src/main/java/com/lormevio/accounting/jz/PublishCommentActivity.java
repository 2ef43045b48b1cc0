/*
 * Lets the user write a comment or post of up to 1000 characters with up to nine attached images,
 * and upload it as a multipart request. Images come from start extras, the camera or the album
 * picker, and are kept in a five-column grid adapter whose last cell is always an "add" button. On
 * publish, each image is re-encoded into a private cache directory, sent with the text and topic
 * id, and the cache is cleared after a successful response. When launched for a punch post with a
 * day count, a matching day drawable is put first in the grid and shown briefly in a full-screen
 * transition.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.PublishCommentEvent;
import com.lormevio.accounting.busEvents.WebRefreshEvent;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishCommentActivity extends BaseActivity implements View.OnClickListener {
    public static final String PARAM_TOPIC_ID = "topicID";
    private static final String PARAM_PUNCH = "PARAM_PUNCH";
    public static final String PARAM_IMAGES = "PARAM_IMAGES";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_MARK_DAYS = "days";
    /**
     * Upper bound on images, checked by the add cell, by single-image adds and when sizing the
     * album picker's remaining slots.
     */
    private static final int IMG_MAX_NUM = 9;
    /**
     * Punch mode comes from PARAM_PUNCH or is forced on by a parsable day count, and picks the
     * default title and whether the first image is shown in PunchImageActivity.
     */
    private boolean punch;
    private ImgAdapter mAdapter;
    private BottomDialog mImageSelDialog;
    private static final int REQUEST_ALUM = 16;
    /**
     * Used both as the cache directory name under getFilesDir() and as the prefix of each cached
     * upload file.
     */
    private static final String UPLOAD_FILE_NAME = "commentImgCache";
    private TextView mPublishTv;

    public static Intent getStartIntent(Context context, String topicId) {
        return getStartIntent(context, topicId, null);
    }

    public static Intent getStartIntent(Context context, String topicId, ArrayList<Uri> images) {
        return getStartIntent(context, topicId, images, false);
    }

    /**
     * A null images list is allowed; onCreate then starts with an empty grid unless a day image is
     * added.
     */
    public static Intent getStartIntent(Context context, String topicId, ArrayList<Uri> images, boolean isPunch) {
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra(PARAM_TOPIC_ID, topicId);
        intent.putExtra(PARAM_IMAGES, images);
        intent.putExtra(PARAM_PUNCH, isPunch);
        return intent;
    }

    public static Intent getStartIntent(Context context, String topicId, String title, ArrayList<Uri> images, boolean isPunch) {
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra(PARAM_TOPIC_ID, topicId);
        intent.putExtra(PARAM_IMAGES, images);
        intent.putExtra(PARAM_PUNCH, isPunch);
        intent.putExtra(PARAM_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);
        punch = getIntent().getBooleanExtra(PARAM_PUNCH, false);
        // The image list is read back as a Serializable extra, so callers must pass an ArrayList.
        ArrayList<Uri> images = (ArrayList<Uri>) getIntent().getSerializableExtra(PARAM_IMAGES);
        List<Uri> defImages = new ArrayList<>();
        if (images != null) {
            defImages.addAll(images);
        }
        // A day count, such as "3", selects the drawable named "punch_day3" and turns punch mode
        // on; a value Integer.valueOf cannot parse throws, and the catch turns punch mode off
        // again.
        String days = getIntent().getStringExtra(PARAM_MARK_DAYS);
        if (!TextUtils.isEmpty(days)) {
            punch = true;
            try {
                int d = Integer.valueOf(days);
                int resId = getResources().getIdentifier("punch_day" + d, "drawable", getPackageName());
                // Inserted at index 0 so the day image is the one PunchImageActivity opens below.
                defImages.add(0, Utility.getDResUri(getContext(), resId));
            } catch (Exception e) {
                punch = false;
            }
        }
        // Must run before the adapter is used, because initView creates mAdapter.
        initView();
        if (defImages.size() > 0) {
            mAdapter.updateData(defImages);
            if (punch) {
                final View anchor = findViewById(R.id.punch_anchor);
                // Posting to the anchor defers the transition until the view is attached and laid
                // out, so the shared-element animation has real bounds to start from.
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = PunchImageActivity.getStartIntent(getContext(), defImages.get(0));
                        ActivityOptionsCompat opt = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), anchor,
                                getResources().getString(R.string.t_punch_img));
                        ActivityCompat.startActivity(getContext(), intent, opt.toBundle());
                    }
                });
            }
        }
    }

    @Override
    public boolean translucentStatus() {
        // Translucent status is only used above KitKat, and only if the base activity also allows
        // it.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    private void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (translucentStatus()) {
            // With a translucent status bar the toolbar would sit under it, so it is pushed down
            // by the status bar height.
            mToolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        String title = getIntent().getStringExtra(PARAM_TITLE);
        if (TextUtils.isEmpty(title)) {
            // Without an explicit title, punch mode shows the post-update title and otherwise the
            // comment title.
            title = punch ? "发布动态" : "发表评论";
        }
        setTitle(title);

        EditText et = findViewById(R.id.comment);
        final TextView leftWords = findViewById(R.id.left_words);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Deleting the tail re-enters afterTextChanged with length 1000, and that second
                // pass updates the counter; for example, pasting 1005 characters trims to 1000 and
                // shows "1000 / 1000".
                if (len > 1000) {
                    showToast("不能超过1000字哦~");
                    s.delete(1000, len);
                } else {
                    leftWords.setText(String.format("%s / 1000", len));
                }
            }
        });

        RecyclerView imgList = findViewById(R.id.img_list);
        // Five columns; the adapter receives the same span count so its square cells match the
        // grid.
        GridLayoutManager glm = new GridLayoutManager(this, 5);
        imgList.setLayoutManager(glm);
        final int padding = Utility.dip2px(this, 5f);
        imgList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets right and bottom spacing only, so rows and columns are separated
                // without any spacing on top.
                outRect.right = padding;
                outRect.bottom = padding;
                outRect.top = 0;
            }
        });
        // The padding and span passed here are what resizeItemHeight subtracts when computing cell
        // size.
        mAdapter = new ImgAdapter(this, padding, 5);
        imgList.setAdapter(mAdapter);

        mPublishTv = findViewById(R.id.publish);
        mPublishTv.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.skin_btn_solid_selector));
        mPublishTv.setOnClickListener(this);
    }

    private void publishComment() {
        // The button is disabled for the whole attempt to block repeat taps, and every exit path
        // below re-enables it.
        mPublishTv.setEnabled(false);
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            mPublishTv.setEnabled(true);
            return;
        }
        // The topic id comes straight from the start intent; each builder sets it.
        final MultipartBody.Part topicId = MultipartBody.Part.createFormData("topicId", getIntent().getStringExtra(PARAM_TOPIC_ID));
        String commentContent = ((EditText) findViewById(R.id.comment)).getText().toString();
        final MultipartBody.Part content = MultipartBody.Part.createFormData("content", commentContent);
        final List<MultipartBody.Part> commentImages = new ArrayList<>();
        List<Uri> datas = mAdapter.getAllData();
        // A post needs text or at least one image; only when both are empty is the request
        // refused.
        if (StringUtil.isNullOrEmpty(commentContent) && datas.isEmpty()) {
            showToast("说点什么吧～");
            mPublishTv.setEnabled(true);
            return;
        }
        for (Uri data : datas) {
            // Each image is compressed or copied into the cache in this loop, before the progress
            // dialog is shown.
            String path = compressImageToUpload(data);
            if (TextUtils.isEmpty(path)) {
                // Images that fail to read or write are dropped silently and the post goes ahead
                // with the rest.
                continue;
            }
            File file = new File(path);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every image goes under the same "imageFiles" form field, using the cached file's
            // name.
            commentImages.add(MultipartBody.Part.createFormData("imageFiles", file.getName(), requestFile));
        }
        showDialog();
        addDisposable(Observable.create(new ObservableOnSubscribe<NetRes>() {
            @Override
            public void subscribe(ObservableEmitter<NetRes> emitter) throws Exception {
                // blockingGet turns the API call into a plain value, so this emitter sends exactly
                // one result and then completes.
                emitter.onNext(JZApp.getJzNetApi().publishComment(topicId, content, commentImages).blockingGet());
                emitter.onComplete();
            }
        }).compose(JZApp.<NetRes>workerIOThreadChange()).
                subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        dismissDialog();
                        // Only a response reported OK counts as success; otherwise the server's
                        // description is shown and the user can retry.
                        if (netRes.isResOk()) {
                            JZApp.getEBus().post(new WebRefreshEvent(0));
                            showToast("发表成功");
                            //noinspection ResultOfMethodCallIgnored
                            File cacheDir = new File(getFilesDir(), UPLOAD_FILE_NAME);
                            File[] cacheFiles = cacheDir.listFiles();
                            if (cacheFiles != null) {
                                for (File cacheFile : cacheFiles) {
                                    //noinspection ResultOfMethodCallIgnored
                                    cacheFile.delete();
                                }
                            }
                            //noinspection ResultOfMethodCallIgnored
                            cacheDir.delete();
                            JZApp.getEBus().post(new PublishCommentEvent());
                            // Result code 1000 reports a successful publish to the caller before
                            // the screen closes.
                            setResult(1000);
                            finish();
                        } else {
                            if (netRes.getCode() == -402) {
                                showToast(netRes.getDesc());
                            } else {
                                showToast(netRes.getDesc());
                            }
                        }
                        // Re-enabling here covers the failure branch; on success the activity is
                        // already finishing.
                        mPublishTv.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or stream errors end up here; the dialog is dismissed and the button
                // re-enabled so the user can try again.
                dismissDialog();
                showToast("发表失败");
                mPublishTv.setEnabled(true);
                log.e("publishComment failed->", throwable);
            }
        }));
    }

    /**
     * Returns the path of a cached copy of the image ready for upload, or null if it could not be
     * produced.
     */
    private String compressImageToUpload(Uri dataUri) {
        String imgName;
        // File URIs come from the camera or album; other schemes, such as the drawable URI added
        // for punch days, are handled differently below.
        boolean isFileUri = "file".equals(dataUri.getScheme());
        if (isFileUri) {
            String path = dataUri.getPath();
            // The cache file's extension is picked from the source path for file URIs and is
            // always .jpg otherwise; the millisecond timestamp keeps names distinct between
            // images.
            if (path.endsWith("gif")) {
                imgName = UPLOAD_FILE_NAME + "_" + System.currentTimeMillis() + ".gif";
            } else {
                imgName = UPLOAD_FILE_NAME + "_" + System.currentTimeMillis() + ".png";
            }
        } else {
            imgName = UPLOAD_FILE_NAME + "_" + System.currentTimeMillis() + ".jpg";
        }
        File dirFile = new File(getFilesDir(), UPLOAD_FILE_NAME);
        //noinspection ResultOfMethodCallIgnored
        dirFile.mkdirs();
        File outFile = new File(dirFile, imgName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = null;
        FileOutputStream fileOutputStream = null;
        try {
            in = getContentResolver().openInputStream(dataUri);
            // Decode image size
            BitmapFactory.decodeStream(in, null, options);
            int maxDimension = Math.max(options.outWidth, options.outHeight);
            int size = 1;
            // Doubles the sample size until the longer side fits within 1920; for a 4000 px side,
            // 4000/1 and 4000/2 are too large, 4000/4 is 1000, so size becomes 4.
            while (maxDimension / size > 1920) {
                size *= 2;
            }
            int degree = 0;
            if (isFileUri) {
                String filePath = dataUri.getPath();
                degree = ImageTakerHelper.readPictureDegree(filePath);

                // A small, unrotated file is copied byte for byte, which also keeps formats such
                // as GIF intact.
                if (size == 1 && degree == 0) {
                    //图片尺寸不超过1920并且不需要旋转,不需要压缩
                    if (Utility.fileCopy(filePath, outFile.getPath())) {
                        return outFile.getPath();
                    } else {
                        return null;
                    }
                }
            }
            // Rotation is only read for file URIs, so other URIs are never rotated.
            options.inSampleSize = size;
            options.inJustDecodeBounds = false;
            // The bounds pass has already consumed the stream, so a fresh one is opened for the
            // real decode.
            Utility.closeSilent(in);
            in = getContentResolver().openInputStream(dataUri);
            // Decode with inSampleSize
            Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
            //处理图片旋转
            if (degree != 0) {
                Bitmap temp = ImageTakerHelper.rotateImageView(degree, bmp);
                // The rotated bitmap replaces the original only when a new one was actually made,
                // so the original is not recycled while still in use.
                if (temp != bmp) {
                    bmp.recycle();
                    bmp = temp;
                }
            }
            //写入压缩的图片
            fileOutputStream = new FileOutputStream(outFile);
            // File URIs are written as JPEG at quality 60; other URIs as PNG, where the quality
            // value has no effect.
            bmp.compress(isFileUri ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 60, fileOutputStream);
            bmp.recycle();
            fileOutputStream.flush();
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, including the early copy return and
            // exceptions.
            Utility.closeSilent(fileOutputStream);
            Utility.closeSilent(in);
        }

        // Callers treat this null as "skip this image".
        return null;
    }

    /**
     * Holds the views of one grid cell; the same layout serves both image cells and the add cell,
     * which onBindViewHolder shows or hides.
     */
    private static class ImgHolder extends RecyclerView.ViewHolder {
        private ImageView add;
        private ImageView image;
        private ImageView delete;
        private View deleteLayout;

        public ImgHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
            add = itemView.findViewById(R.id.add);
            deleteLayout = itemView.findViewById(R.id.delete_layout);
        }
    }

    /**
     * Shows the selected image URIs plus one trailing add cell; its list is the one publishComment
     * uploads.
     */
    private class ImgAdapter extends RecyclerView.Adapter<ImgHolder> {
        private int mItemPadding;
        private int mSpanCount;
        private List<Uri> mDataList = new ArrayList<>();
        private static final int TYPE_ADD = 1;
        private static final int TYPE_IMG = 0;
        private Context mContext;
        private int mItemSize;

        private ImgAdapter(Context context, int itemPadding, int spanCount) {
            mContext = context;
            mItemPadding = itemPadding;
            mSpanCount = spanCount;
        }

        public void updateData(Uri uri) {
            int currentNum = mDataList.size();
            // A single image is added only while fewer than IMG_MAX_NUM are held; a null URI is
            // ignored.
            if (uri != null && currentNum < IMG_MAX_NUM) {
                mDataList.add(uri);
                notifyItemInserted(currentNum);
            }
        }

        public void updateData(List<Uri> uris) {
            int currentNum = mDataList.size();
            if (uris != null && !uris.isEmpty() && currentNum < IMG_MAX_NUM) {
                mDataList.addAll(uris);
                // Notifies one inserted range starting at the previous size, which is where the
                // add cell was.
                notifyItemRangeInserted(currentNum, uris.size());
            }
        }

        /**
         * Returns the adapter's own list rather than a copy, so publish and the preview screen see
         * the current images.
         */
        public List<Uri> getAllData() {
            return mDataList;
        }

        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_image_item, parent, false);
            // Cells are sized before the holder is built, so every cell is square at creation.
            resizeItemHeight(parent, view);
            final ImgHolder holder = new ImgHolder(view);
            // Click handlers depend on view type and are attached once here, not on every bind.
            if (viewType == TYPE_ADD) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell still checks the limit, since it stays visible even when
                        // the grid is full.
                        if (mDataList.size() >= IMG_MAX_NUM) {
                            showToast("最多可添加" + IMG_MAX_NUM + "张图片哦~");
                            return;
                        }
                        showImageSelDialog();
                    }
                });
            } else if (viewType == TYPE_IMG) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is read at click time, because
                        // positions shift after deletions.
                        int pos = holder.getAdapterPosition();
                        startActivity(TopicPicActivity.getIntent(mContext, mDataList, pos));
                    }
                });
                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // Removes the tapped image; the cells after it, including the add cell,
                        // move up one position.
                        notifyItemRemoved(pos);
                        mDataList.remove(pos);
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ImgHolder holder, int position) {
            // The type decides which child views are visible, because recycled holders can come
            // from either kind of cell.
            if (getItemViewType(position) == TYPE_IMG) {
                holder.add.setVisibility(View.GONE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDataList.get(position)).into(holder.image);
            } else {
                holder.add.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.bg_add_comment_img);
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add button, so an empty list still shows a single add cell.
            return mDataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With three images, positions 0 to 2 are images and position 3 is the add cell; with
            // none, position 0 is the add cell.
            if (!mDataList.isEmpty() && position != mDataList.size()) {
                return TYPE_IMG;
            } else {
                return TYPE_ADD;
            }
        }

        /**
         * Sets the cell height to one column's width so cells are square; with a 1080 px parent,
         * no parent padding and 15 px spacing, (1080 - 0 - 15 * 4) / 5 = 204 px.
         */
        private void resizeItemHeight(ViewGroup parent, View itemView) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            int emptyWidth = parent.getPaddingLeft() + parent.getPaddingRight();
            int totalPadding = mItemPadding * (mSpanCount - 1);
            params.height = (parent.getMeasuredWidth() - emptyWidth - totalPadding) / mSpanCount;
            itemView.setLayoutParams(params);
            mItemSize = params.height;
        }
    }

    private void dismissImageSelDialog() {
        // Safe to call whether or not the dialog was ever created or shown.
        if (mImageSelDialog != null && mImageSelDialog.isShowing()) mImageSelDialog.dismiss();
    }

    private void showImageSelDialog() {
        // The picker dialog is built once and reused; its buttons all route to this activity's
        // onClick.
        if (mImageSelDialog == null) {
            BottomDialog dialog = new BottomDialog(this);
            dialog.setContentView(R.layout.view_account_picture_taker);
            dialog.findViewById(R.id.from_album).setOnClickListener(this);
            dialog.findViewById(R.id.take_picture).setOnClickListener(this);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            mImageSelDialog = dialog;
        }
        if (!mImageSelDialog.isShowing()) mImageSelDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Handles both the publish button and the three buttons of the image picker dialog.
        switch (v.getId()) {
            case R.id.publish:
                publishComment();
                break;
            case R.id.take_picture:
                ImageTakerHelper.openCamera(this);
                dismissImageSelDialog();
                break;
            case R.id.from_album:
                Intent intent1 = new Intent(this, ImagesSelectorActivity.class);
                // The album picker is limited to the slots left; with four images held it allows
                // five more.
                intent1.putExtra("selector_max_image_number",
                        IMG_MAX_NUM - mAdapter.getAllData().size());
                intent1.putExtra("selector_min_image_size", 10000);
                intent1.putExtra("selector_show_camera", false);
                startActivityForResult(intent1, REQUEST_ALUM);
                dismissImageSelDialog();
                break;
            case R.id.cancel:
                dismissImageSelDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both sources.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
            // The camera result is resolved by ImageTakerHelper into an observable path, which may
            // be null.
            Observable<Optional<String>> observable = ImageTakerHelper.onActivityResult(this, requestCode, resultCode, data);
            handlePicFromCamera(observable);
        } else if (requestCode == REQUEST_ALUM) {
            // The album picker returns plain file paths under its results key.
            ArrayList<String> images = data.getStringArrayListExtra("selector_results");
            handlePicFromAlum(images);
        }
    }

    private void handlePicFromCamera(Observable<Optional<String>> observable) {
        // A null observable means the camera result produced nothing to add.
        if (observable == null) return;
        addDisposable(observable.compose(JZApp.<Optional<String>>workerIOThreadChange()).subscribe(new Consumer<Optional<String>>() {
            @Override
            public void accept(Optional<String> stringOptional) throws Exception {
                String path = stringOptional.opGet();
                // An empty path from the camera result is skipped, so no blank cell is added.
                if (!TextUtils.isEmpty(path)) {
                    mAdapter.updateData(Uri.fromFile(new File(path)));
                }
            }
        }));
    }

    private void handlePicFromAlum(List<String> images) {
        if (images == null || images.isEmpty()) return;
        List<Uri> uris = new ArrayList<>(images.size());
        for (String s : images) {
            // Album paths are wrapped as file URIs so they follow the file-URI route in
            // compressImageToUpload.
            uris.add(Uri.fromFile(new File(s)));
        }
        mAdapter.updateData(uris);
    }
}
