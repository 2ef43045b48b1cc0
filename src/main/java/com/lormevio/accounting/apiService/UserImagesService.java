/*
 * Declares loading images by a pid, attaching a list of images, and a synchronous drop, fetch and
 * merge trio of raw image rows for sync.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.UserImages;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface UserImagesService {

    Single<List<UserImages>> getUserImagesByPid(Context context, String pid);

    Single<Integer> addImagesToParent(Context context, List<UserImages> images);

    int dropUserImagesData(Context context, String userId) throws SQLException;

    List<UserImages.Raw> getSyncUserImages(Context context, String userId, long timestamp) throws SQLException;

    /**
     * Unlike mergeUserCharge this takes no userId, so the rows reach it only through the Iterator
     * with a start and end time.
     */
    boolean mergeUserImages(Context context, Iterator<UserImages.Raw> iterator, long startTime, long endTime);


}
