/*
 * Host-supplied reader that returns the stored agreement records from AMSDB.
 */
package commoninterface

import utils.AmsLocalCacheUtil

interface IAmsDB {
    fun getAllAmsDBData(): List<AmsLocalCacheUtil.AgreementVO>
}
