// Stand-in for com.google.firebase.sessions.api.SessionSubscriber (firebase-sessions): a product
// that wants to hear of new sessions; the app only holds one, in ld.Dependency.
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
}
