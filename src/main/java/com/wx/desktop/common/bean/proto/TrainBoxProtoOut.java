/*
 * Wraps a list of TrainBoxDetail entries as field 1; each entry nests its own items, so one
 * message carries the boxes together with their contents and states.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

//训练里下发的宝箱，以及宝箱状态
@Keep
public class TrainBoxProtoOut implements Serializable {
    @Tag(1)
    private List<TrainBoxDetail> boxes;

    public List<TrainBoxDetail> getBoxes() {
        return boxes;
    }

    public void setBoxes(List<TrainBoxDetail> boxes) {
        this.boxes = boxes;
    }

    @Override
    public String toString() {
        return "TrainBoxProtoOut{" +
                "boxes=" + boxes +
                '}';
    }
}
