/*
 * Stores FixedFinanceProductExtra records tied to a user and charge id, and takes part in sync.
 * The single write path stamps a record with the current time, the user's last sync version plus
 * one, and a caller-supplied operatortype, then inserts or updates it. The lookups skip records
 * with operatortype 2. getSyncFfpExtra hands out newer rows, mergeFfpExtra folds incoming rows in
 * by extraid keeping the later update time, and dropFfpExtraData removes the user's rows outright.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.FixedFINProductExtraService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FixedFINProductExtraServiceImpl implements FixedFINProductExtraService {

	private SyncRecordService mSyncRecordService;

	public FixedFINProductExtraServiceImpl(SyncRecordService syncRecordService) {
		mSyncRecordService = syncRecordService;
	}

	/**
	 * opType becomes the stored operatortype, and the lookups here treat 2 as deleted.
	 * createOrUpdate inserts when the id is absent and updates otherwise, and its changed-line
	 * count is emitted. Example: last version 7 stamps version 8.
	 */
	@Override
	public Single<Integer> addModifyDeleteFfpExtra(Context context, final FixedFinanceProductExtra ffpExtra, final int opType) {
		final Context appContext = context.getApplicationContext();
		return mSyncRecordService.getLastVersion(appContext, ffpExtra.getUserId())
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(Long cVersion) throws Exception {
						DBHelper helper = DBHelper.getInstance(appContext);
						helper.getWriteLock().lock();
						try {
							long cv = cVersion + 1;
							Date date = new Date();
							ffpExtra.setUpdateTime(date);
							ffpExtra.setVersion(cv);
							ffpExtra.setOperatorType(opType);
							Dao.CreateOrUpdateStatus status = helper.getFfpExtraDao().createOrUpdate(ffpExtra);
							return status.getNumLinesChanged();
						} finally {
							helper.getWriteLock().unlock();
						}
					}
				});
	}

	/**
	 * Synchronously finds the first live record for the user and charge and returns its start
	 * date. It returns null when there is no match or when the query fails, in which case the
	 * exception is only printed.
	 */
	@Override
	public Date getAdditionalStartDate(Context context, String userId, String chargeId) {
		DBHelper helper = DBHelper.getInstance(context.getApplicationContext());

		try {
			Dao<FixedFinanceProductExtra, String> dao = helper.getFfpExtraDao();
			QueryBuilder<FixedFinanceProductExtra, String> qb = dao.queryBuilder();
			qb.where().eq("cuserid", userId)
					.eq("cid", chargeId)
					.ne("operatortype", 2).and(3);

			FixedFinanceProductExtra ffpe = qb.queryForFirst();
			return ffpe != null ? ffpe.getStartDate() : null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public Single<Optional<FixedFinanceProductExtra>> getFfpExtraByChargeId(Context context, final String userId, final String chargeId) {
		final Context appContext = context.getApplicationContext();
		return Single.create(new SingleOnSubscribe<Optional<FixedFinanceProductExtra>>() {
			@Override
			public void subscribe(SingleEmitter<Optional<FixedFinanceProductExtra>> emitter) throws Exception {
				// Same query as getAdditionalStartDate but asynchronous: no match gives an empty
				// Optional, and a SQLException goes to onError.
				try{
					DBHelper helper = DBHelper.getInstance(appContext);
					Dao<FixedFinanceProductExtra, String> dao = helper.getFfpExtraDao();
					QueryBuilder<FixedFinanceProductExtra, String> qb = dao.queryBuilder();
					qb.where().eq("cuserid", userId).eq("cid", chargeId).ne("operatortype", 2).and(3);
					FixedFinanceProductExtra ffpExtra = qb.queryForFirst();
					emitter.onSuccess(Optional.ofNullable(ffpExtra));

				}catch (SQLException e){
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Returns the user's raw rows with iversion above baseVersion, including deleted ones.
	 */
	@Override
	public List<FixedFinanceProductExtra.Raw> getSyncFfpExtra(Context context, String userId, long baseVersion) throws SQLException {
		DBHelper helper = DBHelper.getInstance(context);
		Dao<FixedFinanceProductExtra.Raw, String> dao = helper.getRawDao(FixedFinanceProductExtra.Raw.class);
		QueryBuilder<FixedFinanceProductExtra.Raw, String> qb = dao.queryBuilder();
		qb.where().eq("cuserid", userId).gt("iversion", baseVersion).and(2);
		return qb.query();
	}

	@Override
	public boolean mergeFfpExtra(Context context, Iterator<FixedFinanceProductExtra.Raw> iterator, final long baseVersion, final long transVersion) {
		DBHelper helper = DBHelper.getInstance(context);
		helper.getWriteLock().lock();
		try {
			JZDao<FixedFinanceProductExtra.Raw, String> dao = helper.getRawDao(FixedFinanceProductExtra.Raw.class);
			{
				// Local rows above baseVersion, across all users, move to transVersion + 1 before
				// incoming rows are written, as in the project merge.
				UpdateBuilder<FixedFinanceProductExtra.Raw, String> ffpd = dao.updateBuilder();
				ffpd.updateColumnValue("iversion", transVersion + 1);
				ffpd.where().gt("iversion", baseVersion);
				ffpd.update();
			}
			JZFastQuery<FixedFinanceProductExtra.Raw, String> fastQuery = dao.fastQuery()
					.selectColumns("extraid")
					.selectColumns("cwritedate")
					.where().eq("extraid", JZWhere.ARG).build();
			while (iterator.hasNext()) {
				FixedFinanceProductExtra.Raw raw = iterator.next();
				FixedFinanceProductExtra.Raw local = fastQuery.bindArgs(raw.extraId).queryForFirst();
				// A new extraid is inserted. An existing row is overwritten only when its update
				// time is strictly earlier, so ties keep the local row. No transaction wraps the
				// loop.
				if (local == null) {
					dao.create(raw);
				} else if (local.updateTime.compareTo(raw.updateTime) < 0) {
					dao.update(raw);
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			helper.getWriteLock().unlock();
		}

		return true;
	}

	/**
	 * Removes the user's rows outright, including rows marked deleted, and returns how many were
	 * removed.
	 */
	@Override
	public int dropFfpExtraData(Context context, String userId) throws SQLException {
		DBHelper helper = DBHelper.getInstance(context);
		DeleteBuilder<FixedFinanceProductExtra, String> del = helper.getFfpExtraDao().deleteBuilder();
		del.where().eq("cuserid", userId);
		return del.delete();
	}
}
