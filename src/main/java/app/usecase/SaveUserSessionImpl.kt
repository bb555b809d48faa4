/*
 * Builds a session description from device and app info, stores part of it in preferences through
 * apiService, and only then returns the result of sessionStore.saveSession(), so the preference
 * writes always finish before that call starts.
 */
package app.usecase

import account.MuidRepositoryImpl
import appinfo.AppInfo
import app.datasource.UserAppPreferencesDataSourceImpl
import domain.SaveUserSession
import app.datasource.SessionPreferenceDataSourceImpl
import kotlin.Result
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * Implementation of SaveUserSession use case.
 * Responsibility: Save device session information and create user MUID.
 */
class SaveUserSessionImpl(
    private val sessionStore: MuidRepositoryImpl,
    private val deviceInfo: DeviceInfo,
    private val idProvider: UserAppPreferencesDataSourceImpl,
    private val apiService: SessionPreferenceDataSourceImpl
) : SaveUserSession {

    override suspend operator fun invoke(): Result<SessionResponse> {
        val appInfo = AppInfo(idProvider.getLocaleCode())
        // The device type joins manufacturer, model and type with single spaces, so "M", "X" and
        // "tv" give "M X tv"; lastSeen is the current instant in ISO-8601 form.
        val sessionInfo = SessionInfo(
            "",
            "${deviceInfo.manufacturer} ${deviceInfo.model} ${deviceInfo.type}",
            deviceInfo.osVersion,
            appInfo.appVersion,
            appInfo.sentryId,
            appInfo.interfaceLanguage,
            appInfo.interfaceLanguageCode,
            // current date and time
            java.time.Instant.now().toString()
        )
        // Save in share pref
        saveInSharePref(sessionInfo)

        // Create user MUID
        return sessionStore.saveSession()
    }

    /**
     * Writes six fields one after another; the interface language code is not stored here.
     */
    suspend fun saveInSharePref(sessionInfo: SessionInfo) {
        apiService.setAppVersion(sessionInfo.appVersion)
        apiService.setDeviceOsVersion(sessionInfo.deviceOSVersion)
        apiService.setDeviceType(sessionInfo.deviceType)
        apiService.setLastSeen(sessionInfo.lastSeen)
        // Null sentryId and interfaceLanguage are stored as empty strings rather than skipped.
        apiService.setSentryId(sessionInfo.sentryId ?: "")
        apiService.setInterfaceLanguage(sessionInfo.interfaceLanguage ?: "")
    }
}
