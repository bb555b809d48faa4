/*
 * Replaces the state's country list with entries built from the application configuration, each
 * labelled in Arabic or English.
 */
package app.login

import app.country.CountryData
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

fun LoginViewModel.loadCountries(language: String) {
    _state.update { currentState ->
        currentState.copy(
            countryData = loginRepository.getApplicationConfiguration()
                .countryDataList.map { country ->
                    CountryData(
                        countryCode = country.alphaCode,
                        code = "+" + country.phoneCode,
                        name = when (language) {
                            "ar" -> country.arabicName
                            else -> country.englishName
                        }
                    )
                },
        )
    }
}
