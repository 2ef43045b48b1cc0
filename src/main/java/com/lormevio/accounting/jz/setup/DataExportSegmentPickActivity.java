/*
 * Lets the user pick a start and end day on a month picker and returns both as epoch milliseconds
 * to the caller. Callers build the launch intent with one of the getStartIntent overloads, which
 * choose between the special-charge mode, a custom title, and optional book and member filters.
 * onCreate sets up the picker; if a start day was passed in, it goes straight to picking the end.
 * loadMonthHasRecords then queries, month by month, which days have records and marks them on the
 * picker. Each pick arrives in onDateSegmentPicked, which animates the matching label; after the
 * end pick's animation finishes, the activity sets the result and closes.
 */
package com.lormevio.accounting.jz.setup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.DateSegmentPicker;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataExportSegmentPickActivity extends BaseActivity implements DateSegmentPicker.IDateSegmentPicked {

	/**
	 * Result extra keys, each holding a Calendar time in milliseconds; both are set only when the
	 * end day is picked.
	 */
	public static final String RESULT_START_DATE = "RESULT_START_DATE";
	public static final String RESULT_END_DATE = "RESULT_END_DATE";

	private static final String PARAM_TITLE = "PARAM_TITLE";
	private static final String PARAM_START_DATE = "PARAM_START_DATE";
	private static final String PARAM_MIN_DATE = "PARAM_MIN_DATE";
	private static final String PARAM_SPECIAL = "PARAM_SPECIAL";

	private static final String PARAM_MEMBERS = "PARAM_MEMBERS";
	private static final String PARAM_BOOKS = "PARAM_BOOKS";

	private DateSegmentPicker picker;
	private LogUtil log = new LogUtil();
	/**
	 * Formats the picked day for the start and end labels in showAnim.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
	private View mRootView;
	/**
	 * When true, the month queries ask for special-charge days and ignore the book and member
	 * filters.
	 */
	private boolean mSpecial = false;

	/**
	 * Special-mode launch: it sets no title, books or members, so loadMonthHasRecords later sees
	 * both lists as null.
	 */
	public static Intent getStartIntent(Context context, long minDate, long startDate, boolean special) {
		Intent intent = new Intent(context, DataExportSegmentPickActivity.class);
		intent.putExtra(PARAM_START_DATE, startDate);
		intent.putExtra(PARAM_MIN_DATE, minDate);
		intent.putExtra(PARAM_SPECIAL, special);
		return intent;
	}

	public static Intent getStartIntent(Context context, long minDate, long startDate, String title) {
		// Passing null for both lists makes loadMonthHasRecords use the current user's book
		// instead of the filtered query.
		return getStartIntent(context, minDate, startDate, title, null, null);
	}

	public static Intent getStartIntent(Context context, long minDate, long startDate, String title, ArrayList<AccountBook> books, ArrayList<FormMember> members) {
		Intent intent = new Intent(context, DataExportSegmentPickActivity.class);
		intent.putExtra(PARAM_START_DATE, startDate);
		intent.putExtra(PARAM_MIN_DATE, minDate);
		intent.putExtra(PARAM_TITLE, title);
		intent.putExtra(PARAM_BOOKS, books);
		intent.putExtra(PARAM_MEMBERS, members);
		return intent;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_export_segment);
		mRootView = findViewById(R.id.rootView);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setToolbarTitleCenter(toolbar);
		mSpecial = getIntent().getBooleanExtra(PARAM_SPECIAL, false);
		String title = getIntent().getStringExtra(PARAM_TITLE);
		if(!TextUtils.isEmpty(title)){
			setTitle(title);
		}

		// With no minimum supplied, the floor is the current month.
		long minDate = getIntent().getLongExtra(PARAM_MIN_DATE, System.currentTimeMillis());
		final long startDate = getIntent().getLongExtra(PARAM_START_DATE, -1L);
		picker = findViewById(R.id.date_segment_picker);
		picker.setDateSegmentPickedListener(this);
		picker.setPickingStart(true);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(minDate);
		picker.setMinDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
		Calendar startCalendar = Calendar.getInstance();
		// A positive startDate means the start is already chosen, so the picker opens in
		// end-picking mode. A missing extra reads as -1 and takes the else branch.
		if(startDate > 0) {
			startCalendar.setTimeInMillis(startDate);
			picker.setDateStart(startCalendar);
			picker.setPickingStart(false);
			picker.setScrollY(0);
			// The start label animation is posted because showAnim reads the date view's height
			// and the indicator's width. Both are still zero this early in onCreate, before
			// layout.
			picker.post(new Runnable() {
				@Override public void run() {
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(startDate);
					showAnim(true, cal, null);
				}
			});

		}else {
			picker.setPickingStart(true);
			picker.setScrollY(0);
		}
		// Uses the minimum date rather than startDate, so days with records are marked from the
		// floor month onward.
		loadMonthHasRecords(cal.getTime());
	}

	private void loadMonthHasRecords(final Date minDate){
		// A floor later than now has no past months to query, so nothing is loaded.
		if(minDate.getTime() > System.currentTimeMillis()){
			return;
		}

		final StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
		final Context context = getApplicationContext();
		final User user = JZApp.getCurrentUser();
		final ArrayList<FormMember> members = getIntent().getParcelableArrayListExtra(PARAM_MEMBERS);
		final ArrayList<AccountBook> books = getIntent().getParcelableArrayListExtra(PARAM_BOOKS);

		addDisposable(Flowable.create(new FlowableOnSubscribe<int[]>() {
			@Override public void subscribe(FlowableEmitter<int[]> emitter) throws Exception {
				// Emits every month from the current one back to the minimum date's month
				Calendar current = Calendar.getInstance();
				Calendar min = Calendar.getInstance();
				min.setTime(minDate);

				int curYear = current.get(Calendar.YEAR);
				int curMonth = current.get(Calendar.MONTH);
				int minYear = min.get(Calendar.YEAR);
				int minMonth = min.get(Calendar.MONTH);

				// Walks backwards one month per pass until it passes the floor month. For example,
				// with current month index 1 and floor month index 10 of the previous year, it
				// emits (Y,1), (Y,0), (Y-1,11), (Y-1,10) and then stops.
				while (true) {
					if (minYear < curYear || (minYear == curYear && minMonth <= curMonth)) {
						emitter.onNext(new int[]{curYear, curMonth});
					}else{
						break;
					}

					// Calendar months are 0-based, so stepping back from January (0) wraps to
					// December (11) of the previous year.
					if (--curMonth < 0) {
						curMonth = 11;
						curYear--;
					}
				}

				emitter.onComplete();
			}
		}, BackpressureStrategy.BUFFER)
				.flatMap(new Function<int[], Flowable<List<String>>>() {
					// The +1 turns the 0-based Calendar month into the month number the service
					// takes. Because of flatMap, replies can arrive in any order, so the map step
					// rebuilds year and month from the returned dates and does not rely on the
					// request.
					@Override public Flowable<List<String>> apply(int[] ints) {
						if(mSpecial){
							return service.getMonthSpecialChargeDays(context, user.getUserId(), ints[0], ints[1] + 1).toFlowable();
						}else {
							// The plain query is used only when no book or member filter was
							// given; if either list is present, the filtered query runs.
							if(members == null && books == null) {
								return service.getMonthChargedDays(context, user.getUserId(), ints[0], ints[1] + 1, user.getBooksType().getBooksId()).toFlowable();
							}else{
								return service.getForm2MonthChargedDays(context, user.getUserId(), ints[0], ints[1] + 1, books, members).toFlowable();
							}
						}
					}
				})
				.map(new Function<List<String>, Optional<TmpObj>>() {
					@Override public Optional<TmpObj> apply(List<String> dates) {
						// A month with no recorded days emits empty and never reaches the picker.
						if(dates.size() == 0) return Optional.empty();

						SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
						// Keys are day-of-month numbers (1 to 31). A duplicate date only sets the
						// same key to true again.
						SparseBooleanArray bs = new SparseBooleanArray(dates.size());
						try {
							final Calendar cal = Calendar.getInstance();
							int year = 0, month = 0;
							for (String date : dates) {
								cal.setTime(fmt.parse(date));
								bs.put(cal.get(Calendar.DATE), true);
								// Year and month come from the first parsed date. All dates in one
								// reply belong to the same queried month.
								if(year == 0){
									year = cal.get(Calendar.YEAR);
									month = cal.get(Calendar.MONTH);
								}
							}
							return Optional.of(new TmpObj(year, month, bs));
						} catch (ParseException e) {
							new LogUtil().e("parse charge date failed!");
							return Optional.empty();
						}
					}
				}).compose(JZApp.<Optional<TmpObj>>workerFThreadChange())
				.subscribe(new Consumer<Optional<TmpObj>>() {
					// Each month that has records updates the picker on its own, as its reply
					// arrives.
					@Override public void accept(Optional<TmpObj> obj) throws Exception {
						if(obj.isPresent()){
							final TmpObj o = obj.get();
							if(o.year != 0){
								picker.setMonthAccounts(o.year, o.month, o.monthRes);
							}
						}
					}
				}));
	}

	@Override public void onDateSegmentPicked(@Nullable final Calendar dateStart, @Nullable final Calendar dateEnd) {
		// Only the case where both days are null is filtered out. showAnim still needs dateStart
		// when picking the start, and both days when picking the end.
		if(dateStart == null && dateEnd == null){
			log.d("onDateSegmentPicked but null date！");
			return;
		}

		// The first pick fills the start label and switches the picker to end mode. The next pick
		// goes to the else branch and ends the activity.
		if(picker.isPickingStart()){
			showAnim(true, dateStart, dateEnd);
			picker.setPickingStart(false);
		}else{
			showAnim(false, dateStart, dateEnd);
		}
	}

	/**
	 * start selects which label pair is animated. A start animation also slides the indicator
	 * toward the end slot. An end animation returns the result once it finishes.
	 */
	private void showAnim(boolean start, @Nullable final Calendar dateStart, @Nullable final Calendar dateEnd){
		final TextView text;
		final TextView date;

		if(start){
			text = ViewHolder.get(mRootView, R.id.start_desc);
			date = ViewHolder.get(mRootView, R.id.start_date);
			date.setText(sdf.format(dateStart.getTime()));
		}else{
			text = ViewHolder.get(mRootView, R.id.end_desc);
			date = ViewHolder.get(mRootView, R.id.end_date);
			date.setText(sdf.format(dateEnd.getTime()));
		}

		View indicator = findViewById(R.id.date_indicator);
		List<Animator> anims = new ArrayList<>(4);
		anims.add(ObjectAnimator.ofFloat(text, "textSize", 18f, 12f));
		// Lifts the caption by the date view's height divided by 1.8. For example, a 54px date
		// view moves it up 30px.
		anims.add(ObjectAnimator.ofFloat(text, "translationY", 0, -date.getHeight()/1.8f));
		anims.add(ObjectAnimator.ofFloat(date, "alpha", 0, 1f));
		// The indicator moves right by exactly its own width, so it sits under the end slot.
		if(start) anims.add(ObjectAnimator.ofFloat(indicator, "translationX", 0, indicator.getWidth()));

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(anims);
		animatorSet.setDuration(300);
		animatorSet.start();

		// The listener is added after start(), but the 300 ms animation runs over later frames, so
		// onAnimationEnd still fires.
		if(!start){
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override public void onAnimationStart(Animator animation) {

				}

				@Override public void onAnimationEnd(Animator animation) {
					Intent intent = new Intent();
					// The end listener reads dateStart as well, so the end pick needs both
					// Calendars to be non-null.
					intent.putExtra(RESULT_START_DATE, dateStart.getTimeInMillis());
					intent.putExtra(RESULT_END_DATE, dateEnd.getTimeInMillis());
					setResult(RESULT_OK, intent);
					finish();
				}

				@Override public void onAnimationCancel(Animator animation) {

				}

				@Override public void onAnimationRepeat(Animator animation) {

				}
			});
		}
	}

	/**
	 * One month's result: the year, the 0-based month, and a set of day-of-month flags marking
	 * days with records.
	 */
	static class TmpObj{
		final int year, month;
		final SparseBooleanArray monthRes;

		public TmpObj(int year, int month, @NonNull SparseBooleanArray monthRes) {
			this.year = year;
			this.month = month;
			this.monthRes = monthRes;
		}
	}
}
