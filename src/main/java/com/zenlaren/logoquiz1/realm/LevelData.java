/*
 * Stores one question's state within a level in Realm: its id, whether it was answered and whether
 * a hint was used. The getters and setters go through the realmGet$ and realmSet$ methods of
 * LevelDataRealmProxyInterface, which read and write the private fields directly.
 */
package com.zenlaren.logoquiz1.realm;

import io.realm.LevelDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LevelData extends RealmObject implements LevelDataRealmProxyInterface {

    private boolean hintUsed;
    private boolean answered;
    private int id;

    public LevelData() {
        // Only a Realm proxy subclass gets its object context injected; an instance made with new
        // is unmanaged, with both flags false and id zero.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isHintUsed() {
        return realmGet$hintUsed();
    }

    public void setHintUsed(boolean hintUsed) {
        realmSet$hintUsed(hintUsed);
    }

    public boolean isAnswered() {
        return realmGet$answered();
    }

    public void setAnswered(boolean answered) {
        realmSet$answered(answered);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    @Override
    public boolean realmGet$answered() {
        return answered;
    }

    @Override
    public boolean realmGet$hintUsed() {
        return hintUsed;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$answered(boolean answered) {
        this.answered = answered;
    }

    @Override
    public void realmSet$hintUsed(boolean hintUsed) {
        this.hintUsed = hintUsed;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }
}
