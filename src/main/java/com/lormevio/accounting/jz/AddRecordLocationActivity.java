/*
 * Lets the user pick a location for a record. onCreate turns the incoming "lng;lat" and optional
 * "name;detail" extras into mOldAddress, and initView hands that to the AddressAdapter.
 * listenLocationInput then watches the location EditText through LocationHelper and sends each
 * result list to the adapter on the main thread. When the adapter's callback runs, the checked
 * item is written back into the same two extras and returned with RESULT_OK. Parsing must finish
 * before initView, because the adapter is built from mOldAddress.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AddressAdapter;
import com.lormevio.accounting.data.LocationData;
import com.lormevio.accounting.utils.LocationHelper;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Publisher;

public class AddRecordLocationActivity extends BaseActivity {
    /**
     * Both extras use a "first;second" format, both in and out: longitude then latitude, and place
     * name then detail address.
     */
    public static final String PARAM_LNG_LAT = "PARAM_LNG_LAT";
    public static final String PARAM_ADDRESS = "PARAM_ADDRESS";

    /**
     * Holds the current input watcher so a later call can dispose it before starting a new one.
     */
    private Disposable mListenDisposs;
    private LocationData mOldAddress;
    private AddressAdapter mAdapter;

    public static Intent getStartIntent(Context context, String lngLat, String address) {
        Intent intent = new Intent(context, AddRecordLocationActivity.class);
        intent.putExtra(PARAM_LNG_LAT, lngLat);
        intent.putExtra(PARAM_ADDRESS, address);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lngLat = getIntent().getStringExtra(PARAM_LNG_LAT);
        String address = getIntent().getStringExtra(PARAM_ADDRESS);
        // An old location is built only when the coordinate extra contains ';'. For example,
        // "116.400000;39.900000" gives lng 116.4 and lat 39.9. Parts that are not numbers make
        // Double.valueOf throw.
        if (!TextUtils.isEmpty(lngLat)) {
            int index = lngLat.indexOf(';');
            if (index != -1) {
                double lng = Double.valueOf(lngLat.substring(0, index));
                double lat = Double.valueOf(lngLat.substring(index + 1, lngLat.length()));
                String aName = null;
                String detailAdd = null;
                // index is reused for the address split at the first ';', so "Home;Street 1" gives
                // aName "Home" and detailAdd "Street 1". With no separator, both stay null.
                if (!TextUtils.isEmpty(address) && (index = address.indexOf(';')) != -1) {
                    aName = address.substring(0, index);
                    detailAdd = address.substring(index + 1, address.length());
                }
                // The constructor takes latitude first, the reverse of the order in the extra.
                mOldAddress = new LocationData(lat, lng, aName, detailAdd);
            }
        }
        setContentView(R.layout.activity_add_record_location);
        initView();
        listenLocationInput(null);
    }

    //关键词有变化后，重新监听和查询
    private void listenLocationInput(final String typedText) {
        final EditText etLocation = findViewById(R.id.location_input);
        // Without this, two input streams could both push results into the same list.
        if (mListenDisposs != null && !mListenDisposs.isDisposed()) {
            mListenDisposs.dispose();
        }
        addDisposable(mListenDisposs = LocationHelper.watchAndQueryLocationInfo(etLocation, typedText)
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                log.e("---", "listenLocationInput failed!", throwable);
                                return Flowable.fromArray(Collections.emptyList());
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocationData>>() {
                    @Override
                    public void accept(List<LocationData> locationData) {
                        // The flag is true when the field has text, and updateList turns it into
                        // the adapter's "first" argument.
                        updateList(locationData, etLocation.length() > 0);
                    }
                }));
    }

    private void initView(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        if(translucentStatus()){
            toolbar.setPadding(0, Utility.getStatusBarHeight(this),0,0);
        }
        EditText etLocation = findViewById(R.id.location_input);
        etLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is consumed only for the search action, and only when hiding the
                // keyboard succeeds. Other actions keep their default handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH && Utility.hideInputMethod(v.getContext(), v);
            }
        });
        View inputContainer = findViewById(R.id.input_container);
        // Draws a 1-pixel outline in the skin's secondary text colour over a transparent fill.
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(1, SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second"));
        frame.setColor(Color.TRANSPARENT);
        inputContainer.setBackgroundDrawable(frame);
        RecyclerView list = findViewById(R.id.location_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter = new AddressAdapter(this, mOldAddress, new Runnable() {
            @Override
            public void run() {
                // If nothing is checked, the result is still RESULT_OK but the intent carries no
                // extras.
                LocationData checkedData = mAdapter.getCheckedItem();
                Intent data = new Intent();
                if (checkedData != null) {
                    // Locale.US keeps '.' as the decimal mark, so onCreate can parse the value
                    // back. For example, lng 116.4 and lat 39.9 become "116.400000;39.900000", in
                    // the same lng-then-lat order.
                    data.putExtra(PARAM_LNG_LAT, String.format(Locale.US, "%.6f;%.6f", checkedData.lng, checkedData.lat));
                    data.putExtra(PARAM_ADDRESS, checkedData.aName + ";" + checkedData.address);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }));
    }

    private void updateList(List<LocationData> locationData, boolean hasInputText) {
        // Results for an empty query are passed as the "first" list. Results for typed text are
        // not.
        boolean first = !hasInputText;
        mAdapter.updateData(locationData, first);
    }
}
