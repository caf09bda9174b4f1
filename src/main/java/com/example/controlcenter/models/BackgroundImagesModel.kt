package com.example.controlcenter.models

/*
* model for background images
* */
data class BackgroundImagesModel(
    val bgImage: Int,
    val bgImageName: String,
    val bgImgUri: String? = null
)
