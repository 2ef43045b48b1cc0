/*
 * Hands out one shared, lazily built instance of each accounting service implementation from a
 * process-wide singleton. Each getter first checks its volatile field. Only when the field is
 * still null does it lock the singleton itself, check again and construct the implementation, so
 * each service is built at most once even when first calls race. Most implementations are given
 * the SyncRecordService through its own getter, so asking for any of them also creates that shared
 * instance if needed. UserChargeService also receives UserService, and CreditExtraService receives
 * UserChargeService; these nested getter calls run while the lock is held, which works because
 * Java monitors are reentrant.
 */
package com.lormevio.accounting.apiService;

import com.lormevio.accounting.apiService.impl.AntCashNowLoanServiceImpl;
import com.lormevio.accounting.apiService.impl.AntCashNowServiceImpl;
import com.lormevio.accounting.apiService.impl.AutoConfigServiceImpl;
import com.lormevio.accounting.apiService.impl.BankDataServiceImpl;
import com.lormevio.accounting.apiService.impl.BillDateModifyHistoryServiceImpl;
import com.lormevio.accounting.apiService.impl.BillRelationServiceImpl;
import com.lormevio.accounting.apiService.impl.BooksTypeServiceImpl;
import com.lormevio.accounting.apiService.impl.BudgetServiceImpl;
import com.lormevio.accounting.apiService.impl.CreditExtraServiceImpl;
import com.lormevio.accounting.apiService.impl.CreditRepaymentServiceImpl;
import com.lormevio.accounting.apiService.impl.ExpenseChargeServiceImpl;
import com.lormevio.accounting.apiService.impl.ExpenseProjectServiceImpl;
import com.lormevio.accounting.apiService.impl.FixedFINProductExtraServiceImpl;
import com.lormevio.accounting.apiService.impl.FixedFINProductServiceImpl;
import com.lormevio.accounting.apiService.impl.FundAccountServiceImpl;
import com.lormevio.accounting.apiService.impl.FundBillTypeServiceImpl;
import com.lormevio.accounting.apiService.impl.HouseLoanRepaymentServiceImpl;
import com.lormevio.accounting.apiService.impl.HouseLoanServiceImpl;
import com.lormevio.accounting.apiService.impl.ImageUploadServiceImpl;
import com.lormevio.accounting.apiService.impl.LoanOwedServiceImpl;
import com.lormevio.accounting.apiService.impl.MemberChargeServiceImpl;
import com.lormevio.accounting.apiService.impl.MemberServiceImpl;
import com.lormevio.accounting.apiService.impl.ParentCategoryServiceImpl;
import com.lormevio.accounting.apiService.impl.PrivilegeConfigServiceImpl;
import com.lormevio.accounting.apiService.impl.RecycleBinServiceImpl;
import com.lormevio.accounting.apiService.impl.RemindServiceImpl;
import com.lormevio.accounting.apiService.impl.SearchHistoryServiceImpl;
import com.lormevio.accounting.apiService.impl.ShareBooksFriServiceImpl;
import com.lormevio.accounting.apiService.impl.ShareBooksMbServiceImpl;
import com.lormevio.accounting.apiService.impl.ShareBooksServiceImpl;
import com.lormevio.accounting.apiService.impl.StatisticsServiceImpl;
import com.lormevio.accounting.apiService.impl.SyncRecordServiceImpl;
import com.lormevio.accounting.apiService.impl.TransferCycleServiceImpl;
import com.lormevio.accounting.apiService.impl.UCRelationServiceImpl;
import com.lormevio.accounting.apiService.impl.UserBillTypeServiceImpl;
import com.lormevio.accounting.apiService.impl.UserChargeServiceImpl;
import com.lormevio.accounting.apiService.impl.UserExtraServiceImpl;
import com.lormevio.accounting.apiService.impl.UserImagesServiceImpl;
import com.lormevio.accounting.apiService.impl.UserServiceImpl;
import com.lormevio.accounting.apiService.impl.WishChargeServiceImpl;
import com.lormevio.accounting.apiService.impl.WishServiceImpl;

/**
 * Callers reach it only through getInstance(); the private constructor prevents a second manager,
 * and with it a second set of services, from existing.
 */
public class APIServiceManager {

    /**
     * Created eagerly during class initialization, which the JVM makes thread-safe, so
     * getInstance() needs no locking. It is also the monitor for every lazy getter below. Because
     * getInstance() exposes it, outside code that synchronizes on the returned manager would
     * contend with first-time service creation.
     */
    private static final APIServiceManager sManager = new APIServiceManager();

    /**
     * Every service field is volatile so that a thread on a getter's unlocked fast path cannot see
     * a non-null reference before the writes from the implementation's constructor are visible to
     * it. Without the keyword, the double-checked locking used throughout would break.
     */
    private volatile SyncRecordService mSyncRecordService;
    private volatile FundAccountService mFundAccountService;
    private volatile StatisticsService mStatisticsService;
    private volatile UserChargeService mUserChargeService;
    private volatile UserService mUserService;
    private volatile AutoConfigService mAutoConfigService;
    private volatile BudgetService mBudgetService;
    private volatile BooksTypeService mBooksTypeService;
    private volatile MemberService mMemberService;
    private volatile MemberChargeService mMemberChargeService;
    /**
     * Backs getCreditService(); the field name differs from its CreditExtraService type.
     */
    private volatile CreditExtraService mCreditService;
    private volatile RemindService mRemindService;
    /**
     * Backs getLoanOwedService().
     */
    private volatile LoanOwedService mLoanService;
    private volatile UserExtraService mUserExtraService;
    private volatile SearchHistoryService mSearchHistoryService;
    private volatile CreditRepaymentService mCreditRepaymentService;
    private volatile TransferCycleService mTransferCycleService;
    private volatile ShareBooksService mShareBooksService;
    private volatile ShareBooksMbService mShareBooksMbService;
    private volatile ShareBooksFriService mShareBooksFriService;
    private volatile WishService mWishService;
    private volatile WishChargeService mWishChargeService;
    private volatile UserBillTypeService mUserBillTypeService;
    private volatile FixedFINProductService mFixedFINProductService;
    private volatile RecycleBinService mRecycleBinService;
    private volatile FundBillTypeService mFundBillTypeService;
    private volatile ExpenseProjectService mExpenseProjectService;
    private volatile ExpenseChargeService mExpenseChargeService;
    private volatile UserImagesService mUserImagesService;
    private volatile ImageUploadService mImageUploadService;
    private volatile FixedFINProductExtraService mFixedFINProductExtraService;
    private volatile UCRelationService mUCRelationService;
    private volatile HouseLoanService mHouseLoanService;
    private volatile HouseLoanRepaymentService mHouseLoanRepaymentService;
    private volatile ParentCategoryService mParentCategoryService;
    private volatile BillRelationService mBillRelationService;
    private volatile BankDataService mBankDataService;
    private volatile AntCashNowService mAntCashNowService;
    private volatile AntCashNowLoanService mAntCashNowLoanService;
    private volatile PrivilegeConfigService mPrivilegeConfigService;
    private volatile BillDateModifyHistoryService mBillDateModifyHistoryService;

    /**
     * Empty and private, so nothing is set up eagerly and every service is created on its first
     * request.
     */
    private APIServiceManager() {
    }

    /**
     * Always returns the same eagerly created object; no lazy creation or locking happens here.
     */
    public static APIServiceManager getInstance() {
        return sManager;
    }

    /**
     * Root of the dependency chain: it needs no other service, and most other getters call it so
     * they pass this same instance into their implementations.
     */
    public SyncRecordService getSyncRecordService() {
        // Fast path: once the field is set, callers return without touching the lock.
        if (mSyncRecordService == null) {
            // Every getter locks this same object, so the first-time creation of any two services
            // never runs in parallel, even when the services are unrelated.
            synchronized (sManager) {
                // Second check inside the lock: another thread may have built the instance between
                // the unlocked check and taking the monitor. Without this check, a second
                // SyncRecordServiceImpl could overwrite the first, and services already built
                // would hold a different sync record object from those built later.
                if (mSyncRecordService == null) {
                    mSyncRecordService = new SyncRecordServiceImpl();
                }
            }
        }
        // Every path reaching this return has set the field, so the result is non-null.
        return mSyncRecordService;
    }

    public FundAccountService getFundAccountService() {
        if (mFundAccountService == null) {
            synchronized (sManager) {
                if (mFundAccountService == null) {
                    // The sync service is fetched, and created if needed, before this constructor
                    // runs; the nested call re-enters the monitor this thread already holds.
                    mFundAccountService = new FundAccountServiceImpl(getSyncRecordService());
                }
            }
        }
        return mFundAccountService;
    }

    /**
     * Built with no constructor arguments, as are the UserExtra, SearchHistory, ImageUpload,
     * BankData, AntCashNow and AntCashNowLoan services, so these getters do not themselves request
     * the SyncRecordService.
     */
    public StatisticsService getStatisticsService() {
        if (mStatisticsService == null) {
            synchronized (sManager) {
                if (mStatisticsService == null) {
                    mStatisticsService = new StatisticsServiceImpl();
                }
            }
        }
        return mStatisticsService;
    }

    /**
     * Among the shown getters, only this one and getCreditService() pass a service other than the
     * sync service into their constructors.
     */
    public UserChargeService getUserChargeService() {
        if (mUserChargeService == null) {
            synchronized (sManager) {
                if (mUserChargeService == null) {
                    // Arguments are evaluated left to right. On a fresh manager this creates
                    // SyncRecordServiceImpl, then UserServiceImpl (which reuses that sync
                    // instance), then this object, so all three share one SyncRecordService.
                    mUserChargeService = new UserChargeServiceImpl(getSyncRecordService(), getUserService());
                }
            }
        }

        return mUserChargeService;
    }

    /**
     * Also a constructor argument in getUserChargeService(), so the user charge service and any
     * direct caller of this getter share one UserService.
     */
    public UserService getUserService() {
        if (mUserService == null) {
            synchronized (sManager) {
                if (mUserService == null) {
                    mUserService = new UserServiceImpl(getSyncRecordService());
                }
            }
        }

        return mUserService;
    }

    public AutoConfigService getAutoConfigService() {
        if (mAutoConfigService == null) {
            synchronized (sManager) {
                if (mAutoConfigService == null) {
                    mAutoConfigService = new AutoConfigServiceImpl(getSyncRecordService());
                }
            }
        }

        return mAutoConfigService;
    }

    public BudgetService getBudgetService() {
        if (mBudgetService == null) {
            synchronized (sManager) {
                if (mBudgetService == null) {
                    mBudgetService = new BudgetServiceImpl(getSyncRecordService());
                }
            }
        }

        return mBudgetService;
    }

    public BooksTypeService getBooksTypeService() {
        if (mBooksTypeService == null) {
            synchronized (sManager) {
                if (mBooksTypeService == null) {
                    mBooksTypeService = new BooksTypeServiceImpl(getSyncRecordService());
                }
            }
        }

        return mBooksTypeService;
    }

    public MemberService getMemberService() {
        if (mMemberService == null) {
            synchronized (sManager) {
                if (mMemberService == null) {
                    mMemberService = new MemberServiceImpl(getSyncRecordService());
                }
            }
        }

        return mMemberService;
    }

    public MemberChargeService getMemberChargeService() {
        if (mMemberChargeService == null) {
            synchronized (sManager) {
                if (mMemberChargeService == null) {
                    mMemberChargeService = new MemberChargeServiceImpl(getSyncRecordService());
                }
            }
        }

        return mMemberChargeService;
    }

    public RemindService getRemindService() {
        if (mRemindService == null) {
            synchronized (sManager) {
                if (mRemindService == null) {
                    mRemindService = new RemindServiceImpl(getSyncRecordService());
                }
            }
        }
        return mRemindService;
    }

    /**
     * Reached as getCreditService() although it returns the CreditExtraService.
     */
    public CreditExtraService getCreditService() {
        if (mCreditService == null) {
            synchronized (sManager) {
                if (mCreditService == null) {
                    // Example on a fresh manager: this call creates SyncRecordServiceImpl, then,
                    // inside getUserChargeService(), UserServiceImpl and UserChargeServiceImpl,
                    // and finally CreditExtraServiceImpl, four objects in that order under one
                    // lock hold. The getters must not depend on each other in a cycle: if a
                    // getter's arguments led back to itself, the reentrant lock would let the
                    // inner call see the field still null and recurse until the stack overflows.
                    mCreditService = new CreditExtraServiceImpl(getSyncRecordService(), getUserChargeService());
                }
            }
        }
        return mCreditService;
    }

    public LoanOwedService getLoanOwedService() {
        if (mLoanService == null) {
            synchronized (sManager) {
                if (mLoanService == null) {
                    mLoanService = new LoanOwedServiceImpl(getSyncRecordService());
                }
            }
        }
        return mLoanService;
    }

    public UserExtraService getUserExtraService() {
        if (mUserExtraService == null) {
            synchronized (sManager) {
                if (mUserExtraService == null) {
                    mUserExtraService = new UserExtraServiceImpl();
                }
            }
        }
        return mUserExtraService;
    }

    public SearchHistoryService getSearchHistoryService() {
        if (mSearchHistoryService == null) {
            synchronized (sManager) {
                if (mSearchHistoryService == null) {
                    mSearchHistoryService = new SearchHistoryServiceImpl();
                }
            }
        }
        return mSearchHistoryService;
    }

    public CreditRepaymentService getCreditRepaymentService() {
        if (mCreditRepaymentService == null) {
            synchronized (sManager) {
                if (mCreditRepaymentService == null) {
                    mCreditRepaymentService = new CreditRepaymentServiceImpl(getSyncRecordService());
                }
            }
        }

        return mCreditRepaymentService;
    }

    public TransferCycleService getTransferCycleService() {
        if (mTransferCycleService == null) {
            synchronized (sManager) {
                if (mTransferCycleService == null) {
                    mTransferCycleService = new TransferCycleServiceImpl(getSyncRecordService());
                }
            }
        }
        return mTransferCycleService;
    }

    /**
     * One of three share-books services (ShareBooks, ShareBooksMb, ShareBooksFri), each with its
     * own guarded field; building one does not build the other two.
     */
    public ShareBooksService getShareBooksService() {
        if (mShareBooksService == null) {
            synchronized (sManager) {
                if (mShareBooksService == null) {
                    mShareBooksService = new ShareBooksServiceImpl(getSyncRecordService());
                }
            }
        }
        return mShareBooksService;
    }

    public ShareBooksMbService getShareBooksMbService() {
        if (mShareBooksMbService == null) {
            synchronized (sManager) {
                if (mShareBooksMbService == null) {
                    mShareBooksMbService = new ShareBooksMbServiceImpl(getSyncRecordService());
                }
            }
        }
        return mShareBooksMbService;
    }

    public ShareBooksFriService getShareBooksFriService() {
        if (mShareBooksFriService == null) {
            synchronized (sManager) {
                if (mShareBooksFriService == null) {
                    mShareBooksFriService = new ShareBooksFriServiceImpl(getSyncRecordService());
                }
            }
        }
        return mShareBooksFriService;
    }

    public WishService getWishService() {
        if (mWishService == null) {
            synchronized (sManager) {
                if (mWishService == null) {
                    mWishService = new WishServiceImpl(getSyncRecordService());
                }
            }
        }
        return mWishService;
    }

    public WishChargeService getWishChargeService() {
        if (mWishChargeService == null) {
            synchronized (sManager) {
                if (mWishChargeService == null) {
                    mWishChargeService = new WishChargeServiceImpl(getSyncRecordService());
                }
            }
        }
        return mWishChargeService;
    }

    public UserBillTypeService getUserBillTypeService() {
        if (mUserBillTypeService == null) {
            synchronized (sManager) {
                if (mUserBillTypeService == null) {
                    mUserBillTypeService = new UserBillTypeServiceImpl(getSyncRecordService());
                }
            }
        }
        return mUserBillTypeService;
    }

    /**
     * This product service and the extra service from getFfpExtraService() are built
     * independently, and neither is passed to the other.
     */
    public FixedFINProductService getFixedFINProductService() {
        if (mFixedFINProductService == null) {
            synchronized (sManager) {
                if (mFixedFINProductService == null) {
                    mFixedFINProductService = new FixedFINProductServiceImpl(getSyncRecordService());
                }
            }
        }
        return mFixedFINProductService;
    }

    public RecycleBinService getRecycleBinService() {
        if (mRecycleBinService == null) {
            synchronized (sManager) {
                if (mRecycleBinService == null) {
                    mRecycleBinService = new RecycleBinServiceImpl(getSyncRecordService());
                }
            }
        }
        return mRecycleBinService;
    }

    public FundBillTypeService getFundBillTypeService() {
        if (mFundBillTypeService == null) {
            synchronized (sManager) {
                if (mFundBillTypeService == null) {
                    mFundBillTypeService = new FundBillTypeServiceImpl(getSyncRecordService());
                }
            }
        }
        return mFundBillTypeService;
    }

    public ExpenseProjectService getExpenseProjectService() {
        if (mExpenseProjectService == null) {
            synchronized (sManager) {
                if (mExpenseProjectService == null) {
                    mExpenseProjectService = new ExpenseProjectServiceImpl(getSyncRecordService());
                }
            }
        }
        return mExpenseProjectService;
    }

    public ExpenseChargeService getExpenseChargeService() {
        if (mExpenseChargeService == null) {
            synchronized (sManager) {
                if (mExpenseChargeService == null) {
                    mExpenseChargeService = new ExpenseChargeServiceImpl(getSyncRecordService());
                }
            }
        }
        return mExpenseChargeService;
    }

    public UserImagesService getUserImagesService() {
        if (mUserImagesService == null) {
            synchronized (sManager) {
                if (mUserImagesService == null) {
                    mUserImagesService = new UserImagesServiceImpl(getSyncRecordService());
                }
            }
        }
        return mUserImagesService;
    }

    public ImageUploadService getImageUploadService() {
        if (mImageUploadService == null) {
            synchronized (sManager) {
                if (mImageUploadService == null) {
                    mImageUploadService = new ImageUploadServiceImpl();
                }
            }
        }
        return mImageUploadService;
    }

    /**
     * Named getFfpExtraService() but backed by mFixedFINProductExtraService.
     */
    public FixedFINProductExtraService getFfpExtraService() {
        if (mFixedFINProductExtraService == null) {
            synchronized (sManager) {
                if (mFixedFINProductExtraService == null) {
                    mFixedFINProductExtraService = new FixedFINProductExtraServiceImpl(getSyncRecordService());
                }
            }
        }
        return mFixedFINProductExtraService;
    }

    public UCRelationService getUCRelationService() {
        if (mUCRelationService == null) {
            synchronized (sManager) {
                if (mUCRelationService == null) {
                    // The trailing empty braces create an anonymous subclass that overrides
                    // nothing. It inherits every method, but its runtime class is that anonymous
                    // class rather than UCRelationServiceImpl.
                    mUCRelationService = new UCRelationServiceImpl(getSyncRecordService()) {};
                }
            }
        }
        return mUCRelationService;
    }

    /**
     * The house loan service and its repayment service are built independently; neither receives
     * the other.
     */
    public HouseLoanService getHouseLoanService() {
        if (mHouseLoanService == null) {
            synchronized (sManager) {
                if (mHouseLoanService == null) {
                    mHouseLoanService = new HouseLoanServiceImpl(getSyncRecordService());
                }
            }
        }
        return mHouseLoanService;
    }

    public HouseLoanRepaymentService getHouseLoanRepaymentService() {
        if (mHouseLoanRepaymentService == null) {
            synchronized (sManager) {
                if (mHouseLoanRepaymentService == null) {
                    mHouseLoanRepaymentService = new HouseLoanRepaymentServiceImpl(getSyncRecordService());
                }
            }
        }
        return mHouseLoanRepaymentService;
    }


    public ParentCategoryService getParentCategoryService(){
        if (mParentCategoryService == null) {
            synchronized (sManager) {
                if (mParentCategoryService == null) {
                    mParentCategoryService = new ParentCategoryServiceImpl(getSyncRecordService());
                }
            }
        }
        return mParentCategoryService;
    }

    public BillRelationService getBillRelationService() {
        if (mBillRelationService == null) {
            synchronized (sManager) {
                if (mBillRelationService == null) {
                    mBillRelationService = new BillRelationServiceImpl(getSyncRecordService());
                }
            }
        }
        return mBillRelationService;
    }

    public BankDataService getBankDataService() {
        if (mBankDataService == null) {
            synchronized (sManager) {
                if (mBankDataService == null) {
                    mBankDataService = new BankDataServiceImpl();
                }
            }
        }
        return mBankDataService;
    }

    /**
     * Like the house loan pair, AntCashNow and AntCashNowLoan are separate instances that are not
     * wired to each other here.
     */
    public AntCashNowService getAntCashNowService() {
        if (mAntCashNowService == null) {
            synchronized (sManager) {
                if (mAntCashNowService == null) {
                    mAntCashNowService = new AntCashNowServiceImpl();
                }
            }
        }
        return mAntCashNowService;
    }

    public AntCashNowLoanService getAntCashNowLoanService() {
        if (mAntCashNowLoanService == null) {
            synchronized (sManager) {
                if (mAntCashNowLoanService == null) {
                    mAntCashNowLoanService = new AntCashNowLoanServiceImpl();
                }
            }
        }
        return mAntCashNowLoanService;
    }

    public PrivilegeConfigService getPrivilegeConfigService() {
        if (mPrivilegeConfigService == null) {
            synchronized (sManager) {
                if (mPrivilegeConfigService == null) {
                    mPrivilegeConfigService = new PrivilegeConfigServiceImpl(getSyncRecordService());
                }
            }
        }
        return mPrivilegeConfigService;
    }

    /**
     * To add a service, this pattern needs a volatile field, a getter with the same two checks on
     * sManager, and an import of the implementation; any getter calls made inside it must not form
     * a cycle.
     */
    public BillDateModifyHistoryService getBillDateModifyHistoryService() {
        if (mBillDateModifyHistoryService == null) {
            synchronized (sManager) {
                if (mBillDateModifyHistoryService == null) {
                    mBillDateModifyHistoryService = new BillDateModifyHistoryServiceImpl(getSyncRecordService());
                }
            }
        }
        return mBillDateModifyHistoryService;
    }
}
