/*
 * Collects a user's sex, birth year and province/city for an analysis topic, then computes month
 * totals for the topic's date range and uploads them together with that profile. onCreate reads
 * the intent extras and wires the views. It then loads the bundled province/city JSON off the main
 * thread into the location dialog and fetches the previously saved profile to prefill the form.
 * The two bottom-sheet pickers report back through callbacks that set mLocation and mBirthYear,
 * and the OK button stays disabled until both are non-empty. Location is kept as "province city"
 * joined by one space, which pickLocation and uploadAnalyseData split apart again.
 */
package com.lormevio.accounting.jz.analyse;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.AnalyseUserInfo;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.WheelView;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jsoniter.JsonIterator;
import com.jsoniter.any.Any;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyseUserMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds "province city" joined by a single space. While null or empty, updateOkBtnState keeps
     * the OK button disabled.
     */
    private String mLocation;
    /**
     * Decimal year text such as "1995". It is parsed with Integer both when the picker opens and
     * on upload.
     */
    private String mBirthYear;

    private LocationPickerDialog mLocationDialog;
    private BirthYearDialog mBirthYearDialog;
    private String mTopicId;
    private String mDStart;
    private String mDEnd;
    private String mTitle;
    /**
     * Selected sex, defaulting to male. It maps to 1 for male and 2 for female on upload, matching
     * the sex code read back in loadSavedMsg.
     */
    private boolean isMale = true;
    private View mRootView;

    /**
     * The extra keys written here must match the ones onCreate reads; topicId is stored under
     * "activityId" and title under "activityName".
     */
    public static Intent getStartIntent(Context context, String title, String start, String end, String topicId) {
        Intent intent = new Intent(context, AnalyseUserMsgActivity.class);
        intent.putExtra("activityName", title);
        intent.putExtra("startDate", start);
        intent.putExtra("endDate", end);
        intent.putExtra("activityId", topicId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse_user_msg);
        mTopicId = getIntent().getStringExtra("activityId");
        mDStart = getIntent().getStringExtra("startDate");
        mDEnd = getIntent().getStringExtra("endDate");
        mTitle = getIntent().getStringExtra("activityName");

        initView();
        setTitle(mTitle);
        // Runs after initView because the asynchronous callback writes into mLocationDialog, which
        // initView creates.
        parseCityInfo();
        // Needs mRootView from initView, since the response handler looks up and fills the form
        // views through it.
        loadSavedMsg();
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView sexMale = ViewHolder.get(mRootView, R.id.sex_male);
        TextView sexFemale = ViewHolder.get(mRootView, R.id.sex_female);
        sexMale.setOnClickListener(this);
        sexFemale.setOnClickListener(this);

        // These initial fills already show the male-selected state, so updateSexBtnState is not
        // needed here. Later changes tint these drawables with a color filter instead of replacing
        // them.
        GradientDrawable bgMale = new GradientDrawable();
        bgMale.setColor(getResources().getColor(R.color.skin_color_text_third));
        bgMale.setShape(GradientDrawable.OVAL);
        sexMale.setBackgroundDrawable(bgMale);

        GradientDrawable bgFemale = new GradientDrawable();
        bgFemale.setColor(getResources().getColor(R.color.skin_color_text_second));
        bgFemale.setShape(GradientDrawable.OVAL);
        sexFemale.setBackgroundDrawable(bgFemale);

        // Called before anything is picked, so the button starts grey and disabled.
        updateOkBtnState();

        CardView okButton = ViewHolder.get(mRootView, R.id.ok_button);
        okButton.setOnClickListener(this);

        TextView tvYear = ViewHolder.get(mRootView, R.id.birth_year);
        tvYear.setOnClickListener(this);
        TextView tvLoc = ViewHolder.get(mRootView, R.id.location_data);
        tvLoc.setOnClickListener(this);

        mLocationDialog = new LocationPickerDialog(this, new ILocationPicked() {
            @Override
            public void onLocationPicked(String provinceName, String cityName) {
                // The single-space separator is what pickLocation and uploadAnalyseData split on.
                // For example, "A" and "B" give "A B".
                mLocation = provinceName + " " + cityName;
                tvLoc.setText(mLocation);
                updateOkBtnState();
            }
        });

        mBirthYearDialog = new BirthYearDialog(this, new IBirthYearPicked() {
            @Override
            public void onBirthYearPicked(String year) {
                mBirthYear = year;
                tvYear.setText(mBirthYear);
                updateOkBtnState();
            }
        });

    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                uploadAnalyseData();
                break;
            case R.id.sex_male:
                isMale = true;
                updateSexBtnState();
                break;
            case R.id.sex_female:
                isMale = false;
                updateSexBtnState();
                break;
            case R.id.birth_year:
                String strYear = ((TextView) v).getText().toString();
                // 1995 is only the wheel's starting position when no year has been chosen yet.
                // Otherwise the displayed text comes from the picker or the saved birthday, so it
                // parses as a year.
                int year = 1995;
                if (!TextUtils.isEmpty(strYear)) {
                    year = Integer.parseInt(strYear);
                }
                pickBirthDate(year);
                break;
            case R.id.location_data:
                // Passes the displayed "province city" text so the dialog can reopen at the
                // current choice.
                pickLocation(((TextView) v).getText().toString());
                break;
        }
    }

    private void updateSexBtnState() {
        TextView sexMale = ViewHolder.get(mRootView, R.id.sex_male);
        TextView sexFemale = ViewHolder.get(mRootView, R.id.sex_female);
        int colorMale = getResources().getColor(R.color.skin_color_text_third);
        int colorFemale = getResources().getColor(R.color.skin_color_text_second);
        // SRC_IN recolors the oval while keeping its shape. The selected sex gets the third text
        // color and the other one gets the second.
        sexMale.getBackground().setColorFilter(isMale ? colorMale : colorFemale, PorterDuff.Mode.SRC_IN);
        sexFemale.getBackground().setColorFilter(isMale ? colorFemale : colorMale, PorterDuff.Mode.SRC_IN);
    }

    private void updateOkBtnState() {
        CardView okButton = ViewHolder.get(mRootView, R.id.ok_button);
        // Both the location and the birth year must be non-empty before submitting is allowed.
        // This is also what guarantees that uploadAnalyseData can parse and split them.
        if (TextUtils.isEmpty(mLocation) || TextUtils.isEmpty(mBirthYear)) {
            okButton.setCardBackgroundColor(getResources().getColor(R.color.skin_color_text_second));
            okButton.setEnabled(false);
        } else {
            okButton.setCardBackgroundColor(getResources().getColor(R.color.skin_color_text_third));
            okButton.setEnabled(true);
        }
    }

    /*获取省市信息*/
    private void parseCityInfo() {
        // readCityInfo runs on the worker scheduler from workerSThreadChange, and the resulting
        // map is passed to the dialog's updateData.
        addDisposable(Single.create(new SingleOnSubscribe<Map<String, List<String>>>() {
            @Override
            public void subscribe(SingleEmitter<Map<String, List<String>>> emitter) throws Exception {
                emitter.onSuccess(readCityInfo());
            }
        }).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Map<String, List<String>>>() {
                    @Override
                    public void accept(Map<String, List<String>> stringListMap) throws Exception {
                        mLocationDialog.updateData(stringListMap);
                    }
                }));
    }

    private Map<String, List<String>> readCityInfo() throws IOException {
        // The raw resource is a JSON array of objects. Each has a "value" province name and a
        // "childs" array whose entries carry a "value" city name.
        Any infoList = JsonIterator.deserialize(Utility.readBytesFromStream(getResources().openRawResource(R.raw.china_cities)));
        // A LinkedHashMap keeps the file's order, so the province wheel lists provinces in the
        // order they appear in the resource.
        Map<String, List<String>> mCityData = new LinkedHashMap<>();
        for (Any info : infoList.asList()) {
            String province = info.get("value").toString();
            List<Any> cities = info.get("childs").asList();
            List<String> cityList = new ArrayList<>(cities.size());
            for (Any city : cities) {
                cityList.add(city.get("value").toString());
            }
            mCityData.put(province, cityList);
        }
        return mCityData;
    }

    /**
     * Prefills the form from the server-side profile. A birthday of 0 or an empty province counts
     * as unset and leaves that field alone.
     */
    private void loadSavedMsg() {
        addDisposable(JZApp.getJzNetApi().getAnalyseUserInfo()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<AnalyseUserInfo>>() {
                    @Override
                    public void accept(NetRes<AnalyseUserInfo> res) throws Exception {
                        if (res.isResOk()) {
                            AnalyseUserInfo.UserInfo userInfo = res.getResult().getUserInfo();
                            if (userInfo != null) {
                                if (userInfo.getBirthday() != 0){
                                    TextView birthYear = ViewHolder.get(mRootView, R.id.birth_year);
                                    mBirthYear = String.valueOf(userInfo.getBirthday());
                                    birthYear.setText(mBirthYear);
                                }
                                if (!TextUtils.isEmpty(userInfo.getProvince())){
                                    TextView location = ViewHolder.get(mRootView, R.id.location_data);
                                    mLocation = userInfo.getProvince() + " " + userInfo.getCity();
                                    location.setText(mLocation);
                                }
                                // performClick goes through onClick, so isMale and both tints
                                // update together. Sex code 1 selects male and any other value
                                // selects female.
                                if (userInfo.getSex() == 1){
                                    ((TextView) ViewHolder.get(mRootView, R.id.sex_male)).performClick();
                                }else{
                                    ((TextView) ViewHolder.get(mRootView, R.id.sex_female)).performClick();
                                }
                                // Refreshed here because the prefilled values may have completed
                                // the form.
                                updateOkBtnState();
                            }
                        }
                    }
                }));
    }

    /**
     * Reached only through the enabled OK button, so both fields are non-empty. Splitting "A B" on
     * a space gives province "A" and city "B".
     */
    private void uploadAnalyseData() {
        final int sex = isMale ? 1 : 2;
        final int yearBirth = Integer.valueOf(mBirthYear);
        String temp[] = mLocation.split(" ");
        final String province = temp[0];
        final String city = temp[1];
        // First computes the month totals for mDStart..mDEnd locally, then chains the upload onto
        // that result with flatMap, so nothing is sent if the computation fails.
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getMonthAnalyseResult(this, JZApp.getCurrentUserId(), mDStart, mDEnd)
                .flatMap(new Function<SparseArray<Double>, Single<NetRes>>() {
                    @Override
                    public Single<NetRes> apply(SparseArray<Double> analyseMap) throws Exception {
                        // Reads the SparseArray by fixed keys: -1 gives allExpend, -2 gives
                        // allIncome, and 3, 2 and 1 give the necessary, over and wish amounts. Any
                        // missing key counts as 0.
                        double allExpend = analyseMap.get(-1, (double) 0);
                        double allIncome = analyseMap.get(-2, (double) 0);
                        double expendNecessary = analyseMap.get(3, (double) 0);
                        double expendOver = analyseMap.get(2, (double) 0);
                        double expendWish = analyseMap.get(1, (double) 0);
                        // The argument order puts expendWish before expendOver, the reverse of
                        // their key order above.
                        return JZApp.getJzNetApi().uploadAnalyseData(mTopicId, allExpend, allIncome, expendNecessary, expendWish, expendOver, sex, yearBirth, province, city);
                    }
                }).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        // On success it calls stopActivities for AnalyseChargeActivity, closes
                        // this screen and opens the result screen with the same title, date range
                        // and topic id.
                        if (res.isResOk()) {
                            stopActivities(AnalyseChargeActivity.class,false);
                            finish();
                            startActivity(AnalyseResultActivity.getStartIntent(getContext(),mTitle,mDStart,mDEnd,mTopicId));
                        } else {
                            showToast("提交失败！" + res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or computation errors leave the form as it is, so the user can
                        // press OK again.
                        log.e("uploadAnalyseData failed!", throwable);
                        showToast("提交失败! 请重试");
                    }
                }));
    }

    private void pickBirthDate(int curYear) {
        mBirthYearDialog.setCurrentYear(curYear);
        mBirthYearDialog.show();
    }

    /**
     * Splits at the first space, which must be neither the first nor the last character. For
     * example, "A B" gives province "A" and city "B". An empty text or text like "A" leaves both
     * null, so the dialog just opens at its last position.
     */
    private void pickLocation(String text) {
        String province = null, city = null;
        if (!TextUtils.isEmpty(text)) {
            int spPos = text.indexOf((int) ' ');
            if (spPos > 0 && spPos < text.length() - 1) {
                province = text.substring(0, spPos);
                city = text.substring(spPos + 1);
            }
        }
        if (!TextUtils.isEmpty(province)) {
            mLocationDialog.setCurrentData(province, city);
        }
        mLocationDialog.show();
    }

    /**
     * A bottom sheet with two wheels: provinces on wheel1, and on wheel2 the cities of whichever
     * province wheel1 currently selects. City data may arrive after construction, so handlers
     * check mCityData for null.
     */
    private static class LocationPickerDialog extends BottomSheetDialog {

        private Map<String, List<String>> mCityData;
        private WheelView wheel1;
        private WheelView wheel2;
        private ILocationPicked mCallback;
        /**
         * Remembered defaults, so a selection requested before the asynchronous load can be
         * reapplied once the data arrives.
         */
        private String defProvinceName;
        private String defCity;

        LocationPickerDialog(Context context, final ILocationPicked callback) {
            super(context);
            mCallback = callback;
            setContentView(R.layout.view_city_picker);
            wheel1 = findViewById(R.id.location_1);
            wheel2 = findViewById(R.id.location_2);
            wheel1.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
                @Override
                public void onDateSelect() {
                    // Before the city data loads there is no list to show, so province changes are
                    // ignored.
                    if (mCityData == null) {
                        return;
                    }
                    String curProvince = wheel1.getCurrentText();
                    wheel2.updateData(mCityData.get(curProvince));
                }
            });
            findViewById(R.id.location_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.location_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the city data is loaded, OK does nothing and the sheet stays open.
                    if (mCityData == null || mCallback == null) {
                        return;
                    }
                    mCallback.onLocationPicked(wheel1.getCurrentText(), wheel2.getCurrentText());
                    dismiss();
                }
            });
        }

        public void updateData(Map<String, List<String>> data) {
            mCityData = data;
            // Province order follows the map's key order, which is the resource order from
            // readCityInfo.
            List<String> provinceList = new ArrayList<>(data.keySet());
            wheel1.updateData(provinceList);
            if (!TextUtils.isEmpty(defProvinceName)) {
                // Reapplies a selection made by pickLocation while the data was still loading.
                setCurrentData(defProvinceName, defCity);
            }
        }

        private void setCurrentData(String province, String city) {
            // Defaults are always remembered. updateData reapplies them when data is loaded or
            // replaced.
            this.defProvinceName = province;
            this.defCity = city;
            if (!TextUtils.isEmpty(province)) {
                // The city is positioned only when a province is given, because wheel2's list
                // depends on the province.
                wheel1.setCurrentPos(province, false);
                if (!TextUtils.isEmpty(city)) {
                    wheel2.setCurrentPos(city, false);
                }
            }
        }
    }

    /**
     * Reuses the city-picker layout with its title replaced and the second wheel hidden, leaving a
     * single year wheel.
     */
    private static class BirthYearDialog extends BottomSheetDialog {

        WheelView wheel1;

        BirthYearDialog(Context context, final IBirthYearPicked callback) {
            super(context);
            setContentView(R.layout.view_city_picker);
            TextView tvTitle = findViewById(R.id.location_title);
            tvTitle.setText("出生年份");
            wheel1 = findViewById(R.id.location_1);
            WheelView wheel2 = findViewById(R.id.location_2);
            // Date.getYear counts years since 1900, so adding 1900 gives the calendar year. The
            // list runs from 1960 to the current year inclusive; a current year of 2000 gives 41
            // entries.
            int curYear = new Date().getYear() + 1900;
            List<String> yearList = new ArrayList<>(curYear - 1960 + 1);
            for (int i = 1960; i <= curYear; i++) {
                yearList.add(String.valueOf(i));
            }
            wheel1.updateData(yearList);
            wheel2.setVisibility(View.GONE);
            findViewById(R.id.location_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.location_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Returns the wheel's displayed text, which is always one of the decimal
                        // year strings built above.
                        callback.onBirthYearPicked(wheel1.getCurrentText());
                    }
                    dismiss();
                }
            });
        }

        /**
         * Matches by text, so the year must be given in the same decimal form as the list entries.
         */
        void setCurrentYear(int curYear) {
            wheel1.setCurrentPos(String.valueOf(curYear), false);
        }
    }

    /**
     * Lets LocationPickerDialog, a static nested class, report its picks back to the activity
     * without holding a reference to it.
     */
    interface ILocationPicked {
        void onLocationPicked(String provinceName, String cityName);
    }

    /**
     * Birth-year counterpart of ILocationPicked. The year arrives as the wheel's text, not as a
     * number.
     */
    interface IBirthYearPicked {
        void onBirthYearPicked(String year);
    }

}
