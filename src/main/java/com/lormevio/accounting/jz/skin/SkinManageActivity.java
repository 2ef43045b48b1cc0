/*
 * Lists the skins already downloaded to this device in a three-column grid. onCreate subscribes to
 * the app event bus and then calls loadSkinList, which fetches the skin group list through
 * SkinManageHelper. It hands the list to onLoadSkinList, which checks each skin's file in the skin
 * save directory and gives only the present ones to mAdapter. A download event with status 1
 * repeats this load, and a SkinDeleteEvent closes the screen once the adapter is empty.
 */
package com.lormevio.accounting.jz.skin;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.SkinManageAdapter;
import com.lormevio.accounting.busEvents.SkinDeleteEvent;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SkinManageActivity extends BaseActivity {

    SkinManageAdapter mAdapter;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_manage);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        RecyclerView skinItem = (RecyclerView) findViewById(R.id.skin_items);
        skinItem.setLayoutManager(new GridLayoutManager(this, 3));
        // Each item gets 10dp on all four sides, so neighbouring items end up 20dp apart, 10dp
        // from each of them.
        final int paddingSize = Utility.dip2px(this, 10);
        skinItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(paddingSize, paddingSize, paddingSize, paddingSize);
            }
        });
        mAdapter = new SkinManageAdapter(this);
        skinItem.setAdapter(mAdapter);


        // Bus errors reach the empty second consumer and are dropped, so no event handling happens
        // after a bus failure is reported.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            public void accept(Object busEvent) {
                if (busEvent instanceof SkinDeleteEvent) {
                    // The screen closes only when a deletion leaves the adapter with no items;
                    // other deletions keep it open.
                    if (mAdapter.getItemCount() == 0) {
                        finish();
                    }
                } else if (busEvent instanceof DownloadService.DownloadStatus) {
                    DownloadService.DownloadStatus downloadStatus = (DownloadService.DownloadStatus) busEvent;
                    // 1: download finished
                    if (downloadStatus.status == 1) {
                        loadSkinList();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
            }
        }));

        loadSkinList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Picasso requests tagged "SkinManageAdapter" are cancelled here, at destroy time.
        Picasso.with(this).cancelTag("SkinManageAdapter");
    }

    /**
     * Walks every group's skins, maps each download URL to a local file name with
     * DownloadService.getDownloadFileNameByUrl, and looks for that file in the skin save
     * directory. Every SkinData is marked with hasDownload and savePos, including absent ones, but
     * only present ones are emitted, on the schedule set by JZApp.workerIOThreadChange.
     */
    private void onLoadSkinList(final List<SkinListData.SkinGroupList> skins) {
        addDisposable(Observable.create(new ObservableOnSubscribe<List<SkinListData.SkinGroupList.SkinData>>() {
            public void subscribe(ObservableEmitter<List<SkinListData.SkinGroupList.SkinData>> e) throws Exception {
                List<SkinListData.SkinGroupList.SkinData> downloaded = new ArrayList<>();
                for (SkinListData.SkinGroupList group : skins) {
                    for (SkinListData.SkinGroupList.SkinData data : group.getSkinList()) {
                        String fileName = DownloadService.getDownloadFileNameByUrl(data.getAndroidHref());
                        File dir = SkinManageHelper.getSkinSaveDir(SkinManageActivity.this);
                        File file = new File(dir, fileName);
                        // Only a regular file counts as downloaded; a directory with the same name
                        // does not. savePos gets the absolute path either way.
                        data.setHasDownload(file.exists() && file.isFile());
                        data.setSavePos(file.getAbsolutePath());
                        if (data.isHasDownload()) {
                            downloaded.add(data);
                        }
                    }
                }
                // Emits a single list, possibly empty, which replaces the adapter's contents in
                // one updateData call.
                e.onNext(downloaded);
                e.onComplete();
            }
        }).compose(JZApp.<List<SkinListData.SkinGroupList.SkinData>>workerIOThreadChange()).subscribe(new Consumer<List<SkinListData.SkinGroupList.SkinData>>() {
            public void accept(List<SkinListData.SkinGroupList.SkinData> skins) {
                mAdapter.updateData(skins);
            }
        }));
    }

    @Override
    public void onSkinChanged(boolean isSkinChanged) {

    }

    /**
     * A failure from SkinManageHelper.loadSkinList, such as a network error or a response code
     * other than 1, only logs, and the adapter keeps its previous data.
     */
    private void loadSkinList() {
        addDisposable(SkinManageHelper.loadSkinList(this).compose(JZApp.<NetRes<SkinListData>>workerIOThreadChange()).subscribe(new Consumer<NetRes<SkinListData>>() {
            public void accept(final NetRes<SkinListData> res) {
                List<SkinListData.SkinGroupList> skins = res.getResult().getSkinGroupList();
                onLoadSkinList(skins);
            }
        }, new Consumer<Throwable>() {
            public void accept(final Throwable e) {
                log.e("loadSkinList failed!", e);
            }
        }));
    }
}
