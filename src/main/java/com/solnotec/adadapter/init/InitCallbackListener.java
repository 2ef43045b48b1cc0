/*
 * Reports the end of a platform SDK start: success, or failure with its ErrorInfo.
 */
package com.solnotec.adadapter.init;

import com.solnotec.bean.ErrorInfo;

public interface InitCallbackListener {
    void onSuccess();

    void onError(ErrorInfo errorInfo);
}
