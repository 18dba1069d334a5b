/*
 * Orders a layout's child views so that every view placed in the output comes after the views it
 * names by id through selected layout rules. add wraps each view in a pooled Node and indexes
 * nodes whose view has an id. getSortedViews has findRoots rebuild all edges from the current
 * rules, then runs a topological sort seeded with the nodes that have no dependencies. clear
 * returns every node to the shared pool and must run before the same views are added again, or
 * they are registered twice.
 */
package com.hihonor.android.support.utils.multiscreen.layout

import android.util.ArrayMap
import android.util.SparseArray
import android.view.View
import androidx.annotation.AnyRes
import androidx.core.util.Pools
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import java.util.ArrayDeque

internal class DependencyGraph {

    /**
     * A view plus its edges: dependents is keyed by the node that depends on this one, and the
     * value is just the owning graph; dependencies is keyed by the referenced id.
     */
    internal class Node {
        internal var view: View? = null
        internal val dependents = ArrayMap<Node, DependencyGraph>()
        internal val dependencies = SparseArray<Node>()

        /**
         * References are dropped before the node goes back to the pool, so a pooled node holds no
         * view; the caller must not use the node afterwards.
         */
        fun release() {
            view = null
            dependents.clear()
            dependencies.clear()
            sPool.release(this)
        }

        companion object {
            private const val POOL_LIMIT = 100
            /**
             * Shared by every graph; it keeps at most 100 spare nodes, and further released nodes
             * are left to garbage collection.
             */
            private val sPool = Pools.SynchronizedPool<Node>(POOL_LIMIT)
            fun acquire(view: View): Node {
                val node = sPool.acquire() ?: Node()
                node.view = view
                return node
            }
        }
    }

    val mNodes = ArrayList<Node>()
    val mKeyNodes = SparseArray<Node>()
    val mRoots = ArrayDeque<Node>()

    /**
     * A view with NO_ID is still sorted but nothing can depend on it; a later view with the same
     * id replaces the earlier one in mKeyNodes.
     */
    fun add(view: View) {
        val id = view.id
        val node = Node.acquire(view)
        if (id != View.NO_ID) {
            mKeyNodes.put(id, node)
        }
        mNodes.add(node)
    }

    fun clear() {
        val nodes = mNodes
        val count = nodes.size
        for (i in 0 until count) {
            nodes[i].release()
        }
        nodes.clear()
        mKeyNodes.clear()
        mRoots.clear()
    }

    /**
     * sorted needs one slot per added view, and is filled in dependency order; for example, if A
     * refers to B and B to A, neither is ever a root, index stays below the array size, and the
     * exception is thrown.
     */
    fun getSortedViews(sorted: Array<View?>, rules: IntArray) {
        val roots = findRoots(rules)
        var index = 0
        while (true) {
            // pollLast takes the newest root, so a node freed just now is placed before older
            // roots.
            val polled = roots.pollLast()
            val node = polled ?: Node()
            if (polled == null) {
                break
            }
            val view = node.view ?: continue
            val key = view.id
            sorted[index++] = view
            val dependents = node.dependents
            val count = dependents.size
            for (i in 0 until count) {
                val next = dependents.keyAt(i)
                val dependencies = next.dependencies
                // Removes the edge keyed by the placed view's id; once a dependent has no edges
                // left, it becomes a root.
                dependencies.remove(key)
                if (dependencies.size() == 0) {
                    roots.add(next)
                }
            }
        }
        if (index < sorted.size) {
            throw IllegalStateException("Circular dependencies cannot exist"
                + " in MultiscreenLayout")
        }
    }

    /**
     * All edges are rebuilt on each call, because rules can change between passes; rulesFilter
     * lists which indices of mRules count as dependencies.
     */
    private fun findRoots(rulesFilter: IntArray): ArrayDeque<Node> {
        val keyNodes = mKeyNodes
        val nodes = mNodes
        val count = nodes.size
        for (i in 0 until count) {
            val node = nodes[i]
            node.dependents.clear()
            node.dependencies.clear()
        }
        for (i in 0 until count) {
            val node = nodes[i]
            val params = node.view?.layoutParams as? MultiscreenLayout.LayoutParams ?: continue
            val rules = params.mRules
            val rulesCount = rulesFilter.size
            for (j in 0 until rulesCount) {
                val rule = rules[rulesFilter[j]]
                if (rule <= 0 && !isResValid(rule)) {
                    continue
                }
                val dependency = keyNodes.get(rule)
                // References to an unregistered id, or to the node itself, are skipped, so they
                // never block the sort.
                if (dependency == null || dependency == node) {
                    continue
                }
                dependency.dependents.put(node, this)
                node.dependencies.put(rule, dependency)
            }
        }
        // The member deque is reused and returned, rather than allocating one per pass.
        val roots = mRoots
        roots.clear()
        for (i in 0 until count) {
            val node = nodes[i]
            if (node.dependencies.size() == 0) {
                roots.addLast(node)
            }
        }
        return roots
    }

    // A resource id needs both a package part and a type part.
    fun isResValid(@AnyRes id: Int): Boolean {
        return (id != -1 && (0x00FFFFFF.inv() and id) != 0x00000000 &&
            (0x00FF0000 and id) != 0x00000000)
    }
}
