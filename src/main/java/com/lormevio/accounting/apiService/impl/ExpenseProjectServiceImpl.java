/*
 * Stores expense projects and their charges in the local ORMLite database, offering reads and
 * writes as RxJava Singles and a few synchronous methods for sync. Each add, modify and delete
 * method first gets the user's last sync version from SyncRecordService, then stamps the rows it
 * changes with that version plus one and the current time as write date. It also sets an
 * operatortype code on projects and charges: 0 on create, 1 on modify, 2 on delete, so deleting
 * only marks rows. The list queries skip operatortype 2. The writes in add, modify,
 * deleteProjectCharges, deleteTheExpense and mergeExpenseProject run under the DBHelper write
 * lock, and the two multi-table deletes also run inside one database transaction.
 * getSyncExpenseProjects hands out rows newer than a base version, and mergeExpenseProject folds
 * incoming rows in, keeping the copy with the later write date.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.ExpenseProjectService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.expense.EPCountMoney;
import com.lormevio.accounting.data.expense.EProjectItemData;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class ExpenseProjectServiceImpl implements ExpenseProjectService {

	/**
	 * Source of the user's last sync version; each version-stamping method maps over its Single,
	 * so the database work runs only after that lookup emits.
	 */
	private SyncRecordService mSyncRecordService;
	public ExpenseProjectServiceImpl(SyncRecordService syncRecordService){
		mSyncRecordService = syncRecordService;
	}

	/**
	 * Emits -1 without writing when the user already has a project of the same name that is
	 * neither marked deleted (operatortype 2) nor ended (iend 1); otherwise emits the insert's row
	 * count.
	 */
	@Override
	public Single<Integer> addExpenseProject(Context context, final ExpenseProject expenseProject) {
		final Context appContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(appContext, expenseProject.getUserId())
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(Long cVersion) throws Exception {
						DBHelper helper = DBHelper.getInstance(appContext);
						QueryBuilder<ExpenseProject, String> qb = helper.getExpenseProjectDao().queryBuilder();
						// and(4) joins the four preceding clauses, so all of them must match.
						Where<ExpenseProject, String> where = qb.where();
						where.eq("projectname", expenseProject.getpName())
								.eq("cuserid", expenseProject.getUserId())
								.notIn("operatortype", 2)
								.ne("iend", 1)
								.and(4);
						ExpenseProject sameNameProject = qb.queryForFirst();
						if (sameNameProject != null){
							return -1;
						}
						// Only the stamping and the insert sit under the write lock; the name
						// check above runs before the lock is taken.
						helper.getWriteLock().lock();
						try {
							Date date = new Date();
							expenseProject.setWriteDate(date);
							expenseProject.setOpetatorType(0);
							// Example: if the last synced version is 41, the row gets 42, so a
							// later getSyncExpenseProjects call with base version 41 returns it.
							expenseProject.setVersion(cVersion+1);
							return helper.getExpenseProjectDao().create(expenseProject);
						} finally {
							helper.getWriteLock().unlock();
						}
					}
				});
	}

	/**
	 * Emits -1 on a name clash with another live, unended project of the user, and -2 when the
	 * project's date falls after its earliest live charge; otherwise emits the update's row count.
	 */
	@Override
	public Single<Integer> modifyExpenseProject(Context context, final ExpenseProject expenseProject) {
		final Context appContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(appContext, expenseProject.getUserId())
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(Long cVersion) throws Exception {
						DBHelper helper = DBHelper.getInstance(appContext);
						QueryBuilder<ExpenseProject, String> qb = helper.getExpenseProjectDao().queryBuilder();
						// The epid clause leaves the project itself out, so keeping its own name
						// is not a clash.
						qb.where().eq("projectname", expenseProject.getpName())
								.ne("operatortype", 2)
								.ne("iend", 1)
								.ne("epid", expenseProject.getPid())
								.eq("cuserid", expenseProject.getUserId())
								.and(5);
						ExpenseProject sameNameProject = qb.queryForFirst();
						if (sameNameProject != null){
							return -1;
						}
						//检查记录时间
						QueryBuilder<ExpenseCharge, String> chargeqb = helper.getExpenseChargeDao().queryBuilder();
						// Ascending order plus queryForFirst picks the earliest pay date among
						// this project's charges that are not marked deleted.
						chargeqb.selectColumns("paydate").orderBy("paydate", true).distinct().where().eq("projectid", expenseProject)
								.ne("operatortype", 2)
								.and(2);
						ExpenseCharge charge = chargeqb.queryForFirst();
						if(charge!= null){
							Date maxTime = expenseProject.getpDate();
							// Example: a project date one day after the first charge's pay date
							// gives -2 and nothing is written. Equal dates pass because after() is
							// strict. A project with no live charges skips this check.
							if(maxTime.after(charge.getPayDate())) return -2;
						}

						helper.getWriteLock().lock();
						try {
							Date date = new Date();
							expenseProject.setWriteDate(date);
							expenseProject.setOpetatorType(1);
							expenseProject.setVersion(cVersion+1);
							return helper.getExpenseProjectDao().update(expenseProject);
						} finally {
							helper.getWriteLock().unlock();
						}
					}
				});
	}

	/**
	 * Emits the user's projects that are neither marked deleted nor ended, newest epdate first, or
	 * an empty list when none match.
	 */
	@Override
	public Single<List<ExpenseProject>> getUserExpenseProject(Context context, final String userId) {
		final Context appContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<ExpenseProject>>() {
			@Override
			public void subscribe(SingleEmitter<List<ExpenseProject>> emitter) throws Exception {
				DBHelper helper = DBHelper.getInstance(appContext);
				QueryBuilder<ExpenseProject, String> qb = helper.getExpenseProjectDao().queryBuilder();
				qb.orderBy("epdate", false);
				qb.where().eq("cuserid", userId).ne("operatortype", 2)
						.ne("iend", 1)
						.and(3);
				emitter.onSuccess(qb.query());

			}
		});
	}

	@Override
	public Single<Optional<ExpenseProject>> getEProjectById(Context context, final String pId) {
		final Context appContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<ExpenseProject>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<ExpenseProject>> emitter) throws Exception {
				DBHelper helper = DBHelper.getInstance(appContext);

				// queryForId returns null for an unknown id, which becomes an empty Optional. No
				// operatortype filter applies here, so a project marked deleted is still returned.
				emitter.onSuccess(Optional.ofNullable(helper.getExpenseProjectDao().queryForId(pId)));

			}
		});
	}


	@Override
	public Single<List<IExpenseData>> getUserExpenseProjectData(Context context, final String userId, final boolean isDoneType) {
		final Context appContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<List<IExpenseData>>() {
			@Override
			public void subscribe(SingleEmitter<List<IExpenseData>> emitter) throws Exception {
				DBHelper helper = DBHelper.getInstance(appContext);
				Dao<ExpenseProject, String> dao = helper.getExpenseProjectDao();

				List<IExpenseData> projectData = new ArrayList<>();

				String sql = appContext.getString(R.string.getUserExpenseProjectData);
				// The SQL comes from a string resource. Its _END_ token becomes 1 for the done
				// list and 0 otherwise, and both bound parameters are the user id. The DataType
				// array fixes how each of the seven result columns is read, matching the casts
				// below by position.
				GenericRawResults<Object[]> results = dao.queryRaw(isDoneType ? sql.replace("_END_", "1") : sql.replace("_END_", "0"),
						new DataType[]{DataType.STRING, DataType.STRING, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER, DataType.DOUBLE, DataType.STRING}, new String[]{userId, userId});

				for (Object[] itemObject : results.getResults()) {
					EProjectItemData itemData = new EProjectItemData((String) itemObject[0], (String) itemObject[1], (Double) itemObject[2], (Integer) itemObject[3],
							(Integer) itemObject[4], (Double) itemObject[5], (String) itemObject[6], isDoneType);
					// The done list keeps rows whose totalNum equals doneNum, and the other list
					// keeps rows with totalNum above doneNum. A row with doneNum above totalNum
					// lands in neither list.
					if (isDoneType) {
						if (itemData.totalNum == itemData.doneNum)
							projectData.add(itemData);
					} else {
						if (itemData.totalNum > itemData.doneNum) {
							projectData.add(itemData);
						}
					}
				}

				// Example: kept rows with money 100 and 50 and extra 5 and 0 yield a totals row of
				// 150 and 5 at index 0. With no kept rows, no totals row is added and an empty
				// list is emitted.
				if (projectData.size() > 0) {
					double money = 0.0;
					double extra = 0.0;
					for (IExpenseData item : projectData) {
						EProjectItemData itemData = (EProjectItemData) item;
						money += itemData.money;
						extra += itemData.extra;
					}

					// 合计行放在列表最前面
					projectData.add(0, new EPCountMoney(money, extra, "项目", isDoneType));
				}

				emitter.onSuccess(projectData);
			}
		});
	}

	/**
	 * Marks the project, its live charges, their reminders and the user charges linked to either
	 * as deleted, all with one write time and version. These steps share a single transaction, so
	 * a failure rolls all of them back. Emits the total number of rows changed.
	 */
	@Override
	public Single<Integer> deleteProjectCharges(Context context, final ExpenseProject expenseProject) {
		final Context appContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(appContext, expenseProject.getUserId())
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(final Long cVersion) throws Exception {
						final DBHelper helper = DBHelper.getInstance(appContext);
						// The lock is taken outside the transaction and released only after the
						// transaction commits or rolls back.
						helper.getWriteLock().lock();
						try {
							return TransactionManager.callInTransaction(helper.getConnectionSource(),
									new Callable<Integer>() {
										@Override
										public Integer call() throws Exception {
											int nums = 0;
											Dao<ExpenseCharge, String> chargedao = helper.getExpenseChargeDao();
											Dao<ExpenseProject, String> projectdao = helper.getExpenseProjectDao();
											Dao<Remind,String> remindDao = helper.getRemindDao();
											Dao<UserCharge, String> userChardeDao = helper.getUserChargeDao();
											Date date = new Date();
                                            //删除关联的记一笔
											UpdateBuilder<UserCharge, String> userChargeUpdate = userChardeDao.updateBuilder();
											// This one update builder is reused. Each update()
											// call below follows a fresh where() that points at a
											// new cid.
											userChargeUpdate.updateColumnValue("operatortype", 2)
													.updateColumnValue("cwritedate", date)
													.updateColumnValue("iversion", cVersion + 1)
													.where().eq("cid",expenseProject.getPid() )
													.ne("operatortype", 2)
													.and(2);
											QueryBuilder<ExpenseCharge, String> updateqb = chargedao.queryBuilder();
											updateqb.where().eq("projectid", expenseProject)
													.ne("operatortype", 2)
													.and(2);
											for (ExpenseCharge e : updateqb.query()) {
												e.setOperatorType(2);
												e.setVersion(cVersion + 1);
												e.setWriteDate(date);
												nums += chargedao.update(e);

												// A charge's reminder is marked deleted only when
												// the charge has one, and that row count is added to
												// nums.
												Remind remind = e.getRemind();
												if(remind !=null){
													remind.setUpdateTime(date);
													remind.setOperationType(2);
													remind.setVersion(cVersion+1);
													nums += remindDao.update(remind);
												}
												userChargeUpdate.updateColumnValue("operatortype", 2)
														.updateColumnValue("cwritedate", date)
														.updateColumnValue("iversion", cVersion + 1)
														.where().eq("cid", e.getId())
														.ne("operatortype", 2)
														.and(2);
												nums += userChargeUpdate.update();
											}
											userChargeUpdate.updateColumnValue("operatortype", 2)
													.updateColumnValue("cwritedate", date)
													.updateColumnValue("iversion", cVersion + 1)
													.where().eq("cid", expenseProject.getPid())
													.ne("operatortype", 2)
													.and(2);
											nums += userChargeUpdate.update();
											expenseProject.setWriteDate(date);
											expenseProject.setOpetatorType(2);
											expenseProject.setVersion(cVersion + 1);
											nums += projectdao.update(expenseProject);

											// Example: two live charges, one with a reminder and
											// each linked to one user charge, plus one user charge
											// on the project id, give 2 + 1 + 2 + 1 + 1 for the
											// project row = 7.
											return nums;

										}
									});
						} finally {
							helper.getWriteLock().unlock();
						}
					}
				});
	}

	/**
	 * Besides answering, this also deletes. When no live charge refers to the project's id, the
	 * project is marked deleted with the next version, and true is emitted if that update changed
	 * a row. Otherwise nothing is written and false is emitted.
	 */
	@Override
	public Single<Boolean> canProjectDeleteDirectly(Context context, final ExpenseProject expenseProject) {
		final Context appContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(appContext, expenseProject.getUserId())
				.map(new Function<Long, Boolean>() {
					@Override
					public Boolean apply(Long cVersion) throws Exception {
						DBHelper helper = DBHelper.getInstance(appContext);
						QueryBuilder<ExpenseCharge, String> qbc = helper.getExpenseChargeDao().queryBuilder();
						qbc.where().eq("projectid", expenseProject.getPid())
								.ne("operatortype", 2)
								.and(2);
						if (qbc.countOf() == 0) {
							Dao<ExpenseProject, String> dao = helper.getExpenseProjectDao();
							Date date = new Date();

							expenseProject.setVersion(cVersion + 1);
							expenseProject.setOpetatorType(2);
							expenseProject.setWriteDate(date);

							if (dao.update(expenseProject) > 0) {
								return true;
							}
						}
						return false;
					}
				});
	}

	/**
	 * For one user, and in one transaction, marks as deleted user charges of charge types 8 and 9,
	 * every expense charge, every project, reminders of type 7 and images of type 1, each only
	 * where not already marked deleted. It then hides the user's fund account. Emits the summed
	 * row count.
	 */
	@Override
	public Single<Integer> deleteTheExpense(Context context, final String userId) {
		final Context appContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(appContext, userId)
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(final Long cVersion) throws Exception {
						final DBHelper helper = DBHelper.getInstance(appContext);
						helper.getWriteLock().lock();
						try {
							return TransactionManager.callInTransaction(helper.getConnectionSource(),
									new Callable<Integer>() {
										@Override
										public Integer call() throws Exception {
											int count = 0;
											//把项目更新到垃圾篓
											Dao<UserCharge, String> userCharegDao = helper.getUserChargeDao();
											Dao<ExpenseCharge, String> chargedao = helper.getExpenseChargeDao();
											Dao<FundAccount,String> dao = helper.getFundAccountDao();
											Date date = new Date();

											//将删除的记一笔从用户记录表中删除
											UpdateBuilder<UserCharge, String> updateBuilder =userCharegDao.updateBuilder();
											updateBuilder.updateColumnValue("operatortype", 2)
													.updateColumnValue("cwritedate", date)
													.updateColumnValue("iversion",cVersion+1)
													.where().eq("cuserid", userId)
													.in("ichargetype",8,9)
													.ne("operatortype", 2)
													.and(3);
											count += updateBuilder.update();
											//处理logs
											UpdateBuilder<ExpenseCharge, String> logUpdatea = chargedao.updateBuilder();
											logUpdatea.updateColumnValue("operatortype", 2)
													.updateColumnValue("cwritedate", date)
													.updateColumnValue("iversion",cVersion+1)
													.where().ne("operatortype",2)
													.eq("cuserid",userId)
													.and(2);
											count += logUpdatea.update();
											//处理项目
											UpdateBuilder<ExpenseProject, String> projectUpdate = helper.getExpenseProjectDao().updateBuilder();
											projectUpdate.updateColumnValue("operatortype", 2)
													.updateColumnValue("cwritedate", date)
													.updateColumnValue("iversion", cVersion + 1)
													.where().ne("operatortype", 2)
													.eq("cuserid",userId)
													.and(2);
											count += projectUpdate.update();
											//处理提醒
											UpdateBuilder<Remind,String> remindUpdate = helper.getRemindDao().updateBuilder();
											remindUpdate.updateColumnValue("cwritedate",date).updateColumnValue("iversion",cVersion+1)
													.updateColumnValue("operatortype",2)
													.where().ne("operatortype", 2)
													.eq("itype",7)
													.eq("cuserid",userId)
													.and(3);
											count+= remindUpdate.update();

											UpdateBuilder<UserImages,String> imagesUpdate = helper.getUserImagesDao().updateBuilder();
											imagesUpdate.updateColumnValue("operatortype",2)
													.updateColumnValue("cwritedate",date)
													.updateColumnValue("iversion",cVersion+1)
													.where().ne("operatortype",2)
													.eq("imgtype",1)
													.eq("cuserid",userId)
													.and(3);
											count+=imagesUpdate.update();

											//删除理财账户
											FundAccount account = dao.queryForId(userId + "-9");
											// The account id is the user id plus the suffix -9. If
											// no such row exists, account is null, this call
											// throws, the transaction rolls back and the Single
											// emits the error.
											account.setUpdateTime(date);
											account.setVersion(cVersion + 1);
											account.setOperationType(1);
											account.setIsDisplay(0);
											// The account row is kept but hidden (isDisplay 0) and
											// stamped as modified (1). The count returned by the
											// recycle-bin helper is added to the total.
											count += dao.update(account) + RecycleBinServiceImpl.onDeleteFundAccount(helper, account);
											return count;
										}
									});
						} finally {
							helper.getWriteLock().unlock();
						}

					}
				});
	}


	// 删除本地数据
	@Override
	public int dropExpenseProjectData(Context context, String userId) throws SQLException {
		// Physically removes every project row of the user, including rows marked deleted, and
		// returns the number removed. Unlike the methods above, it runs synchronously on the
		// caller's thread and stamps no version.
		DBHelper dbHelper = DBHelper.getInstance(context);
		DeleteBuilder<ExpenseProject, String> deleteBuilder = dbHelper.getExpenseProjectDao().deleteBuilder();
		Where<ExpenseProject, String> where = deleteBuilder.where();
		where.eq("cuserid", userId);
		return deleteBuilder.delete();
	}

	//////////////////////////sync //////////////////////////////////////
	@Override
	public List<ExpenseProject.Raw> getSyncExpenseProjects(Context context, String userId, long baseVersion) throws SQLException {
		// Returns the user's raw rows with iversion above baseVersion, including rows marked
		// deleted.
		DBHelper dbHelper = DBHelper.getInstance(context);
		Dao<ExpenseProject.Raw, String> ddao = dbHelper.getRawDao(ExpenseProject.Raw.class);
		QueryBuilder<ExpenseProject.Raw, String> query = ddao.queryBuilder();
		Where<ExpenseProject.Raw, String> where = query.where();
		where.eq("cuserid", userId).gt("iversion", baseVersion).and(2);
		return query.query();
	}

	@Override
	public boolean mergeExpenseProject(Context context, Iterator<ExpenseProject.Raw> iterator, final long baseVersion, final long transVersion) {
		// Takes the write lock but opens no transaction, so rows written before a failing one stay
		// written. Any SQLException surfaces as a RuntimeException; otherwise true is returned.
		DBHelper helper = DBHelper.getInstance(context);
		helper.getWriteLock().lock();
		try {
			JZDao<ExpenseProject.Raw, String> rawDao = helper.getRawDao(ExpenseProject.Raw.class);
			{
				// First, every local row above baseVersion, for any user since no user filter
				// applies, moves to transVersion + 1. Example: base 40 and trans 45 turn local
				// versions 41 and 42 into 46. Incoming rows are written after this and keep their
				// own iversion.
				UpdateBuilder<ExpenseProject.Raw, String> builder = rawDao.updateBuilder();
				builder.updateColumnValue("iversion", transVersion + 1L);
				builder.where().gt("iversion", baseVersion);
				builder.update();
			}
			// Reads only epid and cwritedate of the local copy, bound to each incoming id in turn.
			JZFastQuery<ExpenseProject.Raw, String> fast = rawDao.fastQuery().selectColumns("epid").selectColumns("cwritedate").where().eq("epid", JZWhere.ARG).build();
			while (iterator.hasNext()) {
				ExpenseProject.Raw raw = iterator.next();
				ExpenseProject.Raw local = fast.bindArgs(raw.pid).queryForFirst();
				// A new id is inserted. An existing row is overwritten only when its write date is
				// strictly earlier, so on equal dates the local copy stays.
				if (local == null) {
					rawDao.create(raw);
				} else if (local.writeDate.compareTo(raw.writeDate) < 0) {
					rawDao.update(raw);
				}
			}

		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			helper.getWriteLock().unlock();
		}
		return true;
	}
}
