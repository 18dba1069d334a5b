/*
 * Orders a host's candidate IP addresses by measured reachability delay. preferIps returns a copy
 * of the addresses at once, in their given order. When there are two or more and the host's last
 * race is older than the refresh interval, a thread also probes every address in parallel, sorts
 * them by delay and stores the sorted list in DnsDao2's cache, where later lookups see it. Every
 * calling thread reads and writes the per-host timestamp map.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class IpRaceProvider implements IpPreferenceSelector {
    /**
     * Wall-clock ms when each host's last race started; a missing entry counts as 0.
     */
    private final ConcurrentHashMap<String, Long> lastRaceTimes;
    /**
     * 10 minutes unless setRefreshInterval changes it.
     */
    private long raceIntervalMs;
    
    public IpRaceProvider() {
        super();
        this.lastRaceTimes = new ConcurrentHashMap<String, Long>();
        this.raceIntervalMs = TimeUnit.MINUTES.toMillis(10L);
    }

    // Entry point used by the background runnable started in getBestIps.
    public static void runRace(final IpRaceProvider provider, final ArrayList list, final String host) {
        provider.raceIps(list, host);
    }
    
    private List<IpProbeTask> createTasks(final List<String> list) {
        final ArrayList<IpProbeTask> list2 = new ArrayList<IpProbeTask>();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            list2.add(new IpProbeTask(iterator.next()));
        }
        return list2;
    }
    
    @NonNull
    private List<String> getBestIps(@NonNull final String s, @NonNull final List<String> list) {
        if (list.size() == 0) {
            return Collections.emptyList();
        }
        final ArrayList list2 = new ArrayList<String>(list);
        if (list.size() > 1) {
            final ConcurrentHashMap<String, Long> lastRaceTimes = this.lastRaceTimes;
            Long n;
            if ((n = lastRaceTimes.get(s)) == null) {
                n = 0L;
            }
            if (System.currentTimeMillis() - n > this.raceIntervalMs) {
                // The time is stored before the thread starts, so calls within the interval do not
                // race this host again.
                lastRaceTimes.put(s, System.currentTimeMillis());
                new Thread(new AmsSignFragRunnable(this, 11, list2, s)).start();
            }
        }
        return (List<String>)list2;
    }
    
    /**
     * Called from the background thread. One pool thread per address runs the probes, and
     * invokeAll waits for all of them, so each get returns at once. If a probe fails or the wait
     * is interrupted, the exception skips the rewrite, so neither the list nor the cache changes.
     * The pool is shut down in every case.
     */
    private void raceIps(final List list, final String s) {
        final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(list.size());
        try {
            final List invokeAll = fixedThreadPool.invokeAll(this.createTasks(list));
            final ArrayList<IpProbeResult> list2 = new ArrayList<IpProbeResult>();
            final Iterator iterator = invokeAll.iterator();
            while (iterator.hasNext()) {
                list2.add((IpProbeResult)((Future)iterator.next()).get());
            }
            // The sort is stable, so equal delays, such as every unreachable address at 1000 ms,
            // keep their input order.
            Collections.sort(list2);
            list.clear();
            final Iterator<IpProbeResult> iterator2 = list2.iterator();
            while (iterator2.hasNext()) {
                list.add(iterator2.next().address);
            }
            AppLogger.d("IPRace", "IP race done. update cache.");
            DnsDao2.getInstance().updateIps(s, list);
        }
        catch (ExecutionException ex) {
            DnsLogger.w("IPRace", "getBestIp: " + ex.getMessage(), (Throwable)ex);
        }
        catch (InterruptedException ex2) {
            DnsLogger.w("IPRace", "getBestIp: " + ((Throwable)ex2).getMessage(), (Throwable)ex2);
        }
        finally {
            fixedThreadPool.shutdown();
        }
    }
    
    public void setRefreshInterval(final long n, @NonNull final TimeUnit timeUnit) {
        this.raceIntervalMs = timeUnit.toMillis(n);
    }
    
    @Override
    @NonNull
    public List<String> preferIps(@NonNull final String s, @NonNull final List<String> list) {
        return new ArrayList<String>(this.getBestIps(s, list));
    }
    
    /**
     * call wraps probe in the instrumentation hooks, and probe adds its own pair of hooks inside
     * them.
     */
    @NBSInstrumented
    private static class IpProbeTask implements Callable<IpProbeResult>
    {
        private static final int REACH_TIMEOUT = 1000;
        private static final String TASK_TAG = "IPRaceTask";
        private final String ip;
        public transient NBSRunnableInspect nbsHandler;
        
        public IpProbeTask(final String ip) {
            super();
            this.nbsHandler = new NBSRunnableInspect();
            this.ip = ip;
        }
        
        @Override
        public IpProbeResult call() throws Exception {
            NBSRunnableInstrumentation.preRunMethod(this);
            final IpProbeResult probe = this.probe();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return probe;
        }
        
        /**
         * Times isReachable with a 1000 ms limit. A reachable address keeps its measured time, say
         * 40 ms, while an unreachable one or an IOException gives 1000 ms, so it sorts after
         * faster answers. The exception is not passed on.
         */
        public IpProbeResult probe() {
            NBSRunnableInstrumentation.preRunMethod(this);
            final IpProbeResult ipProbeResult = new IpProbeResult();
            ipProbeResult.address = this.ip;
            try {
                final long currentTimeMillis = System.currentTimeMillis();
                final boolean reachable = InetAddress.getByName(this.ip).isReachable(1000);
                final long delayMs = System.currentTimeMillis() - currentTimeMillis;
                ipProbeResult.reachable = reachable;
                long delayMs2;
                if (reachable) {
                    delayMs2 = delayMs;
                }
                else {
                    delayMs2 = 1000L;
                }
                ipProbeResult.delayMs = delayMs2;
                AppLogger.d("IPRaceTask", "IP:" + this.ip + ",success:" + ipProbeResult.reachable + ",delayMs:" + ipProbeResult.delayMs);
            }
            catch (IOException ex) {
                AppLogger.e("IPRaceTask", "IP (" + this.ip + ") 竞速失败: " + ex);
                ipProbeResult.reachable = false;
                ipProbeResult.delayMs = 1000L;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return ipProbeResult;
        }
    }
    
    private static class IpProbeResult implements Comparable<IpProbeResult>
    {
        String address;
        long delayMs;
        boolean reachable;
        
        @Override
        public int compareTo(@NonNull final IpProbeResult ipProbeResult) {
            return (int)(this.delayMs - ipProbeResult.delayMs);
        }
    }
}
