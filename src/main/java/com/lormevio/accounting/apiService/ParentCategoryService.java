/*
 * Declares parent categories and their links to report bill types. Calls list a book's categories,
 * save, auto-build and query those links, and order, add, edit or delete categories. A blocking
 * pair handles raw sync rows. getCategoryById yields a bare ParentCategory rather than an
 * Optional.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.BillRelationData;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface ParentCategoryService {
    Single<List<ParentCategory>> getPCategoryList(Context context, String userId, String bookid, int bookType);

    /**
     * Takes a billId where getPCategoryList takes a book id, and returns PCategoryData wrappers
     * rather than entities.
     */
    Single<List<PCategoryData>> getPCategoryWithUndefine(Context context, String userId, String billId, int bookType);

    /**
     * 保存一级分类和报表一级分类的关系
     *
     * @param context
     * @param rds
     * @return
     */
    Single<Integer> saveBillRelationData(Context context, List<BillRelationData> rds, String bookTypeId, String billId);

    /**
     * 自动将一级分类关联
     *
     * @param context
     * @return
     */
    Single<Integer> autoClassifyCategory(Context context, String billId);

    /**
     * 获取一级分类关联的报表一级分类
     *
     * @param context
     * @param userId
     * @param bookId
     * @param parentId
     * @param userBillIndex
     * @return
     */
    Single<List<UserBillType>> getCategoryUb(Context context, String userId, String bookId, String parentId, int userBillIndex);

    /**
     * 根据一级分类id找到一级分类.
     *
     * @param context     上下文
     * @param parentJzbId 一级分类Id.
     * @return
     */
    Single<ParentCategory> getCategoryById(Context context, String parentJzbId);

    /**
     * Identifies the category by id plus userId rather than by passing the entity.
     */
    Single<Integer> deleteParentCategory(Context context, String categoryId, String userId);

    /**
     * Takes the already loaded parent list and yields a map from string keys to BillRelationData
     * lists.
     */
    Single<Map<String, List<BillRelationData>>> getBookAllBillRelationData(Context context, List<ParentCategory> allParentList, String bookId);

    /**
     * 为新增或者修改的一级分类更新其关联的信息
     *
     * @param context
     * @param parentCategory
     * @param isNew
     * @return
     */
    Single<Integer> addOrModifyParentCategory(Context context, ParentCategory parentCategory, boolean isNew);

    /**
     * Accepts the same PCategoryData type that getPCategoryWithUndefine returns, not
     * ParentCategory entities.
     */
    Single<Integer> saveParentCategoryOrder(Context context, List<PCategoryData> dataList);

    /**
     * bookType is a String here but an int in the listing methods.
     */
    Single<Map<String, String>> getBillRelationship(Context context, String bookType);

    /**
     * Blocking and may throw SQLException, unlike mergeParentCategory.
     */
    List<ParentCategory.Raw> getSyncParentCategory(Context context, String userId, long syncTime) throws SQLException;

    /**
     * 合并上述关联数据到数据库
     */
    boolean mergeParentCategory(Context context, Iterator<ParentCategory.Raw> it, long lastSyncTime, long newSyncTime);

}
