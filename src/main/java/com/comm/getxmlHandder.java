/*
 * Fetches an update descriptor XML from a list of base URLs and reports the result to a Handler by
 * message code. The constructor starts a background thread that tries the entries of
 * Configs.UpdataApkUrl in turn. countconnect is a static cursor that wraps to the start. The
 * response is parsed with a pull parser. Message 3 or 6 is posted depending on the version
 * comparison, and 4 when the URLs fail or the XML cannot be read. After each IO error the thread
 * sleeps 30 seconds and starts another attempt.
 */
package com.comm;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tornelio.plugin.dataConfig.Configs;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getxmlHandder {


    /**
     * Latest fetch thread; each retry replaces it.
     */
    static Thread getUpdateThread;
    static Context mContext;
    static String TAG = "getxml";

    /**
     * Raw body of the last response.
     */
    static String xmlresult = "";
    static Handler messageHandler;
    private int nowVersion;
    /**
     * Counts IO failures; every tenth one (10th, 20th, …) posts message 4 while retrying goes on.
     */
    static int urlcount = 0;
    /**
     * Index of the next URL to try; static, so it carries over between instances and attempts.
     */
    static int countconnect = 0;

    public getxmlHandder(Handler hd, Context ct) {
        mContext = ct;
        messageHandler = hd;
        // Shares the class's name but is an ordinary method; calling it starts the fetch.
        getxmlHandder();
    }

    /**
     * Each call starts a new thread for one attempt; retries call this method again from inside
     * that thread.
     */
    public void getxmlHandder() {
        getUpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = "";
                try {
                    // Wraps the cursor back to the first URL after the last one.
                    if (countconnect >= Configs.UpdataApkUrl.length)
                        countconnect = 0;

                    // A null entry ends this attempt without posting any message.
                    if (Configs.UpdataApkUrl[countconnect] == null)
                        return;

                    // The random number in the query makes each URL unique, e.g.
                    // "…/miniK/udapkinfo.xml?0.42", which keeps HTTP caches from serving an
                    // earlier copy.
                    url = String.format("%s/miniK/udapkinfo.xml?%s", Configs.UpdataApkUrl[countconnect], Math.random());
                    countconnect++;
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    xmlresult = response.body().string();
                    // A non-2xx reply moves on to the next URL, and message 4 is posted only once
                    // the cursor has passed the last one; with three URLs, failures at index 0 and
                    // 1 retry and a failure at index 2 posts 4.
                    if (!response.isSuccessful()) {
                        if (countconnect < Configs.UpdataApkUrl.length) {
                            getxmlHandder();
                            return;
                        }
                        messageHandler.sendEmptyMessageDelayed(4, 300);//更新网址行不通
                        return;
                    }

                    parseXMLWithPull(xmlresult);
                } catch (IOException ex) {
                    Log.d(TAG, "can't find:" + url);
                    try
                    {
                        // Waits 30 seconds before the next URL.
                        Thread.sleep(30000);
                        if (getUpdateThread.isInterrupted())
                            getUpdateThread.interrupt();
                        urlcount++;
                        if (urlcount % 10 == 0) {
                            messageHandler.sendEmptyMessageDelayed(4, 300);//更新网址行不通
                        }
                        getxmlHandder();//解决网址不可连接的情况的问题;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        getUpdateThread.start();
    }

    /**
     * Walks the XML events looking for an Apkinfo element whose name attribute is
     * "beken7231_ota.rbl", copies its version, id and url into Configs and compares the versions.
     */
    private void parseXMLWithPull(String xmlData) {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlData));
            int eventType = xmlPullParser.getEventType();
            String id = "";
            String name = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                Log.d(TAG, "nodeName: " + nodeName);
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if ("Apkinfo".equals(nodeName)
                                & "beken7231_ota.rbl".equals(xmlPullParser.getAttributeValue(null, "name"))
                        ) {
                            id = xmlPullParser.getAttributeValue(null, "id");
                            name = xmlPullParser.getAttributeValue(null, "name");
                            Configs.firmwareNewVersion = xmlPullParser.getAttributeValue(null, "version");//获取version属性值
                            // The element's id attribute is stored as firmwareNewSize.
                            Configs.firmwareNewSize = id;
                            Configs.downloadUrl = xmlPullParser.getAttributeValue(null, "url");

                            // A negative comparison result posts 3 and ends parsing at once; any
                            // other result posts 6 and the scan continues, so a second matching
                            // element would post again.
                            if (MyProcManager.compareAppVersion(Configs.driveInfo.getHardwareSoftwareVersion(), Configs.firmwareNewVersion) < 0) {
                                messageHandler.sendEmptyMessageDelayed(3, 100);//有新的固件版本
                                return;
                            } else
                            {
                                messageHandler.sendEmptyMessageDelayed(6, 100);//已是最新版本

                            }
                            Log.i(TAG, "id : " + id);
                            Log.i(TAG, "name: " + name);
                        }
                        break;
                    }
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure posts 4.
            messageHandler.sendEmptyMessageDelayed(4, 300);//更新信息读不出
        }
    }


}
