/*
 * Shows receipt images full screen in a ViewPager and saves the current image to the system photo
 * album. It has two entry modes. With a charge id, it loads image charges from the service and
 * expands each into the charge itself plus one clone per attached image, then focuses a page.
 * Otherwise it shows a passed UserImages list with a LoanOwed or ExpenseCharge detail. curType,
 * set in onCreate, decides how showTitle and saveImageToAlbum read dates, memos and URLs from
 * pager items and mDetail. Bus pick events either refresh the title or, on long press, open a save
 * sheet. Saving loads the bitmap through Picasso off the UI thread and inserts it into MediaStore.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ChargeImageAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserImagesService;
import com.lormevio.accounting.busEvents.ChargeImageLoadOkEvent;
import com.lormevio.accounting.busEvents.ChargeImagePickEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChargeImageActivity extends BaseActivity {

    private ViewPager mPager;
    private ChargeImageAdapter mAdapter;
    /**
     * Set only in list mode; in charge-id mode it stays null, and titles come from the pager's
     * UserCharge items.
     */
    private Parcelable mDetail;
    private double mExtraMoney;
    private String mBillName;
    private ArrayList<Parcelable> mUiList;
    private boolean mLoadCharge;
    private Bitmap statusBitmap;
    private Toolbar toolbar;
    /**
     * Charge-id mode sets 0, and pages are then UserCharge items. In list mode it stays 0 if the
     * detail is neither LoanOwed nor ExpenseCharge.
     */
    private int curType;//1:借贷 2:报销

    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private static final String PARAM_FOCUS_IMG_IDX = "PARAM_FOCUS_IMG_IDX";
    private static final String PARAM_BOOKS_ID = "PARAM_BOOKS_ID";
    private static final String PARAM_DETAIL = "PARAM_DETAIL";
    private static final String PARAM_UIS = "PARAM_UIS";
    private static final String PARAM_CUR_POS = "PARAM_CUR_POS";
    private static final String PARAM_BILL_NAME = "PARAM_BILL_NAME";
    private static final String PARAM_MONEY = "PARAM_MONEY";

    /**
     * Only the charge id is passed, so loadChargeImages runs with focus index 0 and focuses the
     * charge's own page.
     */
    public static Intent getStartIntent(Context context, ChargeItemData chargeItemData) {
        Intent intent = new Intent(context, ChargeImageActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeItemData.getChargeId());
        return intent;
    }

    /**
     * List mode: detail should be a LoanOwed or ExpenseCharge. Any other type leaves curType at 0,
     * where showTitle and saveImageToAlbum cast pager items to UserCharge.
     */
    public static Intent getStartIntent(Context context, ArrayList<UserImages> uis, int curPos, Parcelable detail, Double Money, String billName) {
        Intent intent = new Intent(context, ChargeImageActivity.class);
        intent.putExtra(PARAM_UIS, uis);
        intent.putExtra(PARAM_DETAIL, detail);
        intent.putParcelableArrayListExtra(PARAM_UIS, uis);
        intent.putExtra(PARAM_CUR_POS, curPos);
        intent.putExtra(PARAM_BILL_NAME, billName);
        intent.putExtra(PARAM_MONEY, Money);
        return intent;
    }

    public static Intent getStartIntent(Context context, String chargeId, String booksId) {
        return getStartIntent(context, chargeId, booksId, 0);
    }

    /**
     * focusImgId is an offset counted from the charge's own page in the expanded list; 0 is the
     * charge itself and 1 is its first attached image.
     */
    public static Intent getStartIntent(Context context, String chargeId, String booksId, int focusImgId) {
        Intent intent = new Intent(context, ChargeImageActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        intent.putExtra(PARAM_BOOKS_ID, booksId);
        intent.putExtra(PARAM_FOCUS_IMG_IDX, focusImgId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_image);
        String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
        // An empty or missing charge id selects list mode, which reads everything from the intent
        // extras.
        mLoadCharge = !TextUtils.isEmpty(chargeId);

        if (mLoadCharge) {
            int focusIdx = getIntent().getIntExtra(PARAM_FOCUS_IMG_IDX, 0);
            // curType must be set before initView and showTitle, which both branch on it.
            curType=0;
            initView();
            loadChargeImages(chargeId, null, focusIdx);
        } else {
            mDetail = getIntent().getParcelableExtra(PARAM_DETAIL);
            mUiList = getIntent().getParcelableArrayListExtra(PARAM_UIS);
            mExtraMoney = getIntent().getDoubleExtra(PARAM_MONEY, 0d);
            mBillName = getIntent().getStringExtra(PARAM_BILL_NAME);
            // The detail's runtime type sets curType here, before initView uses it to build the
            // toolbar title.
            if (mDetail instanceof  ExpenseCharge){
                curType=2;
            }else if (mDetail instanceof  LoanOwed){
                curType=1;
            }
            initView();
            int curPos = getIntent().getIntExtra(PARAM_CUR_POS, 0);
            showTitle();
            mAdapter.updateData(mUiList);
            mAdapter.updateExtra(mDetail, mExtraMoney, mBillName);
            // The start page is applied after the adapter has data, so the pager has pages to move
            // to.
            mPager.setCurrentItem(curPos);
        }

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only pick events are acted on. A long click opens the save sheet for the event's
                // item; a short tap calls showTitle, which re-reads isShowDetail and shows or
                // hides the toolbar.
                if (!(o instanceof ChargeImageLoadOkEvent) && o instanceof ChargeImagePickEvent) {
                    ChargeImagePickEvent event = (ChargeImagePickEvent) o;
                    if (event.isLongClick) {
                        showSave(event.userCharge);
                    } else {
                        showTitle();
                    }
                }
            }
        }));
    }

    private void initView() {
        mPager = (ViewPager) findViewById(R.id.pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // mDetail is null in charge-id mode, so no title is set here; showTitle sets it once the
        // load finishes.
        if (mDetail != null){
             if(curType ==1){
                LoanOwed loanOwed = (LoanOwed)mDetail;
                String time = "";
                if (loanOwed != null) {
                    time = DateFormat.getDateInstance().format(loanOwed.getLoanOwedDate());
                }
                toolbar.setTitle(time);
            }else if(curType ==2){
                String time = "";
                ExpenseCharge loanOwed =(ExpenseCharge) mDetail;
                if (loanOwed != null) {
                    time = DateFormat.getDateInstance().format(loanOwed.getPayDate());
                }
                toolbar.setTitle(time);
             }
        }
        setSupportActionBar(toolbar);
        // mutate() gives this toolbar its own drawable state, so the white tint does not spread to
        // other users of the same icon. The layout must supply a navigation icon, since its result
        // is used without a null check.
        Drawable drawable = toolbar.getNavigationIcon().mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(drawable);
        toolbar.setTitleTextColor(Color.WHITE);

        mAdapter = new ChargeImageAdapter(this);
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
                // Fires each time the last page is selected, including when a page is reached by
                // swiping back to it.
                if (position == mAdapter.getCount() - 1) {
                    showToast("已经是最后一张咯");
                }
            }
        });
        StatusBarUtil.setStatusBarLightMode(getWindow(), false);
        findViewById(R.id.download_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the page currently shown, looked up by pager position in the adapter.
                Parcelable userCharge = mAdapter.getChargeByPos(mPager.getCurrentItem());
                saveImageToAlbum(userCharge);
            }
        });

    }

    private void showSave(Parcelable userCharge) {
        final BottomDialog dialog = new BottomDialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.view_save_to_album);
        dialog.findViewById(R.id.save_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageToAlbum(userCharge);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With curType 0, URL, date and memo all come from the UserCharge page. With 1 or 2, only the
     * URL comes from the UserImages page, and date and memo come from mDetail. A null page leaves
     * the URL null.
     */
    private void saveImageToAlbum(Parcelable userCharge) {
        String url = null;
        Date time = null;
        String memo = null;
        if(curType ==0){
            UserCharge userCharge1 = (UserCharge) userCharge;
            if (userCharge1 != null) {
                url = userCharge1.getImgUrl();
                time = userCharge1.getDate();
                memo = userCharge1.getMemo();
            }
        }else if(curType ==1){
            UserImages userCharge1 = (UserImages) userCharge;
            LoanOwed mData = (LoanOwed) mDetail;
            if (userCharge1 != null) {
                url = userCharge1.getImageUrl();
            }
            time = mData.getLoanOwedDate();
            memo = mData.getMemo();
        }else if(curType ==2){
            UserImages userCharge1 = (UserImages) userCharge;
            ExpenseCharge mData = (ExpenseCharge) mDetail;
            if (userCharge1 != null) {
                url = userCharge1.getImageUrl();
            }
            time = mData.getPayDate();
            memo = mData.getMemo();
        }
        saveFile(url, time, memo);

    }

    /**
     * Loads and inserts the image inside a Single that goes through workerSIOThreadChange;
     * Picasso's get() is a blocking call that must not run on the main thread. The album entry is
     * titled with the date as year-month-day and described by the memo. A null from insertImage is
     * reported as false. A thrown exception goes to the error consumer, which shows the same
     * failure toast and logs the error.
     */
    private void saveFile(final String imageName, final Date date, final String memo) {
        addDisposable(Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                Uri localUri = ImageTakerHelper.getAccountImagePath(getContext(), imageName);
                Bitmap target = Picasso.with(getContext()).load(localUri).get();
                String title = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                String saveUri = MediaStore.Images.Media.insertImage(getContentResolver(), target, title, memo);
                if (saveUri != null) {
                    e.onSuccess(true);
                } else {
                    e.onSuccess(false);
                }
            }
        }).compose(JZApp.<Boolean>workerSIOThreadChange()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                showToast(aBoolean ? "已保存到相册" : "保存失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast("保存失败");
                log.e("saveImageToAlbum failed!", throwable);
            }
        }));
    }


    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    /**
     * The title is updated only while the adapter shows details, but toolbar visibility is synced
     * on every call, so a tap can hide the toolbar without touching the title.
     */
    private void showTitle() {
        String time;
        if (mAdapter.isShowDetail()) {
            if(curType ==1){
                LoanOwed loanOwed =(LoanOwed)mDetail;
                if (loanOwed != null) {
                    time = DateFormat.getDateInstance().format(loanOwed.getLoanOwedDate());
                } else {
                    time = "";
                }
                toolbar.setTitle(time);
            }else if(curType ==2){
                ExpenseCharge loanOwed =(ExpenseCharge) mDetail;
                if (loanOwed != null) {
                    time = DateFormat.getDateInstance().format(loanOwed.getPayDate());
                } else {
                    time = "";
                }
                toolbar.setTitle(time);
            }else if(curType ==0){
                // In charge-id mode each page is a UserCharge, so the title follows the date of
                // the page currently shown.
                UserCharge charge = (UserCharge) mAdapter.getChargeByPos(mPager.getCurrentItem());
                if (charge != null) {
                    time = DateFormat.getDateInstance().format(charge.getDate());
                } else {
                    time = "";
                }
                toolbar.setTitle(time);
            }

        }


        toolbar.setVisibility(mAdapter.isShowDetail() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBitmap != null) {
            statusBitmap.recycle();
        }
    }

    /**
     * Expands the loaded charges page by page. Charges A with two images and B with one give [A,
     * A-img1, A-img2, B, B-img1]. Inside map, each charge's image list is fetched with
     * blockingGet, so the work grows with the number of charges.
     */
    private void loadChargeImages(String chargeId, String booksId, final int focusImgIdx) {
        final Context appContext = getApplicationContext();
        final String focusChargeId = chargeId;
        addDisposable(APIServiceManager.getInstance().getUserChargeService()
                .getImageCharges(this, JZApp.getCurrentUser().getUserId(), booksId, 8L, chargeId)
                .map(new Function<List<UserCharge>, List<UserCharge>>() {
                    @Override
                    public List<UserCharge> apply(List<UserCharge> userCharges) throws Exception {
                        List<UserCharge> uiList = new ArrayList<>(userCharges.size());
                        UserImagesService uis = APIServiceManager.getInstance().getUserImagesService();
                        for (UserCharge uc : userCharges) {
                            uiList.add(uc);
                            List<UserImages> userImages = uis.getUserImagesByPid(appContext, uc.getChargeId()).blockingGet();
                            for (UserImages image : userImages) {
                                // Each image page is a clone of its charge with only the image URL
                                // replaced, so date and memo still come from the parent charge.
                                UserCharge userCharge = uc.clone();
                                userCharge.setImgUrl(image.getImageUrl());
                                uiList.add(userCharge);
                            }
                        }
                        return uiList;
                    }
                })
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(
                            List<UserCharge> userCharges)
                            throws Exception {
                        // Counts pages before the focused charge, then adds the image offset. With
                        // the list above, focus B and offset 1 gives 3 + 1 = 4, which is B-img1.
                        // If the charge is missing, the count reaches the list size; that value,
                        // or an offset past the end, resets the position to 0.
                        int curPos = 0;
                        for (UserCharge userCharge : userCharges) {
                            if (TextUtils.equals(userCharge.getChargeId(), focusChargeId)) {
                                curPos += focusImgIdx;
                                break;
                            } else {
                                curPos++;
                            }
                        }
                        if (curPos >= userCharges.size()) {
                            log.e("focus charge image not found!!!!!!");
                            curPos = 0;
                        }
                        List<Parcelable> chargeList = new ArrayList<Parcelable>();
                        chargeList.addAll(userCharges);
                        mAdapter.updateData(chargeList);
                        // false jumps straight to the page without scrolling through the pages
                        // before it.
                        mPager.setCurrentItem(curPos, false);
                        showTitle();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {
                        // On failure the error is only logged and the pager stays empty.
                        log.e("loadChargeImages failed!", throwable);
                    }
                }));
    }
}
