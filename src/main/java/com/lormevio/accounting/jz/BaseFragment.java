/*
 * Base fragment that caches its hosting BaseActivity and its context in onCreate, and offers the
 * same progress dialog, click wiring and throttled toasts as BaseActivity. RxJava subscriptions
 * added through addDisposable are disposed in onDestroyView, and the fragment is handed to the
 * leak watcher in onDestroy when one exists.
 */
package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.LogUtil;
import com.squareup.leakcanary.RefWatcher;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {

    protected LogUtil log=new LogUtil();
    protected BaseActivity mActivity;
    protected Context mContext;
    private CompositeDisposable subscriptions;

    private Dialog mProgressDialog;

    /**
     * Static and separate from BaseActivity's fields, so String toasts are throttled across all
     * fragments but not against activities.
     */
    private static long time;
    private static String oldMsg;

    private int preToast;
    private long preShowTime;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        mContext = getContext();
    }

    @Override
    public void onDestroyView() {
        doUnSubscript();
        super.onDestroyView();
    }

    protected void addDisposable(Disposable disposable) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(disposable);
    }

    private void doUnSubscript() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
            // Clearing the field lets addDisposable build a new composite after the view is
            // recreated, instead of adding to a disposed one.
            subscriptions = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = JZApp.getRefWatcher();
        if (refWatcher != null) refWatcher.watch(this);
    }

    /**
     * Uses mContext, so onCreate must have run first; unlike the activity version, it is not
     * posted to the UI thread.
     */
    public void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(mContext, R.style.progressDialog);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setContentView(R.layout.progress_dialog_content);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }


    protected void setViewClickListeners(View parentView, int... viewIds) {
        if (parentView == null) return;
        for (int id : viewIds) {
            if (id == 0) continue;
            // Each non-zero id must exist under parentView, because the found view is used without
            // a null check; this fragment must implement View.OnClickListener.
            View v = parentView.findViewById(id);
            v.setOnClickListener((View.OnClickListener) this);
        }
    }

    protected void setViewClickListeners(View... views) {
        for (View v : views) {
            if (v == null) continue;
            v.setOnClickListener((View.OnClickListener) this);
        }
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (TextUtils.equals(msg, BaseFragment.oldMsg)) {
            if (System.currentTimeMillis() - time > 2000) {
                // requireContext throws IllegalStateException when the fragment is not attached;
                // otherwise the same 2000 ms rule applies as in BaseActivity.
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        } else {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        }
        BaseFragment.oldMsg = msg;
    }


    public void showToast(int msg) {
        if (preToast == msg) {
            if (System.currentTimeMillis() - preShowTime > 2000) {
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                preShowTime = System.currentTimeMillis();
            }
        } else {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
            preShowTime = System.currentTimeMillis();
        }
        // The timer restarts only when a toast is shown, so the same id repeated within 2000 ms
        // is suppressed until that window has passed.
        preToast = msg;
    }


    protected void onSkinChange() {

    }
}
