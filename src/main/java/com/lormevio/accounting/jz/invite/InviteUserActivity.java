/*
 * Drives an invite-friends page: it fetches invitation data from the network API, shows the
 * top-three ranking, the invite code and the gold and invitee totals, and gates copy, invite and
 * poster actions on the user's login and phone-binding state. The flow is onCreate to initView
 * (views, progress dialog, click ids), then getNetData, then resolveData, which calls
 * checkUserState to set the mLogin and mBind flags that the click handlers read. A logged-in user
 * can choose a poster background from built-in drawables through BgSelectorAdapter, or pick an
 * album image that is cropped in onActivityResult and saved as invite_bg.png in the files
 * directory. The chosen background URI is shared in mUri and persisted under the preference key
 * "SP_CUSTOM_INVITE_URI". changeInviteBg renders it into iv_invite_bg and switches the code text
 * between light and dark colours.
 */
package com.lormevio.accounting.jz.invite;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.InviteShareDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.InviteFriendsData;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * mLogin and mBind stay false until checkUserState runs after a successful fetch, so until then
 * every click handler treats the user as logged out and unbound.
 */
public class InviteUserActivity extends BaseActivity implements View.OnClickListener {
    private View mRootView;
    private boolean mLogin;
    private boolean mBind;
    private RecyclerView.ItemDecoration mDecoration;
    private BgSelectorAdapter mAdapter;
    /**
     * Null means the default background; the current value is handed to InviteShareDialog when
     * inviting.
     */
    private Uri mUri;      //邀请背景地址
    /**
     * Filled in by resolveData from the response and stays null until a fetch succeeds; passed to
     * the share dialog.
     */
    private String mInviteCode;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user);
        JZSS.onEvent(this, "page_invite_friend", "邀请好友主页");
        // initView must come before getNetData because the network callbacks find their views
        // through mRootView, which initView assigns.
        initView();
        getNetData();
        // Every UserUpdateEvent triggers a refetch, which reruns checkUserState, so the buttons
        // follow login or phone-binding changes made in other screens.
        addEBusListener();
    }

    private void addEBusListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof UserUpdateEvent) {
                    getNetData();
                }
            }
        }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rerunning initView shows the progress dialog again before the refetch, and getNetData's
        // callbacks dismiss it.
        initView();
        getNetData();
    }

    /**
     * Both callbacks dismiss the progress dialog and reveal page_container; page_ok, which holds
     * the real content, is shown only when the response reports success.
     */
    private void getNetData() {
        addDisposable(JZApp.getJzNetApi()
                .inviteFriends()
                .compose(JZApp.<NetRes<InviteFriendsData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<InviteFriendsData>>() {
                    @Override
                    public void accept(NetRes<InviteFriendsData> res) throws Exception {
                        dismissDialog();
                        ViewHolder.get(mRootView, R.id.page_container).setVisibility(View.VISIBLE);
                        if (res.isResOk()) {
                            ViewHolder.get(mRootView, R.id.page_ok).setVisibility(View.VISIBLE);
                            resolveData(res.getResult());
                        } else {
                            ViewHolder.get(mRootView, R.id.page_ok).setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                        ViewHolder.get(mRootView, R.id.page_container).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.page_ok).setVisibility(View.GONE);
                        log.e("inviteFriends net failed ", e);
                    }
                }));
    }

    /**
     * Null data hides the content area; a non-null result is expected to carry a non-null
     * getInviteFriends() object, which is dereferenced without a check.
     */
    private void resolveData(InviteFriendsData data) {
        if (data == null) {
            ViewHolder.get(mRootView, R.id.page_ok).setVisibility(View.GONE);
            return;
        }
        // Runs first because the background restore at the end of this method reads the mLogin
        // flag that it sets.
        checkUserState();

        List<InviteFriendsData.InviteFriendsBean.InvitationRankListBean> invitationRankList = data.getInviteFriends().getInvitationRankList();
        if (invitationRankList != null && invitationRankList.size() > 0) {
            // Index i of idSub, headId, nameId and beanId all refer to rank place i+1.
            int idSub[] = {R.id.rl_top1, R.id.rl_top2, R.id.rl_top3};
            LinearLayout flRank = (LinearLayout) findViewById(R.id.fl_rank);
            View rlTop1 = findViewById(idSub[0]);
            View rlTop2 = findViewById(idSub[1]);
            View rlTop3 = findViewById(idSub[2]);
            rlTop1.setVisibility(View.VISIBLE);
            rlTop2.setVisibility(View.VISIBLE);
            rlTop3.setVisibility(View.VISIBLE);
            // All three rows are made visible and detached, then re-added in an order that depends
            // on the list size, so a repeated call starts from a clean state.
            flRank.removeAllViews();

            // With three or more entries the rows are added as 2, 1, 3, which puts first place in
            // the middle like a podium; for example, a list of five shows only the first three, in
            // that order.
            if (invitationRankList.size() >= 3) {
                flRank.addView(rlTop2);
                flRank.addView(rlTop1);
                flRank.addView(rlTop3);
            } else {
                //少于三个的情况
                flRank.addView(rlTop1);
                flRank.addView(rlTop2);
                flRank.addView(rlTop3);
                // With fewer than three entries the order stays 1, 2, 3 and missing places are
                // hidden: a size of 1 hides rows 2 and 3, and a size of 2 hides row 3.
                rlTop2.setVisibility(invitationRankList.size() >= 2 ? View.VISIBLE : View.GONE);
                rlTop3.setVisibility(invitationRankList.size() >= 3 ? View.VISIBLE : View.GONE);
            }

            int headId[] = {R.id.head1, R.id.head2, R.id.head3};
            int nameId[] = {R.id.name1, R.id.name2, R.id.name3};
            int beanId[] = {R.id.bean1, R.id.bean2, R.id.bean3};

            // The loop stops after three entries whatever the list size, because only three row
            // slots exist.
            for (int i = 0; i < invitationRankList.size(); i++) {
                if (i >= 3) {
                    break;
                }
                InviteFriendsData.InviteFriendsBean.InvitationRankListBean bean = invitationRankList.get(i);
                findViewById(idSub[i]).setVisibility(View.VISIBLE);
                ((TextView) findViewById(nameId[i])).setText(bean.getUserName());
                ((TextView) findViewById(beanId[i])).setText(bean.getGoldNum() + "豆");

                //使用Picasso加载图片
                Picasso.with(this)
                        .load(Utility.fillImgUrl(bean.getHeadUrl()))
                        .error(R.drawable.ic_touxiang)
                        .transform(new UserHeadImageHelper.MSexAngleTransformation())
                        .tag(getClass())
                        .into((ImageView) findViewById(headId[i]));
            }
        } else {
            // An empty or null ranking replaces the rank area with the empty-state view.
            ViewHolder.get(mRootView, R.id.fl_rank).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.ll_rank_empty).setVisibility(View.VISIBLE);
        }

        TextView inviteCode = (TextView) ViewHolder.get(mRootView, R.id.invite_code);
        TextView tvGainBean = (TextView) ViewHolder.get(mRootView, R.id.tv_gain_bean);
        TextView tvUserNum = (TextView) ViewHolder.get(mRootView, R.id.tv_user_num);

        // The code is kept in mInviteCode as well as shown, because checkAndInvite passes it to
        // the share dialog.
        inviteCode.setText(mInviteCode = data.getInviteFriends().getInviteCode());
        tvGainBean.setText(data.getInviteFriends().getAcquiredGoldNum() + "个");
        int invitedPersonNum = data.getInviteFriends().getInvitedPersonNum();
        tvUserNum.setText(invitedPersonNum + "人");
        // INVISIBLE rather than GONE keeps the button's layout space when there are no invitees
        // yet.
        ViewHolder.get(mRootView, R.id.btn_detail).setVisibility(invitedPersonNum <= 0 ? View.INVISIBLE : View.VISIBLE);

        // Only logged-in users get their saved background restored; the stored string is parsed
        // back into mUri.
        if (mLogin) {
            String spData = PreferenceUtil.getSpData(this, "SP_CUSTOM_INVITE_URI");
            try {
                mUri = Uri.parse(spData);
                // A missing target makes openInputStream throw FileNotFoundException, which is
                // only logged, so the previous background stays in place.
                InputStream in = getContentResolver().openInputStream(mUri);
                Bitmap bitmap;
                try {
                    // If the stream cannot be decoded, decodeStream returns null, and
                    // changeInviteBg(null) then clears the image and picks dark text.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    Utility.closeSilent(in);
                }
                changeInviteBg(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mLogin comes from isUserRegistered and mBind from a non-empty mobile number; the copy
     * button, the code and the bean-friends row need both.
     */
    private void checkUserState() {
        User currentUser = JZApp.getCurrentUser();
        mLogin = currentUser.isUserRegistered();
        mBind = !TextUtils.isEmpty(currentUser.getMobileNo());
        ViewHolder.get(mRootView, R.id.btn_copy).setVisibility(mLogin && mBind ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.invite_code).setVisibility(mLogin && mBind ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.rl_bean_friends).setVisibility(mLogin && mBind ? View.VISIBLE : View.GONE);

        TextView btnLogin = (TextView) ViewHolder.get(mRootView, R.id.btn_login);
        // The login button is hidden once both hold; otherwise it reads "需绑定手机" for a logged-in
        // but unbound user and "登录" for a logged-out one, which matches the two branches in
        // onClick.
        btnLogin.setVisibility(mLogin && mBind ? View.GONE : View.VISIBLE);
        btnLogin.setText(mLogin ? "需绑定手机" : "登录");
    }

    private void initView() {
        mRootView = findViewById(R.id.rootview);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The progress dialog stays up until a getNetData callback dismisses it, and it cannot be
        // closed by touching outside.
        showDialog();
        setProgressDialogCancelOutSide(false);

        // The two text-colour dots are not in this list; showBgSelector registers them when the
        // picker opens.
        setViewClickListeners(R.id.btn_whole_list,
                R.id.btn_copy,
                R.id.btn_detail,
                R.id.btn_invite,
                R.id.btn_exchange_bg,
                R.id.btn_bean,
                R.id.btn_skill,
                R.id.page_err,
                R.id.image_container,
                R.id.btn_login);
    }

    /**
     * Each action that needs an account checks mLogin first and routes to the login flow or shows
     * a toast instead of proceeding.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bean:
                // The bean page needs login only, not a bound phone.
                if (!mLogin) {
                    showToast("金豆乐园需登录访问");
                    LoginHelp.getInstance().checkLogin(this, 0, false);
                    return;
                }
                Utility.gotoWeb(this, "金豆乐园", Config.URL_TREE_BEAN_DETAIL);
                break;
            case R.id.btn_whole_list:
                JZSS.onEvent(this, "click_rank_list", "查看榜单");
                startActivity(new Intent(this, InviteTopListActivity.class));
                break;
            case R.id.btn_copy:   //复制
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in invite_code rather than mInviteCode, under
                // the clip label "邀请码".
                cmb.setPrimaryClip(ClipData.newPlainText("邀请码", ((TextView) findViewById(R.id.invite_code)).getText()));
                showToast("邀请码复制成功");
                break;
            case R.id.btn_skill:   //玩法
                Utility.gotoWeb(this, "邀请攻略与规则", Config.URL_INVITE_RULE);
                break;
            case R.id.btn_detail:  //详情
                startActivity(new Intent(this, InviteDetailActivity.class));
                break;
            case R.id.btn_invite:  //邀请
                checkAndInvite();
                break;
            case R.id.btn_exchange_bg:
                JZSS.onEvent(this, "click_change_poster", "切换海报");
                // Changing the poster needs login only; phone binding is not checked here.
                if (mLogin) {
                    showBgSelector();

                } else {
                    showToast("登录后可切换海报");
                }
                break;
            // These ids only arrive here after showBgSelector has registered them; they set the
            // text colour by hand, overriding the automatic choice from changeInviteBg.
            case R.id.text_color_light:
                setCheckedDotBg(true);
                break;
            case R.id.text_color_dark:
                setCheckedDotBg(false);
                break;
            // Tapping the picker overlay hides it; the same rule applies to the back key in
            // onBackPressed.
            case R.id.image_container:
                LinearLayout mImgContainer = (LinearLayout) findViewById(R.id.image_container);
                if (mImgContainer.getVisibility() == View.VISIBLE) {
                    mImgContainer.setVisibility(View.GONE);
                }
                break;


            // Retry after a failed page simply refetches.
            case R.id.page_err:
                getNetData();
                break;

            case R.id.btn_login:
                // A logged-in user lacks only a phone number, so the button opens phone binding
                // with the same argument 5 used in checkAndInvite.
                if (mLogin) {
                    startActivity(BindInputPhoneActivity.getStartIntent(this, 5));
                } else {
                    LoginHelp.getInstance().checkLogin(this, 0, false);
                }
                break;
        }
    }

    /**
     * Checks run in order: not logged in leads to login, not bound leads to phone binding, and
     * only when both pass does the share dialog open with the current code and background.
     */
    private void checkAndInvite() {
        JZSS.onEvent(this, "click_invite_friend", "立即邀请");
        if (!mLogin) {
            showToast("邀请好友需先登录");
            LoginHelp.getInstance().checkLogin(this, 0, false);
            return;
        }
        if (!mBind) {
            showToast("邀请好友需绑定手机号");
            startActivity(BindInputPhoneActivity.getStartIntent(this, 5));
            return;
        }

        InviteShareDialog dialog = new InviteShareDialog(this, mInviteCode, mUri);
        dialog.setOnShareClickListener(new InviteShareDialog.OnShareClickListener() {
            @Override
            public void onShare(int position) {
                // Each share-channel click reports statistics with the fixed value 8 and the
                // chosen position.
                Utility.shareStatistics(8, position, getActivity());
            }
        });
        dialog.show();
    }

    /**
     * The overlay is shown on every call, but the item decoration and the adapter are created only
     * once, so reopening does not stack spacing or reset the selection state.
     */
    private void showBgSelector() {
        findViewById(R.id.image_container).setVisibility(View.VISIBLE);
        RecyclerView mList = (RecyclerView) ViewHolder.get(mRootView, R.id.image_selector);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // With 6dp on both sides of every item, adjacent thumbnails end up 12dp apart.
        final int space = Utility.dip2px(this, 6);
        if (mDecoration == null) {
            mList.addItemDecoration(mDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = space;
                    outRect.top = 0;
                    outRect.right = space;
                    outRect.bottom = 0;
                }
            });
        }
        if (mAdapter == null) {
            mAdapter = new BgSelectorAdapter(this);
            mAdapter.setOnItemClickLitener(new BgSelectorAdapter.OnItemClickListener() {
                @Override
                public void onClick(int pos, final Uri uri) {
                    // Position 0 is the add tile and starts image picking; any other position
                    // carries the full-size URI of the chosen entry.
                    if (pos == 0) {
                        checkAndPickImage();
                    } else {
                        if (uri == null) return;
                        final String name = uri.getLastPathSegment();
                        // The default drawable clears the stored preference and mUri, so the
                        // default background is used from then on.
                        if ("bg_invite_def".equals(name)) {
                            PreferenceUtil.setSpData(getContext(), "SP_CUSTOM_INVITE_URI", null);
                            changeInviteBg(null);
                            mUri = null;
                        } else {
                            PreferenceUtil.setSpData(getContext(), "SP_CUSTOM_INVITE_URI", uri.toString());
                            mUri = uri;
                            // A custom image is decoded from its file path; a built-in one is
                            // looked up as a drawable by its last path segment.
                            if ("file".equals(uri.getScheme())) {
                                changeInviteBg(BitmapFactory.decodeFile(uri.getPath()));
                            } else {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) Utility.getDrawableByName(getContext(), name);
                                changeInviteBg(bitmapDrawable.getBitmap());
                            }
                        }
                    }
                }
            });
        }
        mList.setAdapter(mAdapter);

        findViewById(R.id.text_color_light).setOnClickListener(this);
        findViewById(R.id.text_color_dark).setOnClickListener(this);
    }

    /**
     * Below Android M, or with read permission already granted, the album opens at once; otherwise
     * permission is requested, either after an explanatory dialog when the system says a rationale
     * should be shown, or directly.
     */
    private void checkAndPickImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImageTakerHelper.openAlbum(this);
        } else {
            //是否需要先向用户说明权限用途
            boolean isAlways = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (isAlways) {
                new JZAlertDialog(this).setMessage("请授予读取存储卡权限，不然无法读取相册图片")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both read and write storage are requested; on grant the album
                                // opens, and on denial nothing happens.
                                DAVPermUtils.getInstance().checkPermissions(InviteUserActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                                    @Override
                                    public void passPermissions() {
                                        ImageTakerHelper.openAlbum(InviteUserActivity.this);
                                    }

                                    @Override
                                    public void forbidPermissions() {

                                    }
                                });
                            }
                        }).show();
            } else {
                DAVPermUtils.getInstance().checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        ImageTakerHelper.openAlbum(InviteUserActivity.this);
                    }

                    @Override
                    public void forbidPermissions() {

                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets DAVPermUtils call the passPermissions or forbidPermissions
        // callback registered in checkAndPickImage.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to ShareHelper first, so share outcomes from the invite
        // dialog produce a toast here before the image handling below.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int result) {
                if (result == ShareHelper.SHARE_RESULT_OK) {
                    //分享成功
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (result == 2) {
                    //分享错误
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (result == ShareHelper.SHARE_RESULT_CANCEL) {
                    //分享取消
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    log.e("share", "???????");
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
        // Fixed temporary crop output on external storage; the album branch hands it to the
        // cropper and the crop branch reads it back.
        final File croppedImageFile = new File(Environment.getExternalStorageDirectory(), "tmp_croped.jpg");
        if (requestCode == ImageTakerHelper.REQUEST_ALBUM && resultCode == RESULT_OK) {
            addDisposable(ImageTakerHelper.onActivityResult(this, requestCode, resultCode, data)
                    .compose(JZApp.workerIOThreadChange()).subscribe(new Consumer<Optional<String>>() {
                        @Override
                        public void accept(Optional<String> stringOptional) throws Exception {
                            // An absent Optional or an empty path means nothing was picked, and
                            // the result is ignored.
                            String path = stringOptional.isPresent() ? stringOptional.get() : null;
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                String name = file.getName().toLowerCase();
                                // GIF files are rejected by a case-insensitive file-name suffix
                                // check.
                                if (name.endsWith("gif")) {
                                    showToast("背景不能选择gif图片哦");
                                    return;
                                }
                                // The picked file is copied into the external cache before
                                // cropping, so the cropper gets a URI from getOutputPictureUri for
                                // the copy rather than the original path.
                                String photoPath = getExternalCacheDir() + File.separator + "camera/copyalbumimg.jpg";
                                Utility.fileCopy(path, photoPath);

                                ImageView ivInviteBg = (ImageView) ViewHolder.get(mRootView, R.id.iv_invite_bg);
                                // The crop is requested at the background view's current pixel
                                // size, so the result matches the area it fills.
                                int width = ivInviteBg.getWidth();
                                int height = ivInviteBg.getHeight();
                                boolean res = ImageTakerHelper.requestCrop(InviteUserActivity.this, ImageTakerHelper.getOutputPictureUri(getContext(), new File(photoPath)), Uri.fromFile(croppedImageFile), width, height);
                                // When no cropper can be launched, the uncropped original is
                                // copied to files/invite_bg.png and applied directly.
                                if (!res) {
                                    final File targetFile = new File(getFilesDir(), "invite_bg.png");
                                    Utility.fileCopy(path, targetFile.getAbsolutePath());
                                    updateCustomBg(targetFile);
                                }
                            }
                        }
                    }));
        } else if (requestCode == ImageTakerHelper.REQUEST_CROP && resultCode == RESULT_OK) {
            // A crop result without data intent counts only when the crop wrote the output file.
            if (data != null || croppedImageFile.exists()) {
                // The crop is copied to the same invite_bg.png that the album fallback uses, and
                // the temporary file is deleted afterwards.
                File targetFile = new File(getFilesDir(), "invite_bg.png");
                Utility.fileCopy(croppedImageFile.getAbsolutePath(), targetFile.getAbsolutePath());
                croppedImageFile.delete();
                updateCustomBg(targetFile);
            } else {
                showToast("裁剪出错,请重试");
            }
        }
    }

    /**
     * Shows the new image, points mUri at the saved file and persists it, then lets the adapter
     * add or refresh its custom tile.
     */
    private void updateCustomBg(File targetFile) {
        changeInviteBg(BitmapFactory.decodeFile(targetFile.getAbsolutePath()));
        mUri = Uri.fromFile(targetFile);
        PreferenceUtil.setSpData(getContext(), "SP_CUSTOM_INVITE_URI", mUri.toString());
        if (mAdapter != null) {
            mAdapter.updateDatas();
        }
    }

    /**
     * Drawing waits for the next global layout so that the view's width and height are known; the
     * listener removes itself on API 16 and above, so it runs once per call.
     */
    private void changeInviteBg(final Bitmap bitmap) {
        final ImageView view = (ImageView) ViewHolder.get(mRootView, R.id.iv_invite_bg);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Null clears the image and selects dark text, the same state as the default
                // background.
                if (bitmap == null) {
                    view.setImageBitmap(null);
                    setCheckedDotBg(false);
                } else {
                    // The layer is 4dp taller than the view, and the rounded rect covers all of
                    // it; cutting the extra 4dp off the bottom leaves only the top corners
                    // rounded. For example, with a 1080x600 view and 4dp equal to 12px, the layer
                    // is 1080x612 and the result is 1080x600.
                    int dip = Utility.dip2px(getContext(), 4);
                    int width = view.getWidth();
                    int height = view.getHeight() + dip;
                    Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(layer);
                    int dstRight = width;
                    int dstBottom = height;
                    Paint mPaint = new Paint();
                    // The shader draws the bitmap at its own size from the top-left corner,
                    // mirroring it past its edges instead of scaling it to fit.
                    mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
                    mPaint.setAntiAlias(true);
                    RectF r = new RectF(0, 0, dstRight, dstBottom);
                    canvas.drawRoundRect(r, dip, dip, mPaint);
                    Bitmap bitmap1 = Bitmap.createBitmap(layer, 0, 0, dstRight, dstBottom - dip);
                    layer.recycle();
                    view.setImageBitmap(bitmap1);
                    // A dark image gets light (white) text and a light image gets the primary text
                    // colour.
                    boolean darkImage = Utility.isDarkImage(bitmap1);
                    setCheckedDotBg(darkImage);
                }
            }
        });
    }

    /**
     * 设置按钮和文本的颜色
     */
    public void setCheckedDotBg(boolean light) {
        // light=true selects the light dot and white title and code text; false selects the dark
        // dot and the text_primary colour.
        ImageView dot1 = (ImageView) findViewById(R.id.text_color_light);
        ImageView dot2 = (ImageView) findViewById(R.id.text_color_dark);
        TextView title = (TextView) findViewById(R.id.tv_code_title);
        TextView code = (TextView) findViewById(R.id.invite_code);
        if (light) {
            dot1.setImageResource(R.drawable.bg_dot_text_light_sel);
            dot2.setImageResource(R.drawable.bg_dot_text_dark_nor);
            title.setTextColor(0xFFFFFFFF);
            code.setTextColor(0xFFFFFFFF);

        } else {
            dot1.setImageResource(R.drawable.bg_dot_text_light_nor);
            dot2.setImageResource(R.drawable.bg_dot_text_dark_sel);
            title.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            code.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the rank head loads and the adapter thumbnail loads, since both are tagged
        // with this activity class.
        Picasso.with(this).cancelTag(getClass());
    }

    @Override
    public void onBackPressed() {
        // While the loading dialog is up, back dismisses it and finishes the activity.
        if (isDialogShowing()) {
            dismissDialog();
            finish();
        }
        LinearLayout mImgContainer = (LinearLayout) findViewById(R.id.image_container);
        // An open background picker is closed first; only otherwise does back fall through to the
        // default handling.
        if (mImgContainer.getVisibility() == View.VISIBLE) {
            mImgContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adapter position 0 is the add tile, and position p of 1 or more shows mDatas[p-1]; each
     * entry pairs a thumbnail URI with a full-size URI.
     */
    private static class BgSelectorAdapter extends RecyclerView.Adapter<BgSelectorAdapter.ImageSelectHolder> {
        private final Context mContext;
        private List<Uri[]> mDatas;
        private OnItemClickListener mListener;
        /**
         * Holds an adapter position, not a list index; -1 means nothing is checked.
         */
        private int checkedPos = -1;
        private Transformation mImageTransform;
        /**
         * When true, file thumbnails are invalidated in Picasso before loading, because the custom
         * image is rewritten under the same path and would otherwise come back from the cache.
         */
        private boolean mRefresh;

        public BgSelectorAdapter(Context context) {
            mDatas = new ArrayList<Uri[]>();
            mContext = context;
            // Thumbnails go through a square transformation built with 13dp.
            int dip = Utility.dip2px(context, 13);
            mImageTransform = new UserHeadImageHelper.MSquareImageTransformation(dip);
            // The default background is added first among the five built-in pairs; updateDatas may
            // insert the custom image ahead of it.
            mDatas.add(new Uri[]{Utility.getDResUri(context, R.drawable.bg_invite_smalldef), Utility.getDResUri(context, R.drawable.bg_invite_def)});
            mDatas.add(new Uri[]{Utility.getDResUri(context, R.drawable.bg_invite_small1), Utility.getDResUri(context, R.drawable.bg_invite1)});
            mDatas.add(new Uri[]{Utility.getDResUri(context, R.drawable.bg_invite_small2), Utility.getDResUri(context, R.drawable.bg_invite2)});
            mDatas.add(new Uri[]{Utility.getDResUri(context, R.drawable.bg_invite_small3), Utility.getDResUri(context, R.drawable.bg_invite3)});
            mDatas.add(new Uri[]{Utility.getDResUri(context, R.drawable.bg_invite_small4), Utility.getDResUri(context, R.drawable.bg_invite4)});
            updateDatas();
        }

        /**
         * Does nothing while invite_bg.png is absent. If a custom entry already heads the list
         * (file scheme), it is marked checked at position 1 and flagged for a Picasso refresh.
         * Otherwise the file is inserted at the front, using the same URI for thumbnail and full
         * size, and the check is restored from the preference.
         */
        public void updateDatas() {
            File file = new File(mContext.getFilesDir(), "invite_bg.png");
            if (file.exists() && file.isFile()) {
                if (mDatas.size() > 0 && "file".equals(mDatas.get(0)[0].getScheme())) {
                    mRefresh = true;
                    checkedPos = 1;
                } else {
                    mRefresh = false;
                    Uri uri = Uri.fromFile(file);
                    mDatas.add(0, new Uri[]{uri, uri});
                    checkedPos = getLastSelectedBgPos(mContext);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Compares the stored string with each entry's full-size URI and adds one to turn a list
         * index into an adapter position; for example, a match at mDatas[2] returns 3, and no
         * match or an empty list returns -1.
         */
        public int getLastSelectedBgPos(Context context) {
            if (mDatas.size() > 0) {
                String spData = PreferenceUtil.getSpData(context, "SP_CUSTOM_INVITE_URI");
                for (int i = 0; i < mDatas.size(); i++) {
                    Uri[] datas = mDatas.get(i);
                    if (datas[1].toString().equals(spData)) {
                        return i + 1;
                    }
                }
            }
            return -1;
        }

        public void setOnItemClickLitener(OnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public ImageSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_skin_bg_selector_item, parent, false);
            final ImageSelectHolder holder = new ImageSelectHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time. A click on the already-checked entry
                        // returns without calling the listener, and position 0 passes a null URI.
                        int position = holder.getAdapterPosition();
                        Uri uri = null;
                        if (position > 0 && position <= mDatas.size()) {
                            if (checkedPos == position) {
                                return;
                            }
                            checkedPos = position;
                            Uri[] uris = mDatas.get(position - 1);
                            uri = uris[1];
                            notifyDataSetChanged();
                        }
                        // Cleared on every click so that later rebinds reuse cached thumbnails
                        // instead of invalidating them again.
                        mRefresh = false;
                        mListener.onClick(position, uri);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageSelectHolder holder, int position) {
            // Shifts to a list index so that the add tile becomes -1; the check mark still
            // compares against the adapter position, which is index plus one.
            position = position - 1;
            holder.check.setVisibility(position + 1 == checkedPos ? View.VISIBLE : View.GONE);
            holder.add.setVisibility(position == -1 ? View.VISIBLE : View.GONE);
            if (position == -1) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                Uri uri = mDatas.get(position)[0];
                Picasso picasso = Picasso.with(mContext);
                if ("file".equals(uri.getScheme()) && mRefresh) {
                    picasso.invalidate(uri);
                }
                picasso.load(uri).transform(mImageTransform)
                        .tag(InviteUserActivity.class).into(holder.image);
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the add tile.
            return mDatas.size() + 1;
        }

        public interface OnItemClickListener {
            /**
             * pos is the adapter position; uri is the full-size background, or null for the add
             * tile.
             */
            void onClick(int pos, Uri uri);
        }

        /**
         * Caches the thumbnail, the add icon and the check mark of one picker item.
         */
        static class ImageSelectHolder extends RecyclerView.ViewHolder {

            ImageView image;
            ImageView add;
            ImageView check;

            public ImageSelectHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                add = (ImageView) itemView.findViewById(R.id.image_add);
                check = (ImageView) itemView.findViewById(R.id.image_sel);
            }
        }
    }

}
