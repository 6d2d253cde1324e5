package com.tencent.qqsport.component.db;

/**
 * Opens the database named at construction; subclasses say how in {@link #build(String)}.
 */
public abstract class EntityManagerFactory {
    protected final String mName;

    public EntityManagerFactory(String name) {
        mName = name;
    }

    /**
     * @param path the name given at construction
     */
    public abstract SQLiteOpenHelper build(String path);

    public EntityManager createEntityManager() {
        return new EntityManager(build(mName));
    }
}
