/*
 * Holds a country's name alongside two separate code strings.
 */
package app.country

data class CountryData(val countryCode: String, val code: String, val name: String)
