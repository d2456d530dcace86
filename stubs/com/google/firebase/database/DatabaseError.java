// Stand-in for a Realtime Database error; the in-memory backend raises none.
package com.google.firebase.database;

/**
 * Has no code or message, unlike Firebase's error.
 */
public class DatabaseError {
}
