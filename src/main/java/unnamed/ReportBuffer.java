/*
 * Batches ReportData and sends them through ReportSender to a URL, either when the batch reaches
 * limitCount or every limitTime seconds from a background Timer. The pending list and its lock are
 * static, so all instances share one batch, and whichever instance flushes sends every pending
 * report, whoever added it, to its own url. Each send happens under the lock and clears the list
 * afterwards.
 */
package unnamed;

import android.content.Context;

import com.hihonor.bd.accesscloud.bean.ReportData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ReportBuffer {
  private static ArrayList reports = new ArrayList();
  
  private static Object lock = new Object();
  
  private Timer timer = new Timer();
  
  private int limitTime = 3;
  
  private int limitCount = 100;
  
  private Context context;
  
  private String url;
  
  class ReportFlushTask extends TimerTask {
    @Override
    public void run() {
      // Uses the same static lock as add and flush, so a timed send never overlaps an add or a
      // manual flush.
      synchronized (ReportBuffer.lock) {
        if (ReportBuffer.reports != null && ReportBuffer.reports.size() > 0) {
          ReportSender.getInstance(ReportBuffer.this.context);
          ReportSender.report(ReportBuffer.reports, ReportBuffer.this.url);
          ReportBuffer.reports.clear();
        } 
        return;
      } 
    }
  }
  
  public ReportBuffer(String url, Integer limitTime, Integer limitCount, Context context) {
    // A null or empty url only logs a warning; construction continues with it.
    if (url == null || url.length() == 0)
      LogUtil.logW("DAP.ReportBuffer", "url is empty"); 
    this.url = url;
    // A null or non-positive limitTime falls back to 3 seconds, and a limitCount outside 1..100
    // falls back to 100, so 250 becomes 100.
    if (limitTime == null || limitTime.intValue() <= 0) {
      LogUtil.logW("DAP.ReportBuffer", "ReportBuffer: limitTime == null OR limitTime <= 0. set limitTime = 3.");
      this.limitTime = 3;
    } else {
      this.limitTime = limitTime.intValue();
    } 
    if (limitCount == null || limitCount.intValue() <= 0 || limitCount.intValue() > 100) {
      StringBuilder sb = new StringBuilder();
      sb.append("limitCount invalid: limitCount == null OR limitCount <= 0 OR limitCount > 100. limitCount : ");
      sb.append(limitCount);
      sb.append(". set limitCount = 100");
      LogUtil.logW("DAP.ReportBuffer", sb.toString());
      this.limitCount = 100;
    } else {
      this.limitCount = limitCount.intValue();
    } 
    this.context = context;
    initReportTask();
  }
  
  private void initReportTask() {
    // The first run has zero delay and then repeats; a limitTime of 3 gives a 3000 ms period.
    this.timer.schedule(new ReportFlushTask(), 0L, (this.limitTime * 1000));
  }
  
  public void add(ReportData data) {
    synchronized (lock) {
      reports.add(data);
      if (reports.size() >= this.limitCount) {
        ArrayList rptInfo = reports;
        ReportSender.getInstance(this.context);
        ReportSender.report(rptInfo, this.url);
        rptInfo.clear();
      } 
      return;
    } 
  }
  
  public void flush() {
    synchronized (lock) {
      ArrayList rptInfo = reports;
      if (!rptInfo.isEmpty()) {
        ReportSender.getInstance(this.context);
        ReportSender.report(rptInfo, this.url);
        rptInfo.clear();
      } 
      return;
    } 
  }
}
