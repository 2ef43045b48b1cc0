/*
 * Runs a bottom dialog where the user picks, previews, deletes and uploads the images attached to
 * a charge record, in four fixed image slots. Images come from the album picker or the camera, and
 * their names are kept in `images`, where index i is drawn in slot i. `updateImages` with uploads
 * adds the names and queues each `ImageUpload` on a shared static pool. There `uploadImage` writes
 * a WebP file and a thumbnail and sends them through `doUploadImage`, whose progress comes back to
 * `myHandler` tagged with the slot index. Each slot's view tag is a Boolean "uploaded" flag that
 * `canSave` reads, and failed uploads remove their slot on the main thread.
 */
package com.lormevio.accounting.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.busEvents.ImageTransformEvent;
import com.lormevio.accounting.db.ImageUpload;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.TopicPicActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.net.DefaultProgressListener;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.UploadFileRequestBody;
import com.lormevio.accounting.ui.ProcessImageView;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.report.PriorityRunnable;
import com.squareup.picasso.Picasso;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Handles clicks on every control itself, since `setAllOnClickThis` registers this dialog as the
 * listener of each one.
 */
public class ChargeImagePickListDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Host activity, used to launch the VIP, album and camera screens so that album and camera
     * results return to it rather than to the dialog.
     */
    private BaseActivity activity;

    private View imageAdd;
    private View imageSourceContainer;
    private View imagePreviewContainer;
    /**
     * The four image slots. Each tag holds a Boolean that is true once the slot's image is
     * uploaded or was already saved, and a progress value drawn while uploading.
     */
    private ProcessImageView image1;
    private ImageView image1Del;
    private ProcessImageView image2;
    private ImageView image2Del;
    private ProcessImageView image3;
    private ImageView image3Del;
    private ProcessImageView image4;
    private ImageView image4Del;

    /**
     * Reloads the current image of each occupied slot through Picasso without touching visibility.
     * The message handler calls it once every occupied slot is flagged uploaded.
     */
    public void refresh() {
        ProcessImageView[] processImageViews = new ProcessImageView[]{image1, image2, image3, image4};
        int count = images.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Uri path = ImageTakerHelper.getAccountImagePath(getContext(),images.get(i));
                final Uri uri = path;
                Picasso.with(getContext()).load(uri).fit().centerCrop().into(processImageViews[i]);
            }
        }
    }


    /**
     * Shown only to non-VIP users, by `show()`. Tapping it opens the VIP center.
     */
    private LinearLayout vipHint;

    /**
     * Image names, turned into Uris by `ImageTakerHelper.getAccountImagePath`. The order is the
     * slot order, and `resizeImages` may replace this list with its tail.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Images the record already had before this editing session. They count as uploaded, they may
     * exceed the user's image limit, and deleting one does not lower its reference count.
     */
    private List<String> oldImages = new ArrayList<>();
    // arg1 is the image slot, what is the upload progress
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A progress above 0 moves the slot's bar, and 100 flags the slot as uploaded. The
            // images are redrawn only when all occupied slots are flagged. For example, if slot 0
            // reaches 100 while slot 1 is at 40, `canSave` is false and nothing is redrawn yet.
            if(msg.arg1 == 0){
                if(msg.what > 0 && image1 != null){
                    image1.setProgress(msg.what);
                }
                if(msg.what == 100 && image1 != null){
                    image1.setTag(true);
                    if (canSave()) {
                        refresh();
                    }
                }
            }else if(msg.arg1 == 1){
                if(msg.what > 0 && image2 != null){
                    image2.setProgress(msg.what);
                }
                if(msg.what == 100 && image2 != null){
                    image2.setTag(true);
                    if (canSave()) {
                        refresh();
                    }
                }
            }else if(msg.arg1 == 2){
                if(msg.what > 0 && image3 != null){
                    image3.setProgress(msg.what);
                }
                if(msg.what == 100 && image3 != null){
                    image3.setTag(true);
                    if (canSave()) {
                        refresh();
                    }
                }
            }else if(msg.arg1 == 3){
                if(msg.what > 0 && image4 != null){
                    image4.setProgress(msg.what);
                }
                if(msg.what == 100 && image4 != null){
                    image4.setTag(true);
                    if (canSave()) {
                        refresh();
                    }
                }
            }
        }
    };

    /**
     * Run after every change to `images` so the owner can read `getImages()` again.
     */
    private Runnable mCallback;
    /**
     * Static, so all dialog instances share it. Because the deque is unbounded, the pool stays at
     * its 10 core threads and further uploads wait in the queue.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            10,
            20,
            100,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>()
    );

    public ChargeImagePickListDialog(BaseActivity activity, Runnable chargeImageChangeCallback) {
        super(activity);
        this.activity= activity;
        this.mCallback= chargeImageChangeCallback;
        setContentView(R.layout.view_charge_image_pick_list);

        vipHint = (LinearLayout) findViewById(R.id.llvip);
        imageAdd = findViewById(R.id.charge_image_add);

        View cancel = findViewById(R.id.cancel);
        imagePreviewContainer = findViewById(R.id.preview_container);

        imageSourceContainer = findViewById(R.id.choose_source_container);

        image1 = (ProcessImageView) findViewById(R.id.charge_image1);
        image1Del = (ImageView) findViewById(R.id.charge_image1_del);
        image2 = (ProcessImageView) findViewById(R.id.charge_image2);
        image2Del = (ImageView) findViewById(R.id.charge_image2_del);
        image3 = (ProcessImageView) findViewById(R.id.charge_image3);
        image3Del = (ImageView) findViewById(R.id.charge_image3_del);
        image4 = (ProcessImageView) findViewById(R.id.charge_image4);
        image4Del = (ImageView) findViewById(R.id.charge_image4_del);
        View fromAlbum = findViewById(R.id.from_album);
        View takePicture = findViewById(R.id.take_picture);
        setAllOnClickThis(vipHint, imageAdd, cancel, image1,image1Del, image2,image2Del, image3,image3Del, image4,image4Del, fromAlbum, takePicture);
        // `canSave` unboxes these tags with a cast to boolean, so every slot needs a Boolean tag
        // before the first check.
        image1.setTag(false);
        image2.setTag(false);
        image3.setTag(false);
        image4.setTag(false);
    }



    /**
     * Checks only the first `images.size()` slots, so it is true for an empty list. With two
     * images and tags [true, false], it breaks at slot 1 and returns false.
     */
    public boolean canSave() {
        boolean canSave=true;
        ProcessImageView[] processImageViews = new ProcessImageView[]{image1,image2,image3,image4};
        for (int i = 0; i < images.size(); i++) {
            if (!(boolean) processImageViews[i].getTag()) {
                canSave = false;
                break;
            }
        }
        return canSave;
    }

    private void setAllOnClickThis(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Flags the first n slots as uploaded, with n being the number of old images. It fills
     * `images` only when the list is empty, so a selection already made is not overwritten, and
     * then redraws and runs the callback.
     */
    public void setOldImages(List<String> images) {
        oldImages.clear();
        oldImages.addAll(images);
        ProcessImageView[] processImageViews = new ProcessImageView[]{image1,image2,image3,image4};
        for (int i = 0; i < oldImages.size(); i++) {
            processImageViews[i].setTag(true);
        }

        if (this.images.size() == 0) {
            this.images.addAll(images);
            updateImageState();
            if (mCallback != null) {
                mCallback.run();
            }
        }
    }

    /**
     * `size` is the image count before the new names are added. Existing slots are shown complete
     * at 100, and the slots that will take the new uploads are reset to progress 1.
     */
    public void updateImages(List<String> images, boolean append, List<ImageUpload> imageUploads) {
        image1.setProgress(1);
        image2.setProgress(1);
        image3.setProgress(1);
        image4.setProgress(1);
        int size = this.images.size();
        if(size == 1){
            image1.setTag(true);
            image1.setProgress(100);
            if(imageUploads != null && imageUploads.size() > 0){
                if(imageUploads.size() == 1){
                    image2.setProgress(1);
                }else if(imageUploads.size() == 2){
                    image2.setProgress(1);
                    image3.setProgress(1);
                }else if(imageUploads.size() == 3){
                    image2.setProgress(1);
                    image3.setProgress(1);
                    image4.setProgress(1);
                }
            }
        }else if(size == 2){
            image1.setTag(true);
            image2.setTag(true);
            image1.setProgress(100);
            image2.setProgress(100);
            if(imageUploads != null && imageUploads.size() > 0){
                if(imageUploads.size() == 1){
                    image3.setProgress(1);
                }else if(imageUploads.size() == 2){
                    image3.setProgress(1);
                    image4.setProgress(1);
                }
            }
        }else if(size == 3){
            image1.setTag(true);
            image2.setTag(true);
            image3.setTag(true);
            image1.setProgress(100);
            image2.setProgress(100);
            image3.setProgress(100);
            if(imageUploads != null && imageUploads.size() > 0){
                if(imageUploads.size() == 1){
                    image4.setProgress(1);
                }
            }
        }else if(size == 4){
            image1.setTag(true);
            image2.setTag(true);
            image3.setTag(true);
            image4.setTag(true);
            image1.setProgress(100);
            image2.setProgress(100);
            image3.setProgress(100);
            image4.setProgress(100);
        }
        // Adds the new names through the two-argument overload, which also trims to the limit,
        // redraws and runs the callback.
        updateImages(images, append);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Upload i goes to slot size+i. For example, with one existing image and two uploads, they
        // report into slots 1 and 2, matching the `arg1` that `myHandler` expects.
        for(int i =0 ; i < imageUploads.size() ; i++){
            // Copied into effectively final locals so the anonymous task can capture them.
            int tag = i;
            int po = size+i;
            threadPoolExecutor.execute(new PriorityRunnable(1) {
                @Override
                public void doSth() {
                    uploadImage(imageUploads.get(tag), po);
                }
            });
        }

    }

    /**
     * A null list is ignored. With `append` false the list is replaced, otherwise the names are
     * added after the current ones, and the result is trimmed to the limit before redrawing.
     */
    public void updateImages(List<String> images, boolean append) {
        if (images == null) {
            return;
        }
        if (!append) {
            this.images.clear();
        }
        this.images.addAll(images);
        resizeImages();
        updateImageState();
        if (mCallback != null) {
            mCallback.run();
        }
    }

    public List<String> getImages() {
        return images;
    }

    public void clearImages() {
        this.images.clear();
        updateImageState();
    }

    /**
     * Image limit per record: 4 for VIP users and 1 otherwise.
     */
    private int getCurrentUserMaxImageCount() {
        return JZApp.getCurrentUser().isVipUser() ? 4 : 1;
    }

    /**
     * Keeps only the newest `maxCount` entries, which are the tail of the list. The limit is
     * raised to the old image count so a record that already holds more images keeps them. For
     * example, a non-VIP user with no old images and [a, b] keeps [b].
     */
    private void resizeImages() {
        int maxCount = getCurrentUserMaxImageCount();
        if (oldImages.size() > maxCount) {
            maxCount = oldImages.size();
        }
        if (images.size() > maxCount) {
            images = images.subList(images.size() - maxCount, images.size());
        }
    }

    /**
     * Always switches back to the preview panel. With no images, it hides all slots, clears their
     * drawables and cancels pending Picasso loads so a late load cannot repaint a hidden slot.
     */
    private void updateImageState() {
        showImagePreview();
        ProcessImageView[] views = new ProcessImageView[]{image1, image2, image3, image4};
        ImageView[] deleteViews = new ImageView[]{image1Del, image2Del, image3Del, image4Del};
        if (images.size() == 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setVisibility(View.GONE);
                deleteViews[i].setVisibility(View.GONE);
                views[i].setImageResource(0);
                Picasso.with(getContext()).cancelRequest(views[i]);
            }
            imageAdd.setVisibility(View.VISIBLE);
            return;
        }
        resizeImages();
        final int size = images.size();
        for (int i = 0; i < size; i++) {
            views[i].setVisibility(View.VISIBLE);
            deleteViews[i].setVisibility(View.VISIBLE);

            Uri path = ImageTakerHelper.getAccountImagePath(getContext(),images.get(i));
            final Uri uri = path;
            Picasso.with(getContext()).load(uri).fit().centerCrop().into(views[i]);
        }
        // Unused slots are hidden. The add button stays only while the count is below the user's
        // limit, so a VIP user with 2 images still sees it.
        if (size < views.length) {
            for (int i = size; i < views.length; i++) {
                views[i].setVisibility(View.GONE);
                deleteViews[i].setVisibility(View.GONE);
            }
            if (size < getCurrentUserMaxImageCount()) {
                imageAdd.setVisibility(View.VISIBLE);
            } else {
                imageAdd.setVisibility(View.GONE);
            }
        } else {
            imageAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llvip:
                activity.startActivity(VipCenterActivity.getStartIntent(activity));
                break;
            case R.id.charge_image_add:
                showSourcePicker();
                break;
            case R.id.cancel:
                // Cancel while the source picker is open returns to the preview instead of closing
                // the dialog.
                if (imageSourceContainer.getVisibility() == View.VISIBLE) {
                    showImagePreview();
                } else {
                    dismiss();
                }
                break;
            case R.id.charge_image1:
                gotoImagePreview(0);
                break;
            case R.id.charge_image1_del:
                removeViewAt(0);
                break;
            case R.id.charge_image2:
                gotoImagePreview(1);
                break;
            case R.id.charge_image2_del:
                removeViewAt(1);
                break;
            case R.id.charge_image3:
                gotoImagePreview(2);
                break;
            case R.id.charge_image3_del:
                removeViewAt(2);
                break;
            case R.id.charge_image4:
                gotoImagePreview(3);
                break;
            case R.id.charge_image4_del:
                removeViewAt(3);
                break;
            case R.id.from_album:
                JZSS.onEvent(getContext(), "addRecord_album", "记一笔-相册");
                // Remaining capacity is passed as the selector's maximum. For example, a VIP user
                // with one image may pick 3.
                int imageCount = getCurrentUserMaxImageCount() - images.size();
                Intent intent = new Intent(getContext(), ImagesSelectorActivity.class);
                // max number of images to be selected
                intent.putExtra("selector_max_image_number", imageCount);
                // min size of image which will be shown; to filter tiny images (mainly icons)
                intent.putExtra("selector_min_image_size", 10000);
                // show camera or not
                intent.putExtra("selector_show_camera", false);
                // pass current selected images as the initial value
                intent.putStringArrayListExtra("selector_initial_selected_list", null);

                // start the selector
                activity.startActivityForResult(intent, AddRecordActivity.REQUEST_ALUM);
                break;
            case R.id.take_picture:
                JZSS.onEvent(getContext(), "addRecord_camera", "记一笔-拍照");
                // The captured photo is delivered to the host activity, not to this dialog.
                ImageTakerHelper.openCamera(activity);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Shows the VIP hint only to users who are not VIP.
        if(JZApp.getCurrentUser().isVipUser()){
            vipHint.setVisibility(View.GONE);
        }else {
            vipHint.setVisibility(View.VISIBLE);
        }
        // With nothing to preview, the dialog opens straight on the source picker.
        if (images.size() == 0 && oldImages.size() == 0) {
            showSourcePicker();
        }
    }

    @Override
    public void dismiss() {
        // Resets to the preview panel so the next `show()` does not start on the picker.
        showImagePreview();
        super.dismiss();
    }

    private void showImagePreview() {
        imageSourceContainer.setVisibility(View.GONE);
        imagePreviewContainer.setVisibility(View.VISIBLE);
    }

    private void showSourcePicker() {
        imageSourceContainer.setVisibility(View.VISIBLE);
        imagePreviewContainer.setVisibility(View.GONE);
    }

    private void gotoImagePreview(int index) {
        //重新加载一下图片
        try {
            // Any failure here, such as an index past the list, is ignored, so opening the viewer
            // still goes ahead.
            ProcessImageView[] processImageViews = new ProcessImageView[]{image1,image2,image3,image4};
            Uri path = ImageTakerHelper.getAccountImagePath(getContext(),images.get(index));
            final Uri uri = path;
            Picasso.with(getContext()).load(uri).fit().centerCrop().into(processImageViews[index]);
        }catch (Exception e){
        }

        // The viewer gets the Uris of all images and starts at the tapped index.
        List<Uri> uris = new ArrayList<>(images.size());
        for (String image : images) {
            Uri uriPATH = ImageTakerHelper.getAccountImagePath(getContext(),image);
            uris.add(uriPATH);
        }
        getContext().startActivity(TopicPicActivity.getIntent(getContext(), uris, index));
    }

    private void removeViewAt(int index) {
        // Later entries shift down one slot, and `updateImageState` redraws them in their new
        // slots.
        String path = images.remove(index);
        updateImageState();
        if (mCallback != null) {
            mCallback.run();
        }
        // Only images added in this session get their reference count decreased, on a worker
        // thread, and images already on the record are left alone.
        if (!oldImages.contains(path)) {
            APIServiceManager.getInstance().getImageUploadService()
                    .decreaseRefCount(getContext(), path)
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe();
        }
    }

    /**
     * uploadImage runs on a pool thread, so a slot is removed on the main thread.
     */
    private void postRemoveViewAt(final int index) {
        // `myHandler` was created on the thread that built the dialog, so the removal runs there.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                removeViewAt(index);
            }
        });
    }

    //上传图片
    public void uploadImage(ImageUpload imageUpload,int i){
        // Runs on a pool thread and blocks there. It writes the full image and a thumbnail as WebP
        // into the "cacheImages" folder of the external cache, uploads them, and on success
        // records the upload and deletes the original file.
        ImageUploadService imageUploadService = APIServiceManager.getInstance().getImageUploadService();
        File filesDir = new File(getContext().getExternalCacheDir(), "cacheImages");
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        // Type 3 returns before any work, leaving its slot and progress as they are.
        if(imageUpload.getImageType() == 3){
            return;
        }
        // `blockingGet` is acceptable here only because this method runs off the main thread.
        Optional<File> localImage = imageUploadService.getLocalImageById(getContext(), imageUpload.getImageId()).blockingGet();
        File oriFile = localImage.opGet();
        if (oriFile != null && oriFile.exists() && oriFile.isFile()) {
            Bitmap bmp = BitmapFactory.decodeFile(oriFile.getAbsolutePath());
            // A file that cannot be decoded loses its slot.
            if (bmp == null) {
                postRemoveViewAt(i);
                return;
            }
            File file = new File(filesDir, imageUpload.getImageId() + ".webp");

            if (!saveWebpImg(bmp, file)) {
                postRemoveViewAt(i);
                return;
            }
            boolean res = false;
            Bitmap thumb;
            // The longer side is scaled to 120 and the other keeps the ratio. For example,
            // 4000x3000 becomes 120x90, and 3000x4000 becomes 90x120.
            final int thumbMaxSize = 120;
            if (bmp.getWidth() > bmp.getHeight()) {
                thumb = Bitmap.createScaledBitmap(bmp, thumbMaxSize, (int) ((float) thumbMaxSize * bmp.getHeight() / bmp.getWidth()), true);
            } else {
                thumb = Bitmap.createScaledBitmap(bmp, (int) ((float) thumbMaxSize * bmp.getWidth() / bmp.getHeight()), thumbMaxSize, true);
            }
            // `createScaledBitmap` can return the source bitmap itself, so the source is recycled
            // only when a new bitmap was made.
            if (thumb != bmp) {
                bmp.recycle();
            }

            File thumbFile = new File(filesDir, imageUpload.getImageId() + "-thumb.webp");
            // The result is not checked, because `doUploadImage` leaves out the thumbnail part
            // when the file is missing.
            saveWebpImg(thumb, thumbFile);
            thumb.recycle();

            try {
                //联网上传
                res = doUploadImage(imageUpload, file, thumbFile, i);
                // A rejected upload returns with the slot kept at its partial progress and the
                // record not marked uploaded.
                if (res == false) {
                    return;
                }
                if (res) {
                    imageUpload.setHasUpload(true);
                    imageUpload.setImagePath(file.getAbsolutePath());
                    imageUploadService.updateImageUploadState(getContext(), imageUpload).subscribe();

                    // If deletion fails now, the file is scheduled for deletion when the VM exits.
                    if (!oriFile.delete()) {
                        oriFile.deleteOnExit();
                    }
                    // Tells event bus subscribers that this image id now points at the converted
                    // file.
                    JZApp.getEBus().post(new ImageTransformEvent(imageUpload.getImageId()));
                }

            } catch (Exception ex) {

            }
        } else {
            // With no local file, the record is marked uploaded so it is not retried, and its slot
            // is removed.
            imageUpload.setHasUpload(true);
            imageUploadService.updateImageUploadState(getContext(), imageUpload).subscribe();
            postRemoveViewAt(i);
        }
    }

    /**
     * Writes the bitmap as WebP at quality 75, creating parent folders first. It returns false for
     * a null bitmap or an `IOException`, and the stream is closed in `finally` in both cases.
     */
    private boolean saveWebpImg(Bitmap bmp, File file) {
        if (bmp == null) {
            return false;
        }
        FileOutputStream os = null;
        try {
            file.getParentFile().mkdirs();
            os = new FileOutputStream(file);
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.WEBP, 75, os);
                os.flush();
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            Utility.closeSilent(os);
        }
        return true;
    }

    private boolean doUploadImage(ImageUpload imageUpload, File image, File thumb, int slot) {
        // The form field names are the image id plus ".webp" and "-thumb.webp", the same names
        // `uploadImage` used for the files.
        String userId = JZApp.getCurrentUser().getUserId();
        String sImageName = imageUpload.getImageId() + ".webp";
        String sThumbName = imageUpload.getImageId() + "-thumb.webp";
        String sImageType = String.valueOf(imageUpload.getImageType());
        // salt for the request signature
        String magic = "<SIGN_SALT>";
        // The digest covers user id, image name, thumbnail name, type and salt joined in that
        // order, so changing any part or the order changes the signature sent.
        String md5 = Utility.getMd5(userId + sImageName + sThumbName + sImageType + magic, false);
        MediaType type = MediaType.parse("image/webp");
        // Only the full image reports progress, through `myHandler` with this slot, and the
        // thumbnail part is sent without a listener.
        MultipartBody.Part imageName = MultipartBody.Part.createFormData("imageName", sImageName, new UploadFileRequestBody(image,
                new DefaultProgressListener(myHandler, slot)));
        MultipartBody.Part thumbPart = null;
        if (thumb != null && thumb.exists() && thumb.isFile()) {
            thumbPart = MultipartBody.Part.createFormData("thumbName", sThumbName, RequestBody.create(type, thumb));
        }
        // Blocks the pool thread until the response arrives, and the upload counts as successful
        // only when `isResOk()` is true.
        NetRes netRes = JZApp.getJzNetApi().uploadChargeImage(sImageName, sThumbName, sImageType, md5,
                        imageUpload.getImageDate(), imageName, thumbPart).blockingGet();
        return netRes.isResOk();

    }


}
