/*
 * Logs the absolute path of each standard Android storage directory, taken from Environment and
 * from the given Context, as a diagnostic. For each directory it appends a line to a buffer,
 * writes a Log.e entry under tag "cxx" and calls makeFile, which prints the path with the package
 * name only when the directory exists. The collected buffer is printed once at the end. Nothing is
 * created or written on disk. The Context is kept in a static field so makeFile can read the
 * package name.
 */
package com.comm;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class getReadFilePathHelper {
    /**
     * Set by initDir; makeFile reads it, so makeFile must not run before initDir has stored a
     * Context.
     */
    private static Context mContext;
    public static void initDir(Context context){
        // Accumulates one "label>>path" line per directory for the single print at the end.
        StringBuffer sb = new StringBuffer();
        mContext = context;
        //sd card
        File externalStorageDirectory = Environment.getExternalStorageDirectory();      // 需要权限 mounted
        sb.append("Environment externalStorageDirectory>>" + externalStorageDirectory.getAbsolutePath() + "\n");
        Log.e("cxx", "Environment externalStorageDirectory>>" + externalStorageDirectory.getAbsolutePath());
        // makeFile prints only if the directory exists, so a missing path appears in the buffer
        // and log but not in this second print.
        makeFile(externalStorageDirectory,"env externalStorageDirectory");   // /storage/emulated/0



        //data
        File dataDirectory = Environment.getDataDirectory();        // 内部存储的Data目录路径  /data
        sb.append("Environment dataDirectory>>" + dataDirectory.getAbsolutePath() + "\n");
        Log.e("cxx", "Environment dataDirectory>>" + dataDirectory.getAbsolutePath());
        // Same three steps as above: buffer line, Log.e entry, then a print that depends on the
        // directory existing.
        makeFile(dataDirectory, "env dataDirectory");



        //download-cache
        File downloadCacheDirectory = Environment.getDownloadCacheDirectory();      // 内部存储的Cache目录   /cache
        sb.append("Environment downloadCacheDirectory>>" + downloadCacheDirectory.getAbsolutePath() + "\n");
        Log.e("cxx", "Environment downloadCacheDirectory>>" + downloadCacheDirectory.getAbsolutePath());
        // The download cache directory gets the same treatment.
        makeFile(downloadCacheDirectory, "env downloadCacheDirectory");



        //root
        File rootDirectory = Environment.getRootDirectory();        // 系统根目录  /system
        sb.append("Environment rootDirectory>>" + rootDirectory.getAbsolutePath() + "\n");
        Log.e("cxx", "Environment rootDirectory>>" + rootDirectory.getAbsolutePath());
        makeFile(rootDirectory, "env rootDirectory");



        /*
         * Type 应是以下String  DIRECTORY_ALARMS DIRECTORY_DCIM(手机拍摄的内容) DIRECTORY_NOTIFICATIONS DIRECTORY_MOVIES DIRECTORY_DOWNLOADS DIRECTORY_PICTURES DIRECTORY_MUSIC
         */
        //type:DIRECTORY_DCIM(手机拍摄的内容)
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The DCIM public directory path is logged whether or not it exists.
        sb.append("Environment externalStoragePublicDirectory>>" + externalStoragePublicDirectory.getAbsolutePath() + "\n");
        Log.e("cxx", "Environment externalStoragePublicDirectory>>" + externalStoragePublicDirectory.getAbsolutePath());
        makeFile(externalStoragePublicDirectory, "env externalStoragePublicDirectory");         // /storage/emulated/0/DCIM



        // The Context paths from here on belong to this app's own package.
        File externalFilesDir = mContext.getExternalFilesDir(null);      // /storage/emulated/0/Android/data/packagename/files
        // null while shared storage is unavailable
        if (externalFilesDir != null) {
            // Guarded because getExternalFilesDir can return null.
            sb.append("Context externalFilesDir>>" + externalFilesDir.getAbsolutePath() + "\n");
            Log.e("cxx", "Context externalFilesDir>>" + externalFilesDir.getAbsolutePath());
            makeFile(externalFilesDir,"externalFilesDir");
        }



        //App删除时，会自动清除缓存目录
        File externalCacheDir = mContext.getExternalCacheDir();         // /storage/emulated/0/Android/data/packagename/cache
        // Same null check as above, since the external cache directory is also null while shared
        // storage is unavailable.
        if (externalCacheDir != null) {
            sb.append("Context externalCacheDir>>" + externalCacheDir.getAbsolutePath() + "\n");
            Log.e("cxx", "Context externalCacheDir>>" + externalCacheDir.getAbsolutePath());
            makeFile(externalCacheDir,"externalCacheDir");
        }



        // One entry per storage volume; these are only listed on one line, not passed to makeFile.
        File[] externalCacheDirs = mContext.getExternalCacheDirs();
        sb.append("Context externalCacheDirs>>");
        for(File fh: externalCacheDirs){
            sb.append(fh.getAbsolutePath() + "  ");
            Log.e("cxx", "Context externalCacheDirs>>" + fh.getAbsolutePath());
        }
        // Ends the multi-path line started above.
        sb.append("\n");



        //内部存储地址
        //专属于App包内的子目录： 根目录名/data/App根目录名/files
        File filesDir = mContext.getFilesDir();                 // 内部存储：App专属内部存储,App删除时，所有内容也会跟随清除
        // The app's private files directory, removed together with the app.
        sb.append("Context filesDir>>" + filesDir.getAbsolutePath() + "\n");
        Log.e("cxx", "Context filesDir>>" + filesDir.getAbsolutePath());
        makeFile(filesDir,"filesDir");



        //内部存储地址
        //专属于App包内的子目录:根目录名/data/App根目录名/cache；
        File cacheDir = mContext.getCacheDir();              // 内部存储：App专属内部Cache存储,App删除时，所有内容也会跟随清除
        // The app's private cache directory.
        sb.append("Context cacheDir>>" + cacheDir.getAbsolutePath() + "\n");
        Log.e("cxx", "Context cacheDir>>" + cacheDir.getAbsolutePath());
        makeFile(cacheDir,"cacheDir");



        //内部存储地址
        //API21
        File codeCacheDir = mContext.getCodeCacheDir();
        // The directory the platform uses for cached code.
        sb.append("Context codeCacheDir>>" + codeCacheDir.getAbsolutePath() + "\n");
        Log.e("cxx", "Context codeCacheDir>>" + codeCacheDir.getAbsolutePath());
        makeFile(codeCacheDir,"codeCacheDir");



        //内部存储地址
        //API21
        //专属于App包内的子目录：根目录名/data/App根目录名/no_backup
        File noBackupFilesDir = mContext.getNoBackupFilesDir();
        // The private directory whose files are left out of backups.
        sb.append("Context noBackupFilesDir>>" + noBackupFilesDir.getAbsolutePath() + "\n");
        Log.e("cxx", "Context noBackupFilesDir>>" + noBackupFilesDir.getAbsolutePath());
        makeFile(noBackupFilesDir,"noBackupFilesDir");



        //内部存储地址
        //API24
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reached only on API 24 and up, where Context.getDataDir exists; older devices skip
            // this entry.
            File dataDir = mContext.getDataDir();
            sb.append("Context dataDir>>" + dataDir.getAbsolutePath() + "\n");
            Log.e("cxx", "Context dataDir>>" + dataDir.getAbsolutePath());
            makeFile(dataDir,"dataDir");
        }


        //外部私有目录 (不需要权限)
        File[] externalMediaDirs = mContext.getExternalMediaDirs();     // 外部私有目录,(不需要权限) App删除时，所有内容也会跟随清除
        // External media directories are listed on one line like the cache directories, without
        // makeFile.
        sb.append("Context externalMediaDirs>>");
        for(File fh: externalMediaDirs){
            sb.append(fh.getAbsolutePath() + "  ");
            Log.e("cxx", "Context externalMediaDirs>>" + fh.getAbsolutePath());
        }
        sb.append("\n");



        //外部私有目录 (不需要权限)
        File obbDir = mContext.getObbDir();                         // 外部私有目录,(不需要权限) App删除时，所有内容也会跟随清除
        // The directory for the app's expansion files.
        sb.append("Context obbDir>>" + obbDir.getAbsolutePath() + "\n");
        Log.e("cxx", "Context obbDir>>" + obbDir.getAbsolutePath());
        makeFile(obbDir,"obbDir");



        /*
         *  显示在调试窗口
         */
        String outString = sb.toString();
        // Prints everything gathered in one block to standard output.
        System.out.println(outString);
    }

//********************************************************************
//	  makefile
//********************************************************************
private static void makeFile(File file,String name){
        // A null or missing directory is skipped without output.
        if (file != null && file.exists()){
            System.out.println(mContext.getPackageName()+"  name:"+name+"  dir>>"+file.getAbsolutePath());
        }
    }
}
