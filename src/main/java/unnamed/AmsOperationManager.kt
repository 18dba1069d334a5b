/*
 * Acts as the single entry point for agreement (AMS) operations. initAmsModule wraps the injected
 * JWT, local, database, GRS and analytics implementations in data sources and builds one
 * repository, and every other method hands its work to that repository. initAmsModule must run
 * first, because amsRepo and amsAnalyticsImpl are lateinit and throw on first access if unset. The
 * sign, stop and check calls are suspend functions, while the database transfer and the GRS URL
 * update are plain calls.
 */
package unnamed

import android.app.Application
import bean.BaseAmsUpdateEventData
import commoninterface.AmsOperationService
import commoninterface.IAmsAnalytics
import commoninterface.IAmsDB
import commoninterface.IAmsGrs
import commoninterface.IAmsJwt
import commoninterface.IAmsLocal
import datasource.AmsCalculateDataSource
import datasource.AmsDBDataSource
import datasource.AmsJwtDataSource
import datasource.AmsLocalDataSource
import datasource.AmsSdkDataSource
import repository.AmsOperationRepository

object AmsOperationManager : AmsOperationService {

    private lateinit var amsRepo: AmsOperationRepository

    lateinit var amsAnalyticsImpl: IAmsAnalytics

    override fun initAmsModule(
        app: Application,
        appId: String,
        iAmsJwt: IAmsJwt,
        iAmsLocal: IAmsLocal,
        iAmsDB: IAmsDB,
        iAmsGrs: IAmsGrs,
        iAmsAnalytics: IAmsAnalytics
    ) {
        amsAnalyticsImpl = iAmsAnalytics

        val amsSDKDataSource = AmsSdkDataSource(iAmsGrs)

        // The SDK data source is set up with the app and appId before the repository receives it.
        amsSDKDataSource.initSDK(app, appId)

        amsRepo = AmsOperationRepository(
            app,
            amsSDKDataSource,
            AmsLocalDataSource(iAmsLocal),
            AmsDBDataSource(iAmsDB),
            AmsJwtDataSource(iAmsJwt),
            AmsCalculateDataSource()
        )
    }

    override suspend fun amsStopService(
        country: String,
        id: String,
        isVisitor: Boolean
    ) {
        // Passes straight through to the repository, so any exception it throws reaches the
        // caller.
        amsRepo.fetchStopAmsService(country, id, isVisitor)
    }

    override suspend fun signBaseAmsAgr(
        country: String,
        id: String,
        isVisitor: Boolean
    ) {
        amsRepo.fetchSignBaseAmsAgr(country, id, isVisitor)
    }

    override suspend fun checkBaseAmsAgrUpdate(
        country: String,
        isVisitor: Boolean,
        id: String?,
        language: String
    ): BaseAmsUpdateEventData {
        // The log line holds the country, visitor flag, id and language as given; a null id prints
        // as "null".
        LogUtil2.info(
            "AmsOperationManager", "checkBaseAmsAgrUpdate " +
                    " country:" + country +
                    " isVisitor:" + isVisitor +
                    " id:" + id +
                    " language:" + language
        )
        return amsRepo.fetchCheckBaseAmsAgrUpdate(country, isVisitor, id, language)
    }

    override suspend fun checkBaseAmsAgrSigned(
        country: String, isVisitor: Boolean, id: String?
    ): Pair<Boolean, Boolean> {
        DispatchAdapter.logWithBuilder(
            CommonHelper.buildWithBoolean(
                "checkBaseAmsAgrSigned " +
                        " country:", country, " isVisitor:", " id:", isVisitor
            ), id, "AmsOperationManager"
        )
        // Returns the repository's pair unchanged; what each Boolean means is decided there.
        return amsRepo.fetchCheckBaseAmsAgrSigned(country, isVisitor, id)
    }

    override fun transferAmsDB() {
        amsRepo.fetchTransferAmsDB()
    }

    override fun updateAmsSdkGrsUrl() {
        amsRepo.updateGrsUrl()
    }
}
