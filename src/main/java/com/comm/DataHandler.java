/*
 * Extends HttpResult with a guard that delivers a result only once, plus an optional timeout.
 * Callback delivers only while stat is 0 and sets it to 1. The timer thread feeds a timeout
 * JsonResult through the same Callback, so whichever arrives first wins. When the object is built
 * on the main thread, delivery is posted there.
 */
package com.comm;

import android.os.Handler;
import android.os.Looper;

public class DataHandler extends HttpResult
{
	public int flag = 0;
	public int stat = 0; // 0-初始化状态，1-已完成, -1-超时状态
	public int timeout = 10000;
	public boolean isReCall = false;
	public Object eventobj;
	private Handler _handler;
	public DataHandler()
	{
		this.init();
	}
	public DataHandler(int flag)
	{
		this.init();
		this.flag = flag;
	}
	private void init()
	{
		try
		{
			// The Handler is made only on the main looper; elsewhere _handler stays null and
			// onCallback runs on the caller's thread.
			if(Looper.myLooper() == Looper.getMainLooper())
				_handler = new Handler();
		}
		catch(Exception e)
		{
			;
		}
	}

	private Thread timethd;
	public void SetTimeout(final int interval)
	{
		try
		{
			int ti = interval == 0 ? timeout : interval;

			// After 0 is replaced by the current timeout, any interval under one second is ignored
			// and starts no timer.
			if(ti < 1000)
				return;

			if(timethd != null)
				timethd.interrupt();

			timeout = ti;
			timethd = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						Thread.sleep(timeout);
						JsonResult res = new JsonResult();
						res.status = 0;
						res.summary = "request data is timeout";
						Callback(res);
						LogHelper.i("DataHandler", res.summary);
						stat = -1;
					}
					catch(Exception ex)
					{
						;
					}
				}
			};
			timethd.start();
		}
		catch(Exception e)
		{
			;
		}
	}

	public synchronized void Callback(final JsonResult jsonResult)
	{
		if(this.stat == 0)
		{
			this.stat = 1;
			if(timethd != null)
			{
				timethd.interrupt();
				timethd = null;
			}
			
			if(_handler != null)
			{
				_handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						onCallback(jsonResult);
					}
				});
			}
			else
				onCallback(jsonResult);
		}
	}

	public void ReCallback(JsonResult jsonResult)
	{
		if(isReCall)
		{
			// Resetting stat lets the guard in Callback pass a second time.
			stat = 0;
			Callback(jsonResult);
		}
	}
}
