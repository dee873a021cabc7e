/*
 * Countdown text view: setTime stores the starting seconds, beginRun counts down once per second
 * on a background thread while the text is repainted as mm:ss (125 s shows "02:05"), and the
 * listener hears onEnd at zero.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeText2 extends AppCompatTextView implements Runnable {

	private OnTimeEndLinseter onTimeEndLinseter;

	public void setOnTimeEndLinseter(OnTimeEndLinseter onTimeEndLinseter){
		this.onTimeEndLinseter = onTimeEndLinseter;
	}
	public interface OnTimeEndLinseter {
		void onEnd();
	}

	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
	{
		// Formatted in UTC so the local time-zone offset of the epoch-based Date does not show up.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	private volatile boolean run = false;
	private String startTime;
	private volatile int time;

	public TimeText2(Context context) {
		super(context);
	}

	public TimeText2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(onTimeEndLinseter!=null){
				onTimeEndLinseter.onEnd();
			}
		};
	};

	public boolean isRun() {
		return run;
	}
	
	public void beginRun() {
		run = true;
		// Counting restarts from the value last given to setTime, not from the current count, so
		// setTime must come first.
		time = Integer.valueOf(startTime);
		run();
		// counts down once per second in the background
		new Thread() {
			public void run() {
				while (run) {
					format();
				}
			}
		}.start();
	}

	private void format() {
		// At zero the loop flag is cleared and the end event is sent through the Handler, so onEnd
		// runs on the Handler's thread rather than the counting thread.
		if(time<=0){
			this.stopRun();
			this.time=0;
			handler.sendEmptyMessage(1);
		}else{
			try {
				time--;
				Thread.sleep(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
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
			Date date = new Date(time * 1000);
			setText(simpleDateFormat.format(date));
			// Reposts itself with no delay while running, so the text keeps following the counter
			// until run turns false.
			postDelayed(this, 0);
		}
	}

	public int getTime() {
		return time;
	};
}
