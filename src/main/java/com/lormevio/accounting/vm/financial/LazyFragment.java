package com.lormevio.accounting.vm.financial;

import androidx.fragment.app.Fragment;

/**
 * A pager page that loads its data only when it becomes visible to the user: lazyLoad is called
 * each time the page turns visible, and again by the subclass once its view is ready.
 */
public abstract class LazyFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
