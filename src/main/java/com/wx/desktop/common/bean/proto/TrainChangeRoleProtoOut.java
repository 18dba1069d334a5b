/*
 * Wraps a list of TrainRoleChoiceDetail entries as field 1; TrainRoleTimeDataProtoOut uses the
 * same entry type alongside its timing fields.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

//行为推送
@Keep
public class TrainChangeRoleProtoOut implements Serializable {
    @Tag(1)
    private List<TrainRoleChoiceDetail> choices;

    public List<TrainRoleChoiceDetail> getChoices() {
        return choices;
    }

    public void setChoices(List<TrainRoleChoiceDetail> choices) {
        this.choices = choices;
    }

    @Override
    public String toString() {
        return "TrainChangeRoleProtoOut{" +
                "choices=" + choices +
                '}';
    }
}
