/*
 * Adds one shared AtomicInteger, wip, starting at zero, to WipCounterBase.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

class WipCounter extends WipCounterBase
{
    final AtomicInteger wip = new AtomicInteger();
}
