/*
 * Finds a camera and runs its live stream, either over a BebirdTube UDP link or through
 * NativeLibs; Configs.driveInfo.isBebirdConnect() picks the path each time. The constructor starts
 * a UDP scan on the shared executor and a separate thread that probes for a native camera.
 * startStream then runs two tasks while isRunning is true. A frame loop draws frames to the
 * SurfaceView, saves photos and writes AVI files, and an angle task rotates the view. The flags
 * that drive recording are set by UI calls and read by the loop thread; only isRunning is
 * volatile. stopStream and destroy end both tasks by clearing it.
 */
package com.tornelio.libbb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.Log;

import com.MinoMex.works.ui.SurfaceView;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.LogHelper;
import com.comm.MyProcManager;
import com.comm.StrHelper;
import com.config.Media;
import com.config.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//视频流执行Runnables
public class StreamSelf {
  protected static final String TAG = "StreamSelf";

  private static final int CORE_POOL_SIZE = 3;
  private static final int MAX_POOL_SIZE = 8;
  private static final int KEEP_ALIVE_TIME = 10;
  /**
   * The queue is unbounded, so ThreadPoolExecutor never grows past the 3 core threads. While the
   * scan is still looping, it and the two stream tasks fill the pool, and a getApLists or battery
   * task waits in the queue until one of them ends.
   */
  protected static final ThreadPoolExecutor EXECUTER = new ThreadPoolExecutor(CORE_POOL_SIZE,
          MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
          new LinkedBlockingQueue<Runnable>());
  static boolean updConnected = false;

  public NativeLibs mNativeLibs = null;
  public BebirdTube mBebirdTube = null;

  /**
   * The scan loop replaces this whole map with each StartScan result; the map is keyed by device
   * address.
   */
  private Map<InetAddress, String> mBebirdList = new HashMap<InetAddress, String>();

  public volatile boolean isRunning = false;
  private Context ctx;
  private Handler mHandler;
  private boolean isNeedTakePhoto = false;
  private boolean isNeedRecord = false;//是否需要拍摄
  private boolean isRecording = false;
  private boolean isNewFrame = false;
  private SurfaceView mSurfaceView;
  private int voltage = 0;
  private int noBitmap = 0;
  private Media mMedia;
  private byte[] recordData = null;
  private Bitmap recordBmp = null;
  // last applied frame angle in radians, negative until the first frame
  float lastDegree = -1.0F;
  /**
   * Static, so it is shared by all instances; a non-null value means an AVI file is open.
   */
  private static String videoPath;


  public StreamSelf(Context ctx, final Handler handler) {
    mBebirdList.clear();
    this.ctx=ctx;
    mHandler = handler;
    mMedia = new Media(ctx);
    EXECUTER.execute(new Runnable() {
      @Override
      public void run() {
        // Scans port 58090 once a second until at least one device answers, or stops if the app is
        // exiting.
        while (mBebirdList.size() < 1) {
          mBebirdList = BebirdTube.StartScan(58090, false);
          Log.i("ScanCam","Clip Scanning");
          if (Configs.isAppExit) {
            return;
          }
          msleep(1000);
        }
        Configs.formatDriveInfomation(mBebirdList);
        // Only the first key is used. With several devices, HashMap order decides which one gets
        // the tube on port 58080.
        for (Iterator<InetAddress> it = mBebirdList.keySet().iterator(); it.hasNext(); ) {
          InetAddress k = it.next();
          mBebirdTube = BebirdTube.getInstance("udp://" + k.getHostAddress() + ":58080");
          break;
        }
        // The time is absolute uptime, and 100 ms after boot is already past, so message 89 is
        // delivered right away.
        handler.sendEmptyMessageAtTime(89, 100);
      }
    });

    initMoLianConnect();

  }

  public void setSurfaceView(SurfaceView surfaceView) {
    mSurfaceView = surfaceView;
  }

  private void initMoLianConnect() {
    new Thread(new Runnable() {
      @Override
      public void run()
      {
        // Retries every 2 s. It stops once a native camera exists, whether created here or by
        // startStream, or when the app exits. A battery reply other than -1 is taken as proof that
        // a native device is reachable.
        while (true) {
          NativeLibs.libBBSetDeviceIpAddress("192.168.10.123");
          // a camera that startStream already created is kept
          if (mNativeLibs == null && NativeLibs.libBBCmdGetRemoteBattery() != -1) {
            mNativeLibs = new NativeLibs();
          }// end if
          if (mNativeLibs != null) {
            break;
          }
          if (Configs.isAppExit) {
            return;
          }// end if
          msleep(2000);
        }// end while
      }
    }).start();
  }

  /**
   * The battery2 reply only acts as a gate, and the version reply is discarded. The board info is
   * parsed only when "macid" appears past index 1. The text is then cut after its first '}', so
   * any bytes after that brace are dropped before Configs parses it.
   */
  public void formatMolianJsonAndData() {
    NativeLibs.libBBCmdGetRemoteVersion();
    byte[] data = null;
    int[] cb_vol_temp = NativeLibs.libBBCmdGetRemoteBattery2();
    if (cb_vol_temp != null) {
      try {
        data = NativeLibs.libBBCmdGetBoardInfo();
        if (data != null) {
          String jsonObject = new String(data);
          if (jsonObject.indexOf("macid") > 1) {
            jsonObject = jsonObject.replace("\"fw_date\":\"20201026\"", "\"fw_date\":");
            jsonObject = jsonObject.substring(0, jsonObject.indexOf('}') + 1);
            Configs.decodeMlJsonObject(jsonObject);
          } else {
            Configs.noJsonObject();
          }// end if
        } else {
          Configs.noJsonObject();
        }// end if
      } catch (Exception e) {
        Log.e("NetBroadcast", e.getMessage());
      }
    }
  }

  public void upgradeSoftBeirdTube(String filepath) {
    if (mBebirdTube != null) {
      mBebirdTube.StartOTA(filepath);
    }// end if
  }

  public void SetCameraEffect(byte mode) {
    if (mBebirdTube != null) {
      mBebirdTube.SetCameraEffect(mode);
    }// end if
  }

  public void SetCameraBrightness(byte delta) {
    if (mBebirdTube != null) {
      mBebirdTube.SetCameraBrightness(delta);
    }// end if
  }

  /**
   * Unlike the setters above, this does not check mBebirdTube, so call it only after the scan has
   * set the tube.
   */
  public void getApLists() {
    EXECUTER.execute(new Runnable() {
      @Override
      public void run() {
        Configs.apLists = mBebirdTube.GetApList();
        Configs.apListsArray = StrHelper.stringsToStringArray(Configs.apLists);
        LogHelper.i(TAG,String.format("aplist:%s",Configs.apListsArray));
      }
    });
  }

  /**
   * The loops notice the cleared isRunning on their next check. The frame loop then closes any
   * open AVI file itself.
   */
  public void stopStream() {
    isRecording = false;
    isNeedRecord = false;
    isRunning = false;
    if (mNativeLibs != null) {
      NativeLibs.libBBAVIRecStop();
    }// end if
  }

  /**
   * Stopping first lets both loops wind down. destroyCamera is synchronized, so it waits for any
   * frame call still running on the stream thread.
   */
  public void destroy() {
    stopStream();
    if (mBebirdTube != null) {
      mBebirdTube.Cancel();
    }// end if
    if (mNativeLibs != null) {
      mNativeLibs.destroyCamera();
    }// end if
  }

  //開始視頻流
  public void startStream(final Handler handler) {
    // Guards against a second start; isRunning is set before the tasks start, so a second call and
    // the angle task both see it.
    if (isRunning) {
      return;
    }// end if
    isRunning = true;
    // Native path: create the camera if needed, set the fixed IP and start preview. Tube path:
    // turn the angle on, pause 100 ms, then start video. Message 112 is sent before the blocking
    // frame loop. Teardown then takes the native branch whenever mNativeLibs exists.
    EXECUTER.execute(new Runnable() {
      @Override
      public void run() {

        if (!Configs.driveInfo.isBebirdConnect()&&mNativeLibs == null) {
          mNativeLibs = new NativeLibs();
        }
        if (!Configs.driveInfo.isBebirdConnect()) {
          NativeLibs.libBBSetDeviceIpAddress("192.168.10.123");
          mNativeLibs.startPreview();
        } else {
          if (mBebirdTube != null) {
            mBebirdTube.ToggleAngle((byte) 1);
            msleep(100);
            mBebirdTube.StartVideo();
          }// end if
        }
        handler.sendEmptyMessage(112);
        doExecuteMJPEG();

        if (mNativeLibs != null) {
          mNativeLibs.stopPreview();
        } else {
          if (mBebirdTube != null) {
            mBebirdTube.StopVideo();
            mBebirdTube.ToggleAngle((byte) 0);
          }// end if
        }
      }
    });
    // Polls the angle in degrees. Native radians are converted, and tube readings come from
    // angles[9] only when that value is within 0–359. The difference wraps across 0: from 350 to 5
    // gives 345, then 15, which rotates the view. From 359 to 1 gives 358, then 2, which does not
    // rotate, because it must exceed 2.
    EXECUTER.execute(new Runnable() {
      @Override
      public void run() {
        float[] degrees = new float[]{0.0f, 0.0f};
        while (isRunning) {
          if (mNativeLibs != null) {
            degrees[0] = mNativeLibs.getFrameDegree();
            if (degrees[0] > 0) {
              degrees[0] = degrees[0] * (float) (180 / Math.PI);
            } else {
              degrees[0] = 0;
            }// end if
          } else if (mBebirdTube != null) {
            short[] angles = mBebirdTube.GetAngle();
            if (angles != null && angles.length >= 12 && angles[9] <= 359 && angles[9] >= 0) {
              degrees[0] = angles[9];
            } else {
              degrees[0] = 0;
            }// end if
          }// end if
          float diff = Math.abs((degrees[1] - degrees[0]));
          if (diff > 180) {
            diff = 360 - diff;
          }// end if
          if (degrees[0] > 0 && diff > 2) {
            if (mSurfaceView != null) {
              mSurfaceView.setRotate(degrees[0]);
              degrees[1] = degrees[0];
            }// end if
          }// end if
          // Firmware older than 2.0.10 is polled every 10 ms; newer firmware every 25 ms.
          if (MyProcManager.compareAppVersion(Configs.driveInfo.getHardwareSoftwareVersion(), "2.0.10") < 0) {
            msleep(10);
          } else {
            msleep(25);
          }// end if
        }// end while
      }
    });
  }

  public void mediaPlay() {
    mMedia.playShutter();

  }

  /**
   * Returns the pending request, not isRecording. It turns false as soon as the frame loop starts
   * the recording.
   */
  public boolean getIsRecording() {
    return isNeedRecord;
  }

  public boolean getRecd() {
    return isRecording;
  }

  /**
   * Both starting and stopping take effect at the next frame. Starting needs more than 300 free
   * units reported by PathConfig; otherwise message 18 is sent.
   */
  public void takeRecord() {
    if (isRecording) {
      isRecording = false;
      isNeedRecord = false;
    } else {
      if (PathConfig.getSdcardAvilibleSize() > 300) {
        isNeedRecord = true;
      } else {
        mHandler.sendEmptyMessage(18);
      }// end if

    }
  }

  public int getBatteryVoltage() {
    if (mNativeLibs != null && NativeLibs.libBBCmdGetRemoteBattery() != -1) {
      if (Configs.driveInfo.isBebirdConnect()) {
        formatMolianJsonAndData();
      }// end if
      int ret = NativeLibs.libBBCmdGetRemoteBattery();
      if (ret == -1) {
        return -1;
      } else {
        // Bits 0–15 are read as a signed short, and bit 16 adds 0x20000 instead of 0x10000. For
        // example, 0x00010F00 gives 3840 + 131072 = 134912, and 0x00000F00 gives 3840 + 65536 =
        // 69376.
        voltage = (short) (ret & 0xFFFF);
        voltage += ((ret >> 16) & 0x1) > 0 ? 0x20000 : 0x10000;
      }// end if
    } else {
      if (mBebirdTube != null) {
        // The tube read is asynchronous, so this call returns the voltage from the previous read.
        // A reading of -2 stops the stream and cancels the tube.
        EXECUTER.execute(new Runnable() {
          @Override
          public void run() {
            voltage = mBebirdTube.GetBatteryVoltage();
            if (voltage == -2) {
              LogHelper.printLog("销毁时调用");
              stopStream();
              mBebirdTube.Cancel();
            }// end if
          }
        });
      } else {
        return -1;
      }// end if
    }// end if
    return voltage;
  }

  private void setRecordData(byte[] data, Bitmap bm) {
    if (!isNewFrame) {
      isNewFrame = true;
      recordData = data;
      recordBmp = bm;
    }// end if
  }

  /**
   * Adds one frame's JPEG to the AVI file, opening the file on the first frame. A frame that came
   * as a Bitmap is compressed to JPEG first.
   */
  private void recordFrame(byte[] jpeg, Bitmap bm) {
    // Tube frames arrive without a JPEG, so the Bitmap is compressed at quality 90. The file's
    // frame size comes from the first Bitmap and stays fixed for the rest of the recording.
    if (jpeg == null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
      jpeg = out.toByteArray();
    }// end if
    if (videoPath == null) {
      videoPath = PathConfig.newMediaFile(ctx, PathConfig.VIDEO_SUFFIX).getPath();
      NativeLibs.libBBAVIRecSetParams(bm.getWidth(), bm.getHeight(), 24);
      NativeLibs.libBBAVIRecStart(videoPath);
    }// end if
    NativeLibs.libBBAVIRecAddData(jpeg, jpeg.length);
  }

  /**
   * The media scan needs the path, so it runs before videoPath is cleared. Clearing it makes the
   * next recording open a new file.
   */
  private void stopRecordFile() {
    NativeLibs.libBBAVIRecStop();
    MediaScannerConnection.scanFile(ctx, new String[]{videoPath}, null, null);
    videoPath = null;
  }

  /**
   * Interrupts are swallowed, so interrupting a thread never ends these loops; only the flags do.
   */
  private void msleep(int time) {
    try {
      Thread.sleep(time);
    } catch (InterruptedException e) {

    }
  }

  /**
   * Each empty frame costs a 5 ms sleep. After 50 empty frames, about 250 ms, the tube video is
   * restarted. A null native buffer skips the whole iteration without counting down. real_degree
   * changes only on the native path, so tube frames are never rotated here.
   */
  private void doExecuteMJPEG() {
    short retry_cnt = 50;
    float real_degree = 0;
    Bitmap bmpBitmap = null;
    while (isRunning) {
      byte[] buffer = null;
      if (!Configs.driveInfo.isBebirdConnect()) {
        buffer = mNativeLibs.getOneFrameBufferMl();
        if (buffer == null) {
          msleep(5);
          continue;
        }// end if
        bmpBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        real_degree = mNativeLibs.getFrameDegree();
      } else {
        if (mBebirdTube != null) {
          try {
            bmpBitmap = mBebirdTube.Get1Frame();
          } catch (IOException e) {
            bmpBitmap = null;
            // Every failing read posts another message 83, 100 ms later.
            mHandler.sendEmptyMessageDelayed(83, 100);
            System.out.println("接收UDP电量数据出错");
          }
        }// end if
      }// end if
      if (bmpBitmap == null) {
        msleep(5);
        retry_cnt--;
        // the native path has no tube to restart
        if (retry_cnt == 0 && mBebirdTube != null) {
          mBebirdTube.ToggleAngle((byte) 0);
          mBebirdTube.StopVideo();
          msleep(20);
          if (isRunning) {
            mBebirdTube.ToggleAngle((byte) 1);
            mBebirdTube.StartVideo();
          }// end if
          System.out.println("接收bmpBitmap retry_cnt=0");
          retry_cnt = 50;
        }// end if
        continue;
      } else {
        noBitmap = 0;
      }// end if
      retry_cnt = 50;
      if (mSurfaceView != null) {
        mSurfaceView.SetBitmap(bmpBitmap);
      }// end if
      // The threshold of 0.035 rad is about 2°. For example, moving from 0.50 to 0.52 does not
      // rotate, but 0.54 does, to about 30.9°. The first frame always rotates, and the check below
      // then stores its angle.
      if (real_degree > 0 && mSurfaceView != null) {
        if (lastDegree >= 0 && Math.abs(lastDegree - real_degree) > 0.035) {
          mSurfaceView.setRotate((float) (real_degree * (180 / Math.PI)));
          lastDegree = real_degree;
        } else if (lastDegree < 0) {
          mSurfaceView.setRotate((float) (real_degree * (180 / Math.PI)));
        }// end if
      }// end if
      if (lastDegree < 0) {
        lastDegree = real_degree;
      }// end if
      if (isNeedTakePhoto) {
        PathConfig.savePhoto(ctx, bmpBitmap);
        mHandler.sendEmptyMessageAtTime(23, 100);
        isNeedTakePhoto = false;
      }// end if
      // The request is promoted only at a frame boundary, so the file opens with a complete frame.
      if (isNeedRecord) {
        isNeedRecord = false;
        isRecording = true;
      }// end if
      // buffer is non-null only on the native path, where its JPEG is recorded as is. Once
      // isRecording clears, the next frame closes the open file.
      if (isRecording) {
        recordFrame(buffer, bmpBitmap);
      } else if (videoPath != null) {
        stopRecordFile();
      }// end if

    }// end while
    // Closes any file left open when the loop ends, then frees the last decoded bitmap's pixels.
    if (videoPath != null) {
      stopRecordFile();
    }// end if
    if (bmpBitmap != null) {
      bmpBitmap.recycle();
    }// end if
  }
}
