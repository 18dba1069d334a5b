/*
 * Groups the high, low and compat gradient material repos for one scene, each read from a fixed
 * JSON file name, so a custom file name given to the factory never applies here.
 */
package com.hihonor.uikit.transparency.injection.repo;

import com.hihonor.uikit.transparency.data.repo.group.BaseGradientParamGroupRepo;

public class DebugGradientParamGroupRepo extends BaseGradientParamGroupRepo {
    public DebugGradientParamGroupRepo(int scene) {
        initJson(scene);
    }

    public void initJson(int scene) {
        mHighGradeRepo = new DebugHighGradientGradeMaterialRepo("transparency_high_grade.json", scene);
        mLowGradeRepo = new DebugLowGradientGradeMaterialRepo("transparency_low_grade.json", scene);
        mCompatGradeRepo = new DebugCompatGradientGradeMaterialRepo("transparency_low_rom_grade.json", scene);
    }
}
