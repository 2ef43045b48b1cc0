/*
 * Declares the remote sync operations a backend must provide: making a folder, uploading a local
 * file or a string, downloading to a local path, deleting and listing a folder. Each operation
 * reports its outcome through a listener argument rather than a return value.
 */
package com.taldevan.wdsyncer.api;

import java.io.File;

public interface SyncApi {
   // 创建文件夹
   void createFold(String path, OnSyncResultListener onSyncResultListener);

   // 上传本地文件
   void uploadFile(String filePath, String fileName, File file,OnSyncResultListener onSyncResultListener);

   // 上传字符串内容
   void uploadString(String filePath, String fileName,String str, OnSyncResultListener onSyncResultListener);

   // 下载字符串内容
   void downloadString( String filePath, String saveLocalPath, OnSyncResultListener onSyncResultListener);

   // 下载文件
   void downloadFile(String filePath, String saveLocalPath, OnSyncResultListener onSyncResultListener);

   // 删除服务器文件
   void deleteFile(String filePath, OnSyncResultListener onSyncResultListener);

   //列出当前路径下文件
   void listAllFile(String sourcePath, OnListFileListener onListFileListener);
}
