/*
 * Records one deposit or withdrawal toward a savings wish, or edits or deletes an existing one,
 * then animates the wish image and reports the new total. The intent supplies the wish, the amount
 * already saved and an optional existing record; with no record, a new one is built and dated
 * today. Saving validates the amount, updates the running total from a snapshot, and sends the
 * record to the wish-charge service with an operation code. A positive reply starts the coin and
 * image animation, and its end posts a WishChargeEvent and closes the screen. The image's cropped
 * height and vertical offset are kept in preferences per wish so the next visit starts where this
 * one ended.
 */
package com.lormevio.accounting.jz.wish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.WishChargeEvent;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.CoinDropDownLayout;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class WishSaveMoneyActivity extends BaseActivity implements DateTimePickerDialog.IDateSelectedCallback, View.OnClickListener {

	/**
	 * Target being saved for; its amount, start date and id drive validation, the progress image
	 * scale and the preference keys.
	 */
	private Wish mWish;
	/**
	 * Record being created or edited; onDateSelected, checkAndSaveMoney and the delete dialog all
	 * write into this one object before it is sent.
	 */
	private WishCharge mWishCharge;
	/**
	 * True for a deposit and false for a withdrawal; it is flipped after a successful delete so
	 * the animation runs as the opposite move.
	 */
	private boolean isSaveMoney;
	/**
	 * Running total saved toward the wish; reSetExistMoney and a successful delete change it, and
	 * finishAndSetData reports it.
	 */
	private double mExistMoney;
	private boolean isModify;
	private DateTimePickerDialog mDatePickerDialog;
	public static final String PARAM_WISH = "PARAM_WISH";
	public static final String PARAM_FROM_ACTIVITY = "PARAM_FROM_ACTIVITY";
	public static final String PARAM_EXIST_MONEY = "PARAM_EXIST_MONEY";
	public static final String PARAM_WISH_CHARGE = "PARAM_WISH_CHARGE";
	public static final String PARAM_SAVE_MONEY = "PARAM_SAVE_MONEY";

	/**
	 * Either 0 or 1: it is 1 while mExistMoney and the record amount hold a change whose originals
	 * sit in the two snapshot fields below.
	 */
	private int reSetCount = 0;
	private double mOriExistMoney;
	private double mOriChargeMoney;
	private View mRootView;
	/**
	 * Full progress image, decoded lazily once and then cropped from its top edge to show how much
	 * is filled.
	 */
	private Bitmap mSource;
	public static final String SUFFIX_IMG_HEIGHT = "SUFFIX_IMG_HEIGHT";
	public static final String SUFFIX_TOP_MARGIN = "SUFFIX_TOP_MARGIN";
	/**
	 * Set by the delayed layout runnable, so it stays 0 until that runnable has run.
	 */
	private int mCoinDownLayoutHeight = 0;
	public static final int DECIMAL_DIGITS = 2;//设置金额的小数点位数

	/**
	 * Pass a null wishCharge to create a new record; fromActivity is not read here but is returned
	 * unchanged in the event at exit.
	 */
	public static Intent getStartIntent(Context context, Wish wish, double existMoney, WishCharge wishCharge, boolean isSaveMoney, String fromActivity) {
		Intent intent = new Intent(context, WishSaveMoneyActivity.class);
		intent.putExtra(PARAM_WISH, wish);
		intent.putExtra(PARAM_EXIST_MONEY, existMoney);
		intent.putExtra(PARAM_WISH_CHARGE, wishCharge);
		intent.putExtra(PARAM_SAVE_MONEY, isSaveMoney);
		intent.putExtra(PARAM_FROM_ACTIVITY, fromActivity);
		return intent;
	}

	@Override
	protected boolean useSkin() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_save_money);

		// Must run before initView, which reads mWish, isModify and isSaveMoney for titles, labels
		// and the delete button.
		handleIntent(getIntent());
		initView();

		if (!isModify) {
			// The record must exist before setDefaultSaveDate, because onDateSelected writes the
			// bill date into it.
			newWishCharge();
			setDefaultSaveDate();
		} else {
			//恢复手动存钱记录
			initModify();
		}
	}

	private void handleIntent(Intent intent) {
		mWish = intent.getParcelableExtra(PARAM_WISH);
		mExistMoney = intent.getDoubleExtra(PARAM_EXIST_MONEY, 0);
		mWishCharge = intent.getParcelableExtra(PARAM_WISH_CHARGE);
		isSaveMoney = intent.getBooleanExtra(PARAM_SAVE_MONEY, false);
		// A passed-in record means edit mode; without one, a new record is built in onCreate.
		isModify = mWishCharge != null;
	}

	private void initView() {
		mRootView = findViewById(R.id.container);
		Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(isModify ? "编辑" : (isSaveMoney ? "存钱" : "取钱"));
		if (translucentStatus()) {
			toolbar.setPadding(0,Utility.getStatusBarHeight(this), 0, 0);
		}

		TextView tvAdd = ViewHolder.get(mRootView, R.id.save_draw_text);
		tvAdd.setText(isSaveMoney ? "存钱" : "取钱");

		TextView tvRevise = ViewHolder.get(mRootView, R.id.save_draw_money);
		tvRevise.setText(isModify ? "确认" : (isSaveMoney ? "存钱" : "取钱"));

		EditText etMoney = ViewHolder.get(mRootView, R.id.money);
		checkEditTextInput(etMoney);

		EditText etMemo = ViewHolder.get(mRootView, R.id.memo);

		final TextView memoLeftLen = ViewHolder.get(mRootView, R.id.memo_left_len);
		etMemo.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming the Editable fires this watcher again at length 20, so the counter then
				// shows 0.
				if (s.length() > 20) {
					s.delete(20, s.length());
				} else {
					memoLeftLen.setText(String.valueOf(20 - s.length()));
				}
			}
		});

		TextView tvTarget = ViewHolder.get(mRootView, R.id.target_money);
		TextView tvLeft = ViewHolder.get(mRootView, R.id.head_money);
		tvTarget.setText(String.format("目标金额：%s元", Utility.formatMoneyWithTS(mWish.getWishMoney())));
		// Example: target 1000 and 1200 saved gives -200, so the exceeded message is shown instead
		// of an amount.
		double left = mWish.getWishMoney() - mExistMoney;
		tvLeft.setText(left >= 0 ? String.format("离实现目标还有：%s元", Utility.formatMoneyWithTS(left)) : "已超出目标金额");//已经超出预定金额

		ViewHolder.get(mRootView, R.id.date_container).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.delete_charge).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.save_draw_money).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.delete_charge).setVisibility(isModify ? View.VISIBLE : View.GONE);//新增时隐藏删除按钮

		setCoinDropDownLayoutHeightAndCoinImg();
	}

	private void setCoinDropDownLayoutHeightAndCoinImg() {
		//设置缓存之前显示的高度
		JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CoinDropDownLayout coinDown = ViewHolder.get(mRootView, R.id.coin_down);
				int[] location = new int[2];
				coinDown.getLocationOnScreen(location);
				int topStatusHeight = location[1];//布局顶部在屏幕上的位置
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display defaultDisplay = wm.getDefaultDisplay();
				Point screenSize = new Point();
				defaultDisplay.getSize(screenSize);
				int screenHeight = screenSize.y;
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coinDown.getLayoutParams();
				// The coin area fills from its top down to the screen bottom, e.g. screen height
				// 1920 and top at 300 give 1620.
				lp.height = screenHeight - topStatusHeight;
				coinDown.setLayoutParams(lp);
				mCoinDownLayoutHeight = lp.height;
				ImageView wishImg = ViewHolder.get(mRootView, R.id.wish_money);
				if (mSource == null) {
					mSource = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wish_money);
				}
				// Restores the cropped height from the last visit; Math.max keeps the crop at
				// least 1 px, because createBitmap needs a positive height.
				int imgHeight = PreferenceUtil.getSpInt(getContext(), getSpKey(SUFFIX_IMG_HEIGHT), 1);
				Bitmap compoundBitmap = Bitmap.createBitmap(mSource, 0, 0, mSource.getWidth(), Math.max(1, imgHeight));
				wishImg.setImageBitmap(compoundBitmap);
				int topMargin = PreferenceUtil.getSpInt(getContext(), getSpKey(SUFFIX_TOP_MARGIN), 0);
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) wishImg.getLayoutParams();
				// A negative top margin pulls the image up by the stored offset, the same value
				// moveImageView saved last time.
				llp.topMargin = -topMargin;
				wishImg.setLayoutParams(llp);
			}
		}, 50);
	}

	private void newWishCharge() {
		mWishCharge = new WishCharge(UUID.randomUUID().toString());
		mWishCharge.setUserId(JZApp.getCurrentUser().getUserId());
		mWishCharge.setWish(mWish);
		// Type 0 marks a deposit and 1 a withdrawal; reSetExistMoney and finishAndSetData test
		// this value.
		mWishCharge.setType(isSaveMoney ? 0 : 1);
	}

	/**
	 * 设置默认的存钱日期为当前
	 */
	private void setDefaultSaveDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based and is passed on unchanged, because onDateSelected hands it
		// straight back to Calendar.set.
		onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}


	/**
	 * Each setText below fires this same watcher again, so every rewrite is checked once more on
	 * the new text.
	 */
	private void checkEditTextInput(final EditText etMoney) {
		etMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					//先只允许存在一个点
					int itemcount = 0; // 一个EditText 中包含的 '.'个数
					for (int i = 0; i < s.length(); i++) {
						char item = s.charAt(i);
						if (item == '.') {
							itemcount = itemcount + 1;
						}
						if (itemcount > 1) {
							// 超过一个'.'就删除此次输入
							int extra = count == 1 && s.charAt(start) == '.' ? start : i;
							s = s.toString().substring(0, extra) + s.toString().substring(extra + 1);
							etMoney.setText(s);
							etMoney.setSelection(s.length()); // 将光标移至文字末尾
							break;
						}
					}
					//限制2位小数
					// 保证小数点后最多只出现2位数
					if ((s.length() - 1 - s.toString().indexOf(".")) > DECIMAL_DIGITS) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
						etMoney.setText(s);
						etMoney.setSelection(s.length());
						return;
					}
				}

				// 第一个输入 . 时在前面补0
				if (s.toString().startsWith(".")) {
					//如果第二个字符也是点“.”,不处理
					if (s.toString().trim().substring(1).equals(".")) {
						return;
					}
					// A leading dot gains a zero, so ".5" becomes "0.5"; the ".." case returns
					// above unchanged.
					s =  "0" + s;
					etMoney.setText(s);
					etMoney.setSelection(etMoney.length());
				}

				// 如果开始数字是0，只允许输入一位数，以后是其他非.号数字的话清零
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// "00" collapses to "0" and "05" becomes "5"; "0." is left as is, so a decimal
					// can follow.
					if (s.toString().substring(1, 2).equals("0"))
					{
						//输入第二个0清零（输入00）
						etMoney.setText(s.subSequence(0, 1));
						etMoney.setSelection(1);
					}
					else if (s.toString().substring(1, 2).matches("[1-9]"))
					{
						//输入01等变成1
						etMoney.setText(s.subSequence(1, 2));
						etMoney.setSelection(1);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initModify() {
		if (mWishCharge == null) {
			log.e("wishCharge is null");
			finish();
			return;
		}

		EditText etMoney = ViewHolder.get(mRootView, R.id.money);
		DecimalFormat df = new DecimalFormat("0.00");
		// The two-decimal pattern matches the input rule, e.g. 12.5 shows as "12.50".
		etMoney.setText(df.format(mWishCharge.getMoney()));
		etMoney.setSelection(etMoney.length());

		EditText etMemo = ViewHolder.get(mRootView, R.id.memo);
		etMemo.setText(mWishCharge.getMemo());

		Date billDate = mWishCharge.getBillDate();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(billDate);
		// Going through onDateSelected shows the stored date; if it breaks the start-date or today
		// rule, a toast shows and the date label stays empty.
		onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}

	/**
	 * The picker is built once and reused; each opening moves it to the record's current bill
	 * date.
	 */
	private void showTimePickerDialog() {
		if (mDatePickerDialog == null) {
			mDatePickerDialog = new DateTimePickerDialog(this, this);
			mDatePickerDialog.setTitle(isSaveMoney ? "存钱日期" : "取钱日期");
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(mWishCharge.getBillDate());
		mDatePickerDialog.setCurrentDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), false);
		mDatePickerDialog.show();
	}

	@Override
	public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		// Both dates are set to midnight, so only the day counts: today is allowed and tomorrow is
		// rejected.
		DateUtil.setDayZeroTime(calendar);//设置为当天零点
		if (calendar.getTime().before(mWish.getStartDate())) {//不能设置比心愿开始还早的日期
			showToast("不能早于心愿开始日期哦");
			// A rejected date leaves the record's previous bill date as it was.
			return;
		}

		Calendar today = Calendar.getInstance();
		DateUtil.setDayZeroTime(today);
		if (calendar.getTime().after(today.getTime())) {//不能设置今天以后的日期
			showToast("不能晚于当前日期哦 ");
			return;
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		((TextView) findViewById(R.id.date)).setText(simpleDateFormat.format(calendar.getTime()));
		mWishCharge.setBillDate(calendar.getTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.date_container:
				showTimePickerDialog();
				break;
			case R.id.delete_charge:
				showDeleteChargeDialog();
				break;
			case R.id.save_draw_money:
				//先把焦点从输入框移开，防止存取钱金额不规范
				TextView tvRevise = ViewHolder.get(mRootView, R.id.save_draw_money);
				tvRevise.requestFocus();
				checkAndSaveMoney();
				break;
		}
	}

	/**
	 * Deleting a withdrawal adds its amount back, so only deleting a deposit can make the total
	 * negative and needs the check below.
	 */
	private void showDeleteChargeDialog() {
		JZAlertDialog dialog = new JZAlertDialog(this);
		dialog.setMessage("您确定要删除该条存钱记录吗？");
		dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Undoes a change left by an earlier failed save, so the check uses the total from
				// before this screen's edits. Example: 100 saved and a 150 deposit deleted gives
				// -50 and is refused.
				restoreBeforeRetry();
				//删除导致金额为负
				if (isSaveMoney && mExistMoney - mWishCharge.getMoney() < 0) {
					showToast("删除该条存钱记录会使金额为负哦");
					return;
				}
				addModifyDeleteWishCharge(2);
			}
		});
		dialog.show();
	}

	private void checkAndSaveMoney() {
		// Restoring first lets a retry after a failed save start again from the original total
		// rather than stacking a second change.
		restoreBeforeRetry();
		String money = ((EditText) ViewHolder.get(mRootView, R.id.money)).getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToast("请输入金额");
			return;
		}
		double iMoney = Utility.parseMoney(money);
		//存取钱金额需大于0
		if (iMoney == 0) {
			showToast("请输入0元以上金额");
			return;
		}

		if (!isSaveMoney) {
			//取钱不能超过金额
			if (iMoney > (isModify ? mExistMoney + mWishCharge.getMoney() : mExistMoney)) {
				showToast("取出金额不能超过存入金额哦");
				return;
			}
		} else {
			//修改存钱记录不能使金额为负
			if (isModify && mExistMoney - mWishCharge.getMoney() + iMoney < 0) {
				showToast("取出金额不能超过存入金额哦");
				return;
			}
		}

		EditText etMemo = ViewHolder.get(mRootView, R.id.memo);
		String memo = etMemo.getText().toString();

		// Must run before setMoney, because it snapshots the record's old amount and the edit
		// formulas subtract or add it.
		reSetExistMoney(iMoney);
		mWishCharge.setMoney(iMoney);
		mWishCharge.setMemo(memo);
		if (!isModify) {
			addModifyDeleteWishCharge(0);
		} else {
			addModifyDeleteWishCharge(1);
		}
	}

	private void restoreBeforeRetry() {
		// Puts back the values saved by reSetExistMoney and clears the flag, so the next
		// reSetExistMoney takes a fresh snapshot.
		if (reSetCount > 0) {
			mExistMoney = mOriExistMoney;
			mWishCharge.setMoney(mOriChargeMoney);
			reSetCount = 0;
		}
	}

	private void reSetExistMoney(double iMoney) {
		// reSetCount records that the change is applied; restoreBeforeRetry puts the saved values
		// back before another attempt.
		if (reSetCount == 0) {//避免失败多次修改mExistMoney
			mOriExistMoney = mExistMoney;
			mOriChargeMoney = mWishCharge.getMoney();
			if (!isModify) {
				mExistMoney = isSaveMoney ? mExistMoney + iMoney : mExistMoney - iMoney;
			} else {
				// Example with 500 saved and an old amount of 100 changed to 150: a deposit record
				// gives 500-100+150=550, and a withdrawal record gives 500+100-150=450.
				if (mWishCharge.getType() == 0) {
					mExistMoney = mExistMoney - mWishCharge.getMoney() + iMoney;
				} else {
					mExistMoney = mExistMoney + mWishCharge.getMoney() - iMoney;
				}
			}
			reSetCount++;
		}
	}

	//保存存取钱记录（0为新增，1为修改，2为删除）
	private void addModifyDeleteWishCharge(final int type) {
		// The operation code is 0 to add, 1 to edit and 2 to delete. Only a positive result runs
		// the success path; otherwise the screen stays open and the snapshot allows a retry. A
		// delayed sync is asked for on every result.
		addDisposable(APIServiceManager.getInstance().getWishChargeService().addModifyDeleteWishCharge(this, JZApp.getCurrentUser().getUserId(), mWishCharge, type)
				.compose(JZApp.workerSThreadChange())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						if (integer > 0) {
							if (type == 2) {
								// A deleted record is shown as the opposite move.
								mExistMoney = isSaveMoney ? mExistMoney - mWishCharge.getMoney() : mExistMoney + mWishCharge.getMoney();
								isSaveMoney = !isSaveMoney;
							}
							showSuccessAnimAndExit();
						}
						JZApp.doDelaySync();
					}
				}));
	}

	private void showSuccessAnimAndExit() {
		//存钱的情况下，掉落金币
		if (isSaveMoney) {
			// Coins scale with the share of the target, up to 50 with at least 1, e.g. 200 of 1000
			// gives 10 coins.
			double rate = mWishCharge.getMoney() / mWish.getWishMoney();
			int count = (int) (50 * (rate > 1 ? 1 : rate));
			count = count < 1 ? 1 : count;
			final CoinDropDownLayout coinDown = ViewHolder.get(mRootView, R.id.coin_down);
			final int finalCount = count;
			// The first tick comes after 50 ms and then one every 20 ms; ticks run from 0 to
			// count-1, and the last one starts the image move.
			addDisposable(
					Observable.interval(50, 20, TimeUnit.MILLISECONDS)
							.takeWhile(new Predicate<Long>() {
								@Override
								public boolean test(Long aLong) throws Exception {
									return aLong < finalCount;
								}
							})
							.compose(JZApp.workerIOThreadChange())
							.subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long aLong) {
									coinDown.addCoin();
									if (aLong == finalCount - 1) {
										//金币已全部添加成功
										moveCoinImg();
									}
								}
							}));
		} else {
			moveCoinImg();
		}
	}

	private void finishAndSetData() {
		// Reaching the target is reported only for deposits, not for a deleted withdrawal.
		boolean reachedTarget = isSaveMoney && mWishCharge.getType() == 0 ? mExistMoney >= mWish.getWishMoney() : false;
		WishData wishData = new WishData(mWish, mExistMoney);
		String from = getIntent().getStringExtra(PARAM_FROM_ACTIVITY);
		JZApp.getEBus().post(new WishChargeEvent(wishData, reachedTarget, from));
		finish();
	}

	/**
	 * 移动Coin图片
	 */
	private void moveCoinImg() {
		if (mSource == null) {
			mSource = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wish_money);
		}
		// When an edit has been applied, only the change in amount moves the image, e.g. old 100
		// and new 150 move it by 50. After a delete the flag has been cleared, so the full amount
		// is used.
		final double currentMoney = isModify && reSetCount > 0 ? mWishCharge.getMoney() - mOriChargeMoney : mWishCharge.getMoney();
		final double slash = mWish.getWishMoney();
		final ImageView wishImg = ViewHolder.get(mRootView, R.id.wish_money);

		if (isSaveMoney) {//存钱不需要先设置缓存的高度
			setImageViewImg(currentMoney, slash, wishImg);
			moveImageView(currentMoney, slash, wishImg);
		} else {//取钱需要先移动位置，然后在设置图片高度
			moveImageView(currentMoney, slash, wishImg);
		}
	}

	/**
	 * The height change is the share of the target times the source height, e.g. a 600 px source
	 * and 250 of 1000 give 150 px. For withdrawals only the new height is stored; it is shown when
	 * the screen next opens.
	 */
	private void setImageViewImg(double currentMoney, double slash, ImageView wishImg) {
		final double totalHeight = mSource.getHeight();
		int imgHeight = (int) (totalHeight * currentMoney / slash); //图片增加或者减少的高度
		// The default here is 0, while the layout runnable reads with a default of 1; both are
		// lifted to at least 1 px.
		int oldImgH = PreferenceUtil.getSpInt(this, getSpKey(SUFFIX_IMG_HEIGHT), 0);//上次展示图片的高度
		int newImgH;
		if (isSaveMoney) {
			// Both are kept between 1 px and the source height, so
			// createBitmap stays within the source bounds.
			newImgH = Math.max(Math.min(oldImgH + imgHeight, (int) totalHeight), 1);
		} else {
			newImgH = Math.min(Math.max(oldImgH - imgHeight, 1), (int) totalHeight);
		}

		if (isSaveMoney) {
			Bitmap compoundBitmap = Bitmap.createBitmap(mSource, 0, 0, mSource.getWidth(), Math.max(newImgH, 1));
			wishImg.setImageBitmap(compoundBitmap);
		}

		PreferenceUtil.setSpInt(this, getSpKey(SUFFIX_IMG_HEIGHT), newImgH);
	}

	/**
	 * 移动存取钱图片位置
	 *
	 * @param currentMoney 本次存取金额
	 * @param slash        目标金额
	 */
	private void moveImageView(final double currentMoney, final double slash, final ImageView wishImg) {
		// The travel range is the coin area height minus 40 dp. For example, a range of 1500 with
		// 250 of 1000 moves 375 from the old offset, and the result is clamped to between 0 and
		// the range.
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wishImg.getLayoutParams();
		int dYMax = mCoinDownLayoutHeight - Utility.dip2px(this, 40);//图片移动的最大距离
		// Margins are stored and applied as negatives, so the absolute value recovers the last
		// offset.
		final int oriTop = lp.topMargin <= 0 ? -lp.topMargin : lp.topMargin;//图片上次的位置
		int moveTop = (int) (dYMax * currentMoney / slash);//图片移动的距离
		int newTop;
		if (isSaveMoney) {
			newTop = moveTop + oriTop;//存钱
		} else {
			newTop = oriTop - moveTop;//取钱
		}
		if (newTop > dYMax) {
			newTop = dYMax;
		}
		if (newTop < 0) {
			newTop = 0;
		}

		// Animates the offset, written back as a negative top margin on each frame, so the image
		// slides up.
		ValueAnimator moveAnim = ValueAnimator.ofInt(oriTop, newTop);
		moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				lp.topMargin = -animatedValue;
				wishImg.setLayoutParams(lp);
			}
		});
		moveAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				//如果是取钱，则需要动画结束后切换图片
				if (!isSaveMoney) {
					setImageViewImg(currentMoney, slash, wishImg);
				}
				// The event is posted only when the animation ends, so the new total is reported
				// after the visual update.
				finishAndSetData();
			}
		});

		moveAnim.setDuration(isSaveMoney ? 1000 : 800);
		moveAnim.start();
		// The final offset is saved right away rather than at the animation's end; the layout
		// runnable reads it the next time the screen opens.
		PreferenceUtil.setSpInt(this, getSpKey(SUFFIX_TOP_MARGIN), newTop);
	}

	/**
	 * Prefixing with the wish id keeps a separate image height and offset for each wish.
	 */
	private String getSpKey(String suffix) {
		return mWish.getWishId().concat(suffix);
	}
}
