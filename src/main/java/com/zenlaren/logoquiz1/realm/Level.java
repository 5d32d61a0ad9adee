/*
 * Stores one quiz level in Realm: its id and name, a list of per-question progress entries, and
 * counters for score, wrong answers, answered questions and time. The public getters and setters
 * go through the realmGet$ and realmSet$ accessors from LevelRealmProxyInterface, which read and
 * write the fields here. A Realm proxy subclass that overrides those accessors can then send the
 * same calls to stored data instead.
 */
package com.zenlaren.logoquiz1.realm;

import io.realm.LevelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Level extends RealmObject implements LevelRealmProxyInterface {
    private int id;
    private String name;
    /**
     * Ordered per-question state for this level; it is null on a fresh unmanaged instance until
     * setLevelData assigns it.
     */
    public RealmList<LevelData> levelData;
    public int score;
    public int wrong;
    public int answered;
    public int time;

    public Level() {
        // Only a Realm proxy instance gets its object context injected here; an object made with
        // new stays unmanaged and keeps its values in these fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public RealmList<LevelData> getLevelData() {
        return realmGet$levelData();
    }

    public void setLevelData(RealmList<LevelData> levelData) {
        realmSet$levelData(levelData);
    }

    public int getScore() {
        return realmGet$score();
    }

    public void setScore(int score) {
        realmSet$score(score);
    }

    public int getWrong() {
        return realmGet$wrong();
    }

    public void setWrong(int wrong) {
        realmSet$wrong(wrong);
    }

    public int getAnswered() {
        return realmGet$answered();
    }

    public void setAnswered(int answered) {
        realmSet$answered(answered);
    }

    /**
     * These accessors touch the fields directly, so other code should call the getters and setters
     * above, which still reach a proxy's overrides.
     */
    @Override
    public int realmGet$answered() {
        return answered;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList<LevelData> realmGet$levelData() {
        return levelData;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$score() {
        return score;
    }

    /**
     * time has no public getter or setter, so it is read and written only through this pair of
     * accessors.
     */
    @Override
    public int realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$wrong() {
        return wrong;
    }

    @Override
    public void realmSet$answered(int answered) {
        this.answered = answered;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$levelData(RealmList<LevelData> levelData) {
        this.levelData = levelData;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$score(int score) {
        this.score = score;
    }

    @Override
    public void realmSet$time(int time) {
        this.time = time;
    }

    @Override
    public void realmSet$wrong(int wrong) {
        this.wrong = wrong;
    }
}
