package callbacks

/** Tap on a panel tile: name is the tile's app name or package, type says which ("appName" or "packageName"). */
interface IosClickCallback {
    fun onIosAdapterClick(name: String, type: String)
}
