/*
 * Declares a realmGet$ and realmSet$ pair for each persisted Level field, including time, which
 * Level exposes only through these methods. Level implements them by reading and writing its own
 * fields.
 */
package io.realm;

import com.zenlaren.logoquiz1.realm.LevelData;

public interface LevelRealmProxyInterface {
    int realmGet$answered();
    int realmGet$id();
    RealmList<LevelData> realmGet$levelData();
    String realmGet$name();
    int realmGet$score();
    int realmGet$time();
    int realmGet$wrong();
    void realmSet$answered(int val);
    void realmSet$id(int val);
    void realmSet$levelData(RealmList<LevelData> val);
    void realmSet$name(String val);
    void realmSet$score(int val);
    void realmSet$time(int val);
    void realmSet$wrong(int val);
}
