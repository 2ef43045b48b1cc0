/*
 * Counts the house-loan charges generated for one user id or, when userId is null, for every
 * user's id. Each id becomes its loans from getUserStateOkHouseLoan. Loans whose fund account is
 * logged out yield 0, and every other loan goes to checkAndGenerateHouseLoanCharge. Each emitted
 * Integer is added to an AtomicInteger, which the method returns as it stands once subscribe
 * returns.
 */
package com.lormevio.accounting.sync;

import android.content.Context;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

public class HouseLoanHelper {

    public static int checkAndGenerateCharges(final Context context, final String userId) {

        //如果是null，则表示要对所有用户进行遍历
        Flowable<String> userFlowable = (userId == null ?
                APIServiceManager.getInstance().getUserService().getAllUsers(context).flattenAsFlowable(new Function<List<User>, Iterable<? extends User>>() {
                    @Override
                    public Iterable<? extends User> apply(List<User> users) throws Exception {
                        return users;
                    }
                }).map(new Function<User, String>() {
                    @Override
                    public String apply(User user) throws Exception {
                        return user.getUserId();
                    }
                }) : Flowable.just(userId));
        final AtomicInteger count = new AtomicInteger(0);
        userFlowable.flatMap(new Function<String, Publisher<List<HouseLoan>>>() {
            @Override
            public Publisher<List<HouseLoan>> apply(String s) throws Exception {
                return APIServiceManager.getInstance().getHouseLoanService()
                        .getUserStateOkHouseLoan(context, s).toFlowable();
            }
        }).flatMap(new Function<List<HouseLoan>, Publisher<HouseLoan>>() {
            @Override
            public Publisher<HouseLoan> apply(List<HouseLoan> houseLoans) throws Exception {
                return Flowable.fromIterable(houseLoans);
            }
        }).flatMap(new Function<HouseLoan, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(HouseLoan houseLoan) throws Exception {
                // A logged-out account still emits one value, 0, so it adds nothing to the count.
                if (houseLoan.getFundAccount().isLogout()){
                    return Single.just(0).toFlowable();
                }else{
                    return APIServiceManager.getInstance().getHouseLoanService()
                            .checkAndGenerateHouseLoanCharge(context, houseLoan)
                            .toFlowable();
                }
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // addAndGet keeps the sum correct even if merged results arrive on different
                // threads.
                count.addAndGet(integer);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error ends the stream; count keeps whatever was added before it and the error
                // is only logged.
                new LogUtil().e("生成房贷扣款流水失败！", throwable);
            }
        });
        // Holds only the counts that arrived before subscribe returned.
        return count.get();
    }

}
