/*
 * An IDegreeAlgorithm whose methods are both empty: a degree passed to withTransparency changes
 * nothing, and an interceptor passed to addInterceptor is discarded.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree;

import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;

/**
 * LowGradeDegreeAlgorithm.
 */
public class LowGradeDegreeAlgorithm implements IDegreeAlgorithm {
    @Override
    public void withTransparency(IGradeParamsRepo paramsRepo, int transparency) {
    }

    @Override
    public void addInterceptor(MaterialEffectInterceptor interceptor) {
    }
}
