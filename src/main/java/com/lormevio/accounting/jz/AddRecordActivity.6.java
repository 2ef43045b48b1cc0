package com.lormevio.accounting.jz;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.TransferCycleChangeEvent;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.jz.autoAccount.AddAutoAccountActivity;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentActivity;
import com.lormevio.accounting.sync.CycleTransferHelper;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.jz.base_api.PreferenceUtil;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

/**
 * Screen for adding or editing a single charge record, and for entering a transfer between two
 * fund accounts. The transfer is held in mTransferCycle and the charge in mCharge.
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener, MemberPickDialog.IMemberPickedListener,
        DatePickerDialog.OnDayPickedListener, FundLeftMoneyDialog.IFundAccountChoose, Action{

    private UserCharge mCharge;
    private TransferCycle mTransferCycle;

    private View mRootView;
    private ChargeImagePickListDialog mImagePreviewDialog;
    private ArrayList<String> mChargeImages = new ArrayList<>(4); //图片列表
    private int         mCurrentShowType   = 0;
    private String      mOriginalTime;

    private boolean isModifyCharge   = false;
    private boolean isAddVoiceCharge = false;
    private boolean mWidget;
    private int     transferOutPosition   = -1;
    private int     transferInPosition   = -1;

    private final LogUtil log = new LogUtil();

    /**
     * 添加转账
     *
     * @param addAgain 是否继续记账
     */
    private void addTransferCycle(final boolean addAgain) {
        // Saves mTransferCycle. A result greater than 0 means the save succeeded. A result of 0 or
        // less shows no message, but the sync and dialog dismissal below still run.
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().addTransferCycle(AddRecordActivity.this, mTransferCycle)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("添加转账成功");
                            //发送转账数据改变事件
                            JZApp.getEBus().post(new TransferCycleChangeEvent(0));

                            // Continuing to add keeps this screen open with the form cleared.
                            // Otherwise the screen closes, and when launched from a widget the
                            // whole task is cleared.
                            if (addAgain) {
                                clearDate();
                                showSuccessDialog();
                                JZApp.doDelaySync();
                            } else if (mWidget) {
                                showToast("转账成功");
                                BaseActivity.clearTask();
                            } else {
                                finish();
                            }
                        }
                        // This runs whether or not the save succeeded. For an unregistered user
                        // the transfer charges are generated locally; for a registered user they
                        // come from a delayed sync instead.
                        User currentUser = JZApp.getCurrentUser();
                        if (!JZApp.getCurrentUser().isUserRegistered())
                             CycleTransferHelper.checkAndGenerateTransferCharge(getContext(), currentUser);
                        else JZApp.doDelaySync();

                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("addTransferCycle failed->", throwable);
                        showToast("添加转账失败");
                        dismissDialog();
                    }
                })
        );

    }

    /**
     * Resets the form for the next transfer. A new cycle id is needed so that the next save
     * creates a new record instead of writing over the one just saved. Both accounts stay
     * selected.
     */
    private void clearDate() {
        ((EditText) ViewHolder.get(mRootView, R.id.account_memo)).getText().clear();
        ((EditText) ViewHolder.get(mRootView, R.id.et_service_charge)).getText().clear();
        ((NumKeyboardView) ViewHolder.get(mRootView, R.id.numKeyboard)).restoreEditType();
        mTransferCycle.setCycleId(UUID.randomUUID().toString());
        mTransferCycle.setMemo(null);
        mTransferCycle.setPoundage(0);
        mTransferCycle.setMoney(0);
    }

    /**
     * Checks the form and copies it into mTransferCycle, returning false after showing a toast on
     * the first problem. The fee is read before the amount because the amount is then compared
     * against it. An empty fee field counts as 0.
     */
    private boolean checkTransferData() {
        EditText etCharge = (EditText) ViewHolder.get(mRootView, R.id.et_service_charge);
        if (etCharge.length() > 0)
            mTransferCycle.setPoundage(Utility.parseMoney(etCharge.getText().toString()));
        else
            mTransferCycle.setPoundage(0);
        NumInputView etAccountMoney = (NumInputView) ViewHolder.get(mRootView, R.id.account_money);
        try {
            double money = Utility.parseMoney(etAccountMoney.getText().toString());
            // Zero is accepted and negatives are rejected. Text that cannot be parsed is caught
            // below as an invalid amount.
            if (money >= 0) mTransferCycle.setMoney(money);
            else {
                showToast("金额不能为负数哦");
                return false;
            }
        } catch (Exception e) {
            showToast("请输入有效金额");
            return false;
        }
        // For example, an amount of 100 with a fee of 2 passes, while an amount of 1 with a fee of
        // 2 is rejected.
        if(mTransferCycle.getMoney() < mTransferCycle.getPoundage()) {
            showToast("转账金额不可少于手续费金额！");
            return false;
        }
        if (mTransferCycle.getOutAccount() == null) {
            showToast("请选择转出账户");
            return false;
        }
        if (mTransferCycle.getInAccount() == null) {
            showToast("请选择转入账户");
            return false;
        }
        // Both accounts are known to be non-null here because of the two checks above.
        if (mTransferCycle.getOutAccount().getFundId().equals(mTransferCycle.getInAccount().getFundId())) {
            showToast("不可向同账户转账");
            return false;
        }
        EditText etMemo = (EditText) ViewHolder.get(mRootView, R.id.account_memo);
        // The memo is only written when the field is non-empty. An empty field leaves the current
        // memo, which clearDate sets to null.
        if (StringUtil.isNotNullOrEmpty(etMemo.getText().toString()))
            mTransferCycle.setMemo(etMemo.getText().toString());
        return true;
    }

    /**
     * Swaps the transfer direction. When only one side is chosen, that account moves to the other
     * side and the emptied side shows the placeholder hint and default icon. The list positions
     * move together with their accounts, and -1 means no account is chosen.
     */
    private void changeFundAccount() {
        TextView tv_fund_in = (TextView) ViewHolder.get(mRootView, R.id.tv_fund_in);
        JZImageView iv_fund_in = (JZImageView) ViewHolder.get(mRootView, R.id.iv_fund_in);
        TextView tv_fund_out = (TextView) ViewHolder.get(mRootView, R.id.tv_fund_out);
        JZImageView iv_fund_out = (JZImageView) ViewHolder.get(mRootView, R.id.iv_fund_out);
        if(mTransferCycle.getInAccount() == null && mTransferCycle.getOutAccount() == null) {
            showToast("请选择转出/转入账户哦");
        } else if(mTransferCycle.getOutAccount() != null && mTransferCycle.getInAccount() == null) {
            FundAccount temp = mTransferCycle.getOutAccount();
            mTransferCycle.setInAccount(temp);
            mTransferCycle.setOutAccount(null);
            tv_fund_in.setText(temp.getAccountName());
            iv_fund_in.setImageName(temp.getColorIcon());
            tv_fund_out.setText(null);
            tv_fund_out.setHint("请选择账户");
            iv_fund_out.setImageName("default_transfer_out");
            transferInPosition = transferOutPosition;
            transferOutPosition = -1;
        } else if(mTransferCycle.getOutAccount() == null && mTransferCycle.getInAccount() != null){
            FundAccount temp = mTransferCycle.getInAccount();
            mTransferCycle.setOutAccount(temp);
            mTransferCycle.setInAccount(null);
            tv_fund_in.setText(null);
            tv_fund_in.setHint("请选择账户");
            iv_fund_in.setImageName("default_transfer_in");
            tv_fund_out.setText(temp.getAccountName());
            iv_fund_out.setImageName(temp.getColorIcon());
            transferOutPosition = transferInPosition;
            transferInPosition = -1;
        } else {
            FundAccount accountIn = mTransferCycle.getInAccount();
            FundAccount accountOut = mTransferCycle.getOutAccount();
            mTransferCycle.setOutAccount(accountIn);
            mTransferCycle.setInAccount(accountOut);
            tv_fund_out.setText(accountIn.getAccountName());
            iv_fund_out.setImageName(accountIn.getColorIcon());
            tv_fund_in.setText(accountOut.getAccountName());
            iv_fund_in.setImageName(accountOut.getColorIcon());
            int t   = transferInPosition;
            transferInPosition = transferOutPosition;
            transferOutPosition = t;
        }
    }

    /**
     * Nothing happens while there is no charge. The time-change event is logged whenever the
     * detail time differs from the time the screen opened with, whichever save path follows.
     */
    private void checkAndSave() {
        if (mCharge == null) {
            return;
        }
        if (checkAndSetChargeData())
            shouldShowAutoConfigDialog();

        if (!TextUtils.equals(mCharge.getDetailTime(), mOriginalTime)) {
            JZSS.onEvent(this, "add_record_time_select", "记一笔日历-选时分");
        }
    }

    /**
     * Without a bill type the charge is not saved from here. Shared books never get the
     * auto-config prompt.
     */
    private void shouldShowAutoConfigDialog() {
        if (mCharge.getUserBillType() == null) return;
        if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            saveAccount(false);
            return;
        }
        // This set holds the bill type names that are still waiting for the auto-config prompt.
        Set<String> acSet = PreferenceUtil.getSpSet(this, "SP_AUTOCONFIG_KEY");
        if (acSet != null && acSet.contains(mCharge.getUserBillType().getName())) {
            querySameFlow(acSet);
        } else {
            saveAccount(false);
        }
    }

    /**
     * Counts existing charges matching mCharge. At 2 or more the prompt is shown and the type name
     * is removed from the set, so each type is prompted at most once. A failed query falls back to
     * a plain save so that saving is never blocked.
     */
    private void querySameFlow(final Set<String> acSet) {
        addDisposable(APIServiceManager.getInstance().getUserChargeService().getSameAccountNum(this, mCharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (integer >= 2) {
                            // No save happens on this path. The dialog's close button saves, and
                            // its other button opens the auto-account screen instead.
                            showACDialog();
                            acSet.remove(mCharge.getUserBillType().getName());
                            PreferenceUtil.setSpSet(getContext(), "SP_AUTOCONFIG_KEY", acSet);
                        } else {
                            saveAccount(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        saveAccount(false);
                        log.e("query same flow failed..", throwable);
                    }
                }));
    }

    private void showACDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_open_auto_config);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("是否将【" + mCharge.getUserBillType().getName() + "】添加为自动周期记账?");
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAccount(false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MemberCharge> memberCharges = mCharge.getMemberCharges();
                StringBuilder builder = new StringBuilder();
                if (memberCharges != null && memberCharges.size() > 0) {
                    for (MemberCharge memberCharge : memberCharges) {
                        builder.append(memberCharge.getMember().getMemberId())
                                .append(",");
                    }
                }
                // 去掉末尾的逗号
                String memberIds = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
                Intent intent = AddAutoAccountActivity.getStartIntentByCharge(getContext(), mCharge, memberIds);
                startActivityForResult(intent, 17);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * New charges are saved directly. An edited charge is first checked for a link to an
     * installment plan.
     */
    private void saveAccount(final boolean addAgain) {
        if (!isModifyCharge) {
            addModifyRecord(addAgain);
        } else {
            final APIServiceManager am = APIServiceManager.getInstance();
            addDisposable(am.getUCRelationService().
                    checkChargeBeInstallment(getContext(), mCharge.getChargeId())
                    .flatMap(new Function<Boolean, SingleSource<Pair<Boolean, String>>>() {
                        @Override
                        public SingleSource<Pair<Boolean, String>> apply(Boolean aBoolean) throws Exception {
                            boolean isEdit = false;
                            String name = null;
                            // An installment-linked charge counts as edited only if its money,
                            // fund account, date or bill id changed, so changes to other fields
                            // such as the memo still save. Money is compared exactly, so any
                            // difference counts.
                            if (aBoolean) {
                                UserCharge charge = am.getUserChargeService().getChargeRecordById(getContext(), mCharge.getChargeId()).blockingGet().opGet();
                                // If the stored charge cannot be found, isEdit stays false and the
                                // save goes ahead.
                                if (charge != null) {
                                    if (charge.getMoney() != mCharge.getMoney() ||
                                            !charge.getFundAccount().equals(mCharge.getFundAccount()) ||
                                            !charge.getDate().equals(mCharge.getDate()) ||
                                            !charge.getBillId().equals(mCharge.getBillId())) {
                                        isEdit = true;
                                    }
                                    name = charge.getUserBillType().getName();
                                }
                            }
                            return Single.just(Pair.create(isEdit, name));
                        }
                    })
                    .compose(JZApp.<Pair<Boolean, String>>workerSThreadChange())
                    .subscribe(new Consumer<Pair<Boolean, String>>() {
                        @Override
                        public void accept(Pair<Boolean, String> resultCord) throws Exception {
                            if (resultCord.first) {
                                showDeleteInstallmentDialog(resultCord.second);
                            } else {
                                addModifyRecord(addAgain);
                            }
                        }
                    }));
        }
    }

    private void showDeleteInstallmentDialog(String typeName) {
        new JZAlertDialog(BaseActivity.getTopActivity())
                .setMessage(String.format("“%s”已进行交易分期，不可编辑，请先删除此分期再编辑流水。", typeName))
                .setPositiveButton("去删除分期", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareDeleteInstallment();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the installment screen for this charge's credit repayment so that the installment can
     * be deleted. If the charge, the credit info or the repayment is missing, the lookup throws
     * and no screen opens.
     */
    private void prepareDeleteInstallment() {
        final APIServiceManager am = APIServiceManager.getInstance();
        am.getUserChargeService()
                .getChargeRecordById(getContext(), mCharge.getChargeId())
                .flatMap(new Function<Optional<UserCharge>, SingleSource<Intent>>() {
                    @Override
                    public SingleSource<Intent> apply(Optional<UserCharge> optional) throws Exception {
                        UserCharge userCharge = optional.opGet();
                        if (userCharge == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        FundAccount fundAccount = userCharge.getFundAccount();
                        CreditExtra creditMsg = am.getCreditService().getCreditMsgByFundId(getContext(), fundAccount.getFundId()).blockingGet().opGet();
                        CreditRepayment repayment = am.getCreditRepaymentService().getCreditRepaymentByInstallmentChargeId(getContext(), userCharge.getChargeId()).blockingGet().opGet();
                        if (creditMsg == null || repayment == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        List<InstallmentCharge> list = am.getUCRelationService()
                                .getChargeInstallmentCharge(getContext(), JZApp.getCurrentUserId(), fundAccount.getFundId(), repayment.getRepaymentId()).blockingGet();
                        // The installment screen is keyed by the repayment month formatted as a
                        // year-month string.
                        String yearMonth = DateUtil.getYearMonthFormat().format(repayment.getRepaymentMonth());
                        Intent intent = ChargeInstallmentActivity.getStartIntent(getContext(), yearMonth, fundAccount, creditMsg, repayment, (ArrayList<InstallmentCharge>) list);
                        return Single.just(intent);
                    }
                })
                .compose(JZApp.<Intent>workerSThreadChange())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        getContext().startActivity(intent);
                    }
                });
    }

    /**
     * Images come from the preview dialog once it has been opened, because the user may have
     * changed them there. Otherwise the list the screen started with is used.
     */
    private void addModifyRecord(boolean addAgain) {
        List<String> images = null;
        if (mImagePreviewDialog != null) {
            images = mImagePreviewDialog.getImages();
        } else {
            images = mChargeImages;
        }
        List<UserImages> userImages = new ArrayList<>(images.size());
        for(int i = 0;i < images.size();++i) {
            // Image ids are the charge id plus the position, for example "c1_0" and "c1_1", so
            // saving the same charge again gives the same ids for the same positions.
            UserImages image = new UserImages(mCharge.getChargeId()+"_"+i, mCharge.getUserId());
            image.setImageUrl(images.get(i));
            image.setImageType(3);
            image.setPid(mCharge.getChargeId());
            userImages.add(image);
        }

        addRecodr(addAgain, userImages);
    }

    /**
     * Saves the charge together with its images. The voice file is uploaded in doOnSuccess, which
     * runs before the thread change and after any completed save, even one that returned a count
     * of 0.
     */
    private void addRecodr(final boolean addAgain, List<UserImages> userImages) {
        addDisposable(APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(getContext(), mCharge, true, userImages)
                .doOnSuccess(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        if (isAddVoiceCharge) {
                            File voice = new File(getIntent().getStringExtra("PARAM_VOICE_FILE"));
                            String voiceResult = APIServiceManager.getInstance().getImageUploadService().addVoiceToUpload(getContext(), voice.getAbsolutePath(), mCharge.getChargeId()).blockingGet();
                        }
                    }
                })
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer count) {
                        // A count of 0 or less means nothing was written.
                        if (count <= 0) {
                            showToast("保存失败");
                        } else {
                            // A finished save posts the change event and syncs, then either clears
                            // the task when launched from a widget or returns the charge to the
                            // caller. Continuing to add resets the form and stays on this screen.
                            if (!addAgain) {
                                postSuccessEvent();
                                JZApp.doDelaySync();
                                if (mWidget) {
                                    showToast("记账成功");
                                    BaseActivity.clearTask();
                                } else {
                                    setResultWithCharge(mCharge);
                                    finish();
                                }
                            } else {
                                postSuccessEvent();
                                reSetData();
                                showSuccessDialog();
                                JZApp.doDelaySync();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("保存失败");
                        log.e("保存失败", throwable);
                    }
                }));
    }

    private void postSuccessEvent(){
        // The event type is 1 only when mCurrentShowType is 1; every other value gives 0.
        JZApp.getEBus().post(new RecordChangeEvent(mCharge, mCurrentShowType != 1 ? 0 : 1));
    }

}
