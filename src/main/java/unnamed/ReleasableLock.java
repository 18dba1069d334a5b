/*
 * Performs a one-time release using a private monitor and a released flag. The first release call
 * sets the flag and enqueues two callback pairs on the inherited queue. Later calls find the flag
 * set, log, and return.
 */
package unnamed;

public final class ReleasableLock extends TaskQueue2 {
    private final Object lock = new Object();
    private boolean released;
    private final JsEngineFactory owner;


    public ReleasableLock(JsEngineFactory view){
        this.owner = view;
    }

    final JsEngineFactory getOwner() {
        return owner;
    }

    // Releases only once; later calls just log and return.
    public final void release(){
        AdLog.log("release: Trying to acquire lock");
        // Testing and setting the flag under one monitor stops two concurrent callers from both
        // enqueuing the release work.
        synchronized (lock){
            AdLog.log("release: Lock acquired");
            if (this.released){
                AdLog.log("release: Lock already released");
                return;
            }else {
                this.released = true ;
                this.enqueue(
                        new ReleaseCallback(),
                        new NoOpCallback2()
                );
                // This pair is enqueued second and receives this lock, through which it can reach
                // the owner.
                this.enqueue(
                        new EngineReleaser(this),
                        new ActionForwarder(this)
                );
            }
        }
        AdLog.log("release: Lock released");
    }
}
