/*
 * Reports abnormal past exits of the current process to the shared issue reporter, taken from the
 * system's historical exit records. The synchronous path reads all exit records for this package
 * and keeps those from this process that are newer than a per-process time stored through SpUtils.
 * It skips user-requested, signaled and self exits, reports each remaining record as a JSON
 * summary, then stores a new time mark. reportProcessKilledEvent runs that path on a new thread,
 * and trackHttp and trackWeb build JSON objects of monitoring fields.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.text.format.DateFormat;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.util.List;

import org.json.JSONObject;

public class ProcessKillMonitor
{
    /**
     * Key for the result field in both tracking objects.
     */
    public static final String MONITOR_RESULT = "result";

	// 上报被杀信息，同步阻塞。要放在工作线程调
    public static void reportProcessKilledSync( Context context )
    {
        // Blocks on a system service query and on preference access, hence the worker-thread rule.
        doReportProcessKilled( context );
	}
		
	/**
	 * Formats epoch milliseconds as local date and time to the second; it is used only in log
	 * lines.
	 */
	private static String formatTimestamp( long j )
    {
        return DateFormat.format( "yyyy-MM-dd HH:mm:ss", j ).toString();
    }
	
    @SuppressWarnings( "DataFlowIssue" )
    private static void doReportProcessKilled( Context context )
    {
        // The full process name both filters the exit records and keys the stored last-reported
        // time, so each process of the app keeps its own mark.
        String processName = ProcessChecker.getCurrentProcessFullName( context );
        ActivityManager am = context.getSystemService( ActivityManager.class );
        if ( am == null )
        {
            ModuleSharedComponents.logger.e( "MonitorTrack", "reportProcessKilledEvent: ActivityManager is null" );
            return;
        }
        List<ApplicationExitInfo> infos = null;
        try
        {
            // Pid 0 and max 0 request records for every process of the package with no count
            // limit. If the call throws, the error is logged and the report ends.
            infos = am.getHistoricalProcessExitReasons( context.getPackageName(), 0, 0 );
        }
        catch ( Throwable tr )
        {
            ModuleSharedComponents.logger.e( "MonitorTrack", "reportProcessKilledEvent: ", tr );
            return;
        }

        // With no records, the stored mark is left unchanged.
        if ( infos.isEmpty() )
        {
            ModuleSharedComponents.logger.i( "MonitorTrack", "reportProcessKilledEvent: no exit reasons" );
            return;
        }

        long lastReportedTime = SpUtils.getLastReportKilledTime( processName );
        for ( ApplicationExitInfo info : infos )
        {
            // 首先，这个信息得是本进程的
            if ( !info.getProcessName().equals( processName ) )
            {
                continue;
            }

            // Every record from this process is logged, including ones already reported.
            ModuleSharedComponents.logger.i( "MonitorTrack",
                    "ProcessExitReasons: reason="
                            + reasonToString( info )
                            + ", importance=" + info.getImportance()
                            + ", desc=" + info.getDescription()
                            + ", time=" + formatTimestamp( info.getTimestamp() ) );

            // 其次，这个信息之前没有上报过
            if ( info.getTimestamp() <= lastReportedTime )
            {
                continue;
            }

            // Only records newer than the stored mark reach this point.
            int reason = info.getReason();

            // 忽略正常因素导致的进程退出
            if ( reason == ApplicationExitInfo.REASON_USER_REQUESTED
                    || reason == ApplicationExitInfo.REASON_SIGNALED
                    || reason == ApplicationExitInfo.REASON_EXIT_SELF )
            {
                continue;
            }

            // A failure while building or reporting one record is logged, and the loop moves on to
            // the next record.
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put( "reason", reason );
                jsonObject.put( "description", info.getDescription() );
                jsonObject.put( "timestamp", info.getTimestamp() );
                jsonObject.put( "msg", info.toString() );
                String detail = "ProcessKilledReason:" + processName + ",info:" + jsonObject.toString();
                ModuleSharedComponents.logger.i( "MonitorTrack", detail );
                ModuleSharedComponents.issueReporter.report( detail, null );
            }
            catch ( Throwable tr )
            {
                ModuleSharedComponents.logger.e( "MonitorTrack", "trackProcessKilledEvent", tr );
            }
        }

        // The new mark is the first record's timestamp. It is written after the loop so that this
        // pass compares every record with the old mark, and it is written even when nothing was
        // reported.
        SpUtils.setLastReportKilledTime( processName, infos.get( 0 ).getTimestamp() );
	}
	
	/**
	 * Reason codes 0 to 16 map to fixed names. For a signaled exit, the status holds the signal
	 * number, which signalToString names. Codes outside that range go to
	 * MultiFunctionAdapter.surround with "Undefined(" and ")".
	 */
	private static String reasonToString( ApplicationExitInfo info )
	{
		int reason = info.getReason();
		return switch ( reason )
		{
			case 0 -> "Unknown";
			case 1 -> "Exit Self";
			case 2 -> CompositeCallbacks.appendStrings( new StringBuilder( "Signal(" ), signalToString( info.getStatus() ), ")" );
			case 3 -> "Low Memory";
			case 4 -> "Java Crash";
			case 5 -> "Native Crash";
			case 6 -> "ANR";
			case 7 -> "Initialization Failure";
			case 8 -> "Permission Change";
			case 9 -> "Excessive Resource Usage";
			case 10 -> "User Requested";
			case 11 -> "User Stopped";
			case 12 -> "Dependency Died";
			case 13 -> "Other";
			case 14 -> "Freezer";
			case 15 -> "Package State Change";
			case 16 -> "Package Updated";
			default -> MultiFunctionAdapter.surround( reason, "Undefined(", ")" );
		};
	}
	
	public static void reportProcessKilledEvent( android.content.Context context )
	{
		// Returns at once. Each call starts a new thread for the blocking report.
		new Thread( () -> reportProcessKilledSync( context ) ).start();
	}
	
	/**
	 * Names signals 6, 7, 9, 11 and 15; any other number goes to
	 * CompositeCallbacks.formatIntSuffix with the SIG_ prefix.
	 */
	private static String signalToString( int signum )
	{
		return switch ( signum )
		{
			case 6 -> "SIGABRT";
			case 7 -> "SIGBUS";
			case 9 -> "SIGKILL";
			case 11 -> "SIGSEGV";
			case 15 -> "SIGTERM";
			default -> CompositeCallbacks.formatIntSuffix( signum, "SIG_" );
		};
	}
	
	/**
	 * Puts every HTTP key with null or zero values; the argument is not read. In org.json a null
	 * value removes the key rather than storing it, so only the numeric keys remain.
	 */
	public static void trackHttp( HttpTrackData httpTrackData )
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put( "http_url", null );
			jsonObject.put( "protocol", null );
			jsonObject.put( "http_time", 0L );
			jsonObject.put( "request_timestamp", 0L );
			jsonObject.put( "request_header_size", 0L );
			jsonObject.put( "request_body_size", 0L );
			jsonObject.put( "response_timestamp", 0L );
			jsonObject.put( "response_header_size", 0L );
			jsonObject.put( "response_body_size", 0L );
			jsonObject.put( "http_code", 0 );
			jsonObject.put( "http_msg", null );
			jsonObject.put( MONITOR_RESULT, null );
			jsonObject.put( "api_code", 0 );
		}
		catch ( Exception exception )
		{
			ModuleSharedComponents.logger.e( "MonitorTrack", "trackFileDownload", exception );
		}
	}
	
	/**
	 * Only the page start, loading start and isTry values come from the argument. A null argument
	 * throws NullPointerException, which the catch logs.
	 */
	public static void trackWeb( WebTrackData webTrackData )
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put( "web_type", null );
			jsonObject.put( "web_url", null );
			jsonObject.put( "page_start_timestamp", webTrackData.pageStartTimestamp );
			jsonObject.put( "page_finished_time", 0L );
			jsonObject.put( "loading_start_timestamp", webTrackData.loadingStartTimestamp );
			jsonObject.put( "loading_finished_time", 0L );
			jsonObject.put( MONITOR_RESULT, null );
			jsonObject.put( "is_try", webTrackData.isTry );
			jsonObject.put( "reqPkg", null );
		}
		catch ( Exception exception )
		{
			ModuleSharedComponents.logger.e( "MonitorTrack", "trackFileDownload", exception );
		}
	}
	
	public static class HttpTrackData
	{
	}
	
	/**
	 * Plain holder whose three fields trackWeb copies into its JSON object.
	 */
	public static class WebTrackData
	{
		public long pageStartTimestamp;
		public long loadingStartTimestamp;
		public boolean isTry;
	}
}
