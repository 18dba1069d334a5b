package unnamed;

/**
 * Information about a process.
 */
interface ProcessInfo {
    /**
     * Package name of the application.
     *
     * @return package name
     */
    String getPackageName();

    /**
     * Process ID
     *
     * @return process ID
     */
    int getPid();

    /**
     * User ID of the executing application.
     *
     * @return user ID
     */
    int getUid();
}
