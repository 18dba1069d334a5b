/*
 * Repository contract reporting its machine type and the scenes it serves.
 */
package com.hihonor.uikit.transparency.data.repo;

import com.hihonor.uikit.transparency.configuration.MachineType;

/**
 * IParamsRepo
 */
public interface IParamsRepo {
    MachineType getMachineType();
    int repoScenes();
}
