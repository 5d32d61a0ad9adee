/*
 * Declares the raw accessors for the answered, hintUsed and id fields that LevelData implements.
 */
package io.realm;

public interface LevelDataRealmProxyInterface {
    boolean realmGet$answered();
    boolean realmGet$hintUsed();
    int realmGet$id();
    void realmSet$answered(boolean val);
    void realmSet$hintUsed(boolean val);
    void realmSet$id(int val);
}
