/*
 * Shows one record image in a large view and lets the user replace it, delete it or hand it back
 * to the caller. handleIntent, or the saved state on recreation, fills the image name, the charge
 * or auto-account id and an optional data URI. loadUserImg resolves a URI from the name when none
 * is set and decodes the bitmap through Picasso. Album and camera picks arrive in onActivityResult
 * and go to onPictureResult, which uploads the file, swaps in the returned name and reloads. The
 * caller receives RESULT_OK with RESULT_IMAGE_NAME: the current name on save, null on delete.
 * ImageTransformEvent from the app bus also triggers a reload.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ImageTransformEvent;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.squareup.picasso.Picasso;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

public class AccountBigImageActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_IMAGE_NAME = "PARAM_IMAGE_NAME";
    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private static final String PARAM_AUTO_ACCOUNT_ID = "PARAM_AUTO_ACCOUNT_ID";
    public static final String RESULT_IMAGE_NAME = "RESULT_IMAGE_NAME";

    /**
     * Name of the shown image. It is returned as the result on save, and after an upload it is
     * replaced by the upload key plus ".webp".
     */
    private String mImageName;
    private ImageView mImage;
    private String mChargeId;
    /**
     * URI that is actually loaded. It is set straight from an intent's data, or resolved from
     * mImageName inside loadUserImg while null. onPictureResult clears it so that the new name
     * gets resolved.
     */
    private Uri mData;
    private String mAutoConfigId;
    /**
     * True when the intent carried a non-empty auto-account id; it decides which of the two ids
     * onSaveInstanceState writes.
     */
    private boolean isFromAutoConfig;
    private LogUtil log = new LogUtil();

    @Override
    protected boolean setupBg() {
        return false;
    }

    /**
     * The screen answers through setResult, so start it for a result to receive RESULT_IMAGE_NAME.
     */
    public static Intent getStartIntent(Context context, String chargeId, String imageName) {
        Intent intent = new Intent(context, AccountBigImageActivity.class);
        intent.putExtra(PARAM_IMAGE_NAME, imageName);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    /**
     * Same as getStartIntent, but it stores an auto-account id instead of a charge id, which makes
     * handleIntent set isFromAutoConfig.
     */
    public static Intent getStartIntentFromAutoAccount(Context context, String autoAccountId,
                                                       String imageName) {
        Intent intent = new Intent(context, AccountBigImageActivity.class);
        intent.putExtra(PARAM_IMAGE_NAME, imageName);
        intent.putExtra(PARAM_AUTO_ACCOUNT_ID, autoAccountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_big_img);
        mImage = (ImageView) findViewById(R.id.image);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.image_change).setOnClickListener(this);
        findViewById(R.id.delete_container).setOnClickListener(this);
        findViewById(R.id.image_save).setOnClickListener(this);
        // A recreation must read the saved values rather than the intent, because after an upload
        // the intent still holds the old image name.
        if (savedInstanceState == null) {
            //first create
            handleIntent(getIntent());
        } else {
            // Only one of the two ids was saved, so the other comes back null. A restored data
            // URI is shown again with the operation bar hidden.
            mData = savedInstanceState.getParcelable("mData");
            if (mData != null) {
                findViewById(R.id.rl_operate).setVisibility(View.GONE);
            }
            mChargeId = savedInstanceState.getString("mChargeId");
            mImageName = savedInstanceState.getString("mImageName");
            mAutoConfigId = savedInstanceState.getString("mAutoConfigId");
            loadUserImg();
        }
        // Any ImageTransformEvent from the app bus is routed to onImageTransformed; the
        // subscription is kept with the activity's other disposables.
        addDisposable(JZApp.getEBus().toUIObserverable(ImageTransformEvent.class).subscribe(new Consumer<ImageTransformEvent>() {
            @Override
            public void accept(ImageTransformEvent event) throws Exception {
                onImageTransformed(event);
            }
        }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is read directly; getIntent() keeps returning the first intent because
        // setIntent is not called.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * A data URI takes priority: the extras are then ignored and the rl_operate bar is hidden, so
     * the image can only be viewed.
     */
    private void handleIntent(Intent intent) {
        mData = intent.getData();
        if (mData == null) {
            mChargeId = intent.getStringExtra(PARAM_CHARGE_ID);
            mImageName = intent.getStringExtra(PARAM_IMAGE_NAME);
            mAutoConfigId = intent.getStringExtra(PARAM_AUTO_ACCOUNT_ID);
            // A missing or empty auto-account id counts as a charge image.
            isFromAutoConfig = !TextUtils.isEmpty(mAutoConfigId);
        } else {
            findViewById(R.id.rl_operate).setVisibility(View.GONE);
        }
        loadUserImg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image_change:
                showChooseImageSourceDialog();
                break;
            // The caller gets RESULT_OK for both delete and save; only the null name tells delete
            // apart.
            case R.id.delete_container:
                Intent i = new Intent();
                //传递null表示删除
                i.putExtra(RESULT_IMAGE_NAME, (String) null);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
            // The camera result comes back through onActivityResult under
            // ImageTakerHelper.REQUEST_CAMERA.
            case R.id.take_picture:
                ImageTakerHelper.openCamera(AccountBigImageActivity.this);
                dismissImageChooseDialog();
                break;
            case R.id.from_album:
                // Start the Intent
                Intent startAlbumIntent = new Intent(this, ImagesSelectorActivity.class);

                // max number of images to be selected
                startAlbumIntent.putExtra("selector_max_image_number", 1);
                // min size of image which will be shown; to filter tiny images (mainly icons)
                startAlbumIntent.putExtra("selector_min_image_size", 10000);
                // show camera or not
                startAlbumIntent.putExtra("selector_show_camera", false);
                // pass current selected images as the initial value
                startAlbumIntent.putStringArrayListExtra("selector_initial_selected_list", null);
                // start the selector
                startActivityForResult(startAlbumIntent, REQUEST_ALUM);
                dismissImageChooseDialog();
                break;
            case R.id.image_save:
                // Save is blocked while onPictureResult is uploading, so the caller cannot receive
                // the old name before the new one is set.
                if (isSavingImg) {
                    showToast("保存图片中，请稍后...");
                    return;
                }
                JZSS.onEvent(getContext(), "user_charge_download", "流水图片下载");
                Intent intent = new Intent();
                intent.putExtra(RESULT_IMAGE_NAME, mImageName);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isFromAutoConfig) {
            outState.putString("mAutoConfigId", mAutoConfigId);
        } else {
            outState.putString("mChargeId", mChargeId);
        }
        outState.putString("mImageName", mImageName);
        // Only a data URI from the intent is saved; one resolved from mImageName is not.
        if (findViewById(R.id.rl_operate).getVisibility() == View.GONE) {
            outState.putParcelable("mData", mData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // A chooser dialog that is still showing is closed before the activity goes away.
        dismissImageChooseDialog();
        Picasso.with(this).cancelTag(getClass());
        super.onDestroy();
    }

    /**
     * Request code for the album picker; onActivityResult compares it with
     * ImageTakerHelper.REQUEST_CAMERA to tell the two sources apart.
     */
    private static final int REQUEST_ALUM = 0x1262;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored, so the current image stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALUM) {
                //res is a list of file paths you selected
                List<String> images = data.getStringArrayListExtra("selector_results");
                // Only the first selected path is used. A null list becomes an empty Optional,
                // which onPictureResult turns into an error and the failure toast.
                onPictureResult(Observable.just(Optional.ofNullable(images != null ? images.get(0) : null)));
            } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
                // camera result
                onPictureResult(ImageTakerHelper.onActivityResult(getApplicationContext(), requestCode, resultCode, data));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * An event without a name reloads any image. Otherwise a substring match is enough: event name
     * "a1" reloads mImageName "a1.webp".
     */
    public void onImageTransformed(ImageTransformEvent event) {
        if (event.imageName == null || (mImageName != null && mImageName.contains(event.imageName))) {
            loadUserImg();
        }
    }

    private boolean isSavingImg;

    /**
     * Uploads the picked file under the current mImageName and shows the result. isSavingImg and
     * the progress dialog stay set until either the success consumer or the error consumer runs.
     */
    private void onPictureResult(Observable<Optional<String>> observable) {
        if (observable == null) {
            return;
        }
        showToast("存储图片中，请稍后...");
        showDialog();
        isSavingImg = true;
        addDisposable(observable.flatMap(new Function<Optional<String>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Optional<String> stringOptional) throws Exception {
                if (!stringOptional.isPresent()) {
                    // An empty pick is turned into an error so that it reaches the failure
                    // consumer below.
                    throw new RuntimeException();
                }
                final String s = stringOptional.get();
                // The value this call emits arrives in the success consumer as the upload key.
                return APIServiceManager.getInstance().getImageUploadService().addImageToUpload(getContext(), s, mImageName, true, 0).toObservable();
            }
        }).compose(JZApp.workerIOThreadChange()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object uploadKey) throws Exception {
                // For example, key "k9" gives "k9.webp". Clearing mData makes loadUserImg resolve
                // the URI from this new name instead of reloading the old URI.
                mImageName = uploadKey + ".webp";
                mData = null;
                loadUserImg();
                isSavingImg = false;
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                isSavingImg = false;
                dismissDialog();
                showToast("获取图片失败！");
                new LogUtil().e("获取图片失败！", throwable);
            }
        }));
    }

    /**
     * Resolves and decodes inside Observable.create. Picasso's synchronous get() is not allowed on
     * the main thread, so this relies on the thread switch composed below. Exceptions thrown in
     * subscribe, not only IOException, end in the error consumer.
     */
    private void loadUserImg() {
        addDisposable(Observable.create(new ObservableOnSubscribe<Optional<Bitmap>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<Bitmap>> emitter) throws Exception {
                try {
                    if (mData == null) {
                        // Resolution happens only while mData is null. Later reloads, such as
                        // those from onImageTransformed, reuse the same URI until onPictureResult
                        // clears it.
                        mData = ImageTakerHelper.getAccountImagePath(AccountBigImageActivity.this, mImageName);
                        if (mData != null) {
                            log.d("image url->%s", mData.toString());
                        }
                    }
                    final Bitmap bitmap = Picasso.with(getApplicationContext()).load(mData)
                            .get();
                    emitter.onNext(Optional.ofNullable(bitmap));
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).compose(JZApp.workerIOThreadChange()).subscribe(new Consumer<Optional<Bitmap>>() {
            @Override
            public void accept(Optional<Bitmap> stringOptional) throws Exception {
                // An empty Optional clears the ImageView.
                mImage.setImageBitmap(stringOptional.isPresent() ? stringOptional.get() : null);
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("load image failed!", throwable);
                dismissDialog();
            }
        }));
    }

    /**
     * Created on first use and reused afterwards.
     */
    private BottomDialog mImageSourceChooserDialog;

    private void dismissImageChooseDialog() {
        if (mImageSourceChooserDialog != null && mImageSourceChooserDialog.isShowing()) {
            mImageSourceChooserDialog.dismiss();
        }
    }

    /**
     * The activity listens to the dialog's three buttons, so their clicks land in the cancel,
     * take_picture and from_album cases of onClick.
     */
    private void showChooseImageSourceDialog() {
        if (mImageSourceChooserDialog == null) {
            BottomDialog dialog = new BottomDialog(AccountBigImageActivity.this);
            dialog.setContentView(R.layout.view_account_picture_taker);
            dialog.findViewById(R.id.from_album).setOnClickListener(this);
            dialog.findViewById(R.id.take_picture).setOnClickListener(this);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            mImageSourceChooserDialog = dialog;
        }
        if (!mImageSourceChooserDialog.isShowing()) {
            mImageSourceChooserDialog.show();
        }
    }
}
