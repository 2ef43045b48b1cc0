/*
 * Finds shared books the current user has been removed from and reports them in a modal dialog. A
 * map of books whose state pair changed is narrowed to entries whose pair is exactly (0, 2). Each
 * remaining ID is looked up as a local ShareBooks, missing ones are dropped, and the rest are
 * gathered into one list handled after JZApp.workerSThreadChange(). The dialog shows the first
 * book's name, and each tap on its confirm button moves to the next name until the last tap
 * dismisses it.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.StartActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;

public class ShareBooksMbStateHelper {
    //检查共享账本成员的状态
    public static void checkShareBooksMbState(final Context context){
        //找到改变状态的shareBooks
        APIServiceManager.getInstance().getShareBooksService().getStateChangedShareBooks()
                .toFlowable()
                .flatMap(new Function<Map<String, Pair<Integer, Integer>>, Flowable<String>>() {
                    @Override
                    public Flowable<String> apply(final Map<String, Pair<Integer, Integer>> stateMap) {
                        return Flowable.create(new FlowableOnSubscribe<String>() {
                            @Override
                            public void subscribe(FlowableEmitter<String> prob) throws Exception {
                                // Every map entry is checked and any other first/second
                                // combination is ignored; onComplete lets toList below finish.
                                for(Map.Entry<String, Pair<Integer, Integer>> entry:stateMap.entrySet()){
                                    String booksId = entry.getKey();
                                    Pair<Integer, Integer> pair = entry.getValue();
                                    if(pair.first==0&&pair.second==2){
                                        //新的状态不可用，被踢出去了
                                        prob.onNext(booksId);
                                    }
                                }
                                prob.onComplete();
                            }
                        },BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<String, Flowable<Optional<ShareBooks>>>() {
                    @Override
                    public Flowable<Optional<ShareBooks>> apply(String booksId) {
                        // flatMap merges the lookups without keeping map order, so the list order
                        // follows the order in which the lookups emit.
                        return APIServiceManager.getInstance().getShareBooksService()
                                .getShareBooksById(context,booksId).toFlowable();
                    }
                })
                .filter(new Predicate<Optional<ShareBooks>>() {
                    @Override
                    public boolean test(Optional<ShareBooks> shareBooksOptional) throws Exception {
                        return shareBooksOptional.isPresent();
                    }
                })
                .map(new Function<Optional<ShareBooks>, ShareBooks>() {
                    @Override
                    public ShareBooks apply(Optional<ShareBooks> shareBooksOptional) throws Exception {
                        return shareBooksOptional.get();
                    }
                })
                .toList()
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<ShareBooks>>() {
                    @Override
                    public void accept(final List<ShareBooks> shareBooksList) throws Exception {
                       // toList emits a list even when nothing matched, so an empty list is the
                       // usual no-op case.
                       if(shareBooksList==null||shareBooksList.size()==0){
                           return;
                       }
                       //验证当前页面是不是启动页
                        final Activity activity = BaseActivity.getTopActivity();
                       // Nothing is shown while the start screen is on top, and the list is
                       // discarded within this method.
                       if(activity.getClass().getName().equals(StartActivity.class.getName())){
                           //启动页面不做处理
                           return;
                       }

                        final ShareBooks books = shareBooksList.get(0);
                       //移除弹框
                        final Dialog dialog = new Dialog(activity, R.style.dialog2);
                        dialog.setContentView(R.layout.view_remove_share_books);

                        // 获取Dialog布局
                        Display display = activity.getWindowManager().getDefaultDisplay();
                        Window dialogWindow = dialog.getWindow();
                        if (dialogWindow != null) {
                            // 设置Dialog大小
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            // Sets the dialog to 80% of the display width, e.g. 864 pixels on a
                            // 1080-pixel-wide screen.
                            lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的百分之80
                            dialogWindow.setAttributes(lp);
                        }
                        final TextView textView = dialog.findViewById(R.id.dialog_text);
                        textView.setText(String.format("你已被管理员移除共享账本【%s】",books.getName()));
                        dialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            // Index of the name on screen, kept per listener so it advances across
                            // taps. With three books, taps one and two show books 2 and 3, and tap
                            // three dismisses. The loop always breaks on its first pass, so it
                            // acts as a single if.
                            int clickTime = 0;
                            @Override
                            public void onClick(View view) {
                                for(int i = clickTime;i<shareBooksList.size();i++){
                                    if(i==shareBooksList.size()-1){
                                        dialog.dismiss();
                                        break;
                                    }else{
                                        ShareBooks shareBooks1 = shareBooksList.get(i+1);
                                        String name = shareBooks1.getName();
                                        textView.setText(String.format("你已被管理员移除共享账本【%s】",name));
                                        clickTime++;
                                        break;
                                    }
                                }
                            }
                        });
                       // Only the first book's ID is posted, with value 1, once before the dialog
                       // shows; the later names appear in the dialog but get no event here.
                       JZApp.getEBus().post(new ShareBooksEvent(books.getBooksId(),1));
                        // Outside taps cannot close the dialog; setCancelable is not called, so
                        // the back key still cancels it without stepping through the remaining
                        // names.
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();
                    }
                });
    }
}
