/*
 * Adds up the interest charges generated for fixed-income finance products, for one user or, when
 * user is null, for every user. Users become their product lists from getFixedFINProductData with
 * 0 as the third argument. Each product then goes to generateFfpInterestCharge, and the subscriber
 * sums the Integer each call emits. The total reaches the caller only through the AtomicInteger
 * set in onComplete.
 */
package com.lormevio.accounting.sync;

import android.content.Context;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FixedFINProductService;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class FixedFINProductInterestHelper {

    public static int checkAndGenerateInterest(final Context context, final User user){
        final AtomicInteger result = new AtomicInteger(0);

        final FixedFINProductService service = APIServiceManager.getInstance().getFixedFINProductService();
        // A null user means every user from getAllUsers, flattened one by one.
        Flowable<User> userFlowable = (user == null ?
                APIServiceManager.getInstance().getUserService().getAllUsers(context).flattenAsFlowable(new Function<List<User>, Iterable<? extends User>>() {
                    @Override
                    public Iterable<? extends User> apply(List<User> users) throws Exception {
                        return users;
                    }
                }) : Flowable.just(user));

        userFlowable.flatMap(new Function<User, Flowable<List<FixedFinanceProduct>>>() {
            @Override
            public Flowable<List<FixedFinanceProduct>> apply(User user) throws Exception {
                return service.getFixedFINProductData(context, user.getUserId(), 0)
                        .toFlowable();
            }
        }).flatMap(new Function<List<FixedFinanceProduct>, Flowable<FixedFinanceProduct>>() {
            @Override
            public Flowable<FixedFinanceProduct> apply(List<FixedFinanceProduct> interests) throws Exception {
                return Flowable.fromIterable(interests);
            }
        }).flatMap(new Function<FixedFinanceProduct, Flowable<Integer>>() {
            @Override
            public Flowable<Integer> apply(FixedFinanceProduct interest) throws Exception {
                // Each product's Single emits its own count, and flatMap merges these into the
                // stream summed below.
                return service
                        .generateFfpInterestCharge(context, interest)
                        .toFlowable();
            }
        }).subscribe(new Subscriber<Integer>() {

            // Running total; only this subscriber's callbacks change it.
            int count = 0;
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Integer integer) {
                count += integer;
            }

            @Override
            public void onError(Throwable t) {
                // An error ends the stream before onComplete, so result stays 0.
                new LogUtil().e("生成固收理财派息流水出错！", t);
            }

            @Override
            public void onComplete() {
                result.set(count);
                new LogUtil().d("自动生成固收理财派息流水成功，共生成流水%s条", count);
            }
        });

        // Returns whatever onComplete has stored by the time subscribe returns.
        return result.get();
    }

}
