/*
 * Lets the user create a new member or edit an existing one by choosing a name of up to five
 * characters and a colour from a grid. The avatar preview stacks two layers: an oval filled with
 * the selected colour as the background, and a first-letter drawable as the image. onCreate picks
 * add or modify mode from the intent extra, then initView fills the widgets from mMember.
 * checkAndSave writes the name and colour back into mMember and saves it through MemberService. On
 * success it posts a MemberChangeEvent and closes the screen.
 */
package com.lormevio.accounting.jz.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.TypeColorAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.MemberService;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.UUID;

public class AddMemberActivity extends BaseActivity {

    /**
     * Intent extra key. When a Member is stored under it, onCreate opens the screen in modify mode
     * instead of creating a new member.
     */
    private static final String PARAM_MEMBER = "PARAM_MEMBER";
    private Member mMember;
    private boolean mIsModify;
    private ClearEditText mMemberName;
    private ImageView    memberColor;
    private TypeColorAdapter mAdapter;

    /**
     * Passing null leaves the extra absent, so onCreate builds a fresh member and the screen runs
     * in add mode.
     */
    public static Intent getStartIntent(Context context, Member member) {
        Intent intent = new Intent(context, AddMemberActivity.class);
        if (member != null) {
            intent.putExtra(PARAM_MEMBER, member);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        Member member = getIntent().getParcelableExtra(PARAM_MEMBER);
        if (member != null) {
            mIsModify = true;
            mMember = member;
        } else {
            mIsModify = false;
            mMember = new Member(UUID.randomUUID().toString());
            mMember.setUserId(JZApp.getCurrentUser().getUserId());
            mMember.setState(1);
        }
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        setTitle(mIsModify ? "修改成员" : "添加成员");
        memberColor = findViewById(R.id.member_color);
        mMemberName = findViewById(R.id.member_name);
        // Keeps the name to five characters and redraws the avatar letter only when the first
        // character changes.
        mMemberName.addTextChangedListener(new TextWatcher() {

            private Character lastC;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The truncating setText re-enters this watcher, but the text is then exactly five
                // long, so it stops. Typing "abcdef" leaves "abcde" with the cursor at 5.
                if (s.length() > 5) {
                    showToast("只能输入5个字哦");
                    mMemberName.setText(s.subSequence(0, 5));
                    mMemberName.setSelection(5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    char c = s.charAt(0);
                    // lastC holds the first character last drawn. Going from "A" to "Ab" skips the
                    // redraw, while going from "Ab" to "Bb" triggers one.
                    if (lastC == null || lastC != c) {
                        // first letter changed
                        updateMemberNameDrawable(s.toString());
                        lastC = c;
                    }
                } else {
                    // Clearing the field redraws once with an empty string and resets lastC, so
                    // the next typed character redraws again.
                    if (lastC != null) {
                        updateMemberNameDrawable(s.toString());
                        lastC = null;
                    }
                }
            }
        });
        // The name is set after the watcher is attached, so an existing name also draws the
        // initial avatar letter.
        mMemberName.setText(mMember.getName());
        mMemberName.setSelection(mMemberName.length());
        GridView gridView = findViewById(R.id.member_color_list);
        mAdapter = new TypeColorAdapter(this, R.array.card_colors);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen grid position, then fills a new oval with that colour and
                // sets it as the avatar background behind the letter drawable.
                mAdapter.setCheckPos(position);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(mAdapter.getSelectedColor());
                memberColor.setBackgroundDrawable(drawable);
            }
        });
        // Stored colours may lack the leading '#', so "3366CC" becomes "#3366CC" for
        // Color.parseColor. An empty colour passes 0 to the adapter.
        String color = mMember.getColor();
        if (TextUtils.isEmpty(color)) {
            mAdapter.setCheckedColor(0);
        } else {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            int c = Color.parseColor(color);
            mAdapter.setCheckedColor(c);
        }
        // performItemClick runs the listener above, so the avatar background shows the initially
        // checked colour without a user tap.
        gridView.performItemClick(gridView, mAdapter.getCheckedPos(), mAdapter.getCheckedPos());
        findViewById(R.id.member_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });
    }

    @Override
    public boolean translucentStatus() {
        // The status bar is treated as translucent only when the base class allows it and the API
        // level is above KITKAT. This result decides the toolbar top padding in initView.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    private void updateMemberNameDrawable(String name) {
        FirstTextDrawable drawable = new FirstTextDrawable(name, Color.WHITE);
        drawable.setTextSize(Utility.dip2px(this, 18));
        memberColor.setImageDrawable(drawable);
    }

    /**
     * An empty name shows an error and returns, so nothing is saved and the screen stays open.
     */
    private void checkAndSave() {
        String memberName = mMemberName.getText().toString();
        if (TextUtils.isEmpty(memberName)) {
            mMemberName.setError("请输入成员名称");
            showToast("请输入成员名称");
            return;
        }
        mMember.setName(memberName);
        // The mask drops the alpha byte, so 0xFF3366CC is stored as "#3366CC", the same form
        // initView reads back.
        String color = String.format("#%06X", 0xFFFFFF & mAdapter.getSelectedColor());
        mMember.setColor(color);
        MemberService service = APIServiceManager.getInstance().getMemberService();
        // The existing member is updated in modify mode; otherwise the new one is inserted.
        Single<Integer> single = mIsModify ? service.modifyMember(this, mMember) : service.addMember(this, mMember);
        addDisposable(single.compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer addCount) throws Exception {
                        // The event type is 1 for a modify and 0 for an add. Because the event
                        // carries the member, MemberManageActivity reloads its list. On error the
                        // screen stays open and only a toast and a log entry appear.
                        JZApp.getEBus().post(new MemberChangeEvent(mMember, mIsModify ? 1 : 0));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("添加成员失败：" + throwable.getMessage());
                        log.e("addMember failed!", throwable);
                    }
                }));
    }

}
