/*
 * Keeps one long-lived TCP connection open for repeated request and reply exchanges, delivering
 * each reply to a Handler. The constructor starts a connect thread at once. When the connect
 * fails, the thread waits three seconds, closes what it can, posts message 2 to the handler and
 * starts another connect, so attempts repeat while the server stays unreachable. Each sendData
 * call writes on its own thread after a short pause and then reads a single reply chunk on that
 * same thread. Connection state is static and shared by all instances.
 */
package com.comm;

import android.os.Handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketLongHelper {

    //socket是阻塞操作-使用线程操作网络
    private static Socket socket;
    private static String hostIP;
    private static int Port;
    private OutputStream outputStream = null;

    private static Handler mhandler;
    /**
     * The what code of reply messages; public and mutable.
     */
    public static int mobile_socket_msg_what = 6;
    private InputStream inputStream;
    Thread logSocket;

    public SocketLongHelper(Handler handler, String hostIPstr, int PortNum) {
        hostIP = hostIPstr;
        Port = PortNum;
        mhandler = handler;
        // Connecting starts here, so the object begins connecting as soon as it exists.
        connectServer();
    }

    /**
     * Starts a thread that creates a new socket and blocks in connect; on success the streams are
     * stored in the fields and the thread ends without reading.
     */
    public void connectServer() {
        logSocket = new Thread() {
            public void run() {
                socket = new Socket();
                try {
                    SocketAddress socketAddress = new InetSocketAddress(hostIP, Port);
                    // 建立连接
                    socket.connect(socketAddress);//阻塞式
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                    if (socket.isConnected())
                        System.out.println("socket is connected");
                } catch (Exception e) {
                    e.printStackTrace();
                    // wait before the next attempt, so an unreachable server is not retried at once
                    try {
                        sleep(3000);
                    } catch (InterruptedException ignored) {
                    }
                    // disSocket always ends by calling connectServer, so this line starts the next
                    // attempt.
                    disSocket();
                }
            }
        };
        logSocket.start();
    }

    // 读取服务器数据
    public static void readStream(InputStream in) throws Exception {
        // blocks until the reply arrives; -1 means the server closed the connection
        byte[] buffer = new byte[1024];
        // Reads at most 1024 bytes in one call; any longer reply, or one split across several
        // reads, stays in the stream until the next send reads it.
        int len = in.read(buffer);
        if (len == -1) {
            return;
        }
        // Decodes with the platform default charset.
        mhandler.obtainMessage(mobile_socket_msg_what, new String(buffer, 0, len)).sendToTarget();
    }


    private void disSocket() {
        if (socket != null) {
            try {
                LogHelper.printLog("断开输入输出流与关闭socket");
                outputStream.close();
                inputStream.close();
                socket.close();
                socket = null;
                if (!logSocket.isInterrupted()) {
                    logSocket.interrupt();
                }
            } catch (Exception e) {
                LogHelper.printLog("断开连接时发生错误");
            }
        }
        // Message 2 is posted on every call, whether or not a socket was open, and is followed by
        // a new connect.
        mhandler.sendEmptyMessage(2);
        connectServer();
    }

    public void sendData(final String data) {
        new Thread() {
            public void run() {
                try {
                    // Waits 200 ms before checking the stream; a send made before the connect has
                    // finished is skipped without any message.
                    sleep(200);
                    if (outputStream != null && socket.isConnected()) {
                        System.out.println("发送：" + data);
                        outputStream.write(data.getBytes());
                        outputStream.flush();
                        // The reply is read on this sender thread right after the write, so each
                        // send waits for one reply chunk.
                        readStream(inputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }



}
