/*
 * Records credit repayments, refunds and instalment plans in the local database and keeps these
 * rows in step with sync. An instalment plan is split into one dated charge per month, plus an
 * optional fee charge for each month. Each write method reads the last sync version from the
 * injected sync record service and adds one to it. It then stamps every row it touches with that
 * single value, inside one transaction held under the helper's shared write lock. Deletion is
 * soft: rows get operator type 2, and read queries filter them out with a "not equal 2" clause.
 * The merge path folds server rows in by write date, then soft-deletes duplicate plans and
 * duplicate charge links.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.CreditRepaymentService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserChargeRelation;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements the repayment service over ORMLite DAOs; besides its logger it holds only the sync
 * record service given at construction.
 */
public class CreditRepaymentServiceImpl implements CreditRepaymentService {

	private LogUtil log = new LogUtil();
	/**
	 * Supplies the last synced version; each write method maps that Single into its database work,
	 * so no write starts until the version has been read.
	 */
	private SyncRecordService mSyncRecordService;
	/**
	 * The service must be non-null, because every add, modify and delete call uses it first.
	 */
	public CreditRepaymentServiceImpl(SyncRecordService syncRecordService) {
		mSyncRecordService = syncRecordService;
	}
	/**
	 * Creates a plan and its split charges. For repayment types other than "1", charges must hold
	 * at least one element, because its first entry supplies the time fields. For type "2", every
	 * entry also gets a link row back to the plan.
	 */
	@Override
	public Single<Integer> addCreditRepayment(final Context context, final CreditRepayment creditRepay, final List<InstallmentCharge> charges) {
		// Only the application context is captured by the deferred work below, which runs when the
		// Single is subscribed.
		final Context mContext = context.getApplicationContext();
		// Emits the summed row count; a database failure is rethrown unchecked, so the Single ends
		// in error instead of emitting.
		return mSyncRecordService.getLastVersion(mContext,creditRepay.getUserId())
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(final Long lastVersion) {
						// The whole batch below uses this one helper instance for its DAOs, lock
						// and connection source.
						final DBHelper dbHelper = DBHelper.getInstance(mContext);
						// The lock is taken before the transaction and released in the finally
						// block, so other writers on this helper wait for the whole batch, whether
						// it succeeds or fails.
						dbHelper.getWriteLock().lock();
						try {
							return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
								@Override
								public Integer call() throws Exception {
									// The plan, its charges and its links all share this one
									// version, so a sync that asks for rows above the previous
									// version sees them together.
									long newVersion = lastVersion + 1;
									Date date = new Date();
									int result = 0;
									Dao<CreditRepayment, String> crDao = dbHelper.getCreditRepaymentDao();
									Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
									creditRepay.setOperatorType(0);
									creditRepay.setWriteDate(date);
									creditRepay.setVersion(newVersion);
									creditRepay.setAddDate(date);
									// ORMLite's create returns the number of rows inserted, which
									// starts the running total.
									result += crDao.create(creditRepay);
									// With a count of zero the split loop runs no times, so only
									// the plan row and any link rows are written.
									int installCount = creditRepay.getInstalmentCount();
									double repaymentMoney = Utility.keepDecimalPlaces(creditRepay.getRepaymentMoney());
									// The amount in hundredths. If it divides evenly by the
									// instalment count, every instalment gets the same share;
									// otherwise each share is rounded down and the first
									// instalment absorbs the remainder.
									double other = Utility.keepDecimalPlaces(repaymentMoney * 100);
									double splitMoney;
									double finalMoney;
									if (other % installCount == 0) {
										splitMoney = Utility.keepDecimalPlaces(repaymentMoney / installCount);
									} else {
										splitMoney = Utility.keepDecimalPlacesDown(repaymentMoney / installCount);
									}
									// Worked example: for 90 over 3, 9000 % 3 == 0, so each share
									// is 30 and finalMoney is 30 + 0 = 30. With two-place
									// rounding, 100 over 3 gives 10000 % 3 == 1, a share of 33.33
									// and finalMoney 33.33 + 0.01 = 33.34, so the three charges
									// still sum to 100.
									finalMoney = Utility.keepDecimalPlaces(splitMoney + Utility.keepDecimalPlaces(repaymentMoney - splitMoney * installCount));
									// The first instalment falls on the apply date; the calendar
									// is advanced one month at the end of each pass.
									Calendar cal = Calendar.getInstance();
									cal.setTime(creditRepay.getApplyDate());
									Date clientAddDate;
									String detailTime;
									// Type "1" stamps the charges with the current time; every
									// other type copies the time fields of the first passed
									// instalment charge.
									if (creditRepay.getRepaymentType().equals("1")) {
										detailTime = DateUtil.getHourMinuteFormat().format(date);
										clientAddDate = date;
									} else {
										InstallmentCharge installmentCharge = charges.get(0);
										detailTime = installmentCharge.getDetailTime();
										Calendar tmpCal = DateUtil.getDayZeroTimeCal();
										tmpCal.setTime(installmentCharge.getClientadddate());
										// Moves the creation time 10 ms past that charge's own
										// time, capped at 999 so it stays within the same second:
										// 120 ms becomes 130, and 995 becomes 999. Sorting by
										// creation time then places the new charges just after it.
										int mms = tmpCal.get(Calendar.MILLISECOND);
										mms += 10;
										if (mms > 999) {
											mms = 999;
										}
										tmpCal.set(Calendar.MILLISECOND, mms);
										clientAddDate = tmpCal.getTime();
									}
									// All instalment and fee charges post to the card's fund
									// account, built from its id alone.
									FundAccount fundAccount = new FundAccount(creditRepay.getCardId());
									// Each pass writes one instalment charge and, if a fee is set,
									// one fee charge. Both are typed 3 and carry the plan id as
									// their type id, which is how the modify path finds them again
									// to soft-delete them.
									for (int i = 0; i < installCount; i++) { //拆分账单
										// Every charge gets a fresh random id, so repeated calls
										// never collide with earlier rows.
										UserCharge userCharge = new UserCharge(UUID.randomUUID().toString());
										userCharge.setUserId(creditRepay.getUserId());
										userCharge.setFundAccount(fundAccount);
										if (creditRepay.getRepaymentType().equals("1")) {
											userCharge.setBillId("11");
										} else {
											userCharge.setBillId("35");
										}
										// Only the first instalment carries the remainder left
										// over by the split.
										userCharge.setMoney(i == 0 ? finalMoney : splitMoney);
										userCharge.setDate(cal.getTime());
										userCharge.setUpdateTime(date);//记录写入时间
										userCharge.setClientAddDate(clientAddDate);//记录创建时间
										userCharge.setOperationType(0);
										userCharge.setVersion(newVersion);
										userCharge.setType(3);
										userCharge.setTypeId(creditRepay.getRepaymentId());
										userCharge.setDetailTime(detailTime);
										userChargeDao.create(userCharge);
										result += 1;
										//生成手续费，每期都生成
										if (creditRepay.getPoundage() != 0) {
											UserCharge poundageCharge = new UserCharge(UUID.randomUUID().toString());
											poundageCharge.setUserId(creditRepay.getUserId());
											poundageCharge.setFundAccount(fundAccount);
											if (creditRepay.getRepaymentType().equals("1")) {
												poundageCharge.setBillId("12");
											} else {
												poundageCharge.setBillId("36");
											}
											// A positive poundage is a flat fee per instalment. A
											// negative one makes the fee the rate times the whole
											// repayment amount, not the per-instalment share; for
											// example, 1000 at rate 0.006 gives 6 on every
											// instalment.
											poundageCharge.setMoney(creditRepay.getPoundage() > 0 ? creditRepay.getPoundage() :
													Utility.keepDecimalPlaces(creditRepay.getRepaymentMoney() * creditRepay.getPoundageRate()));
											poundageCharge.setDate(cal.getTime());
											poundageCharge.setUpdateTime(date);//记录写入时间
											poundageCharge.setClientAddDate(clientAddDate);//记录创建时间
											poundageCharge.setOperationType(0);
											poundageCharge.setVersion(newVersion);
											poundageCharge.setType(3);
											poundageCharge.setTypeId(creditRepay.getRepaymentId());
											poundageCharge.setDetailTime(detailTime);
											userChargeDao.create(poundageCharge);
											result += 1;
										}
										// Calendar clamps the day when the next month is shorter:
										// a plan applied on the 31st lands on the last day of a
										// following short month, and later instalments keep that
										// clamped day.
										cal.add(Calendar.MONTH, 1);
									}
									// Only type "2" plans get link rows to the charges they split;
									// createIfNotExists skips a row whose id already exists.
									if (creditRepay.getRepaymentType().equals("2")) {
										Dao<UserChargeRelation, String> userChargeRelationDao = dbHelper.getUserChargeRelationDao();
										for (InstallmentCharge installmentCharge : charges) {
											UserChargeRelation relation = new UserChargeRelation(UUID.randomUUID().toString());
											relation.setChargeId(installmentCharge.getChargeId());
											relation.setForeignId(creditRepay.getRepaymentId());
											relation.setType(1);
											relation.setUserId(creditRepay.getUserId());
											relation.setOperationType(0);
											relation.setUpdateTime(date);
											relation.setVersion(newVersion);
											userChargeRelationDao.createIfNotExists(relation);
											result++;
										}
									}
									// The total counts the plan row, each charge and each link
									// created in this transaction.
									return result;
								}
							});
						} catch (SQLException e) {
							// Wrapping in RuntimeException turns the failure into an error signal
							// on the returned Single.
							CreditRepaymentServiceImpl.this.log.e("addOrModifyCreditRepayment failed->", e);
							throw new RuntimeException(e);
						} finally {
							// Released in every case, including when the transaction rolled back.
							dbHelper.getWriteLock().unlock();
						}
					}
				});
	}

	/**
	 * Looks up a plan through one of its generated charges, whose type id holds the plan id; the
	 * charge id must refer to an existing charge.
	 */
	@Override
	public Single<Optional<CreditRepayment>> getCreditRepaymentByChargeId(final Context context, final String chargeId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<CreditRepayment>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<UserCharge, String> dao = dbHelper.getUserChargeDao();
					UserCharge charge = dao.queryForId(chargeId);
					// Emits an empty Optional when the charge's type id matches no plan.
					CreditRepayment creditRepayment = dbHelper.getCreditRepaymentDao().queryForId(charge.getTypeId());
					emitter.onSuccess(Optional.ofNullable(creditRepayment));
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepaymentByChargeId failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	@Override
	public Single<Optional<CreditRepayment>> getCreditRepaymentById(final Context context, final String crId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<CreditRepayment>> emitter) throws Exception {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					// Emits an empty Optional when no plan has this id.
					emitter.onSuccess(Optional.ofNullable(dbHelper.getCreditRepaymentDao().queryForId(crId)));
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepaymentByChargeId failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Finds the plan that a split charge was linked to, using the link rows written for type "2"
	 * plans; a live link for the charge must exist.
	 */
	@Override
	public Single<Optional<CreditRepayment>> getCreditRepaymentByInstallmentChargeId(final Context context, final String chargeId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<CreditRepayment>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<UserChargeRelation, String> userChargeRelationDao = dbHelper.getUserChargeRelationDao();
					// Reads only the foreign id column of the first live link for the charge;
					// and(2) joins the equality and the not-deleted test.
					UserChargeRelation userChargeRelation = userChargeRelationDao.queryBuilder().selectColumns("foreignid").where()
							.eq("chargeid", chargeId).ne("operatortype", 2).and(2).queryForFirst();
					CreditRepayment creditRepayment = dbHelper.getCreditRepaymentDao().queryForId(userChargeRelation.getForeignId());
					emitter.onSuccess(Optional.ofNullable(creditRepayment));
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepaymentByChargeId failed->", e);
					emitter.onError(e);
				}
			}
		});

	}

	/**
	 * Records a refund as one plan row plus two charges for the same amount: an expense out of
	 * fromAccount and an income into toAccount, all under one new version.
	 */
	@Override
	public Single<Integer> addCreditRefund(final Context context, final CreditRepayment creditRepay, final FundAccount fromAccount, final FundAccount toAccount, final Date writeDate) {
		final Context mContext = context.getApplicationContext();
		final String userId = creditRepay.getUserId();
		return mSyncRecordService.getLastVersion(mContext, userId)
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(final Long lastVersion) {
						final DBHelper dbHelper = DBHelper.getInstance(mContext);
						dbHelper.getWriteLock().lock();
						try {
							return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
								@Override
								public Integer call() throws Exception {
									long newVersion = lastVersion + 1;
									Date date = new Date();
									int count = 0;
									Dao<CreditRepayment, String> creditRefundDao = dbHelper.getCreditRepaymentDao();
									creditRepay.setWriteDate(date);
									creditRepay.setVersion(newVersion);
									creditRepay.setOperatorType(0);
									creditRepay.setAddDate(date);
									// The instalment count is left as the caller set it; the
									// refund queries in this class match on a count of 0.
									count += creditRefundDao.create(creditRepay);
									Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
									// Both legs share one random prefix, each with a suffix equal
									// to its bill id.
									String chargeId = UUID.randomUUID().toString();
									UserCharge expenseCharge = new UserCharge(chargeId + "_4");
									UserCharge incomeCharge = new UserCharge(chargeId + "_3");
									expenseCharge.setUserId(userId);
									expenseCharge.setFundAccount(fromAccount);
									expenseCharge.setBillId("4");
									// Both legs carry the same amount and memo and are dated at
									// writeDate, while their write and creation times are the
									// moment of saving.
									expenseCharge.setMoney(creditRepay.getRepaymentMoney());
									expenseCharge.setMemo(creditRepay.getMemo());
									expenseCharge.setDate(writeDate);//记录日期
									expenseCharge.setUpdateTime(date);//记录写入时间
									expenseCharge.setClientAddDate(date);
									expenseCharge.setOperationType(0);
									expenseCharge.setVersion(newVersion);
									expenseCharge.setType(3);
									expenseCharge.setTypeId(creditRepay.getRepaymentId());
									expenseCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));//记录时间
									count += userChargeDao.create(expenseCharge);
									incomeCharge.setUserId(userId);
									incomeCharge.setFundAccount(toAccount);
									incomeCharge.setBillId("3");
									incomeCharge.setMoney(creditRepay.getRepaymentMoney());
									incomeCharge.setMemo(creditRepay.getMemo());
									incomeCharge.setDate(writeDate);//记录日期
									incomeCharge.setUpdateTime(date);//记录写入时间
									incomeCharge.setClientAddDate(date);
									incomeCharge.setOperationType(0);
									incomeCharge.setVersion(newVersion);
									incomeCharge.setType(3);
									incomeCharge.setTypeId(creditRepay.getRepaymentId());
									// The income leg copies the expense leg's time, so both show
									// the same clock time.
									incomeCharge.setDetailTime(expenseCharge.getDetailTime());//继承退款记录时间的时间
									// All three inserts run in one transaction, so the plan and
									// both legs commit together or not at all.
									count += userChargeDao.create(incomeCharge);
									return count;
								}
							});
						} catch (SQLException e) {
							// A failure is only logged; the method then falls through and emits 0
							// instead of an error.
							CreditRepaymentServiceImpl.this.log.e("generateCreditRepayCharge failed", e);
						} finally {
							dbHelper.getWriteLock().unlock();
						}
						return 0;
					}
				});
	}

	/**
	 * Marks a refund and both legs as modified (1) or deleted (2) by writing back the passed
	 * objects in full, so any other edits the caller made to them are saved in the same step.
	 */
	@Override
	public Single<Integer> modifyOrDeleteCreditRefund(final Context context, final CreditRepayment creditRepay, final UserCharge fromUserCharge, final UserCharge toUserCharge, final boolean isModify) {
		final Context mContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(mContext, creditRepay.getUserId())
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(final Long lastVersion) {
						final DBHelper dbHelper = DBHelper.getInstance(mContext);
						dbHelper.getWriteLock().lock();
						try {
							return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
								@Override
								public Integer call() throws Exception {
									Dao<UserCharge, String> dao = DBHelper.getInstance(mContext).getUserChargeDao();
									Dao<CreditRepayment, String> creditPayDao = DBHelper.getInstance(mContext).getCreditRepaymentDao();
									int result = 0;
									long newVersion = lastVersion + 1;
									Date date = new Date();
									if (isModify) {
										creditRepay.setOperatorType(1);
										fromUserCharge.setOperationType(1);
										toUserCharge.setOperationType(1);
									} else {
										creditRepay.setOperatorType(2);
										fromUserCharge.setOperationType(2);
										toUserCharge.setOperationType(2);
									}
									creditRepay.setWriteDate(date);
									creditRepay.setVersion(newVersion);
									fromUserCharge.setUpdateTime(date);
									fromUserCharge.setVersion(newVersion);
									toUserCharge.setUpdateTime(date);
									toUserCharge.setVersion(newVersion);
									// Each update returns the number of rows changed, so a full
									// success gives 3.
									result += dao.update(fromUserCharge);
									result += dao.update(toUserCharge);
									result += creditPayDao.update(creditRepay);
									return result;
								}
							});
						} catch (SQLException e) {
							CreditRepaymentServiceImpl.this.log.e("modifyCreditRepayCharge failed", e);
						} finally {
							dbHelper.getWriteLock().unlock();
						}
						// Reached only after a logged failure; the caller sees 0.
						return 0;
					}
				});
	}

	/**
	 * Modifying soft-deletes every charge of the plan and rebuilds them from the plan's current
	 * amount, count and dates. Deleting only soft-deletes. For type "2" plans, both modes also
	 * flag the plan's charge links.
	 */
	@Override
	public Single<Integer> modifyOrDeleteCreditRepayment(final Context context, final CreditRepayment creditRepay, final List<InstallmentCharge> charges, final boolean isModify) {
		final Context mContext = context.getApplicationContext();
		final String userId = creditRepay.getUserId();
		return mSyncRecordService.getLastVersion(mContext, userId)
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(final Long lastVersion) {
						final DBHelper dbHelper = DBHelper.getInstance(mContext);
						dbHelper.getWriteLock().lock();
						try {
							return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
								@Override
								public Integer call() throws Exception {
									Dao<CreditRepayment, String> creditRepaymentDao = dbHelper.getCreditRepaymentDao();
									Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
									int result = 0;
									long newVersion = lastVersion + 1;
									Date date = new Date();
									// This step runs in both modes: every live charge of type 3
									// whose cid is this plan's id is marked deleted with the new
									// version and write time. and(3) joins the three tests.
									UpdateBuilder<UserCharge, String> ucUpdater = userChargeDao.updateBuilder();
									ucUpdater.updateColumnValue("cwritedate", date)
											.updateColumnValue("operatortype", 2).updateColumnValue("iversion", newVersion);//更新所有的充值记录为删除
									ucUpdater.where().eq("ichargetype", 3).eq("cid", creditRepay.getRepaymentId()).ne("operatortype", 2).and(3); //最外层3个条件
									result += ucUpdater.update();
									creditRepay.setWriteDate(date);
									creditRepay.setVersion(newVersion);
									creditRepay.setOperatorType(isModify ? 1 : 2);
									// The plan row is written back in full first, so a changed
									// amount, count or apply date is saved before the charges are
									// rebuilt from it.
									result += creditRepaymentDao.update(creditRepay);
									// The rebuild repeats the add path's split: equal shares when
									// the amount in hundredths divides evenly, otherwise
									// rounded-down shares with the remainder on the first
									// instalment, one month apart from the apply date.
									if (isModify) {
										int installCount = creditRepay.getInstalmentCount();
										Calendar cal = Calendar.getInstance();
										cal.setTime(creditRepay.getApplyDate());
										double mOrigin = Utility.keepDecimalPlaces(creditRepay.getRepaymentMoney());
										double other = Utility.keepDecimalPlaces(mOrigin * 100);
										//针对整除的情况直接计算，否则说明无法整除，那么按正常向下取然后第一期补差距
										double mSplit = 0, mFinal;
										if (other % installCount == 0) {
											mSplit = Utility.keepDecimalPlaces(mOrigin / installCount);
										} else {
											mSplit = Utility.keepDecimalPlacesDown(mOrigin / installCount);
										}
										// For example, 90 over 3 gives 30 for every instalment;
										// with two-place rounding, 100 over 3 gives 33.34, then
										// 33.33 and 33.33.
										mFinal = Utility.keepDecimalPlaces(mSplit + Utility.keepDecimalPlaces(mOrigin - (mSplit * installCount)));
										Date clientADDDate;
										String detailTime;
										if (creditRepay.getRepaymentType().equals("1")) {
											detailTime = DateUtil.getHourMinuteFormat().format(date);
											clientADDDate = date;
										} else {
											// As in the add path, a type other than "1" needs at
											// least one instalment charge here.
											InstallmentCharge installmentCharge = charges.get(0);
											detailTime = installmentCharge.getDetailTime();
											Calendar tmpCal = DateUtil.getDayZeroTimeCal();
											tmpCal.setTime(installmentCharge.getClientadddate());
											int mms = tmpCal.get(Calendar.MILLISECOND);
											mms += 10;
											if (mms > 999) {
												mms = 999;
											}
											tmpCal.set(Calendar.MILLISECOND, mms);
											clientADDDate = tmpCal.getTime();
										}
										// Rebuilt charges get fresh ids; the soft-deleted ones
										// stay in the table so sync can send their deleted state.
										FundAccount fundAccount = new FundAccount(creditRepay.getCardId());
										for (int i = 0; i < installCount; i++) { //拆分账单
											UserCharge userCharge = new UserCharge(UUID.randomUUID().toString());
											userCharge.setUserId(creditRepay.getUserId());
											userCharge.setFundAccount(fundAccount);
											if (creditRepay.getRepaymentType().equals("1")) {
												userCharge.setBillId("11");//信用卡账单分期
											} else if (creditRepay.getRepaymentType().equals("2")) {
												userCharge.setBillId("35");//信用账单分期
											}
											userCharge.setMoney(i == 0 ? mFinal : mSplit);
											userCharge.setDate(cal.getTime());
											userCharge.setUpdateTime(date);//记录写入时间
											userCharge.setClientAddDate(clientADDDate);//记录创建时间
											userCharge.setOperationType(0);
											userCharge.setVersion(newVersion);
											userCharge.setType(3);
											userCharge.setTypeId(creditRepay.getRepaymentId());
											userCharge.setDetailTime(detailTime);
											userChargeDao.create(userCharge);
											result += 1;
											//生成手续费，每期都生成
											if (creditRepay.getPoundage() != 0) {
												UserCharge poundageCharge = new UserCharge(UUID.randomUUID().toString());
												poundageCharge.setUserId(creditRepay.getUserId());
												poundageCharge.setFundAccount(fundAccount);
												if (creditRepay.getRepaymentType().equals("1")) {
													poundageCharge.setBillId("12");//信用卡账单分期
												} else if (creditRepay.getRepaymentType().equals("2")) {
													poundageCharge.setBillId("36");//信用账单分期
												}
												// A negative poundage again means a rate on the
												// whole amount; here the product is formatted and
												// parsed back rather than passed through
												// keepDecimalPlaces.
												poundageCharge.setMoney(creditRepay.getPoundage() > 0 ? creditRepay.getPoundage() :
														Double.valueOf(Utility.formatMoney(creditRepay.getRepaymentMoney()  * creditRepay.getPoundageRate())).doubleValue());
												poundageCharge.setDate(cal.getTime());
												poundageCharge.setUpdateTime(date);//记录写入时间
												poundageCharge.setClientAddDate(clientADDDate);//记录创建时间
												poundageCharge.setOperationType(0);
												poundageCharge.setVersion(newVersion);
												poundageCharge.setType(3);
												poundageCharge.setTypeId(creditRepay.getRepaymentId());
												poundageCharge.setDetailTime(detailTime);
												userChargeDao.create(poundageCharge);
												result += 1;
											}
											// Advances to the next instalment's date.
											cal.add(Calendar.MONTH, 1);
										}
									}
									// Links are not recreated on modify. Existing live links with
									// link type 1 and this plan as foreign id are flagged 1 on
									// modify and 2 on delete.
									if (creditRepay.getRepaymentType().equals("2")) {
										UpdateBuilder<UserChargeRelation, String> updateBuilder = dbHelper.getUserChargeRelationDao().updateBuilder();
										updateBuilder.updateColumnValue("cwritedate", date).updateColumnValue("operatortype", isModify ? 1 : 2)
												.updateColumnValue("iversion", newVersion);
										updateBuilder.where().eq("type", 1).eq("foreignid", creditRepay.getRepaymentId())
												.ne("operatortype", 2).and(3); //最外层3个条件
										result += updateBuilder.update();
									}
									return result;
								}
							});
						} catch (SQLException e) {
							CreditRepaymentServiceImpl.this.log.e("modifyCreditRepayment failed->", e);
							// Rethrown unchecked, so the returned Single fails instead of emitting
							// a count.
							throw new RuntimeException(e);
						} finally {
							dbHelper.getWriteLock().unlock();
						}
					}
				});
	}

	/**
	 * Lists a user's live plans of one repayment type on a card; and(4) combines the four tests.
	 */
	@Override
	public Single<List<CreditRepayment>> getCreditRepaymentData(final Context context, final String userId, final String fundId, final String repaymentType) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<List<CreditRepayment>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<CreditRepayment, String> dao = dbHelper.getCreditRepaymentDao();
					QueryBuilder<CreditRepayment, String> qb = dao.queryBuilder();
					Where<CreditRepayment, String> where = qb.where();
					where.eq("cuserid", userId).eq("ccardid", fundId).eq("repaymenttype", repaymentType)
							.ne("operatortype", 2).and(4); //最外层4个条件
					// Passing false to orderBy sorts descending, so the latest repayment month
					// comes first.
					qb.orderBy("crepaymentmonth", false);
					emitter.onSuccess(qb.query());
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepaymentDataInAccount failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Lists plans with instalment count 0 on a card for one repayment month. It keeps only those
	 * that still have a live charge with bill id "4" for the user.
	 */
	@Override
	public Single<List<CreditRepayment>> getCreditRefundDataInMonth(final Context context, final String userId, final String fundId, final Date creditRepayMonth) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<List<CreditRepayment>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<CreditRepayment, String> dao = dbHelper.getCreditRepaymentDao();
					QueryBuilder<CreditRepayment, String> qb = dao.queryBuilder();
					Where<CreditRepayment, String> where = qb.where();
					where.eq("cuserid", userId).eq("ccardid", fundId).eq("iinstalmentcount", 0)
							.eq("crepaymentmonth", creditRepayMonth).ne("operatortype", 2).and(5); //最外层5个条件
					Dao<UserCharge, String> cuDao = dbHelper.getUserChargeDao();
					QueryBuilder<UserCharge, String> cuqb = cuDao.queryBuilder();
					Where<UserCharge, String> cuwhere = cuqb.where();
					// The charge-side filter: same user, not deleted and bill id "4"; and(3) joins
					// the three.
					cuwhere.eq("cuserid", userId).ne("operatortype", 2).eq("ibillid", "4").and(3); //最外层3个条件
					// The join matches the plan id to the charge's cid. A plan whose bill-id-"4"
					// charge is soft-deleted drops out, even if the plan row is live.
					qb.join("crepaymentid", "cid", cuqb);
					// Oldest apply date first, with ties broken by creation time.
					qb.orderBy("capplydate", true).orderBy("clientadddate", true);
					emitter.onSuccess(qb.query());
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepaymentDataInAccount failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Uses the same filter as the refund query but for instalment counts above 0, with no join and
	 * no ordering. The month must equal the stored value exactly.
	 */
	@Override
	public Single<List<CreditRepayment>> getCreditRepaymentInMonth(final Context context, final String userId, final String fundId, final Date creditRepayMonth) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<List<CreditRepayment>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<CreditRepayment, String> dao = dbHelper.getCreditRepaymentDao();
					QueryBuilder<CreditRepayment, String> qb = dao.queryBuilder();
					Where<CreditRepayment, String> where = qb.where();
					where.eq("cuserid", userId).eq("ccardid", fundId).gt("iinstalmentcount", 0)
							.eq("crepaymentmonth", creditRepayMonth).ne("operatortype", 2).and(5); //最外层5个条件
					emitter.onSuccess(qb.query());
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepaymentDataInAccount failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Picks the one type-3 charge of a plan that sits in the given account; addCreditRefund puts
	 * its two legs in different accounts.
	 */
	@Override
	public Single<Optional<UserCharge>> getCreditRefundChargeInCreditAccount(final Context context, final String accountId, final String creditRepayId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<UserCharge>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<UserCharge, String> dao = dbHelper.getUserChargeDao();
					QueryBuilder<UserCharge, String> qb = dao.queryBuilder();
					Where<UserCharge, String> where = qb.where();
					//在信用账户中查找对应退款记录
					where.eq("ichargetype", 3).eq("cid", creditRepayId)
							.eq("ifunsid", accountId).ne("operatortype", 2).and(4); //最外层4个条件
					// queryForFirst yields null when nothing matches, which becomes an empty
					// Optional.
					UserCharge charge = qb.queryForFirst();
					emitter.onSuccess(Optional.ofNullable(charge));
				} catch (SQLException e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRefundChargeByChargeId failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Emits true when the card has at least one live plan with a positive instalment count; no
	 * rows, or only rows with count 0, give false.
	 */
	@Override
	public Single<Boolean> checkAddedCreditRepayment(final Context context, final String fundId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> emitter){
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<CreditRepayment, String> dao = dbHelper.getCreditRepaymentDao();
					QueryBuilder<CreditRepayment, String> qb = dao.queryBuilder();
					Where<CreditRepayment, String> where = qb.where();
					where.eq("ccardid", fundId);
					where.and().ne("operatortype", 2);
					// Loads every live plan on the card and checks counts in memory, stopping at
					// the first positive one.
					List<CreditRepayment> list = where.query();
					boolean result = false;
					if(list.size() > 0){
						for (CreditRepayment cr : list){
							if (cr.getInstalmentCount() > 0) {
								result = true;
								break;
							}
						}
					}
					emitter.onSuccess(result);
				} catch (SQLException e) {
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Finds the live instalment plan for a card in the month that contains repayMonth.
	 */
	@Override
	public Single<Optional<CreditRepayment>> getCreditRepayByRepayMonth(final Context context, final String userId, final String accountId, final Date repayMonth) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<CreditRepayment>> emitter) {
				try {
					// Formatting to year and month and parsing back drops the day and time. Any
					// moment in a month maps to the first day of that month at midnight in the
					// default time zone, and the equality test below compares against that value.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
					String dateString = sdf.format(repayMonth);
					Date newDate = sdf.parse(dateString);
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<CreditRepayment, String> dao = dbHelper.getCreditRepaymentDao();
					QueryBuilder<CreditRepayment, String> qb = dao.queryBuilder();
					qb.where().eq("cuserid", userId).eq("ccardid", accountId)
							.gt("iinstalmentcount", 0).eq("crepaymentmonth", newDate)
							.ne("operatortype", 2).and(5);
					CreditRepayment creditRepayment = qb.queryForFirst();
					emitter.onSuccess(Optional.ofNullable(creditRepayment));
				} catch (Exception e) {
					// The broader catch also covers ParseException from parse; either kind reaches
					// the subscriber as an error.
					CreditRepaymentServiceImpl.this.log.e("getCreditRepayByRepayMonth failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Returns the user's raw plan rows with a version above the given one, which includes rows the
	 * write methods stamped with lastVersion + 1.
	 */
	@Override
	public List<CreditRepayment.Raw> getSyncCreditRepayments(Context context, String userId, long version) throws SQLException {
		return DBHelper.getInstance(context).getRawDao(CreditRepayment.Raw.class).queryBuilder()
				.where().eq("cuserid", userId).gt("iversion", version).and(2).query();
	}

	/**
	 * Applies server rows to the local plan table in one transaction and reports whether it
	 * committed; a database failure is logged and yields false.
	 */
	@Override
	public boolean mergeCreditRepayment(Context context, final Iterator<CreditRepayment.Raw> creditRepayments, final long startSyncTime, final long serverTime) {
		final Context mContext = context.getApplicationContext();
		final DBHelper dbHelper = DBHelper.getInstance(mContext);
		// The write lock covers the version bump, the merge and the clean-up, so no local write
		// interleaves with them.
		dbHelper.getWriteLock().lock();
		try {
			return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					JZDao<CreditRepayment.Raw, String> dao = dbHelper.getRawDao(CreditRepayment.Raw.class);
					UpdateBuilder<CreditRepayment.Raw, String> updateBuilder = dao.updateBuilder();
					// Local rows written after the sync started get a version past the server
					// time, so a later getSyncCreditRepayments call from that point still returns
					// them.
					updateBuilder.updateColumnValue("iversion", serverTime + 1);
					updateBuilder.where().gt("iversion", startSyncTime);
					updateBuilder.update();
					// A reusable query that reads only the id and write date of the local row with
					// a given id; bindArgs fills the placeholder on each pass.
					JZFastQuery<CreditRepayment.Raw, String> queryBuilder = dao.fastQuery().selectColumns("crepaymentid").selectColumns("cwritedate")
							.where().eq("crepaymentid", JZWhere.ARG).build();
					while (creditRepayments.hasNext()) {
						CreditRepayment.Raw creditRepayment = creditRepayments.next();
						CreditRepayment.Raw queriedRaw = queryBuilder.bindArgs(creditRepayment.repaymentId).queryForFirst();
						// Unknown ids are inserted. Known ones are replaced only when the incoming
						// write date is later, so an equal or newer local row wins.
						if (queriedRaw == null) {
							dao.create(creditRepayment);
						} else if (queriedRaw.writeDate.compareTo(creditRepayment.writeDate) < 0) {
							//服务端记录较新,更新本地数据
							dao.update(creditRepayment);
						}
					}
					//遍历确定是否存在两条或多条普通账单
					checkOnlyOneCreditRepayment(mContext, dbHelper, serverTime);
					// These calls and the duplicate check run inside the same transaction, so they
					// see the rows just merged. The duplicate check catches its own SQL errors, so
					// those errors do not roll the merge back.
					GenerateDefaultUserData.fixCreditRepaymentMonth(mContext);
					GenerateDefaultUserData.fixCreditRepaymentApplyDate(mContext);
					return Boolean.TRUE;
				}
			});
		} catch (SQLException e) {
			CreditRepaymentServiceImpl.this.log.e("mergeCreditRepayment failed", e);
		} finally {
			dbHelper.getWriteLock().unlock();
		}
		return false;
	}

	/**
	 * Soft-deletes duplicates for the current user. First it handles type "1" plans that share a
	 * card and repayment month. Then it handles plans whose link is the older of two links to the
	 * same charge. Finally it runs the charge statement held in a string resource. SQL errors are
	 * printed and swallowed.
	 */
	private void checkOnlyOneCreditRepayment(Context context, DBHelper dbHelper, long syncVersion) {
		try {
			Dao<CreditRepayment, String> crDao = dbHelper.getCreditRepaymentDao();
			QueryBuilder<CreditRepayment, String> qb = crDao.queryBuilder();
			Where<CreditRepayment, String> where = qb.where();
			where.eq("cuserid", JZApp.getCurrentUserId()).eq("repaymenttype", "1").ne("operatortype", 2).and(3);
			qb.orderBy("crepaymentmonth", true);
			List<CreditRepayment> rawList = qb.query();
			Date writeDate = new Date();
			// Every row this pass changes gets syncVersion + 1 and one shared write time.
			long mVersion = syncVersion + 1;
			CreditRepayment cr1;
			Set<String> deletedCrIds = new HashSet<>();
			// Compares each pair once. Of two distinct plans on one card and month, the one
			// written earlier is deleted, and a tie deletes the later one in the list. The id set
			// stops a deleted plan from being compared again. Example: A, B and C on one card and
			// month, written at times 1, 2 and 3: A loses to B, B loses to C, and only C stays
			// live.
			for (int i = 0; i < rawList.size() - 1; i++) {
				cr1 = rawList.get(i);
				for (int j = i + 1; j < rawList.size(); j++) {
					CreditRepayment cr2 = rawList.get(j);
					if (!cr1.getRepaymentId().equals(cr2.getRepaymentId()) && cr1.getCardId().equals(cr2.getCardId())
							&& cr1.getRepaymentMonth().equals(cr2.getRepaymentMonth())
							&& !deletedCrIds.contains(cr1.getRepaymentId()) && !deletedCrIds.contains(cr2.getRepaymentId())) {
						CreditRepayment deletedCr = null;
						//保留写入时间较新的一条
						if (cr1.getWriteDate().before(cr2.getWriteDate())) {
							deletedCr = cr1;
						} else {
							deletedCr = cr2;
						}
						deletedCr.setOperatorType(2);
						deletedCr.setWriteDate(writeDate);
						deletedCr.setVersion(mVersion);
						crDao.update(deletedCr);
						deletedCrIds.add(deletedCr.getRepaymentId());
					}
				}
			}
			Dao<UserChargeRelation, String> userChargeRelationDao = dbHelper.getUserChargeRelationDao();
			// The current user's live link rows, compared pairwise below.
			List<UserChargeRelation> relations = userChargeRelationDao.queryBuilder().where().eq("cuserid", JZApp.getCurrentUserId()).ne("operatortype", 2).and(2).query();
			Set<CreditRepayment> irShouldDeleted = new HashSet<>();
			UserChargeRelation cr1Relation;
			for (int i = 0; i < relations.size() - 1; i++) {
				cr1Relation = relations.get(i);
				for (int j = i + 1; j < relations.size(); j++) {
					UserChargeRelation cr2Relation = relations.get(j);
					// For two distinct links to the same charge, the one updated earlier is
					// picked. Its plan, if the row exists, is queued for deletion.
					if (!cr1Relation.getRelationId().equals(cr2Relation.getRelationId()) && cr1Relation.getChargeId().equals(cr2Relation.getChargeId())) {
						//保留更新时间较新的一条
						UserChargeRelation deleteRelation = null;
						if (cr1Relation.getUpdateTime().before(cr2Relation.getUpdateTime())) {
							deleteRelation = cr1Relation;
						} else {
							deleteRelation = cr2Relation;
						}
						// Only the plan is queued here; the link itself is cleared later along
						// with every other link of that plan.
						CreditRepayment mCr = crDao.queryForId(deleteRelation.getForeignId());
						if (mCr != null) {
							irShouldDeleted.add(mCr);
						}
					}
				}
			}
			// Both builders set the same deleted state, version and time; each pass of the loop
			// below sets a new where clause before updating.
			UpdateBuilder<CreditRepayment, String> updateBuilder = crDao.updateBuilder();
			UpdateBuilder<UserChargeRelation, String> crrUpdateBuilder = userChargeRelationDao.updateBuilder();
			updateBuilder.updateColumnValue("iversion", mVersion).updateColumnValue("cwritedate", writeDate).updateColumnValue("operatortype", 2);
			crrUpdateBuilder.updateColumnValue("iversion", mVersion).updateColumnValue("cwritedate", writeDate).updateColumnValue("operatortype", 2);
			for (CreditRepayment deleteCr : irShouldDeleted) {
				// Soft-deletes the queued plan by id and then every link pointing at it.
				updateBuilder.where().idEq(deleteCr.getRepaymentId());
				updateBuilder.update();
				crrUpdateBuilder.where().eq("foreignid", deleteCr.getRepaymentId());
				crrUpdateBuilder.update();
			}
			String delTemplate = context.getResources().getString(R.string.deleteRepeatInstallmentCharge);
			String dateString = DateUtil.formatDate(writeDate, "yyyy-MM-dd HH:mm:ss.SSS");
			String versionString = String.valueOf(mVersion);
			// Runs the update statement held in the string resource, binding the write time with
			// milliseconds, the version and the current user id in that order.
			dbHelper.getUserChargeDao().updateRaw(delTemplate, dateString, versionString, JZApp.getCurrentUserId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Soft-deletes every plan whose linked charge is itself soft-deleted, then all links of those
	 * plans, then runs the same resource statement as the duplicate check.
	 */
	@Override
	public void checkChargeInstallmentChargeDeleted(Context context) {
		try {
			DBHelper dbHelper = DBHelper.getInstance(context);
			Date mDate = new Date();
			// blockingGet blocks the calling thread until the sync service returns the last
			// version; one is added for this pass.
			long mVersion = APIServiceManager.getInstance().getSyncRecordService().getLastVersion(context, JZApp.getCurrentUserId()).blockingGet() + 1;
			Dao<UserChargeRelation, String> userChargeRelationDao = dbHelper.getUserChargeRelationDao();
			List<UserChargeRelation> relations = userChargeRelationDao.queryBuilder().where().eq("cuserid", JZApp.getCurrentUserId()).ne("operatortype", 2).and(2).query();
			Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
			UpdateBuilder<UserChargeRelation, String> crrUpdateBuilder = userChargeRelationDao.updateBuilder();
			crrUpdateBuilder.updateColumnValue("cwritedate", mDate).updateColumnValue("iversion", mVersion)
					.updateColumnValue("operatortype", 2);
			UpdateBuilder<CreditRepayment, String> crUpdateBuilder = dbHelper.getCreditRepaymentDao().updateBuilder();
			crUpdateBuilder.updateColumnValue("cwritedate", mDate).updateColumnValue("iversion", mVersion)
					.updateColumnValue("operatortype", 2);
			UserCharge charge;
			Set<String> deletedChargeIds = new HashSet<>();
			for (UserChargeRelation relation : relations) {
				charge = userChargeDao.queryForId(relation.getChargeId());
				// A link whose charge row is missing is left alone; only a charge marked 2
				// triggers deletion of the plan.
				if (charge != null && charge.getOperationType() == 2) {
					crUpdateBuilder.where().idEq(relation.getForeignId());
					crUpdateBuilder.update();
					// Collects the plan id (the link's foreign id), so the plan's links are
					// cleared once below even when several deleted charges pointed at it.
					deletedChargeIds.add(relation.getForeignId());
				}
			}
			for (String deleteId : deletedChargeIds) {
				crrUpdateBuilder.where().eq("foreignid", deleteId);
				crrUpdateBuilder.update();
			}
			String delTemplate = context.getResources().getString(R.string.deleteRepeatInstallmentCharge);
			String dateString = DateUtil.formatDate(mDate, "yyyy-MM-dd HH:mm:ss.SSS");
			String versionString = String.valueOf(mVersion);
			// Binds the write time, version and user id in the same order as in the duplicate
			// check.
			userChargeDao.updateRaw(delTemplate, dateString, versionString, JZApp.getCurrentUserId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    /**
     * Physically removes all plan rows of the user, with no soft delete and no version change.
     */
    @Override
    public int dropCreditRepayData(Context context, String userId) {
	    // Stays -1 when the delete throws; otherwise it becomes the number of rows removed.
	    int result = -1;
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            DeleteBuilder<CreditRepayment, String> deleteBuilder = dbHelper.getCreditRepaymentDao().deleteBuilder();
            deleteBuilder.where().eq("cuserid", userId);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Returns a charge together with its partner: another live type-3 charge of the same user and
	 * plan, such as the second leg written by addCreditRefund.
	 */
	@Override
	public Single<List<UserCharge>> getCreditRepayTransferCharge(final Context context, final String userId, final String chargeId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
			@Override
			public void subscribe(SingleEmitter<List<UserCharge>> emitter) {
				try {
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					Dao<UserCharge, String> dao = dbHelper.getUserChargeDao();
					UserCharge charge = dao.queryForId(chargeId);
					UserCharge relationCharge = null;
					if (charge != null) {
						// The partner must share the charge's type id and differ in charge id;
						// and(5) combines all five tests.
						QueryBuilder<UserCharge, String> qb = dao.queryBuilder();
						Where<UserCharge, String> where = qb.where();
						where.eq("cuserid", userId).eq("ichargetype", 3)
								.eq("cid", charge.getTypeId())
								.ne("ichargeid", charge.getChargeId())
								.ne("operatortype", 2).and(5); //最外层5个条件
						relationCharge = qb.queryForFirst();
					}
					List<UserCharge> charges = new ArrayList<>(2);
					// If either charge is missing, null goes to the emitter instead of a list.
					if (charge != null && relationCharge != null) {
						charges.add(charge);
						charges.add(relationCharge);
						emitter.onSuccess(charges);
					} else {
						emitter.onSuccess(null);
					}
				} catch (Exception e) {
					CreditRepaymentServiceImpl.this.log.e("getCreditRepayTransferCharge failed->", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Lists a card's live plans of repayment type "0", newest apply date first and then newest
	 * creation time.
	 */
	@Override
	public Single<List<CreditRepayment>> getCreditRefund(final Context context, final String userId, final String fundId) {
		final Context mContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<CreditRepayment>>() {
			@Override
			public void subscribe(SingleEmitter<List<CreditRepayment>> emitter) throws Exception {
				// There is no try block here: subscribe may throw, and Single.create passes a
				// thrown exception to the subscriber as an error.
				DBHelper dbHelper = DBHelper.getInstance(mContext);
				Dao<CreditRepayment, String> dao = dbHelper.getCreditRepaymentDao();
				QueryBuilder<CreditRepayment, String> qb = dao.queryBuilder();
				Where<CreditRepayment, String> where = qb.where();
				where.eq("cuserid", userId).eq("ccardid", fundId);
				where.eq("repaymenttype", "0").ne("operatortype", 2).and(4); //最外层4个条件
				qb.orderBy("capplydate", false).orderBy("clientadddate", false);
				emitter.onSuccess(qb.query());
			}
		});
	}

}
