package de.obvovan.focus.util.darkcrash

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

/**
 * Resolved once, when this file's top-level properties are first read.
 */
val DARK_CRASH_STORAGE: StorageReference = FirebaseStorage.getInstance("gs://crash-log-bucket.example/").reference
