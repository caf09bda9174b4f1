package enums

/** Which iOS version a row of backgrounds belongs to. */
enum class ImageSource {
    IOS18,
    IOS18_3,
    IOS17,
    IOS16
}
