/*
 * Shows a placeholder layout with loading views and defers inflating the subclass's own layout
 * until the fragment is visible to the user. onCreateView inflates the base layout. inflateContent
 * is reached from onCreateView or setUserVisibleHint; it adds the layout from getViewResourceId,
 * calls initView, removes the loading views and nulls them so it runs once. Arguments are written
 * under "_saved_args" on save and put back before super.onActivityCreated runs.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FragmentInfo;

public abstract class BaseStateFragment extends BaseFragment {
    public static final String PARAM_SBAR_PADDING = "useStatusPadding";
    public static final String PARAM_SHOW_CUSTOM_TOOLBAR = "useCustomToolbar";

    private ViewGroup mRootView;
    private View mLoading;
    private View mLoadingDesc;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("_saved_args");
            if (bundle != null) {
                // The class loader lets parcelable values such as FragmentInfo inside the restored
                // arguments be unmarshalled.
                bundle.setClassLoader(FragmentInfo.class.getClassLoader());
                setArguments(bundle);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state_base, container, false);
        mRootView = (ViewGroup) view;

        mLoading = view.findViewById(R.id.loading);
        mLoadingDesc = view.findViewById(R.id.loading_desc);

        if (getUserVisibleHint()) {
            inflateContent(savedInstanceState);
        }
        return view;
    }

    private void inflateContent(Bundle savedInstanceState) {
        // Runs only while the loading view still exists and the root holds exactly the base
        // layout's two children. After the first inflation mLoading is null, so later visibility
        // changes return here without inflating twice.
        if (mLoading == null || mRootView.getChildCount() != 2) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(getViewResourceId(), mRootView, true);
        initView(mRootView, savedInstanceState);
        mRootView.removeView(mLoading);
        mRootView.removeView(mLoadingDesc);
        mLoading = null;
        mLoadingDesc = null;
        if (getArguments() != null) {
            // The top inset comes from the arguments, 0 when absent, and is applied only once
            // content exists.
            int insetsTop = getArguments().getInt(PARAM_SBAR_PADDING, 0);
            updateToolbarInsets(insetsTop);
        }
    }

    public void updateToolbarInsets(int insets) {
        if (mRootView == null) {
            return;
        }
        // Only the top padding changes; left, right and bottom keep their current values.
        mRootView.setPadding(mRootView.getPaddingLeft(), insets, mRootView.getPaddingRight(
        ), mRootView.getPaddingBottom());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Inflation needs the fragment to be attached. When it is hidden or detached, a loading
        // view that still exists is just hidden.
        if (isVisibleToUser && isAdded()) {
            inflateContent(null);
        } else if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    public void onPreFocus() {
        // Both focus helpers act only while the placeholder exists; after inflateContent mLoading
        // is null and they do nothing.
        if (mLoading != null && mLoading.getVisibility() != View.VISIBLE) {
            mLoading.setVisibility(View.VISIBLE);
            mLoadingDesc.setVisibility(View.VISIBLE);
        }
    }

    public void onNoFocus() {
        if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
            mLoading.setVisibility(View.GONE);
            mLoadingDesc.setVisibility(View.GONE);
        }
    }

    /**
     * overlay背景渐变
     *
     * @param bgAlpha 背景透明度
     */
    public void dimBackground(final float bgAlpha) {
        if (this.getActivity() == null) {
            return;
        }
        Window window = this.getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the host activity's whole window, not just to this fragment.
        params.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * 初始化根布局，子类重写
     */
    protected abstract int getViewResourceId();

    protected abstract void initView(final View root, final Bundle savedInstanceState);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onActivityCreated under the same key.
        outState.putBundle("_saved_args", getArguments());
    }
}
