/*
 * Sends a string over a fresh TCP connection and hands the server's whole reply to a Handler as
 * one message. Each sendData call first tears down any earlier connection. It then starts a thread
 * that connects and reads until the server closes the stream, plus a second thread that polls
 * until the output stream appears and then writes. The socket, host, port and handler are static,
 * so all instances share them and the most recent constructor's values apply. The reply arrives as
 * a Message whose what is msg_what and whose obj is the decoded text.
 */
package com.comm;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketHelper {

    //socket是阻塞操作-使用线程操作网络
    private static Socket socket;
    private static String hostIP;
    private static int Port;
    /**
     * Set by the connect thread once the socket is up and cleared by disSocket; sendData polls it
     * for null to decide when it may write.
     */
    private OutputStream outputStream = null;

    private static Handler mhandler;
    /**
     * Public and not final, so callers can change the what code used for reply messages.
     */
    public static int msg_what = 5;
    private InputStream inputStream;
    /**
     * The thread that connects and reads; sendData captures it so its wait can stop once this
     * thread ends.
     */
    Thread logSocket;


    public SocketHelper(Handler handler, String hostIPstr, int PortNum) {
        hostIP = hostIPstr;
        Port = PortNum;
        mhandler = handler;
    }

    /**
     * Runs the blocking connect and read on a background thread and returns at once.
     */
    public void connectServer() {
        // Drops any earlier connection first, so only one exchange is open at a time.
        disSocket();
        logSocket = new Thread() {
            public void run() {
                socket = new Socket();
                try {
                    SocketAddress socketAddress = new InetSocketAddress(hostIP, Port);
                    // 建立连接
                    socket.connect(socketAddress);//阻塞式
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                    // Blocks here until the server closes its side; only then is the reply
                    // delivered.
                    readStream(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a failed connect or read, the socket is closed and the fields are
                    // cleared; the thread then ends, which also ends sendData's wait loop.
                    disSocket();
                }
            }
        };
        logSocket.start();
    }

    // 读取服务器数据
    public static void readStream(InputStream in) throws Exception {
        // 字节数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 定义一个buffer字节数组，接收输入流的read函数的返回值。
        byte[] buffer = new byte[1024];
        // 记录返回值，用来接收read函数的返回值
        int len = 0;
        //【1】判断最后没有数据，返回-1的时候，就结束循环
        //【2】如果没有数据：阻塞式IO（阻阻塞）
        while ((len = in.read(buffer)) != -1) {
            // 按照buffer中len的长度输出buffer，避免全部输出。
            out.write(buffer, 0, len);
        }
        //读关闭
        out.close();
        // Closing a socket's input stream closes the socket too, so nothing more can be sent on
        // this connection.
        in.close();
        // 按照默认编码再转换为字符；
        String content = new String(out.toByteArray());
        // 返回数据
        mhandler.obtainMessage(msg_what, content).sendToTarget();
    }


    /**
     * Closes both streams and the socket, clears the shared fields and interrupts the connect
     * thread; does nothing when no socket exists, and any exception while closing is only logged.
     */
    private void disSocket() {
        if (socket != null) {
            try {
                System.out.println("断开输入输出流与关闭socket");
                outputStream.close();
                inputStream.close();
                socket.close();
                socket = null;
                outputStream = null;
                if (!logSocket.isInterrupted()) {
                    logSocket.interrupt();
                }
            } catch (Exception e) {
                System.out.println("断开连接时发生错误");
            }
        }
    }


    /**
     * Opens a new connection for every call, then writes data from a separate thread once the
     * connection is ready; the reply comes back later through the handler.
     */
    public void sendData(final String data) {
            connectServer();
            // Keeps this call's connect thread, since logSocket may be replaced by a later call.
            final Thread connecting = logSocket;
            new Thread() {
                public void run() {
                    try {
                        // wait until the connection is up, or the attempt has ended
                        while (outputStream == null && connecting.isAlive()) {
                            // Polls every 20 ms; the loop ends when the stream is set or the
                            // connect thread has finished, whichever comes first.
                            sleep(20);
                        }
                        if (outputStream != null && socket.isConnected()) {
                            // Encodes with the platform default charset.
                            outputStream.write(data.getBytes());
                            outputStream.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
    }



}
