/*
 * Read-only view of a control timestamp and the hardware, system and policy control codes.
 */
package unnamed;

public interface SysControlInfo {
    long getSysControlTimeStamp();

    int hwControl();

    int sysControl();

    int controlPolicy();
}
