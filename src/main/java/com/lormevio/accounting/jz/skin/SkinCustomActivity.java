/*
 * Lets a member build a custom background by picking an image from the album or the camera,
 * cropping it to the window size, choosing light or dark preview text, and setting a translucent
 * overlay whose strength comes from a seek bar. onCreate restores the last choice from a
 * preference string, and initView wires up the pager, the seek bar and the image list. setSkinMode
 * and the seek listener keep the overlay view in step with mShowFlags and mProgress. Image results
 * go from onActivityResult through dealCrop to the crop step and end in mOriginalUri and
 * setupActivityBackground. Confirming draws the overlay into the background bitmap, saves it as a
 * JPEG and passes it to CustomSkinBgHelper.
 */
package com.lormevio.accounting.jz.skin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.CustomBgAdapter;
import com.lormevio.accounting.busEvents.CustomBgEvent;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.CustomSkinBgHelper;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Screen for composing a custom background; the current choice lives in mOriginalUri, mShowFlags
 * and mProgress, which saveCustomBg writes back in the same three-part layout that onCreate reads.
 */
public class SkinCustomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the multi-image selector; results arrive in onActivityResult.
     */
    private final static int REQUEST_ALUM = 0x10;
    /**
     * Name of the crop output file in external storage; dealCrop writes it and the REQUEST_CROP
     * branch reads it back.
     */
    private final static String CROPPED_FILE_NAME = "customBg_cropped.jpg";
    /**
     * 1 selects dark preview text with a white overlay, and 0 selects light text with a black
     * overlay; it starts in dark mode when no saved settings exist.
     */
    private int mShowFlags = 1;
    /**
     * Current pager page, kept within 0 to 2 by the three-page adapter and the pre/next guards.
     */
    private int mPosNow;
    /**
     * Overlay strength from the seek bar, scaled to an alpha by getLayerColor.
     */
    private int mProgress;
    private View mLayer;
    private View mLlText;
    private ViewPager mVp;
    /**
     * Uri of the uncropped image being previewed; when it is null, setupActivityBackground falls
     * back to the skin or the saved background.
     */
    private Uri mOriginalUri;
    private VpAdapter mVpAdapter;
    private BottomDialog mImageSourceChooserDialog;
    private CustomBgAdapter mCustomBgAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_skin_custom);
        String uriStr = PreferenceUtil.getSpData(this, "SP_CUSTOM_BG_MSG");
        if (!TextUtils.isEmpty(uriStr)) {
            // The stored value is "uri", "SPLIT_WORD", flags, "SPLIT_WORD", progress, as built in
            // saveCustomBg; if the split does not give exactly three parts, the defaults are kept.
            String[] uriStrings = uriStr.split("SPLIT_WORD");
            if (uriStrings.length == 3) {
                mOriginalUri = Uri.parse(uriStrings[0]);
                mShowFlags = Integer.valueOf(uriStrings[1]);
                mProgress = Integer.valueOf(uriStrings[2]);
            }
        }
        // initView must run before setSkinMode, because setSkinMode uses mLlText, mVpAdapter and
        // mLayer, which initView assigns.
        initView();
        setSkinMode(mShowFlags);

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof CustomBgEvent) {
                    // Non-members get the membership dialog in place of any action carried by the
                    // event.
                    if (!JZApp.getCurrentUser().isVipUser()) {
                        showOpenVipDialog();
                        return;
                    }
                    CustomBgEvent event = (CustomBgEvent) o;
                    // Type 0 opens the image source chooser, type 1 opens MainActivity, and other
                    // types are ignored.
                    if (event.type == 0) {
                        showChooseImageSourceDialog();
                    }else if(event.type == 1){
                        startActivity(new Intent(getContext(),MainActivity.class));
                    }
                }
            }
        }));
    }

    private void initView() {
        mLayer = findViewById(R.id.view_layer);
        mLlText = findViewById(R.id.ll_text);

        mVp = (ViewPager) findViewById(R.id.vp_content);
        final View rlCustom = findViewById(R.id.rl_custom);
        // Tapping any preview page switches the custom controls between VISIBLE and INVISIBLE;
        // INVISIBLE keeps their layout space, so the preview does not shift.
        mVpAdapter = new VpAdapter(this, new VpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if(rlCustom.getVisibility() == View.VISIBLE){
                    rlCustom.setVisibility(View.INVISIBLE);
                }else{
                    rlCustom.setVisibility(View.VISIBLE);
                }
            }
        });
        mVp.setAdapter(mVpAdapter);
        mVp.addOnPageChangeListener(getPageChangeListener());
        SeekBar sbBg = (SeekBar) findViewById(R.id.sb_bg);
        // The seek bar is set from the restored mProgress before its listener is attached.
        sbBg.setProgress(mProgress);
        sbBg.setOnSeekBarChangeListener(getSeekListener());
        initRecyclerView();

        findViewById(R.id.btn_text_light).setOnClickListener(this);
        findViewById(R.id.btn_text_dark).setOnClickListener(this);
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

    }

    /**
     * Builds the bottom dialog once and reuses it; its three buttons go back to onClick, and show
     * is skipped while it is already showing.
     */
    private void showChooseImageSourceDialog() {
        if (mImageSourceChooserDialog == null) {
            BottomDialog imageChooseDialog = new BottomDialog(this);
            imageChooseDialog.setContentView(R.layout.view_account_picture_taker);
            imageChooseDialog.findViewById(R.id.from_album).setOnClickListener(this);
            imageChooseDialog.findViewById(R.id.take_picture).setOnClickListener(this);
            imageChooseDialog.findViewById(R.id.cancel).setOnClickListener(this);
            mImageSourceChooserDialog = imageChooseDialog;
        }
        if (!mImageSourceChooserDialog.isShowing())
            mImageSourceChooserDialog.show();
    }


    private void dismissImageChooseDialog() {
        if (mImageSourceChooserDialog != null) {
            if (mImageSourceChooserDialog.isShowing())
                mImageSourceChooserDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
            case R.id.take_picture:
                JZSS.onEvent(this, "addRecord_camera", "记一笔-拍照");
                ImageTakerHelper.openCamera(this);
                dismissImageChooseDialog();
                break;

            case R.id.from_album:
                JZSS.onEvent(this, "addRecord_album", "记一笔-相册");
                Intent intent = new Intent(this, ImagesSelectorActivity.class);
                int maxNumber = 1;
                // The selector is limited to one image and is given a minimum size of 10 * 1000 =
                // 10000, with its camera entry hidden because the chooser already offers the
                // camera.
                int minSize = 10;
                intent.putExtra("selector_max_image_number", maxNumber);
                intent.putExtra("selector_min_image_size", minSize * 1000);
                intent.putExtra("selector_show_camera", false);
                startActivityForResult(intent, REQUEST_ALUM);
                dismissImageChooseDialog();
                break;
            case R.id.btn_text_light:
                // Returns early when the mode is already selected, so the drawables are not
                // reapplied.
                if (mShowFlags == 0) return;
                setSkinMode(0);
                break;
            case R.id.btn_text_dark:
                if (mShowFlags == 1) return;
                setSkinMode(1);
                break;
            case R.id.btn_pre:
                // Moves back one page only from pages 1 or 2 and advances mPosNow before the
                // pager's callback runs; for example, from page 2 it goes to page 1.
                if (mPosNow <= 0 || mPosNow > 2)
                    return;
                mVp.setCurrentItem(--mPosNow, true);
                break;
            case R.id.btn_next:
                // Moves forward only from pages 0 or 1, the mirror of the pre button.
                if (mPosNow >= 2 || mPosNow < 0) return;
                mVp.setCurrentItem(++mPosNow, true);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                JZSS.onEvent(mActivity, "theme_custom_finish", "自定义皮肤-设定");
                saveCustomBg();
                break;
        }
    }

    /**
     * Applies a text mode: it swaps the text strip background, rebuilds the pager pages with the
     * matching text images and recolours the overlay, since getLayerColor depends on mShowFlags.
     */
    private void setSkinMode(int flags) {
        mShowFlags = flags;
        mLlText.setBackgroundResource(flags == 0 ? R.drawable.bg_text_light : R.drawable.bg_text_dark);
        mVpAdapter.setShowFlags(mShowFlags);
        mLayer.setBackgroundColor(getLayerColor());
    }

    /**
     * Saving needs membership, a bitmap background with an intrinsic size and a selected image;
     * otherwise it returns without writing anything.
     */
    private void saveCustomBg() {
        if (!JZApp.getCurrentUser().isVipUser()) {
            showOpenVipDialog();
            return;
        }
        Drawable background = getActivityBackground();
        if (background == null) {
            Toast.makeText(mActivity, "皮肤保存出现异常，请联系客服解决！", Toast.LENGTH_SHORT).show();
            return;
        }
        // An intrinsic width of -1 means the drawable has no bitmap size, so there is nothing to
        // draw onto.
        if (background.getIntrinsicWidth() == -1) return;
        if (mOriginalUri == null) return;
        // The bitmap is copied as mutable ARGB_8888 so the Canvas can draw on it without changing
        // the displayed drawable's bitmap.
        Bitmap bitmap = ((BitmapDrawable) background).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // Fills the copy with the overlay colour, so the saved image already contains the tint the
        // user previewed.
        canvas.drawColor(getLayerColor());

        File destFile = new File(getFilesDir(), "custombg.jpg");
        FileOutputStream fos = null;
        // A failed write is logged and reported to the user, and the helper below is not called.
        try {
            fos = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "皮肤保存出现异常，请联系客服解决！", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            Utility.closeSilent(fos);
        }

        // Encodes the settings as uri, flags and progress joined by "SPLIT_WORD"; for example, a
        // dark mode at 40 gives "<uri>SPLIT_WORD1SPLIT_WORD40".
        String combineUri = mOriginalUri.toString() + "SPLIT_WORD"+mShowFlags+"SPLIT_WORD"+mProgress;

        CustomSkinBgHelper helper = new CustomSkinBgHelper(this);

        // The helper receives the tinted file, the text mode and the encoded string that keeps the
        // untinted image uri for later editing.
        helper.changeToCustomBg(Uri.fromFile(destFile), mShowFlags, combineUri);


    }


    //设置自定义背景
    @Override
    public void setupActivityBackground() {
        // Picks the preview background in this order: the image chosen here, the active skin's
        // "skin_bg_activity", the uri saved under "SP_CUSTOM_BG_URI", and finally the bundled
        // drawable.
        Drawable drawable;
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        ViewGroup decorView = (ViewGroup) rootView.getChildAt(0);

        View content = decorView;
        // With sliding enabled, the decor's first child wraps the real content, so the background
        // goes on that inner child.
        if (enableSliding()) {
            content = decorView.getChildAt(0);
        }

        if (mOriginalUri != null) {
            drawable = CustomSkinBgHelper.getCustomBgFromUri(this, mOriginalUri);
        } else {
            drawable = SkinManager.getInstance().getResourceManager()
                    .getDrawableByName("skin_bg_activity");
            String uriStr = PreferenceUtil.getSpData(this, "SP_CUSTOM_BG_URI");
            if (drawable == null && !TextUtils.isEmpty(uriStr)) {
                drawable = CustomSkinBgHelper.getCustomBgFromUri(this, Uri.parse(uriStr));
            }
            if (drawable == null)
                drawable = ContextCompat.getDrawable(this, R.drawable.skin_bg_activity);
        }


        // Stores the drawable in mBgDrawable as well as on the view.
        mBgDrawable = drawable;
        content.setBackgroundDrawable(drawable);
    }

    private ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Hides pre on the first page and next on the last, after showing both, so swiping
                // and buttons leave the same arrows visible.
                SkinCustomActivity.this.mPosNow = i;
                findViewById(R.id.btn_pre).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
                if (mPosNow == 0) {
                    findViewById(R.id.btn_pre).setVisibility(View.GONE);
                }
                if (mPosNow == 2) {
                    findViewById(R.id.btn_next).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
    }

    public SeekBar.OnSeekBarChangeListener getSeekListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean from) {
                // Each change recolours the overlay at once, so the preview follows the drag.
                SkinCustomActivity.this.mProgress = i;
                mLayer.setBackgroundColor(getLayerColor());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
    }

    /**
     * Turns mProgress into an alpha of progress * 255 / 100, truncated; for example, 50 gives 127
     * (0x7F). Light-text mode returns black with that alpha, 0x7F000000, because the mask keeps
     * only the alpha byte. Dark-text mode returns white, 0x7FFFFFFF.
     */
    private int getLayerColor() {
        int alpha = (int) (mProgress * 255 / 100f);
        if (mShowFlags == 0) {
            return alpha << 24 & 0xffffff00;
        } else {
            return alpha << 24 | 0xffffff;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored for every request.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALUM) {
                List<String> images = data.getStringArrayListExtra("selector_results");
                // Only the first selected path is used; a missing list becomes an empty Optional,
                // which dealCrop ignores.
                String imagePath = images == null ? null : images.get(0);
                dealCrop(Observable.just(Optional.ofNullable(imagePath)), requestCode);
            } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
                // The camera helper returns the captured image path as an Observable, which goes
                // through the same crop flow as album images.
                dealCrop(ImageTakerHelper.onActivityResult(this, requestCode, resultCode, data), requestCode);
            } else if (requestCode == ImageTakerHelper.REQUEST_CROP) {
                File file = new File(Environment.getExternalStorageDirectory(),
                        CROPPED_FILE_NAME);
                // A missing list adapter, or a null intent without the cropped file, is treated as
                // a failed crop.
                if (data == null && !file.exists() || mCustomBgAdapter == null) {
                    showToast("裁剪出错,请重试");
                } else {
                    // The cropped file is copied into app-private storage, and that copy becomes
                    // mOriginalUri, is marked in the image list and is shown as the background.
                    File dst = new File(getFilesDir(), "custombg_original.jpg");
                    Utility.fileCopy(file.getAbsolutePath(), dst.getAbsolutePath());
                    mOriginalUri = Uri.fromFile(dst);
                    mCustomBgAdapter.updateCustomBg(mOriginalUri);
                    setupActivityBackground();
                }
            }
        }


    }

    /**
     * Prepares a picked image for cropping: it rejects GIFs by file extension, copies the source
     * into the external cache, and asks for a crop sized to the window so the result fits the
     * screen shape.
     */
    private void dealCrop(Observable<Optional<String>> observableUrl, final int requestCode) {
        observableUrl.compose(JZApp.<Optional<String>>workerIOThreadChange())
                .subscribe(new Consumer<Optional<String>>() {
                    @Override
                    public void accept(Optional<String> path) throws Exception {

                        File file;
                        // An empty Optional or an empty path ends the flow silently.
                        String cropPath = path.isPresent() ? path.get() : null;
                        if (TextUtils.isEmpty(cropPath)) return;

                        File imageFile = new File(cropPath);
                        if (imageFile.getName().toLowerCase().endsWith
                                ("gif")) {
                            showToast("背景不能选择gif图片哦");
                            return;
                        }

                        String outPath = getExternalCacheDir() + File.separator + "camera/copyalbumimg.jpg";

                        // Cropping works on a copy at a fixed cache path, so each pick overwrites
                        // the previous copy.
                        Utility.fileCopy(cropPath, outPath);
                        cropPath = outPath;
                        // The decor view's current pixel size becomes the crop size.
                        int width = getWindow().getDecorView().getWidth();
                        int height = getWindow().getDecorView().getHeight();
                        file = new File(Environment.getExternalStorageDirectory(),
                                CROPPED_FILE_NAME);
                        boolean isCrop = ImageTakerHelper.requestCrop(
                                SkinCustomActivity.this,
                                ImageTakerHelper.getOutputPictureUri(getContext(), new File
                                        (cropPath)),
                                Uri.fromFile(file), width,
                                height);
                        // When no crop could be started, the uncropped source is copied to the
                        // same private file the crop branch uses and applied directly.
                        if (!isCrop) {
                            file = new File(getFilesDir(), "custombg_original.jpg");
                            Utility.fileCopy(path.get(), file.getAbsolutePath());
                            mOriginalUri = Uri.fromFile(file);
                            mCustomBgAdapter.updateCustomBg(mOriginalUri);
                            setupActivityBackground();
                        }
                    }
                });
    }

    /**
     * Builds a new membership prompt on each call; close and cancel only dismiss it, and open_vip
     * starts the VIP center and then dismisses it.
     */
    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        // The title shows the member phrase in an emphasis colour inside the sentence.
        tvTitle.setText(Utility.getEmphasizeText(this,
                "此功能仅对%s开放哦～", "会员用户", Utility.parseColor("#7A4928")));
        dialog.findViewById(R.id.message).setVisibility(View.GONE);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(SkinCustomActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets up the horizontal list of background images. Its adapter is created with the restored
     * mOriginalUri, and selecting an item changes the preview without saving.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.image_selector);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Six dp on each side of every item gives twelve dp between neighbours and six at the
        // ends.
        final int space = Utility.dip2px(this, 6);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = space;
                outRect.top = 0;
                outRect.right = space;
                outRect.bottom = 0;
            }
        });
        recyclerView.setAdapter(mCustomBgAdapter = new CustomBgAdapter(this, mOriginalUri, new CustomBgAdapter.OnSkinSelectListener() {
            @Override
            public void onSkinSelect(Uri uri) {
                mOriginalUri = uri;
                setupActivityBackground();
            }
        }));
    }


    @Override
    protected boolean useSkin() {
        return false;
    }

    /**
     * Pager with three preview pages. Each page is a plain View whose background is the home, form
     * or record text image, black when showFlags is 1 and white otherwise.
     */
    static class VpAdapter extends PagerAdapter {
        private int[] whiteTexts = new int[]{R.drawable.white_text_home, R.drawable.white_text_form
                , R.drawable.white_text_record};
        private int[] blackTexts = new int[]{R.drawable.black_text_home, R.drawable.black_text_form
                , R.drawable.black_text_record};
        private OnItemClickListener mListener;
        private Context mContext;
        private int showFlags;

        public VpAdapter(Context context,OnItemClickListener listener) {
            mListener = listener;
            mContext = context;
        }

        /**
         * Rebuilding the pages is needed because the text image is fixed on each view when the
         * view is created.
         */
        public void setShowFlags(int flags) {
            showFlags = flags;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count follows the white array, so both arrays must keep the same length.
            return whiteTexts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            // The position indexes both arrays directly, so it must stay below getCount.
            view.setBackgroundResource(showFlags == 1 ? blackTexts[position] : whiteTexts[position]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view created in instantiateItem, which isViewFromObject treats as
            // the page's own key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // recreate all pages on notifyDataSetChanged so the text images follow showFlags
            return POSITION_NONE;
        }

        public interface OnItemClickListener {
            void onItemClick();
        }
    }
}
