// Stand-in for SQLCipher for Android's net.sqlcipher.Cursor. SQLCipher is served by no registry
// here and its native library loads only on a device, so the stand-in hands on to the platform's
// android.database.sqlite. It does NOT encrypt.
package net.sqlcipher;

/** A cursor over the platform database; adds nothing to android.database.Cursor. */
public interface Cursor extends android.database.Cursor {
}
