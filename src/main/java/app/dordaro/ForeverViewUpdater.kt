package app.dordaro

/**
 * Handle through which the orientation screen moves the edge strip: [manager] is reset and then
 * refreshed at the new edge.
 */
class ForeverViewUpdater(val manager: ReferenceViewManager)
