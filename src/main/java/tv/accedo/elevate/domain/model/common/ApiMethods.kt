package tv.accedo.elevate.domain.model.common

/**
 * The middleware's calls: the HTTP verbs, and one entry per endpoint with the verb and path it is
 * signed with. A session is created with POST and updated with PUT on the sessions path.
 */
enum class ApiMethods(val method: String, val path: String) {
    GET("GET", ""),
    POST("POST", "/muid/accounts/sessions"),
    PUT("PUT", "/muid/accounts/sessions"),
    DELETE("DELETE", ""),
    SMS_SEND("POST", "/ac/sms/send"),
    SMS_VERIFY("POST", "/ac/sms/verify"),
    CREATE_MUID("POST", "/muid/accounts/users"),
    MUID_USERS("PATCH", "/muid/accounts/users"),
    MUID_OSN("POST", "/muid/accounts/users/osn"),
    CHECK_ACTIVE_SUBSCRIPTION("GET", "/svod/subscription"),
    VOUCHER_ACTIVATE("POST", "/svod/voucher/activate"),
    SUPER_CELL_USER("GET", "/user"),
    SUPER_CELL_JOIN_SUBSCRIPTION("POST", "/svod/supercell/subscription"),
    SUPER_CELL_ISP_SUBSCRIPTION("POST", "/svod/supercell/isp"),
    SUPER_CELL_SAFE_MODE("GET", "/profile/users/settings/safeMode"),
    SAFE_MODE_UPDATE("POST", "/profile/users/settings/safeMode"),
    STARZPLAY_TOKEN("GET", "/svod/starzplay/token"),
    USER_IS_ELIGIBLE("POST", "/svod/supercell/eligibility"),
    OSN_AGGREGATION("POST", "/svod/aggregation/osn"),
    AGGREGATION("POST", "/svod/aggregation/sp"),
    PLAYHEADS("GET", "/brightcove/xdr/playheads"),
}
