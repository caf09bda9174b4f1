package app.ads

/** Native ad layouts; NATIVE_7B is R.layout.admob_native_7b. */
enum class AdFormat {
    NATIVE_7B
}
