// Stand-in for a Cloud Firestore document change: ChatingPage imports it, and nothing reads changes.
package com.google.firebase.firestore;

public class DocumentChange {
}
