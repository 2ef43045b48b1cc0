/*
 * Lets the user create a new wish or edit an existing one: a Wish passed in the start intent
 * selects edit mode and its layout, and no Wish selects add mode, which builds a fresh Wish. In
 * add mode, focusing or tapping the name or money field opens a suggestion list under it. Wish
 * types come from the network (and are then written to a cache file), from that cache file when
 * offline, or from a string-array resource. Field edits, the chosen image and any reminder are all
 * applied to the shared mWish. The wish service then adds, modifies or deletes it, a WishEvent is
 * posted and a delayed sync is requested.
 */
package com.lormevio.accounting.jz.wish;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Switch;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.WishEvent;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.WishTypeData;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.MonitorTouchScrollView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.SoftKeyBoardListener;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Handles clicks for the camera, save, stop and reminder views and for the two input fields
 * through one onClick switch on view ids.
 */
public class AddWishActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the Wish being edited; the extra is absent or null when a new wish is
     * to be created.
     */
    public static final String PARAM_WISH = "PARAM_WISH";

    /**
     * Set once in onCreate from whether a Wish arrived; it decides the layout, which listeners are
     * wired, and whether saving adds or modifies.
     */
    private boolean isModify;

    /**
     * The wish every screen action writes into before it is handed to the wish service; in add
     * mode it comes from newWish.
     */
    private Wish mWish;

    private ViewGroup mRootView;

    private ClearEditText mWishName;

    private ClearEditText mWishMoney;

    private ListView mDefWishList;

    /**
     * Preset money buttons container; it is only looked up in add mode and stays null when
     * editing.
     */
    private ViewGroup mDefMoneyList;

    /**
     * Names of the built-in wish images, read from a string-array resource; the first one becomes
     * a new wish's image.
     */
    private List<String> mDefImageNameList;

    /**
     * Wish-type suggestions; the network or cache loaders may replace this asynchronously, and
     * showDefWishNames falls back to the resource list if it is still null.
     */
    private List<WishTypeData.WishType> mDefWishNameList;

    /**
     * Sub-directory of the app cache dir that holds the cached wish-type JSON.
     */
    private static String DIRNAME = "wishTypeCache";

    private static String FILENAME_WISH_TYPES="wish_types.json";

    /**
     * Image names starting with this text are treated as built-in drawables rather than file
     * paths, see isDefImage.
     */
    public static final String DEF_IMAGE_NAME_SUFFIX = "wish_image";

    /**
     * Request codes told apart in onActivityResult: one for the image picker, one for the reminder
     * editor.
     */
    public static final int REQ_SEL_IMG = 16;
    public static final int REQ_SET_REMIND = 17;
    /**
     * Tags telling setOnFocusChange and scrollAndShowEditText which suggestion list to open.
     */
    public static final String EDIT_TYPE_NAME = "TYPE_NAME";
    public static final String EDIT_TYPE_MONEY = "TYPE_MONEY";
    /**
     * Corner styles for newEditTextBg: all four corners, only the top two (field above an open
     * list), or only the bottom two (the list itself).
     */
    public static final int CORNER_TYPE_ALL = 0;
    public static final int CORNER_TYPE_UP = 1;
    public static final int CORNER_TYPE_DOWN = 2;

    /**
     * Passing a null wish yields an intent whose extra reads back as null, so the screen opens in
     * add mode.
     */
    public static Intent getStartIntent(Context context, Wish wish){
        Intent intent = new Intent(context,AddWishActivity.class);
        intent.putExtra(PARAM_WISH,wish);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWish = getIntent().getParcelableExtra(PARAM_WISH);
        isModify = mWish != null;
        // Every later findViewById and ViewHolder.get resolves against the layout chosen here, so
        // add-only and edit-only views exist only in their own layout.
        setContentView(!isModify ? R.layout.activity_add_wish : R.layout.activity_modify_wish);
        initView();
        // Default image names must be loaded before newWish, which reads index 0 of that list.
        loadDefImageNames();
        loadDefWishNames();
        if (!isModify){
            newWish();
        }else{
            initModify();
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = ViewHolder.get(mRootView,R.id.toolbar);
        setTitle(isModify ? "编辑心愿" : "许下心愿");
        setSupportActionBar(toolbar);
        setToolbarStyle(toolbar);

        // When the status bar is drawn over the content, the toolbar is pushed down by the status
        // bar height so its title is not covered.
        if (StatusBarUtil.canUseStatusWithNoChoose(this)) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        StatusBarUtil.setTranslucentForImageView(this);
        mWishName = ViewHolder.get(mRootView,R.id.wish_name);
        mWishMoney = ViewHolder.get(mRootView,R.id.wish_money);
        mDefWishList = ViewHolder.get(mRootView,R.id.def_wish_list);
        if (!isModify){
            // With no list open, both fields get fully rounded backgrounds.
            mWishName.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_ALL));
            mWishMoney.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_ALL));
            mWishName.setOnClickListener(this);
            mWishMoney.setOnClickListener(this);

            setOnFocusChange(mWishName,EDIT_TYPE_NAME);
            setOnFocusChange(mWishMoney,EDIT_TYPE_MONEY);
            mDefMoneyList = ViewHolder.get(mRootView,R.id.def_money_list);
            // Touching a child of the scroll view closes whichever suggestion list is open and
            // restores the rounded-field look.
            ViewHolder.<MonitorTouchScrollView>get(mRootView,R.id.scroll_view).setOnTouchChildViewListener(new MonitorTouchScrollView.onTouchChildViewListener() {
                @Override
                public void onTouchChildView() {
                    if (viewIsVisible(mDefWishList)){
                        mDefWishList.setVisibility(View.GONE);
                    }
                    if (viewIsVisible(mDefMoneyList)){
                        mDefMoneyList.setVisibility(View.GONE);
                    }
                    // Both lists have just been hidden, so these checks pass and both fields end
                    // up with all four corners rounded.
                    if (!viewIsVisible(mDefWishList)){
                        mWishName.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_ALL));
                    }
                    if (!viewIsVisible(mDefMoneyList)){
                        mWishMoney.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_ALL));
                    }
                }
            });
        }
        if (isModify){
            ViewHolder.get(mRootView,R.id.stop_wish).setOnClickListener(this);
            ViewHolder.get(mRootView,R.id.remind_container).setOnClickListener(this);
        }

        ViewHolder.get(mRootView,R.id.save_wish).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.camera).setOnClickListener(this);

        // Estimates how much of the window the soft keyboard covers on each layout pass and lifts
        // the scroll container by that much with a bottom margin. The fields below are captured
        // once, when the listener is created.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Rect rect = new Rect();
            private LinearLayout scrollViewContainer = findViewById(R.id.scroll_view_container);
            private RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)scrollViewContainer.getLayoutParams();
            private int[] location = new int[2];
            private int screenHeight = Utility.getScreenHeight();
            private int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(AddWishActivity.this);

            @Override
            public void onGlobalLayout() {
                mRootView.getWindowVisibleDisplayFrame(rect);
                //键盘高度=根视图高度-键盘下端与根视图的距离
                int rootHeight = mRootView.getRootView().getHeight();
                // Example: root height 2000, visible frame bottom 1200 and a 120-pixel navigation
                // bar give 2000 - (1200 + 120) = 680 pixels covered.
                int heightDifference = rootHeight;
                if (StatusBarUtil.hasNavigationBar(AddWishActivity.this)){
                    heightDifference -= (rect.bottom + navigationBarHeight);
                }else{
                    heightDifference -= rect.bottom;
                }
                // Differences of 100 pixels or less are taken as no keyboard, and the margin is
                // reset to zero.
                if (heightDifference <= 100) {
                    lp.bottomMargin = 0;
                }else{
                    scrollViewContainer.getLocationOnScreen(location);
                    int bottom = location[1]+scrollViewContainer.getHeight();
                    // If the gap below the container already fits the keyboard, it returns without
                    // calling setLayoutParams, so the margin stays as it was. Example: container
                    // bottom 1500 on a 2000-pixel screen leaves 500, which is less than 680, so
                    // the margin becomes 680.
                    if ((screenHeight - bottom) >= heightDifference){
                        return;
                    }
                    lp.bottomMargin = heightDifference;
                }
                scrollViewContainer.setLayoutParams(lp);
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Only the name list is closed when the keyboard hides; an open money list stays
                // visible.
                if (mDefWishList != null){
                    mDefWishList.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setToolbarStyle(Toolbar toolbar) {
        Drawable drawable = ContextCompat.getDrawable(this,R.drawable.ic_toolbar_back_arrow);
        int color = ContextCompat.getColor(this,R.color.white);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the white tint does not spread to other
            // users of the same arrow resource.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(drawable);
        }
        toolbar.setTitleTextColor(color);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    /**
     * Scrolls the scroll view to the on-screen Y of the save button's bottom edge, taken from
     * getLocationOnScreen.
     */
    private void scrollViewOverKeyBoard(){
        TextView saveButton = ViewHolder.get(mRootView,R.id.save_wish);
        int[] location = new int[2];
        saveButton.getLocationOnScreen(location);
        int targetY = location[1] + saveButton.getHeight();
        final ScrollView scrollView = ViewHolder.get(mRootView, R.id.scroll_view);
        scrollView.smoothScrollTo(0,targetY);
    }

    private void setOnFocusChange(final ClearEditText clearEditText, final String editType) {
        clearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Setting a listener here replaces any set before, so the event is passed to the
                // field's own onFocusChange first; a list is opened only when focus is gained.
                clearEditText.onFocusChange(clearEditText,b);
                if (b){
                    if (editType.equals(EDIT_TYPE_NAME)){
                        showDefWishNames();
                    }else{
                        showDefWishMoney();
                    }
                }
            }
        });
    }

    /**
     * Clears before adding, so calling it again does not duplicate names.
     */
    private void loadDefImageNames() {
        if (mDefImageNameList == null){
            mDefImageNameList = new ArrayList<>();
        }
        String[] defImageArr = getResources().getStringArray(R.array.defWishImageName);
        mDefImageNameList.clear();
        mDefImageNameList.addAll(Arrays.asList(defImageArr));
    }

    private void loadDefWishNames() {
        // Only add mode needs suggestions: offline reads the cache file, online queries the
        // network, which also refreshes the cache.
        if (!isModify){
            if (!Utility.isNetworkConnected(this)){
                loadWishNamesFromCache();
            }else{
                loadWishNamesFromNet();
            }
        }
    }

    private void newWish() {
        // A new wish gets a random UUID id, the current user's id, status 0 and the first built-in
        // image.
        mWish = new Wish(UUID.randomUUID().toString());
        mWish.setUserId(JZApp.getCurrentUser().getUserId());
        mWish.setStatus(0);
        mWish.setWishImage(mDefImageNameList.get(0));
    }

    private void initModify() {
        // Gives up on the screen if edit mode was entered without a wish.
        if (mWish == null){
            log.e("wish is null");
            finish();
            return;
        }
        ImageView imageView = ViewHolder.get(mRootView,R.id.wish_image);
        EditText wName = ViewHolder.get(mRootView,R.id.wish_name);
        EditText wMoney = ViewHolder.get(mRootView,R.id.wish_money);
        TextView stop = ViewHolder.get(mRootView,R.id.stop_wish);
        String wishImageUri = mWish.getWishImage();
        // Built-in names are resolved to a drawable by resource name; any other value is loaded
        // through Picasso from the wish image path, with the default wish image shown until it
        // loads.
        if (isDefImage(wishImageUri)){
            imageView.setImageDrawable(Utility.getDrawableByName(this,wishImageUri));
        }else{
            Picasso.with(this).load(ImageTakerHelper.getWishImagePath(getContext(),wishImageUri)
            ).placeholder(R.drawable.wish_image_def).into(imageView);
        }
        wName.setText(mWish.getWishName());
        wName.setSelection(wName.length());
        // Money is shown with exactly two decimals, e.g. 1500 becomes "1500.00" and 12.5 becomes
        // "12.50"; the cursor is then moved to the end.
        wMoney.setText(new DecimalFormat("0.00").format(mWish.getWishMoney()));
        wMoney.setSelection(wMoney.length());
        // Only statuses 0 and 2 relabel the stop button; any other status keeps the layout's text.
        if (mWish.getStatus() == 0){
            stop.setText("终止");
        }else if (mWish.getStatus() == 2){
            stop.setText("删除");
        }
        checkAndSetRemind();
    }

    private void checkAndSetRemind() {
        Switch aSwitch = ViewHolder.get(mRootView,R.id.switch_remind);
        TextView remindDate = ViewHolder.get(mRootView,R.id.remind_date);

        if (mWish.getRemind() != null && mWish.getRemind().getOperationType() == 2){
            //如果心愿存在提醒，但说明已经被删除了
            mWish.setRemind(null);
        }
        // The switch shows on only for a reminder whose state is 1, and the date shows its start
        // date as yyyy-MM-dd.
        final Remind remind = mWish.getRemind();
        if (remind == null){
            aSwitch.setChecked(false);
            remindDate.setText(null);
        }else{
            aSwitch.setChecked(remind.getState() == 1);
            remindDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(remind.getStartDate()));
        }
        // The listener is attached after the initial setChecked, so showing the stored state does
        // not itself open the reminder editor.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Remind current = mWish.getRemind();
                // With no reminder yet, switching on opens the editor; otherwise only the
                // in-memory state flips between 1 and 0, which is written when the wish is saved.
                if (isChecked){
                    if (current == null){
                        goToAddRemind();
                    }else{
                        current.setState(1);
                    }
                }else{
                    if (current != null){
                        current.setState(0);
                    }
                }
            }
        });

    }

    private void goToAddRemind() {
        Remind remind = mWish.getRemind();
        // Builds a default reminder named after the current name field text, starting one month
        // from now at 20:00:00. An existing reminder is passed to the editor unchanged.
        if (remind == null){
            remind = new Remind(UUID.randomUUID().toString());
            remind.setType(5);
            remind.setName(mWishName.getText().toString());
            remind.setCycle(7);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.MONTH,1);
            calendar1.set(Calendar.HOUR_OF_DAY,20);
            calendar1.set(Calendar.MINUTE,0);
            calendar1.set(Calendar.SECOND,0);
            remind.setStartDate(calendar1.getTime());
        }
        // The editor's answer arrives in onActivityResult under REQ_SET_REMIND.
        startActivityForResult(AddRemindActivity.getStartIntent(this,remind,false,"心愿提醒",-1L,AddWishActivity.class.getName()),REQ_SET_REMIND);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.camera:
                JZSS.onEvent(this,"E3_mine_addxinyuan_addbg","我的-心愿存钱-许下心愿-愿景图片");
                Intent intent = WishImageSelectActivity.getStartIntent(this);
                startActivityForResult(intent,REQ_SEL_IMG);
                break;
            case R.id.remind_container:
                // The row only reopens an existing reminder; creating one goes through the switch.
                if (mWish.getRemind() != null){
                    goToAddRemind();
                }
                break;
            case R.id.stop_wish:
                // On a stopped wish the button reads delete and deletes it, as the wish's detail
                // screen does.
                if (mWish.getStatus() == 2){
                    deleteWish();
                    break;
                }
                // Stopping sets status 2 and an end date of today as a yyyy-MM-dd string, then
                // saves through modifyWish without reading the name and money fields.
                mWish.setStatus(2);
                mWish.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                modifyWish();
                break;
            case R.id.save_wish:
                JZSS.onEvent(this,"E3_mine_addxinyuan_save","我的-设置-添加心愿-保存");
                // Validation and the choice between add and modify both happen in
                // checkAndSaveWish.
                checkAndSaveWish();
                break;
            case R.id.wish_money:
                // In edit mode the fields act as plain inputs and never open suggestion lists.
                if (!isModify){
                    scrollAndShowEditText(EDIT_TYPE_MONEY);
                }
                break;
            case R.id.wish_name:
                if (!isModify){
                    scrollAndShowEditText(EDIT_TYPE_NAME);
                }
                break;
        }
    }

    /**
     * Opens the suggestion list matching the edit type: names for EDIT_TYPE_NAME, the money
     * presets for any other value.
     */
    private void scrollAndShowEditText(String editType) {
        if (editType.equals(EDIT_TYPE_NAME)){
            showDefWishNames();
        }else{
            showDefWishMoney();
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    private boolean viewIsVisible(View view){
        return view.getVisibility() == View.VISIBLE;
    }

    private void showDefWishNames() {
        // The two lists are never shown together, so the money list is closed first.
        if (viewIsVisible(mDefMoneyList)){
            mDefMoneyList.setVisibility(View.GONE);
        }
        if (!viewIsVisible(mDefWishList)){
            mDefWishList.setVisibility(View.VISIBLE);
        }
        // Field rounded on top and list rounded on the bottom, so the two read as one joined box.
        mWishName.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_UP));
        mDefWishList.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_DOWN));

        // A new adapter is built on every call; rows reuse the convert view when one is given.
        final BaseListAdapter<WishTypeData.WishType> adapter = new BaseListAdapter<WishTypeData.WishType>(this) {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View v;
                if (view == null){
                    v = LayoutInflater.from(getContext()).inflate(R.layout.view_wish_name_list_item,viewGroup,false);
                }else{
                    v = view;
                }
                TextView name = v.findViewById(R.id.name);
                JZImageView image = v.findViewById(R.id.image);
                TextView count = v.findViewById(R.id.count);
                WishTypeData.WishType wishType = getAllDatas().get(i);
                name.setText(wishType.getName());
                count.setText(String.valueOf(wishType.getCount()));

                // Types with a count of zero show only their name, with the image and count
                // hidden.
                image.setVisibility(wishType.getCount() == 0 ? View.GONE : View.VISIBLE);
                count.setVisibility(wishType.getCount() == 0 ? View.GONE : View.VISIBLE);

                return v;
            }
        };
        mDefWishList.setAdapter(adapter);
        // If neither the network nor the cache has filled the list yet, the resource list is used.
        if (mDefWishNameList == null){
            loadWishTypesFromRes();
        }
        adapter.updateData(mDefWishNameList,false);
        mDefWishList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a type fills both the name and the type's money text, then closes the
                // list and restores the fully rounded field.
                WishTypeData.WishType wishType = adapter.getAllDatas().get(i);
                mWishName.setText(wishType.getName());
                mWishName.setSelection(mWishName.length());
                mWishMoney.setText(wishType.getMoney());
                mDefWishList.setVisibility(View.GONE);
                mWishName.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_ALL));
            }
        });
    }

    private void showDefWishMoney() {
        if (viewIsVisible(mDefWishList)){
            mDefWishList.setVisibility(View.GONE);
        }
        if (!viewIsVisible(mDefMoneyList)){
            mDefMoneyList.setVisibility(View.VISIBLE);
        }
        mWishMoney.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_UP));
        mDefMoneyList.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_DOWN));
        // The four preset buttons come from the layout, so their amounts are whatever text those
        // views hold.
        TextView moneyOne = ViewHolder.get(mRootView,R.id.def_money_one);
        TextView moneyTwo = ViewHolder.get(mRootView,R.id.def_money_two);
        TextView moneyThree = ViewHolder.get(mRootView,R.id.def_money_three);
        TextView moneyFour = ViewHolder.get(mRootView,R.id.def_money_four);
        int colorNor = Utility.getSkinColor(this,R.color.text_second);
        // Unselected buttons get a 1dp outline and the selected one a solid fill, both in the
        // secondary text color with 4dp corners.
        GradientDrawable bgNor = new GradientDrawable();
        bgNor.setStroke(Utility.dip2px(getContext(),1f),colorNor);
        bgNor.setCornerRadius(Utility.dip2px(getContext(),4f));
        GradientDrawable bgSel = new GradientDrawable();
        bgSel.setColor(colorNor);
        bgSel.setCornerRadius(Utility.dip2px(getContext(),4f));
        // Runs on each opening, so every button is reset to the outline look and an earlier
        // selection is no longer highlighted.
        setViewBgAndClick(bgNor,bgSel,moneyOne,moneyTwo,moneyThree,moneyFour);
    }

    private void setViewBgAndClick(final Drawable bgNor, final Drawable bgSel, final View... viewArray) {
        // The same two drawable objects are set on all of the views.
        for (View view : viewArray) {
            view.setBackgroundDrawable(bgNor);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Highlights only the tapped button, copies its text into the money field with
                    // the cursor at the end, and closes the list.
                    for (View v : viewArray) {
                        if (view.equals(v)){
                            v.setBackgroundDrawable(bgSel);
                        }else{
                            v.setBackgroundDrawable(bgNor);
                        }
                    }
                    mWishMoney.setText(((TextView)view).getText());
                    mWishMoney.setSelection(mWishMoney.length());
                    mDefMoneyList.setVisibility(View.GONE);
                    mWishMoney.setBackgroundDrawable(newEditTextBg(CORNER_TYPE_ALL));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_SEL_IMG && resultCode == RESULT_OK){
            // The picker returns either a built-in image name or a file path under this key.
            String imagePath = data.getStringExtra("PARAM_IMAGE_PATH_OR_NAME");
            ImageView imageView = ViewHolder.get(mRootView,R.id.wish_image);
            if (isDefImage(imagePath)){
                imageView.setImageDrawable(Utility.getDrawableByName(this,imagePath));
            }else{
                // NO_CACHE makes Picasso read the file again, so a new picture saved at the same
                // path is not shown from memory.
                Picasso.with(this).load("file://" +imagePath).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
            }
            onPictureResult(imagePath);
        } else if (requestCode == REQ_SET_REMIND){
            Switch aSwitch = ViewHolder.get(mRootView,R.id.switch_remind);
            TextView rDate = ViewHolder.get(mRootView,R.id.remind_date);
            if (resultCode == RESULT_OK){
                Remind remind = data.getParcelableExtra("PARAM_REMIND");
                // A RESULT_OK with no reminder turns the switch off and clears the date; in both
                // cases the returned value replaces the wish's reminder.
                if (remind != null){
                    aSwitch.setChecked(true,false);
                    rDate.setText(DateUtil.formatDate(remind.getStartDate()));
                }else{
                    aSwitch.setChecked(false,false);
                    rDate.setText(null);
                }
                mWish.setRemind(remind);
            }else if (mWish.getRemind() == null){
                aSwitch.setChecked(false,false);
                rDate.setText(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onPictureResult(String picturePath) {
        // Built-in names are stored as they are; a file path is first uploaded.
        if (mWish != null && picturePath != null){
            if (isDefImage(picturePath)){
                mWish.setWishImage(picturePath);
            }else{
                showToast("存储图片中，请稍后...");
                showDialog();
                // The progress dialog cannot be dismissed by the user, so the wish cannot be saved
                // before the upload callback sets the image name.
                setProgressDialogCancelable(false);
                addDisposable(APIServiceManager
                        .getInstance()
                        .getImageUploadService()
                        .addImageToUpload(getContext(),picturePath,mWish.getWishImage(),false, 2)
                        .compose(JZApp.<String>workerSIOThreadChange())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mWish.setWishImage(s + ".webp");
                                dismissDialog();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the wish keeps its previous image name even though
                                // the new picture is displayed.
                                dismissDialog();
                                showToast("获取图片失败！");
                                new LogUtil().e("获取图片失败！",throwable);
                            }
                        }));
            }
        }
    }

    private void checkAndSaveWish() {
        // Checks run in order (name, then money text, then parsed amount), and the first failure
        // shows its message and stops the save.
        String wName = mWishName.getText().toString().trim();
        if (TextUtils.isEmpty(wName)){
            showToast("请输入心愿名称");
            return;
        }
        String wMoney = mWishMoney.getText().toString().trim();
        if (TextUtils.isEmpty(wMoney)){
            showToast("请输入目标金额");
            return;
        }
        double money = Utility.parseMoney(wMoney);
        // An amount that parses to exactly 0 is rejected.
        if (money == 0){
            showToast("请输入有效金额");
            return;
        }
        // Only after validation passes are name and money written into the shared wish.
        mWish.setWishName(wName);
        mWish.setWishMoney(money);
        if (!isModify){
            addWish();
        }else{
            modifyWish();
        }
    }

    private void addWish() {
        addDisposable(APIServiceManager
                .getInstance()
                .getWishService()
                .addWish(AddWishActivity.this, mWish, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A positive count opens the wish's detail screen and closes this one;
                        // zero leaves the user here with no message. The delayed sync is requested
                        // in both cases.
                        if (integer > 0){
                            showToast("保存成功");
                            // Event code 0 follows an add; modifyWish posts 1 and deleteWish posts
                            // 2.
                            JZApp.getEBus().post(new WishEvent(mWish,0));
                            startActivity(WishDetailActivity.getStartIntent(getContext(),mWish,0,true,false));
                            finish();
                        }
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("addWish failed->",throwable);
                        showToast("保存失败");
                    }
                }));
    }

    private void modifyWish() {
        User user = JZApp.getCurrentUser();
        addDisposable(APIServiceManager
                .getInstance()
                .getWishService()
                .modifyWish(AddWishActivity.this,mWish,user.getUserId())
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Also used by the stop button; the screen closes only when a positive
                        // count comes back.
                        if (integer > 0){
                            showToast("保存成功");
                            JZApp.getEBus().post(new WishEvent(mWish,1));
                            finish();
                        }
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("modifyWish failed->",throwable);
                        showToast("保存失败");
                    }
                }));
    }

    private void deleteWish() {
        addDisposable(APIServiceManager
                .getInstance()
                .getWishService()
                .deleteWish(AddWishActivity.this,mWish,JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Reached only from the stop button when the wish's status is already 2.
                        if (integer > 0){
                            showToast("删除成功");
                            JZApp.getEBus().post(new WishEvent(mWish,2));
                            finish();
                        }
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("deleteWish failed->",throwable);
                        showToast("删除失败");
                    }
                }));
    }

    private boolean isDefImage(String imageName) {
        // A plain prefix test on the name, so any name beginning with the prefix counts as
        // built-in.
        return imageName.startsWith(DEF_IMAGE_NAME_SUFFIX);
    }

    private void loadWishNamesFromNet() {
        showDialog();
        addDisposable(JZApp.getJzNetApi()
                .queryWishType("com.ttjz")
                .compose(JZApp.<NetRes<WishTypeData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<WishTypeData>>() {
                    @Override
                    public void accept(NetRes<WishTypeData> res) throws Exception {
                        // The list is replaced and cached only for an OK response with a non-null
                        // result; otherwise it stays as it was and the resource fallback applies.
                        if (res.isResOk()) {
                            WishTypeData wishTypeData = res.getResult();
                            if (wishTypeData != null) {
                                mDefWishNameList = wishTypeData.getWishTypes();
                                cacheWishTypes(mDefWishNameList);
                            }
                        }
                        // The dialog is dismissed on every path, whether the response was OK or
                        // not and on error.
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("queryWishType failed->",throwable);
                    }
                }));
    }

    private void loadWishTypesFromRes() {
        // Each entry is split on commas and needs at least four parts, the fourth an integer;
        // anything else throws.
        String[] wishTypeArray = getResources().getStringArray(R.array.defWishTypes);
        if (mDefWishNameList == null){
            mDefWishNameList = new ArrayList<>();
        }
        // Refills the same list object instead of creating a new one.
        if (mDefWishNameList.size() > 0){
            mDefWishNameList.clear();
        }
        for (String typeStr : wishTypeArray) {
            String[] split = typeStr.split(",");
            WishTypeData.WishType wishType = new WishTypeData.WishType(split[0],split[1],split[2],Integer.valueOf(split[3]));
            mDefWishNameList.add(wishType);
        }
    }

    private void cacheWishTypes(final List<WishTypeData.WishType> wishTypesList) {
        // Writes the list as JSON on an IO thread; the subscription ignores the outcome, so the
        // caller never waits on it.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                FileWriter fileWriter = null;
                BufferedWriter bufferedWriter = null;
                // A null list returns without emitting anything, and nothing is written.
                if (wishTypesList == null) {
                    return;
                }
                String json = JsonStream.serialize(wishTypesList);
                try {
                    File wishTypeDir = new File(getCacheDir().getAbsolutePath() + File.separator + DIRNAME);
                    // mkdirs creates the cache directory only when it is missing.
                    wishTypeDir.mkdirs();
                    File wishTypesFile = new File(wishTypeDir.getAbsolutePath() + File.separator + FILENAME_WISH_TYPES);
                    if(!wishTypesFile.exists()){
                        wishTypesFile.createNewFile();
                    }
                    // FileWriter without append replaces any previous file content.
                    fileWriter = new FileWriter(wishTypesFile);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(json);
                    bufferedWriter.flush();
                    e.onNext(true);
                    e.onComplete();
                } catch (Exception ex){
                    e.onError(ex);
                } finally {
                    // Both writers are closed in finally, so they are released on success and on
                    // error alike.
                    Utility.closeSilent(fileWriter);
                    Utility.closeSilent(bufferedWriter);
                }
            }
        })
                .compose(JZApp.<Boolean>workerIOThreadChange())
                .subscribe();
    }

    public void loadWishNamesFromCache(){
        addDisposable(Observable.create(new ObservableOnSubscribe<WishTypeData.WishType[]>() {
            @Override
            public void subscribe(ObservableEmitter<WishTypeData.WishType[]> e) {
                FileInputStream fis = null;
                try {
                    File wishTypesFile = new File(getCacheDir().getAbsolutePath() + File.separator + DIRNAME +
                            File.separator + FILENAME_WISH_TYPES);
                    // A missing cache file returns without emitting, so the list stays null and
                    // the resource fallback is used later.
                    if (!wishTypesFile.exists()){
                        return;
                    }
                    fis = new FileInputStream(wishTypesFile);
                    byte[] bytes = Utility.readBytesFromStream(fis);
                    // The whole file is read into memory and parsed as an array using the app's
                    // shared jsoniter config.
                    WishTypeData.WishType[] deserialize = JsonIterator.deserialize(JZApp.getJsoniterConfig(),bytes, WishTypeData.WishType[].class);
                    e.onNext(deserialize);
                } catch (Exception ex){
                    e.onError(ex);
                } finally {
                    Utility.closeSilent(fis);
                }
            }
        })
                .compose(JZApp.<WishTypeData.WishType[]>workerIOThreadChange())
                .subscribe(new Consumer<WishTypeData.WishType[]>() {
                    @Override
                    public void accept(WishTypeData.WishType[] wishTypes) throws Exception {
                        // Copied into an ArrayList because the Arrays.asList view is fixed-size
                        // and could not be cleared or refilled.
                        mDefWishNameList = new ArrayList<>(Arrays.asList(wishTypes));
                    }
                }));
    }

    /**
     * Builds a fresh background in the default background color with a 6dp radius; each call
     * returns a new drawable.
     */
    private GradientDrawable newEditTextBg(int cornerType){
        int colorNor = ContextCompat.getColor(getContext(),R.color.color_def_bg);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(colorNor);
        float cornerRadius = Utility.dip2px(getContext(),6);
        if (cornerType == CORNER_TYPE_ALL){
            bg.setCornerRadius(cornerRadius);
        }else if(cornerType == CORNER_TYPE_UP){
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners; here only the top two are rounded.
            bg.setCornerRadii(new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0});
        }else{
            // Any corner type other than ALL or UP, including DOWN, rounds only the bottom two
            // corners.
            bg.setCornerRadii(new float[]{0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius});
        }
        return bg;
    }

}
