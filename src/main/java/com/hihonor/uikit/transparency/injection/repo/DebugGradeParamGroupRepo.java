/*
 * Groups the high, low and compat grade material repos for one scene, each built from a JSON file;
 * only the high-grade file name can be chosen by the caller.
 */
package com.hihonor.uikit.transparency.injection.repo;

import com.hihonor.uikit.transparency.data.repo.group.BaseGradeParamGroupRepo;

public class DebugGradeParamGroupRepo extends BaseGradeParamGroupRepo {
    public DebugGradeParamGroupRepo(int scene) {
        initJson(scene, "transparency_high_grade.json");
    }

    public DebugGradeParamGroupRepo(int scene, String jsonFileName) {
        initJson(scene, jsonFileName);
    }

    public void initJson(int scene,  String jsonFileName) {
        mHighGradeRepo = new DebugHighGradeMaterialRepo(jsonFileName, scene);
        mLowGradeRepo = new DebugLowGradeMaterialRepo("transparency_low_grade.json", scene);
        mCompatGradeRepo = new DebugCompatGradeMaterialRepo("transparency_low_rom_grade.json", scene);
    }

    @Override
    public void setScenes(int scene) {
        // Only the high and low repos are updated; the compat repo keeps the scene it was
        // constructed with.
        mHighGradeRepo.setScenes(scene);
        mLowGradeRepo.setScenes(scene);
    }
}
