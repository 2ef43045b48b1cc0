/*
 * Shows a screen with a row of tab labels over a ViewPager, where each page is a ListView of
 * card-strategy items fetched a page at a time from a remote list endpoint. The pager adapter
 * keeps one PageStateHolder per tab. The holder owns that tab's ItemAdapter, its page number, its
 * scroll position and its loading flags, so swiping away and back reuses the loaded items and
 * restores the scroll. ItemAdapter loads page 1 when it is created and asks for the next page when
 * the list binds one of its last rows. Its network tasks are kept as weak references so that
 * onDestroy can cancel the ones still running. Tapping a tab moves the pager, and selecting a page
 * slides the indicator, recolours the tabs and scrolls the tab strip.
 */
package com.belnorex.yyad.nativead;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.R;
import com.belnorex.yyad.otherdata.CardStrategyData;
import com.belnorex.yyad.otherdata.NetRes;
import com.belnorex.yyad.utils.HttpJsonObjQueryTask;
import com.belnorex.yyad.utils.ParalAsyncTask;
import com.belnorex.yyad.utils.TypeHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardStrategyActivity extends AppCompatActivity {

    /**
     * Number of rows asked for in each request, sent as the "rows" parameter.
     */
    private static final int PAGE_COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_ad_card_strategy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        final HorizontalScrollView mScroll = findViewById(R.id.ad_scroll_view);
        final ViewPager mPager = findViewById(R.id.ad_card_pager);
        final ViewGroup mTabs = findViewById(R.id.ad_card_tabs);

        // The page count comes from the number of children in the tab container, so adding a tab
        // to the layout adds a page.
        mPager.setAdapter(new CardPagerAdapter(this, mTabs.getChildCount()));
        final View pageIndicator = findViewById(R.id.ad_title_indicator);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The offset is the indicator's own width times the position, e.g. a 120 px
                // indicator at position 2 slides to 240 px.
                pageIndicator.animate().translationX(pageIndicator.getWidth() * position).start();
                int count = mTabs.getChildCount();
                for(int i = 0; i < count; i++){
                    TextView tv = (TextView) mTabs.getChildAt(i);
                    // Every child of the tab container is cast to TextView, so the container may
                    // hold only TextViews; the selected tab turns red and the others grey.
                    tv.setTextColor(i == position ? 0xFFEE4F4F : 0xFF333333);
                    if(i == position){
                        // Centres the selected tab in the strip by taking the tab's midpoint minus
                        // half the strip width, e.g. left 300, width 100 and strip width 400 give
                        // 300 + 50 - 200 = 150.
                        int scrollX = tv.getLeft() + (tv.getWidth() / 2) - (mScroll.getWidth() / 2);
                        mScroll.smoothScrollTo(scrollX, 0);
                    }
                }
            }
        });

        int count = mTabs.getChildCount();
        for(int i = 0; i < count; i++){
            final int pos = i;
            TextView tv = (TextView) mTabs.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(pos);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The pager is looked up again because onCreate kept it only in a local variable.
        ViewPager mPager = findViewById(R.id.ad_card_pager);
        CardPagerAdapter adapter = (CardPagerAdapter) mPager.getAdapter();
        if(adapter != null){
            // Holders outlive their ListViews, so this also cancels loads for pages that are
            // currently off screen.
            for(PageStateHolder holder : adapter.mPageStates){
                if(holder.adapter != null){
                    holder.adapter.clearAllTasks();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Builds each page as a fresh ListView and keeps per-tab data in mPageStates, so a destroyed
     * page can be rebuilt without fetching again.
     */
    private static class CardPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<PageStateHolder> mPageStates;

        CardPagerAdapter(Context context, int count){
            mContext = context;
            // Each holder gets its index as its category, so tab i asks the server for category i.
            mPageStates = new ArrayList<>(count);
            for(int i = 0; i < count; i++){
                mPageStates.add(new PageStateHolder(i));
            }
        }

        @Override
        public int getCount() {
            return mPageStates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ListView itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ListView listView = new ListView(mContext);
            container.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            PageStateHolder holder = mPageStates.get(position);
            // Only the first time a page is built is its adapter created, and creating it starts
            // the page 1 request; later rebuilds reuse the data already loaded.
            if(holder.adapter == null){
                holder.adapter = new ItemAdapter(mContext, holder);
            }

            listView.setAdapter(holder.adapter);
            listView.setSelection(holder.lastScrollPos);
            listView.setVerticalScrollBarEnabled(false);
            return listView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ListView listView = (ListView) object;
            // The first visible row is saved before the view is removed, so the next
            // instantiateItem can restore it through setSelection.
            mPageStates.get(position).lastScrollPos = listView.getFirstVisiblePosition();
            container.removeView(listView);
        }
    }

    /**
     * Holds one tab's items and appends further pages as the user scrolls, with paging state kept
     * in the shared PageStateHolder.
     */
    private static class ItemAdapter extends BaseAdapter{

        private List<CardStrategyData.Item> items = new ArrayList<>();
        /**
         * Weak references keep this list from holding finished tasks alive; clearAllTasks cancels
         * only the tasks that can still be reached.
         */
        private List<WeakReference<ParalAsyncTask>> mTasks = new ArrayList<>();

        private Context mContext;
        private PageStateHolder mPageHolder;

        ItemAdapter(Context context, PageStateHolder holder){
            mContext = context;
            mPageHolder = holder;
            // The fetch starts as soon as the adapter is built, so the list is empty until page 1
            // comes back.
            loadPageData(1);
        }

        void clearAllTasks(){
            for(WeakReference<ParalAsyncTask> ref : mTasks){
                ParalAsyncTask task = ref.get();
                if(task != null){
                    task.cancel(true);
                    ref.clear();
                }
            }
            mTasks.clear();
        }

        public void updateData(List<CardStrategyData.Item> data, boolean append){
            if(data == null){
                return;
            }
            // A non-append call replaces the list, and an append call adds to its end; null data
            // leaves the list as it is.
            if(!append){
                items.clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if(convertView != null){
                itemView = convertView;
            }else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.ad_list_card_strategy_item,
                                parent, false);
            }

            TextView tvTitle = itemView.findViewById(R.id.ad_title);
            TextView tvDesc = itemView.findViewById(R.id.ad_desc);
            ImageView ivImg = itemView.findViewById(R.id.ad_image);

            final CardStrategyData.Item item = items.get(position);
            tvTitle.setText(item.getTitle());
            tvDesc.setText(item.getSummary());
            //先取消这个 view 上之前的图片加载，避免复用时显示错乱
            AdManager.getModuleAdapter().cancelLoadImage(ivImg);
            // A 5 dp corner radius is converted to pixels for the image loader.
            int radius = AdUtils.dip2px(mContext, 5f);
            AdManager.getModuleAdapter().loadImageToView(item.getPicUrl(), ivImg, 0, this, radius,null);

            // Binding any of the last three rows triggers the next page, e.g. with 20 items
            // positions 17, 18 and 19 qualify; the flags stop a second request while one is
            // running and stop all requests after the last page.
            if(position > getCount() - 4){
                if(!mPageHolder.isLastPage && !mPageHolder.isLoading){
                    loadPageData(mPageHolder.page + 1);
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.openAd(mContext, item.getTitle(), item.getAccessUrl(), null, null, null);
                }
            });
            return itemView;
        }

        private void loadPageData(int page) {
            // The flag is set before the task starts, so getView calls made while the request is
            // in flight do not start another one.
            mPageHolder.isLoading = true;
            // The anonymous subclass keeps the full generic type so the response can be parsed
            // into NetRes<CardStrategyData>.
            final Type type = new TypeHelper<NetRes<CardStrategyData>>(){}.getType();
            Map<String, Object> params = new HashMap<>(4);
            params.put("category", mPageHolder.category);
            params.put("rows", PAGE_COUNT);
            params.put("page", page);
            String url = "http://cardapi.example/appapi/credit/strategy/list";
            HttpJsonObjQueryTask<NetRes<CardStrategyData>> task =
                    new HttpJsonObjQueryTask<NetRes<CardStrategyData>>(type, url, params) {
                        @Override
                        protected void onPostExecute(NetRes<CardStrategyData> res) {
                            if(res.isResOk()){
                                CardStrategyData data = res.getResult();
                                // The page number is taken from the response; page 1 replaces the
                                // list and any later page is appended.
                                mPageHolder.page = data.getPage();
                                mPageHolder.isLastPage = data.isLast();
                                updateData(data.getContent(), data.getPage() != 1);
                            }
                            // The flag is cleared whatever the result; after a response that is
                            // not OK, page stays the same, so the next bind near the end asks for
                            // that page again.
                            mPageHolder.isLoading = false;
                        }

                        @Override
                        protected void onPostException(Throwable e) {
                            mPageHolder.isLoading = false;
                            AdManager.logE("load CardStrategy data failed!", e);
                        }
                    };
            // The task is recorded before it runs so onDestroy can cancel it.
            mTasks.add(new WeakReference<ParalAsyncTask>(task));
            task.execute();
        }
    }

    /**
     * Paging and scroll state for one tab, created once per tab by CardPagerAdapter and shared
     * with that tab's ItemAdapter.
     */
    private static class PageStateHolder{
        ItemAdapter adapter;
        int page;
        int lastScrollPos;
        int category;
        boolean isLastPage;
        boolean isLoading;

        PageStateHolder(int category) {
            page = 1;
            lastScrollPos = 0;
            isLastPage = false;
            isLoading = false;
            this.category = category;
        }
    }

}
