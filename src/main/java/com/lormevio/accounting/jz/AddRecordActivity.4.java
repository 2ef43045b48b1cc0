package com.lormevio.accounting.jz;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ChargeTypeAdapter;
import com.lormevio.accounting.adapter.ParentCategorySplitAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.lormevio.accounting.ui.ShadowDrawable;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.jz.base_api.PreferenceUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener, MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener, FundLeftMoneyDialog.IFundAccountChoose, Action {

	private final LogUtil log = new LogUtil();
	private int mType = 1;
	private BottomSheetBehavior bottomSheetBehavior;
	private ChargeTypeAdapter mAdapter;
	private ParentCategorySplitAdapter mParentBtAdapter;
	private UserCharge mCharge;
	private UserCharge mLastCharge;
	private TransferCycle mTransferCycle;
	private RecyclerView childTypeList;
	private RecyclerView parentTypeList;
	private RecyclerView currentTypeList;
	private ArrayList<String> mChargeImages = new ArrayList<>(4);
	private ChargeImagePickListDialog mImagePreviewDialog;
	private FundLeftMoneyDialog mFundAccountPicker;
	private MemberPickDialog mMemberPicker;
	private boolean isModifyCharge = false;
	private int mAdapterType;
	private boolean mWidget;
	private int mTransfer;
	private int transferOutPosition = -1;
	private int transferInPosition = -1;
	private View mRootView;

	ArrayList<String> tabList = new ArrayList<>();
	/**
	 * Position must be a valid index into tabList. The inflated view's text comes from that entry.
	 */
	private View getTabView(int position) {
		View v = LayoutInflater.from(this).inflate(R.layout.layout_tab,null);
		TextView tv = v.findViewById(R.id.tab_item_textview);
		tv.setText(tabList.get(position));
		return v;
	}

	/**
	 * Selected tabs get a 16 base size, a darker color and bold text; unselected tabs get 14, a
	 * lighter color and normal text. Nothing changes unless the tab's custom view is a TextView.
	 */
	private void updateTabTextView(TabLayout.Tab tab,boolean isSelect){
		if ( isSelect){
			TextView textView = (TextView) tab.getCustomView();
			if (null != textView && textView instanceof TextView) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()) );
				textView.setTextColor(getResources().getColor(R.color.black_333333));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}

		}else{
			TextView textView = (TextView) tab.getCustomView();
			if (null != textView && textView instanceof TextView) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()) );
				textView.setTextColor(getResources().getColor(R.color.black_666666));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

		}
	}

	/**
	 * Radius is 4dp and shadow spread is 6dp. At density 2 that gives 8px and 12px.
	 */
	public void setCardBackground(View targetView) {
		targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		int radius = Utility.dip2px(getContext(), 4);
		int spread = Utility.dip2px(getContext(), 6);
		targetView.setBackgroundDrawable(new ShadowDrawable(getContext(), ContextCompat.getColor(getContext(), R.color.white), spread, Color.parseColor("#18000000"), radius, 0, radius));
	}

	/**
	 * mAdapterType 0 shows the child category grid. Any other value shows the parent grid. Free
	 * users, and VIP users with no stored config, get 0.
	 */
	private void checkRecyclerView() {
		if (JZApp.getCurrentUser().isVipUser()) {
			Disposable disposable = APIServiceManager.getInstance().getPrivilegeConfigService()
					.getUserPrivilegeConfig(this, JZApp.getCurrentUserId())
					.subscribe(new Consumer<Optional<PrivilegeConfig>>() {
						@Override
						public void accept(Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
							PrivilegeConfig privilegeConfig = privilegeConfigOptional.opGet();
							if (null == privilegeConfig){
								//没有配置时按子类显示
								mAdapterType = 0;
							}else {
								mAdapterType = privilegeConfig.getCurrCategoryType();
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							log.e("checkAdapter failed->", throwable);
						}
					});
			addDisposable(disposable);
		} else {
			//免费用户按子类显示
			mAdapterType = 0;
		}

		// The exposure event reports the adapter type as a string, such as "0" or "1".
		Map<String, String> map = new HashMap<>();
		map.put("user_category_type",mAdapterType+"");
		JZSS.onEvent(this,"jyb_category_type_imp",map,"记一笔类别类型曝光");

		mAdapter = new ChargeTypeAdapter(childTypeList);
		mAdapter.setOnItemClickListener(new ChargeTypeAdapter.OnItemClickListener() {
			@Override
			public void onClick(UserBillType childBt, int pos) {
				onChargeTypeSelected(childBt);
			}
		});
		mParentBtAdapter = new ParentCategorySplitAdapter(parentTypeList);
		mParentBtAdapter.setOnItemClickListener(new ParentCategorySplitAdapter.OnItemClickListener() {
			@Override
			public void onClick(PCategoryData mLastSelPcData, UserBillType userBillType) {
				onParentCategorySelected(mLastSelPcData, userBillType);
			}
		});
		//初始的界面正确的初始化
		if (mAdapterType == 0){
			childTypeList.setVisibility(View.VISIBLE);
			parentTypeList.setVisibility(View.GONE);
			currentTypeList = childTypeList;
			childTypeList.setAdapter(mAdapter);
		}else{
			childTypeList.setVisibility(View.GONE);
			parentTypeList.setVisibility(View.VISIBLE);
			currentTypeList = parentTypeList;
			parentTypeList.setAdapter(mParentBtAdapter);
		}

		if (bottomSheetBehavior == null) {
			bottomSheetBehavior = new BottomSheetBehavior();
		}

		float currentTextScaleFactor = PreferenceUtil.getSpFloat(this, "SP_SCALE_TEXT_FACTOR", 1f);

		// Larger text (scale factor above 1.0) drops the grid from 5 columns to 4.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, currentTextScaleFactor > 1.0f ? 4 : 5);
		if (mAdapterType == 1){
			//父类时设置SpanSize
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int itemViewType = mParentBtAdapter.getItemViewType(position);
					if (itemViewType == 2){
						//分割线占满一行
						return currentTextScaleFactor > 1.0f ? 4 : 5;
					}else{
						return 1;
					}

				}
			});
		}
		// Any exception from configuring the list is swallowed here.
		try {
            currentTypeList.setLayoutManager(gridLayoutManager);
            currentTypeList.setHasFixedSize(true);
            currentTypeList.setOnFlingListener(null);
        }catch (Exception e){

        }
	}

	/**
	 * This reaches the tab strip through the "mTabStrip" field by reflection. If the field is
	 * absent, the error is printed and the tabs keep their layout.
	 */
	private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		try {
			// 通过反射取得指示条容器
			Field tabStripField = tabs.getClass().getDeclaredField("mTabStrip");
			tabStripField.setAccessible(true);
			LinearLayout tabStrip = (LinearLayout) tabStripField.get(tabs);
			// Margins use system display metrics, and the cast truncates. 10dp at density 3
			// becomes 30px.
			int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
			int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
			int count = tabStrip.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = tabStrip.getChildAt(i);
				// Zero width with weight 1 splits the strip equally among all tabs.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				params.leftMargin = left;
				params.rightMargin = right;
				child.setLayoutParams(params);
				child.invalidate();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The keyboard container is shown again, and focus goes back to the amount field for edit type
	 * 1, otherwise to the equation field.
	 */
	private void onKeyboardHide() {
		ViewHolder.get(mRootView, R.id.numKeyboard_container).setVisibility(View.VISIBLE);
		NumKeyboardView moneyKeyboard = ViewHolder.get(mRootView, R.id.numKeyboard);
		setMemoOkVisible(false);
		if (moneyKeyboard.getEditType() == 1) {
			ViewHolder.get(mRootView, R.id.account_money).requestFocus();
		} else {
			ViewHolder.get(mRootView, R.id.money_equation).requestFocus();
		}
	}

	private void onKeyboardShow() {
		setMemoOkVisible(true);
	}

	private void setMemoOkVisible(boolean visible) {

		final View partner = ViewHolder.get(mRootView, R.id.account_memo_ok);

		// The fade-in starts from alpha 0. Clearing the listener drops any fade-out listener still
		// attached. Otherwise that listener could set the button GONE after it was shown.
		if (visible) {
			partner.setAlpha(0);
			partner.setVisibility(View.VISIBLE);
			partner.animate()
					.alpha(1)
					.setListener(null)
					.start();
		} else if (partner.getVisibility() == View.VISIBLE) {
			ViewPropertyAnimator pa = partner.animate();
			pa.alpha(0)
					.setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							partner.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							// A cancelled fade-out is treated as finished, so the button still
							// ends up GONE.
							onAnimationEnd(animation);
						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					})
					.start();
		}

		// 转账界面单独设置监听
		ViewHolder.get(mRootView, R.id.tv_fund_out).setOnClickListener(this);
		// These listeners are attached on every call, in both the show and the hide path.
		ViewHolder.get(mRootView, R.id.tv_fund_in).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.iv_change).setOnClickListener(this);
	}

	private void onSaveClick() {
		NumInputView accountMoney = ViewHolder.get(mRootView, R.id.account_money);
		double money = Utility.parseMoney(accountMoney.getText().toString());
		// Only negative amounts are rejected; zero passes this check.
		if (money < 0) {
			showToast("请输入有效金额");
			return;
		}

		// 添加 A2埋点：记一笔完成
		{
			// The completion event is sent before the type-specific checks, so it fires even when
			// those checks fail.
			JZSS.onEvent(AddRecordActivity.this, "A2_jiyibi_done",  "首页-记一笔-完成");
		}
		// The counter is stored per user and stops growing at 3. A stored 2 becomes 3, and only
		// that save posts the event, so it is posted once per user.
		int compWealthGuidePos = PreferenceUtil.getSpInt(this,"tabbar_guide" + JZApp.getCurrentUserId(),0);
		if (compWealthGuidePos <= 2) {
			PreferenceUtil.setSpInt(this,"tabbar_guide" + JZApp.getCurrentUserId(), ++compWealthGuidePos);
			if (compWealthGuidePos == 3) {
				// 第三次完成记账时发送事件
				JZApp.getEBus().post(new PrivilegeConfigChangeEvent(9));
			}
		}
		// Type 2 is a transfer; every other type goes through the normal charge check.
		if (mType == 2) { //转账类型记账
			transferCheckAndSave(false);
		} else {
			checkAndSave();
		}


	}

	/**
	 * The "again" path passes true and skips the completion event and the guide counter.
	 * Non-transfer charges are saved only when checkAndSetChargeData succeeds.
	 */
	private void saveAndAddAgain() {
		if (mType == 2) {
			transferCheckAndSave(true);
		} else {
			if (checkAndSetChargeData()) {
				saveAccount(true);
			}
		}
	}

	private void updateExtraButton() {
		if (mCharge == null) return;

		TextView accountTypeBt = ViewHolder.get(mRootView, R.id.account_type);
		// Accounts with operation type 2 are shown as the "选择账户" placeholder, the same as no
		// account.
		accountTypeBt.setText(mCharge.getFundAccount() != null && mCharge.getFundAccount().getOperationType() != 2 ? mCharge.getFundAccount().getAccountName() : "选择账户");

		Calendar now = Calendar.getInstance();
		int curYear = now.get(Calendar.YEAR);
		now.setTime(mCharge.getDate());

		TextView dateButton = ViewHolder.get(mRootView, R.id.account_date);
		int pickedY = now.get(Calendar.YEAR);
		// A date in another year shows the full year with unpadded month and day. A date in the
		// current year shows zero-padded month and day only.
		if (pickedY != curYear) {
			dateButton.setText(new SimpleDateFormat("yyyy.M.d", Locale.CHINA).format(now.getTime()));
		} else {
			dateButton.setText(new SimpleDateFormat("MM.dd", Locale.CHINA).format(now.getTime()));
		}

		TextView memberButton = ViewHolder.get(mRootView, R.id.account_member);
		// Share books always show "我". Otherwise an empty member list shows "我", one member shows
		// that member's name, and more show a count, such as "3人" for three.
		if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
			memberButton.setText("我");
		} else {
			memberButton.setVisibility(View.VISIBLE);
			if (mCharge != null) {
				Collection<MemberCharge> mcs = mCharge.getMemberCharges();
				if (mcs == null || mcs.size() == 0) {
					memberButton.setText("我");
				} else if (mcs.size() == 1) {
					memberButton.setText(mcs.iterator().next().getMember().getName());
				} else {
					memberButton.setText(mcs.size() + "人");
				}
			} else {
				memberButton.setText("我");
			}
		}

		TextView cameraBt = ViewHolder.get(mRootView, R.id.account_camera);
		int pictureSize ;
		// Once the preview dialog exists, its image list is counted instead of mChargeImages.
		if(mImagePreviewDialog != null){
			pictureSize = mImagePreviewDialog.getImages().size();
		}else{
			pictureSize = mChargeImages.size();
		}
		cameraBt.setText("相片");
		if (pictureSize > 0) {
			cameraBt.append("(" + pictureSize + ")");
		}

	}

	@Override
	public void finish() {
		// The last bill type is stored under a per-user key before finishing.
		if (mCharge != null && mCharge.getUserBillType() != null) {
			int type = mCharge.getUserBillType().getType();
			PreferenceUtil.setSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(), type);
		}

		super.finish();
		// The transition is overridden after super.finish so the exit uses the slide-down
		// animation.
		overridePendingTransition(R.anim.hold, R.anim.bottom_out);
	}

	@Override
	public void onMemberPicked(Set<Member> pickedMembers) {
		// The picked set replaces all member charges. Each new entry starts with amount 0, and an
		// empty set leaves an empty list, which displays as "我".
		if (mCharge == null) return;
		ArrayList<MemberCharge> mcList = new ArrayList<>(pickedMembers.size());
		for (Member m : pickedMembers) {
			mcList.add(new MemberCharge(null, m, 0));
		}
		mCharge.setMemberCharges(mcList);
		updateExtraButton();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed, because a result set after finishing is
		// not delivered.
		if (mLastCharge != null) {
			setResultWithCharge(mLastCharge);
		}
		if (mWidget) {
			clearTask();
		}
		super.onBackPressed();
	}

	/**
	 * The caller receives the charge and, as a separate extra, its member charges.
	 */
	private void setResultWithCharge(UserCharge charge) {
		if(charge == null){
			return;
		}
		Intent data = new Intent();
		data.putExtra("RESULT_ADD_RECORD", charge);
		data.putParcelableArrayListExtra("RESULT_ADD_RECORD_MEMBER_CHARGES", charge.getMemberCharges());
		setResult(RESULT_OK, data);
	}

	@Override
	public void onFundAccountChoose(FundAccountLeftMoney fundAccountLeftMoney, int position) {
		if (mCharge == null) return;
		if (mType == 2) {
			// mTransfer 34 picks the incoming account and 35 the outgoing one. The chosen position
			// is kept for each side.
			if (mTransfer == 34) {
				TextView textView = ViewHolder.get(mRootView, R.id.tv_fund_in);
				JZImageView icon = ViewHolder.get(mRootView, R.id.iv_fund_in);
				textView.setText(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				textView.setTextColor(Utility.getSkinColor(this, R.color.skin_color_text_primary));
				// A missing color icon is built as "color_" plus the plain icon and written back
				// to the item. The FundAccount below then carries the same name.
				if (StringUtil.isNullOrEmpty(fundAccountLeftMoney.getColorIcon())) {
					icon.setImageName("color_" + fundAccountLeftMoney.getIcon());
					fundAccountLeftMoney.setColorIcon("color_" + fundAccountLeftMoney.getIcon());
				} else {
					icon.setImageName(fundAccountLeftMoney.getColorIcon());
				}
				mTransferCycle.setInAccount(new FundAccount(fundAccountLeftMoney.getFundId(), fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "", fundAccountLeftMoney.getColorIcon()));
				transferInPosition = position;

			} else if (mTransfer == 35) {
				TextView textView = ViewHolder.get(mRootView, R.id.tv_fund_out);
				JZImageView icon = ViewHolder.get(mRootView, R.id.iv_fund_out);
				textView.setText(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				textView.setTextColor(Utility.getSkinColor(this, R.color.skin_color_text_primary));
				if (StringUtil.isNullOrEmpty(fundAccountLeftMoney.getColorIcon())) {
					icon.setImageName("color_" + fundAccountLeftMoney.getIcon());
					fundAccountLeftMoney.setColorIcon("color_" + fundAccountLeftMoney.getIcon());
				} else {
					icon.setImageName(fundAccountLeftMoney.getColorIcon());
				}
				mTransferCycle.setOutAccount(new FundAccount(fundAccountLeftMoney.getFundId(), fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "", fundAccountLeftMoney.getColorIcon()));
				transferOutPosition = position;
			}
		} else {
			TextView textView = ViewHolder.get(mRootView, R.id.account_type);
			// Clearing the account falls back to the picker's first entry when it has entries. The
			// placeholder text is shown only when it has none.
			if (fundAccountLeftMoney == null) {
				mCharge.setFundAccount(null);
				if (mFundAccountPicker != null && mFundAccountPicker.getCount() != 0) {
					mFundAccountPicker.setSelectedAccount(0);
				} else {
					textView.setText("选择账户");
				}
			} else {
				textView.setText(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				FundAccount fundAccount = new FundAccount(fundAccountLeftMoney.getFundId());
				fundAccount.setAccountName(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				mCharge.setFundAccount(fundAccount);
			}
			// Only a non-null choice is remembered as the last chosen fund.
			if (fundAccountLeftMoney != null) {
				PreferenceUtil.setSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID", fundAccountLeftMoney.getFundId());
			}
		}
	}

	private void loadFundAccount() {
		Disposable disposable = APIServiceManager.getInstance().getStatisticsService()
				.getUserFundAccountMoneys(this, JZApp.getCurrentUserId(), false)
				.compose(JZApp.<List<FundAccountLeftMoney>>workerSThreadChange())
				.subscribe(new Consumer<List<FundAccountLeftMoney>>() {
					@Override
					public void accept(List<FundAccountLeftMoney> fundAccountLeftMoneys) throws Exception {
						updateFundAccount(fundAccountLeftMoneys);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showToast("读取账户失败");
					}
				});
		addDisposable(disposable);
	}

	/**
	 * Only members with state 1 are listed. When a charge is being modified, members already on it
	 * are also kept, so an existing split still shows them. If mCharge is null inside the mapping,
	 * the list is empty.
	 */
	private void loadUserMembers() {
		if (mCharge == null) return;
		Disposable disposable = APIServiceManager.getInstance().getMemberService()
				.getUserMembers(this, JZApp.getCurrentUser().getUserId())
				.map(new Function<List<Member>, List<Member>>() {
					@Override
					public List<Member> apply(List<Member> members) {
						List<Member> ms = new ArrayList<>(members.size());
						if (mCharge != null) {
							Collection<MemberCharge> memberCharges = mCharge.getMemberCharges();
							Set<Member> chargeMembers = null;
							if (memberCharges != null) {
								chargeMembers = new HashSet<>(memberCharges.size());
								for (MemberCharge memberCharge : memberCharges) {
									chargeMembers.add(memberCharge.getMember());
								}
							}
							for (Member member : members) {
								if (member.getState() == 1 || (isModifyCharge && chargeMembers != null && chargeMembers.contains(member))) {
									ms.add(member);
								}
							}
						}
						return ms;
					}
				})
				.compose(JZApp.<List<Member>>workerSThreadChange())
				.subscribe(new Consumer<List<Member>>() {
					@Override
					public void accept(List<Member> memberList) {
						updateMember(memberList);
					}
				});
		addDisposable(disposable);
	}

	/**
	 * The picker is created once and reused. Entries with a null member are left out of the
	 * preselected set.
	 */
	private void updateMember(List<Member> ms) {
		if (mCharge == null) return;
		if (mMemberPicker == null) {
			mMemberPicker = newMemberPickDialog();
		}
		Collection<MemberCharge> memberCharges = mCharge.getMemberCharges();
		if (memberCharges != null) {
			Set<Member> members = new HashSet<>(memberCharges.size());
			for (MemberCharge mc : memberCharges) {
				if (mc.getMember() != null) {
					members.add(mc.getMember());
				}
			}
			mMemberPicker.setPickedMember(members);
		}
		mMemberPicker.updateMemberList(ms);
		updateMemberDefault();
	}



}
