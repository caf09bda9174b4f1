package com.example.controlcenter.models

import androidx.annotation.Keep

/*
* @keep tells the compiler to ignore the class
* from being obfuscated.
* */
@Keep
data class Location(
    val city: String,
    val country: String
)
