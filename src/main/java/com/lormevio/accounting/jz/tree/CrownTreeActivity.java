/*
 * Loads the current user's crown-tree records from the network API and shows a tree picture
 * matching how many there are, plus each record's date. onCreate inflates the layout and calls
 * initData. initData shows a progress dialog and subscribes to getBeanDetail through the app's
 * thread transformer, registering the subscription with addDisposable. A non-empty result goes to
 * updateTrees. An empty list, a response that is not OK, or a thrown error shows a toast and
 * closes the activity. updateTrees picks one of five layout blocks for 1 to 5 records, or a single
 * tree with a total count for more than five.
 */
package com.lormevio.accounting.jz.tree;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.BeanList;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CrownTreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crown_tree);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is set up before the request starts, so the screen has its frame while the
        // dialog shows.
        initData();


    }

    private void initData() {
        // The progress dialog is dismissed in every path of both consumers below.
        showDialog();
        //从网络读取皇冠树数据
        addDisposable(JZApp.getJzNetApi().getBeanDetail(JZApp.getCurrentUser().getUserId(),
                1).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<BeanList>>() {
                    @Override
                    public void accept(NetRes<BeanList> res) throws Exception {
                        // Dismissing first, before any branching, closes the progress dialog for
                        // both the success and failure outcomes of the response.
                        dismissDialog();
                        if (res.isResOk()) {
                            List<BeanList.BeanData> gotList = res.getResult().getUserGoldDetails();
                            // An empty list is treated as a failed lookup, so updateTrees only
                            // ever receives one record or more.
                            if (gotList.size() <= 0) {
                                showToast("查询皇冠树失败");
                                dismissDialog();
                                finish();
                            } else {
                                updateTrees(gotList);
                            }

                        } else {
                            // The server's description text is shown as the toast when the
                            // response is not OK.
                            showToast(res.getDesc());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors land here; the error is logged and the screen
                        // closes.
                        showToast("查询皇冠树失败");
                        log.e("load gold failed ", throwable);
                        dismissDialog();
                        finish();
                    }
                }));
    }

    /**
     * Hides the one-, two- and three-tree blocks, then shows the block for the record count. Each
     * date is cut to its first 10 characters when longer; for example, a 19-character timestamp
     * shows only its first 10, while a string of 10 or fewer is shown unchanged.
     */
    private void updateTrees(List<BeanList.BeanData> gotList) {
        ImageView ivTree = findViewById(R.id.iv_tree);
        findViewById(R.id.fl_tree1).setVisibility(View.GONE);
        findViewById(R.id.fl_tree2).setVisibility(View.GONE);
        findViewById(R.id.fl_tree3).setVisibility(View.GONE);

        // Above five records only one tree is drawn, with the total in the headline; for 7 records
        // the text reads "恭喜您已获得7棵皇冠树", and only the date of the first record in the list is
        // shown.
        if (gotList.size() > 5) {
            //超过5棵时只显示一棵树和总数
            ivTree.setImageResource(R.drawable.tree_count1);
            findViewById(R.id.fl_tree1).setVisibility(View.VISIBLE);
            TextView tvTopWords = findViewById(R.id.tvTopWords);
            tvTopWords.setText("恭喜您已获得" + gotList.size() + "棵皇冠树");
            String time1 = gotList.get(0).getCadddate();
            TextView tv1Time1 = findViewById(R.id.tv1_time1);
            tv1Time1.setText(time1.length() > 10 ? time1.substring(0, 10) : time1);
        } else {
            // For counts 1 to 5, tree_countN and fl_treeN are chosen and N date views are filled
            // in list order, so record i goes to view i.
            switch (gotList.size()) {
                case 1:
                    ivTree.setImageResource(R.drawable.tree_count1);
                    findViewById(R.id.fl_tree1).setVisibility(View.VISIBLE);
                    String time1 = gotList.get(0).getCadddate();
                    TextView tv1Time1 = findViewById(R.id.tv1_time1);
                    tv1Time1.setText(time1.length() > 10 ? time1.substring(0, 10) : time1);
                    break;
                case 2:
                    ivTree.setImageResource(R.drawable.tree_count2);
                    findViewById(R.id.fl_tree2).setVisibility(View.VISIBLE);
                    TextView tv2Time1 = findViewById(R.id.tv2_time1);
                    TextView tv2Time2 = findViewById(R.id.tv2_time2);
                    String time2_1 = gotList.get(0).getCadddate();
                    tv2Time1.setText(time2_1.length() > 10 ? time2_1.substring(0, 10) : time2_1);
                    String time2_2 = gotList.get(1).getCadddate();
                    tv2Time2.setText(time2_2.length() > 10 ? time2_2.substring(0, 10) : time2_2);
                    break;
                case 3:
                    ivTree.setImageResource(R.drawable.tree_count3);
                    findViewById(R.id.fl_tree3).setVisibility(View.VISIBLE);
                    TextView tv3Time1 = findViewById(R.id.tv3_time1);
                    TextView tv3Time2 = findViewById(R.id.tv3_time2);
                    TextView tv3Time3 = findViewById(R.id.tv3_time3);
                    String time3_1 = gotList.get(0).getCadddate();
                    tv3Time1.setText(time3_1.length() > 10 ? time3_1.substring(0, 10) : time3_1);
                    String time3_2 = gotList.get(1).getCadddate();
                    tv3Time2.setText(time3_2.length() > 10 ? time3_2.substring(0, 10) : time3_2);
                    String time3_3 = gotList.get(2).getCadddate();
                    tv3Time3.setText(time3_3.length() > 10 ? time3_3.substring(0, 10) : time3_3);
                    break;
                case 4:
                    ivTree.setImageResource(R.drawable.tree_count4);
                    findViewById(R.id.fl_tree4).setVisibility(View.VISIBLE);
                    TextView tv4Time1 = findViewById(R.id.tv4_time1);
                    TextView tv4Time2 = findViewById(R.id.tv4_time2);
                    TextView tv4Time3 = findViewById(R.id.tv4_time3);
                    TextView tv4Time4 = findViewById(R.id.tv4_time4);
                    String time4_1 = gotList.get(0).getCadddate();
                    tv4Time1.setText(time4_1.length() > 10 ? time4_1.substring(0, 10) : time4_1);
                    String time4_2 = gotList.get(1).getCadddate();
                    tv4Time2.setText(time4_2.length() > 10 ? time4_2.substring(0, 10) : time4_2);
                    String time4_3 = gotList.get(2).getCadddate();
                    tv4Time3.setText(time4_3.length() > 10 ? time4_3.substring(0, 10) : time4_3);
                    String time4_4 = gotList.get(3).getCadddate();
                    tv4Time4.setText(time4_4.length() > 10 ? time4_4.substring(0, 10) : time4_4);
                    break;
                case 5:
                    ivTree.setImageResource(R.drawable.tree_count5);
                    findViewById(R.id.fl_tree5).setVisibility(View.VISIBLE);
                    TextView tv5Time1 = findViewById(R.id.tv5_time1);
                    TextView tv5Time2 = findViewById(R.id.tv5_time2);
                    TextView tv5Time3 = findViewById(R.id.tv5_time3);
                    TextView tv5Time4 = findViewById(R.id.tv5_time4);
                    TextView tv5Time5 = findViewById(R.id.tv5_time5);
                    String time5_1 = gotList.get(0).getCadddate();
                    tv5Time1.setText(time5_1.length() > 10 ? time5_1.substring(0, 10) : time5_1);
                    String time5_2 = gotList.get(1).getCadddate();
                    tv5Time2.setText(time5_2.length() > 10 ? time5_2.substring(0, 10) : time5_2);
                    String time5_3 = gotList.get(2).getCadddate();
                    tv5Time3.setText(time5_3.length() > 10 ? time5_3.substring(0, 10) : time5_3);
                    String time5_4 = gotList.get(3).getCadddate();
                    tv5Time4.setText(time5_4.length() > 10 ? time5_4.substring(0, 10) : time5_4);
                    String time5_5 = gotList.get(4).getCadddate();
                    tv5Time5.setText(time5_5.length() > 10 ? time5_5.substring(0, 10) : time5_5);
                    break;
                // Falls back to the single-tree layout using the first record.
                default:
                    ivTree.setImageResource(R.drawable.tree_count1);
                    findViewById(R.id.fl_tree1).setVisibility(View.VISIBLE);
                    String timed1 = gotList.get(0).getCadddate();
                    TextView tvd1Time1 = findViewById(R.id.tv1_time1);
                    tvd1Time1.setText(timed1.length() > 10 ? timed1.substring(0, 10) : timed1);
                    break;
            }
        }


    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        // Overrides the base activity hook to return false for this screen.
        return false;
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }
}
