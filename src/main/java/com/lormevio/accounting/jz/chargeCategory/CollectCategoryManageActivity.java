/*
 * Lets the user sort one account book's subcategory items between an unclassified pool and parent
 * categories, separately for the two bill types (mType 0 pairs with the in list, 1 with the out
 * list). Loading fetches the parent categories, splits them by iType, then fetches a map of item
 * lists keyed by parent category id plus one unclassified key per type. Tabs list the parent
 * categories of the current type; selecting one makes its list the classified grid, and tapping an
 * item in either grid moves it to the other and records it in mChangedData with its new parent id.
 * Saving sends only mChangedData and closes the screen on a positive result code; leaving with
 * pending changes asks first.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.JZTabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.CategoryBillListAdapter2;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ParentCategoryService;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.data.BillRelationData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own button clicks through onClick, while the two grids and the tab bar report back
 * through anonymous callbacks created in initView.
 */
public class CollectCategoryManageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys shared by getStartIntent and onCreate.
	 */
	private static final String PARAM_ACCOUNT_BOOK = "PARAM_ACCOUNT_BOOK";
	private static final String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";

	private RecyclerView mRvClassify;

	/**
	 * Parent categories with iType 0, filled by the load and by newly added categories whose type
	 * is not 1.
	 */
	private List<ParentCategory> mPCIn = new ArrayList<>();
	/**
	 * Parent categories with iType 1.
	 */
	private List<ParentCategory> mPCOut = new ArrayList<>();

	private AccountBook mAccountBook;
	/**
	 * Current bill type, 0 or 1; it picks the parent list, the unclassified key and the active
	 * button style, and defaults to 1 when the intent carries none.
	 */
	private int mType = 1;
	private CategoryBillListAdapter2 mUnClassifyAdapter;
	private CategoryBillListAdapter2 mClassifyAdapter;
	/**
	 * Item lists keyed by parent category id plus the two unclassified keys; mCurCList and
	 * mCurUnCList hold references to these same list objects, so edits made through those fields
	 * show up here.
	 */
	private Map<String, List<BillRelationData>> mBillRelationMap = new HashMap<>();
	//已改变类别的bill
	private List<BillRelationData> mChangedData = new ArrayList<>();
	/**
	 * List shown in the classified grid for the selected tab; mCurUnCList below is the
	 * unclassified list of the current type.
	 */
	private List<BillRelationData> mCurCList = new ArrayList<>();
	private List<BillRelationData> mCurUnCList = new ArrayList<>();
	/**
	 * Id of the selected tab, null until the first selection; items moved out of the unclassified
	 * grid take it as their new parent id.
	 */
	private String lastId = null;
	private TextView mTvEmpty;
	private View mRootView;
	/**
	 * Request code matched in onActivityResult for the add-category screen.
	 */
	private int REQUEST_ADD = 2329;

	/**
	 * The book travels as a Parcelable extra and is read back in onCreate.
	 */
	public static Intent getStartIntent(Context context, AccountBook accountBook, int type) {
		Intent intent = new Intent(context, CollectCategoryManageActivity.class);
		intent.putExtra(PARAM_ACCOUNT_BOOK, (android.os.Parcelable) accountBook);
		intent.putExtra(PARAM_BILL_TYPE, type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_category_manage);
		mRootView = findViewById(R.id.rootview);
		mAccountBook = getIntent().getParcelableExtra(PARAM_ACCOUNT_BOOK);
		mType = getIntent().getIntExtra(PARAM_BILL_TYPE, 1);
		// Without an account book nothing can be queried, so the screen shows a message and
		// finishes before any view setup.
		if (mAccountBook == null) {
			showToast("查询账本出错,请重试");
			finish();
			return;
		}
		// initView must run first because the load callback updates mUnClassifyAdapter, which
		// initView creates.
		initView();
		loadData();
	}

	private void loadData() {
		loadPCList();
	}

	private void loadPCList() {
		final String currentUserId = JZApp.getCurrentUserId();
		final ParentCategoryService service = APIServiceManager.getInstance().getParentCategoryService();
		// Chains two requests: the parent category list, then the item lists for all returned
		// categories of the book.
		Disposable pcListDis = service.getPCategoryList(this, currentUserId, mAccountBook.getBooksId(), -1)
				.flatMap(new Function<List<ParentCategory>, SingleSource<Map<String, List<BillRelationData>>>>() {
					@Override
					public SingleSource<Map<String, List<BillRelationData>>> apply(List<ParentCategory> parentCategories) throws Exception {
						// Only iType 0 and 1 go into the local lists; categories with other values
						// are still passed to the relation query.
						for (ParentCategory temp : parentCategories) {
							if (temp.getiType() == 0) {
								mPCIn.add(temp);
							} else if (temp.getiType() == 1) {
								mPCOut.add(temp);
							}
						}
						return service.getBookAllBillRelationData(getContext(), parentCategories, mAccountBook.getBooksId());
					}
				}).compose(JZApp.<Map<String, List<BillRelationData>>>workerSThreadChange())
				.subscribe(new Consumer<Map<String, List<BillRelationData>>>() {
					@Override
					public void accept(Map<String, List<BillRelationData>> stringListMap) throws Exception {
						mBillRelationMap.clear();
						mBillRelationMap.putAll(stringListMap);
						// Picks the unclassified key whose trailing digit matches mType, e.g.
						// mType 1 reads the list under the key ending in 1.
						String unClassifyId = mType == 1 ? "未分类1" : "未分类0";
						mCurUnCList = stringListMap.get(unClassifyId);
						// The flag given to the adapter is true only when the current type has at
						// least one parent category.
						int pCount = mType == 1 ? mPCOut.size() : mPCIn.size();
						mUnClassifyAdapter.updateDatas(mCurUnCList, pCount > 0);
						// Tabs are rebuilt after the map is filled because tab selection reads its
						// lists from the map.
						updateTab();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showToast("加载类别失败,请重试");
						log.e("loadPCList failed ", throwable);
					}
				});
		addDisposable(pcListDis);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only a successful return from the add-category screen opened by btn_add.
		if (resultCode == RESULT_OK && requestCode == REQUEST_ADD) {
			ParentCategory parentCategory = data.getParcelableExtra("PARAM_PC");
			if (parentCategory != null) {
				// The new category goes to the out list for iType 1 and to the in list otherwise.
				if (parentCategory.getiType() == 1) {
					mPCOut.add(parentCategory);
				} else {
					mPCIn.add(parentCategory);
				}
				// The empty list has to be in the map before the tab is added as selected, since
				// onTabSelected reads it and calls size() on it.
				mBillRelationMap.put(parentCategory.getCategoryId(), new ArrayList<BillRelationData>());
				JZTabLayout tabPc = (JZTabLayout) findViewById(R.id.tab_pc);
				JZTabLayout.Tab tabAdd = tabPc.newTab();
				tabAdd.setText(parentCategory.getName());
				tabAdd.setTag(parentCategory.getCategoryId());
				// Passing true selects the new tab, so its empty list becomes the classified grid
				// at once.
				tabPc.addTab(tabAdd, true);
				// A parent category now exists, so unclassified items are made clickable.
				mUnClassifyAdapter.setCanClick(true);
			}
		}
	}

	/**
	 * Rebuilds the tab bar from the parent list of the current type. With no parent categories it
	 * clears the classified grid and shows the empty hint instead; otherwise each tab carries its
	 * category id as tag, which onTabSelected uses as the map key.
	 */
	private void updateTab() {
		JZTabLayout tabPc = (JZTabLayout) findViewById(R.id.tab_pc);
		List<ParentCategory> temp = mType == 1 ? mPCOut : mPCIn;
		tabPc.removeAllTabs();
		boolean isEmpty = temp.size() == 0;
		mTvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		mRvClassify.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		if (isEmpty) {
			mClassifyAdapter.updateDatas(null, true);
			mTvEmpty.setText("暂无一级分类，先去创建个大类吧");
			return;
		}
		for (ParentCategory parentCategory : temp) {
			JZTabLayout.Tab tab = tabPc.newTab();
			tab.setText(parentCategory.getName());
			tab.setTag(parentCategory.getCategoryId());
			tabPc.addTab(tab);
		}
	}

	/**
	 * Styles the two type buttons so the active one (out for mType 1, in for mType 0) is bold at
	 * 14sp and the other normal at 13sp, each with its own background drawable.
	 */
	private void changeBillType() {
		final TextView tvIn = (TextView) ViewHolder.get(mRootView, R.id.category_in);
		final TextView tvOut = (TextView) ViewHolder.get(mRootView, R.id.category_out);
		int black = Utility.getSkinColor(this, R.color.black_333333);
		int white = Utility.getSkinColor(this, R.color.black_333333);
		Drawable bgIn = Utility.getSkinDrawable(this, R.drawable.shape_4corner_left_white_bg);
		Drawable bgOut = Utility.getSkinDrawable(this, R.drawable.shape_4corner_left_theme_bg);
		Drawable bgInSelected = Utility.getSkinDrawable(this, R.drawable.shape_4corner_right_white_bg);
		Drawable bgOutSelected = Utility.getSkinDrawable(this, R.drawable.shape_4corner_right_theme_bg);
		if (mType == 1) {
			tvIn.setTextColor(white);
			tvIn.setBackgroundDrawable(bgInSelected);
			tvIn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tvIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			tvOut.setTextColor(black);
			tvOut.setBackgroundDrawable(bgOut);
			tvOut.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tvOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		} else {
			tvIn.setTextColor(black);
			tvIn.setBackgroundDrawable(bgOutSelected);
			tvIn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tvIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

			tvOut.setTextColor(white);
			tvOut.setBackgroundDrawable(bgIn);
			tvOut.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tvOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		}
	}

	/**
	 * Wires the toolbar, the four buttons, both 5-column grids and the tab listener that keeps
	 * mCurCList, lastId and the map in step.
	 */
	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		String title = mAccountBook.getName() + "类别批量分类";
		setTitle(null);
		((TextView) findViewById(R.id.title)).setText(title);
		JZTabLayout tabPc = (JZTabLayout) findViewById(R.id.tab_pc);
		findViewById(R.id.category_in).setOnClickListener(this);
		findViewById(R.id.category_out).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		mRvClassify = (RecyclerView) findViewById(R.id.rv_classify);
		mTvEmpty = (TextView) findViewById(R.id.tv_empty);
		RecyclerView rvUnClassify = (RecyclerView) findViewById(R.id.rv_un_classify);
		mRvClassify.setLayoutManager(new GridLayoutManager(this, 5));
		mClassifyAdapter = new CategoryBillListAdapter2(this, new CategoryBillListAdapter2.BRCallBack() {
			@Override
			public void onClick(BillRelationData relationData) {
				// Moving an item back puts it at the front of the unclassified list and clears its
				// new parent id.
				mCurCList.remove(relationData);
				mCurUnCList.add(0, relationData);
				mClassifyAdapter.updateDatas(mCurCList, true);
				boolean isEmpty = mCurCList.size() == 0;
				mTvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
				mRvClassify.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				if (isEmpty) {
					mTvEmpty.setText("小类都还未分类，开始分类吧");
				}
				mUnClassifyAdapter.updateDatas(mCurUnCList, true);
				relationData.setNewPid(null);
				// Remove then add keeps one entry per item in mChangedData, as far as equals
				// matches, and places it last.
				mChangedData.remove(relationData);
				mChangedData.add(relationData);
			}

			@Override
			public void canNotClick() {
				showToast("请先添加大类,再操作");
			}
		}, true);
		mRvClassify.setAdapter(mClassifyAdapter);

		rvUnClassify.setLayoutManager(new GridLayoutManager(this, 5));
		mUnClassifyAdapter = new CategoryBillListAdapter2(this, new CategoryBillListAdapter2.BRCallBack() {
			@Override
			public void onClick(BillRelationData relationData) {
				// Moving an item into the selected parent category appends it to the classified
				// list.
				mCurUnCList.remove(relationData);
				mCurCList.add(relationData);
				boolean isEmpty = mCurCList.size() == 0;
				mTvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
				mRvClassify.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				if (isEmpty) {
					mTvEmpty.setText("小类都还未分类，开始分类吧");
				}
				mClassifyAdapter.updateDatas(mCurCList, true);
				mUnClassifyAdapter.updateDatas(mCurUnCList, true);
				// The new parent id is the tab selected at the moment of the tap.
				relationData.setNewPid(lastId);
				mChangedData.remove(relationData);
				mChangedData.add(relationData);
			}

			@Override
			public void canNotClick() {
				showToast("请先添加大类,再操作");
			}
		}, false);
		rvUnClassify.setAdapter(mUnClassifyAdapter);
		tabPc.addOnTabSelectedListener(new JZTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(JZTabLayout.Tab tab) {
				String pid = (String) tab.getTag();
				// Before switching, the list being edited is stored back under the previous tab id
				// so its changes are kept.
				if (!TextUtils.isEmpty(lastId)) {
					mBillRelationMap.put(lastId, mCurCList);
				}
				// Relies on each tab id having a list in the map; entries come from the load or
				// from onActivityResult.
				List<BillRelationData> temp = mBillRelationMap.get(pid);
				mCurCList = temp;
				lastId = pid;
				boolean isEmpty = mCurCList.size() == 0;
				mTvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
				mRvClassify.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				if (isEmpty) {
					mTvEmpty.setText("小类都还未分类，开始分类吧");
				}
				mClassifyAdapter.updateDatas(mCurCList, true);
			}

			@Override
			public void onTabUnselected(JZTabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(JZTabLayout.Tab tab) {

			}
		});
		// Applies the initial button styling for the type taken from the intent.
		changeBillType();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.category_in:
				// Tapping the already active type does nothing.
				if (mType == 0) {
					return;
				}
				// mType must change before updateUnClassifyData, which files the outgoing
				// unclassified list under the other type's key and loads the list for the new
				// type.
				mType = 0;
				updateUnClassifyData();
				updateTab();
				changeBillType();
				break;
			case R.id.category_out:
				if (mType == 1) {
					return;
				}
				mType = 1;
				updateUnClassifyData();
				updateTab();
				changeBillType();
				break;
			// Opens the add screen for the current type; its result returns to onActivityResult
			// under REQUEST_ADD.
			case R.id.btn_add:
				startActivityForResult(AddParentCategoryActivity.getStartIntent(this, null, mAccountBook.getBooksId(), mType, null)
						, REQUEST_ADD);
				break;
			case R.id.btn_ok:
				checkAndSave();
				break;
		}
	}

	/**
	 * Sends only the changed items. A result code above 0 counts as success: the change list is
	 * cleared, a delayed sync is requested, a CategoryChangeEvent is posted and the screen closes.
	 * A code of 0 or less, or an error, keeps the changes so the user can retry.
	 */
	private void checkAndSave() {
		if (mChangedData.size() <= 0) {
			showToast("当前无类别变化!");
			return;
		}
		APIServiceManager.getInstance().getParentCategoryService()
				.saveBillRelationData(this, mChangedData, JZApp.getCurrentUserId(), mAccountBook.getBooksId())
				.compose(JZApp.<Integer>workerSThreadChange())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer code) throws Exception {
						if (code > 0) {
							mChangedData.clear();
							showToast("保存成功");
							JZApp.doDelaySync();
							JZApp.getEBus().post(new CategoryChangeEvent(1));
							finish();
						} else {
							showToast("保存失败了,请重试");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showToast("保存失败了,请重试");
						log.e("saveBillRelationData failed ", throwable);
					}
				});

	}

	/**
	 * Called after mType flips. Example: switching from 0 to 1 stores the list shown so far under
	 * the key ending in 0, loads the one ending in 1, then sets the clickable flag from the count
	 * of type-1 parents.
	 */
	private void updateUnClassifyData() {
		String currentClassify;
		String otherClassify;
		if (mType == 1) {
			currentClassify = "未分类1";
			otherClassify = "未分类0";
		} else {
			currentClassify = "未分类0";
			otherClassify = "未分类1";
		}
		mBillRelationMap.put(otherClassify, mCurUnCList);
		mCurUnCList = mBillRelationMap.get(currentClassify);
		int pCount = mType == 1 ? mPCOut.size() : mPCIn.size();
		mUnClassifyAdapter.updateDatas(mCurUnCList, pCount > 0);

	}

	@Override
	public void onBackPressed() {
		// Leaves directly when nothing is pending; otherwise asks whether to save.
		if (mChangedData == null || mChangedData.size() <= 0) {
			super.onBackPressed();
		} else {
			showSaveDialog();
		}
	}

	private void showSaveDialog() {
		new JZAlertDialog2(this)
				.setDialogTitle("是否保留当前分类操作？")
				.setMessage("你已对现有小类进行了操作整理，此时离开是否保存当前修改？")
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saving closes the screen only on success; after a failure the activity
						// stays open.
						checkAndSave();
					}
				}).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Discards pending changes by closing without saving.
				finish();
			}
		}).show();
	}
}
