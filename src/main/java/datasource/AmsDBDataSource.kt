/*
 * Thin pass-through that reads all agreement records from the injected IAmsDB.
 */
package datasource

import commoninterface.IAmsDB

import utils.AmsLocalCacheUtil

class AmsDBDataSource(private val amsDBImpl: IAmsDB) {

    fun getAllAmsDBData(): List<AmsLocalCacheUtil.AgreementVO> {
        return amsDBImpl.getAllAmsDBData()
    }
}
