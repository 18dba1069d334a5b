/*
 * Repository creator for radio buttons that returns a RadioButtonAnimatorParamsRepo for a
 * requested scene id.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

public class RadioButtonRepoCreator extends RepoCreator {

    public RadioButtonRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int wholeSceneId) {
        return new RadioButtonAnimatorParamsRepo(wholeSceneId);
    }
}
