package com.hihonor.dataupdate.threadpool;

/**
 * Thread priority of a pool task: NORMAL runs at the default priority, any other in the background.
 */
public enum Priority {
    NORMAL
}
