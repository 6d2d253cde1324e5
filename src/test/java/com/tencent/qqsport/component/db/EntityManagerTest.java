/*
 * Exercises EntityManager's persist-or-replace, find, query, update and both forms of remove
 * against the step tables, plus the digest check that stored entities carry. Each test takes a new
 * manager from the factory singleton in setUp, and tearDown closes the database object that
 * build(null) hands out and then calls onDestory before the next test starts. Rows are looked up
 * by their unique column values passed as strings: one value (the time) for StepCountData, and two
 * values (time, then unit) for StepDetailData.
 */
package com.tencent.qqsport.component.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.qqsport.data.DayLastStepData;
import com.tencent.qqsport.data.SportEntityManagerFactory;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.data.StepDetailData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The step tables in Robolectric's SQLite, opened through the app's SportEntityManagerFactory.
 * SecurityUtils is instrumented so that its System.loadLibrary is a no-op; its native method is
 * never called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.qqsport.component.db.SecurityUtils")
public class EntityManagerTest {
    /**
     * Created anew for each test in setUp.
     */
    private EntityManager mManager;

    @Before
    public void setUp() {
        mManager = SportEntityManagerFactory.getInstance().createEntityManager();
    }

    @After
    public void tearDown() {
        SportEntityManagerFactory.getInstance().build(null).close();
        SportEntityManagerFactory.onDestory();
    }

    /**
     * Builds a day row whose time is the unique value find looks it up by.
     */
    private static StepCountData day(long time, int count) {
        StepCountData data = new StepCountData();
        data.mTime = time;
        data.mCount = count;
        return data;
    }

    /**
     * Steps go through the constructor, and time plus unit make up the two-column unique
     * constraint.
     */
    private static StepDetailData detail(int time, int unitId, int steps) {
        StepDetailData data = new StepDetailData(steps);
        data.mTime = time;
        data.mUnitId = unitId;
        return data;
    }

    @Test
    public void stepRowIsStoredFoundByUniqueValueReplacedAndRemoved() {
        assertTrue(mManager.persistOrReplace(day(1700000000L, 500)));
        // 1700086400 is 1700000000 + 86400, a second row one day later, which later steps use to
        // show that removing the first row leaves it intact.
        mManager.persistOrReplace(day(1700086400L, 9));
        StepCountData found = (StepCountData) mManager.find(StepCountData.class, "1700000000");
        assertEquals(500, found.mCount);
        // verify compares the stored digest with the row's values, and a row read straight back
        // passes.
        assertTrue(found.verify());

        // Same time 1700000000, so the row is replaced rather than added: the count goes from 500
        // to 800 and the table still holds 2 rows.
        mManager.persistOrReplace(day(1700000000L, 800));
        assertEquals(2, mManager.query(StepCountData.class).size());
        assertEquals(800, ((StepCountData) mManager.find(StepCountData.class, "1700000000")).mCount);

        // found still holds the old count of 500 while the stored row holds 800, so removal does
        // not need mCount to match.
        assertTrue(mManager.remove(found));
        assertNull(mManager.find(StepCountData.class, "1700000000"));
        assertEquals(9, ((StepCountData) mManager.find(StepCountData.class, "1700086400")).mCount);

        // A table the schema callback does not create is made on first use.
        DayLastStepData last = new DayLastStepData();
        // mDay is the unique value for this table.
        last.mDay = "20231115";
        last.mStep = 4321;
        mManager.persistOrReplace(last);
        assertEquals(4321, ((DayLastStepData) mManager.find(DayLastStepData.class, "20231115")).mStep);
    }

    @Test
    public void detailRowIsFoundByTwoColumnConstraintUpdatedAndRemovedByWhere() {
        mManager.persistOrReplace(detail(1700000000, 3, 10));
        mManager.persistOrReplace(detail(1700000000, 4, 20));
        // Same pair (1700000000, 3) as the first row, so its 10 steps become 15 and the table
        // stays at 2 rows.
        mManager.persistOrReplace(detail(1700000000, 3, 15));
        assertEquals(2, mManager.query(StepDetailData.class).size());
        // Unique values are given in the order time, unit.
        StepDetailData unit3 = (StepDetailData) mManager.find(StepDetailData.class, "1700000000", "3");
        assertEquals(15, unit3.mSteps);
        assertEquals(20, ((StepDetailData) mManager.find(StepDetailData.class, "1700000000", "4")).mSteps);

        unit3.mSteps = 40;
        assertTrue(mManager.update(unit3));
        StepDetailData updated = (StepDetailData) mManager.find(StepDetailData.class, "1700000000", "3");
        assertEquals(40, updated.mSteps);
        // Passing verify after update shows the digest is written along with the new mSteps of 40.
        assertTrue(updated.verify());

        // The blank entity only picks the table; the where clause removes every row with unit 4,
        // whatever its time.
        assertTrue(mManager.remove(new StepDetailData(), "mUnitId=?", new String[]{"4"}));
        assertNull(mManager.find(StepDetailData.class, "1700000000", "4"));
        assertEquals(1, mManager.query(StepDetailData.class).size());
    }

    @Test
    public void encryptEntityWithChangedDigestOrValueFailsVerify() {
        mManager.persistOrReplace(day(1700000000L, 500));
        StepCountData found = (StepCountData) mManager.find(StepCountData.class, "1700000000");
        // Appending "0" changes only the digest, so it no longer matches the unchanged values.
        found.setDigest(found.getDigest() + "0");
        assertFalse(found.verify());

        // Raw SQL sets mCount to 501 without touching the digest, so the row read back fails
        // verify; the statement hits every row, and only one exists here.
        SportEntityManagerFactory.getInstance().build(null).getWritableDatabase().execSQL("UPDATE StepCountData SET mCount=?", new Object[]{501});
        assertFalse(((StepCountData) mManager.find(StepCountData.class, "1700000000")).verify());
    }
}
