/*
 * Stand-in for the Google and Facebook credential builders of Firebase Authentication
 * (com.google.firebase:firebase-auth), which is not served here. They wrap the provider's token;
 * the sign-in stand-in refuses every such credential, as no identity provider can be reached.
 */
package com.google.firebase.auth

class GoogleAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "google.com"

        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential = ProviderCredential(PROVIDER_ID)
    }
}

class FacebookAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "facebook.com"

        @JvmStatic
        fun getCredential(accessToken: String): AuthCredential = ProviderCredential(PROVIDER_ID)
    }
}

private class ProviderCredential(override val provider: String) : AuthCredential()
