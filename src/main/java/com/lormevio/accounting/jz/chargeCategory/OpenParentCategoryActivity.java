/*
 * Presents a screen that turns on parent categories by running the service's automatic
 * classification for the current user. The button starts autoClassifyCategory, and the explanation
 * text opens a dialog describing the feature. When the service reports that classification
 * succeeded or had already been done, the user's category flag is set to 1 and saved through
 * updateUser. The screen then opens ParentCategoryListActivity and closes itself.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

public class OpenParentCategoryActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_parent_category);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        findViewById(R.id.btn_auto_classify).setOnClickListener(this);
        findViewById(R.id.tv_explain).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_auto_classify:
                autoClassifyCategory();
                break;
            case R.id.tv_explain:
                // The dialog explains the feature: subcategories are grouped into parent
                // categories by name, leftovers go to an unclassified group, and reports can then
                // switch between parent and subcategory views. The confirm button passes no
                // listener.
                new JZAlertDialog2(this).setDialogTitle("什么是智能分类？")
                        .setMessage("1.智能分类指根据对现有小类根据名称自动归类到大类。\n" +
                                "2.分类后，无法智能分类的的小类可在未分类中管理，" +
                                "已分类的也可以编辑、批量删除或迁移到新的大类。\n" +
                                "3.开启分类后可以在报表中切换大类和小类的显示。")
                        .setPositiveButton("确定",null).show();
                break;
            default:
                break;
        }
    }

    private void autoClassifyCategory(){
        APIServiceManager.getInstance().getParentCategoryService()
                .autoClassifyCategory(this,JZApp.getCurrentUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        // A positive count means new classification happened. The flag is set on
                        // the in-memory user before saving so later reads of getCurrentUser see
                        // it, and a delayed sync is queued because data changed.
                        if (count > 0){
                            User user = JZApp.getCurrentUser();
                            user.setCategoryFlag(1);
                            updateUser(user);
                            showToast("智能分类成功");
                            JZApp.doDelaySync();
                            startActivity(new Intent(getContext(),ParentCategoryListActivity.class));
                            finish();
                        }else if (count == -1){
                            showToast("已进行过分类");
                            User user = JZApp.getCurrentUser();
                            user.setCategoryFlag(1);
                            updateUser(user);
                            startActivity(new Intent(getContext(),ParentCategoryListActivity.class));
                            finish();
                        }else{
                            // 0 or any negative other than -1 is treated as failure, and the user
                            // stays on this screen.
                            showToast("智能分类失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("autoClassifyCategory failed ",throwable);
                        showToast("智能分类失败");
                    }
                });
    }
    /**
     * Saves the user on the worker scheduler. Only after the save emits does it post
     * UserUpdateEvent carrying the same User object, so listeners never hear about an unsaved
     * change.
     */
    private void updateUser(final User user){
        APIServiceManager.getInstance().getUserService()
                .updateUser(getApplicationContext(),user)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        JZApp.getEBus().post(new UserUpdateEvent(user));
                    }
                });
    }
}
