/*
 * Feedback form that keeps one label selected out of three text views, checks the input and the
 * network, then posts the suggestion with device and app details and closes on success. The
 * selected label is held as a 1-based number. That number picks the highlighted view and is also
 * sent to the server. The submit button stays disabled while a request is in flight.
 */
package com.lormevio.accounting.jz;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.databinding.ActivitySuggestBinding;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

/**
 * Sends a product suggestion: a label (故障 1, 建议 2, 吐槽 3), the text and an optional contact.
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySuggestBinding binding;
    /**
     * Index i holds the view for label i + 1, so the array order must match the label numbers in
     * the class comment.
     */
    private TextView[] mLabels;
    /**
     * Starts at 2, the suggestion label, which onCreate highlights through selectLabel.
     */
    private int mLabel = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySuggestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle("意见反馈");
        mLabels = new TextView[]{binding.appGuzhang, binding.appJianyi, binding.appTucao};
        for (TextView label : mLabels) {
            label.setOnClickListener(this);
        }
        selectLabel(mLabel);
        binding.suggestCommit.setOnClickListener(this);
        binding.joinQq.setOnClickListener(this);
    }

    private void selectLabel(int label) {
        mLabel = label;
        for (int i = 0; i < mLabels.length; i++) {
            // Exactly one view is selected for a label from 1 to 3; for example, label 2 selects
            // index 1 only. A value outside that range clears them all.
            mLabels[i].setSelected(i == label - 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.suggestCommit) {
            commit();
        } else if (v == binding.joinQq) {
            // The key is saved by the contact-us screen once it has loaded it from the server.
            Utility.joinQQGroup(this, PreferenceUtil.getSpData(this, "SP_JOIN_QQ_GROUP_KEY"));
        } else {
            for (int i = 0; i < mLabels.length; i++) {
                if (v == mLabels[i]) {
                    // Maps the tapped view's index back to its 1-based label.
                    selectLabel(i + 1);
                }
            }
        }
    }

    private void commit() {
        String content = binding.suggestContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的意见或建议");
            return;
        }
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        String contact = binding.suggestContact.getText().toString().trim();
        // Disabling the button blocks a second submit while the request runs; both the success
        // path and the error path turn it back on.
        binding.suggestCommit.setEnabled(false);
        // The request sends the label twice: once as its visible text and once as its number in
        // string form. The contact may be empty.
        showDialog();
        // isystem 2 marks Android, as osType does in JZApp.getBodyMap.
        addDisposable(JZApp.getJzNetApi().clientSuggest(JZApp.getCurrentUserId(), mLabels[mLabel - 1].getText().toString(),
                contact, content, 2, Build.MODEL, BuildConfig.VERSION_NAME, Build.VERSION.RELEASE, String.valueOf(mLabel), 0)
                .compose(JZApp.<NetRes>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        dismissDialog();
                        binding.suggestCommit.setEnabled(true);
                        if (res.isResOk()) {
                            showToast("感谢您的反馈");
                            finish();
                        } else {
                            // On a non-OK response the form stays open with what the user typed
                            // and shows the server's message.
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        binding.suggestCommit.setEnabled(true);
                        showToast("提交失败，请稍后重试");
                        log.e("clientSuggest failed->", throwable);
                    }
                }));
    }
}
