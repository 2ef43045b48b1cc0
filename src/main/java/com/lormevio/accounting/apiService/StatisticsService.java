/*
 * Declares the contract for obtaining aggregated money figures and charge lists, every result
 * wrapped in an RxJava Single so the work runs on subscription and ends with exactly one value or
 * an error. Most queries come as a personal form keyed by a user id and a share-book form keyed by
 * book or member ids, so a caller picks the variant by the kind of book being shown. The Form2
 * methods share one set of filter lists (books, share books, members, income and expense bill
 * types) plus a date range, so one chosen filter set can be passed unchanged through the curve,
 * pie, detail and total queries. Each method takes a Context as its first argument.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;
import android.util.SparseArray;

import androidx.core.util.Pair;

import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.ChargeStatisticsData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.Form2CurveDetailListData;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.FormPieListData;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.data.FundAnalyseData;
import com.lormevio.accounting.data.InstallmentChargeData;
import com.lormevio.accounting.data.MemberStatisticsData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface StatisticsService {
    /**
     * Parameter order differs from the share-book variant below: here order comes before
     * chargeType and a user string precedes endCalendar. Since type and chargeType are both int,
     * swapping them still compiles, so check positions when switching between the two.
     */
    Single<List<BillTypeStatisticsData>> getBillTypeStatistics(Context context, Calendar startCalendar, int type, String order, int chargeType, String user, Calendar endCalendar);

    /**
     * Share-book form of the bill-type breakdown; it takes no user argument and places chargeType
     * before order.
     */
    Single<List<BillTypeStatisticsData>> getShareBookBillTypeStatistics(Context context, Calendar startCalendar, int type, int chargeType, String order, Calendar endCalendar);

    Single<List<MemberStatisticsData>> getMemberStatistics(Context context, Calendar startCalendar, int type, String order, int chargeType, String user, Calendar endCalendar);

    /**
     * Unlike the personal member query, this takes a year int instead of a type int, while still
     * taking both Calendars.
     */
    Single<List<MemberStatisticsData>> getShareBookMemberStatistics(Context context, Calendar startCalendar, String order, int chargeType, int year, String user, Calendar endCalendar);

    /**
     * The boolean isPeriod is passed alongside both Calendars; both in/out totals return a single
     * FormTotalData rather than a list.
     */
    Single<FormTotalData> getInOutStatistics(Context context, Calendar startCalendar, int type, String order, String user, Calendar endCalendar, boolean isPeriod);

    Single<FormTotalData> getShareBookInOutStatistics(Context context, Calendar startCalendar, int type, String order, Calendar endCalendar, boolean isPeriod);

    /**
     * Uses Date bounds instead of Calendar and takes both an account string and an accountId; the
     * share-book form below drops accountId.
     */
    Single<List<ChargeStatisticsData>> getChargePeriodStatistics(Context context, int chargeType, String account, String accountId, Date startDate, Date endDate, String userId);

    Single<List<ChargeStatisticsData>> getShareBookChargePeriodStatistics(Context context, int chargeType, String account, Date startDate, Date endDate, String userId);

    /**
     * Bounds are passed as strings here, not Date, so callers must format them in whatever form
     * the implementation parses; the result is a single Float.
     */
    Single<Float> getDateRangeAnalysedPercent(Context context, String userId, String startDate, String endDate);

    /**
     * Results are keyed by int in a SparseArray, and fund and bill filters each arrive as one
     * String rather than a list.
     */
    Single<SparseArray<Double>> getMonthAnalyseResult(Context context, String userId, String fundIds, String billIds);

    /**
     * Member-filtered monthly item list; accountType is an int here while the account-filtered
     * sibling below takes an accountId string instead.
     */
    Single<List<ChargeItemData>> getFormBillMemberItemMonthList(Context context, String member, String booksId, String billTypeId, String userId, Date startDate, Date endDate, int accountType);

    Single<List<ChargeItemData>> getFormBillItemMonthList(Context context, String accountId, String booksId, String billTypeId, String userId, Date startDate, Date endDate);

    /**
     * Both year and a Date range are passed, so callers must keep them consistent; members is a
     * single String, not a list.
     */
    Single<List<MonthTotalData>> getFormBillMemberMonthStatistics(Context context, String members, String billTypeId, int year, String userId, Date startDate, Date endDate, int accountType);

    Single<List<MonthTotalData>> getFormBillMonthStatistics(Context context, String accountId, String booksId, int year, String userId, Date startDate, Date endDate);

    Single<List<DayTotalData>> getFormBillMonthDayStatistics(Context context, String accountId, String booksId, String billTypeId, String userId, Date startDate, Date endDate);

    Single<List<DayTotalData>> getFormBillMemberMonthDayStatistics(Context context, String booksId, String billTypeId, String memberId, String userId, Date startDate, Date endDate, int accountType);

    /**
     * Share-book item list that takes both accountId and a members string, unlike the personal
     * form which has no member filter.
     */
    Single<List<ChargeItemData>> getShareBookFormBillItemMonthList(Context context, String accountId, String booksId, String billTypeId, String userId, String members, Date startDate, Date endDate);

    Single<List<ChargeItemData>> getShareBookFormBillMemberItemMonthList(Context context, String members, String booksId, String billTypeId, String userId, Date startDate, Date endDate, int accountType);

    Single<List<MonthTotalData>> getShareBookFormBillMemberMonthStatistics(Context context, String members, int year, String userId, Date startDate, Date endDate, int accountType);

    /**
     * Share-book day totals take no userId; the member string stands in as the filter.
     */
    Single<List<DayTotalData>> getShareBookFormBillMemberMonthDayStatistics(Context context, String booksId, String billTypeId, String member, Date startDate, Date endDate, int accountType);

    Single<List<DayTotalData>> getShareBookFormBillMonthDayStatistics(Context context, String accountId, String booksId, String billTypeId, String member, Date startDate, Date endDate);

    Single<List<MonthTotalData>> getShareBookFormBillMonthStatistics(Context context, String accountId, String booksId, int year, String member, Date startDate, Date endDate);

    /**
     * The fund trio below (item list, day totals, month totals) takes the FundAccount object, and
     * serial narrows the first two; the share-book trio at 89–93 takes ids instead.
     */
    Single<List<ChargeItemData>> getFundAccountMonthLists(Context context, FundAccount account, String serial, String userId);

    Single<List<DayTotalData>> getFundAccountMonthDayStatistics(Context context, FundAccount account, String serial, String userId);

    Single<List<MonthTotalData>> getFundAccountMonthStatistics(Context context, FundAccount account, String userId);

    /**
     * Share-book fund list; the argument order is userId, booksId, accountId, serial, which
     * differs from the personal form that puts the account first.
     */
    Single<List<ChargeItemData>> getShareBookFundMonthLists(Context context, String userId, String booksId, String accountId, String serial);

    Single<List<DayTotalData>> getShareBookFundMonthDayStatistics(Context context, String userId, String booksId, String accountId, String serial);

    Single<List<MonthTotalData>> getShareBookFundMonthStatistics(Context context, String userId, String booksId, String accountId);

    Single<List<ChargeItemData>> getCreditMonthLists(Context context, CreditExtra account, String userId);

    Single<List<DayTotalData>> getCreditMonthDayStatistics(Context context, CreditExtra account, String userId);

    /**
     * Only credit query without a userId; the CreditExtra alone identifies what is summed.
     */
    Single<List<MonthTotalData>> getCreditMonthStatistics(Context context, CreditExtra account);

    /**
     * Near-namesake of getMonthAnalyseCharges further down: this one selects by an int type, that
     * one by a boolean isIncome.
     */
    Single<List<ChargeItemData>> getMonthAnalysedCharges(Context context, String userId, String accountId, String billTypeId, int type);

    Single<List<ChargeItemData>> getUserDayChargeHistory(Context context, String userId, Date currentDate, String booksId);

    /**
     * The double[] results here and below carry several figures by position; the signature fixes
     * neither length nor order, so read them as the implementation fills them.
     */
    Single<double[]> getCreditMonthBill(Context context, String userId, Date currentDate, Date endDate);

    Single<double[]> getUserMonthStatistics(Context context, String userId, String accountId, Date currentDate);

    Single<double[]> getUserFundAccountStatistics(Context context, String userId, String accountId);

    Single<double[]> getUserDayStatistics(Context context, String userId, Date currentDate, String accountId);

    /**
     * budget is a String filter, and type an int; both narrow the history for the given date.
     */
    Single<List<ChargeItemData>> getUserChargeHistory(Context context, String userId, Date currentDate, int type, String budget);

    /**
     * Takes no user id, so the returned names span whatever the implementation reads without a
     * user filter.
     */
    Single<List<String>> getAllUsedImageNames(Context context);

    Single<Double> getCreditAccountMoneyWithOutPoundage(Context context, String userId, String accountId);

    /**
     * Counts come back as Integer through Single; a zero count is still a value, not an error.
     */
    Single<Integer> getMonthAnalysedChargeCount(Context context, String userId, String accountId, String billId);

    Single<Integer> getFundNormalChargesCount(Context context, String userId, String accountId);

    // 获取账户的余额
    Single<Double> getFundAccountMoney(Context context, String userId, String accountId);

    /**
     * Overload of the balance query that adds an endDate bound; the three-argument form above has
     * none.
     */
    Single<Double> getFundAccountMoney(Context context, String userId, String accountId, Date endDate);

    //按月份获取有账单的天
    Single<List<String>> getMonthChargedDays(Context context, String fundId, int month, int year, String order);

    /**
     * Overload taking string date bounds and a userId, whereas the form above takes a fundId, int
     * month and year and an order string.
     */
    Single<List<String>> getMonthChargedDays(Context context, String userId, String startDate, String endDate);

    // 获取特殊账单的日期
    Single<List<String>> getMonthSpecialChargeDays(Context context, String userId, int month, int year);

    /**
     * Period variants of the day history and day statistics; both take a date range and a
     * budgetId.
     */
    Single<List<ChargeItemData>> getUserDayPeroidChargeHistory(Context context, String userId, Date startDate, Date endDate, String budgetId);

    Single<double[]> getUserDayPeroidStatistics(Context context, String userId, Date startDate, Date endDate, String budgetId);

    Single<List<ChargeItemData>> getMonthAnalyseCharges(Context context, String userId, String accountId, String billTypeId, boolean isIncome);

    /**
     * operator is an int whose meaning the implementation defines; results come per fund as
     * FundAnalyseData.
     */
    Single<List<FundAnalyseData>> getFundAnalyseData(Context context, String userId, Date startDate, Date endDate, int operator);

    /**
     * RxJava 2 Singles cannot emit null, so an absent first charge comes back as an empty Optional
     * rather than a null Date.
     */
    Single<Optional<Date>> getFundFirstCharge(Context context, String userId);

    Single<List<InstallmentChargeData>> getCreditMonthInstallmentCharge(Context context, String userId, String accountId, String booksId, Date startDate, Date endDate);

    /**
     * The boolean isZC switches what is summed over the credit bill period; the result is one
     * Double.
     */
    Single<Double> getChargeInCreditBillPeriod(Context context, String userId, Date startDate, Date endDate, String accountId, boolean isZC);

    Single<List<ChargeItemData>> getFundNormalCharges(Context context, String userId, String fundId);

    /**
     * Takes a BooksType object rather than an id, plus the budget window and the previous budget's
     * id.
     */
    Single<Double> getUserChargeInBudget(Context context, String userId, BooksType booksType, Date budgetStart, Date budgetEnd, String preBudgetId);

    /**
     * Overloaded at 162: this form filters only by isIncome, the other by explicit books, members
     * and bill-type lists.
     */
    Single<Optional<Date>> getForm2UserFirstCharge(Context context, boolean isShare, String userId, boolean isIncome);

    Single<Integer> getUserChargeCountByBooksId(Context context, String userId, String booksId);

    Single<Integer> getUserChargeCountById(Context context, String userId);

    Single<Integer> getUserChargeDayCount(Context context, String userId);

    Single<Optional<Date>> getForm2UserFirstCharge(Context context, boolean isShare, String userId, List<AccountBook> books, List<ShareBooks> shareBooks, List<FormMember> members, List<FormBillType> incomeTypes, List<FormBillType> expenseTypes);

    /**
     * Overloaded at 166: this form takes an order string, the other takes book and fund lists and
     * a date range instead; both take the same option pairs.
     */
    Single<List<ChargeItemData>> searchUserCharge(Context context, String userId, String mSearchStr, String order, List<Pair<String, Boolean>> mOptionLists);

    Single<List<ChargeItemData>> searchUserCharge(Context context, String userId, String searchStr, List<AccountBook> books, List<FundAccount> funds, Date startDate, Date endDate, List<Pair<String, Boolean>> mOptionLists);

    /**
     * Returns both book kinds together in an androidx Pair: personal AccountBook list first,
     * ShareBooks list second.
     */
    Single<Pair<List<AccountBook>, List<ShareBooks>>> getForm2UserBooks(Context context, boolean isShare, String userId);

    Single<List<FormMember>> getForm2UserMembers(Context context, boolean isShare, String userId);

    Single<List<FormBillType>> getForm2UserBillTypes(Context context, boolean isShare, String userId);

    Single<Optional<Date>> getFirstChargeDateInBooksFunds(Context context, String userId, List<AccountBook> books, List<FundAccount> funds);

    /**
     * year and month are passed next to startDate and endDate, so callers must keep them
     * describing the same span.
     */
    Single<Form2CurveListData> getForm2CurveListData(Context context, boolean isShare, String userId, List<AccountBook> books, List<ShareBooks> shareBooks, List<FormMember> members,
                                                     List<FormBillType> incomeTypes, List<FormBillType> expenseTypes, Date startDate, Date endDate,
                                                     boolean isIncome, int year, int month);

    /**
     * Of the three pie-list queries, this is the only one taking isShare and isIncome; the 2 form
     * drops both and the 3 form adds memberId.
     */
    Single<List<FormPieListData>> getForm2PieListData(Context context, boolean isShare, String userId, List<AccountBook> books,
                                                      List<ShareBooks> shareBooks, List<FormMember> members,
                                                      List<FormBillType> incomeTypes, List<FormBillType> expenseTypes, Date startDate, Date endDate,
                                                      int dataType, boolean isIncome);

    /**
     * Detail queries here and at 200 and 207 require ArrayList rather than List for books and
     * members, so a plain List must be copied into an ArrayList first.
     */
    Single<List<ChargeItemData>> getForm2PieDetailData_Bill(Context context, boolean isShare, String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> shareBooks, ArrayList<FormMember> members,
                                                            Date startDate, Date endDate, int dataType, String billTypeId);

    Single<List<String>> getForm2MonthChargedDays(Context context, String userId, int month, int year, List<AccountBook> books, List<FormMember> members);

    Single<ArrayList<FormMember>> getForm2BookMembers(Context context, String userId, AccountBook book);

    Single<List<ChargeItemData>> getForm2BooksMonthCharges(Context context, String userId, AccountBook book, Date startDate, Date endDate, int type);

    /**
     * Returns in/out totals as a positional double[] for the same filter set used by the curve and
     * pie queries.
     */
    Single<double[]> getForm2InOutTotalSt(Context context, boolean isShare, String userId, List<AccountBook> books, List<ShareBooks> shareBooks, List<FormMember> members,
                                          List<FormBillType> incomeTypes, List<FormBillType> expenseTypes, Date startDate, Date endDate);

    /**
     * type, month and cd_key narrow the curve detail within the date range; note there are no
     * bill-type lists here.
     */
    Single<Form2CurveDetailListData> getForm2CurveDetailListData(Context context, boolean isShare, String userId, List<AccountBook> books,
                                                                 List<ShareBooks> shareBooks, List<FormMember> members, Date startDate, Date endDate, int type, int month, String cd_key);

    Single<List<ChargeItemData>> getForm2PieDetailData_ParentCategory(Context context, String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> shareBooks, ArrayList<FormMember> members, Date startDate, Date endDate, int type, String cd_key, String memberId);

    Single<List<FormPieListData>> getForm2PieListData2(Context context, String userId, List<AccountBook> books,
                                                       List<ShareBooks> shareBooks, List<FormMember> members,
                                                       List<FormBillType> incomeTypes, List<FormBillType> expenseTypes, Date startDate, Date endDate,
                                                       int dataType);

    /**
     * addr selects the detail rows together with type and isIncome; members are not passed, only
     * bill-type lists.
     */
    Single<List<ChargeItemData>> getForm2PieDetailData_Member(Context context, boolean isShare, String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> shareBooks,
                                                              List<FormBillType> incomeTypes, List<FormBillType> expenseTypes, Date startDate, Date endDate, String addr, int type, boolean isIncome);

    Single<List<FormPieListData>> getForm2PieListData3(Context context, String userId, ArrayList<AccountBook> books,
                                                       ArrayList<ShareBooks> shareBooks, ArrayList<FormMember> members,
                                                       List<FormBillType> incomeTypes, List<FormBillType> expenseTypes, Date startDate, Date endDate,
                                                       int dataType, String memberId);

    /**
     * Overloaded at 217, which adds the equFund flag; this form leaves that choice to the
     * implementation.
     */
    Single<List<FundAccountLeftMoney>> getUserFundAccountMoneys(Context context, String userId);

    Single<List<FundAccountLeftMoney>> getUserFundAccountMoneys(Context context, String userId, boolean equFund);

    /**
     * Takes both the credit card account and the CreditExtra to apply, plus only a start date.
     */
    Single<double[]> getRepayMoneyInCreditBillPeriod(Context context, String userId, FundAccount creditCard, CreditExtra effectiveExtra, Date startDate);

    Single<double[]> getBooksTotalInOutMoney(Context context, String userId, String booksId);

    /**
     * type is a String here, unlike the int type taken by most other methods of this interface.
     */
    Single<List<BillTypeStatisticsData>> getBTStatistics(Context context, String accountId, Date startDate, Date endDate, String booksId, String type);

    Single<double[]> getShareBookMemberMonthStatistics(Context context, String booksId, Date startDate);
}
