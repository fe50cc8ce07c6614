/*
 * Persists app-wide settings and device identifiers in the PrefsStore named paper.prop, each under
 * its own key. Every getter and setter fetches the store through getDefaultPreference on each
 * call, and this object keeps no cached copies. Missing strings read back as empty and missing
 * flags as false. The welcome info is the only structured value: it is saved as Gson JSON and
 * parsed back into a WelcomeInfo on read.
 */
package storage

import android.text.TextUtils
import prefs.PrefsStore
import cn.daltefen.shrd.bean.WelcomeInfo
import com.google.gson.Gson

object AppPrefs {
    private const val KEY_VIDEO_TINY = "video_tiny" // 视频小屏

    private const val KEY_ENVIRONMENT = "environment_key" // 环境
    private const val KEY_FONT_SIZE = "font_size_key" // 字号
    private const val KEY_FONT = "font_key" // 字体
    private const val KEY_GPS_LOCATION = "gps_location_key" // gps位置
    private const val KEY_LONGITUDE_LATITUDE = "longitude_latitude_key" // 经纬度
    private const val KEY_MAC = "mac_key" // mac地址
    private const val KEY_UUID = "uuid_key" // uuid
    private const val KEY_DEVICE_ID = "device_id_key" // device_id
    private const val KEY_DEVICE_TOKEN = "device_token" // device_token
    private const val KEY_REGION_PROVINCE = "region_province" // 区域
    private const val KEY_READING_MODEL = "reading_model_key" // 阅读模式
    private const val KEY_USER_LEAK_CONCAT = "user_leak_concat_key"
    private const val KEY_WELCOME_INFO_JSON = "welcome_info_json_key" // 开屏数据的json
    private const val KEY_HAS_AGREE_PRIVACY_POLICY_GUIDE = "has_agree_privacy_policy_guide" // 引导页是否同意隐私政策
    private const val KEY_LEAVE_VERSION_NAME = "LEAVE_VERSION_NAME" // 放弃升级的版本
    private const val DEBUG_WEB_MODE = "debug_web_mode"


    @JvmStatic
    fun setWelcomeInfo(welcomeInfo: WelcomeInfo?) {
        // Gson writes a null welcomeInfo as the JSON text null, and parsing that text in
        // getWelcomeInfo yields null again.
        getDefaultPreference().putString(KEY_WELCOME_INFO_JSON, Gson().toJson(welcomeInfo))
    }

    @JvmStatic
    fun getWelcomeInfo(): WelcomeInfo? {
        val json = getDefaultPreference().getString(KEY_WELCOME_INFO_JSON)
        // Null or empty stored text returns null without calling Gson.
        if (!TextUtils.isEmpty(json)) {
            return Gson().fromJson(json, WelcomeInfo::class.java)
        }
        return null
    }

    @JvmStatic
    fun getDeviceToken(): String {
        return getDefaultPreference().getString(KEY_DEVICE_TOKEN, "")
    }

    @JvmStatic
    fun setDeviceToken(deviceToken: String?) {
        // The !! throws NullPointerException on null, so callers must pass a non-null token. The
        // same holds for the setters of device id, font, uuid and user leak concat.
        getDefaultPreference().putString(KEY_DEVICE_TOKEN, deviceToken!!)
    }

    @JvmStatic
    fun setDeviceId(deviceId: String?) {
        getDefaultPreference().putString(KEY_DEVICE_ID, deviceId!!)
    }

    @JvmStatic
    fun setEnvironment(environment: Int) {
        getDefaultPreference().putInt(KEY_ENVIRONMENT, environment)
    }

    @JvmStatic
    fun getEnvironment(): Int {
        // Falls back to 1 when no environment has been stored.
        return getDefaultPreference().getInt(KEY_ENVIRONMENT, 1)
    }

    @JvmStatic
    fun setFont(fontResId: String?) {
        getDefaultPreference().putString(KEY_FONT, fontResId!!)
    }

    @JvmStatic
    fun getFontSize(): Int {
        val pref = getDefaultPreference()
        // A stored 0 is rewritten to 1 before the real read. So stored 0 returns 1, a missing key
        // returns the default 2, and any other stored value comes back unchanged.
        if (pref.getInt(KEY_FONT_SIZE, 2) == 0) {
            pref.putInt(KEY_FONT_SIZE, 1)
        }
        return pref.getInt(KEY_FONT_SIZE, 2)
    }

    @JvmStatic
    fun setFontSize(value: Int) {
        getDefaultPreference().putInt(KEY_FONT_SIZE, value)
    }

    @JvmStatic
    fun setGuideVersion(versionCode: Int) {
        // The key is a literal rather than a constant, so any reader must use exactly this text.
        getDefaultPreference().putInt("guide_version_key", versionCode)
    }

    @JvmStatic
    fun getGpsLocation(): String {
        return getDefaultPreference().getString(KEY_GPS_LOCATION, "")
    }

    @JvmStatic
    fun getLongitudeLatitude(): String {
        return getDefaultPreference().getString(KEY_LONGITUDE_LATITUDE, "")
    }

    @JvmStatic
    fun getMacAddress(): String {
        return getDefaultPreference().getString(KEY_MAC, "")
    }

    @JvmStatic
    fun getReadingModel(): String {
        return getDefaultPreference().getString(KEY_READING_MODEL, "")
    }
    @JvmStatic
    fun getRegionProvince(): String {
        return getDefaultPreference().getString(KEY_REGION_PROVINCE, "")
    }

    @JvmStatic
    fun getUserLeakConcat(): String {
        return getDefaultPreference().getString(KEY_USER_LEAK_CONCAT, "")
    }

    @JvmStatic
    fun setUuid(uuid: String?) {
        getDefaultPreference().putString(KEY_UUID, uuid!!)
    }

    @JvmStatic
    fun getUuid(): String {
        return getDefaultPreference().getString(KEY_UUID, "")
    }

    /**
     * Every accessor here goes through this lookup, so they all share the paper.prop store.
     */
    private fun getDefaultPreference() = PrefsStore.of("paper.prop")

    /**
     * 是否同意过隐私政策说明
     */
    @JvmStatic
    fun setAgreePrivacyPolicyGuide(f: Boolean) {
        getDefaultPreference().putBoolean(KEY_HAS_AGREE_PRIVACY_POLICY_GUIDE, f)
    }

    /**
     * 是否同意过隐私政策说明
     */
    @JvmStatic
    fun isAgreePrivacyPolicyGuide(): Boolean {
        // False until the user has agreed at least once.
        return getDefaultPreference().getBoolean(KEY_HAS_AGREE_PRIVACY_POLICY_GUIDE, false)
    }

    /**
     * 是否视频小屏
     */
    @JvmStatic
    fun isVideoTiny(): Boolean {
        return getDefaultPreference().getBoolean(KEY_VIDEO_TINY, false)
    }

    /**
     * 获取放弃升级的版本
     */
    @JvmStatic
    fun getLeaveVersionName(): String{
        return getDefaultPreference().getString(KEY_LEAVE_VERSION_NAME, "")
    }

    @JvmStatic
    fun setLeaveVersionName(versionName: String?) {
        // A null version name is stored as an empty string, which matches the empty default that
        // getLeaveVersionName returns.
        getDefaultPreference().putString(KEY_LEAVE_VERSION_NAME, versionName ?: "")
    }


    @JvmStatic
    fun setUserLeakConcat(userLeakConcat: String?) {
        getDefaultPreference().putString(KEY_USER_LEAK_CONCAT, userLeakConcat!!)
    }

    @JvmStatic
    fun isDebugWebMode():Boolean{
        // False when the flag has never been stored.
        return getDefaultPreference().getBoolean(DEBUG_WEB_MODE,false)
    }
}
