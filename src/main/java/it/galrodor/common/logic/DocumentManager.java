/*
 * Base for jobs that fill documents, run either on a background thread or by a loop over the
 * cancel and done flags, with progress shown on an optional Swing progress bar. Subclasses
 * implement fill and keep lengthOfTask, progressCount and done up to date. go runs fill on a
 * SwingWorker, and stop cancels the worker and the timer. The deprecated timer polls progress once
 * a second, and its timing output relies on setTimerStartedAt being called before it starts.
 */
package it.galrodor.common.logic;

import it.galrodor.types.Consts;
import it.galrodor.util.ErrorHandler;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public abstract class DocumentManager {

	private SwingWorker worker = null;
	protected int lengthOfTask = 0;
	protected int lengthOfOneTask = 0;
	protected Timer timer = null;
	private long timerStartedAt = 0;	
	public int progressCount = 0;
	/**
	 * Both flags start true, so the loop in ActualTask does nothing until a subclass clears them.
	 */
	protected boolean done = true;
	protected boolean cancel = true;
	protected int totalJob = 0; // total nr. of jobs done
	private String statMessage = "";
	private JProgressBar progressbar = null;

	public abstract void startFilling() throws InterruptedException, IOException;

	public abstract void fill() throws IOException;

	public int getTotalJob() {
		return this.totalJob;
	}

	/**
	 * Each call replaces the stored worker, so stop only cancels the latest one.
	 */
	public void go() {
		this.worker = new SwingWorker<Object, String>() {
			@Override
			protected Object doInBackground() throws Exception {
				try {
					fill();
				} catch (Exception e) {
					// The error is reported here and then rethrown, so SwingWorker keeps it as the
					// task's failure, visible to whoever calls get on the worker.
					ErrorHandler.handleException(e, Consts.SHOW_ERROR);
					throw e;
				}
				return null;
			}
			@Override
			protected void process(List<String> chunks) {
			}
		};
		this.worker.execute();
	}

	
	public int getLengthOfTask() {
		return this.lengthOfTask;
	}
	
	public int getProgressCount() {
		return this.progressCount;
	}

	public int getCurrentPercentage() {
		int result = 0;
		if (this.lengthOfTask > 0) {
			// Integer percentage rounded down, e.g. 3 of 8 done gives 300/8 = 37; an empty task
			// reports 0 instead of dividing by zero.
			result = (100 * this.progressCount) / this.lengthOfTask;
		}
		return result;
	}

	public void stop() {
		this.cancel = true;
		// After a stop, getMessage returns null.
		this.statMessage = null;
		if (this.worker != null) {
			this.worker.cancel(true);
		}
		if (this.timer != null) {
			this.timer.stop();
		}
	}

	public boolean isDone() {
		return this.done;
	}

	public String getMessage() {
		return this.statMessage;
	}

	// keeps filling until cancelled or done
	class ActualTask {
		ActualTask() throws IOException {
			// The outer manager's flags are read on every pass, so fill must eventually set done,
			// or stop must be called from another thread.
			while (!DocumentManager.this.cancel && !DocumentManager.this.done) {
				fill();
			}
		}
	}
	
	@Deprecated
	protected void createTimer() {
		// Fires every 1000 ms on the Swing event thread; the caller still has to start it.
		this.timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (DocumentManager.this.getProgressBar() != null) {
					DocumentManager.this.getProgressBar().setValue(DocumentManager.this.getProgressCount());
					DocumentManager.this.getProgressBar().setString(String.valueOf(DocumentManager.this.getCurrentPercentage()) + "%");
				}
				DocumentManager.this.getMessage();

				if (DocumentManager.this.isDone()) {
					Toolkit.getDefaultToolkit().beep();
					DocumentManager.this.timer.stop();

					long timerStoppedAt = System.currentTimeMillis();

					long msTime = timerStoppedAt - DocumentManager.this.timerStartedAt;
					// Splits the elapsed time into seconds and tenths: 2750 ms gives sTime 2, a
					// remainder of 750 and sDecimalTime 7, logged as "2,7 secondi (2750
					// millisecondi )".
					int sTime = Math.round(msTime / 1000);
					long sLongDecimalTime = msTime - (sTime * 1000);
					int sDecimalTime = Math.round(sLongDecimalTime / 100);

					String strSecond = "";
					strSecond = "secondi";

					DocumentManager.this.writeToLog("DocumentManager", "Tempo impiegato " + String.valueOf(sTime) + "," + String.valueOf(sDecimalTime) + " " + strSecond + " ("
							+ String.valueOf(msTime) + " millisecondi )");
				}
			}
		});

	}

	protected JProgressBar getProgressBar() {
		return this.progressbar;
	}

	public void setProgressBar(JProgressBar progressbar) {
		this.progressbar = progressbar;
	}

	public long getTimerStartedAt() {
		return this.timerStartedAt;
	}

	public void setTimerStartedAt(long timerStartedAt) {
		this.timerStartedAt = timerStartedAt;
	}
	
	/**
	 * These logging hooks do nothing here; subclasses can override them.
	 */
	@Deprecated
	protected void writeToLog(String category, String message) {
	}
	
	@Deprecated
	protected void writeToLog(Throwable t, String message) {
	}
	
	@Deprecated
	protected void writeToLog(String category, String message, int length) {
	}
}
