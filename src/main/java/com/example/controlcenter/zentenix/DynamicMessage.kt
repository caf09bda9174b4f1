package com.example.controlcenter.zentenix

import androidx.annotation.Keep

/*
* @keep tells the compiler to ignore the class
* from being obfuscated.
* */
@Keep
abstract class DynamicMessage
