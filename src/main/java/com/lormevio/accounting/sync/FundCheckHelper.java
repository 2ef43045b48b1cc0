/*
 * For a non-empty user id, starts the service's changeJingdongIconFundAccount call composed with
 * JZApp.workerSThreadChange and ignores the Integer it emits.
 */
package com.lormevio.accounting.sync;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

/**
 * 检查用户的资金帐户，更新京东帐户的图标
 */
public class FundCheckHelper {


    public static void checkJIngdongIcon(final Context context , String userId) {
        // A null or empty id returns before any service call.
        if(TextUtils.isEmpty(userId)){
            return ;
        }

        APIServiceManager.getInstance().getFundAccountService().changeJingdongIconFundAccount(context,userId)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                    }
                });
    }

}
