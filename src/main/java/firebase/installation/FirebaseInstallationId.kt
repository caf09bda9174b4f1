/*
 * Holds an installation identifier and its auth token, both of which may be null.
 */
package firebase.installation

data class FirebaseInstallationId(val fid: String?, val authToken: String?)
