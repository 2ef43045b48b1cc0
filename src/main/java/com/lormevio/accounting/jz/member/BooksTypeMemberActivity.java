/*
 * Lists the user's book types, each with the names of its default members, and opens
 * SetDefaultMemberActivity when a row is tapped. loadData first fetches the open members and hands
 * the adapter a map from member id to member. It then fetches the book types, which are added to
 * the adapter. Each row resolves its comma-separated default member ids through that map. After a
 * successful return from the settings screen the whole list is loaded again.
 */
package com.lormevio.accounting.jz.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BooksTypeMemberActivity extends BaseActivity {

    private BookMemberAdapter mAdapter;
    /**
     * Request code that onActivityResult matches to recognise a return from
     * SetDefaultMemberActivity.
     */
    private static final int REQUEST_DEF = 2083;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_type_member);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initView();
        loadData();
    }

    /**
     * Runs the two queries in order: the member map must be in place before the book types arrive,
     * because rows are bound only after addDataList.
     */
    private void loadData() {
        final APIServiceManager serviceManager = APIServiceManager.getInstance();
        addDisposable(serviceManager.getMemberService().getUserOpenMembers(this, JZApp.getCurrentUserId())
                .flatMap(new Function<List<Member>, SingleSource<List<BooksType>>>() {
                    @Override
                    public SingleSource<List<BooksType>> apply(List<Member> members) throws Exception {
                        // The map is keyed by member id so convert can turn stored ids into
                        // display names. If two members share an id, the later one wins.
                        Map<String, Member> memberMap = new HashMap<>(members.size());
                        for (Member m : members) {
                            memberMap.put(m.getMemberId(), m);
                        }
                        mAdapter.updateMemberMap(memberMap);
                        return serviceManager.getBooksTypeService().getUserBooksType(getContext(), JZApp.getCurrentUserId());
                    }
                })
                .compose(JZApp.<List<BooksType>>workerSThreadChange())
                .subscribe(new Consumer<List<BooksType>>() {
                    @Override
                    public void accept(List<BooksType> booksTypes) throws Exception {
                        mAdapter.addDataList(booksTypes, false);
                    }
                }));

    }

    private void initView() {
        RecyclerView rv = findViewById(R.id.rv_books);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookMemberAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BooksType>() {
            // Tapping a row opens the default-member settings for that book type and waits for its
            // result.
            @Override
            public void onItemClick(BooksType booksType, int position) {
                // 去设置
                startActivityForResult(SetDefaultMemberActivity.getStartIntent(getContext(), booksType), REQUEST_DEF);
            }
        });
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only on RESULT_OK, so that changed default members appear. A cancelled return
        // keeps the current rows.
        if (requestCode == REQUEST_DEF && resultCode == RESULT_OK) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row adapter that shows a book type's name, icon and default member names. It reads from
     * memberMap, which is set from outside.
     */
    private static class BookMemberAdapter extends BaseRecyclerViewAdapter<BooksType> {

        private Map<String, Member> memberMap;

        public BookMemberAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, BooksType item, int position) {
            holder.setText(R.id.books_name, item.getName());
            JZImageView jzImageView = (JZImageView) holder.getView(R.id.account_books);
            int pt = item.getParentType();
            String[] icons = mContext.getResources().getStringArray(R.array.bookParentIcon);
            // A parent type outside the icon array falls back to the first icon.
            jzImageView.setImageName(icons[pt >= 0 && pt < icons.length ? pt : 0]);
            // Until updateMemberMap has been called, the members text is left untouched.
            if (memberMap != null) {
                String dm = item.getDefMember();
                // A book type without default members is treated as having the id made of the
                // current user's id plus "-0".
                if (dm == null) {
                    dm = JZApp.getCurrentUserId() + "-0";
                }
                // Ids are comma separated and any id missing from the map is skipped. For "a,b"
                // with only "a" known, just a's name is shown.
                String[] ms = dm.split(",");
                StringBuilder sb = new StringBuilder();
                for (String m : ms) {
                    Member member = memberMap.get(m);
                    if (member != null) {
                        sb.append(member.getName()).append(",");
                    }
                }

                // Drops the trailing comma, giving "n1,n2". The text is empty when no id resolved.
                holder.setText(R.id.members, sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
            }
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.view_book_member;
        }

        public void updateMemberMap(Map<String, Member> memberMap) {
            this.memberMap = memberMap;
        }

    }
}
