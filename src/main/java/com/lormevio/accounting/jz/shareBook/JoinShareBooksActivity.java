/*
 * Lets the signed-in user join a shared book by entering a code of at least four characters. On
 * creation the code field is filled from the start intent and kept disabled, and the server is
 * asked whether code input is allowed, which decides whether the field is enabled. Pressing the
 * send button validates the code and calls joinBooks. On success the returned book, members,
 * charges, friend marks and images go to the share books service; once that reports a positive
 * count, a ShareBooksEvent is posted and the activity finishes.
 */
package com.lormevio.accounting.jz.shareBook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.JoinBooksData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

public class JoinShareBooksActivity extends BaseActivity {

    public static final String PARAM_CODE = "PARAM_CODE";


    /**
     * Opens the screen with no prefilled code; PARAM_CODE is then absent, so initView sets null
     * text, which leaves the field empty and the send button disabled.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, JoinShareBooksActivity.class);
    }

    /**
     * Opens the screen with the code prefilled; a code of four or more characters enables the send
     * button as soon as the view is built, even while the field itself is still disabled.
     */
    public static Intent getStartIntent(Context context, String code) {
        Intent intent = new Intent(context, JoinShareBooksActivity.class);
        intent.putExtra(PARAM_CODE, code);
        return intent;
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_share_books);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_share_books_mb);
        initView();
        checkSecretInputState();
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }

        String code = getIntent().getStringExtra(PARAM_CODE);
        EditText editText = findViewById(R.id.edit_code);
        editText.setText(code);
        editText.setSelection(editText.length());
        // The text watcher is attached only after setText, so the prefilled text never reaches it;
        // this call sets the initial button state from that text instead.
        setSendCodeBtnState(editText.length());
        // The field stays disabled until checkSecretInputState gets an OK response from the
        // server.
        editText.setEnabled(false);

        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSendCodeBtnState(s.length());
            }
        });

        findViewById(R.id.send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndJoinShareBooks();
            }
        });
    }

    /**
     * An OK response enables the field. Any other response disables it, writes the server's
     * description into it at 13sp and grays out the button. A request error enables the field, so
     * a network failure does not block input.
     */
    private void checkSecretInputState() {
        final EditText codeEdit = findViewById(R.id.edit_code);
        addDisposable(JZApp.getJzNetApi()
                .checkSecretInputState(JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<NetRes>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            codeEdit.setEnabled(true);
                        } else {
                            codeEdit.setEnabled(false);
                            // setText fires the text watcher, which sets the button from the
                            // description's length, so the setSendCodeBtnState(0) call has to come
                            // after it to leave the button disabled.
                            codeEdit.setText(netRes.getDesc());
                            codeEdit.setTextSize(13);
                            //暗号禁止输入按钮设为灰色
                            setSendCodeBtnState(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("checkSecretInputState failed!", throwable);
                        codeEdit.setEnabled(true);
                    }
                }));
    }

    /**
     * The argument is a text length despite its name: for example 3 gives the gray background and
     * a disabled button, while 4 or more gives the theme background and an enabled one.
     */
    private void setSendCodeBtnState(int text) {
        TextView sendCode = findViewById(R.id.send_code);
        if (text >= 4) {
            sendCode.setBackgroundResource(R.drawable.shape_36corner_theme_bg);
            sendCode.setEnabled(true);
        } else {
            sendCode.setBackgroundResource(R.drawable.shape_36corner_gray_bg);
            sendCode.setEnabled(false);
        }
    }

    /**
     * Shows the progress dialog before sending the join request; both result consumers dismiss it
     * on every path, and on success only after successJoinShareBooks has started its own
     * asynchronous work.
     */
    private void checkAndJoinShareBooks() {
        String code = ((EditText) findViewById(R.id.edit_code)).getText().toString().trim();
        // The length is checked after trimming, so a field holding "  ab  " counts as 2 characters
        // and is rejected.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            showToast("暗号至少为4位哦");
            return;
        }

        JZSS.onEvent(getContext(), "sb_anhao_zhimakaimen", "共享记账-点击芝麻开门");

        showDialog();

        String userId = JZApp.getCurrentUser().getUserId();

        addDisposable(JZApp.getJzNetApi()
                .joinBooks(userId, code)
                .compose(JZApp.<NetRes<JoinBooksData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<JoinBooksData>>() {
                    @Override
                    public void accept(NetRes<JoinBooksData> netRes) throws Exception {
                        // An OK response whose result is null is still reported as a failure.
                        if (netRes.isResOk()) {
                            JoinBooksData joinBooksData = netRes.getResult();
                            if (joinBooksData != null) {
                                JZSS.onEvent(getContext(), "sb_join_success", "共享记账-成功加入");
                                successJoinShareBooks(joinBooksData);
                            } else {
                                showToast("请求数据失败");
                            }
                        } else if (netRes.getCode() == -2009) {
                            showToast(netRes.getDesc());
                        } else {
                            log.e("check code failed " + netRes.getCode());
                            showToast(netRes.getDesc());
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("joinBooks failed->", throwable);
                        showToast("加入失败，result=" + throwable.getMessage());
                        dismissDialog();
                    }
                }));
    }

    /**
     * Requires a book, a non-empty member list and a non-empty friend mark list; charges and
     * images may be null or empty and are passed on unchecked. The book is set as the current
     * share book on the user's extra data before the service call, so that change stays even if
     * the service step does not succeed.
     */
    private void successJoinShareBooks(JoinBooksData joinBooksData) {
        String userId = JZApp.getCurrentUser().getUserId();
        final ShareBooks shareBooks = joinBooksData.getShareBook();
        List<ShareBooksMember> sbMember = joinBooksData.getShareMember();
        List<UserCharge> userCharges = joinBooksData.getShareCharge();
        List<ShareBooksFriendsMark> friendMarks = joinBooksData.getShareMemberMark();
        List<UserImages> userImages = joinBooksData.getUserImage();
        if (shareBooks == null || sbMember == null || sbMember.size() == 0 || friendMarks == null || friendMarks.size() == 0) {
            showToast("数据返回异常");
            return;
        }

        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        if (joinBooksData.getShareBook() != null) {
            userExtra.setCurSharebook(joinBooksData.getShareBook());
        }

        addDisposable(APIServiceManager.getInstance().getShareBooksService()
                .generateJoinShareBooksData(this, userId, shareBooks, sbMember, userCharges, friendMarks, userImages)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive count posts the event, with the book id and 0, and
                        // closes the screen; zero or less leaves the screen open without a
                        // message.
                        if (integer > 0) {
                            JZApp.getEBus().post(new ShareBooksEvent(shareBooks.getBooksId(), 0));
                            finish();
                        }
                    }
                }));
    }
}
