/*
 * Handles a service binder once it arrives. It wraps the binder with zzgpl.zzb, stores the result
 * as the service of the owner's ConnectionManager, and registers the manager's death recipient on
 * that service's binder. It then marks the manager bound, runs every task queued in the manager's
 * pending list and empties the list. The NBS pre/suf instrumentation calls bracket the run.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzgpl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;

@NBSInstrumented
final class BinderLinkTask implements Runnable
{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ConnectionOwner owner;
    private final IBinder binder;

    BinderLinkTask(final ConnectionOwner owner, final IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        final BundleService service = zzgpl.zzb(this.binder);
        final ConnectionOwner owner = this.owner;
        final ConnectionManager connectionManager = owner.manager;
        connectionManager.setService(service);
        connectionManager.getLogger().debug("linkToDeath");
        try {
            final IInterface serviceInterface = connectionManager.getService();
            // If the manager reports no service, sufRunMethod is called before the exception is
            // thrown, so the instrumentation bracket is closed on this path as well as in the
            // finally.
            if (serviceInterface == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw new NullPointerException();
            }
            serviceInterface.asBinder().linkToDeath(connectionManager.getDeathRecipient(), 0);
        }
        catch (RemoteException ex) {
            final ConnectionManager connectionManager2 = owner.manager;
            final Object[] array = new Object[0];
            connectionManager2.getLogger().error(ex, "linkToDeath failed", array);
        }
        final ConnectionManager connectionManager3 = owner.manager;
        connectionManager3.markBound();
        final ArrayList pendingTasks = connectionManager3.getPendingTasks();
        try {
            // Run the tasks queued while the service was not yet connected
            synchronized (pendingTasks){
                final Iterator<Runnable> taskIterator = connectionManager3.getPendingTasks().iterator();
                while (taskIterator.hasNext()) {
                    taskIterator.next().run();
                }
                // The list is cleared only after every task has run, still under the same lock, so
                // each queued task runs once per drain.
                connectionManager3.getPendingTasks().clear();
            }
        }
        finally {
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
