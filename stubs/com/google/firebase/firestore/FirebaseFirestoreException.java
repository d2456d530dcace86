// Stand-in for a Cloud Firestore error.
package com.google.firebase.firestore;

/**
 * Has no error code, unlike Firestore's exception.
 */
public class FirebaseFirestoreException extends Exception {
}
