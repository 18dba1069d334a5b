/*
 * Abstract, empty, serializable base type for view model classes to extend.
 */
package com.hihonor.android.common.contract;

import java.io.Serializable;

public abstract class BaseCustomViewModel implements Serializable {
}
