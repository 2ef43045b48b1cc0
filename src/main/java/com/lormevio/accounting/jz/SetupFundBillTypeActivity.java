/*
 * Lets the user link one bill type, or every income or every expense type at once, to a default
 * fund account within a books, either creating a new link from a UserCharge passed in the intent
 * or editing an existing FundBillType. handleIntentAndLoadData reads the intent and builds the
 * screen, then loads the bill types and fund accounts asynchronously. The income/expense dialog,
 * the bill type picker result and the account dialog callback each update the shared fields
 * mBtType, mSelBtId and mFundBillType and refresh the text. Saving first checks the existing links
 * of the same type for conflicts, then writes, posts a FundBillTypeEvent and finishes.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.BottomRadioDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 设置资金账户对应的账单类型
 */
public class SetupFundBillTypeActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, BottomRadioDialog.OnItemSelectListener {
	/**
	 * Intent extra keys read back in handleIntent.
	 */
	public static final String PARAM_FUND_BILL_TYPE = "PARAM_FUND_BILL_TYPE";
	public static final String PARAM_USER_CHARGE = "PARAM_USER_CHARGE";
	/**
	 * Request code for FundBillTypeSelActivity. It shares the value 0x10 with TYPE_SINGLE_ALL, but
	 * the two are compared in separate places, so they never meet.
	 */
	public static final int REQ_SEL_BILL_TYPE = 0x10;
	/**
	 * Conflict kinds for showBtConflictDialog: SINGLE_ALL means an all-type was chosen while an
	 * existing link is a single type on another account; ALL_SINGLE is the reverse.
	 */
	public static final int TYPE_SINGLE_ALL = 0x10;
	public static final int TYPE_ALL_SINGLE = 0x11;

	/**
	 * Edit mode is chosen only when userCharge is null and fbt is not. If both are given, the fbt
	 * is replaced by a fresh record built from the charge.
	 */
	public static Intent getStartIntent(Context context, UserCharge userCharge, FundBillType fbt) {
		Intent intent = new Intent(context, SetupFundBillTypeActivity.class);
		intent.putExtra(PARAM_USER_CHARGE, userCharge);
		intent.putExtra(PARAM_FUND_BILL_TYPE, fbt);
		return intent;
	}

	private View mRootView;
	private BottomRadioDialog mInOutTypeDialog;
	private FundAccountDialog mAccountDialog;

	/**
	 * Switches delete/manager visibility, how the books is found, the 1/0 flag sent on save and
	 * the event code posted afterwards.
	 */
	private boolean isModify;
	private UserCharge mUserCharge;
	/**
	 * 1 means expense and 0 means income, matching the labels set in setBillTypeText and
	 * showInOutDialog.
	 */
	private int mBtType = 1;
	/**
	 * A bill id, the sentinel "allin" or "allout" for every type of one direction, or empty when
	 * the books has no bill types.
	 */
	private String mSelBtId;

	/**
	 * The record that gets saved. Its fund account and type change as the user picks them, but the
	 * bill id travels separately as mSelBtId.
	 */
	private FundBillType mFundBillType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_billtype_fund);
		handleIntentAndLoadData(getIntent());
		// When another screen reports a changed fund account, the account list is reloaded with
		// that account as the default. The subscription is handed to addDisposable.
		addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (o instanceof FundAccountChangeEvent) {
					FundAccountChangeEvent event = (FundAccountChangeEvent) o;
					loadFundAccount(event.fundAccount);
				}
			}
		}));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent re-runs the whole setup, replacing the mode, the selection and the record.
		handleIntentAndLoadData(intent);
	}

	/**
	 * Order matters. handleIntent must set isModify, mBtType and mSelBtId first, because initView,
	 * setBooksType and newFundBillType all read them. The loads then use the record's books in
	 * edit mode or the charge's books otherwise.
	 */
	private void handleIntentAndLoadData(Intent intent) {
		handleIntent(intent);
		initView();
		setBooksType();
		if (!isModify) {
			newFundBillType();
		}
		loadUserBill(isModify ? mFundBillType.getBooksId() : mUserCharge.getBooksId(), mSelBtId);
		loadFundAccount(isModify ? mFundBillType.getFundAccount() : mUserCharge.getFundAccount());
	}

	private void handleIntent(Intent intent) {
		mUserCharge = intent.getParcelableExtra(PARAM_USER_CHARGE);
		mFundBillType = intent.getParcelableExtra(PARAM_FUND_BILL_TYPE);

		//如果不是传入用户流水对象，那么一定是修改资金账户分类对应关系
		isModify = mUserCharge == null && mFundBillType != null;
		if (isModify) {
			mBtType = mFundBillType.getType();
			mSelBtId = mFundBillType.getBillId();
		} else if (mUserCharge != null) {
			// A charge without a bill type cannot supply mBtType, so the screen shows a toast and
			// closes.
			UserBillType userBillType = mUserCharge.getUserBillType();
			if (userBillType == null) {
				showToast("类别不存在");
				finish();
				return;
			}

			mBtType = mUserCharge.getUserBillType().getType();
			mSelBtId = mUserCharge.getBillId();
		}
	}

	private void initView() {
		mRootView = findViewById(R.id.root_view);
		Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
		setSupportActionBar(toolbar);
		setToolbarTitleCenter(toolbar);
		ViewHolder.get(mRootView, R.id.in_out_layout).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.bill_type_layout).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.account_layout).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.save).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.manager).setOnClickListener(this);
		// New links show the entry to the manager screen; existing links show delete instead.
		if (!isModify) {
			ViewHolder.get(mRootView, R.id.delete).setVisibility(View.GONE);
			ViewHolder.get(mRootView, R.id.manager).setVisibility(View.VISIBLE);
		} else {
			ViewHolder.get(mRootView, R.id.delete).setVisibility(View.VISIBLE);
			ViewHolder.get(mRootView, R.id.manager).setVisibility(View.GONE);
		}
	}

	/**
	 * In new mode the current user's books name is shown at once. In edit mode the record's books
	 * is looked up, and the screen closes if it no longer exists.
	 */
	private void setBooksType() {
		if (!isModify) {
			User user = JZApp.getCurrentUser();
			TextView mBooksName = ViewHolder.get(mRootView, R.id.books_name);
			mBooksName.setText(user.getBooksType().getName());
		} else {
			addDisposable(APIServiceManager.getInstance().getBooksTypeService().getUserBooksTypeById(this, mFundBillType.getBooksId())
					.compose(JZApp.<Optional<BooksType>>workerSThreadChange())
					.subscribe(new Consumer<Optional<BooksType>>() {
						@Override
						public void accept(Optional<BooksType> optional) throws Exception {
							BooksType booksType = optional.isPresent() ? optional.get() : null;
							if (booksType == null) {
								finish();
								return;
							}
							TextView mBooksName = ViewHolder.get(mRootView, R.id.books_name);
							mBooksName.setText(booksType.getName());
						}
					}));
		}
	}

	/**
	 * The id is a random UUID. The bill id is not stored here, because addModifyFundBillType
	 * passes mSelBtId alongside the record.
	 */
	private void newFundBillType() {
		mFundBillType = new FundBillType(UUID.randomUUID().toString());
		mFundBillType.setUserId(JZApp.getCurrentUser().getUserId());
		mFundBillType.setBooksId(JZApp.getCurrentUser().getBooksType().getBooksId());
		mFundBillType.setFundAccount(mUserCharge.getFundAccount());
		mFundBillType.setType(mBtType);
	}

	/**
	 * If the dialog still has no selection after the update, it gets null when a default was given
	 * or the list is empty, and otherwise the first account. Example: default null and accounts
	 * [A, B] gives A. An empty list resets the label to its placeholder.
	 */
	private void loadFundAccount(final FundAccount defaultFa) {
		if (mAccountDialog == null) {
			mAccountDialog = new FundAccountDialog(this, this);
		}

		addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
				.compose(JZApp.<List<FundAccount>>workerSThreadChange()).subscribe(new Consumer<List<FundAccount>>() {
					@Override
					public void accept(List<FundAccount> fundAccounts) {
						mAccountDialog.updateData(fundAccounts, defaultFa);
						if (fundAccounts.isEmpty()) {
							setFundAccountNameIcon(null);
						}

						if (mAccountDialog.getSelectedFundAccount() == null) {
							mAccountDialog.setSelectedAccount(defaultFa != null || fundAccounts.size() <= 0 ? null : fundAccounts.get(0));
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) {
						log.e("load FundAccount failed ->", e);
						showToast("读取数据失败！");
					}
				}));
	}

	/**
	 * A given selBtId is kept without checking that it is in the list, which also keeps "allin"
	 * and "allout". With no selBtId, the first bill type is chosen, and an empty list clears the
	 * selection. Example: a null selBtId with types [X, Y] gives X.
	 */
	private void loadUserBill(final String booksId, final String selBtId) {
		addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
				.getUserBillTypes(this, JZApp.getCurrentUser().getUserId(), booksId, mBtType)
				.compose(JZApp.<List<UserBillType>>workerSThreadChange()).subscribe(new Consumer<List<UserBillType>>() {
					@Override
					public void accept(List<UserBillType> userBillTypes) {
						if (!userBillTypes.isEmpty()) {
							if (TextUtils.isEmpty(selBtId)) {
								UserBillType firstBt = userBillTypes.get(0);
								mSelBtId = firstBt.getBillId();
							} else {
								mSelBtId = selBtId;
							}
						} else {
							mSelBtId = "";
						}
						setBillTypeText();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) {
						log.e("loadUserBill failed!", e);
						showToast("读取类型失败！");
					}
				}));
	}

	@Override
	public void onClick(View v) {
		// Routes the clicks of the six views registered in initView.
		switch (v.getId()) {
			case R.id.in_out_layout:
				showInOutDialog();
				break;
			case R.id.bill_type_layout:
				goAddBillType();
				break;
			case R.id.account_layout:
				showFundAccountDialog();
				break;
			case R.id.save:
				checkAndSave();
				break;
			case R.id.delete:
				deleteFundBillType();
				break;
			case R.id.manager:
				// Opens the list of all links and records an analytics event.
				startActivity(FundBillTypeManagerActivity.getStartIntent(this));
				JZSS.onEvent(getContext(), "manager_fund_bill_type", "设置分类的默认账户-管理");
				break;
		}
	}

	/**
	 * The dialog is built once, but its list is reloaded from resources each time. The current row
	 * is marked by its label text: 0 gives "收入" (income), anything else "支出" (expense).
	 */
	private void showInOutDialog() {
		if (mInOutTypeDialog == null) {
			mInOutTypeDialog = new BottomRadioDialog(this, this);
			mInOutTypeDialog.setTitle("收支类型");
		}
		String[] datas = getResources().getStringArray(R.array.inOutType);
		mInOutTypeDialog.setListData(Arrays.asList(datas));

		String selText = mBtType == 0 ? "收入" : "支出";
		mInOutTypeDialog.setSelPosition(selText);
		mInOutTypeDialog.show();
	}

	private void goAddBillType() {
		// Passes the current direction and selection so the picker can show them. The chosen id
		// comes back in onActivityResult.
		startActivityForResult(FundBillTypeSelActivity.getStartIntent(this, mBtType, mSelBtId), REQ_SEL_BILL_TYPE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for this request replaces the selection, read from the "PARAM_BT_ID"
		// extra.
		if (requestCode == REQ_SEL_BILL_TYPE && resultCode == RESULT_OK) {
			mSelBtId = data.getStringExtra("PARAM_BT_ID");
			setBillTypeText();
		}
	}

	/**
	 * The views are captured as finals so the async lookup can update them later. When no account
	 * is set, the hint text names "下方" ("below") instead of an account.
	 */
	private void setBillTypeText() {
		final TextView inOutType = ViewHolder.get(mRootView, R.id.in_out_type);
		final TextView btName = ViewHolder.get(mRootView, R.id.bill_type_name);
		final JZImageView btIcon = ViewHolder.get(mRootView, R.id.bill_type_icon);
		final TextView hintText = ViewHolder.get(mRootView, R.id.hint_text);
		final String faName = mFundBillType.getFundAccount() == null ? "下方" : mFundBillType.getFundAccount().getAccountName();

		inOutType.setText(mBtType == 1 ? "支出" : "收入");
		if (!TextUtils.isEmpty(mSelBtId)) {
			// The all-type sentinels are not real bill ids, so they get fixed text and no icon,
			// and no lookup is made.
			if (mSelBtId.equals("allin")) {
				btName.setText("所有收入类型");
				btIcon.setVisibility(View.GONE);
				hintText.setText(String.format("后续%s将默认计入%s账户", "所有收入类型", faName));
				return;
			}

			if (mSelBtId.equals("allout")) {
				btName.setText("所有支出类型");
				btIcon.setVisibility(View.GONE);
				hintText.setText(String.format("后续%s将默认计入%s账户", "所有支出类型", faName));
				return;
			}

			// The lookup uses the current user's active books rather than the record's books.
			User user = JZApp.getCurrentUser();
			String userId = user.getUserId();
			String booksId = user.getBooksType().getBooksId();
			addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
					.getBillTypeByBillId(this, userId, mSelBtId, booksId)
					.compose(JZApp.<Optional<UserBillType>>workerSThreadChange())
					.subscribe(new Consumer<Optional<UserBillType>>() {
						@Override
						public void accept(Optional<UserBillType> optional) {
							UserBillType billType = optional.isPresent() ? optional.get() : null;
							// If the bill type is not found, the previous name and icon stay as
							// they were.
							if (billType != null) {
								btName.setText(billType.getName());
								btIcon.setVisibility(View.VISIBLE);
								btIcon.setImageState(new JZImageView.State().name(billType.getIconWithColor()));

								// Income types read "counted into" the account; any other type
								// reads "deducted from" it.
								if (billType.getType() == 0)
									hintText.setText(String.format("后续%s将默认计入%s账户", billType.getName().concat("收入"), faName));
								else {
									hintText.setText(String.format("后续%s将默认从%s账户扣取", billType.getName().concat("支出"), faName));
								}
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable e) {
							log.e("getBillTypeByBillId failed ->", e);
							showToast("设置失败");
						}
					}));
		} else {
			btName.setText("请选择类别");
		}
	}

	/**
	 * Creates the dialog on demand in case it was not created during setup.
	 */
	private void showFundAccountDialog() {
		if (mAccountDialog == null) {
			mAccountDialog = new FundAccountDialog(this, this);
		}
		mAccountDialog.show();
	}

	private void checkAndSave() {
		// A link cannot be saved without an account, so saving stops here with a prompt.
		if (mFundBillType.getFundAccount() == null) {
			showToast("请选择账户");
			return;
		}
		//1、检查是否有相关的关联,前缀为all字样的，检查是否有其他子类的账单已关联到其他账户
		final User user = JZApp.getCurrentUser();
		final String booksId = mFundBillType.getBooksId();
		// Loads every existing link of this user, books and direction. Only links on accounts
		// whose operation type is not 2 are compared.
		addDisposable(APIServiceManager.getInstance().getFundBillTypeService().getFundBillTypeList(this, user.getUserId(), booksId, mBtType)
				.flatMap(new Function<List<FundBillType>, SingleSource<List<FundBillType>>>() {
					@Override
					public SingleSource<List<FundBillType>> apply(List<FundBillType> allFbt) throws Exception {
						List<FundBillType> list = new ArrayList<>(allFbt.size());
						//去掉操作类型为2的资金账户对应的资金账户分类
						for (FundBillType fbt : allFbt) {
							if (fbt.getFundAccount().getOperationType() != 2)
								list.add(fbt);
						}
						return Single.just(list);
					}
				})
				.compose(JZApp.<List<FundBillType>>workerSThreadChange())
				.subscribe(new Consumer<List<FundBillType>>() {
					@Override
					public void accept(List<FundBillType> list) throws Exception {
						// In both all-type branches, only the first remaining link is compared.
						// Example: "allout" is chosen on account A and the first link is single
						// type X on B, so the dialog names B and X with TYPE_SINGLE_ALL. An empty
						// list saves directly.
						if (list.size() > 0) {
							FundBillType fbt = list.get(0);
							FundAccount fa = fbt.getFundAccount();
							//1.1、选中 所有收入或支出，那么检查所有的关联中是否有非所有的，
							if (isAllBtType(mSelBtId)) {
								//1.1.1、已有的关联也是所有类型，直接保存
								if (isAllBtType(fbt.getBillId())) {
									addModifyFundBillType();
								} else {
									//1.1.2、已有的关联是单个分类，账户相同直接保存，否则警告重新关联
									if (mFundBillType.getFundAccount().getFundId().equals(fa.getFundId())) {
										addModifyFundBillType();
									} else
										loadAndShowDialog(fa.getAccountName(), fbt.getBillId(), list.size(), TYPE_SINGLE_ALL);
								}
							} else {
								//1.2、选中的单个的分类，但是关联的是所有类型
								if (isAllBtType(fbt.getBillId())) {
									if (mFundBillType.getFundAccount().getFundId().equals(fa.getFundId()))
										addModifyFundBillType();
									else {
										loadAndShowDialog(fa.getAccountName(), mSelBtId, list.size(), TYPE_ALL_SINGLE);
									}
								} else {
									//1.2.3、单个分类之间的关联，该分类已关联到其他账户时提示重新关联
									FundBillType relatedFbt = getRelatedFbt(list);
									if (relatedFbt != null)
										showBtBeRelatedDialog(relatedFbt);
									else
										addModifyFundBillType();
								}
							}
						} else
							addModifyFundBillType();
					}
				}));
	}

	/**
	 * Returns the first link for the selected bill id that sits on a different account. Re-saving
	 * the same id on the same account returns null, so no prompt appears.
	 */
	private FundBillType getRelatedFbt(List<FundBillType> list) {
		for (FundBillType fct : list) {
			if (fct.getBillId().equals(mSelBtId)
					&& !fct.getFundAccount().getFundId().equals(mFundBillType.getFundAccount().getFundId())) {
				return fct;
			}
		}
		return null;
	}

	private void showBtBeRelatedDialog(FundBillType btFbt) {
		final TextView btName = ViewHolder.get(mRootView, R.id.bill_type_name);
		String temp = btName.getText().toString();
		// Uses the bill type name currently on screen in both places of the message.
		String msg = String.format("您已经将%s关联到%s账户，选择重新关联后%s的账户将变更", temp, btFbt.getFundAccount().getAccountName(), temp);
		new JZAlertDialog(this)
				.setMessage(msg)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("重新关联", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addModifyFundBillType();
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Resolves the bill type name before the conflict dialog opens; a missing type gives an empty
	 * name.
	 */
	private void loadAndShowDialog(final String faName, String billId, final int fbtSize, final int type) {
		final User user = JZApp.getCurrentUser();
		String userId = user.getUserId();
		String booksId = mFundBillType.getBooksId();
		addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
				.getBillTypeByBillId(this, userId, billId, booksId)
				.compose(JZApp.<Optional<UserBillType>>workerSThreadChange())
				.subscribe(new Consumer<Optional<UserBillType>>() {
					@Override
					public void accept(Optional<UserBillType> optional) throws Exception {
						String btName = optional.isPresent() ? optional.get().getName() : "";
						showBtConflictDialog(faName, btName, fbtSize, type);
					}
				}));
	}

	private void showBtConflictDialog(String faName, String btName, int fbtSize, int type) {
		String msg;
		// ALL_SINGLE names the account holding all types. Otherwise, more than one link says
		// "other accounts", while exactly one names faName.
		if (type == TYPE_ALL_SINGLE) {
			msg = String.format("您已将所有支出分类关联到%s账户，选择重新关联后%s的账户将变更，其余分类不变。", faName, btName);
		} else if (fbtSize > 1) {
			msg = String.format("您已将%s等支出关联到其他账户，选择重新关联后所有支出（含%s等）的账户将变更。", btName, btName);
		} else {
			msg = String.format("您已将%s等支出关联到%s账户，选择重新关联后所有支出（含%s）的账户将变更。", btName, faName, btName);
		}
		new JZAlertDialog(this)
				.setMessage(msg)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("重新关联", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				addModifyFundBillType();
			}
		}).show();
	}

	private boolean isAllBtType(String btId) {
		// True only for the exact sentinel strings.
		return btId.equals("allin") || btId.equals("allout");
	}

	private void addModifyFundBillType() {
		// The last argument is 1 for edit and 0 for add. Only a positive count is treated as
		// success; a zero result shows nothing and keeps the screen open.
		addDisposable(APIServiceManager.getInstance().getFundBillTypeService().addModifyFundBillType(this, mFundBillType, mSelBtId, isModify ? 1 : 0)
				.compose(JZApp.<Integer>workerSThreadChange()).subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						if (integer > 0) {
							showToast("保存成功");
							// 2：修改，1：新增
							int type = isModify ? 2 : 1;
							// The event carries the record id so listeners can find the changed
							// link.
							JZApp.getEBus().post(new FundBillTypeEvent(type, mFundBillType.getFbId()));
							finish();
							JZApp.doDelaySync();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						log.e("addModifyFundBillType failed->", e);
						showToast("保存失败");
					}
				}));
	}

	private void deleteFundBillType() {
		addDisposable(APIServiceManager.getInstance().getFundBillTypeService().deleteFundBillType(this, mFundBillType)
				.compose(JZApp.<Integer>workerSThreadChange()).subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						if (integer > 0) {
							showToast("删除成功");
							// 3：删除
							JZApp.getEBus().post(new FundBillTypeEvent(3));
							finish();
							JZApp.doDelaySync();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						log.e("deleteFundBillType failed->", e);
						showToast("删除失败");
					}
				}));
	}

	@Override
	public void onFundAccountChoose(FundAccount fundAccount) {
		// A null choice is ignored, so the current account stays. Otherwise setBillTypeText runs
		// again because its hint text embeds the account name.
		if (fundAccount == null) {
			return;
		}
		setFundAccountNameIcon(fundAccount);
		mFundBillType.setFundAccount(fundAccount);
		setBillTypeText();
	}

	private void setFundAccountNameIcon(FundAccount fundAccount) {
		TextView categoryView = ViewHolder.get(mRootView, R.id.account_category);
		JZImageView iconView = ViewHolder.get(mRootView, R.id.account_icon);
		if (fundAccount == null) {
			categoryView.setText("选择账户");
			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			iconView.setVisibility(View.INVISIBLE);
		} else {
			categoryView.setText(fundAccount.getAccountName());
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageName(fundAccount.getColorIcon());
		}
	}

	@Override
	public void onItemSelected(int index) {
		// Row 0 maps to expense (1) and any other row to income (0). Passing null as the selection
		// makes loadUserBill pick the first bill type of the new direction.
		mBtType = index == 0 ? 1 : 0;
		mFundBillType.setType(mBtType);
		loadUserBill(mFundBillType.getBooksId(), null);
	}
}
