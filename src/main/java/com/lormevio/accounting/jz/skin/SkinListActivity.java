/*
 * Shows the skin catalogue as a grid of groups, with a manage button that opens
 * SkinManageActivity. The button is visible only while the adapter counts at least one downloaded
 * skin. loadSkinList fetches the groups through SkinManageHelper and hands them to onLoadSkinList.
 * That method puts the custom and default skins at the front of the "官方推荐" group before updating
 * the adapter. Two bus subscriptions keep the screen in step: deletions and purchases reload the
 * list, download status goes to the adapter, and a StatusBarChangeEvent closes the screen.
 */
package com.lormevio.accounting.jz.skin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.SkinListAdapter1;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.busEvents.SkinDeleteEvent;
import com.lormevio.accounting.busEvents.StatusBarChangeEvent;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SkinListActivity extends BaseActivity {

    private SkinListAdapter1 mAdapter;
    private View mRootView;
    /**
     * Logger used by openSkin and the load error handlers.
     */
    private LogUtil log = new LogUtil();

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_list);
        initView();
        loadSkinList();
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                // After a deletion the downloaded count may have dropped to zero, so the manage
                // button is rechecked as well.
                if (event instanceof SkinDeleteEvent) {//刷新列表
                    loadSkinList();
                    checkManageState();
                } else if (event instanceof DownloadService.DownloadStatus) {
                    DownloadService.DownloadStatus status = (DownloadService.DownloadStatus) event;
                    // The adapter updates the matching item, and since the downloaded count may
                    // change, the manage button is rechecked.
                    mAdapter.onDownloadStatusChange(status);
                    checkManageState();
                } else if (event instanceof StatusBarChangeEvent) {//皮肤变更了
                    // Posted after a skin is applied successfully, by openSkin here and by
                    // SkinDetailActivity.
                    finish();//结束本页
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof JsEvent
                        && TextUtils.equals(((JsEvent) event).type, "buySkinSuccess")) {
                    loadSkinList();
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mRootView = findViewById(R.id.rootView);
        RecyclerView skinList = findViewById(R.id.skin_lists);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Items of view type 0 span all 3 columns; every other item takes one column, so skins sit
        // three per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 0) {
                    return 3;
                }
                return 1;
            }
        });
        skinList.setLayoutManager(layoutManager);
        final int paddingSize = Utility.dip2px(this, 10);
        // Every item gets 10dp on all sides, so neighbouring cells are 20dp apart and outer items
        // 10dp from the list edge.
        skinList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(paddingSize, paddingSize, paddingSize, paddingSize);
            }
        });

        mAdapter = new SkinListAdapter1(this);
        skinList.setAdapter(mAdapter);
        findViewById(R.id.skin_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SkinListActivity.this, SkinManageActivity.class));
            }
        });
    }


    /**
     * 应用皮肤
     *
     * @param skinPath 皮肤文件路径
     */
    private void openSkin(String skinPath) {
        // On success, StatusBarChangeEvent is posted, and the subscription in onCreate answers it
        // by finishing this screen. On failure, a toast is shown and the error logged.
        SkinManager.getInstance().changeSkin(skinPath, new ISkinChangingCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(JZApp.getAppContext(), "皮肤启用失败", Toast.LENGTH_SHORT).show();
                log.e("apply skin failed!", e);
            }

            @Override
            public void onComplete() {
                JZApp.getEBus().post(new StatusBarChangeEvent());
            }
        });
    }


    /**
     * Shows the manage button only when the adapter reports one or more downloaded skins.
     */
    private void checkManageState() {
        int downloadedSkinCount = mAdapter.getDownloadedSkinCount();
        ViewHolder.get(mRootView, R.id.skin_manage).setVisibility(downloadedSkinCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void onLoadSkinList(final List<SkinListData.SkinGroupList> list) {
        // The adjustment below runs inside an Observable passed through JZApp's thread
        // transformer, and only the subscriber touches the adapter.
        addDisposable(Observable.create(new ObservableOnSubscribe<List<SkinListData.SkinGroupList>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SkinListData.SkinGroupList>> emitter) {
                // A null or empty list emits nothing and never completes, so a null from
                // loadSkinList or its error path leaves the adapter as it is.
                if (list != null && !list.isEmpty()) {
                    //官方推荐
                    if ("官方推荐".equals(list.get(0).getGroupName())) {
                        // Both entries are inserted at index 0, so the fetched list itself changes
                        // in place: [A, B] becomes [custom, default, A, B].
                        List<SkinListData.SkinGroupList.SkinData> skinList = list.get(0).getSkinList();
                        if (skinList != null) {
                            skinList.add(0, SkinListData.getDefaultSkin());
                            skinList.add(0, SkinListData.getCustomSkin());
                        }
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                }
            }
        }).compose(JZApp.<List<SkinListData.SkinGroupList>>workerIOThreadChange())
                .subscribe(new Consumer<List<SkinListData.SkinGroupList>>() {
                    @Override
                    public void accept(List<SkinListData.SkinGroupList> list) {
                        mAdapter.updateData(list);
                        checkManageState();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("load skinList failed!", throwable);
                        showToast("加载皮肤失败:" + throwable.getMessage());
                    }
                }));
    }

    private void loadSkinList() {
        onLoadSkinList(null);
        addDisposable(SkinManageHelper.loadSkinList(this)
                .compose(JZApp.<NetRes<SkinListData>>workerIOThreadChange())
                .subscribe(new Consumer<NetRes<SkinListData>>() {
                    @Override
                    public void accept(NetRes<SkinListData> res) {
                        // The fetched groups go through onLoadSkinList; a null or empty group list
                        // leaves the screen unchanged.
                        List<SkinListData.SkinGroupList> skinList = res.getResult().getSkinGroupList();
                        onLoadSkinList(skinList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("loadSkinList failed!", throwable);
                        // A failed fetch shows no toast, and the null list leaves the adapter
                        // unchanged.
                        onLoadSkinList((List<SkinListData.SkinGroupList>) null);
                    }
                }));
    }


}
