package com.lanritia.sport.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeText extends AppCompatTextView implements Runnable {

	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
	{
		// Seconds are formatted in UTC so the local time-zone offset of the epoch-based Date does
		// not show up: 3726 s -> "01:02:06".
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	private volatile boolean run = false;
	private String startTime;
	private volatile int time;

	public TimeText(Context context) {
		super(context);
	}

	public TimeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			setText(startTime);
		};
	};

	public boolean isRun() {
		return run;
	}
	
	/**
	 * setTime must run first. startTime comes from it, and a null startTime makes Integer.valueOf
	 * throw.
	 */
	public void beginRun() {
		run = true;
		time = Integer.valueOf(startTime);
		run();
		// counts up once per second in the background
		new Thread() {
			public void run() {
				while (run) {
					format();

				}
			}
		}.start();
	}

	private void format() {
		try {
			// Adds one second per pass on the background thread until stopRun clears run.
			time++;
			Thread.sleep(1000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopRun() {
		run = false;
	}

	public void setTime(int time) {
		this.time = time;

		this.startTime = "" + time;
	}
	@Override
	public void run() {
		if (run) {
			// time*1000 is int math and overflows above 2147483 seconds.
			Date date = new Date(time * 1000);
			setText(simpleDateFormat.format(date));
			// Reposts itself so the text keeps refreshing on the UI thread until run is false.
			postDelayed(this, 0);
		}
	}

	public int getTime() {
		return time;
	};

	public String getTimeStr() {
		Date date = new Date(time * 1000);
		return simpleDateFormat.format(date);
	};
}
