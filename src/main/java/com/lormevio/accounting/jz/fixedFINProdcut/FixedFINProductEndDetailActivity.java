/*
 * Shows the details of a settled fixed-income finance product passed in the intent, and lets the
 * user delete it or undo its settlement. onCreate reads the product, then builds the views, fills
 * in the product info, which also starts the interest and count/fee queries, and loads the first
 * page of charges. Each query is an Rx call on the fixed-income service, registered with
 * addDisposable and delivered back on the UI side. Later pages are requested by the load-more
 * listener from the offset kept in mCurrChargeCount. Delete and restore each confirm in a dialog,
 * call the service, post a FixedFINProductEvent (2 for delete, 1 for restore) and close the
 * screen.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FixedFINProductChargeAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.LoadMoreRecyclerView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FixedFINProductEndDetailActivity extends BaseActivity implements View.OnClickListener{

	public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT";
	/**
	 * Page size passed to getFfpCharges for every charge page request.
	 */
	public static final int DEF_ITEM_COUNT = 20;
	private FixedFinanceProduct mFINProduct;

	private FixedFINProductChargeAdapter mAdapter;

	/**
	 * Number of charges received so far; it is the start position of the next page request, so it
	 * must only grow by the size of each delivered page.
	 */
	private int mCurrChargeCount = 0;
	private View mRootView;

	public static Intent getStartIntent(Context context, FixedFinanceProduct fixedFinanceProduct) {
		Intent intent = new Intent(context, FixedFINProductEndDetailActivity.class);
		intent.putExtra(PARAM_FIN_PRODUCT, fixedFinanceProduct);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixed_fin_product_end_detail);
		handleIntent(getIntent());
		// handleIntent has already called finish(), but finish() does not stop onCreate, so this
		// return keeps initView from dereferencing a null product.
		if (mFINProduct == null) {
			return;
		}
		initView();
		setFINProductInfo();
		loadCharges(mCurrChargeCount);
	}

	private void handleIntent(Intent intent) {
		mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
		if (mFINProduct == null) {
			showToast("数据出错");
			finish();
		}
	}

	private void initView() {
		mRootView = findViewById(R.id.container_view);
		Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(mFINProduct.getName());
		View titleView = ViewHolder.get(mRootView, R.id.view_title);
		// Without a skin plugin the title card uses a gradient between the fund account's start
		// and end colors, drawn on a software layer. With a plugin it gets a flat skin color with
		// 30px rounded corners instead.
		if (!SkinManager.getInstance().isUsePlugin()) {
			titleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			FundAccount fundAccount = mFINProduct.getThisFund();
			AccountItemBgDrawable bgDrawable = new AccountItemBgDrawable(this, Utility.parseColor(fundAccount.getStartColor())
					, Utility.parseColor(fundAccount.getEndColor()), false);
			titleView.setBackgroundDrawable(bgDrawable);
		} else {
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(Utility.getSkinColor(this, R.color.skin_color_bg_loan_detail));
			gradientDrawable.setCornerRadius(30f);
			titleView.setBackgroundDrawable(gradientDrawable);
		}
		LoadMoreRecyclerView chargeList = ViewHolder.get(mRootView, R.id.charge_list);
		chargeList.setAdapter(mAdapter = new FixedFINProductChargeAdapter(this, mFINProduct));
		// Each load-more request starts at the current count, so pages follow one another without
		// overlap as long as each result has been added before the next request.
		chargeList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadCharges(mCurrChargeCount);
			}
		});
		// Clearing the outline provider removes the app bar's elevation shadow; outline providers
		// exist only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppBarLayout appBarLayout = ViewHolder.get(mRootView, R.id.app_bar);
			appBarLayout.setOutlineProvider(null);
		}
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.restore).setOnClickListener(this);
		findViewById(R.id.fl_charge_count).setOnClickListener(this);
	}

	private void setFINProductInfo() {
		TextView startDateTv = ViewHolder.get(mRootView, R.id.start_date);
		TextView endDateTv = ViewHolder.get(mRootView, R.id.end_date);
		TextView account = ViewHolder.get(mRootView, R.id.account);
		TextView memo = ViewHolder.get(mRootView, R.id.memo);
		startDateTv.setText(DateUtil.formatDate(mFINProduct.getStartDate()));
		endDateTv.setText(DateUtil.formatDate(mFINProduct.getEndDate()));
		account.setText(mFINProduct.getETargetFund().getAccountName());
		memo.setText(mFINProduct.getMemo());
		// The memo row is hidden when the memo is null or empty.
		ViewHolder.get(mRootView, R.id.layout_memo).setVisibility(TextUtils.isEmpty(mFINProduct.getMemo()) ? View.GONE : View.VISIBLE);
		setInterestInfo();
		setChargeCountPoundage();
	}

	private void setInterestInfo() {
		addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
				.getFfpInterestPrincipalMoney(this, mFINProduct)
				.compose(JZApp.<List<Double>>workerSThreadChange())
				.subscribe(new Consumer<List<Double>>() {
					@Override
					public void accept(List<Double> dataList) throws Exception {
						TextView money = ViewHolder.get(mRootView, R.id.money);
						TextView interest = ViewHolder.get(mRootView, R.id.interest);
						TextView moneyInterest = ViewHolder.get(mRootView, R.id.money_interest);
						// The service returns three values in a fixed order: total interest,
						// interest received and principal received. Example: principal received
						// 1000, interest received 30 and total interest 5 show money 1030,
						// interest 5 and money-plus-interest 35.
						double interestCount = dataList.get(0);
						double interestReceived = dataList.get(1);
						double principalReceived = dataList.get(2);
						money.setText(Utility.formatMoneyWithTS(principalReceived + interestReceived));
						interest.setText(Utility.formatMoneyWithTS(interestCount));
						moneyInterest.setText(Utility.formatMoneyWithTS(interestCount + interestReceived));
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showToast("读取数据失败");
						log.e("getFfpInterestPrincipalMoney failed->", throwable);
					}
				}));
	}

	private void loadCharges(int position) {
		addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
				.getFfpCharges(this, mFINProduct, position, DEF_ITEM_COUNT)
				.compose(JZApp.<Pair<Integer, List<UserCharge>>>workerSThreadChange())
				.subscribe(new Consumer<Pair<Integer, List<UserCharge>>>() {
					@Override
					public void accept(Pair<Integer, List<UserCharge>> data) throws Exception {
						List<UserCharge> charges = data.second;
						mAdapter.updateData(charges);
						// The page's own size advances the offset, not DEF_ITEM_COUNT. Example: a
						// full first page moves it from 0 to 20, and a second page of 7 moves it
						// to 27. data.first is not used here.
						mCurrChargeCount += charges.size();
					}
				}));
	}

	private void setChargeCountPoundage() {
		addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
				.getFfpChargesCountPoundage(this, mFINProduct)
				.compose(JZApp.<Pair<Integer, Double>>workerSThreadChange())
				.subscribe(new Consumer<Pair<Integer, Double>>() {
					@Override
					public void accept(Pair<Integer, Double> data) throws Exception {
						TextView chargeCount = ViewHolder.get(mRootView, R.id.charge_count);
						// data.first is the total charge count shown in the header, and
						// data.second is the redemption fee, which decides the rate layout below.
						chargeCount.setText(String.format("流水记录:%s条", data.first));
						setPoundageInfo(data.second);
					}
				}));
	}

	private void setPoundageInfo(double poundage) {
		TextView ratePoundage = ViewHolder.get(mRootView, R.id.rate_poundage);
		TextView ratePoundageDesc = ViewHolder.get(mRootView, R.id.rate_poundage_desc);
		// With a zero fee, the separate rate row is hidden and the rate with its type label takes
		// the fee slot. Otherwise the rate row is shown, and the slot shows the fee labelled as a
		// redemption fee. The stored rate is multiplied by 100 and formatted to 3 decimals before
		// "%" is appended.
		if (poundage == 0) {
			ViewHolder.get(mRootView, R.id.layout_rate).setVisibility(View.GONE);
			ratePoundage.setText(Utility.formatMoney(mFINProduct.getRate() * 100, 3).concat("%"));
			String rateType = "月利率";
			// Rate type 0 is a daily rate and 1 a monthly rate. Any other value is labelled an
			// annualised yield, so the initial "monthly" value is always overwritten.
			if (mFINProduct.getRateType() == 0) {
				rateType = "日利率";
			} else if (mFINProduct.getRateType() == 1) {
				rateType = "月利率";
			} else {
				rateType = "年化收益率";
			}
			ratePoundageDesc.setText(rateType);
		} else {
			ViewHolder.get(mRootView, R.id.layout_rate).setVisibility(View.VISIBLE);
			TextView rate = ViewHolder.get(mRootView, R.id.rate);
			rate.setText(Utility.formatMoney(mFINProduct.getRate() * 100, 3).concat("%"));
			TextView rateType = ViewHolder.get(mRootView, R.id.rate_type);
			String rateTypeTip = "月利率";
			if (mFINProduct.getRateType() == 0) {
				rateTypeTip = "日利率";
			} else if (mFINProduct.getRateType() == 1) {
				rateTypeTip = "月利率";
			} else {
				rateTypeTip = "年化收益率";
			}
			rateType.setText(rateTypeTip);
			ratePoundage.setText(Utility.formatMoney(poundage));
			ratePoundageDesc.setText("赎回手续费");
		}
	}

	private void showDeleteDialog(){
		new JZAlertDialog(this)
				.setMessage("您确定删除该条数据吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The delete call is only started here; the dialog closes at once, while
						// the screen closes later if the delete succeeds.
						deleteFixedFINProduct();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	private void showRestoreDialog(){
		new JZAlertDialog(this)
				.setMessage("你确认要取消结算此项目吗？确认后最后一笔结算时的本金和利息将被删除哦。")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						restoreFixedFINProduct();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * The service returns a count. Only a positive count announces the restore with event code 1
	 * and the product id, then closes the screen; a zero count leaves the screen open with no
	 * message.
	 */
	private void restoreFixedFINProduct(){
		addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
				.restoreFixedFINProduct(this, mFINProduct)
				.compose(JZApp.<Integer>workerSThreadChange())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						if (integer > 0) {
							showToast("取消结清成功");
							JZApp.getEBus().post(new FixedFINProductEvent(1,
									mFINProduct.getProductId()));
							finish();
						}
					}
				}));
	}

	private void deleteFixedFINProduct() {
		addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
				.deleteFixedFINProduct(this, mFINProduct)
				.compose(JZApp.<Integer>workerSThreadChange())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						// A positive count means the product was deleted. Listeners get event code
						// 2 with the product id, the screen closes, and a delayed sync is
						// scheduled, which the restore path does not do.
						if (integer > 0) {
							showToast("删除成功");
							JZApp.getEBus().post(new FixedFINProductEvent(2,
									mFINProduct.getProductId()));
							finish();
							JZApp.doDelaySync();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showToast("删除失败");
						log.e("deleteFixedFINProduct failed->", throwable);
					}
				}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete:
				showDeleteDialog();
				break;
			case R.id.restore:
				// The analytics event is recorded when the button is tapped, before the user
				// confirms.
				JZSS.onEvent(getContext(), "fixedfinance_cancelsettle", "点“固收理财-取消结清”");
				showRestoreDialog();
				break;
			// Tapping the charge-count row toggles the charge list. Hiding it clears the header's
			// scroll flags so the header stays fixed. Showing it restores SCROLL so the header
			// scrolls away with the list; setLayoutParams is called again so the changed flags
			// take effect.
			case R.id.fl_charge_count:
				LoadMoreRecyclerView loadMoreRecyclerView = findViewById(R.id.charge_list);
				LinearLayout contentLayout = findViewById(R.id.app_bar_child);
				AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) contentLayout.getLayoutParams();
				if (loadMoreRecyclerView.getVisibility() == View.VISIBLE) {
					loadMoreRecyclerView.setVisibility(View.GONE);
					params.setScrollFlags(0);
					contentLayout.setLayoutParams(params);
				} else {
					loadMoreRecyclerView.setVisibility(View.VISIBLE);
					params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
					contentLayout.setLayoutParams(params);
				}
				break;
		}
	}

}
