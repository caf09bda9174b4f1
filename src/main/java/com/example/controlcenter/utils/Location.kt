/*
 * Holds a fixed JSON table of cities keyed by country. citiesList parses it with Gson on every
 * call and returns the flattened names.
 */
package com.example.controlcenter.utils

import com.google.gson.Gson

/** Cities offered in the weather location search, grouped by country. */
object Location {
    private const val CITIES_BY_COUNTRY = """{
        "Australia": ["Sydney", "Melbourne", "Brisbane", "Perth"],
        "Brazil": ["Sao Paulo", "Rio de Janeiro", "Brasilia"],
        "Canada": ["Toronto", "Vancouver", "Montreal", "Ottawa"],
        "China": ["Beijing", "Shanghai", "Shenzhen"],
        "France": ["Paris", "Lyon", "Marseille"],
        "Germany": ["Berlin", "Munich", "Hamburg", "Frankfurt"],
        "India": ["Delhi", "Mumbai", "Bangalore", "Chennai", "Kolkata"],
        "Indonesia": ["Jakarta", "Surabaya"],
        "Italy": ["Rome", "Milan", "Naples"],
        "Japan": ["Tokyo", "Osaka", "Kyoto"],
        "Pakistan": ["Karachi", "Lahore", "Islamabad"],
        "Russia": ["Moscow", "Saint Petersburg"],
        "Spain": ["Madrid", "Barcelona", "Valencia"],
        "Turkey": ["Istanbul", "Ankara"],
        "United Kingdom": ["London", "Manchester", "Birmingham"],
        "United States": ["New York", "Los Angeles", "Chicago", "Houston", "San Francisco"]
    }"""

    /** Every city, country by country, in the order above. */
    fun citiesList(): List<String> {
        val type = `Location$citiesList$type$1`().type
        val byCountry: Map<String, List<String>> = Gson().fromJson(CITIES_BY_COUNTRY, type)
        // The lists are joined country by country. Australia's four cities come first, so "Sao
        // Paulo" is at index 4, and all sixteen countries give 52 names.
        return byCountry.values.flatten()
    }
}
