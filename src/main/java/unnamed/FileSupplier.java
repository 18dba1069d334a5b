/*
 * Contract for anything that can hand back a File on request.
 */
package unnamed;

import java.io.File;

/**
 * 文件提供者
 */
public interface FileSupplier {

    File getFile();

}
