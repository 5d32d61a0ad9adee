/*
 * Stand-in for Realm (io.realm): the base class of stored objects.
 */
package io.realm;

public abstract class RealmObject {
}
