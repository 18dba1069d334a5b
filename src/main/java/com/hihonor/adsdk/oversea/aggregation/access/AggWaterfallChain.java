/*
 * Builds a singly linked waterfall of AggAdRequest nodes, one per third-party ad unit that has a
 * registered adapter, and can continue into the head of a parent chain. startLoad hands the
 * parameters and listener to the head only. fetchSync instead walks the nodes itself until one
 * returns a result. Linking to the parent happens at the end of addWaterfallNodes, or later
 * through linkParent once nodes exist.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.Map;

public class AggWaterfallChain {

    private static final String TAG = "AggWaterfallChain";

    /**
     * Both stay null until addWaterfallNodes appends a node. Afterwards head is the first node and
     * tail the last node of this chain, never a parent node.
     */
    private AggAdRequest head = null;
    private AggAdRequest tail = null;
    private AggWaterfallChain parent;

    public AggWaterfallChain() {
    }

    public AggWaterfallChain(AggWaterfallChain parent) {
        this.parent = parent;
    }

    /**
     * Acts only when the parent has a head. It then records the parent and, if this chain has
     * nodes, points the tail at the parent's head. A parent without a head is ignored and any
     * earlier parent is kept.
     */
    public AggWaterfallChain linkParent(AggWaterfallChain parent) {
        if (parent != null && parent.getHead() != null) {
            this.parent = parent;
            if (tail != null) {
                tail.setNextRequest(parent.getHead());
            }
        }
        return this;
    }

    public AggAdRequest getHead() {
        return head;
    }

    /**
     * Public and non-final, so a subclass can supply its own node type.
     */
    public AggAdRequest createNode(AggAdManager.AdapterEntry entry) {
        return new AggAdRequest(entry);
    }

    /**
     * Nodes are appended in the order of params, looked up by thirdPlatformId. Null units, units
     * with a null platform id and units with no adapter are skipped. For example, params [A, B, C]
     * with adapters only for A and C yields A→C, then the parent's head. A second call appends
     * after the existing tail.
     */
    public AggWaterfallChain addWaterfallNodes(LinkedList<AdUnitInfo.ThirdAdUnitInfo> params,
                                               @NonNull Map<String, AggAdManager.AdapterEntry> thirdAdapterEntries) {
        if (CollectionUtils.isEmpty(params) || thirdAdapterEntries.isEmpty()) {
            Logger2.warn(TAG, "param is empty");
            return this;
        }

        for (AdUnitInfo.ThirdAdUnitInfo info : params) {
            if (info == null || info.thirdPlatformId == null) {
                Logger2.warn(TAG, "thirdAdUnitInfo is null");
                continue;
            }
            AggAdManager.AdapterEntry entry = thirdAdapterEntries.get(info.thirdPlatformId);
            if (entry == null) {
                continue;
            }

            AggAdRequest node = createNode(entry);
            if (head == null) {
                head = node;
            }
            if (tail != null) {
                tail.setNextRequest(node);
            }
            tail = node;
        }

        // continue into the parent chain once this chain is exhausted
        if (tail != null && parent != null && parent.getHead() != null) {
            tail.setNextRequest(parent.getHead());
        }

        return this;
    }

    /**
     * Only the head receives the listener and parameters. Moving on to later nodes is left to
     * AggAdRequest.
     */
    public void startLoad(AggAdLoadParam aggAdLoadParam, AggAdResultListener listener) {
        if (head != null) {
            Logger2.info(TAG, "start");
            head.setResultListener(listener);
            head.request(aggAdLoadParam);
        } else {
            Logger2.warn(TAG, "head is null");
        }
    }

    /**
     * Tries each node in order, including the parent chain's nodes when linked, and stops at the
     * first non-null result. Returns null if there are no nodes or if every node returns null.
     */
    @Nullable
    public AggAdResult fetchSync(AggAdLoadParam aggAdLoadParam) {

        AggAdRequest request = head;
        AggAdResult adResult = null;

        while (request != null) {
            adResult = request.fetchSync(aggAdLoadParam);
            if (adResult != null) {
                Logger2.info(TAG, "fetchSync success,break loop");
                break;
            }
            request = request.getNextRequest();
        }

        return adResult;
    }

}
