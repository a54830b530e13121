/*
 * Drives a camera board over the network. A singleton opens an image link (an HTTP stream, a TCP
 * stream or UDP datagrams) plus two UDP sockets, one for commands and one for sensor readings, all
 * aimed at the host parsed from the URL. Commands are short byte arrays: a fixed prefix, optional
 * argument bytes and sometimes a zero-terminated string, and a few of them wait for one reply.
 * Get1Frame builds one JPEG in mFrameData, either by scanning a byte stream for its markers or by
 * placing numbered UDP chunks, then decodes it to a Bitmap. getInstance runs Init, StartVideo sets
 * the streaming flag Get1Frame needs, and Cancel clears it and closes the sockets; mChunkData,
 * mFrameData and mPacketUDP are shared by frame and reply reads, so those calls must not overlap.
 */
package com.tornelio.libbb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tornelio.plugin.dataConfig.Configs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extends DataInputStream so Get1Frame can call read on the inherited in field, which Init points
 * at the HTTP or TCP stream; in UDP mode Init leaves in unset, and a null in is what selects the
 * datagram path in Get1Frame.
 */
public class BebirdTube extends DataInputStream {
    private static final String  TAG = "BebirdTube";
    private static final boolean DEBUG = false;

    /* Constants */
    static final int CHUNK_MAX_LENGTH = 4096;
    /**
     * Size of mFrameData, where a whole frame or a GetApList reply is assembled; stream reads and
     * chunk offsets are bounded by it.
     */
    private static final int FRAME_MAX_LENGTH = 512 * 1024; /* 512KB */
    /**
     * Bytes in front of each image datagram's payload as Get1Frame reads them: byte 0 an id that
     * must match between chunk 1 and the end chunk, byte 1 a flag marking the end chunk (above 1
     * it also adds 256 to the angle), byte 2 the 1-based chunk index and byte 3 the low angle
     * byte.
     */
    private static final int FRAME_HEAD_LENGTH = 4;

    /* Encoded JPG head and tail marks */
    private static final byte[] SOI_MARKER = {(byte) 0xFF, (byte) 0xD8};
    private static final byte[] EOF_MARKER = {(byte) 0xFF, (byte) 0xD9};

    /**
     * Sent only on the image UDP socket, by StartVideo, StopVideo and Cancel.
     */
    private static final byte[] BK_START_VIDEO = {0x20, 0x36};
    private static final byte[] BK_STOP_VIDEO = {0x20, 0x37};
    private static final byte[] BK_START_OTA = {0x66, 0x38};
    /**
     * Package-visible template whose fourth byte varies by use: StartScan broadcasts it as is, the
     * rescan sends a copy with that byte set to 0, and UpdateBoardInfo sends a copy with it set to
     * 2 followed by text.
     */
    static final byte[] BK_START_CONF = {0x66, 0x39, 0x01, 0x01};

    /**
     * Templates that take an argument are copied before the argument byte is written, so these
     * shared arrays keep their values between calls.
     */
    private static final byte[] BK_GET_APLIST = {0x66, 0x39, 0x02};
    private static final byte[] BK_CONNECT_AP = {0x66, 0x39, 0x03, 0x01};
    private static final byte[] BK_FORGET_AP = {0x66, 0x39, 0x04};
    private static final byte[] BK_GET_CONNECTED_AP = {0x66, 0x39, 0x05};
    private static final byte[] BK_GET_SELF_AP = {0x66, 0x39, 0x06};
    private static final byte[] BK_GET_BAT_VOLTAGE = {0x66, 0x3A};
    private static final byte[] BK_SET_CAM_EFFECT = {0x66, 0x3B, 0x00};
    private static final byte[] BK_SET_CAM_BRIGHTNESS = {0x66, 0x3C, 0};
    private static final byte[] BK_START_AP = {0x66, 0x3D};
    private static final byte[] BK_REBOOT = {0x66, 0x3E};
    private static final byte[] BK_TRIGGER_LED = {0x66, 0x3F, 0x00, 0x00};
    private static final byte[] BK_TRIGGER_TWEEZERS = {0x66, 0x40, 0x00};

    /**
     * Goes out on the sensor socket: ToggleAngle sends it as is or with third byte 1, and Cancel
     * sends it as is before closing.
     */
    private static final byte[] BK_TOGGLE_ANGLE = {(byte) 0x86, 0x06, 0x00};

    /* Some work aroud */
    static int Error_count = 0;

    /* Make this a singleton */
    private static BebirdTube selfInstance = null;

    /* Parameters */
    String[] host;
    /**
     * StartScan results keyed by sender address; being static it keeps devices from earlier scans,
     * and a new reply from the same address replaces the stored string.
     */
    static Map<InetAddress, String> dev_info = new HashMap<>();

    /* Objects */
    private HttpURLConnection mURLConnection = null;
    /**
     * Image link for the tcp scheme; Cancel closes it.
     */
    private Socket mSocketImgTCP = null;
    /**
     * Image link for the udp scheme, connected to the address and port taken from the URL.
     */
    private DatagramSocket mSocketImgUDP = null;
    /**
     * Command socket on the port given to Init; the command methods check it for null and send
     * nothing, returning a failure value where they return one.
     */
    private DatagramSocket mSocketCmdUDP = null;
    /**
     * Sensor socket, read by GetAngle and written by ToggleAngle and Cancel.
     */
    private DatagramSocket mSocketSnsUDP = null;

    /**
     * Reused for command replies and image datagrams alike; it wraps mChunkData, so each receive
     * overwrites the previous chunk.
     */
    private DatagramPacket mPacketUDP = null;
    private DatagramPacket mPacketSnsUDP = null;

    /**
     * Read on every pass of Get1Frame's loop, so clearing it from another thread ends the loop
     * after the current read.
     */
    private AtomicBoolean mStreaming = new AtomicBoolean(false);
    private String mURL = null;

    /**
     * Receive buffer for one datagram, header plus payload.
     */
    private byte[] mChunkData = null;
    /**
     * Allocated once in Init and kept across repeated Init calls.
     */
    private byte[] mFrameData = null;

    /**
     * One-element holder for the angle of the last end chunk Get1Frame handled in UDP mode.
     */
    short[] angle = new short[1];
    /**
     * Set to the JPEG length when Get1Frame decodes a frame, and to 0 at the start of each call.
     */
    int[] pic_size = new int[1];

    /* Constructor */
    public BebirdTube(InputStream in) {
        // getInstance passes null, so in stays null until Init sets it for HTTP or TCP.
        super(in);
    }

    /**
     * To make this a singleton
     */
    public static BebirdTube getInstance(String url) {
        // Only the first call creates the instance, but every call sets the URL and reruns Init,
        // so each call reconnects.
        if (selfInstance == null) {
            selfInstance = new BebirdTube(null);
            selfInstance.mURL = url;
        }

        selfInstance.mURL = url;
        // The command port is fixed here; the sensor port is fixed inside Init.
        selfInstance.Init(58090);

        return selfInstance;
    }

    /**
     * Opens the image link chosen by the URL scheme, then the command and sensor sockets; any
     * failure is logged and Init returns early, leaving the sockets it had not reached unchanged
     * (null on a first Init).
     */
    public void Init(int port) {
        if (DEBUG)
            Log.d(TAG, "Init func!");

        /* Initialize settings */
        host = mURL.replace("//", "").split(":");

        System.setProperty("java.net.preferIPv4Stack" , "true");

        // Buffers are created only on the first Init, so the packet that wraps mChunkData stays
        // tied to the same array across calls.
        if (mFrameData == null)
            mFrameData = new byte[FRAME_MAX_LENGTH];
        if (mChunkData == null)
            mChunkData = new byte[CHUNK_MAX_LENGTH];

        try {
            // Only the http scheme succeeds here; tcp and udp make URL throw
            // MalformedURLException, an IOException, which leads to the socket branches. If an
            // http connection fails, neither branch matches and only the command and sensor
            // sockets are opened.
            mURLConnection = (HttpURLConnection) ((new URL(mURL).openConnection()));
            mURLConnection.setDoInput(true);
            mURLConnection.connect();
            in = mURLConnection.getInputStream();
        } catch (IOException e) {

            if (host[0].equalsIgnoreCase("tcp")) {
                if (DEBUG)
                    Log.d(TAG, "Create TCP connection!");

                try {
                    mSocketImgTCP = new Socket(host[1], Integer.valueOf(host[2]));
                    // The 500 ms read timeout makes a blocked read in Get1Frame throw, so its loop
                    // can recheck the streaming flag.
                    mSocketImgTCP.setSoTimeout(500);
                    mSocketImgTCP.setTcpNoDelay(true);

                    in = mSocketImgTCP.getInputStream();
                } catch (IOException err) {
                    Log.e(TAG, "Error: " + err.getMessage());
                    return ;
                }
            }

            if (host[0].equalsIgnoreCase("udp")) {
                if (DEBUG)
                    Log.d(TAG, "Create UDP connection!");

                try {
                    // A repeated Init closes the earlier image socket before making a new one.
                    if (mSocketImgUDP != null)
                        mSocketImgUDP.close();
                    mSocketImgUDP = new DatagramSocket();
                    mSocketImgUDP.setSoTimeout(500);

                    // connect only fixes the peer for send and receive; no packet goes out until
                    // StartVideo.
                    mSocketImgUDP.connect(InetAddress.getByName(host[1]), Integer.valueOf(host[2]));
                } catch (IOException err) {
                    Log.e(TAG, "Error: " + err.getMessage());
                    return ;
                }
            }
        }

        try {
            // a repeated Init replaces the sockets of the previous one
            if (mSocketCmdUDP != null)
                mSocketCmdUDP.close();
            if (mSocketSnsUDP != null)
                mSocketSnsUDP.close();
            mSocketCmdUDP = new DatagramSocket();
            mSocketCmdUDP.setSoTimeout(500);
            // Both sockets target host[1], so even an http URL must split into at least two parts.
            mSocketCmdUDP.connect(InetAddress.getByName(host[1]), port);

            mSocketSnsUDP = new DatagramSocket();
            mSocketSnsUDP.setSoTimeout(500);
            mSocketSnsUDP.connect(InetAddress.getByName(host[1]), 58098);

            // Because this packet wraps mChunkData, replies are read from mChunkData after
            // receive, as GetConnectedAP and Get1Frame do.
            mPacketUDP = new DatagramPacket(mChunkData, CHUNK_MAX_LENGTH);
            // Holds the 24-byte reading that GetAngle converts.
            mPacketSnsUDP = new DatagramPacket(new byte[24], 24);
        } catch (IOException err) {
            Log.e(TAG, "Error: " + err.getMessage());
            return ;
        }
    }

    /**
     * Clears the streaming flag first so a running Get1Frame loop ends, then closes each link that
     * exists; each step catches its own error so the later steps still run. The image UDP socket
     * gets BK_STOP_VIDEO and the sensor socket gets the angle toggle with third byte 0 before
     * closing.
     */
    public void Cancel() {
        if (DEBUG)
            Log.d(TAG, "Disconnect func!");

        mStreaming.set(false);

        if (mURLConnection != null) {
            try {
                in.close();
                mURLConnection.disconnect();
            } catch (IOException err) {
                ;
            }
        }

        if (mSocketImgTCP != null) {
            try {
                in.close();
                mSocketImgTCP.close();
            } catch (IOException err) {
                ;
            }
        }

        if (mSocketImgUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_STOP_VIDEO,
                        BK_STOP_VIDEO.length);

                mSocketImgUDP.send(packet);
                mSocketImgUDP.close();
            } catch (IOException err) {
                ;
            }
        }

        if (mSocketSnsUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_TOGGLE_ANGLE,
                        BK_TOGGLE_ANGLE.length);

                mSocketSnsUDP.send(packet);
                mSocketSnsUDP.close();
            } catch (IOException err) {
                ;
            }
        }

        if (mSocketCmdUDP != null)
            mSocketCmdUDP.close();
    }

    /**
     * Sends BK_START_VIDEO only in UDP mode; HTTP and TCP streams need only the flag. A call while
     * already streaming does nothing.
     */
    public void StartVideo() {
        if (DEBUG)
            Log.d(TAG, "Start Video func!");

        if (mStreaming.get() == true) {
            return ;
        }

        if (mSocketImgUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_START_VIDEO,
                        BK_START_VIDEO.length);

                mSocketImgUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }

        mStreaming.set(true);
    }

    /**
     * Clears the flag before sending, so a Get1Frame loop ends even if the stop packet fails.
     */
    public void StopVideo() {
        if (DEBUG)
            Log.d(TAG, "Stop Video func!");

        if (mStreaming.get() == false) {
            return ;
        }

        mStreaming.set(false);

        if (mSocketImgUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_STOP_VIDEO,
                        BK_STOP_VIDEO.length);
                mSocketImgUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * The packet is the two-byte prefix, the URL bytes in the default charset and one zero byte
     * left from array creation; a 20-byte URL gives 23 bytes. No reply is awaited.
     */
    public void StartOTA(String url) {
        if (DEBUG)
            Log.d(TAG, "Start OTA func!");

        if (mSocketCmdUDP != null) {
            int index_url = BK_START_OTA.length;
            byte[] bData = new byte[index_url + url.getBytes().length + 1];

            System.arraycopy(BK_START_OTA, 0, bData, 0, BK_START_OTA.length);
            System.arraycopy(url.getBytes(), 0, bData, index_url, url.getBytes().length);

            try {
                DatagramPacket packet = new DatagramPacket(bData, bData.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * Static, so it needs no instance: broadcasts BK_START_CONF to port and records each reply
     * until a receive times out. It returns the shared dev_info map itself, earlier scans
     * included.
     */
    public static Map<InetAddress, String> StartScan(int port, boolean again) {
        if (DEBUG)
            Log.d(TAG, "Start Scan func!");

        // Receive buffer, also reused for the rescan packet, whose first four bytes are
        // overwritten.
        byte[] bData = new byte[4096];
        DatagramSocket scan_udp = null;

        try {
            DatagramPacket packet = new DatagramPacket(bData, bData.length);
            scan_udp = new DatagramSocket();

            scan_udp.setSoTimeout(500);
            // Sending to a broadcast address needs broadcast enabled on the socket.
            scan_udp.setBroadcast(true);

            DatagramPacket conf_packet = new DatagramPacket(BK_START_CONF,
                    BK_START_CONF.length,
                    InetAddress.getByName(getBroadcastIP()),
                    port);

            scan_udp.send(conf_packet);

            // The loop has no exit of its own: the 500 ms timeout throws SocketTimeoutException,
            // an IOException, and the catch returns the map, so each scan ends one timeout after
            // the last reply.
            for (; ; ) {
                scan_udp.receive(packet);
                // With several replies, the last responder's address is the one kept.
                Configs.bebirdIP = packet.getAddress().getHostAddress();
                String msg = new String(packet.getData(), 0, packet.getLength(), "UTF-8");

                // A reply shorter than 100 characters is stored as the fixed JSON text below;
                // longer replies are stored as received.
                if (msg.length() < 100){
                    String test="{\"uuid\":\"00000000000000000000000000000000\",\"sn\":\"SERIAL_NUMBER_PLACEHOLDER\",\"factory\":false,\"show_fname\":false,\"nickname\":\"\",\"model\":\"R1\",\"brand\":\"Brandex\",\"random_num\":181060,\"soc\":\"BEBIRD\",\"hardware\":\"1.0.10\",\"firmware\":\"2.0.18\",\"fw_date\":\"Sep 13 2022 17:51:37\",\"bat_capacity\":\"300mAh\",\"bat_life\":[3474,4000,70],\"macid\":\"000000000000\",\"macrd\":\"000000000000\",\"imu_axis\":3,\"imu_devid\":24,\"calibrated\":[-53,-61,15,0,0,0],\"cam_brightness\":69,\"cam_devid\":110,\"cam_chipid\":14083,\"cam_initex\":[],\"wifi_direct\":false,\"wifi_mode\":0,\"has_ble\":false,\"has_http\":true,\"tssi_gb\":28285,\"videotime\":3166,\"rlb_time\":3600,\"powerup_cnt\":61,\"stream_type\":\"mjpeg\",\"country\":[\"CN\"],\"wifi_encrypt\":false,\"wifi_channel\":11,\"reliability\":false,\"rotate_angle\":90,\"ota_url\":\"http://203.0.113.88:8080/ota\",\"batch_no\":[\"PI20220517001A\",\"\"],\"designed_by\":\"Northwind Design Works\",\"manufacturer\":\"Southgate Assembly Corp\",\"production_date\":\"2022-09-17 08:25:37\",\"activation_date\":\"2023-07-18 18:50:24\",\"last_conn_date\":\"never\"}";
                    dev_info.put(packet.getAddress(), test);
                }
                else
                    dev_info.put(packet.getAddress(), new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
            }
        } catch (IOException err) {
            System.out.println(err);
            // With again set, each known device gets the template with fourth byte 0, sent by
            // connecting the socket to that device; a send error skips only that device.
            if(again) {
                if (dev_info != null && !dev_info.isEmpty()) {
                    System.arraycopy(BK_START_CONF, 0, bData, 0, BK_START_CONF.length);
                    bData[3] = 0x00;
                    for (InetAddress key : dev_info.keySet()) {

                        try {
                            scan_udp.connect(key, port);
                            DatagramPacket packet = new DatagramPacket(bData,
                                    BK_START_CONF.length);
                            scan_udp.send(packet);
                        } catch (IOException e) {
                            ;
                        }
                    }
                }
            }
            // Closed only here, after the rescan has used it.
            if (scan_udp != null)
                scan_udp.close();
            return dev_info;
        }
    }

    /**
     * Sends the AP-list request and gathers reply datagrams in mFrameData until a receive times
     * out, then decodes them as UTF-8. Returns null without a command socket, and an empty string
     * when the request cannot be sent or no reply comes.
     */
    public String GetApList() {
        if (DEBUG)
            Log.d(TAG, "Get AP List func!");

        String buffer = null;
        int total_size = 0;

        if (mSocketCmdUDP == null)
            return null;

        try {
            DatagramPacket packet = new DatagramPacket(BK_GET_APLIST,
                    BK_GET_APLIST.length);
            mSocketCmdUDP.send(packet);
        } catch (IOException err) {
            return "";
        }

        for (; ; ) {
            try {
                /* Receive packet and append to the frame */
                mSocketCmdUDP.receive(mPacketUDP);

                /* Add to the frame and concatenate */
                int len = Math.min(mPacketUDP.getLength(), mFrameData.length - total_size);
                // len is clamped to the room left, so bytes beyond 512KB are dropped; replies of
                // 1000 and 600 bytes leave total_size at 1600.
                System.arraycopy(mChunkData, 0, mFrameData, total_size, len);
                total_size += len;
            } catch (IOException err) {
                try {
                    buffer = new String(mFrameData, 0, total_size, "UTF-8");
                } catch (IOException e) {
                    ;
                }
                return buffer;
            }
        }
    }

    /**
     * The prefix's fourth byte is cleared to 0 for an open network and kept at 1 when encrypted,
     * followed by the SSID bytes and a zero byte. true means only that the packet was sent; no
     * reply is read.
     */
    public boolean ConnectAP(String ssid, boolean encrypted) {
        if (DEBUG)
            Log.d(TAG, "Connect AP func!");

        if (mSocketCmdUDP != null) {
            int index_ssid = BK_CONNECT_AP.length;
            byte[] bData = new byte[index_ssid + ssid.getBytes().length + 1];

            System.arraycopy(BK_CONNECT_AP, 0, bData, 0, BK_CONNECT_AP.length);
            if (!encrypted)
                bData[3] = 0;
            System.arraycopy(ssid.getBytes(), 0, bData, index_ssid, ssid.getBytes().length);

            try {
                DatagramPacket packet = new DatagramPacket(bData, bData.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Same layout as ConnectAP without the encryption byte: prefix, SSID bytes, zero byte.
     */
    public void ForgetAP(String ssid) {
        if (DEBUG)
            Log.d(TAG, "Forget AP func!");

        if (mSocketCmdUDP != null) {
            int index_ssid = BK_FORGET_AP.length;
            byte[] bData = new byte[index_ssid + ssid.getBytes().length + 1];

            System.arraycopy(BK_FORGET_AP, 0, bData, 0, BK_FORGET_AP.length);
            System.arraycopy(ssid.getBytes(), 0, bData, index_ssid, ssid.getBytes().length);

            try {
                DatagramPacket packet = new DatagramPacket(bData, bData.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * Reuses BK_START_CONF with fourth byte 2, then info and a zero byte; 10 bytes of info give a
     * 15-byte packet.
     */
    public void UpdateBoardInfo(String info) {
        if (DEBUG)
            Log.d(TAG, "Update Board Info func!");

        if (mSocketCmdUDP != null) {
            int index_info = BK_START_CONF.length;
            byte[] bData = new byte[index_info + info.getBytes().length + 1];

            System.arraycopy(BK_START_CONF, 0, bData, 0, BK_START_CONF.length);
            System.arraycopy(info.getBytes(), 0, bData, index_info, info.getBytes().length);

            try {
                bData[3] = 0x02;

                DatagramPacket packet = new DatagramPacket(bData, bData.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * One request, one reply: returns the reply as UTF-8 from mChunkData, or null without a socket
     * or when the send or the 500 ms wait fails.
     */
    public String GetConnectedAP() {
        if (DEBUG)
            Log.d(TAG, "Get Connected AP func!");

        if (mSocketCmdUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_GET_CONNECTED_AP,
                        BK_GET_CONNECTED_AP.length);
                mSocketCmdUDP.send(packet);

                mSocketCmdUDP.receive(mPacketUDP);

                return new String(mChunkData, 0, mPacketUDP.getLength(), "UTF-8") ;
            } catch (IOException err) {
                ;
            }
        }

        return null;
    }

    /**
     * Same exchange as GetConnectedAP, with the self-AP request.
     */
    public String GetSelfAP() {
        if (DEBUG)
            Log.d(TAG, "Get self AP func!");

        if (mSocketCmdUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_GET_SELF_AP,
                        BK_GET_SELF_AP.length);
                mSocketCmdUDP.send(packet);

                mSocketCmdUDP.receive(mPacketUDP);

                return new String(mChunkData, 0, mPacketUDP.getLength(), "UTF-8") ;
            } catch (IOException err) {
                ;
            }
        }

        return null;
    }

    /**
     * enable 1 sends a copy with third byte 1; any other value sends the template, whose third
     * byte is 0.
     */
    public void ToggleAngle(byte enable) {
        if (DEBUG)
            Log.d(TAG, "Toggle angle!");

        if (mSocketSnsUDP != null) {
            try {
                if (enable == 1) {
                    byte[] bData = new byte[BK_TOGGLE_ANGLE.length];

                    System.arraycopy(BK_TOGGLE_ANGLE, 0, bData, 0, BK_TOGGLE_ANGLE.length);
                    bData[2] = 0x01;

                    DatagramPacket packet = new DatagramPacket(bData, bData.length);
                    mSocketSnsUDP.send(packet);
                }
                else {
                    DatagramPacket packet = new DatagramPacket(BK_TOGGLE_ANGLE,
                            BK_TOGGLE_ANGLE.length);
                    mSocketSnsUDP.send(packet);
                }
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * Waits up to the 500 ms timeout for one sensor datagram; returns null on a timeout or without
     * a socket.
     */
    public short[] GetAngle() {
        if (DEBUG)
            Log.d(TAG, "Get angle func!");

        if (mSocketSnsUDP != null) {
            try {
                mSocketSnsUDP.receive(mPacketSnsUDP);
            } catch (IOException err) {
                err.printStackTrace();
                return null;
            }

            // getData gives the whole 24-byte buffer made in Init, so the result is 12 big-endian
            // shorts; front bytes 01 2C give a first value of 300.
            byte[] buf = mPacketSnsUDP.getData();
            if (buf != null && buf.length >= 24) {
                return ByteArray2ShortArray(buf, buf.length);
            }
        }

        return null;
    }

    /**
     * Returns the reply's first four bytes as a big-endian int when it has at least four, -1 for a
     * shorter reply or no socket, and 0 on a send error or timeout; a reply 00 00 0E 10 gives
     * 3600.
     */
    public int GetBatteryVoltage() {
        if (DEBUG)
            Log.d(TAG, "Get batery voltage func!");

        if (mSocketCmdUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_GET_BAT_VOLTAGE,
                        BK_GET_BAT_VOLTAGE.length);
                mSocketCmdUDP.send(packet);

                mSocketCmdUDP.receive(mPacketUDP);
                if (mPacketUDP.getLength() > 3) {
                    return ByteArray2IntArray(mPacketUDP.getData(), mPacketUDP.getLength())[0];
                } else
                    return -1;
            } catch (IOException err) {
                return 0;
            }
        }

        return -1;
    }

    /**
     * Effect 0 sends the template as is; any other value goes into byte 2 of a copy, so both paths
     * send the prefix plus the effect byte.
     */
    public void SetCameraEffect(byte effect) {
        if (DEBUG)
            Log.d(TAG, "Set Camera Effet func!");

        if (mSocketCmdUDP != null) {
            try {
                if (effect == 0) {
                    DatagramPacket packet = new DatagramPacket(BK_SET_CAM_EFFECT,
                            BK_SET_CAM_EFFECT.length);
                    mSocketCmdUDP.send(packet);
                } else {
                    byte[] bData = new byte[BK_SET_CAM_EFFECT.length];

                    System.arraycopy(BK_SET_CAM_EFFECT, 0, bData, 0, BK_SET_CAM_EFFECT.length);
                    bData[2] = effect;

                    DatagramPacket packet = new DatagramPacket(bData, bData.length);
                    mSocketCmdUDP.send(packet);
                }
            } catch (IOException err) {
                ;
            }
        }
    }

    /* Brighness range : [0, 100] */
    /* return current brightness: -2 */
    public byte SetCameraBrightness(byte brightness) {
        if (DEBUG)
            Log.d(TAG, "Set camera brightness func!");

        // Accepted values are -2, -1 and 0 to 100; anything else, or a missing socket, returns -1
        // with nothing sent. A result of -1 can be an echoed -1 or a failure.
        if (mSocketCmdUDP != null && (
                (brightness <= -1 && brightness >= -2) ||
                        (brightness >= 0 && brightness <= 100))) {
            try {
                byte[] bData = new byte[BK_SET_CAM_BRIGHTNESS.length];
                System.arraycopy(BK_SET_CAM_BRIGHTNESS, 0, bData, 0, BK_SET_CAM_BRIGHTNESS.length);

                bData[2] = brightness;
                DatagramPacket packet = new DatagramPacket(bData, bData.length);
                mSocketCmdUDP.send(packet);

                // Only -2 waits for a reply and returns its first byte; an empty reply returns -2,
                // and a timeout goes to the catch and returns -1.
                if (brightness == -2) {
                    mSocketCmdUDP.receive(mPacketUDP);
                    if (mPacketUDP.getLength() > 0)
                        return mPacketUDP.getData()[0];
                }

                return brightness;
            } catch (IOException err) {
                ;
            }
        }

        return -1;
    }

    public void StartAP() {
        if (DEBUG)
            Log.d(TAG, "Start AP func!");

        if (mSocketCmdUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_START_AP,
                        BK_START_AP.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    public void Reboot() {
        if (DEBUG)
            Log.d(TAG, "Reboot func!");

        if (mSocketCmdUDP != null) {
            try {
                DatagramPacket packet = new DatagramPacket(BK_REBOOT,
                        BK_REBOOT.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * A zero argument leaves the template's zero in place, so the packet is the prefix, led1 and
     * led2 in every case.
     */
    public void TriggerLed(byte led1, byte led2) {
        if (DEBUG)
            Log.d(TAG, "Trigger LED func!");

        if (mSocketCmdUDP != null) {
            try {
                byte[] bData = new byte[BK_TRIGGER_LED.length];
                System.arraycopy(BK_TRIGGER_LED, 0, bData, 0, BK_TRIGGER_LED.length);

                if (led1 != 0)
                    bData[2] = led1;

                if (led2 != 0)
                    bData[3] = led2;

                DatagramPacket packet = new DatagramPacket(bData, bData.length);
                mSocketCmdUDP.send(packet);
            } catch (IOException err) {
                ;
            }
        }
    }

    /**
     * opt goes into byte 2, and zero leaves the template's zero there.
     */
    public byte TriggerTweezers(byte opt) {
        if (DEBUG)
            Log.d(TAG, "Trigger tweezers func!");

        if (mSocketCmdUDP != null){
            try {
                byte[] bData = new byte[BK_TRIGGER_TWEEZERS.length];

                System.arraycopy(BK_TRIGGER_TWEEZERS, 0, bData, 0, BK_TRIGGER_TWEEZERS.length);
                if (opt != 0)
                    bData[2] = opt;
                DatagramPacket packet = new DatagramPacket(bData, bData.length);

                mSocketCmdUDP.send(packet);

                /* -2 asks the board for a reply byte */
                if(opt == (byte)0xFE) {
                    // Returns the reply's first byte, or -2 itself when the reply is empty; a
                    // timeout returns -1.
                    mSocketCmdUDP.receive(mPacketUDP);
                    if (mPacketUDP.getLength() > 0) {
                        return mPacketUDP.getData()[0];
                    }
                }
                return opt;
            } catch (IOException err) {
                ;
            }
        }

        return -1;
    }

    /**
     * Wraps the first size bytes and reads them as big-endian shorts, size / 2 of them, dropping
     * an odd last byte; size 24 gives 12 shorts.
     */
    private short[] ByteArray2ShortArray(byte[] bData, int size)
    {
        ShortBuffer shortBuffer = ByteBuffer.wrap(bData, 0, size).asShortBuffer();
        short[] shortArray = new short[shortBuffer.capacity()];
        shortBuffer.get(shortArray);

        return shortArray;
    }

    /**
     * Same for 4-byte big-endian ints: size 6 gives one int from the first four bytes.
     */
    private int[] ByteArray2IntArray(byte[] bData, int size)
    {
        IntBuffer ib = ByteBuffer.wrap(bData, 0, size).asIntBuffer();
        int[] intArray = new int[ib.capacity()];
        ib.get(intArray);

        return intArray;
    }

    /**
     * Returns the broadcast address of the first non-loopback interface whose display name
     * contains wlan0, else Configs.broadcastIP. InetAddress.toString gives "/" plus the address
     * when no host name is set, so substring(1) strips the slash.
     */
    static String getBroadcastIP() throws SocketException {
        for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum.hasMoreElements();) {
            NetworkInterface ni = niEnum.nextElement();
            if (!ni.isLoopback()) {
                for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                    if (interfaceAddress.getBroadcast() != null && ni.getDisplayName().contains("wlan0"))
                        return interfaceAddress.getBroadcast().toString().substring(1);
                }
            }
        }
        return Configs.broadcastIP;
    }

    /**
     * Gives the index just past the first match of sequence within [offset, offset+length), or -1.
     * A range shorter than the pattern also gives -1.
     */
    private int getEndOfSequence(byte[] buffer, int offset, int length, byte[] sequence) {
        // With offset 0, length 6 and a two-byte pattern, i tries 0 to 4, and a match at 1 returns
        // 3. Callers must keep offset + length inside the buffer.
        if (length < sequence.length)
            return -1;

        for (int i = offset; i < offset + length - sequence.length + 1; ++i) {
            boolean found = true;
            for (int seq = 0; seq < sequence.length; ++seq)
                if (buffer[i + seq] != sequence[seq]) {
                    found = false;
                    break;
                }

            if (found)
                return i + sequence.length;
        }

        return -1;
    }

    /**
     * A two-byte match ending at 3 starts at 1.
     */
    private int getStartOfSequence(byte[] buffer, int offset, int length, byte[] sequence) {
        int endOfSeq = getEndOfSequence(buffer, offset, length, sequence);
        return endOfSeq < 0 ? (-1) : (endOfSeq - sequence.length);
    }

    /**
     * Loops until a frame has both a start and an end or streaming stops, then checks the markers
     * and decodes mFrameData from sos to eos. Returns null when streaming stops, the markers don't
     * match or decoding fails, and in UDP mode also on a bad header, a failed receive, an id
     * mismatch or a bad offset.
     */
    public Bitmap Get1Frame() throws IOException {
        if (DEBUG)
            Log.d(TAG, "Get 1 frame func!");

        Bitmap bitmap = null;

        int bytesrd = 0;
        int framesz = 0;
        short angle_int = 0;
        short frame_count = 0;
        short current_idx = (-1), last_idx = (-1);
        boolean started = false, ended = false;
        // sos and eos are offsets into mFrameData; Lpck is the payload size of chunk 1, the stride
        // used to place every chunk.
        int sos = (-1), eos = (-1), Lpck = 0, pck_id = 0;

        pic_size[0] = 0;

        // Restores in if it was cleared; HTTP and TCP read through it, UDP leaves it null.
        if (host[0].equalsIgnoreCase("http") && in == null) {
            in = mURLConnection.getInputStream();
        }

        if (host[0].equalsIgnoreCase("tcp") && in == null) {
            in = mSocketImgTCP.getInputStream();
        }

        // Passes run before the start marker too; in stream mode framesz is reset to 0 on each
        // pass until the start is found, so each such read overwrites the front of mFrameData.
        for (; mStreaming.get() == true && (started == false || ended == false); ) {
            try {
                if (in != null) {
                    // Reads from the inherited in stream into the unused tail of mFrameData; with
                    // the TCP timeout a blocked read throws and is handled below.
                    bytesrd = read(mFrameData, framesz, mFrameData.length - framesz);
                    if (bytesrd <= 0)
                        continue;
                } else {
                    /* Receive packet and append to the frame */
                    mSocketImgUDP.receive(mPacketUDP);
                    // The header is not counted, and a datagram of 4 bytes or fewer is skipped.
                    bytesrd = mPacketUDP.getLength() - FRAME_HEAD_LENGTH;
                    if (bytesrd <= 0)
                        continue;

                    current_idx = (short) (mChunkData[2] & 0xFF);
                    // The first chunk 1 seen fixes the stride: 1400 payload bytes put chunk 3 at
                    // offset 2800.
                    if (Lpck == 0 && 1 == current_idx)
                        Lpck = bytesrd;
                }

                // Counts successful reads, including those before the start; UDP mode gives up
                // after 64.
                frame_count++;
            } catch (IOException err) {
                // Error_count is static and is not reset on success, so failures add up across
                // calls; every eleventh one resets it and tries to reconnect.
                Error_count++;

                if (Error_count > 10) {
                    Error_count = 0;
                    // A closed command socket sends the loop straight to the next read, skipping
                    // the marking below.
                    if (mSocketCmdUDP.isClosed())
                        continue;
                    // stream mode has no image datagram socket
                    if (mSocketImgUDP != null && mSocketImgUDP.isClosed() == true) {
                        mSocketImgUDP.connect(InetAddress.getByName(host[1]), Integer.valueOf(host[2]));
                    }
                }

                /* Mark this read as failed */
                current_idx = -1;
                bytesrd = -1;
                // In stream mode a failed read is retried like an empty one, keeping what was read
                if (in != null)
                    continue;
            }

            /* Detect corrupt or invalid frames on UDP */
            if (in == null) {
                // In UDP mode a failed receive leaves current_idx at -1 and ends the call here
                // with null, so one timeout drops the frame.
                if (frame_count > 64
                        || current_idx < 1 || (current_idx > 0x00FF)) {
                    Log.w(TAG, "Invalid frame header, idx: " +
                            current_idx + " frame_count: " + frame_count);
                    return null;
                }
            }

            if (started == false) {
                if (in != null) {
                    sos = getStartOfSequence(mFrameData, 0, bytesrd, SOI_MARKER);
                } else {
                    // Assembly starts only at chunk index 1; earlier chunks are read and counted
                    // but not stored. last_idx keeps chunk 1's id for the end check.
                    if (mChunkData[2] == 1) {
                        sos = 0;
                        last_idx = (short) (mChunkData[0] & 0xFF);
                    }
                }

                // framesz resets while the start is missing, so the branch below counts from 0.
                started = sos >= 0;
                framesz = 0;
            }

            if (started == true && ended == false) {
                if (in != null) {
                    eos = getEndOfSequence(mFrameData, framesz, bytesrd, EOF_MARKER);
                } else {
                    // A byte 1 from 1 to 127 (compared signed) marks the end chunk; other chunks
                    // leave eos at -1, so ended stays false.
                    pck_id = mChunkData[0] & 0xFF;

                    if (mChunkData[1] > 0) {
                        // A different id means chunks of two frames, so the call returns null.
                        if (last_idx != pck_id) {
                            Log.w(TAG, "Packet Loss: " + last_idx + "," + pck_id + "," + frame_count + "," + current_idx);
                            return null;
                        }

                        // Byte 3 of 44 with byte 1 of 2 gives angle 300; with byte 1 of 1 it gives
                        // 44.
                        angle_int = (short) (mChunkData[3] & 0xFF);
                        if(mChunkData[1] > 1)
                            angle_int += 256;
                        angle[0]=angle_int;

                        // Searching from FRAME_HEAD_LENGTH skips the header. When the end marker
                        // is found, the header length is taken off to turn the chunk offset into a
                        // frame offset, plus framesz so far. For example, with framesz 2800 and the
                        // marker ending at chunk byte 104, eos is 2900.
                        eos = getEndOfSequence(mChunkData, FRAME_HEAD_LENGTH, bytesrd, EOF_MARKER);
                        // With no marker in the end chunk, eos is put just past its data, which
                        // still exceeds sos of 0 and ends the loop.
                        if (eos < 0)
                            eos = framesz + bytesrd;
                        else
                            eos = eos + (framesz - FRAME_HEAD_LENGTH);
                    }

                    // A chunk's place comes from its index, not its arrival order; one that would
                    // overrun mFrameData ends the call.
                    int offset = (current_idx - 1) * Lpck;
                    if (offset < 0 || bytesrd > mFrameData.length - offset) {
                        Log.w(TAG, "Invalid frame offset, idx: " +
                                current_idx + " size: " + bytesrd);
                        return null;
                    }

                    System.arraycopy(mChunkData, FRAME_HEAD_LENGTH, mFrameData, offset, bytesrd);
                }
                // In stream mode eos stays -1 until the end marker is seen, which keeps ended
                // false.
                ended = eos > sos;
                framesz += bytesrd;
            }
        }

        // Checks the second byte of each marker; && stops before indexing once streaming is
        // cleared, when sos may still be -1.
        if (mStreaming.get() == true
                && mFrameData[sos + 1] == SOI_MARKER[1]
                && mFrameData[eos - 1] == EOF_MARKER[1]) {
            /* Full frame validated - Decode the Bitmap */
            pic_size[0] = (eos - sos);
            // sos 0 and eos 2900 decode 2900 bytes; decodeByteArray returns null for data it
            // cannot decode.
            bitmap = BitmapFactory.decodeByteArray(mFrameData, sos, (eos - sos));
        }

        return bitmap;
    }
}
