/*
 * Lists running processes by reading /proc: each numeric directory is a pid, its cmdline gives the
 * process name, and the text before the first ':' is taken as the package name. getRunningProcesss
 * keeps these names in the static pidInfos map across calls, so a pid's cmdline is read only the
 * first time that pid is seen. It then filters the list either by package-name keywords or by
 * excluding system prefixes. Memory sizes come from /proc/<pid>/statm multiplied by the page size,
 * and getPackageInfo passes the derived package name to PackageManager. compareAppVersion is a
 * separate helper for dotted version strings.
 */
package com.comm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyProcManager {

    /**
     * 进程信息
     *
     */
    public static class TaskBean {
        public int pid;//进程id
        public String userid;//用户id
        public String packname;//包名
        public long memSize;//所占内存
    }
    /**
     * Maps pid to package name and is created lazily. Entries are never removed and empty names
     * are cached too, so a pid that once had no readable name is also skipped on later calls.
     */
    private static HashMap<Integer,String> pidInfos;

    public MyProcManager(Context context) {

    }
    /**
     * 获取正在运行的进程
     * @param context
     * @return
     */
    public static List<TaskBean> getRunningProcesss(Context context, List<String> strs) {
        List<TaskBean> result = new ArrayList<TaskBean>();//存储正在运行的进程信息

        //返回/proc路径下的文件和目录
        //其中进程号（pid）是一个进程的目录名，比如1234
        File[] files = new File("/proc").listFiles();

        if (pidInfos == null)
            pidInfos = new HashMap<Integer, String>();

        // Entries whose name is not a number fail parseInt and are skipped by the catch below.
        for (File file : files) {
            if (file.isDirectory()) {//只判断进程号文件夹，比如1234
                try {
                    int pid = Integer.parseInt(file.getName());

                    TaskBean item = new TaskBean();
                    item.pid = pid;
                    if (pidInfos.containsKey(pid))
                        item.packname = pidInfos.get(pid);
                    else {
                        item.packname = getPackageName(pid);
                        pidInfos.put(pid,item.packname);
                    }
                    if (item.packname == null || item.packname.isEmpty())
                        continue;
                    // Names are lowercased before matching, so keywords in strs match only when
                    // written in lower case.
                    item.packname = item.packname.toLowerCase(Locale.ENGLISH);
                    boolean canAddFlag=true;//是否允许添加
                    // When strs is given, a process is kept only if its name contains at least one
                    // keyword somewhere, so an empty list keeps nothing. When strs is null, names
                    // starting with either of the two prefixes below are dropped instead.
                    if (strs != null) {
                        boolean strFlag=false;//是否包含
                        for (String s : strs) {//遍历指定包名集合，找到一个包含的即可结束循环
                            if (item.packname.indexOf(s) > -1){
                                strFlag=true;
                                break;
                            }
                        }
                        if (!strFlag){//如果不包含，则不允许
                            canAddFlag=false;
                        }
                    }
                    else{
                        if (item.packname.indexOf("com.android.") == 0 || item.packname.indexOf("com.hisilicon.")==0) //如果strs为null，且是系统进程，则不允许
                            canAddFlag=false;
                    }
                    if (canAddFlag){
                        result.add(item);
                    }
                } catch (Exception ex) {
                    // 跳过无法解析的目录或无法读取的进程
                }
            }
        }

        return result;
    }

    /**
     * 比较版本号
     */
    public static int compareAppVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            throw new RuntimeException("版本号不能为空");
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int index = 0;
        int diff = 0;
        int minLength = Math.min(parts1.length, parts2.length);
        // 逐段比较：先比较长度，长度相同再按字符串比较
        while (index < minLength) {
            // Segments of different length compare by length alone, so numeric segments order by
            // value: in 1.10 against 1.9, "10" beats "9" and the result is positive. The result is
            // a difference, not just -1, 0 or 1.
            diff = parts1[index].length() - parts2[index].length();
            if (diff != 0) {
                break;
            }
            diff = parts1[index].compareTo(parts2[index]);
            if (diff != 0) {
                break;
            }
            index++;
        }
        // If all shared segments match, the version with more segments is larger: "1.2" against
        // "1.2.0" gives 2 - 3 = -1.
        diff = (diff != 0) ? diff : parts1.length - parts2.length;
        return diff;
    }

    /**
     * 获取指定进程名字
     */
    public static String getPidName(int pid) {
        //进程名字
        String procname = "";
        try {
            //正则表达式
            Pattern pattern = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9_.]*[.|:][a-zA-Z0-9_]*");
            File cmdline = new File(String.format(Locale.ENGLISH, "/proc/%d/cmdline", pid).trim());
            procname = readFileByByte(cmdline);
            Matcher matcher = pattern.matcher(procname);
            if (matcher.find()) {
                procname = matcher.group(0);
            }
        } catch (IOException e) {
            LogHelper.printStackTrace(e);
        }
        // If reading failed, procname is still "", which callers skip as no name.
        return procname.replace("\0","");
    }

    /**
     * 获取StatmContent
     * @param pid
     * @return
     */
    public static String getStatmContent(int pid) {
        File file = new File(String.format(Locale.ENGLISH, "/proc/%d/statm", pid));
        String statmContent = null;
        try {
            statmContent = readFileByByte(file);
        } catch (IOException e) {
            LogHelper.printStackTrace(e);
        }
        return statmContent;
    }

    /**
     * 获取进程占用的内存
     */
    public static long getSize(int pid) {
        // statm counts in pages, so the count is multiplied by the page size.
        return Long.parseLong(getStatmContent(pid).split("\\s+")[0]) * Os.sysconf(OsConstants._SC_PAGESIZE);
    }

    public static long getResidentSize(int pid) {
        // Field 1 of statm is the resident page count, so this returns resident bytes; for
        // example, 2500 pages of 4096 bytes give 10,240,000.
        return Long.parseLong(getStatmContent(pid).split("\\s+")[1]) * Os.sysconf(OsConstants._SC_PAGESIZE);
    }

    /**
     * 根据pid获取程序信息
     * @param context 上下文
     * @param pid 进程号
     * @param flags 指定要检索有关特定应用程序的信息的附加选项。
     * 如：PackageManager.GET_ACTIVITIES
     *  PackageManager.GET_GIDS
     *  PackageManager.GET_CONFIGURATIONS
     *  PackageManager.GET_INSTRUMENTATION
     *  PackageManager.GET_PERMISSIONS
     *  PackageManager.GET_PROVIDERS
     *  PackageManager.GET_RECEIVERS
     *  PackageManager.GET_SERVICES
     *  PackageManager.GET_SIGNATURES
     *  PackageManager.GET_UNINSTALLED_PACKAGES
     * @return 返回程序信息
     * @throws PackageManager.NameNotFoundException
     */
    public static PackageInfo getPackageInfo(Context context, int pid, int flags) throws PackageManager.NameNotFoundException {
        PackageManager mPm = context.getPackageManager();
        // Throws NameNotFoundException when the derived name is empty or is not an installed
        // package, as happens for native processes.
        return mPm.getPackageInfo(getPackageName(pid), flags);
    }

    public static String getPackageName(int pid) {
        // Keeps only the text before the first ':', so a "com.foo.bar:remote" process reports
        // "com.foo.bar"; a name without ':' is returned whole.
        return getPidName(pid).split(":")[0];
    }

    /**
     * Returns only the first line of the file, or null if the file is empty.
     */
    private static String readFileBySingleCharStream(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        return br.readLine();
    }

    private static String readFileByByte(File file) throws IOException {
        InputStream inputStream = new FileInputStream(file);
        int character;
        byte[] bytes = new byte[1024];
        int i = 0;
        // Reads at most the first 1024 bytes; the stream is closed on error too.
        try {
            while (i < bytes.length && (character = inputStream.read()) != -1) {
                bytes[i] = (byte) character;
                i++;
            }
        } finally {
            inputStream.close();
        }
        // Bytes are decoded with the platform default charset, and for cmdline the NUL separators
        // stay in the string.
        return new String(bytes, 0, i);
    }
}
