/*
 * Sends OS event notifications to the engine as JSON command messages through a wrapped engine
 * API; the Type constants are target strings that callers can pass to send.
 */
package com.dorbebex.mage.business.event;

import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGEGenericApiFeature;

public class MAGESystemEvent
{
    public static final String TypeWeatherInfo = "_internal_WeatherInfo";
    public static final String TypeAOInfo = "_internal_AOInfo";
    public static final String TypeBirthdayInfo = "_internal_BirthdayInfo";
    public static final String TypeBlowInfo = "_internal_BlowInfo";
    public static final String TypeExternalInfo = "_internal_ExternalInfo";
    public static final String TypeLocationInfo = "_internal_LocationInfo";
    public static final String TypeMotionInfo = "_internal_MotionInfo";
    public static final String TypeMusicInfo = "_internal_MusicInfo";
    public static final String TypeYoYoInfo = "_internal_YoYoInfo";
    /**
     * If this is null, send does nothing.
     */
    MAGEEngineApi mageEngineApi;

    public MAGESystemEvent(MAGEEngineApi mageEngineApi) {
        this.mageEngineApi = mageEngineApi;
    }

    /**
     * Builds a COMMAND feature with key _internal_OSEvent, the caller's target and a single
     * eventInfo parameter, then serialises it to JSON and sends its bytes in the default charset.
     * For example, send(TypeWeatherInfo, info) sends a command whose target is
     * _internal_WeatherInfo.
     */
    public void send(String commandTarget, String eventInfo) {
        if (this.mageEngineApi != null) {
            MAGEGenericApiFeature feature = new MAGEGenericApiFeature(MAGEGenericApiFeature.MAGEGenericApiFeatureType.COMMAND);
            feature.getApiCommand().commandKey = "_internal_OSEvent";
            feature.getApiCommand().commandTarget = commandTarget;
            feature.getApiCommand().addParameter(new MAGEGenericApiFeature.MAGEApiParameter("eventInfo", new MAGEGenericApiFeature.MAGEApiParameterValue(eventInfo)));
            this.mageEngineApi.sendMessageToEngine(feature.toJson().toString().getBytes());
        }
    }
}
