/*
 * Stand-in for Realm (io.realm.internal): the interface of Realm's managed subclasses. The stand-in
 * stores the app's own objects, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
