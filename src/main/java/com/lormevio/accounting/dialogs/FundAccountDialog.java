/*
 * Shows a bottom-sheet list of fund accounts with their remaining balances and reports the one the
 * user picks. The caller passes accounts to updateData. It then asynchronously fetches balances
 * and fills the adapter with only the balance rows whose ids are in that list. Selection is held
 * as a row index in the adapter and mapped back by fund id to the caller's FundAccount objects
 * before the choice and money listeners are called. A tapped account's id is stored in preferences
 * and preselected on the next load when no account is given.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.FundAccountTypeActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FundAccountDialog extends BottomDialog implements View.OnClickListener {
	private View rootView;
	private RecyclerView fundList;
	private FundAccountAdapter mAdapter;
	private IFundAccountChoose mListener;
	private IFundAccountLeftMoneyChoose moneyListener;
	private boolean useDefault = true;
	private boolean showAddBtn = true;
	private boolean showSetupBtn = false;
	private boolean defSelect=true;
	private List<FundAccount> mFundList = new ArrayList<>();
	private int mMaxHeight;

	public FundAccountDialog(Context context, IFundAccountChoose l) {
		super(context);
		setContentView(R.layout.view_fund_account_dialog);
		// Cap applied by resetHeight once the sheet has been laid out.
		mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);
		mListener = l;
		rootView = findViewById(R.id.dialog_view);
		//设置底部对话框为透明
		FrameLayout bottomLayoutView = getDelegate().findViewById(R.id.design_bottom_sheet);
		bottomLayoutView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

		fundList = (RecyclerView) findViewById(R.id.fund_list);
		fundList.setLayoutManager(new LinearLayoutManager(context));
		mAdapter = new FundAccountAdapter(context, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setSelectFund(position);
				dismiss();
			}
		});
		fundList.setAdapter(mAdapter);
		fundList.addItemDecoration(new RecyclerView.ItemDecoration() {
			Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				int childCount = parent.getChildCount();
				// The colour is read from the skin on every draw, so a theme change applies the
				// next time the list redraws.
				mPaint.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
				// Draws a divider along the top edge of each visible row, inset by the list's
				// horizontal padding.
				for (int i = 0; i < childCount; i++) {
					View child = parent.getChildAt(i);
					c.drawLine(parent.getPaddingLeft(), child.getTop(), parent.getWidth() - parent.getPaddingRight(), child.getTop(),
							mPaint);
				}
			}
		});
		findViewById(R.id.fund_close).setOnClickListener(this);
		findViewById(R.id.fund_setup_layout).setOnClickListener(this);
		findViewById(R.id.fund_add_layout).setOnClickListener(this);
	}

	public FundAccountDialog(Context context, IFundAccountChoose l,IFundAccountLeftMoneyChoose r) {
		this(context,l);
		moneyListener = r;
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView textView = (TextView) findViewById(R.id.member_pick_title);
		if (textView != null) {
			textView.setText(title);
		}
	}

	/**
	 * Only affects the fallback in updateData, so it must be set before the balances arrive.
	 */
	public void setUseDefault(boolean use) {
		useDefault = use;
	}

	public void showAddFundBtn(boolean show) {
		findViewById(R.id.fund_add_layout).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setShowSetupBtn(boolean show) {
		findViewById(R.id.fund_setup_layout).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The finally block runs on every return path, so listeners are notified whenever the lookup
	 * leaves a valid selection. A null or unmatched fund resets the index to -1,
	 * getSelectedAccount then yields null, and nothing is sent. The result is true only when a
	 * matching row was found.
	 */
	public boolean setSelectedAccount(FundAccount fund) {
		try {
			if (fund == null) {
				mAdapter.setCheckedPos(-1);
				return false;
			} else {
				for (int i = 0; i < mAdapter.getItemCount(); i++) {
					if (mAdapter.getAllData().get(i).getFundId().equals(fund.getFundId())) {
						mAdapter.setCheckedPos(i);
						return true;
					}
				}
			}
			mAdapter.setCheckedPos(-1);
		} finally {
			if (mListener != null) {
				for (FundAccount fund1 : mFundList) {
					// Only the first matching entry is reported, because of the break below.
					if (mAdapter.getSelectedAccount() != null && fund1.getFundId().equals(mAdapter.getSelectedAccount().getFundId())) {
						mListener.onFundAccountChoose(fund1);
						if (moneyListener != null){
							moneyListener.onFundAccountMoneyChoose(mAdapter.getSelectedAccount().getLeftMoney());
						}
						break;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same id lookup as setSelectedAccount, but the listeners are not notified. Use it to show a
	 * check mark without firing a choice.
	 */
	public boolean setSelectWithNoChoose(FundAccount fund){
		if (fund == null) {
			mAdapter.setCheckedPos(-1);
			return false;
		} else {
			for (int i = 0; i < mAdapter.getItemCount(); i++) {
				if (mAdapter.getAllData().get(i).getFundId().equals(fund.getFundId())) {
					mAdapter.setCheckedPos(i);
					return true;
				}
			}
		}
		mAdapter.setCheckedPos(-1);
		return false;
	}

	/**
	 * Unlike the other setters this does not break, so it notifies once for every entry in
	 * mFundList that shares the selected id. An out-of-range index gives a null selection and no
	 * callback.
	 */
	public void setSelectedAccount(int index) {
		mAdapter.setCheckedPos(index);

		if (mListener != null) {
			for (FundAccount fund1 : mFundList) {
				if (mAdapter.getSelectedAccount() != null && fund1.getFundId().equals(mAdapter.getSelectedAccount().getFundId())) {
					mListener.onFundAccountChoose(fund1);
					if (moneyListener != null){
						moneyListener.onFundAccountMoneyChoose(mAdapter.getSelectedAccount().getLeftMoney());
					}
				}
			}
		}
	}

	/**
	 * Besides hiding the add row, this stops updateData from preselecting the stored or first
	 * account; an explicit default account still applies.
	 */
	public void hideTop(){
		findViewById(R.id.fund_add_layout).setVisibility(View.GONE);
		defSelect=false;
	}

	public int getCount(){
		return mAdapter.getAllData().size();
	}

	/**
	 * Maps the adapter's selected row back to the caller's FundAccount by id, and returns null
	 * when no entry matches.
	 */
	public FundAccount getSelectedFundAccount(){
		for (FundAccount fund : mFundList) {
			if(fund.getFundId().equals(mAdapter.getSelectedAccount().getFundId())){
				return fund;
			}
		}
		return null;
	}

	@Override
	public void show() {
		super.show();
		// Posted, so the height is checked after the sheet has been laid out at its new size.
		resetHeight();
	}

	public void updateData(final List<FundAccount> fundAccountList, final FundAccount defFa) {
		// An empty or null list only swaps in the empty view and returns. The previous mFundList
		// and adapter rows are left as they were.
		if (fundAccountList == null || 0 == fundAccountList.size()) {
			fundList.setVisibility(View.GONE);
			findViewById(R.id.fund_empty).setVisibility(View.VISIBLE);
			return;
		}

		mFundList.clear();
		mFundList.addAll(fundAccountList);

		APIServiceManager.getInstance().getStatisticsService().getUserFundAccountMoneys(getContext(), JZApp.getCurrentUserId(),false)
				.map(new Function<List<FundAccountLeftMoney>, List<FundAccountLeftMoney>>() {
					@Override
					public List<FundAccountLeftMoney> apply(List<FundAccountLeftMoney> moneys) throws Exception {
						// Rows follow the order of the fetched balances, not fundAccountList. An
						// id that appears twice in fundAccountList adds its balance row twice.
						List<FundAccountLeftMoney> left = new ArrayList<>();
						for (FundAccountLeftMoney flf : moneys) {
							String fid = flf.getFundId();
							for (FundAccount fund : fundAccountList) {
								if (fund.getFundId().equals(fid)) {
									left.add(flf);
								}
							}
						}

						return left;
					}
				})
				.compose(JZApp.<List<FundAccountLeftMoney>>workerSThreadChange())
				.subscribe(new Consumer<List<FundAccountLeftMoney>>() {
					@Override
					public void accept(List<FundAccountLeftMoney> moneys) throws Exception {
						fundList.setVisibility(View.VISIBLE);
						findViewById(R.id.fund_empty).setVisibility(View.GONE);
						// The adapter keeps mSelectedPos across this refresh, so an index chosen
						// earlier still counts as a selection below and blocks the default pick.
						mAdapter.updateData(moneys);
						//优先选中指定账户
						if (defFa != null) {
							setSelectedAccount(defFa);
						} else if (useDefault && mAdapter.getSelectedPos() == -1) {
							// Fallback order: the id stored by the last tap, then the first
							// account passed in. For example, with nothing stored and accounts [A,
							// B], A is checked and reported.
							String defFundId = PreferenceUtil.getSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID");
							if (TextUtils.isEmpty(defFundId)) {
								defFundId = fundAccountList.get(0).getFundId();
							}
							if(defSelect){
								setSelectedAccount(new FundAccount(defFundId));
							}
						}
						// Rows have just changed, so the height may need capping again.
						resetHeight();
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fund_close) {
			dismiss();
		} else if (id == R.id.fund_add_layout) {
			goAddFundAccount();
			JZSS.onEvent(getContext(), "addRecord_add_fund_account", "记一笔-添加账户");
		} else if (id == R.id.fund_setup_layout) {
			goSetupFundBillType();
			JZSS.onEvent(getContext(), "setup_fund_bill_type", "记一笔-账户设置");
		}
	}

	private void goAddFundAccount() {
		Intent intent = FundAccountTypeActivity.getFilterInOutFundIntent(getContext(), null);
		getContext().startActivity(intent);
	}

	private void goSetupFundBillType() {
		// Hands account setup to whatever listens on the event bus instead of opening a screen
		// here.
		JZApp.getEBus().post(new FundBillTypeEvent(0, null));
	}

	/**
	 * Stores the tapped id so later loads that get no default account preselect it. The listeners
	 * get the matching FundAccount and that row's balance.
	 */
	private void setSelectFund(int pos) {
		mAdapter.setCheckedPos(pos);
		FundAccountLeftMoney fAc = mAdapter.getSelectedAccount();
		if (mListener != null && fAc != null) {
			for (FundAccount fund : mFundList) {
				if (fund != null && fund.getFundId().equals(fAc.getFundId())) {
					mListener.onFundAccountChoose(fund);
					if (moneyListener != null){
						moneyListener.onFundAccountMoneyChoose(fAc.getLeftMoney());
					}
				}
			}
		}
		if (fAc != null) {
			PreferenceUtil.setSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID", fAc.getFundId());
		}
	}

	public interface IFundAccountChoose {
		void onFundAccountChoose(FundAccount fund);
	}

	public interface IFundAccountLeftMoneyChoose{
		void onFundAccountMoneyChoose(double money);
	}

	private static class FundAccountAdapter extends RecyclerView.Adapter<FundAccountAdapter.MHolder> {
		/**
		 * -1 means nothing is selected. Any int is accepted, and getSelectedAccount treats values
		 * outside the data range as no selection.
		 */
		private int mSelectedPos = -1;
		private List<FundAccountLeftMoney> mData = new ArrayList<>();
		private Context mContext;
		private AdapterView.OnItemClickListener mListener;

		public FundAccountAdapter(Context context, AdapterView.OnItemClickListener listener) {
			mContext = context;
			mListener = listener;
		}

		/**
		 * Null clears all rows. The selected index is not reset.
		 */
		public void updateData(List<FundAccountLeftMoney> data) {
			mData.clear();
			if (data != null) {
				mData.addAll(data);
			}
			notifyDataSetChanged();
		}

		public List<FundAccountLeftMoney> getAllData() {
			return mData;
		}

		public void setCheckedPos(int pos) {
			mSelectedPos = pos;
			// A full rebind is needed because the check mark is drawn in onBindViewHolder from
			// mSelectedPos.
			notifyDataSetChanged();
		}

		public int getSelectedPos() {
			return mSelectedPos;
		}

		public FundAccountLeftMoney getSelectedAccount() {
			return (mSelectedPos < 0 || mSelectedPos >= mData.size()) ? null : mData.get(mSelectedPos);
		}

		@Override
		public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			MHolder holder = new MHolder(LayoutInflater.from(mContext).inflate(R.layout.list_fund_account_picker, parent, false));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reported positions are rows in mData, which the dialog maps to accounts by
					// fund id.
					if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
						// getAdapterPosition() can be -1 while a layout is pending; such a tap
						// is ignored.
						mListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
					}
				}
			});
			return holder;
		}

		@Override
		public int getItemCount() {
			return mData.size();
		}

		@Override
		public void onBindViewHolder(MHolder holder, int position) {
			FundAccountLeftMoney fund = mData.get(position);
			holder.fundName.setText(fund.getAccountName());
			// With no colour icon, or one equal to the plain icon, the name is built from the
			// icon. For example icon "cash" becomes "color_cash". Otherwise the colour icon name
			// is used as given.
			if (StringUtil.isNullOrEmpty(fund.getColorIcon())) {
				holder.fundLogo.setImageName("color_" + fund.getIcon());
			} else {
				if(fund.getColorIcon().equals(fund.getIcon())){
					holder.fundLogo.setImageName("color_" + fund.getIcon());
				}else{
					holder.fundLogo.setImageName(fund.getColorIcon());
				}
			}
			holder.leftMoney.setText(Utility.formatMoney(fund.getLeftMoney(), false, false));
			// Exactly one bound row shows the check, and none when the index is out of range.
			holder.check.setVisibility(position == mSelectedPos ? View.VISIBLE : View.GONE);
		}

		static class MHolder extends RecyclerView.ViewHolder {
			TextView fundName;
			JZImageView fundLogo;
			ImageView check;
			TextView leftMoney;

			public MHolder(View itemView) {
				super(itemView);
				fundName = itemView.findViewById(R.id.fund_name);
				check = itemView.findViewById(R.id.fund_check);
				fundLogo = (JZImageView) itemView.findViewById(R.id.fund_logo);
				leftMoney = itemView.findViewById(R.id.left_money);
			}

		}
	}

	/**
	 * Only shrinks the sheet to mMaxHeight. It never restores a larger height once content gets
	 * shorter.
	 */
	private void resetHeight() {
		rootView.post(new Runnable() {
			@Override
			public void run() {
				if (rootView.getHeight() > mMaxHeight) {
					ViewGroup.LayoutParams params = rootView.getLayoutParams();
					params.height = mMaxHeight;
					rootView.setLayoutParams(params);
				}
			}
		});
	}
}
