/*
 * Advances the ripple simulation one step per message. It first moves the owner's mesh from the
 * current heights, then computes the next heights into nextHeightMap and swaps the two buffers.
 * While any cell stays positive it reschedules itself every 30 ms; once all are zero it hands
 * control back to the rain handler.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class WaveHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final WaterImageElementView owner;

    WaveHandler(WaterImageElementView view, Looper looper) {
        super(looper);
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        int i;
        int j;
        int k;
        int l;
        owner.moveMesh();
        int rowCount = (int) owner.xMeshSize.getValue();
        int colCount = (int) owner.yMeshSize.getValue();

        boolean hasWaves = false;
        // 计算波纹衰减
        for (i = 0; i <= colCount; i++) {
            // Every vertex, borders included, is updated; neighbour indices are clamped to the
            // grid, so an edge cell counts itself in place of a missing neighbour.
            for (j = 0; j <= rowCount; j++) {
                k = j - 1;
                if (k < 0) {
                    k = 0;
                }
                l = j + 1;
                if (l > rowCount) {
                    l = rowCount;
                }
                int m = i - 1;
                if (m < 0) {
                    m = 0;
                }
                int n = i + 1;
                if (n > colCount) {
                    n = colCount;
                }
                // 高度求和
                owner.nextHeightMap[j][i] = ((owner.heightMap[k][i] +
                        owner.heightMap[l][i]
                        + owner.heightMap[j][m]
                        + owner.heightMap[j][n]) >> 1) - owner.nextHeightMap[j][i];
                // 波能衰减
                owner.nextHeightMap[j][i] -= owner.nextHeightMap[j][i] >> 6;
                // 下限控制
                if (owner.nextHeightMap[j][i] <= 0) {
                    // Each height is half the sum of its four neighbours minus the value from two
                    // steps back, less 1/64 of itself, and is floored at 0; e.g. neighbours 100,
                    // 100, 0 and 0 with an old value of 0 give 100, then 99.
                    owner.nextHeightMap[j][i] = 0;
                } else {
                    hasWaves = true;
                }
            }
        }
        // 交换高度缓冲区
        int[][] tmp = owner.heightMap;
        // After the swap, the next step reads the new heights and overwrites the older buffer.
        owner.heightMap = owner.nextHeightMap;
        owner.nextHeightMap = tmp;

        // 波纹未结束
        if (hasWaves) {
            sendEmptyMessageDelayed(0, 30);
        } else {
            // 波纹已结束，继续下雨
            if (owner.rainHandler != null) {
                // Rain resumes after a random delay under 2 seconds.
                owner.rainHandler.sendEmptyMessageDelayed(0, (long) (owner.random.nextFloat() * 2000.0F));
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
